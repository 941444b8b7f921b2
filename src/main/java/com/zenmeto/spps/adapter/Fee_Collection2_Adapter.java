/*
 * Lists fee-report students, one row per Pojo_Fee_report, and opens Fees_CollectionView_Report for
 * the row that is tapped. The constructor stores the report filters (school, date range, group,
 * standard, division, pay mode and order), and each row's tap forwards them unchanged as intent
 * extras together with that row's student id. onCreateViewHolder picks the empty-state layout for
 * VIEW_TYPE_EMPTY and detail_fee_report for any other type. onBindViewHolder fills the text views
 * and starts a Glide load of the student photo, hiding the row's progress bar once that load ends,
 * whether it succeeds or fails.
 */
package com.zenmeto.spps.adapter;

import android.content.Intent;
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
import com.zenmeto.spps.Fees_CollectionView_Report;
import com.zenmeto.spps.R;
import com.zenmeto.spps.model.Pojo_Fee_report;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class Fee_Collection2_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type value that onCreateViewHolder maps to the empty-state layout and EmptyViewHolder.
     */
    private static final int VIEW_TYPE_EMPTY = 1;
    /**
     * Filter values from the constructor; nothing here displays them, and they are only copied
     * into the intent extras when a row is tapped.
     */
    String SchoolId, FromDate, ToDate, Id_Grp, Id_Std, Id_Div, Id_pay, Id_Orderby;
    View view;
    List<Pojo_Fee_report> listItems;
    RecyclerView.ViewHolder viewHolder;
    String ImFrom;


    /**
     * Takes the list by reference and stores each filter string exactly as given, null included.
     */
    public Fee_Collection2_Adapter(ArrayList<Pojo_Fee_report> listItems, String schoolId, String fromDate, String toDate, String id_Grp, String id_Std, String id_Div, String id_pay, String id_Orderby) {
        this.listItems = listItems;
        SchoolId = schoolId;
        FromDate = fromDate;
        ToDate = toDate;
        Id_Grp = id_Grp;
        Id_Std = id_Std;
        Id_Div = id_Div;
        Id_pay = id_pay;
        Id_Orderby = id_Orderby;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // A view type equal to VIEW_TYPE_EMPTY gets the empty layout; any other value, including
        // 0, gets the detail row.
        if (viewType == VIEW_TYPE_EMPTY) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, parent, false);
            return new Fee_Collection2_Adapter.EmptyViewHolder(view);
        }
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_fee_report, parent, false);
        viewHolder = new Fee_Collection2_Adapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Empty-state holders carry no data, so only the detail holder is bound.
        if (holder instanceof Fee_Collection2_Adapter.ViewHolder) {
            final Fee_Collection2_Adapter.ViewHolder vHolder = (Fee_Collection2_Adapter.ViewHolder) holder;
            Pojo_Fee_report feeData = listItems.get(position);

            vHolder.setIsRecyclable(false);
            vHolder.Txt_Name.setText(feeData.getName());
            vHolder.Txt_Studid.setText(feeData.getStudentId());
            vHolder.Txt_Std.setText(feeData.getStandard());
            vHolder.Txt_Date.setText(feeData.getDivision());

            // The listener covers the whole row, because cardView is the item view. It reads
            // listItems at click time using the position captured at bind time, so the list must
            // still hold that index when the row is tapped.
            vHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), Fees_CollectionView_Report.class);
                    // Only the student id differs from row to row; every other extra is the same
                    // filter value for all rows.
                    intent.putExtra("StudId", listItems.get(position).getStudentId());
                    intent.putExtra("SchoolId", SchoolId);
                    intent.putExtra("ToDate", ToDate);
                    intent.putExtra("FromDate", FromDate);
                    intent.putExtra("Id_Grp", Id_Grp);
                    intent.putExtra("Id_Std", Id_Std);
                    intent.putExtra("Id_Div", Id_Div);
                    intent.putExtra("Id_pay", Id_pay);
                    intent.putExtra("Id_Orderby", Id_Orderby);
                    view.getContext().startActivity(intent);
                }
            });

            // user_logo is shown in place of the photo whenever the load fails.
            RequestOptions options = new RequestOptions().error(R.drawable.user_logo);
            // Disk and memory caches are both off, so every bind downloads the photo again. The
            // name from getStudentImage() is appended to the photo base URL.
            Glide.with(vHolder.studentImage)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(vHolder.studentImage.getContext().getString(R.string.StudentPhotoUrl) + feeData.getStudentImage())
                    .apply(options)
                    .centerCrop()
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Hides the spinner on failure; returning false lets Glide go on and
                            // put the error drawable into the view.
                            vHolder.loading.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Hides the spinner once the bitmap arrives; returning false lets
                            // Glide set the bitmap into studentImage itself.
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

        /**
         * The whole row view, kept so that the click listener covers the full row.
         */
        public View cardView;
        TextView Txt_Name, Txt_Studid, Txt_Std, Txt_Date, Txt_Receiptno, Txt_Paymode, Txt_Total;
        CircleImageView studentImage;
        public ProgressBar loading;

        public ViewHolder(View itemView) {
            super(itemView);

            cardView = itemView;
            Txt_Name = itemView.findViewById(R.id.txt_name);
            Txt_Studid = itemView.findViewById(R.id.txt_studid);
            Txt_Std = itemView.findViewById(R.id.txt_stdid);
            Txt_Date = itemView.findViewById(R.id.txt_date);
            studentImage = itemView.findViewById(R.id.studentImage);
            loading = itemView.findViewById(R.id.loading);
        }

    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Sets the empty-state text and colour once, when the holder is created; nothing is bound
         * to it later.
         */
        public EmptyViewHolder(View itemView) {
            super(itemView);
            TextView emptyTextView = (TextView) itemView.findViewById(R.id.emptyTextView);
            emptyTextView.setText("Reports Not Available.");
            emptyTextView.setTextColor(itemView.getResources().getColor(R.color.colorwhite));
        }
    }
}
