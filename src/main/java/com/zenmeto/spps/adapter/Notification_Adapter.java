/*
 * Lists Notification_Items records as cards showing department and designation, registration id,
 * title, in and out times, date and a snapshot image. onBindViewHolder hands each item to the
 * holder's bindListDetails, which stores it and fills the views. A Glide load fills the image and
 * hides the progress bar when it ends either way. Rows without a snapshot get a default logo at
 * once. Tapping the image runs a zoom animation on the host Activity, so the context passed in
 * must be an Activity.
 */
package com.zenmeto.spps.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenmeto.spps.R;
import com.zenmeto.spps.model.Notification_Items;
import com.vatsal.imagezoomer.ZoomAnimation;

import java.util.List;

public class Notification_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_EMPTY = 1;
    View v;
    Context con;
    RecyclerView.ViewHolder viewHolder;
    List<Notification_Items> listItems;

    /**
     * The list is kept by reference. con must be an Activity because every holder casts it when it
     * is created.
     */
    public Notification_Adapter(Context con, List<Notification_Items> lstItems)
    {
        this.con=con;
        this.listItems=lstItems;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_itemss, parent, false);
        viewHolder = new ViewHolder(v);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder only returns this ViewHolder, so every row reaches bindListDetails.
        if(holder instanceof ViewHolder){
            ((ViewHolder) holder).bindListDetails(listItems.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }




    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView txtRegId,txtTitle,txtAttDate,txtAtte,txtAttType,txtDeptDes;
        public ProgressBar pbImage;
        public ImageButton ivImg;
        /**
         * This initializer runs as each holder is constructed, so a context that is not an
         * Activity throws ClassCastException there, not when the image is tapped.
         */
        Activity activity = (Activity) con;
        public View cardView;
        /**
         * Placeholder only. bindListDetails replaces it on every bind.
         */
        Notification_Items listItems =new Notification_Items();
        public ViewHolder(View itemView) {
            super(itemView);

            txtRegId=itemView.findViewById(R.id.tvRegId);
            txtTitle=itemView.findViewById(R.id.tvTitle);
            txtAttDate=itemView.findViewById(R.id.tvAttDate);
            txtAtte=itemView.findViewById(R.id.tvAttendance);
            txtAttType=itemView.findViewById(R.id.tvAttOut);
            txtDeptDes=itemView.findViewById(R.id.tvDeptDes);
            ivImg=itemView.findViewById(R.id.ivUser);
            pbImage=itemView.findViewById(R.id.progress);
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped view is passed in, so the image itself is what gets zoomed.
                    new ZoomAnimation(activity).zoom(v,600L);
                }
            });
            cardView =itemView;
        }



        public void bindListDetails(Notification_Items listItems){

            this.listItems =listItems;
            txtDeptDes.setText(listItems.getDept()+" - "+listItems.getDes());
            txtRegId.setText(listItems.getRegId());
            // Runs of whitespace collapse to one space, e.g. "Late\n  entry" becomes "Late entry".
            txtTitle.setText(listItems.gettitle().replaceAll("\\s+", " "));
            // With status "P" and time "09:05" this reads "In Time: (P) 09:05".
            txtAtte.setText("In Time: ("+listItems.getStatus()+") "+listItems.getTime());
            txtAttType.setText("Out Time: "+listItems.getOuttime());
            txtAttDate.setText(listItems.getAttdate());

            // A null or empty snapshot string counts as no image and takes the default-logo
            // branch.
            if (listItems.getSnapImage()!=null&&!listItems.getSnapImage().equals("")){

                // v here is the adapter's field holding the last inflated row; only its context is
                // used to start the Glide request.
                Glide.with(v.getContext())
                        .load(listItems.getSnapImage()).
                        listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                pbImage.setVisibility(View.GONE);
                                // Returning false lets Glide still put the error or loaded
                                // drawable into ivImg. The listener only hides the progress bar.
                                return false;
                            }
                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                pbImage.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(ivImg);
            }else{
                // Drops a snapshot still loading for the row this holder showed before.
                Glide.with(v.getContext()).clear(ivImg);
                // There is nothing to load, so the default logo is set and the progress bar is
                // hidden straight away.
                ivImg.setImageResource(R.drawable.user_logo);
                pbImage.setVisibility(View.GONE);
            }

        }



        @Override
        public void onClick(View v) {



        }
    }
}
