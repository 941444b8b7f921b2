/*
 * Posts a school's SMS report query and loads the reply into a list that backs a RecyclerView. The
 * query covers a caller-given start date through today. A progress dialog shows while the request
 * runs. The reply's JSON array replaces the list's contents item by item, and the caller's adapter
 * is then refreshed. Error replies, and non-200 codes, leave the list as it was and only show a
 * short message.
 */
package com.zenmeto.spps.connectivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONArrayRequestListener;
import com.zenmeto.spps.R;
import com.zenmeto.spps.adapter.SMS_Report_Tab_Occasional_Adapter;
import com.zenmeto.spps.model.SMS_Report_Items;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SMS_Report_Request {
    /**
     * Static, so every instance shares it; each constructor call overwrites it, and the toasts in
     * pending callbacks use whichever context was stored last.
     */
    private static Context context;
    private static List<SMS_Report_Items> ItemsArrayForAsyncTaskAtt;
    private static RecyclerView recyclerViewForAsyncTaskAtt;
    private static RecyclerView.Adapter adapterForAsyncTaskAtt;
    private static ProgressDialog progressDialog;
    private static ProgressDialog progressdialog;
    /**
     * Per-instance copies of the last call's arguments; FromDate is sent unchanged as Start_Date.
     */
    String FromDate,userid,usertype;

    public SMS_Report_Request(Context context) {
        this.context = context;
    }

    /**
     * The context given to the constructor must be an Activity, or the cast below throws before
     * any request is sent.
     */
    public void GetSMSReport(List<SMS_Report_Items> smsReportItemsList, RecyclerView Recyclerview, SMS_Report_Tab_Occasional_Adapter mAdapter, String SchoolID, String fromdate, String orgType, String BankType,String UserId,String UserType) {
        // The list, view and adapter also go to static fields, but each reply fills the list and
        // tells the adapter passed to its own call.
        ItemsArrayForAsyncTaskAtt = smsReportItemsList;
        adapterForAsyncTaskAtt = mAdapter;
        recyclerViewForAsyncTaskAtt = Recyclerview;
        userid=UserId;
        usertype=UserType;
        FromDate=fromdate;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        // Each reply closes its own request's dialog, and leaves it once its screen is destroyed
        // (the window is gone with it).
        final ProgressDialog dialog = progressDialog;
        final Activity screen = (Activity) context;
        // The base address comes from a string resource, and the endpoint name is appended
        // directly, so the resource must end with a separator.
        String URL=context.getString(R.string.url_sms_122_temp)+"Get_Student_Sms_Report";
        JSONObject jsonObject = new JSONObject();
        // End_Date is always the device's current date in its default time zone, written as
        // two-digit day, two-digit month and four-digit year, separated by slashes; only
        // Start_Date's format depends on the caller.
        String todaysdate = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());

        // If any put fails, the later fields stay unset and the request is still sent with a
        // partial body.
        try {
            jsonObject.put("School_Id", SchoolID);
            jsonObject.put("Start_Date", FromDate);
            jsonObject.put("End_Date", todaysdate);
            jsonObject.put("User_Id", userid);
            jsonObject.put("User_Type", usertype);
            Log.d("djgsdfsdfsf", String.valueOf(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(URL)
                .addJSONObjectBody(jsonObject)
                .setTag("Get_Student_Sms_Report")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
                    @Override
                    public void onResponse(Response response, JSONArray Jresponse) {
                        if (!screen.isDestroyed()) {
                            dialog.dismiss();
                        }
                        // Code 400 and every other non-200 code show the same message and leave
                        // the list untouched, because it is cleared only on 200.
                        if (response.code() == 400) {
                            Toast.makeText(context, "No Records Found!!", Toast.LENGTH_SHORT).show();
                        } else {
                            if (response.code() == 200) {
                                String Array_response = Jresponse.toString();
                                // Cleared before parsing, so if a field is missing partway
                                // through, the list keeps only the items parsed so far and the
                                // adapter is not notified.
                                smsReportItemsList.clear();
                                try {
                                    JSONArray jsonArray = new JSONArray(Array_response);
                                    for (int k = 0; k < jsonArray.length(); k++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(k);
                                        SMS_Report_Items smsreport = new SMS_Report_Items();
                                        // getString throws if a key is absent, which ends the
                                        // loop; non-string values come back in their string form.
                                        String id = jsonObject.getString("Id");
                                        String sms_Type= jsonObject.getString("SMS_Type");
                                        String text_msg= jsonObject.getString("Text_Msg");
                                        String sentat= jsonObject.getString("sentAt_String");
                                        String statusName= jsonObject.getString("Status_name");
                                        String to= jsonObject.getString("to");
                                        // Every "T" is replaced, so a timestamp like "dateTtime"
                                        // becomes "date time".
                                        smsreport.setDate(sentat.replace("T", " "));
                                        smsreport.setsms(text_msg);
                                        smsreport.setmsgType(sms_Type);
                                        smsreport.setId(id);
                                        smsreport.setsmsStatus(statusName);
                                        smsreport.setmobileNo(to);
                                        smsReportItemsList.add(smsreport);
                                    }


                                    // Reached only when every element parsed, so the view
                                    // refreshes once per full reply.
                                    mAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();


                                }
                            }
                            else
                            {
                                Toast.makeText(context, "No Records Found!!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        // Failures the library reports here show the same message as an empty
                        // result, and the list keeps its previous items.
                        if (!screen.isDestroyed()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(context, "No Records Found!!", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
