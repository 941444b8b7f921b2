/*
 * Lists students matching fee-detail filters passed in by the calling screen. onCreate reads
 * group, standard and division ids, payment type, ordering and a date range from intent extras. It
 * then takes the school id from the session and posts all of them to Fee_Details_Report. Each
 * returned row becomes a Pojo_Fee_report in FeeList, and the list goes into a
 * Fee_Collection2_Adapter together with the same filter values. A 400 status is treated as an
 * empty result and reported with a toast.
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
import com.zenmeto.spps.adapter.Fee_Collection2_Adapter;
import com.zenmeto.spps.model.Pojo_Fee_report;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.ArrayList;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fees_Collection_Report extends BaseActivity implements View.OnClickListener {
    RecyclerView Rec_feedetailsreport;
    LinearLayoutManager linearLayoutManager;
    Fee_Collection2_Adapter fee_report_adapter;
    Pojo_Fee_report pojo_fee_report;

    /**
     * Rows are only appended; this class never clears the list, and the request runs once per
     * onCreate.
     */
    ArrayList<Pojo_Fee_report> FeeList = new ArrayList<Pojo_Fee_report>();
    ProgressDialog progressDialog;

    //post parameters
    String imFrom = "", FromDate = "", ToDate = "";
    /**
     * Id_pay and Id_Orderby start without a value and take whatever the intent carries, which may
     * be null.
     */
    String Id_Std = "", Id_Grp = "", Id_Div = "", Id_pay, Id_Orderby;

    private View v;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees__collection__report);

        ActivityInfo activityInfo = null;
        try {
            activityInfo = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String activityName = activityInfo.loadLabel(getPackageManager()).toString();
        txtActivityName.setText(activityName);


        // Each extra is read as a string, and an absent extra leaves its field null.
        // JSONObject.put removes a key whose value is null, so such a filter is left out of the
        // request body.
        Intent intent = getIntent();
        Id_Grp = intent.getStringExtra("grpid");
        Id_Std = intent.getStringExtra("stdid");
        Id_Div = intent.getStringExtra("divid");

        Id_Orderby = intent.getStringExtra("Id_orderby");
        Id_pay = intent.getStringExtra("Id_paymenttype");

        FromDate = intent.getStringExtra("fromdate");
        ToDate = intent.getStringExtra("todate");

        if (Id_pay == "null") {
            Id_pay = "0";
        }
        if (Id_Orderby == "null") {
            Id_Orderby = "0";
        }

        pojo_fee_report = new Pojo_Fee_report();
        findViews();
        // Assigns the inherited sessionManager field before reading schoolId, which the request
        // below needs.
        sessionManager = new SessionManager(Fees_Collection_Report.this);
        schoolId = sessionManager.getUserDetails().get("schoolId");

        getPaidFeeStudList();
    }

    private void getPaidFeeStudList() {
        // The dialog cannot be cancelled, so the screen waits until a callback dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Data Please Wait..");
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        String url = getString(R.string.FeeReport) + "Fee_Details_Report";

        JSONObject postData = new JSONObject();
        try {
            // These body keys carry the school id, the date range, the three class-level ids, the
            // payment type and the ordering.
            postData.put("School_Id", schoolId);
            postData.put("FromDate", FromDate);
            postData.put("ToDate", ToDate);
            postData.put("GroupID", Id_Grp);
            postData.put("StandardID", Id_Std);
            postData.put("DivisionID", Id_Div);
            postData.put("PaymnetMode", Id_pay);
            postData.put("OrderBy", Id_Orderby);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidNetworking.post(url)
                .addJSONObjectBody(postData)
                .setTag("Fee_Details_Report")
                .setPriority(Priority.IMMEDIATE)
                .build().getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {

            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onResponse(Response response, JSONArray responseJson) {
                progressDialog.dismiss();

                // A 400 status is treated as no data: a toast is shown, the list stays empty and
                // no adapter is set.
                if (response.code() == 400) {
                    Toast.makeText(Fees_Collection_Report.this, "No Data Found! ", Toast.LENGTH_SHORT).show();
                } else {
                    String myResponse = responseJson.toString();
                    try {
                        JSONArray json = new JSONArray(myResponse);
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject jsonObject = json.getJSONObject(i);
                            // Each row reads five fields. A missing key throws and ends the loop
                            // in the catch below before the adapter is set.
                            Pojo_Fee_report pojo_fee_report = new Pojo_Fee_report();
                            pojo_fee_report.setStudentId(jsonObject.getString("StudentId"));
                            pojo_fee_report.setStandard(jsonObject.getString("StandardName"));
                            pojo_fee_report.setDivision(jsonObject.getString("Division"));
                            pojo_fee_report.setName(jsonObject.getString("StudentName"));
                            pojo_fee_report.setStudentImage(jsonObject.getString("StudentImage"));
                            FeeList.add(pojo_fee_report);
                        }
                        // Besides the rows, the adapter receives the school id and every filter
                        // value sent in this request.
                        fee_report_adapter = new Fee_Collection2_Adapter(FeeList, schoolId,
                                FromDate, ToDate, Id_Grp, Id_Std, Id_Div, Id_pay, Id_Orderby);
                        Rec_feedetailsreport.setAdapter(fee_report_adapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                // The dialog is dismissed first so the screen becomes usable again behind the
                // error toast.
                progressDialog.dismiss();
                Toast.makeText(Fees_Collection_Report.this, anError.getErrorBody(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void findViews() {
        Rec_feedetailsreport = (RecyclerView) findViewById(R.id.feedetailsreportRecyclerView);
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter's items
        // change.
        Rec_feedetailsreport.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(Fees_Collection_Report.this);
        Rec_feedetailsreport.setLayoutManager(linearLayoutManager);
        Rec_feedetailsreport.smoothScrollToPosition(0);
    }

    /**
     * Implements the click listener with no action, and no view in this class registers the
     * activity as its listener.
     */
    @Override
    public void onClick(View v) {
    }
}
