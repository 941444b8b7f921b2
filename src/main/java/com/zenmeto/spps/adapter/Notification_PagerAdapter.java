/*
 * Supplies the fragments for the notification pager. Position 0 is a Notification_Tab and position
 * 1 an Announcement_Tab, and each is passed the ViewPager, the TabLayout and this adapter through
 * newInstance. The page count comes from the constructor argument, not from the switch.
 */
package com.zenmeto.spps.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenmeto.spps.fragment.Announcement_Tab;
import com.zenmeto.spps.fragment.Notification_Tab;

public class Notification_PagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;
    String userType;
    private final ViewPager viewPager;
    private final TabLayout tabLayout;

    public Notification_PagerAdapter(FragmentManager fm, int NumOfTabs, ViewPager vPager, TabLayout tabLayout, String user) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.viewPager = vPager;
        this.tabLayout = tabLayout;
        this.userType = user;
    }

    @Override
    public Fragment getItem(int position) {

        // A new fragment is built on each call. FragmentStatePagerAdapter calls this only when it
        // has no existing fragment for that position. Positions other than 0 and 1 return null.
        switch (position) {
            case 0:
                Notification_Tab tab1 = new Notification_Tab();
                tab1.newInstance(viewPager,tabLayout,this);
                return tab1;
            case 1:
                Announcement_Tab tab2 = new Announcement_Tab();
                tab2.newInstance(viewPager,tabLayout,this);
                return tab2;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // The ViewPager asks for this many pages.
        return mNumOfTabs;
    }
}
