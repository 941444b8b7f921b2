/*
 * Rows are read from shownItems, which is the caller's list or a filter result. Tick state lives
 * outside the items, in the id and number lists of Send_Notification_Check_User, and the counter
 * button is set to the id list size after every tick and every bind.
 */
package com.zenmeto.spps.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andremion.counterfab.CounterFab;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenmeto.spps.R;
import com.zenmeto.spps.model.Send_SMS_User_Items;
import com.zenmeto.spps.singleton.Send_Notification_Check_User;

import java.util.ArrayList;
import java.util.List;

/**
 * Users to pick for a notification or SMS. A tick adds the user's id and mobile number, at the
 * same index, to the lists of Send_Notification_Check_User, which the screen reads when it sends;
 * a row's tick is drawn from those lists, so a select-all on the screen shows after a refresh.
 */
public class Send_Notification_UserList_Adapter extends RecyclerView.Adapter<Send_Notification_UserList_Adapter.ViewHolder> implements Filterable {

    /**
     * Caller's list; the filter reads it each time, so later loads into it are searched.
     */
    private final List<Send_SMS_User_Items> allItems;
    /**
     * Same list as allItems until a filter publishes a result.
     */
    private List<Send_SMS_User_Items> shownItems;
    private final CounterFab sendNotificationCheckFab;

    public Send_Notification_UserList_Adapter(List<Send_SMS_User_Items> listItems, CounterFab sendNotificationCheckFab, CounterFab selectAllUserFab) {
        this.allItems = listItems;
        this.shownItems = listItems;
        this.sendNotificationCheckFab = sendNotificationCheckFab;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.send_notification_user_items, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Send_SMS_User_Items item = shownItems.get(position);
        holder.tvName.setText(item.getName());
        holder.tvId.setText(item.getId());
        holder.tvMobile.setText(item.getmobileNo());
        // While the photo loads, or if loading fails, the student drawable is shown.
        Glide.with(holder.ivPhoto.getContext()).load(item.getFirstImagePath())
                .apply(new RequestOptions().placeholder(R.drawable.student).error(R.drawable.student)).into(holder.ivPhoto);

        // Detached before setChecked so a recycled holder's old listener does not add or remove
        // the previous row's user.
        holder.cbUser.setOnCheckedChangeListener(null);
        holder.cbUser.setChecked(Send_Notification_Check_User.getIdList().contains(item.getId()));
        holder.cbUser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                List<String> idList = Send_Notification_Check_User.getIdList();
                List<String> noList = Send_Notification_Check_User.getNoList();
                // The id's index is used for both lists, which keeps each id and its number paired
                // when one is removed.
                int index = idList.indexOf(item.getId());
                // Adding only when absent keeps ids unique; unticking an id that is not there
                // changes nothing.
                if (isChecked && index < 0) {
                    idList.add(item.getId());
                    noList.add(item.getmobileNo());
                } else if (!isChecked && index >= 0) {
                    idList.remove(index);
                    noList.remove(index);
                }
                sendNotificationCheckFab.setCount(idList.size());
            }
        });
        // Refreshing the count on each bind lets changes made outside this adapter, such as a
        // select-all, show once rows rebind.
        sendNotificationCheckFab.setCount(Send_Notification_Check_User.getIdList().size());
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    /** Keeps the users whose name or id contains the text, ignoring case; empty text keeps all. */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                // The text is trimmed and lower-cased; names are lower-cased before comparing, ids
                // are compared as they are.
                String term = text == null ? "" : text.toString().trim().toLowerCase();
                List<Send_SMS_User_Items> found = new ArrayList<>();
                // Runs on a worker thread and loops over a copy of allItems, so it does not walk
                // the caller's list directly.
                for (Send_SMS_User_Items item : new ArrayList<>(allItems)) {
                    if (item.getName().toLowerCase().contains(term) || item.getId().contains(term)) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                // An empty search returns allItems itself, e.g. clearing the box restores every
                // row and keeps following the caller's list.
                results.values = term.isEmpty() ? allItems : found;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                // Runs on the main thread; the result replaces the shown rows and the whole list
                // is redrawn.
                shownItems = (List<Send_SMS_User_Items>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvId, tvMobile;
        ImageView ivPhoto;
        CheckBox cbUser;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvUserName);
            tvId = itemView.findViewById(R.id.tvUserId);
            tvMobile = itemView.findViewById(R.id.tvUserMobile);
            ivPhoto = itemView.findViewById(R.id.ivUserPhoto);
            cbUser = itemView.findViewById(R.id.cbUser);
        }
    }
}
