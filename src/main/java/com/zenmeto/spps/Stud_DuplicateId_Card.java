/*
 * Shows two swipeable tabs for duplicate ID card registration and details, using a ViewPager whose
 * adapter receives the tab count, the pager and the tab layout. Tapping a tab moves the pager, and
 * swiping a page moves the tab indicator, so the two stay in step. The NetworkChangeReceiver
 * component is enabled while the activity is in the foreground and disabled again when it pauses.
 */
package com.zenmeto.spps;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.zenmeto.spps.adapter.DuplicateId_Card_PagerAdapter;
import com.zenmeto.spps.internetConnectivity.NetworkChangeReceiver;

public class Stud_DuplicateId_Card extends BaseActivity implements View.OnClickListener {
    TabLayout tabLayout;
    Fragment f;
    ViewPager viewPager;
    private View v;
    private Toolbar toolbar;
    FloatingActionButton fAttendanceFilterGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stud_duplicateid_card);

        ActivityInfo ai = null;
        try {
            ai = this.getPackageManager()
                    .getActivityInfo(this.getComponentName(),
                            PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String aName = ai.loadLabel(this.getPackageManager()).toString();
        // The title text is the activity's label as registered with the package manager.
        txtActivityName.setText(aName);

        viewPager = findViewById(R.id.pager);

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Duplicate Id Registration"));
        tabLayout.addTab(tabLayout.newTab().setText("Duplicate Id Details"));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabTextColors(ContextCompat.getColorStateList(this, R.color.white));

        // The tab count is read after both tabs are added, so the adapter is built with two pages.
        final DuplicateId_Card_PagerAdapter adapter = new DuplicateId_Card_PagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount(),viewPager,tabLayout);
        viewPager.setAdapter(adapter);
        // This listener and the tab listener below sync in opposite directions; without either
        // one, swipes or taps would leave the tabs and pages out of step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

    /**
     * Disabling the receiver component through the package manager stops it from receiving
     * broadcasts while this screen is not in front, and DONT_KILL_APP keeps the running process
     * alive through the change.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Disable internet Check Onpause
        getPackageManager().
                setComponentEnabledSetting(new ComponentName(this, NetworkChangeReceiver.class),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Enables the receiver again each time the activity returns, undoing the onPause change.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPackageManager().
                setComponentEnabledSetting(new ComponentName(this, NetworkChangeReceiver.class),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

    }
}
