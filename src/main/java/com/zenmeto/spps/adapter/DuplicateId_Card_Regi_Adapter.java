/*
 * Binds each DuplicateId_Items to a registration row, loading the photo with Glide as the details
 * adapter does. Here the card-issue test is reversed, and user ids are collected instead of
 * duplicate card ids. Each toggle updates the item's selected flag, the adapter-wide count on
 * applyFab and duplicateIdList, which is handed to DuplicateId_Count through
 * setDuplicateIdListInstance after every change. The DuplicateId_Count is stored on the adapter by
 * each ViewHolder constructor, so a holder must exist before any toggle runs.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Lists students for duplicate ID card registration. A row whose card is issued shows a checkbox,
 * and any other row shows the status text. Checking a row adds its user id to duplicateIdList and
 * updates the counter on the floating button.
 */
public class DuplicateId_Card_Regi_Adapter extends RecyclerView.Adapter<DuplicateId_Card_Regi_Adapter.ViewHolder>{

    Context con;
    List<DuplicateId_Items> listItems;
    View v;
    RecyclerView.ViewHolder viewHolder;

    CounterFab applyFab;
    /**
     * User ids of checked rows, in the order they were checked; the same list object is passed to
     * duplicateIdCount on each toggle.
     */
    List<String> duplicateIdList = new ArrayList<>();
    DuplicateId_Count duplicateIdCount;
    int count = 0;
    /**
     * selectedStudentCount is an adapter-wide total that goes up or down by one per toggle and is
     * shown on applyFab.
     */
    int selectedStudentCount = 0, chkStatus = 0;
    String studentId;

    public DuplicateId_Card_Regi_Adapter(Context con, List<DuplicateId_Items> listItems, CounterFab applyFab) {
        this.con = con;
        this.listItems = listItems;
        this.applyFab = applyFab;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.duplicateid_reg_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DuplicateId_Items item = listItems.get(position);
        holder.tvStd.setText(item.getStandard());
        holder.tvDiv.setText(item.getDivision());
        holder.tvStudId.setText(item.getUserId());
        holder.tvStudName.setText(item.getFullName());

        // Only rows whose card is already issued get a checkbox; the other rows show tvCardStat,
        // whose text is not set in this method.
        if (!item.getCardIssue()) {
            holder.cbDuplicateIdMark.setVisibility(View.GONE);
            holder.tvCardStat.setVisibility(View.VISIBLE);
        } else {
            holder.cbDuplicateIdMark.setVisibility(View.VISIBLE);
            holder.tvCardStat.setVisibility(View.GONE);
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

        // Clearing the listener first stops setChecked from firing the listener a recycled holder
        // kept from its previous item, which would change that item, the count and the id list.
        holder.cbDuplicateIdMark.setOnCheckedChangeListener(null);
        holder.cbDuplicateIdMark.setChecked(item.getSelectedCheckBox());

        holder.cbDuplicateIdMark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setSelectedCheckBox(isChecked);
                // The row's user id, not its duplicate card id, is what this list collects.
                studentId = item.getUserId();
                applyFab.setVisibility(View.VISIBLE);

                if (isChecked) {
                    // Example: checking three rows and unchecking one leaves the count at 2 and
                    // two user ids in the list.
                    ++selectedStudentCount;
                    applyFab.setCount(selectedStudentCount);

                    duplicateIdList.add(studentId);
                    duplicateIdCount.setDuplicateIdListInstance(duplicateIdList);
                } else {
                    --selectedStudentCount;
                    applyFab.setCount(selectedStudentCount);

                    // List.remove(Object) drops only the first entry equal to this user id.
                    duplicateIdList.remove(studentId);
                    duplicateIdCount.setDuplicateIdListInstance(duplicateIdList);
                }

                // Visibility follows the id list rather than the counter, so the button hides once
                // the last id has been removed.
                if(!duplicateIdList.isEmpty()){
                    applyFab.setVisibility(View.VISIBLE);
                } else {
                    applyFab.setVisibility(View.GONE);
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
            // instance, and the listeners use whichever instance the field holds when they run.
            duplicateIdCount =new DuplicateId_Count();
        }
    }

    /**
     * Replaces the list reference and redraws all rows. Item selections carry over, while
     * selectedStudentCount and duplicateIdList are left as they are.
     */
    public void filterList(ArrayList<DuplicateId_Items> filteredList) {
        listItems = filteredList;
        notifyDataSetChanged();
    }
}
