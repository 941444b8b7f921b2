/*
 * Builds a two-tab screen in which a TabLayout and a ViewPager drive each other. Swiping the pager
 * selects the matching tab, and tapping a tab turns the pager. The pages come from pagerAdapter(),
 * the one method subclasses override; the default gives the attendance fragment first and the
 * occasional one second.
 */
package com.zenmeto.spps;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * The notifications sent, in two tabs: attendance and occasional. Each tab picks its report from
 * the user's role.
 */
public class Notification_Report_Activity extends BaseActivity {

    /**
     * Package-visible so a subclass's pagerAdapter() can use the tabs and pager; both are bound in
     * onCreate before pagerAdapter() is called.
     */
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_tabs);
        txtActivityName.setText(getTitle().toString());

        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Attendance"));
        tabLayout.addTab(tabLayout.newTab().setText("Occasional"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabTextColors(ContextCompat.getColorStateList(this, R.color.white));

        // Must come after the two addTab calls, since an overriding adapter reads
        // tabLayout.getTabCount().
        viewPager.setAdapter(pagerAdapter());
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    /** The two pages, in the order of the tabs. */
    PagerAdapter pagerAdapter() {
        return new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the occasional page; getCount of 2 keeps
                // positions to 0 and 1.
                return position == 0 ? Notification_Tab_Attendance.newInstance("", "") : Notification_Tab_Occasional.newInstance("", "");
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
    }
}
