/*
 * Builds a fixed three-tile grid for the subMenu extra: send, receive or inbox, and report,
 * numbered 1 to 3. Sub_Menu_Of_Menus_Adapter gets the tiles and the subMenu text and handles taps.
 */
package com.zenmeto.spps;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeto.spps.adapter.Sub_Menu_Of_Menus_Adapter;
import com.zenmeto.spps.model.HomeGrid_Items;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-menu of a Home tile: the send, inbox and report screens of "Notification" or "SMS"
 * (extra subMenu). Sub_Menu_Of_Menus_Adapter opens the one tapped, as the user's role allows.
 */
public class Sub_Menu_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_menu);
        // The extra must be present, since equals on a null subMenu would throw. Any value other
        // than "SMS" gets the Notification label and icon for tile 2.
        String subMenu = getIntent().getStringExtra("subMenu");
        txtActivityName.setText(subMenu);

        boolean sms = subMenu.equals("SMS");
        List<HomeGrid_Items> items = new ArrayList<>();
        // Tiles 1 and 3 build their labels from subMenu; e.g. "SMS" gives "SMS Send" and "SMS
        // Report".
        items.add(new HomeGrid_Items(1, subMenu + " Send", R.drawable.ic_menu_send));
        items.add(new HomeGrid_Items(2, sms ? "SMS Receive" : "Notification Inbox", sms ? R.drawable.ic_menu_receive : R.drawable.ic_menu_inbox));
        items.add(new HomeGrid_Items(3, subMenu + " Report", R.drawable.ic_menu_report));

        RecyclerView recyclerView = findViewById(R.id.subMenuRecyclerView);
        // Three columns, so the three tiles sit in a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new Sub_Menu_Of_Menus_Adapter(items, subMenu));
    }
}
