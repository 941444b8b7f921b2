/*
 * Binds each DuplicateId_Items to a student row and loads the student photo with Glide. The item's
 * card-issue flag chooses between an issue-date label and a selection checkbox. Each checkbox
 * toggle keeps three things in step: the item's own selected flag, the running count on the
 * CounterFab, and a list of duplicate card ids that is handed to a DuplicateId_Count after every
 * change. That DuplicateId_Count is stored on the adapter by each ViewHolder constructor, so a
 * holder must exist before any toggle runs. filterList swaps the backing list, and rows read their
 * checked state back from the items on every bind.
 */
package com.zenmeto.spps.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.andremion.counterfab.CounterFab;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zenmeto.spps.R;
import com.zenmeto.spps.model.DuplicateId_Items;
import com.zenmeto.spps.singleton.DuplicateId_Count;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists students for duplicate ID cards. A row whose card is already issued shows the issue date,
 * and any other row shows a checkbox. Checking a row adds its duplicate card id to duplicateIdDetailsList
 * and updates the counter on the floating button.
 */
public class DuplicateId_Card_Details_Adapter extends RecyclerView.Adapter<DuplicateId_Card_Details_Adapter.ViewHolder>{

    Context con;
    List<DuplicateId_Items> listItems;
    View v;
    RecyclerView.ViewHolder viewHolder;

    CounterFab deleteFab;
    /**
     * Duplicate card ids of checked rows, in the order they were checked; this same list object is
     * passed to duplicateIdCount on each toggle.
     */
    List<String> duplicateIdDetailsList = new ArrayList<>();
    DuplicateId_Count duplicateIdCount;
    int count = 0;
    /**
     * selectedStudentCount is an adapter-wide total that goes up or down by one per toggle and is
     * shown on deleteFab.
     */
    int selectedStudentCount = 0, chkStatus = 0;
    String studentId;
    /**
     * Reused across binds and written only in the issued branch, so it holds the text of the last
     * issued row bound.
     */
    String formatedDate = "";

    public DuplicateId_Card_Details_Adapter(Context con, List<DuplicateId_Items> listItems, CounterFab deleteFab) {
        this.con = con;
        this.listItems = listItems;
        this.deleteFab = deleteFab;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.duplicateid_det_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DuplicateId_Items item = listItems.get(position);
        holder.tvStd.setText(item.getStandard());
        holder.tvDiv.setText(item.getDivision());
        holder.tvStudId.setText(item.getUserId());
        holder.tvStudName.setText(item.getFullName());

        // Issued cards show their date and hide the checkbox, so only rows without an issued card
        // can be selected on this list.
        if (!item.getCardIssue()) {
            holder.cbDuplicateIdMark.setVisibility(View.VISIBLE);
            holder.tvCardStat.setVisibility(View.GONE);
        } else if(item.getCardIssue()){
            String dateStr = item.getCardIssueDate();
            // Example: "3/7/2021 10:05:00 AM" parses month first as 7 March 2021, and the output
            // pattern below shows it as "07/03/2021".
            SimpleDateFormat inputFormat = new SimpleDateFormat("M/d/yyyy HH:mm:ss a");
            Date oldDate = null;
            try {
                // If parsing fails, the stack trace is printed, oldDate stays null and the text is
                // shown as it came.
                oldDate = inputFormat.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
            formatedDate = oldDate == null ? dateStr : outputFormat.format(oldDate);

            holder.cbDuplicateIdMark.setVisibility(View.GONE);
            holder.tvCardStat.setVisibility(View.VISIBLE);
            holder.tvCardStat.setText(formatedDate);
        }

        String url = item.getFirstImagePath();
        // A null or empty path skips Glide entirely and shows the bundled student drawable with
        // the progress bar hidden.
        if(url != null && !url.equals("")){
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.student);

            Glide.with(holder.ivStudPhoto.getContext())
                    .asBitmap()
                    .load(item.getFirstImagePath())
                    .apply(options)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            holder.imageLoader.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            holder.imageLoader.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.ivStudPhoto);

        } else {
            holder.ivStudPhoto.setImageResource(R.drawable.student);
            holder.imageLoader.setVisibility(View.GONE);
        }

        // The old listener is cleared first because a recycled holder still carries the listener
        // of its previous item, and setChecked would otherwise fire it and change that item, the
        // count and the id list.
        holder.cbDuplicateIdMark.setOnCheckedChangeListener(null);
        holder.cbDuplicateIdMark.setChecked(item.getSelectedCheckBox());

        holder.cbDuplicateIdMark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setSelectedCheckBox(isChecked);
                // studentId is an adapter field overwritten on every toggle, so it holds the id of
                // whichever row was touched last.
                studentId = item.getDupCardId();
                deleteFab.setVisibility(View.VISIBLE);

                if (isChecked) {
                    // Example: checking two rows and then unchecking one leaves the count at 1 and
                    // one id in the list.
                    ++selectedStudentCount;
                    deleteFab.setCount(selectedStudentCount);

                    duplicateIdDetailsList.add(studentId);
                    duplicateIdCount.setDuplicateIdDetailsInstance(duplicateIdDetailsList);
                } else {
                    --selectedStudentCount;
                    deleteFab.setCount(selectedStudentCount);

                    // List.remove(Object) drops only the first entry equal to this card id.
                    duplicateIdDetailsList.remove(studentId);
                    duplicateIdCount.setDuplicateIdDetailsInstance(duplicateIdDetailsList);
                }

                // The button's visibility follows the id list rather than the counter, so it hides
                // once the last id has been removed.
                if(!duplicateIdDetailsList.isEmpty()){
                    deleteFab.setVisibility(View.VISIBLE);
                } else {
                    deleteFab.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView tvStudId,tvStudName, tvStd, tvDiv, tvCardStat;
        public ImageView ivStudPhoto;
        public ProgressBar imageLoader;
        public CheckBox cbDuplicateIdMark;


        public ViewHolder(View itemView) {
            super(itemView);

            tvStudId = itemView.findViewById(R.id.studentId);
            tvStudName = itemView.findViewById(R.id.studentName);
            tvStd = itemView.findViewById(R.id.standard);
            tvDiv = itemView.findViewById(R.id.division);
            tvCardStat = itemView.findViewById(R.id.cardStat);

            ivStudPhoto = itemView.findViewById(R.id.studentImage);
            imageLoader = itemView.findViewById(R.id.loading);

            cbDuplicateIdMark = itemView.findViewById(R.id.chkDuplicateIdMark);
            // Each new holder replaces the adapter's shared duplicateIdCount with a fresh
            // instance, and the toggle listeners use whichever instance the field holds when they
            // run.
            duplicateIdCount =new DuplicateId_Count();
        }
    }

    /**
     * Replaces the list reference and redraws all rows. Selections stored on the items carry over,
     * while selectedStudentCount and duplicateIdDetailsList are left as they are.
     */
    public void filterList(ArrayList<DuplicateId_Items> filteredList) {
        listItems = filteredList;
        notifyDataSetChanged();
    }
}
