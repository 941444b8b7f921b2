/*
 * Turns coordinates into a multi-line address string with the platform Geocoder, using at most one
 * match. The context is static, so every instance uses the one passed to the latest constructor.
 * The address field persists between calls and is returned when a lookup fails, null before any
 * success.
 */
package com.zenmeto.spps.gps_service;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GetAddress_From_LatLon {

    private static Context context;
    String address;


    public GetAddress_From_LatLon(Context context) {
        GetAddress_From_LatLon.context = context;
    }

    public String getAddressFromLatLong(double lat, double longi)
    {

        Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        try
        {
            List<Address> results = geocoder.getFromLocation(lat, longi, 1);
            // No address known for these coordinates: keep the previous value
            if (results == null || results.isEmpty()) {
                return address;
            }
            Address fetchedAddres = results.get(0);

            address = "";
            for (int i = 0; i < 1; i++) {
                address += fetchedAddres.getAddressLine(i) + "\n" + fetchedAddres.getThoroughfare();
                address += "\n"  + fetchedAddres.getSubLocality();
                address += ","   + fetchedAddres.getLocality();
                address += ","   + fetchedAddres.getPostalCode();
                address += "\n" + fetchedAddres.getAdminArea();
                address += ","   + fetchedAddres.getCountryName();
            }

            Log.v("IGA", "Address" + address);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // On an I/O failure the user sees a short toast, and the previous address is returned.
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
        }

        return address;
    }


}
