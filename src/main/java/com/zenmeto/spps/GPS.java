/*
 * Reads one position's fields from the launching intent's extras and fills four text views. It
 * parses the latitude and longitude strings as doubles to look up an address through
 * GetAddress_From_LatLon.
 */
package com.zenmeto.spps;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zenmeto.spps.gps_service.GetAddress_From_LatLon;

/**
 * Shows one recorded outwork position, as handed on by GPS_Staff_Outwork_List: the staff member,
 * the date and time, the coordinates and the address found for them.
 */
public class GPS extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps);
        txtActivityName.setText(getTitle().toString());

        Intent intent = getIntent();
        // The coordinates arrive as strings and are shown as given. They are parsed only for the
        // address lookup, and parseDouble throws on a null or non-numeric value.
        String lat = intent.getStringExtra("stafflat");
        String lon = intent.getStringExtra("stafflong");
        ((TextView) findViewById(R.id.txtStaffName)).setText(intent.getStringExtra("staffName"));
        ((TextView) findViewById(R.id.txtLocDateTime)).setText(intent.getStringExtra("stafflocdate") + "  " + intent.getStringExtra("staffloctime"));
        ((TextView) findViewById(R.id.txtLatLong)).setText(lat + ", " + lon);
        ((TextView) findViewById(R.id.txtAddress)).setText(
                new GetAddress_From_LatLon(this).getAddressFromLatLong(Double.parseDouble(lat), Double.parseDouble(lon)));
    }
}
