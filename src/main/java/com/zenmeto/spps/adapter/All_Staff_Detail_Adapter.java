/*
 * Binds staff rows from a list it shares with the code that loads them, and can show a search
 * result list instead. An observer registered in the constructor switches back to the loaded list
 * on any notifyDataSetChanged made outside filterList. That way a reload replaces a filtered view
 * instead of leaving stale matches on screen.
 */
package com.zenmeto.spps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmeto.spps.R;
import com.zenmeto.spps.model.All_Staff_Items;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the school's staff: name, designation and department, mobile number and email.
 */
public class All_Staff_Detail_Adapter extends RecyclerView.Adapter<All_Staff_Detail_Adapter.ViewHolder> {

    Context con;
    List<All_Staff_Items> listItems;
    /**
     * The list given at construction; the observer restores listItems to this same object.
     */
    private final List<All_Staff_Items> loadedItems;
    /**
     * True only while filterList's notify runs, so the observer can tell a filter from a reload.
     */
    private boolean filtering;

    public All_Staff_Detail_Adapter(Context con, List<All_Staff_Items> listItems) {
        this.con = con;
        this.listItems = listItems;
        this.loadedItems = listItems;
        // A (re)load fills the list it was built with and notifies: show that list again, not
        // the search matches of the rows it had before.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Observers run synchronously inside notifyDataSetChanged, so during filterList
                // the flag is still true here and the filtered list stays.
                if (!filtering) {
                    All_Staff_Detail_Adapter.this.listItems = loadedItems;
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_staff_detail_items, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        All_Staff_Items item = listItems.get(position);
        holder.tvName.setText(item.getStaffName());
        // String concatenation, so a null designation or department shows as the text "null".
        holder.tvDesDept.setText(item.getStaffDes() + ", " + item.getStaffDept());
        holder.tvMobile.setText(item.getStaffMob());
        holder.tvEmail.setText(item.getStaffEmail());
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvDesDept, tvMobile, tvEmail;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.staffName);
            tvDesDept = itemView.findViewById(R.id.staffDesDept);
            tvMobile = itemView.findViewById(R.id.staffMobile);
            tvEmail = itemView.findViewById(R.id.staffEmail);
        }
    }

    /**
     * Shows the given rows, the search's matches, in place of the current ones.
     */
    public void filterList(ArrayList<All_Staff_Items> filteredList) {
        // Setting the flag around the notify keeps the observer from undoing the swap. Clearing it
        // afterwards lets the next plain notify restore the loaded rows. The given list is held,
        // not copied.
        filtering = true;
        listItems = filteredList;
        notifyDataSetChanged();
        filtering = false;
    }
}
