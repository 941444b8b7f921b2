/*
 * Shows notification report records in a RecyclerView, one card per record with user id, content
 * and creation date, plus a mobile number, device model and delivery status for father, mother and
 * guardian. When the list is empty, getItemCount and getItemViewType both report a single
 * placeholder position, so onCreateViewHolder inflates the placeholder layout and onBindViewHolder
 * leaves it alone. For real positions the record is handed to the card holder's bindListDetails.
 * That method sets all three status lines first and then hides each contact's row whose number is
 * missing. filterList swaps in a new list and redraws every row.
 */
package com.zenmeto.spps.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeto.spps.R;
import com.zenmeto.spps.model.Notification_Report_Items;

import java.util.ArrayList;
import java.util.List;

public class Notification_Report_Tab_Attendance_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list being shown. The constructor and filterList store the caller's list reference
     * itself, so count, type and binding all follow whatever that list holds at the next refresh.
     */
    List<Notification_Report_Items> listItems;
    /**
     * Holds the view from the latest onCreateViewHolder call. Each call overwrites it, so it does
     * not belong to any particular row.
     */
    View itemView;
    Context con;
    /**
     * View type of the placeholder row. It has to differ from 0, the type the base adapter returns
     * for every ordinary row, or RecyclerView would reuse a placeholder holder as a card or the
     * other way round.
     */
    private static final int VIEW_TYPE_EMPTY = 1;
    /**
     * The latest card holder created. Like itemView, it is overwritten on each card creation.
     */
    RecyclerView.ViewHolder viewHolder;

    public Notification_Report_Tab_Attendance_Adapter(List<Notification_Report_Items> listItems) {
        this.listItems = listItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is chosen only by view type. Both layouts are inflated with attachToRoot
        // false so that RecyclerView can attach them itself.
        if (viewType == VIEW_TYPE_EMPTY) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.empty_layout, parent, false);
            return new EmptyViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.notification_report_list_items, parent, false);

            viewHolder = new ViewHolder(itemView);
            return viewHolder;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type check keeps the placeholder from being bound. With an empty list, position 0
        // has no record, and listItems.get(0) would throw IndexOutOfBoundsException.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindListDetails(listItems.get(position));
        }
    }

    // An empty list still shows one placeholder row
    @Override
    public int getItemCount() {
        if (listItems.size() > 0)
            return listItems.size();
        else
            return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // This must agree with getItemCount, since both read listItems.size(). An empty list gives
        // one position of type 1; a list of 3 records gives positions 0 to 2, each of type 0.
        if (listItems.size() == 0) {
            return VIEW_TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }

    /**
     * Holder for the placeholder row. Its centred message is set once at creation because
     * onBindViewHolder never binds it.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
            TextView emptyTextView = view.findViewById(R.id.emptyTextView);
            emptyTextView.setGravity(Gravity.CENTER);
            emptyTextView.setText("Notification Attendance Report Not Available");
        }
    }

    /**
     * Card holder for one record. Being an inner class, it can read the adapter's con field, and
     * it looks up every child view once in the constructor so that binding does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        Activity activity = (Activity) con;
        public TextView txtuserid, txtcontent, txtfathermobileno, txtmothermobileno, guardianmobileno,
                txtfatherdevmodel, txtmotherdevmodel,txtguarddevmodel, txtCreatedDate;
        public TextView txtfatherstatus,txtmotherstatus,txtguardianstatus;
        RelativeLayout FatherRelativeLayout1,MotherRelativeLayout2,guardianRelativeLayout3;
        /**
         * The record last bound to this card, or a fresh empty record before the first bind.
         * Inside this class the name hides the adapter's list of the same name.
         */
        Notification_Report_Items listItems = new Notification_Report_Items();
        public View cardView;
        View footerView;
        View dividerView;
        public ImageButton ivImg;
        /**
         * Raw status strings copied from the record on each bind, then tested against "true"
         * below.
         */
        String fatherStatus ,motherStatus ,guardianStatus;
        public ProgressBar pbImage;
        ImageView IVFatherMob,IVMotherMob,IVGuardianMob;
        TextView  StatusTitle,StatusTitle2,StatusTitle3;

        public ViewHolder(View cardView) {
            super(cardView);
            txtuserid = cardView.findViewById(R.id.tvRegId);
            txtcontent = cardView.findViewById(R.id.tvContent);

            txtfathermobileno = cardView.findViewById(R.id.tvFatherMob);
            txtmothermobileno = cardView.findViewById(R.id.tvMotherMob);
            guardianmobileno = cardView.findViewById(R.id.tvGuardianMob);

            txtfatherdevmodel = cardView.findViewById(R.id.tvFatherMobDevice);
            txtmotherdevmodel = cardView.findViewById(R.id.tvMotherMobDevice);
            txtguarddevmodel = cardView.findViewById(R.id.tvGuardianMobDevice);

            txtCreatedDate = cardView.findViewById(R.id.tvCreatedDate);

            FatherRelativeLayout1 = cardView.findViewById(R.id.FatherRelativeLayout1);
            MotherRelativeLayout2 = cardView.findViewById(R.id.MotherRelativeLayout2);
            guardianRelativeLayout3 = cardView.findViewById(R.id.guardianRelativeLayout3);

            IVFatherMob = cardView.findViewById(R.id.IVFatherMob);
            IVMotherMob = cardView.findViewById(R.id.IVMotherMob);
            IVGuardianMob = cardView.findViewById(R.id.IVGuardianMob);

            StatusTitle = (TextView) cardView.findViewById(R.id.StatusTitle);
            StatusTitle2 = (TextView) cardView.findViewById(R.id.StatusTitle2);
            StatusTitle3= (TextView) cardView.findViewById(R.id.StatusTitle3);

            this.cardView = cardView;
        }

        /**
         * Writes every text field straight from the record, then sets each contact's status icon,
         * label and colour, and finally its row visibility. Status is set for all three contacts
         * even when the row will be hidden.
         */
        public void bindListDetails(Notification_Report_Items listItems) {
            this.listItems = listItems;
            txtuserid.setText(listItems.getUser_id());
            txtcontent.setText(listItems.getContent());
            fatherStatus=listItems.getFather_status();
            motherStatus=listItems.getMother_status();
            guardianStatus=listItems.getGuardian_status();
            txtfathermobileno.setText(listItems.getFather_mobileno());
            txtmothermobileno.setText(listItems.getMother_mobileno());
            guardianmobileno.setText(listItems.getGuardian_mobileno());
            txtfatherdevmodel.setText(listItems.getFather_devmodel());
            txtmotherdevmodel.setText(listItems.getMother_devmodel());
            txtguarddevmodel.setText(listItems.getGuard_devmodel());
            txtCreatedDate.setText(listItems.getCreated_Date());

            // Only the exact string "true" counts as delivered. For example, "True" or "1" takes
            // the Not Delivered branch. The mother and guardian checks below use the same test.
            if (fatherStatus.equals("true")) {
                IVFatherMob.setImageResource(R.drawable.ic_status_send);
                StatusTitle.setText("Delivered");
                StatusTitle.setTextColor(Color.parseColor("#447709"));
            } else {
                IVFatherMob.setImageResource(R.drawable.ic_status_undelivered);
                StatusTitle.setText("Not Delivered");
                StatusTitle.setTextColor(Color.parseColor("#bb170b"));
            }
            if (motherStatus.equals("true")) {
                IVMotherMob.setImageResource(R.drawable.ic_status_send);
                StatusTitle2.setText("Delivered");
                StatusTitle2.setTextColor(Color.parseColor("#447709"));
            } else {
                IVMotherMob.setImageResource(R.drawable.ic_status_undelivered);
                StatusTitle2.setText("Not Delivered");
                StatusTitle2.setTextColor(Color.parseColor("#bb170b"));
            }
            if (guardianStatus.equals("true")) {
                IVGuardianMob.setImageResource(R.drawable.ic_status_send);
                StatusTitle3.setText("Delivered");
                StatusTitle3.setTextColor(Color.parseColor("#447709"));
            } else {
                IVGuardianMob.setImageResource(R.drawable.ic_status_undelivered);
                StatusTitle3.setText("Not Delivered");
                StatusTitle3.setTextColor(Color.parseColor("#bb170b"));
            }

            // Hide the rows of contacts without a mobile number
            if (listItems.getFather_mobileno()==null || listItems.getFather_mobileno().equals(""))
            {
                FatherRelativeLayout1.setVisibility(View.GONE);
            } else {
                // Setting VISIBLE back matters because holders are recycled. A card whose previous
                // record had no father number would otherwise keep this row gone for the next
                // record.
                FatherRelativeLayout1.setVisibility(View.VISIBLE);
            }
            if (listItems.getMother_mobileno()==null || listItems.getMother_mobileno().equals(""))
            {
                MotherRelativeLayout2.setVisibility(View.GONE);
            } else {
                MotherRelativeLayout2.setVisibility(View.VISIBLE);
            }
            if (listItems.getGuardian_mobileno()==null || listItems.getGuardian_mobileno().equals(""))
            {
                guardianRelativeLayout3.setVisibility(View.GONE);
            } else {
                guardianRelativeLayout3.setVisibility(View.VISIBLE);
            }

        }
        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Replaces the shown list with filteredList itself and redraws all rows. If filteredList is
     * empty, the placeholder returns, because count and type are recomputed from the new list.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void filterList(ArrayList<Notification_Report_Items> filteredList) {
        listItems = filteredList;
        notifyDataSetChanged();
    }

}
