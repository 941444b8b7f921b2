/*
 * Lists a student's fee payments as numbered rows, each showing a receipt number, date and amount.
 * onBindViewHolder derives the serial number from the position and trims a midnight time suffix
 * from the date before showing it. The list is the caller's own and is read on each bind.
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

public class Fee_detail_View_Adapter extends RecyclerView.Adapter {

    /**
     * These hold only the last holder and view created; each onCreateViewHolder call overwrites
     * them.
     */
    RecyclerView.ViewHolder viewHolder;
    View view;
    List<Pojo_Fee_report> FeeReportList;

   public Fee_detail_View_Adapter(ArrayList<Pojo_Fee_report> FeeReportList) {
       this.FeeReportList  = FeeReportList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fee_detail_view_recycler, viewGroup,false);
        viewHolder = new ViewHolder(view);
     return  viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHold, int i) {
        if(viewHold instanceof  ViewHolder)
        {
           ViewHolder holder = (ViewHolder) viewHold;
            Pojo_Fee_report pojo_payreport = FeeReportList.get(i);
           holder.setIsRecyclable(false);
            // replaceAll treats "T00:00:00" as a pattern, but it contains no special characters,
            // so it removes exactly that text. A date ending in T00:00:00 keeps just its date
            // part, while one with another time, e.g. T10:30:00, is shown unchanged. A null date
            // throws here.
            String Date = pojo_payreport.getDate().replaceAll("T00:00:00","");
            // Serial numbers start at 1: position 0 shows "1" and position 4 shows "5".
            holder.Srno.setText(String.valueOf(i+1));
            holder.Receiptno.setText(pojo_payreport.getReceiptNo());
            holder.RecDate.setText(Date);
            holder.Amount.setText(pojo_payreport.getPaid_Amount());
        }
    }

    @Override
    public int getItemCount() {
        return FeeReportList.size();
    }

    /**
     * The item id equals the position, so it names the slot rather than the payment.
     */
    @Override
    public long getItemId(int position) {
        return  position;
    }

    /**
     * Returning the position makes each row its own view type, so a new holder is created for
     * every position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class  ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView Srno,Receiptno,RecDate,Amount;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
             Srno =  itemView.findViewById(R.id.txt_srno);
             Receiptno = itemView.findViewById(R.id.txt_receiptno);
             RecDate = itemView.findViewById(R.id.txt_date);
             Amount = itemView.findViewById(R.id.txt_amount);

        }

    }
}
