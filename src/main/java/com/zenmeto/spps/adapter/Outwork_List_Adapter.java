/*
 * Lists location entries in a RecyclerView, one data_lists row per Outwork_data item showing its
 * location time and location name. The count is exactly the list size, so an empty list shows no
 * rows, and every view type gets the same layout and holder.
 */
package com.zenmeto.spps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeto.spps.R;
import com.zenmeto.spps.model.Outwork_data;

import java.util.List;

public class Outwork_List_Adapter extends RecyclerView.Adapter<Outwork_List_Adapter.ViewHolder>{

    Context con;
    List<Outwork_data> listItems;
    View v;
    private static final int VIEW_TYPE_EMPTY = 1;
    RecyclerView.ViewHolder viewHolder;

    public Outwork_List_Adapter(Context con, List<Outwork_data> listItems) {
        this.con = con;
        this.listItems = listItems;
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.data_lists, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // RecyclerView passes positions from 0 to getItemCount() - 1, which keeps this get inside
        // the list.
        Outwork_data odata = listItems.get(position);

        holder.tvLocDate.setText(odata.getLocation_time());
        holder.tvLandmark.setText(odata.getLocation_name());

    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    /**
     * Only tvLocDate and tvLandmark are looked up in the constructor; tvId, tvName and tvLocTime
     * are declared but stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvId, tvLocDate, tvLandmark,tvName,tvLocTime;
        public ViewHolder(View itemView) {
            super(itemView);

            tvLocDate = (TextView)itemView.findViewById(R.id.txtLocDate);
            tvLandmark = (TextView)itemView.findViewById(R.id.txtLandmark);
        }
    }

    /**
     * Holder that writes a fixed message into emptyTextView when it is constructed.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
            TextView emptyTextView = view.findViewById(R.id.emptyTextView);
            emptyTextView.setText("Location List Not Available");
        }
    }
}
