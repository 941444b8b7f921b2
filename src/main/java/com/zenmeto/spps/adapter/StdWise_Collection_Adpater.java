/*
 * Shows a numbered list of per-standard received amounts in a RecyclerView, one row per entry of
 * the list given to the constructor. onCreateViewHolder inflates a row, and the ViewHolder looks
 * up its three text views once; onBindViewHolder then fills them from the entry at that position.
 * The list is kept by reference, so the row count follows its current size.
 */
package com.zenmeto.spps.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeto.spps.R;
import com.zenmeto.spps.model.Pojo_StdWiseCollection1;

import java.util.List;

public class StdWise_Collection_Adpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Pojo_StdWiseCollection1> listItems;
    /**
     * Each call to onCreateViewHolder overwrites these, so they only hold the most recently
     * created row.
     */
    View v;
    RecyclerView.ViewHolder viewHolder;


    public StdWise_Collection_Adpater(List<Pojo_StdWiseCollection1> listItems) {
        this.listItems = listItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.stdwise_collection_recycler, parent, false);
        viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any other holder type is left unbound.
        if (holder instanceof StdWise_Collection_Adpater.ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) holder;
            Pojo_StdWiseCollection1 standard = listItems.get(position);
            // The serial number is one-based: position 0 shows "1" and position 4 shows "5".
            itemHolder.Txt_Srno.setText(String.valueOf(position + 1));
            itemHolder.Txt_Standard.setText(standard.getStandard());
            itemHolder.Txt_Receivedamount.setText(standard.getReceivedAmount());
        }
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView Txt_Srno, Txt_Standard, Txt_Receivedamount;
        public View cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.cardView = itemView;

            Txt_Srno = (TextView) itemView.findViewById(R.id.txt_srno);
            Txt_Standard = (TextView) itemView.findViewById(R.id.txt_standard);
            Txt_Receivedamount = (TextView) itemView.findViewById(R.id.txt_receivedamount);
        }
    }

    /**
     * Fills the emptyTextView of its layout with a fixed message in white, so any layout passed
     * here must contain that id.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
            TextView emptyView = (TextView) itemView.findViewById(R.id.emptyTextView);
            emptyView.setText("Reports Not Available.");
            emptyView.setTextColor(itemView.getResources().getColor(R.color.colorwhite));
        }
    }
}
