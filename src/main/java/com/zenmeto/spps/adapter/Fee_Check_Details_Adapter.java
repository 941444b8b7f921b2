/*
 * Binds each cheque record of the caller's list to one fee_check_details_recycler row, copying six
 * fields into the row's TextViews. The list is kept by reference, so whoever loads the cheques
 * changes that same list and then calls notifyDataSetChanged for the rows to follow.
 */
package com.zenmeto.spps.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeto.spps.R;
import com.zenmeto.spps.model.Pojo_Check_Details;

import java.util.List;

/**
 * Lists fee receipts paid by cheque: student, "Std / Div", receipt no, date and amount.
 */
public class Fee_Check_Details_Adapter extends RecyclerView.Adapter<Fee_Check_Details_Adapter.ViewHolder> {

    /**
     * Package-visible and shared with the caller; getItemCount and every bind read it afresh, so
     * it must not be changed without notifying.
     */
    List<Pojo_Check_Details> chequeList;

    public Fee_Check_Details_Adapter(List<Pojo_Check_Details> chequeList) {
        this.chequeList = chequeList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fee_check_details_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Pojo_Check_Details cheque = chequeList.get(position);
        holder.txt_name.setText(cheque.getStudentName());
        holder.txt_studid.setText(cheque.getStudentId());
        // Standard and division share one cell, e.g. standard "8" and division "B" show as "8 /
        // B".
        holder.txt_stddiv.setText(cheque.getStandard() + " / " + cheque.getDivision());
        holder.txt_receiptno.setText(cheque.getReceiptNo());
        holder.txt_date.setText(cheque.getCreated_Date());
        holder.txt_paidamount.setText(cheque.getPaidAmount());
    }

    @Override
    public int getItemCount() {
        return chequeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name, txt_studid, txt_stddiv, txt_receiptno, txt_date, txt_paidamount;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each view is looked up once, when the holder is made, so a bind only sets text.
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_studid = itemView.findViewById(R.id.txt_studid);
            txt_stddiv = itemView.findViewById(R.id.txt_stddiv);
            txt_receiptno = itemView.findViewById(R.id.txt_receiptno);
            txt_date = itemView.findViewById(R.id.txt_date);
            txt_paidamount = itemView.findViewById(R.id.txt_paidamount);
        }
    }
}
