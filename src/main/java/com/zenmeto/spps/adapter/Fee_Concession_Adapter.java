/*
 * Shows fee concession records, one row per Pojo_Concession, with the student's name, id, receipt
 * number, month, paid amount, concession, grand total and photo. onCreateViewHolder always
 * inflates fee_concession_recycler, and onBindViewHolder copies the record at the bound position
 * into the cached views before starting a Glide photo load. The adapter keeps the caller's list by
 * reference, so rows follow that list once the adapter is notified of changes.
 */
package com.zenmeto.spps.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenmeto.spps.R;
import com.zenmeto.spps.model.Pojo_Concession;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class Fee_Concession_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_EMPTY = 1;
    View view;
    List<Pojo_Concession> listItems;
    RecyclerView.ViewHolder viewHolder;


    public Fee_Concession_Adapter(ArrayList<Pojo_Concession> listItems) {
        this.listItems = listItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The viewType argument is not checked, so every row uses this same layout.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fee_concession_recycler, parent, false);
        viewHolder = new Fee_Concession_Adapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Fee_Concession_Adapter.ViewHolder) {
            final Fee_Concession_Adapter.ViewHolder vHolder = (Fee_Concession_Adapter.ViewHolder) holder;
            Pojo_Concession feeData = listItems.get(position);

            // While this flag is set, the holder stays tied to its row and is not returned to the
            // pool for another position.
            vHolder.setIsRecyclable(false);

            vHolder.Txt_Name.setText(feeData.getStudent_Name());
            vHolder.Txt_Studid.setText(feeData.getStudent_Id());
            vHolder.Txt_Receiptno.setText(feeData.getReceiptNo());
            vHolder.Txt_Paidamount.setText(feeData.getPaid_Amount());
            vHolder.Txt_Month.setText(feeData.getMonth());
            vHolder.Txt_Concession.setText(feeData.getConcession());
            vHolder.Txt_GrandTotal.setText(feeData.getGrandTotal());

            RequestOptions options = new RequestOptions().error(R.drawable.user_logo);
            // Both Glide caches are switched off, so each bind fetches the photo again. The value
            // from getStudent_Image() is loaded as given, with no base URL in front, and user_logo
            // replaces it if the load fails.
            Glide.with(vHolder.userPic)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(feeData.getStudent_Image())
                    .apply(options)
                    .centerCrop()
                    .into(vHolder.userPic);
        }
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View cardView;
        TextView Txt_Name, Txt_Studid, Txt_Receiptno, Txt_GrandTotal, Txt_Paidamount, Txt_Concession, Txt_Month;
        CircleImageView userPic;

        /**
         * Looks up the seven text views and the photo view once per holder, so binding only sets
         * their content.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            cardView = itemView;
            Txt_Name = itemView.findViewById(R.id.txt_name);
            Txt_Studid = itemView.findViewById(R.id.txt_studid);
            Txt_Receiptno = itemView.findViewById(R.id.txt_receiptno);
            Txt_GrandTotal = itemView.findViewById(R.id.txt_grandtotal);
            Txt_Paidamount = itemView.findViewById(R.id.txt_paidamount);
            Txt_Concession = itemView.findViewById(R.id.txt_concession);
            Txt_Month = itemView.findViewById(R.id.txt_paidmonth);
            userPic = itemView.findViewById(R.id.studentImage);
        }

    }

}
