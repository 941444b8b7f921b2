/*
 * Supplies the fragments of the duplicate ID card tab screen to a ViewPager. Position 0 builds a
 * DuplicateId_Tab_Stud_Card_Reg and position 1 a DuplicateId_Tab_Stud_Card_Detail, and each
 * receives the pager, the tab layout and this adapter through newInstance.
 */
package com.zenmeto.spps.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenmeto.spps.DuplicateId_Tab_Stud_Card_Detail;
import com.zenmeto.spps.DuplicateId_Tab_Stud_Card_Reg;

public class DuplicateId_Card_PagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;
    private final ViewPager viewPager;
    private final TabLayout tabLayout;

    public DuplicateId_Card_PagerAdapter(FragmentManager fm, int mNumOfTabs, ViewPager vp, TabLayout tl) {
        super(fm);
        this.mNumOfTabs = mNumOfTabs;
        this.viewPager = vp;
        this.tabLayout = tl;
    }

    /**
     * Builds a new fragment on each call. Positions other than 0 and 1 return null, and getCount
     * returns whatever mNumOfTabs was passed in.
     */
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                DuplicateId_Tab_Stud_Card_Reg student_reg = new DuplicateId_Tab_Stud_Card_Reg();
                student_reg.newInstance(viewPager, tabLayout, this);
                return student_reg;

            case 1:
                DuplicateId_Tab_Stud_Card_Detail student_details = new DuplicateId_Tab_Stud_Card_Detail();
                student_details.newInstance(viewPager, tabLayout, this);
                return student_details;

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
