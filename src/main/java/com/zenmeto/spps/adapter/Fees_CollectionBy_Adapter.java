/*
 * Lists fee collections, one row per record: student id, receipt number, name, paid month, grand
 * total, paid amount, balance and a cropped circular photo. onCreateViewHolder inflates
 * fee_collectionby_recycler, and the ViewHolder looks up its views once. onBindViewHolder copies
 * the record's text fields and starts a Glide request. The request's listener hides the row's
 * progress bar when the load ends, whether it succeeds or fails. The list belongs to the caller
 * and is read at each bind.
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
import com.zenmeto.spps.model.Pojo_CollectionBy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class Fees_CollectionBy_Adapter extends RecyclerView.Adapter {

    /**
     * These hold only the last holder and view created; each onCreateViewHolder call overwrites
     * them.
     */
    RecyclerView.ViewHolder viewHolder;
    View view;
    List<Pojo_CollectionBy> FeeReportList;

    /**
     * The list is kept by reference, so changes the caller makes to it are seen on later binds and
     * counts.
     */
    public Fees_CollectionBy_Adapter(List<Pojo_CollectionBy> FeeReportList) {
       this.FeeReportList  = FeeReportList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fee_collectionby_recycler, viewGroup,false);
        viewHolder = new ViewHolder(view);
     return  viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHold, int i) {
        if(viewHold instanceof  ViewHolder)
        {
           ViewHolder holder = (ViewHolder) viewHold;
            Pojo_CollectionBy pojo_collectionBy = FeeReportList.get(i);
           // A non-recyclable holder is never moved to another position, so a photo request that
           // finishes late still lands in its own row.
           holder.setIsRecyclable(false);
            holder.StudId.setText(pojo_collectionBy.getStudent_Id());
            holder.Receiptno.setText(pojo_collectionBy.getReceiptNo());
            holder.StudName.setText(pojo_collectionBy.getStudentName());
            holder.PaidMonth.setText(pojo_collectionBy.getPaid_Month());
            holder.GrandTotal.setText(pojo_collectionBy.getGrandtotal());
            holder.PaidAmount.setText(pojo_collectionBy.getPaid_amount());
            holder.Balance.setText(pojo_collectionBy.getBal());

            // A failed load shows user_logo in place of the student photo.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.user_logo);

            // The URL is the StudentPhotoUrl string resource with the record's image name
            // appended; a null name appends the text "null". Both caches are off, so the photo is
            // downloaded on every bind. centerCrop scales the bitmap to fill the circle and trims
            // whatever overflows.
            Glide.with(holder.studentImage)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(holder.studentImage.getContext().getString(R.string.StudentPhotoUrl) + pojo_collectionBy.getStudentImage())
                    .apply(options)
                    .centerCrop()
                    .listener(new RequestListener<Bitmap>() {
                        // Returning false from both callbacks hides the spinner but leaves Glide
                        // to set the bitmap or the error drawable itself.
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

    /**
     * The id is the position, so it follows the list slot and not the collection record.
     */
    @Override
    public long getItemId(int position) {
        return  position;
    }

    /**
     * With a distinct view type per position, RecyclerView never reuses a holder across rows and
     * inflates one for each position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class  ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView StudId, StudName,Receiptno, PaidMonth,GrandTotal,PaidAmount,Balance;
        CircleImageView studentImage;
        public ProgressBar loading;
        /**
         * Views are looked up once by id in fee_collectionby_recycler; an id missing from that
         * layout leaves its field null, and binding it then throws.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
             StudId =  itemView.findViewById(R.id.txt_studid);
             Receiptno = itemView.findViewById(R.id.txt_reciptno);
             StudName = itemView.findViewById(R.id.txt_name);
             PaidMonth = itemView.findViewById(R.id.txt_paidmonth);
             GrandTotal = itemView.findViewById(R.id.txt_grandtotal);
            PaidAmount = itemView.findViewById(R.id.txt_paidamount);
            Balance = itemView.findViewById(R.id.txt_balance);
            loading =  itemView.findViewById(R.id.loading);
            studentImage = itemView.findViewById(R.id.studentImage);

        }

    }
}
