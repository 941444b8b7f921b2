/*
 * Lists fee-report rows for students and opens a detail screen when a row is tapped. The
 * constructor stores the row list together with a set of filter values: school, date range, group,
 * standard, division, payment and ordering ids. onCreateViewHolder inflates either the row layout
 * or an empty-state layout depending on the view type. onBindViewHolder fills the row's text,
 * attaches a click handler and starts a Glide photo request. On click, the stored filters and the
 * tapped student's id are sent as Intent extras to Fee_detailview_report.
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
import com.zenmeto.spps.Fee_detailview_report;
import com.zenmeto.spps.R;
import com.zenmeto.spps.model.Pojo_Fee_report;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class Fee_Report_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This view type selects the empty-state layout in onCreateViewHolder; any other value gets
     * the detail_fee_report row.
     */
    private static final int VIEW_TYPE_EMPTY = 1;
    /**
     * These hold only the last holder and row view created; each onCreateViewHolder call replaces
     * them.
     */
    RecyclerView.ViewHolder viewHolder;
    View view;
    List<Pojo_Fee_report> listItems;
    /**
     * These filter values are copied unchanged into the Intent extras of every row click.
     */
    String SchoolId, FromDate, ToDate, Id_Grp, Id_Std, Id_Div, Id_pay, Id_Orderby, ImFrom;

    /**
     * The list is kept by reference, not copied, so the caller's later changes to it are what
     * getItemCount and the binds see.
     */
    public Fee_Report_Adapter(ArrayList<Pojo_Fee_report> listItems, String SchoolId, String FromDate, String ToDate, String Id_Grp, String Id_Std, String Id_Div, String Id_pay, String Id_Orderby) {
        this.listItems = listItems;
        this.SchoolId = SchoolId;
        this.FromDate = FromDate;
        this.ToDate = ToDate;
        this.Id_Grp = Id_Grp;
        this.Id_Std = Id_Std;
        this.Id_Div = Id_Div;
        this.Id_pay = Id_pay;
        this.Id_Orderby = Id_Orderby;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.empty_layout, viewGroup, false);
            return new Fee_Report_Adapter.EmptyViewHolder(view);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.detail_fee_report, viewGroup, false);
            viewHolder = new Fee_Report_Adapter.ViewHolder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHold, final int i) {
        if (viewHold instanceof Fee_Report_Adapter.ViewHolder) {
            Fee_Report_Adapter.ViewHolder holder = (Fee_Report_Adapter.ViewHolder) viewHold;
            Pojo_Fee_report pojo_payreport = listItems.get(i);
            // A non-recyclable holder stays tied to this position, so a photo still loading cannot
            // end up in a row rebound to another student.
            holder.setIsRecyclable(false);
            holder.Txt_Name.setText(pojo_payreport.getName());
            holder.Txt_Studid.setText(pojo_payreport.getStudentId());
            holder.Txt_Std.setText(pojo_payreport.getStandard());
            holder.Txt_Date.setText(pojo_payreport.getDivision());
            // The whole row is clickable, because cardView is the row's root view. The listener
            // captures the position i and reads the student id from listItems at the moment of the
            // click.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Only StudId differs from row to row; the other eight extras are the filter
                    // values passed to the constructor. The activity is started from the clicked
                    // view's context.
                    Intent intent = new Intent(view.getContext(), Fee_detailview_report.class);
                    intent.putExtra("StudId", listItems.get(i).getStudentId());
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
            // A failed load shows user_logo instead of the photo.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.user_logo);


            // The image URL is the StudentPhotoUrl string resource followed by the record's image
            // name, e.g. a base ending in a slash plus "12.jpg"; a null name appends the text
            // "null". With caching off, the photo is fetched again on every bind. Returning false
            // from both listener methods hides the spinner and still lets Glide set the bitmap or
            // the error drawable.
            Glide.with(holder.userPic)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(holder.userPic.getContext().getString(R.string.StudentPhotoUrl) + pojo_payreport.getStudentImage())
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
                    .into(holder.userPic);
        }
    }

    @Override
    public int getItemCount() {
        // Only real records are counted, so an empty list yields zero rows.
        return listItems.size();
    }


    /**
     * The empty-state row shows a fixed message in white; the empty_layout must contain
     * emptyTextView, or this constructor throws on the null lookup.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView emptyTextView = (TextView) itemView.findViewById(R.id.emptyTextView);
            emptyTextView.setText("Reports Not Available.");
            emptyTextView.setTextColor(itemView.getResources().getColor(R.color.colorwhite));
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Txt_Paymode, Txt_Receiptno, Txt_Name, Txt_Studid, Txt_Std, Txt_Date, Txt_Total;
        CircleImageView userPic;
        public ProgressBar loading;
        /**
         * Field initialisers run after super(itemView) has returned, so itemView is already set
         * and cardView refers to the row's root view.
         */
        public View cardView = itemView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Txt_Name = itemView.findViewById(R.id.txt_name);
            Txt_Studid = itemView.findViewById(R.id.txt_studid);
            Txt_Std = itemView.findViewById(R.id.txt_stdid);
            Txt_Date = itemView.findViewById(R.id.txt_date);
            Txt_Total = itemView.findViewById(R.id.txt_paidgrand);
            userPic = itemView.findViewById(R.id.studentImage);
            loading = itemView.findViewById(R.id.loading);
        }
    }

}
