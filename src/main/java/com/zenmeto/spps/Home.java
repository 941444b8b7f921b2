/*
 * Registers this activity as the click handler of every tile, then hides the staff-only subset for
 * a student. onClick checks the clicked view's id against each tile and starts the matching
 * screen. It passes extras where the target needs them: a sub-menu name, or the user's own staff
 * id for outwork. userType is read once from the session and decides both which tiles show and
 * which homework list opens.
 */
package com.zenmeto.spps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenmeto.spps.sessionManager.SessionManager;

/**
 * The main menu shown after login. Each tile opens one area of the app; the tiles for school
 * administration are hidden from a student.
 */
public class Home extends BaseActivity {

    String userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        txtActivityName.setText(getTitle().toString());
        sessionManager = new SessionManager(this);
        userType = sessionManager.getUserDetails().get("userType");

        // Every id here must exist in activity_home, because each findViewById result is used
        // without a check.
        int[] tiles = {R.id.tile_fees, R.id.tile_fee_tabs, R.id.tile_homework, R.id.tile_notification, R.id.tile_sms,
                R.id.tile_mark_entry, R.id.tile_staff_details, R.id.tile_pta, R.id.tile_duplicate_id, R.id.tile_outwork, R.id.tile_leave};
        // These are a subset of tiles. Hidden tiles keep their listeners but cannot be tapped
        // while GONE.
        int[] staffOnly = {R.id.tile_fees, R.id.tile_mark_entry, R.id.tile_staff_details, R.id.tile_pta, R.id.tile_duplicate_id, R.id.tile_outwork};
        for (int tile : tiles) {
            findViewById(tile).setOnClickListener(this);
        }
        // Only the exact type "Student" hides tiles; every other type sees all eleven.
        if (userType.equals("Student")) {
            for (int tile : staffOnly) {
                findViewById(tile).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, but each id matches at most one tile, so one click starts
        // one screen.
        if (v.getId() == R.id.tile_fees) {
            startActivity(new Intent(this, Fees_New.class));
        }
        if (v.getId() == R.id.tile_mark_entry) {
            startActivity(new Intent(this, Mark_Entry_Filter.class));
        }
        if (v.getId() == R.id.tile_outwork) {
            // The admin picks any staff member; other staff see their own positions.
            Intent intent = new Intent(this, GPS_Staff_Outwork_List.class);
            // Only "UserAdmin" opens the list without extras; every other type is pinned to its
            // own userId as staffid.
            if (!userType.equals("UserAdmin")) {
                intent.putExtra("imfrom", "myoutwork").putExtra("staffid", sessionManager.getUserDetails().get("userId"));
            }
            startActivity(intent);
        }
        if (v.getId() == R.id.tile_leave) {
            startActivity(new Intent(this, Leave_List_Own.class));
        }
        if (v.getId() == R.id.tile_staff_details) {
            startActivity(new Intent(this, Staff_Details.class));
        }
        if (v.getId() == R.id.tile_pta) {
            startActivity(new Intent(this, PTA_Members_Tab.class));
        }
        if (v.getId() == R.id.tile_duplicate_id) {
            startActivity(new Intent(this, Stud_DuplicateId_Card.class));
        }
        if (v.getId() == R.id.tile_notification) {
            // Notification and SMS share one activity, and the subMenu extra tells it which menu
            // to show.
            startActivity(new Intent(this, Sub_Menu_Activity.class).putExtra("subMenu", "Notification"));
        }
        if (v.getId() == R.id.tile_sms) {
            startActivity(new Intent(this, Sub_Menu_Activity.class).putExtra("subMenu", "SMS"));
        }
        if (v.getId() == R.id.tile_fee_tabs) {
            startActivity(new Intent(this, Fees_Tab_Activity.class));
        }
        if (v.getId() == R.id.tile_homework) {
            // A student gets the parent list; every other type gets the teacher list with its
            // filters.
            startActivity(new Intent(this, userType.equals("Student") ? Homework_List_Parents.class : Homework_List_Teacher.class));
        }
    }
}
