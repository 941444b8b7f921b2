/*
 * Reuses the parent's tabs and pager and only swaps the pages for Notification_PagerAdapter, which
 * also receives the logged-in user's role.
 */
package com.zenmeto.spps;

import androidx.viewpager.widget.PagerAdapter;

import com.zenmeto.spps.adapter.Notification_PagerAdapter;
import com.zenmeto.spps.sessionManager.SessionManager;

/**
 * The notifications the logged-in user received: attendance (fragment.Notification_Tab) and
 * occasional (fragment.Announcement_Tab), in the tabs of the report screen.
 */
public class Notification_Inbox_Activity extends Notification_Report_Activity {

    @Override
    PagerAdapter pagerAdapter() {
        // Read from the session here because the parent's onCreate calls this after tabLayout and
        // viewPager are bound.
        String userType = new SessionManager(this).getUserDetails().get("userType");
        return new Notification_PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), viewPager, tabLayout, userType);
    }
}
