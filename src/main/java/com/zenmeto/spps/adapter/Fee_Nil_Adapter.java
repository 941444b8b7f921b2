/*
 * Lists students from Pojo_Nil_Payment_List records, one row each, showing name, registration id,
 * standard, division and photo. onCreateViewHolder always inflates fee_nil_recycler.
 * onBindViewHolder fills the text views from the record at the bound position and starts a Glide
 * photo load, whose listener hides the row's progress bar when the load ends. The list is held by
 * reference, so its size drives getItemCount and any change to it needs an adapter notification.
 */
package com.zenmeto.spps.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zenmeto.spps.R;
import com.zenmeto.spps.model.Pojo_Nil_Payment_List;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class Fee_Nil_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_EMPTY = 1;
    View view;
    List<Pojo_Nil_Payment_List> listItems;
    RecyclerView.ViewHolder viewHolder;

    public Fee_Nil_Adapter(ArrayList<Pojo_Nil_Payment_List> listItems) {
        this.listItems = listItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // The viewType argument is ignored, so every row uses the same layout and holder
            // class.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fee_nil_recycler, parent, false);
            viewHolder = new Fee_Nil_Adapter.ViewHolder(view);
            return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Fee_Nil_Adapter.ViewHolder) {
            final Fee_Nil_Adapter.ViewHolder vHolder = (Fee_Nil_Adapter.ViewHolder) holder;
            final Pojo_Nil_Payment_List data = listItems.get(position);

            // While this flag is set, RecyclerView keeps this holder out of its reuse pool, so it
            // is not rebound to another position.
            vHolder.setIsRecyclable(false);
            vHolder.Txt_Name.setText(data.getStudent_Name());
            // The student id view shows the registration id from the record.
            vHolder.Txt_Studid.setText(data.getStudent_Registration_Id());
            vHolder.Txt_Std.setText(data.getStandardName());
            vHolder.Txt_Division.setText(data.getDivisionName());
            // Caching is off in memory and on disk, so each bind reloads the photo. The image
            // value is loaded as given, with no base URL added, and user_logo is shown on failure.
            RequestOptions options = new RequestOptions().error(R.drawable.user_logo);
            Glide.with(vHolder.studentImage)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(data.getStudent_Image())
                    .apply(options)
                    .centerCrop()
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // The spinner is hidden on failure as well, so it does not keep
                            // spinning; returning false lets Glide still set the error drawable.
                            vHolder.loading.setVisibility(View.GONE);
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Hides the spinner once the bitmap is ready; returning false leaves
                            // it to Glide to put the bitmap into studentImage.
                            vHolder.loading.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(vHolder.studentImage);
        }
    }

    @Override
    public int getItemCount() {
            return listItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View cardView;
        TextView Txt_Name, Txt_Studid, Txt_Std,Txt_Division;
        CircleImageView studentImage;
        /**
         * Progress indicator for the photo load; it stays visible until one of the Glide listener
         * callbacks hides it.
         */
        public ProgressBar loading;

        public ViewHolder(View itemView) {
            super(itemView);

            cardView = itemView;
            Txt_Name = itemView.findViewById(R.id.txt_name);
            Txt_Studid = itemView.findViewById(R.id.txt_studid);
            Txt_Std = itemView.findViewById(R.id.txt_stdid);
            Txt_Division = itemView.findViewById(R.id.txt_division);
            studentImage = itemView.findViewById(R.id.studentImage);
            loading = itemView.findViewById(R.id.loading);
        }

    }
}
