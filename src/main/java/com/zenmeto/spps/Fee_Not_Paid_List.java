/*
 * Shows the students with unpaid fees for the filters handed over by Fee_Not_Paid_Filter. onCreate
 * reads the group, standard, division and fee-type extras plus the school id from the session,
 * prepares the RecyclerView, then calls getList. getList posts those values as a JSON body to the
 * fee report service while a blocking progress dialog is shown. On an HTTP 200 reply it turns each
 * row into a Pojo_NotPaid and shows the rows through a new Fee_NotPaid_Adapter.
 */
package com.zenmeto.spps;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONArrayRequestListener;
import com.zenmeto.spps.adapter.Fee_NotPaid_Adapter;
import com.zenmeto.spps.model.Pojo_NotPaid;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Fee_Not_Paid_List extends BaseActivity {

    RecyclerView recycler_feenotpaid;
    String Grp, Std, Div, Feetype, SchoolId;
    /**
     * Reused across replies: each reply clears it before adding rows.
     */
    List<Pojo_NotPaid> FeeList = new ArrayList<>();
    Fee_NotPaid_Adapter fee_notPaid_adapter;
    /**
     * Created for each request in getList and dismissed in both callbacks.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee__not__paid__list);

        PackageManager packageManager = this.getPackageManager();
        ActivityInfo activityInfo = null;
        try {
            activityInfo = packageManager.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final String title = activityInfo.loadLabel(packageManager).toString();
        txtActivityName.setText(title);

        Intent intent = getIntent();
        Grp = intent.getStringExtra("Grpid");
        Std = intent.getStringExtra("Stdid");
        Div = intent.getStringExtra("Divid");
        Feetype = intent.getStringExtra("FeeType");
        // A missing FeeType extra, as when the filter screen's fee-type spinner never reported a
        // pick, becomes "All", the first fee type that screen offers.
        if (Feetype == null) {
            Feetype = "All";
        }

        sessionManager = new SessionManager(getApplicationContext());
        SchoolId = sessionManager.getUserDetails().get("schoolId");

        findViews();
        getList();

    }

    private void getList() {

        // The dialog cannot be closed by back or an outside touch, so the screen stays blocked
        // until one of the two callbacks dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Data Please wait.");
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        JSONObject postData = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a standard or division that was never
            // picked is left out of the body rather than sent as null.
            postData.put("School_Id", SchoolId);
            postData.put("GroupId", Grp);
            postData.put("StdId", Std);
            postData.put("DivId", Div);
            postData.put("FeeType", Feetype);
        } catch (JSONException err) {
            err.printStackTrace();
        }

        // Posts to the FeeReport base plus the method name and expects a JSON array of student
        // rows in reply.
        AndroidNetworking.post(getString(R.string.FeeReport) + "Fee_Not_Paid_Report")
                .addJSONObjectBody(postData)
                .setTag("Fee_Not_Paid_Report")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {


                    @Override
                    public void onResponse(Response response, org.json.JSONArray jsonArray) {
                        progressDialog.dismiss();
                        // The list is emptied before the status is checked.
                        FeeList.clear();

                        try {
                            String str_response = jsonArray.toString();
                            // Only a 200 reply is parsed; for any other status no adapter is set
                            // and no message is shown.
                            if (response.code() == 200) {
                                try {
                                    org.json.JSONArray rows = new org.json.JSONArray(str_response);
                                    for (int i = 0; i < rows.length(); i++) {
                                        JSONObject row = rows.getJSONObject(i);
                                        Pojo_NotPaid pojo_notPaid = new Pojo_NotPaid();
                                        pojo_notPaid.setStudent_Registration_Id(row.getString("Student_Id"));
                                        pojo_notPaid.setStudent_Name(row.getString("Student_Name"));
                                        pojo_notPaid.setStudent_Image(row.getString("Student_Image"));
                                        pojo_notPaid.setStandardName(row.getString("Standard_Name"));
                                        pojo_notPaid.setDivisionName(row.getString("Division_Name"));

                                        // The model's reused fields carry months, paid amount and previous balance
                                        pojo_notPaid.setBlood_Group_Name(row.getString("Months"));
                                        pojo_notPaid.setFather_Moblie_No(row.getString("Paid_Amount"));
                                        pojo_notPaid.setGardian_mob_no(row.getString("Prev_Balance"));

                                        FeeList.add(pojo_notPaid);
                                    }
                                    // A new adapter is built for each reply instead of notifying
                                    // the previous one.
                                    fee_notPaid_adapter = new Fee_NotPaid_Adapter(FeeList);
                                    recycler_feenotpaid.setAdapter(fee_notPaid_adapter);
                                } catch (JSONException err) {
                                    err.printStackTrace();
                                    Toast.makeText(Fee_Not_Paid_List.this, err.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception err) {

                            // Anything else thrown while handling the reply is shown as a toast
                            // with its message.
                            Toast.makeText(Fee_Not_Paid_List.this, err.getMessage(), Toast.LENGTH_LONG).show();
                        }


                    }

                    @Override
                    public void onError(ANError err) {
                        // Network and HTTP errors close the dialog and show the server's error
                        // body.
                        progressDialog.dismiss();
                        Toast.makeText(Fee_Not_Paid_List.this, err.getErrorBody(), Toast.LENGTH_LONG).show();

                    }

                });


    }

    private void findViews() {
        recycler_feenotpaid = findViewById(R.id.recycler_feenotpaid);
        // Vertical list whose own size does not change with its content.
        recycler_feenotpaid.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_feenotpaid.setLayoutManager(linearLayoutManager);
        recycler_feenotpaid.smoothScrollToPosition(0);
    }
}
