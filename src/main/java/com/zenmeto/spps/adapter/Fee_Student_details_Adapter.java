/*
 * Shows a student's fee receipts, one per row. Each record's receipt number, payment mode, grand
 * total, paid amount and balance are copied as text into a row inflated from
 * fee_student_fee_details. The adapter keeps the caller's list by reference, and RecyclerView
 * calls getItemCount, onCreateViewHolder and onBindViewHolder in turn. No images or click handling
 * are involved.
 */
package com.zenmeto.spps.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeto.spps.R;
import com.zenmeto.spps.model.Pojo_student_fee;

import java.util.List;

public class Fee_Student_details_Adapter extends RecyclerView.Adapter {

    /**
     * These hold only the last holder and view created; each onCreateViewHolder call overwrites
     * them.
     */
    RecyclerView.ViewHolder viewHolder;
    View view;
    List<Pojo_student_fee> FeeReportList;

    public Fee_Student_details_Adapter(List<Pojo_student_fee> FeeReportList) {
        this.FeeReportList  = FeeReportList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fee_student_fee_details, viewGroup,false);
        viewHolder = new ViewHolder(view);
     return  viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHold, int i) {
        if(viewHold instanceof  ViewHolder) {
           ViewHolder holder = (ViewHolder) viewHold;
            Pojo_student_fee pojo_studentfee = FeeReportList.get(i);
           // A non-recyclable holder keeps this row bound to its own position for as long as it
           // exists.
           holder.setIsRecyclable(false);
            holder.Receiptno.setText(pojo_studentfee.getReceipt_No());
            holder.PaymentMode.setText(pojo_studentfee.getPayment_Mode());
            holder.GrandTotal.setText(pojo_studentfee.getGrandtotal());
            holder.PaidAmount.setText(pojo_studentfee.getPaid_Amount());
            holder.Balance.setText(pojo_studentfee.getBalance());
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the caller's list; an empty list gives no rows, and a null
        // one throws.
        return FeeReportList.size();
    }


    public class  ViewHolder extends RecyclerView.ViewHolder{
        public TextView StudId,StudName,PaymentMode,GrandTotal,Receiptno,PaidAmount,Balance;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Receiptno =  itemView.findViewById(R.id.txt_reciptno);
            PaymentMode = itemView.findViewById(R.id.txt_paymentmmode);
            GrandTotal = itemView.findViewById(R.id.txt_grandtotal);
            PaidAmount = itemView.findViewById(R.id.txt_paidamount);
            Balance = itemView.findViewById(R.id.txt_balance);
        }

    }

    /**
     * The id is the position itself, not a value taken from the record.
     */
    @Override
    public long getItemId(int position) {
        return  position;
    }

    /**
     * Each position gets a distinct view type, so holders are never shared between positions and a
     * new one is created for each row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
