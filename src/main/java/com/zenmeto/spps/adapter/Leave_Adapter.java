/*
 * Displays leave entries from a list the caller owns, one leave_list_item row each with four text
 * cells. Leave_req.OwnLeaveList is one loader of such a list: it clears and refills the list, then
 * calls notifyDataSetChanged, and this adapter simply re-reads it.
 */
package com.zenmeto.spps.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeto.spps.R;
import com.zenmeto.spps.model.Leave_Items;

import java.util.List;

/**
 * One row per leave entry: its type, dates and days, reason and status.
 */
public class Leave_Adapter extends RecyclerView.Adapter<Leave_Adapter.ViewHolder> {

    /**
     * The reference never changes, so updates only show if the caller edits this very list.
     */
    private final List<Leave_Items> listItems;

    public Leave_Adapter(List<Leave_Items> listItems) {
        this.listItems = listItems;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Leave_Items item = listItems.get(position);
        holder.txtLeaveType.setText(item.getLeaveType());
        // Both dates and the day count go into one cell, e.g. "X to Y, days: 3" for from X, to Y
        // and 3 days.
        holder.txtLeaveDates.setText(item.getFromDate() + " to " + item.getToDate() + ", days: " + item.getNoOfDays());
        holder.txtLeaveReason.setText(item.getReason());
        holder.txtLeaveStatus.setText(item.getStatus());
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtLeaveType, txtLeaveDates, txtLeaveReason, txtLeaveStatus;

        public ViewHolder(View view) {
            super(view);
            txtLeaveType = view.findViewById(R.id.txtLeaveType);
            txtLeaveDates = view.findViewById(R.id.txtLeaveDates);
            txtLeaveReason = view.findViewById(R.id.txtLeaveReason);
            txtLeaveStatus = view.findViewById(R.id.txtLeaveStatus);
        }
    }
}
