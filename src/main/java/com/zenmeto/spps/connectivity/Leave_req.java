/*
 * Posts the school and user ids as a JSON body to the Own_Leave_List endpoint and turns the reply
 * into Leave_Items in a list the caller and its adapter share. The reply's responseDetails field
 * is either a text message meaning no leave or an array of entries; both successful outcomes end
 * with the list rebuilt and the adapter notified.
 */
package com.zenmeto.spps.connectivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zenmeto.spps.R;
import com.zenmeto.spps.model.Leave_Items;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads leave entries from the server.
 */
public class Leave_req {

    private final Context context;

    public Leave_req(Context context) {
        this.context = context;
    }

    /**
     * Replaces the caller's list with the user's own leave entries and refreshes the adapter. The
     * given dialog is dismissed when the answer arrives, whatever it is.
     */
    public void OwnLeaveList(final List<Leave_Items> listItems, RecyclerView recyclerView, final RecyclerView.Adapter adapter,
                             String schoolId, String userId, final ProgressDialog progressDialog) {
        JSONObject object = new JSONObject();
        try {
            object.put("School_id", schoolId);
            object.put("User_Id", userId);
        } catch (JSONException e) {
            // A failure here is only logged and the request is still sent.
            e.printStackTrace();
        }
        AndroidNetworking.post(context.getString(R.string.url) + "Own_Leave_List")
                .addJSONObjectBody(object)
                .setTag("Own_Leave_List")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed unconditionally, so progressDialog must not be null.
                        progressDialog.dismiss();
                        // Cleared before parsing so a no-leave answer or a parse failure shows an
                        // empty list, not the last load.
                        listItems.clear();
                        try {
                            // getString also accepts an array, returning its JSON text, which
                            // cannot equal the message, so an array reply falls through to the
                            // else branch.
                            String responseDetails = response.getString("responseDetails");
                            if (responseDetails.equals("Leave List Not Available.")) {
                                Toast.makeText(context, responseDetails, Toast.LENGTH_LONG).show();
                            } else {
                                // Any other text in responseDetails makes this throw, which lands
                                // in the catch below.
                                JSONArray jsonArray = response.getJSONArray("responseDetails");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                    Leave_Items item = new Leave_Items();
                                    item.setLeaveType(jsonObj.getString("Leave_Type"));
                                    item.setFromDate(jsonObj.getString("From_Date"));
                                    item.setToDate(jsonObj.getString("To_Date"));
                                    item.setNoOfDays(jsonObj.getString("No_Of_Days"));
                                    item.setReason(jsonObj.getString("Reason"));
                                    item.setStatus(jsonObj.getString("Status"));
                                    listItems.add(item);
                                }
                            }
                        } catch (JSONException e) {
                            // The toast shows the parse error; entries added before it stay in the
                            // list.
                            Toast.makeText(context, "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Reached on every successful reply, including the no-leave and
                        // parse-failure cases.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a network error the list is left as it was and the adapter is not
                        // notified.
                        progressDialog.dismiss();
                        Toast.makeText(context, "Error" + anError.getErrorDetail(), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
