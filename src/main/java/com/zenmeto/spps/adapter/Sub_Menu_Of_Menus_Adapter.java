/*
 * Presents sub-menu tiles as images and, when one is tapped, starts a screen chosen from three
 * inputs: the sub-menu name given to the constructor, the tapped item's title, and the user type
 * stored in the session. onCreateViewHolder inflates a tile and builds a ViewHolder. That holder
 * reads the session details once and registers itself as the tile's click listener.
 * onBindViewHolder hands it the item at that position so the item is remembered for the click. A
 * tap that matches no branch does nothing.
 */
package com.zenmeto.spps.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmeto.spps.New_Sms_Send;
import com.zenmeto.spps.Notification_Inbox_Activity;
import com.zenmeto.spps.Notification_Report_Activity;
import com.zenmeto.spps.Notification_Send;
import com.zenmeto.spps.R;
import com.zenmeto.spps.SMS_InBox_Tab;
import com.zenmeto.spps.SMS_Report;
import com.zenmeto.spps.model.HomeGrid_Items;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.HashMap;
import java.util.List;

public class Sub_Menu_Of_Menus_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<HomeGrid_Items> menuItems;
    /**
     * onCreateViewHolder sets this just before each ViewHolder is built. The ViewHolder's
     * SessionManager field takes its context from here, so the assignment must come first.
     */
    View v;
    int attCounter = 0;
    /**
     * onClick compares this against "SMS" and "Notification"; any other value makes every tap do
     * nothing.
     */
    String subMenuofMenu;
    RecyclerView.ViewHolder viewHolder;


    public Sub_Menu_Of_Menus_Adapter(List<HomeGrid_Items> menuItems, String subMenuofMenu) {
        this.menuItems = menuItems;
        this.subMenuofMenu = subMenuofMenu;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_sub_menu_items, parent, false);
        viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) holder;
            // Holders are recycled, so binding replaces the item the holder will act on when
            // tapped.
            itemHolder.bindListDetails(menuItems.get(position));
        }

    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title;
        HomeGrid_Items menuItem = new HomeGrid_Items();
        public ImageView menuImage;
        public View cardView;
        /**
         * Field initializers run right after super(itemView), so this uses the adapter's v, which
         * onCreateViewHolder set to the same view just before constructing this holder.
         */
        SessionManager sessionManager = new SessionManager(v.getContext());
        String schoolId, userType, userId;


        public ViewHolder(View itemView) {
            super(itemView);

            // The session is read once per holder, so a session change after the holder is created
            // is not seen by its clicks.
            HashMap<String, String> user = sessionManager.getUserDetails();
            schoolId = user.get("schoolId");

            userType = user.get("userType");
            userId = user.get("userId");

            menuImage = (ImageView) itemView.findViewById(R.id.menuImage);

            this.cardView = itemView;
            // The whole tile is the click target and the holder handles the click itself, so
            // onClick acts on whichever item was last bound.
            cardView.setOnClickListener(this);
        }

        public void bindListDetails(HomeGrid_Items menuItem) {
            this.menuItem = menuItem;
            // The value from getFirstImagePath is used as a drawable resource id.
            menuImage.setImageResource(menuItem.getFirstImagePath());
        }

        @Override
        public void onClick(View view) {
            menuItem.getgridId();
            String itemTitle = menuItem.gettitle();

            // Which screens open depends on the sub menu and on the user's role
            if (subMenuofMenu.equals("SMS")) {
                // Admin and Staff reach all three SMS screens, NonTeachingStaff only Receive and
                // Report, and Student only Receive. Any other title or user type falls through
                // silently, so a Student tapping "SMS Report" opens nothing. All comparisons are
                // exact and case-sensitive.
                if (userType.equals("UserAdmin") || userType.equals("Staff")) {

                    if (itemTitle.equals("SMS Send")) {

                        // This screen is started with no flags, unlike the other targets here.
                        Intent intent = new Intent(view.getContext(), New_Sms_Send.class);
                        view.getContext().startActivity(intent);

                    } else if (itemTitle.equals("SMS Receive")) {
                        Intent intent = new Intent(view.getContext(), SMS_InBox_Tab.class);
                        // With FLAG_ACTIVITY_CLEAR_TOP, if this screen is already in the task, the
                        // screens above it are closed instead of a second copy being stacked on
                        // top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        view.getContext().startActivity(intent);
                    } else if (itemTitle.equals("SMS Report")) {

                        Intent intent = new Intent(view.getContext(), SMS_Report.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        view.getContext().startActivity(intent);


                    }
                } else if (userType.equals("NonTeachingStaff")) {
                    if (itemTitle.equals("SMS Receive")) {
                        Intent intent = new Intent(view.getContext(), SMS_InBox_Tab.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        view.getContext().startActivity(intent);
                    } else if (itemTitle.equals("SMS Report")) {

                        Intent intent = new Intent(view.getContext(), SMS_Report.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        view.getContext().startActivity(intent);


                    }
                } else if (userType.equals("Student")) {

                    if (itemTitle.equals("SMS Receive")) {
                        Intent intent = new Intent(view.getContext(), SMS_InBox_Tab.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        view.getContext().startActivity(intent);
                    }
                }

            } else if (subMenuofMenu.equals("Notification")) {
                // Notifications use the same role split: Admin and Staff get Send, Inbox and
                // Report, while NonTeachingStaff and Student only reach the Inbox.
                if (userType.equals("UserAdmin") || userType.equals("Staff")) {

                    if (itemTitle.equals("Notification Send")) {

                        Intent intent = new Intent(view.getContext(), Notification_Send.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        view.getContext().startActivity(intent);

                    } else if (itemTitle.equals("Notification Inbox")) {
                        Intent intent = new Intent(view.getContext(), Notification_Inbox_Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        view.getContext().startActivity(intent);
                    } else if (itemTitle.equals("Notification Report")) {

                        Intent intent = new Intent(view.getContext(), Notification_Report_Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        view.getContext().startActivity(intent);


                    }
                } else if (userType.equals("NonTeachingStaff")) {
                    if (itemTitle.equals("Notification Inbox")) {
                        Intent intent = new Intent(view.getContext(), Notification_Inbox_Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        view.getContext().startActivity(intent);
                    }
                } else if (userType.equals("Student")) {

                    if (itemTitle.equals("Notification Inbox")) {
                        // Students get the same Inbox screen, launched with the same clear-top
                        // flag.
                        Intent intent = new Intent(view.getContext(), Notification_Inbox_Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        view.getContext().startActivity(intent);
                    }
                }
            }
        }
    }

}
