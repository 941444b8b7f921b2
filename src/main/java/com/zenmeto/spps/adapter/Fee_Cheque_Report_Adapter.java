/*
 * Shows fee cheque records in a RecyclerView, one row per Pojo_Fee_Cheque_StdDiv, each inflated
 * from fee_check_report_stddiv. onCreateViewHolder builds a ViewHolder that looks up its twelve
 * text views once, and onBindViewHolder copies the record at the bound position into them. The
 * adapter reads the caller's list in place, so that list is the only source of rows and
 * getItemCount follows its size.
 */
package com.zenmeto.spps.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeto.spps.R;
import com.zenmeto.spps.model.Pojo_Fee_Cheque_StdDiv;

import java.util.List;

public class Fee_Cheque_Report_Adapter extends RecyclerView.Adapter {
    View view;
    RecyclerView.ViewHolder viewHolder;
    List<Pojo_Fee_Cheque_StdDiv> FeeReportList;


    /**
     * Keeps a reference to the caller's list, not a copy, so changes to it appear only after the
     * adapter is notified.
     */
    public Fee_Cheque_Report_Adapter(List<Pojo_Fee_Cheque_StdDiv> FeeReportList) {
        this.FeeReportList = FeeReportList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the XML layout params are applied.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fee_check_report_stddiv, parent, false);
        viewHolder = new Fee_Cheque_Report_Adapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only this adapter's ViewHolder is filled; a holder of any other type is left as it was
        // created.
        if (holder instanceof Fee_Cheque_Report_Adapter.ViewHolder) {
            Fee_Cheque_Report_Adapter.ViewHolder vHolder = (Fee_Cheque_Report_Adapter.ViewHolder) holder;
            Pojo_Fee_Cheque_StdDiv feeData = FeeReportList.get(position);

            // While this flag is set, RecyclerView will not put the holder back into its pool for
            // reuse at another position.
            vHolder.setIsRecyclable(false);

            vHolder.StudName.setText(feeData.getStudentName());
            vHolder.StudId.setText(feeData.getStudentId());
            vHolder.Receiptno.setText(feeData.getReceiptNo());
            // Standard and division are joined with a spaced slash, so a standard of 5 and a
            // division of A show as "5 / A".
            vHolder.txt_stddiv.setText(feeData.getStandard()+" / "+ feeData.getDivision());
            vHolder.txt_paidamount.setText(feeData.getPaidAmount());
            vHolder.txt_grand.setText(feeData.getGrand_Total());
            vHolder.txt_balance.setText(feeData.getBal());
            vHolder.txt_checkno.setText(feeData.getCheque_No());
            vHolder.txt_checkdate.setText(feeData.getChequeDate());
            vHolder.txt_checkamount.setText(feeData.getChecqueAmount());
            vHolder.txt_bankname.setText(feeData.getBank_Name());
            vHolder.txt_bankbranch.setText(feeData.getBranch());
        }
    }
    @Override
    public int getItemCount() {
        return FeeReportList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView StudName, StudId, Receiptno, txt_stddiv, txt_paidamount, txt_grand, txt_balance, txt_checkno, txt_checkdate,txt_checkamount, txt_bankname, txt_bankbranch;
        public LinearLayout ll_hideshow;
        public ImageView imgv_updownkey;

        /**
         * Each text view is looked up once per holder, so binding does not search the view tree
         * again.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            StudName = itemView.findViewById(R.id.txt_name);
            StudId = itemView.findViewById(R.id.txt_studid);
            Receiptno = itemView.findViewById(R.id.txt_receiptno);
            txt_stddiv = itemView.findViewById(R.id.txt_stddiv);
            txt_paidamount = itemView.findViewById(R.id.txt_paidamount);
            txt_grand= itemView.findViewById(R.id.txt_grand);
            txt_balance= itemView.findViewById(R.id.txt_balance);
            txt_checkno= itemView.findViewById(R.id.txt_checkno);
            txt_checkdate= itemView.findViewById(R.id.txt_checkdate);
            txt_checkamount= itemView.findViewById(R.id.txt_checkamount);
            txt_bankname= itemView.findViewById(R.id.txt_bankname);
            txt_bankbranch= itemView.findViewById(R.id.txt_bankbranch);
        }

    }

    /**
     * The id is the position itself, so it names a slot in the list, not a particular record;
     * reordering the list changes which record an id refers to.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    // Every row gets its own view type, so rows are never shared between positions.
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
