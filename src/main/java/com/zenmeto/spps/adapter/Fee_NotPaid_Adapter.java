/*
 * Shows one row per unpaid-fee record. The adapter keeps the caller's list and inflates a row
 * layout for each position. For each row it copies text fields from the record into the row's
 * TextViews, then starts a Glide request that fills the circular photo and hides the row's
 * progress bar once the request ends. RecyclerView drives the order: getItemCount sizes the list,
 * onCreateViewHolder builds a ViewHolder that looks up its views once, and onBindViewHolder fills
 * that holder for a given position. The list is read again on every bind.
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
import com.zenmeto.spps.model.Pojo_NotPaid;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class Fee_NotPaid_Adapter extends RecyclerView.Adapter {

    /**
     * These hold only the most recently created holder and inflated row; each onCreateViewHolder
     * call overwrites them.
     */
    RecyclerView.ViewHolder viewHolder;
    View view;
    List<Pojo_NotPaid> FeeReportList;

   /**
    * The list is stored by reference, so later changes to it show up on the next bind; a null list
    * makes getItemCount throw.
    */
   public Fee_NotPaid_Adapter( List<Pojo_NotPaid> FeeReportList) {
       this.FeeReportList  = FeeReportList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fee_notpaid_recycler, viewGroup,false);
        viewHolder = new ViewHolder(view);
     return  viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHold, int i) {
        if(viewHold instanceof  ViewHolder) {
           ViewHolder holder = (ViewHolder) viewHold;
            Pojo_NotPaid pojo_notpaid = FeeReportList.get(i);
           // Marking the holder non-recyclable stops RecyclerView from reusing this row for
           // another position, so a late image result cannot land in a row that now shows a
           // different student.
           holder.setIsRecyclable(false);
            holder.StudId.setText(pojo_notpaid.getStudent_Registration_Id());
            holder.StudName.setText(pojo_notpaid.getStudent_Name());
            holder.PaidMonth.setText(pojo_notpaid.getBlood_Group_Name());
            holder.txt_notpaidamount.setText(pojo_notpaid.getFather_Moblie_No());
            holder.txt_prevbal.setText(pojo_notpaid.getGardian_mob_no());
            // Standard and division are joined with a slash, e.g. "5" and "A" give "5 / A"; a null
            // value appears as the text "null".
            holder.txt_std_div.setText(pojo_notpaid.getStandardName() +" / "+ pojo_notpaid.getDivisionName());

            // If the image cannot be loaded, the user_logo drawable is shown in its place.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.user_logo);


            // Both caches are turned off, so the photo is fetched again on every bind. The
            // record's image value is used as the model as it is, with no base URL added. Both
            // listener methods hide the spinner and return false, which lets Glide still place the
            // bitmap or the error drawable into the view.
            Glide.with(holder.studentImage.getContext())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(pojo_notpaid.getStudent_Image())
                    .apply(options)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            holder.loading.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            holder.loading.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.studentImage);
        }
    }

    @Override
    public int getItemCount() {
        return FeeReportList.size();
    }

    public class  ViewHolder extends RecyclerView.ViewHolder{
        public TextView StudId,StudName,PaidMonth,GrandTotal,txt_notpaidamount,txt_prevbal,txt_std_div;
        public ProgressBar loading;
        public CircleImageView studentImage;
        /**
         * Each view is looked up once by id in the fee_notpaid_recycler layout; an id missing from
         * that layout leaves its field null, and binding it then throws.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            StudId =  itemView.findViewById(R.id.txt_studid);
            studentImage = itemView.findViewById(R.id.studentImage);
            StudName = itemView.findViewById(R.id.txt_name);
            PaidMonth = itemView.findViewById(R.id.txt_paidmonth);
            GrandTotal = itemView.findViewById(R.id.txt_grandtotal);
            txt_prevbal = itemView.findViewById(R.id.txt_prevbal);
            txt_std_div = itemView.findViewById(R.id.txt_std_div);
            loading = itemView.findViewById(R.id.loading);
            txt_notpaidamount = itemView.findViewById(R.id.txt_notpaidamount);
        }

    }

    /**
     * The item id is simply the position, so an id follows the slot in the list rather than the
     * record in it.
     */
    @Override
    public long getItemId(int position) {
        return  position;
    }

    /**
     * Returning the position gives every row its own view type, so a holder made for one position
     * is never shared with another, and onCreateViewHolder runs once per position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
