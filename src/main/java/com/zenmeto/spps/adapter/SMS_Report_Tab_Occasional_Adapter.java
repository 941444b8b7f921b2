/*
 * getItemCount and getItemViewType both key on whether the list is empty, and onCreateViewHolder
 * builds either the message row or an sms_report_items row from the type it is given.
 */
package com.zenmeto.spps.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmeto.spps.R;
import com.zenmeto.spps.model.SMS_Report_Items;

import java.util.List;

/**
 * Rows of sent SMS; an empty list shows one empty_layout row.
 */
public class SMS_Report_Tab_Occasional_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any other type, here 0, means a normal report row.
     */
    private static final int VIEW_TYPE_EMPTY = 1;
    private final List<SMS_Report_Items> listItems;

    public SMS_Report_Tab_Occasional_Adapter(List<SMS_Report_Items> listItems) {
        this.listItems = listItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_EMPTY) {
            View empty = inflater.inflate(R.layout.empty_layout, parent, false);
            ((TextView) empty.findViewById(R.id.emptyTextView)).setText("SMS Report Not Available");
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass for the
            // message row.
            return new RecyclerView.ViewHolder(empty) {
            };
        }
        return new ViewHolder(inflater.inflate(R.layout.sms_report_items, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The message holder is not a ViewHolder, so this skips it and never calls get on an empty
        // list.
        if (holder instanceof ViewHolder) {
            ViewHolder row = (ViewHolder) holder;
            SMS_Report_Items item = listItems.get(position);
            row.tvDate.setText(item.getDate());
            row.tvSms.setText(item.getsms());
            row.tvType.setText(item.getmsgType());
            row.tvStatus.setText(item.getsmsStatus());
            row.tvMobile.setText(item.getmobileNo());
        }
    }

    @Override
    public int getItemCount() {
        // Zero entries give one row for the message; e.g. 4 entries give 4 rows and no message.
        return listItems.isEmpty() ? 1 : listItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, since the list is either empty with one message row
        // or non-empty with only data rows.
        return listItems.isEmpty() ? VIEW_TYPE_EMPTY : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvSms, tvType, tvStatus, tvMobile;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvSmsDate);
            tvSms = itemView.findViewById(R.id.tvSmsText);
            tvType = itemView.findViewById(R.id.tvSmsType);
            tvStatus = itemView.findViewById(R.id.tvSmsStatus);
            tvMobile = itemView.findViewById(R.id.tvSmsMobile);
        }
    }
}
