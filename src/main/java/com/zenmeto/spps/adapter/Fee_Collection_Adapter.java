/*
 * Lists fee receipts as numbered rows showing receipt number, date and paid amount, one row per
 * Pojo_Fee_report inflated from fee_detail_view_recycler. onBindViewHolder derives the serial
 * number from the position and trims the midnight time from the date before showing it. The
 * position also serves as both the item id and the view type, so every row has its own view type.
 */
package com.zenmeto.spps.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeto.spps.R;
import com.zenmeto.spps.model.Pojo_Fee_report;

import java.util.ArrayList;
import java.util.List;

public class Fee_Collection_Adapter extends RecyclerView.Adapter {

    View view;
    RecyclerView.ViewHolder viewHolder;
    List<Pojo_Fee_report> FeeReportList;

    /**
     * Holds the caller's list by reference; getItemCount and each bind read it directly.
     */
    public Fee_Collection_Adapter(ArrayList<Pojo_Fee_report> FeeReportList) {
        this.FeeReportList = FeeReportList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fee_detail_view_recycler, parent, false);
        viewHolder = new Fee_Collection_Adapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder vHolder = (ViewHolder) holder;
            Pojo_Fee_report feeData = FeeReportList.get(position);

            vHolder.setIsRecyclable(false);

            // Removes the literal suffix T00:00:00, so a value of the form dateT00:00:00 shows
            // only its date part, while any other time part is left in place. A null date throws
            // here.
            String RowDate = feeData.getDate().replaceAll("T00:00:00", "");

            // Serial numbers start at 1: position 0 shows "1" and position 4 shows "5".
            vHolder.Srno.setText(String.valueOf(position + 1));
            vHolder.Receiptno.setText(feeData.getReceiptNo());
            vHolder.RecDate.setText(RowDate);
            vHolder.Amount.setText(feeData.getPaid_Amount());
        }
    }

    @Override
    public int getItemCount() {
        return FeeReportList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView Srno, Receiptno, RecDate, Amount;

        public ViewHolder(View itemView) {
            super(itemView);

            Srno = itemView.findViewById(R.id.txt_srno);
            Receiptno = itemView.findViewById(R.id.txt_receiptno);
            RecDate = itemView.findViewById(R.id.txt_date);
            Amount = itemView.findViewById(R.id.txt_amount);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so a holder is never reused for another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
