/*
 * Supplies the fragments of a two-page fee screen, choosing the pair by user type. "Student" gets
 * the paid and unpaid parent tabs; any other value gets the teacher not-paid and balance tabs.
 * FragmentStatePagerAdapter calls getItem when a page is first needed, or again after its fragment
 * was destroyed. getCount reports the tab count given by the caller.
 */
package com.zenmeto.spps.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenmeto.spps.Fees_Tab_Parents_Paid;
import com.zenmeto.spps.Fees_Tab_Parents_Unpaid;
import com.zenmeto.spps.Fees_Tab_Teacher_Balance;
import com.zenmeto.spps.Fees_Tab_Teacher_NotPaid;

public class Fees_PagerAdapter extends FragmentStatePagerAdapter {
    /**
     * getItem returns null for any position above 1, so this count should not exceed two.
     */
    int  mNumOfTabs;
    private final ViewPager viewPager;
    private final TabLayout tabLayout;

    String userType;

    /**
     * The pager and tab bar are kept only to pass to the teacher fragments at creation time.
     */
    public Fees_PagerAdapter(@NonNull FragmentManager fm, int NumOfTabs, ViewPager viewPager, final  TabLayout tabLayout,String userType) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.viewPager  = viewPager;
        this.tabLayout  = tabLayout;

        this.userType = userType;
    }

    @Nullable
    @Override
    public Fragment getItem(int position)
    {
        // The comparison is exact and case-sensitive, and a null userType throws here.
        if(userType.equals("Student")) {
            switch (position) {
                case 0:
                    return new Fees_Tab_Parents_Paid();
                case 1:
                    return new Fees_Tab_Parents_Unpaid();
                default:
                    return null;
            }
        }
        else
        {
            switch (position) {
                case 0:
                    // Each teacher tab is given the pager, the tab bar and this adapter through
                    // newInstance on the already created fragment, before it is returned.
                    Fees_Tab_Teacher_NotPaid fees_tab_teacher_notPaid = new Fees_Tab_Teacher_NotPaid();
                    fees_tab_teacher_notPaid.newInstance(viewPager,tabLayout,this);
                    return fees_tab_teacher_notPaid;
                case 1:
                    Fees_Tab_Teacher_Balance fees_tab_teacher_balance  = new Fees_Tab_Teacher_Balance();
                    fees_tab_teacher_balance.newInstance(viewPager,tabLayout,this);
                    return fees_tab_teacher_balance;
                default:
                    return null;
            }
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
