/*
 * Each Pojo_StdWiseCollection in the caller's list becomes one row, and its list of Fee_rpt
 * division amounts is expanded inside that row by inflating a child line per division into a
 * LinearLayout, rather than by a nested RecyclerView.
 */
package com.zenmeto.spps.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeto.spps.R;
import com.zenmeto.spps.model.Fee_rpt;
import com.zenmeto.spps.model.Pojo_StdWiseCollection;

import java.util.List;

/**
 * Lists one row per standard: a serial number, the standard and, beside it, one line per division
 * with the amount received.
 */
public class StdWise2_Collection_Adpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller, who changes it and then notifies.
     */
    List<Pojo_StdWiseCollection> listItems;

    public StdWise2_Collection_Adpater(List<Pojo_StdWiseCollection> listItems) {
        this.listItems = listItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.stdwise2_collection_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this ViewHolder.
        ViewHolder itemHolder = (ViewHolder) holder;
        Pojo_StdWiseCollection standard = listItems.get(position);
        // Serial numbers count from 1, e.g. position 2 shows "3".
        itemHolder.Txt_Srno.setText(String.valueOf(position + 1));
        itemHolder.Txt_Standard.setText(standard.getStandard());
        // A recycled row still holds the previous standard's lines; without clearing, lines would
        // pile up across binds.
        itemHolder.Ll_Division.removeAllViews();
        // A standard with no divisions shows its serial and name with an empty division area.
        for (Fee_rpt division : standard.getDivisionFees()) {
            // Inflated against the LinearLayout for its layout params but not attached, since
            // addView attaches it below.
            View line = LayoutInflater.from(itemHolder.Ll_Division.getContext())
                    .inflate(R.layout.stdwise2_collection_child, itemHolder.Ll_Division, false);
            ((TextView) line.findViewById(R.id.txt_division)).setText(division.getDivision());
            ((TextView) line.findViewById(R.id.txt_receivedamount)).setText(division.getReceivedAmount());
            itemHolder.Ll_Division.addView(line);
        }
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView Txt_Srno, Txt_Standard;
        LinearLayout Ll_Division;

        public ViewHolder(View itemView) {
            super(itemView);
            Txt_Srno = itemView.findViewById(R.id.txt_srno);
            Txt_Standard = itemView.findViewById(R.id.txt_standard);
            Ll_Division = itemView.findViewById(R.id.ll_division);
        }
    }
}
