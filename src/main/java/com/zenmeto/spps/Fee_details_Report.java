/*
 * Shows the result of a fee-details search. The filter values arrive as intent extras and go out
 * in one JSON request, and each returned student becomes a Pojo_Fee_report row in a RecyclerView.
 * A modal progress dialog covers the request and is closed on both success and error. The adapter
 * is given the same filter values along with the rows.
 */
package com.zenmeto.spps;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONArrayRequestListener;
import com.zenmeto.spps.adapter.Fee_Report_Adapter;
import com.zenmeto.spps.model.Pojo_Fee_report;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fee_details_Report extends BaseActivity implements View.OnClickListener {

    RecyclerView Rec_feedetailsreport;
    Fee_Report_Adapter fee_report_adapter;
    Pojo_Fee_report pojo_fee_report;
    LinearLayoutManager linearLayoutManager;
    ProgressDialog progressDialog;
    private View v;

    /**
     * Rows are appended here. The single request made from onCreate adds to this list without
     * clearing it.
     */
    ArrayList<Pojo_Fee_report> FeeList = new ArrayList<>();

    String Id_pay = "";
    String imFrom = "";

    // Variable Id
    String Id_Orderby = "", FromDate = "", ToDate = "", Id_Std = "", Id_Div = "", Id_Grp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fees_details_report);

        ActivityInfo activityInfo = null;
        try {
            activityInfo = getPackageManager().getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String title = activityInfo.loadLabel(getPackageManager()).toString();
        // The title is the activity's label from the manifest.
        txtActivityName.setText(title);


        // Get the intent that started this activity
        Intent intent = getIntent();
        // Get the Intent's extras
        Id_Grp = intent.getStringExtra("grpid");
        // Each of these extras is null if the launching intent did not set it, and it is sent as
        // is.
        Id_Std = intent.getStringExtra("stdid");
        Id_Div = intent.getStringExtra("divid");
        Id_Orderby = intent.getStringExtra("Id_orderby");
        Id_pay = intent.getStringExtra("Id_paymenttype");
        FromDate = intent.getStringExtra("fromdate");
        ToDate = intent.getStringExtra("todate");
        pojo_fee_report = new Pojo_Fee_report();
        findViews();

        sessionManager = new SessionManager(Fee_details_Report.this);
        HashMap<String, String> user = sessionManager.getUserDetails();
        // schoolId and sessionManager are declared outside this class. schoolId must be set before
        // the request below is built.
        schoolId = user.get("schoolId");

        // This must come after findViews, because the response sets the adapter on the
        // RecyclerView.
        getPaidFeeStudList();
    }

    private void getPaidFeeStudList() {
        progressDialog = new ProgressDialog(Fee_details_Report.this);
        progressDialog.setMessage("Please Wait..");
        progressDialog.show();
        // Once these are set, the user cannot dismiss the dialog; only the response or error
        // callbacks close it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        String url = getString(R.string.FeeReport) + "Fee_Details_Report";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("School_Id", schoolId);
            jsonObject.put("FromDate", FromDate);
            jsonObject.put("ToDate", ToDate);
            jsonObject.put("GroupID", Id_Grp);
            jsonObject.put("StandardID", Id_Std);
            jsonObject.put("DivisionID", Id_Div);
            // The keys must match the server's names exactly, spelling included, for the filters
            // to apply.
            jsonObject.put("PaymnetMode", Id_pay);
            jsonObject.put("OrderBy", Id_Orderby);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject)
                .setTag("Fee_Details_Report")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onResponse(Response response, JSONArray array) {
                        progressDialog.dismiss();
                        // A 400 status is shown as no data; any other status reaching this
                        // callback is parsed as a student array.
                        if (response.code() == 400) {
                            Toast.makeText(Fee_details_Report.this, "No Data Found! ", Toast.LENGTH_SHORT).show();
                        } else {
                            String students = array.toString();
                            try {
                                JSONArray studentArray = new JSONArray(students);
                                for (int i = 0; i < studentArray.length(); i++) {
                                    JSONObject jsonObject = studentArray.getJSONObject(i);
                                    Pojo_Fee_report feeReport = new Pojo_Fee_report();
                                    // A row missing any of these keys throws, which stops the loop
                                    // before the adapter is created, so no rows are shown.
                                    feeReport.setStudentId(jsonObject.getString("StudentId"));
                                    feeReport.setStandard(jsonObject.getString("StandardName"));
                                    feeReport.setDivision(jsonObject.getString("Division"));
                                    feeReport.setName(jsonObject.getString("StudentName"));
                                    feeReport.setStudentImage(jsonObject.getString("StudentImage"));
                                    FeeList.add(feeReport);
                                }
                                // The adapter receives the filter values as well as the rows, so
                                // it can pass them on for each student.
                                fee_report_adapter = new Fee_Report_Adapter(FeeList, schoolId, FromDate, ToDate, Id_Grp, Id_Std, Id_Div, Id_pay, Id_Orderby);
                                Rec_feedetailsreport.setAdapter(fee_report_adapter);
                            } catch (JSONException e){
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        // Shows the server's error body as the message.
                        Toast.makeText(Fee_details_Report.this, anError.getErrorBody(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void findViews() {
        Rec_feedetailsreport = findViewById(R.id.feedetailsreportRecyclerView);
        // The RecyclerView is marked fixed-size, and it has no adapter until the response arrives.
        Rec_feedetailsreport.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this);
        Rec_feedetailsreport.setLayoutManager(linearLayoutManager);
        Rec_feedetailsreport.smoothScrollToPosition(0);
    }
}
