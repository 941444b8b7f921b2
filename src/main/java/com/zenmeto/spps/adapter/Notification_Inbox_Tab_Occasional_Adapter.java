/*
 * Feeds a RecyclerView with occasional notification reports. It has the same list, count and
 * view-type scheme as the attendance adapter: an empty list gives one placeholder row from
 * empty_layout, and a non-empty list gives one notification_report_list_items row per report. The
 * difference is in bindListDetails, where each contact's delivery status is evaluated only inside
 * the branch that finds that contact's number present. A missing number simply hides the block.
 * filterList swaps the list and triggers a full redraw.
 */
package com.zenmeto.spps.adapter;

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

import androidx.recyclerview.widget.RecyclerView;

import com.zenmeto.spps.R;
import com.zenmeto.spps.model.Notification_Report_Items;

import java.util.ArrayList;
import java.util.List;

public class Notification_Inbox_Tab_Occasional_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    Context con;
    /**
     * Current reports. filterList swaps this reference, and the count, view-type and bind methods
     * all read it.
     */
    List<Notification_Report_Items> listItems;
    /**
     * Most recently created normal-row holder. onCreateViewHolder overwrites it on each call and
     * returns it.
     */
    RecyclerView.ViewHolder viewHolder;
    View itemView;
    /**
     * Placeholder view type. It differs from the default type 0 that super.getItemViewType returns
     * for real rows.
     */
    private static final int VIEW_TYPE_EMPTY = 1;


    /**
     * Stores the caller's list itself, not a copy.
     */
    public Notification_Inbox_Tab_Occasional_Adapter(List<Notification_Report_Items> listItems) {
        this.listItems = listItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Reached only when getItemViewType saw an empty list. The placeholder holder is returned
        // at once.
        if (viewType == VIEW_TYPE_EMPTY) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, parent, false);
            return new EmptyViewHolder(itemView);
        } else {
            // Inflated without attaching, because RecyclerView adds the row to the parent itself.
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_report_list_items, parent, false);
            viewHolder = new ViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i) {

        // Only real rows are bound. The placeholder has nothing to bind, and binding it would call
        // get on an empty list.
        if (viewholder instanceof ViewHolder) {
            ((ViewHolder) viewholder).bindListDetails(listItems.get(i));

        }

    }

    @Override
    public int getItemCount() {

        // Reports one item for an empty list so the placeholder can be shown. For example, 5
        // reports give 5 and none gives 1.
        if (listItems.size() > 0) {

            return listItems.size();
        } else
            return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Paired with getItemCount: with no reports, position 0 gets the placeholder type.
        if (listItems.size() == 0) {
            return VIEW_TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }

    /**
     * Takes the filtered list as the new source. notifyDataSetChanged makes RecyclerView recount,
     * recheck view types and rebind every visible row.
     */
    public void filterList(ArrayList<Notification_Report_Items> filteredList) {

        listItems = filteredList;

        notifyDataSetChanged();

    }

    /**
     * Views of one report row. Because holders are recycled, each bind rewrites the texts and sets
     * each contact block to VISIBLE or GONE.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Activity activity = (Activity) con;
        /**
         * Report last bound to this holder. It begins as an empty object.
         */
        Notification_Report_Items listItems = new Notification_Report_Items();

        public ImageButton ivImg;
        public ProgressBar pbImage;
        public TextView txtuserid;
        public TextView txtcontent;
        public TextView txtfathermobileno;
        public TextView txtmothermobileno;
        public TextView guardianmobileno;

        public TextView txtfatherstatus;
        public TextView txtmotherstatus;
        public TextView txtguardianstatus;
        public TextView txtfatherdevmodel;
        public TextView txtmotherdevmodel;
        public TextView txtguarddevmodel;

        public TextView txtCreatedDate;

        public View cardView;

        RelativeLayout FatherRelativeLayout1, MotherRelativeLayout2, guardianRelativeLayout3;

        ImageView IVFatherMob,IVMotherMob,IVGuardianMob;
        public TextView StatusTitle, StatusTitle2, StatusTitle3;


        View view3, view4;
        /**
         * Copied from the report on each bind and read only when the matching number is present.
         */
        String fatherStatus;
        String motherStatus;
        String guardianStatus;


        /**
         * Finds every child view once, when the holder is created.
         */
        public ViewHolder(View v) {
            super(v);

            txtuserid = (TextView) v.findViewById(R.id.tvRegId);
            txtcontent = (TextView) v.findViewById(R.id.tvContent);
            txtfathermobileno = (TextView) v.findViewById(R.id.tvFatherMob);
            txtmothermobileno = (TextView) v.findViewById(R.id.tvMotherMob);
            guardianmobileno = (TextView) v.findViewById(R.id.tvGuardianMob);
            txtfatherdevmodel = (TextView) v.findViewById(R.id.tvFatherMobDevice);
            txtmotherdevmodel = (TextView) v.findViewById(R.id.tvMotherMobDevice);
            txtguarddevmodel = (TextView) v.findViewById(R.id.tvGuardianMobDevice);
            txtCreatedDate = (TextView) v.findViewById(R.id.tvCreatedDate);

            //RelativeLayout

            FatherRelativeLayout1=(RelativeLayout)v.findViewById(R.id.FatherRelativeLayout1);
            MotherRelativeLayout2=(RelativeLayout)v.findViewById(R.id.MotherRelativeLayout2);
            guardianRelativeLayout3=(RelativeLayout)v.findViewById(R.id.guardianRelativeLayout3);

            //ImageView
            IVFatherMob = (ImageView) v.findViewById(R.id.IVFatherMob);
            IVMotherMob = (ImageView) v.findViewById(R.id.IVMotherMob);
            IVGuardianMob = (ImageView) v.findViewById(R.id.IVGuardianMob);

            //TextView
            StatusTitle = v.findViewById(R.id.StatusTitle);
            StatusTitle2 = v.findViewById(R.id.StatusTitle2);
            StatusTitle3 = v.findViewById(R.id.StatusTitle3);


            this.cardView = v;


        }


        /**
         * Text fields are always set. Each contact block is then handled as a unit: it is made
         * visible and given its status when the number exists, or hidden otherwise.
         */
        public void bindListDetails(Notification_Report_Items listItems) {
            this.listItems = listItems;
            txtuserid.setText(listItems.getUser_id());
            txtcontent.setText(listItems.getContent());
            fatherStatus = listItems.getFather_status();
            motherStatus = listItems.getMother_status();
            guardianStatus = listItems.getGuardian_status();
            txtfathermobileno.setText(listItems.getFather_mobileno());
            txtmothermobileno.setText(listItems.getMother_mobileno());
            guardianmobileno.setText(listItems.getGuardian_mobileno());
            txtfatherdevmodel.setText(listItems.getFather_devmodel());
            txtmotherdevmodel.setText(listItems.getMother_devmodel());
            txtguarddevmodel.setText(listItems.getGuard_devmodel());
            txtCreatedDate.setText(listItems.getCreated_Date());

            // The status check sits inside this branch, so a report with no father number never
            // reads fatherStatus. The hidden block keeps whatever icon and label this holder
            // showed before, which stays invisible while the block is GONE.
            if(listItems.getFather_mobileno() != null && !listItems.getFather_mobileno().equals("")){
                FatherRelativeLayout1.setVisibility(View.VISIBLE);
                // Only the exact string "true" counts as delivered. For example, "True" or "1"
                // shows Not Delivered.
                if (fatherStatus.equals("true")) {
                    IVFatherMob.setImageResource(R.drawable.ic_status_send);
                    StatusTitle.setText("Delivered");
                    StatusTitle.setTextColor(Color.parseColor("#447709"));

                } else {
                    IVFatherMob.setImageResource(R.drawable.ic_status_undelivered);
                    StatusTitle.setText("Not Delivered");
                    StatusTitle.setTextColor(Color.parseColor("#bb170b"));

                }
            }
            else {
                FatherRelativeLayout1.setVisibility(View.GONE);
            }

            // Same pattern for the mother: a present number makes the block visible and then sets
            // its status.
            if(listItems.getMother_mobileno() != null && !listItems.getMother_mobileno().equals("")){
                MotherRelativeLayout2.setVisibility(View.VISIBLE);
                if (motherStatus.equals("true")) {
                    IVMotherMob.setImageResource(R.drawable.ic_status_send);
                    StatusTitle2.setText("Delivered");
                    StatusTitle2.setTextColor(Color.parseColor("#447709"));

                } else {
                    IVMotherMob.setImageResource(R.drawable.ic_status_undelivered);
                    StatusTitle2.setText("Not Delivered");
                    StatusTitle2.setTextColor(Color.parseColor("#bb170b"));

                }
            }
            else {
                MotherRelativeLayout2.setVisibility(View.GONE);
            }
            // Same pattern for the guardian's block.
            if(listItems.getGuardian_mobileno() != null && !listItems.getGuardian_mobileno().equals("")){
                guardianRelativeLayout3.setVisibility(View.VISIBLE);
                if (guardianStatus.equals("true")) {
                    IVGuardianMob.setImageResource(R.drawable.ic_status_send);
                    StatusTitle3.setText("Delivered");
                    StatusTitle3.setTextColor(Color.parseColor("#447709"));

                } else {
                    IVGuardianMob.setImageResource(R.drawable.ic_status_undelivered);
                    StatusTitle3.setText("Not Delivered");
                    StatusTitle3.setTextColor(Color.parseColor("#bb170b"));

                }
            }
            else {
                guardianRelativeLayout3.setVisibility(View.GONE);
            }


        }

        @Override
        public void onClick(View v) {

        }

    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
            TextView emptyTextView = (TextView) itemView.findViewById(R.id.emptyTextView);
            emptyTextView.setGravity(Gravity.CENTER);
            // Fixed, centred message shown whenever the occasional list is empty.
            emptyTextView.setText("Notification Occasional Report Not Available");
        }

    }
}
