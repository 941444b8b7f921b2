/*
 * Builds the fee screen's two tabs above a ViewPager whose pages come from Fees_PagerAdapter, and
 * labels the tabs by the session's user type. Tabs and pages are kept in step in both directions:
 * a swipe moves the tab indicator, and a tapped tab moves the pager. The header text is the
 * activity's manifest label.
 */
package com.zenmeto.spps;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenmeto.spps.adapter.Fees_PagerAdapter;
import com.zenmeto.spps.sessionManager.SessionManager;

/**
 * Two fee tabs share one ViewPager: a student's paid and unpaid fees, or for every other user type
 * a standard/division's students who have not paid and those with a balance.
 */
public class Fees_Tab_Activity extends BaseActivity {
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fees_tab_activity);

        ActivityInfo ai = null;
        try {
            // The activity's manifest entry is looked up only so that its label can be shown as
            // the title.
            ai = this.getPackageManager()
                    .getActivityInfo(this.getComponentName(),
                            PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // loadLabel gives the activity's own label, or the application's label when the activity
        // has none.
        String title = ai.loadLabel(this.getPackageManager()).toString();
        txtActivityName.setText(title);

        sessionManager = new SessionManager(this);
        // A null userType, or any value other than exactly "Student", gets the Not Paid and
        // Balance tabs, because the comparison below is written on the constant and so is
        // null-safe.
        String userType = sessionManager.getUserDetails().get("userType");

        viewPager = findViewById(R.id.pager);

        tabLayout = findViewById(R.id.tab_layout);
        // Tab order must match the page order of Fees_PagerAdapter, which picks its pages by the
        // same exact "Student" match.
        if ("Student".equals(userType)) {
            tabLayout.addTab(tabLayout.newTab().setText("Paid"));
            tabLayout.addTab(tabLayout.newTab().setText("Unpaid"));
        } else {
            tabLayout.addTab(tabLayout.newTab().setText("Not Paid"));
            tabLayout.addTab(tabLayout.newTab().setText("Balance"));
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabTextColors(ContextCompat.getColorStateList(this, R.color.white));

        // The tab count is always 2 here. The adapter also receives the pager, the tabs and
        // userType so it can choose which pages to build.
        final Fees_PagerAdapter adapter = new Fees_PagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount(), viewPager, tabLayout, userType);
        viewPager.setAdapter(adapter);
        // This listener only moves the tab indicator when the page is swiped. The tab listener
        // below does the reverse, and without it a tapped tab would not change the page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
