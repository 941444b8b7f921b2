package com.zenmeto.spps.fragment;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenmeto.spps.Notification_Inbox_Tab_Attendance;
import com.zenmeto.spps.adapter.Notification_PagerAdapter;

/**
 * The inbox's first page: the user's attendance notifications (Notification_Inbox_Tab_Attendance).
 */
public class Notification_Tab extends Notification_Inbox_Tab_Attendance {

    /** Called by the pager with its views; this page does not use them. */
    public void newInstance(ViewPager viewPager, TabLayout tabLayout, Notification_PagerAdapter adapter) {
    }
}
