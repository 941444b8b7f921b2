/*
 * Posts the school id to the Get_Staff_List endpoint and, when the reply arrives on the listener,
 * refills two parallel lists owned by the caller, then tells the spinner's adapter to redraw.
 * Nothing is returned. The only results are the changed lists, the adapter notification and
 * toasts, all of which happen later on the callback.
 */
package com.zenmeto.spps.connectivity;

import android.content.Context;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zenmeto.spps.R;
import com.zenmeto.spps.adapter.Std_Div_Filter_Adapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the school's users into spinner lists.
 */
public class User_List_Request {

    /**
     * Used to read the base URL string resource and to show toasts from inside the callbacks.
     */
    private final Context context;

    public User_List_Request(Context context) {
        this.context = context;
    }

    /**
     * Fills the caller's lists in place with the school's staff. Index 0 is the placeholder
     * "Select Staff" with id "0", so a spinner position indexes both lists.
     */
    public void ShowStaffList(final List<String> staffNameList, final List<String> staffIdList, String schoolId,
                              final Std_Div_Filter_Adapter spinnerAdapter) {
        JSONObject object = new JSONObject();
        try {
            // put only throws for a null key or a non-finite number, so this catch is not expected
            // to run. A null schoolId removes the key, so the request goes out without it.
            object.put("School_id", schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint name is appended to the base URL resource. The tag lets pending requests of
        // this kind be found or cancelled by tag.
        AndroidNetworking.post(context.getString(R.string.url) + "Get_Staff_List")
                .addJSONObjectBody(object)
                .setTag("Get_Staff_List")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getString also returns an array value as its JSON text, so this read
                            // works for both reply shapes. Only the exact not-available message
                            // stops here, and it leaves the lists as they were.
                            String responseDetails = response.getString("responseDetails");
                            if (responseDetails.equals("Staff List Not Available.")) {
                                Toast.makeText(context, responseDetails, Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Any other plain message string makes getJSONArray throw, which ends
                            // in the exception toast with the lists untouched.
                            JSONArray jsonArray = response.getJSONArray("responseDetails");
                            // Both lists are cleared and refilled together so index i names the
                            // same person in both. For two staff rows A and B the lists end as
                            // [Select Staff, A, B] and ["0", idA, idB].
                            staffNameList.clear();
                            staffIdList.clear();
                            staffNameList.add("Select Staff");
                            staffIdList.add("0");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                staffNameList.add(jsonObj.getString("User_Name"));
                                staffIdList.add(jsonObj.getString("User_Id"));
                            }
                            spinnerAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            Toast.makeText(context, "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a network or HTTP failure the lists keep their previous contents.
                        Toast.makeText(context, "Error" + anError.getErrorDetail(), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
