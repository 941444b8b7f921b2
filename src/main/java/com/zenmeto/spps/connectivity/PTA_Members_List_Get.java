/*
 * Shows its own progress dialog, posts the school and group ids as JSON to get_pta_members_list,
 * and rebuilds the caller's list from the reply before notifying the adapter. When that adapter is
 * PTA_Mem_Adapter_Secondary, the notify makes it reapply its search and republish the ticked
 * members.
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
import com.zenmeto.spps.model.PTA_Member_Items;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Loads the school's PTA members, of one school group or of all ("0"), into the caller's list.
 */
public class PTA_Members_List_Get {

    private final Context context;

    public PTA_Members_List_Get(Context context) {
        this.context = context;
    }

    public void showSecondaryPtaMenList(final List<PTA_Member_Items> items, RecyclerView recyclerView, final RecyclerView.Adapter adapter,
                                        String schoolId, String groupId) {
        // The dialog is created and shown here, so callers do not pass one.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.progress_msg));
        progressDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("School_id", schoolId);
            object.put("Group_Id", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(context.getString(R.string.url) + "get_pta_members_list")
                .addJSONObjectBody(object)
                .setTag("get_pta_members_list")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        // Cleared first, so a no-data reply or a parse failure leaves an empty
                        // list rather than the previous load.
                        items.clear();
                        try {
                            // responseDetails is either this message or an array; getString turns
                            // an array into its JSON text, which does not match, so arrays reach
                            // the else branch.
                            if (response.getString("responseDetails").equals("No Data Found")) {
                                Toast.makeText(context, "PTA Members Not Available", Toast.LENGTH_SHORT).show();
                            } else {
                                // Any other message text makes this throw and ends in the catch
                                // below.
                                JSONArray jsonArray = response.getJSONArray("responseDetails");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                    // Each load builds new item objects, so a tick set on an item
                                    // from an earlier load is not carried over.
                                    PTA_Member_Items item = new PTA_Member_Items();
                                    item.setMemberName(jsonObj.getString("memberName"));
                                    item.setMobileNo(jsonObj.getString("mobileNo"));
                                    item.setPost(jsonObj.getString("post"));
                                    item.setStudentId(jsonObj.getString("studentId"));
                                    item.setStudentName(jsonObj.getString("studentName"));
                                    item.setStandard(jsonObj.getString("standard"));
                                    item.setDivision(jsonObj.getString("division"));
                                    items.add(item);
                                }
                            }
                        } catch (JSONException e) {
                            // Items parsed before the failure stay in the list.
                            Toast.makeText(context, "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Called after the no-data outcome, the parsed outcome and a parse failure
                        // alike.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A network error leaves the list and the adapter untouched.
                        progressDialog.dismiss();
                        Toast.makeText(context, "Error" + anError.getErrorDetail(), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
