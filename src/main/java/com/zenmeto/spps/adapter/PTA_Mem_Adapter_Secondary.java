/*
 * Drives a checklist of PTA members for picking SMS recipients. allItems is the caller's list,
 * which a loader refills and then notifies; shownItems is either that list or the current search
 * matches. Every tick, load and search passes through publishSelection, which rebuilds the mobile
 * and student-id lists in Check_Student_Staff_For_Sms from allItems, so ticks hidden by a search
 * still count.
 */
package com.zenmeto.spps.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andremion.counterfab.CounterFab;
import com.zenmeto.spps.R;
import com.zenmeto.spps.model.PTA_Member_Items;
import com.zenmeto.spps.singleton.Check_Student_Staff_For_Sms;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists PTA members with a checkbox each. The ticked members of the loaded list are published to
 * Check_Student_Staff_For_Sms and counted on the counter button; the filter shows the members whose
 * name, mobile number or child's name holds the search text.
 */
public class PTA_Mem_Adapter_Secondary extends RecyclerView.Adapter<PTA_Mem_Adapter_Secondary.ViewHolder> implements Filterable {

    private final List<PTA_Member_Items> allItems;
    private List<PTA_Member_Items> shownItems;
    /**
     * Starts with no text, which matching treats as showing every member.
     */
    private String searchText = "";
    private final CounterFab counterFab;

    public PTA_Mem_Adapter_Secondary(List<PTA_Member_Items> items, CounterFab counterFab) {
        this.allItems = items;
        this.shownItems = items;
        this.counterFab = counterFab;
        // Publishing once at construction sets the counter and the shared lists from any items
        // already ticked.
        publishSelection();
        // A reload refills the list and notifies: show it through the current search, and count
        // only the ticks that are still in it.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shownItems = matching(searchText);
                publishSelection();
            }
        });
    }

    /**
     * A member matches when its name or its child's name, with spaces removed and lower-cased,
     * contains the lower-cased text, or when its mobile number contains the text as typed; e.g.
     * "shah" finds a member named "A Shah".
     */
    private List<PTA_Member_Items> matching(String text) {
        // Empty text returns allItems itself, not a copy, so the shown rows follow later edits to
        // it.
        if (text.isEmpty()) {
            return allItems;
        }
        List<PTA_Member_Items> matches = new ArrayList<>();
        for (PTA_Member_Items item : allItems) {
            if (item.getMemberName().replaceAll(" ", "").toLowerCase().contains(text.toLowerCase())
                    || item.getStudentName().replaceAll(" ", "").toLowerCase().contains(text.toLowerCase())
                    || item.getMobileNo().contains(text)) {
                matches.add(item);
            }
        }
        return matches;
    }

    private void publishSelection() {
        // Both lists are rebuilt from scratch in allItems order, so index i of mobiles and of
        // studentIds belongs to the same member.
        List<String> mobiles = new ArrayList<>();
        List<String> studentIds = new ArrayList<>();
        for (PTA_Member_Items item : allItems) {
            if (item.isSelected()) {
                mobiles.add(item.getMobileNo());
                studentIds.add(item.getStudentId());
            }
        }
        Check_Student_Staff_For_Sms.setPtaMobileListInstance(mobiles);
        Check_Student_Staff_For_Sms.setStudentListInstance(studentIds);
        // The counter shows the ticked members of the whole list, not just the rows currently
        // shown.
        counterFab.setCount(mobiles.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pta_member_items, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PTA_Member_Items item = shownItems.get(position);
        holder.tvName.setText(item.getMemberName() + " (" + item.getPost() + ")");
        holder.tvStudent.setText("Parent of " + item.getStudentName() + ", " + item.getStandard() + " " + item.getDivision());
        holder.tvMobile.setText(item.getMobileNo());
        // The listener is detached first because a recycled holder still carries the previous
        // row's listener, and setChecked would otherwise write this row's state onto that other
        // member.
        holder.cbSelect.setOnCheckedChangeListener(null);
        holder.cbSelect.setChecked(item.isSelected());
        holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the tick to the item this row was bound to, then republishes the full
                // selection and count.
                item.setSelected(isChecked);
                publishSelection();
            }
        });
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // No matching happens here on the worker thread; only the text travels, with null
                // turned into no text.
                results.values = constraint == null ? "" : constraint.toString();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                searchText = (String) results.values;
                // notifyDataSetChanged reaches the observer registered in the constructor, which
                // computes the new shownItems from searchText.
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvStudent, tvMobile;
        CheckBox cbSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.memberName);
            tvStudent = itemView.findViewById(R.id.memberStudent);
            tvMobile = itemView.findViewById(R.id.memberMobile);
            cbSelect = itemView.findViewById(R.id.chkMember);
        }
    }
}
