/*
 * Shows fee amounts collected per standard for a date range, with a grand total. onCreate reads
 * the filter from the intent and the school id from the session, then calls one of two loaders
 * based on the Id_Type extra. Both loaders post the same JSON body to the same
 * GrpStd_Wise_Collection_Report endpoint. Grpwise parses flat rows of standard and amount, while
 * StdDivwise parses each standard with a nested Fee_rpt list of divisions. Each loader builds its
 * own list and adapter, sets it on the one RecyclerView, and writes the total to
 * txt_total_received.
 */
package com.zenmeto.spps;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONArrayRequestListener;
import com.zenmeto.spps.adapter.StdWise2_Collection_Adpater;
import com.zenmeto.spps.adapter.StdWise_Collection_Adpater;
import com.zenmeto.spps.model.Fee_rpt;
import com.zenmeto.spps.model.Pojo_StdWiseCollection;
import com.zenmeto.spps.model.Pojo_StdWiseCollection1;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fees_StdWise_Collection_Report extends  BaseActivity {

    /**
     * Row lists for the two report shapes: fee_list is filled by getStdDivWiseList, fee_list1 by
     * getList.
     */
    List<Pojo_StdWiseCollection> fee_list = new ArrayList<>();
    List<Pojo_StdWiseCollection1> fee_list1 = new ArrayList<>();
    RecyclerView recycler_stdwisecollection;
    RelativeLayout ll_main;
    /**
     * Created anew by each loader and dismissed in both its response and error callbacks.
     */
    ProgressDialog progressDialog;

    StdWise_Collection_Adpater stdWise_collection_adpater;
    StdWise2_Collection_Adpater stdWise2_collection_adpater;
   /**
    * Filter values taken from the launching intent; all five go into the request body that both
    * loaders send.
    */
   String groupId, standardId, Id_Type, Fromdate, Todate;
    String schoolId;
    TextView txt_total_received,txt_div;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees__std_wise__collection__report);
        ActivityInfo info = null;
        try {
            info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String title = info.loadLabel(getPackageManager()).toString();
        txtActivityName.setText(title);
        // FindViews must run before the branch below, since it touches txt_div and the loaders
        // fill ll_main, the list and the total view.
        FindViews();
        Intent intent = getIntent();
        groupId = intent.getStringExtra("grpid");
        standardId = intent.getStringExtra("stdid");
        Id_Type =  intent.getStringExtra("Id_Type");
        Fromdate =  intent.getStringExtra("fromdate");
        Todate =  intent.getStringExtra("todate");

        // The school id comes from the stored user details, not from the intent, so the report is
        // for the school saved in the session.
        sessionManager = new SessionManager(this);
        schoolId = sessionManager.getUserDetails().get("schoolId");

        // Missing or empty ids fall back to "0"
        if (groupId == null || groupId.equals("") || groupId.equals("null")) {
            groupId = "0";
        }
        if (standardId == null || standardId.equals("") || standardId.equals("null")) {
            standardId = "0";
        }

        // Id_Type picks both the request Type and the parser, and the division column is shown
        // only for the nested StdDivwise shape. Any other value starts no request, so ll_main
        // stays hidden.
        if(Id_Type.equals("Grpwise")){
            txt_div.setVisibility(View.GONE);
            getList();

        }else if(Id_Type.equals("StdDivwise")){
            txt_div.setVisibility(View.VISIBLE);
            getStdDivWiseList();
        }



    }

    /**
     * Loads the standard-and-division report. The user cannot dismiss the dialog, so the screen
     * stays blocked until a callback dismisses it.
     */
    private void getStdDivWiseList() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Data Please Wait..");
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // The base address comes from the FeeReport string resource; the six body keys are the
        // same ones getList sends.
        final String url = getString(R.string.FeeReport) + "GrpStd_Wise_Collection_Report";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("School_Id", schoolId);
            jsonObject.put("GroupID", groupId);
            jsonObject.put("StandardID", standardId);
            jsonObject.put("Type",Id_Type);
            jsonObject.put("fromDatePicker",Fromdate);
            jsonObject.put("ToDatePicker",Todate);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject)
                .setTag("GrpStd_Wise_Collection_Report")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
                    // Only status 200 fills the screen; any other code just closes the dialog.
                    // fee_list is cleared first so that a reload does not duplicate standards.
                    @Override
                    public void onResponse(Response response, JSONArray jsonArray) {
                        progressDialog.dismiss();
                         if (response.code() == 200) {
                            ll_main.setVisibility(View.VISIBLE);
                            fee_list.clear();
                            BigDecimal total = BigDecimal.ZERO;
                            String reply = jsonArray.toString();
                            try {
                                // Re-parses the array from its text; each element is one standard
                                // holding its division rows under Fee_rpt.
                                JSONArray standardArray = new JSONArray(reply);
                                for (int i = 0; i < standardArray.length(); i++) {
                                    JSONObject jsonObject = standardArray.getJSONObject(i);
                                    JSONArray divisionRows = jsonObject.getJSONArray("Fee_rpt");
                                    List<Fee_rpt> rpt = new ArrayList<>();
                                    for (int j = 0; j < divisionRows.length(); j++) {
                                        JSONObject divisionRow = divisionRows.getJSONObject(j);
                                        Fee_rpt fee_rpt = new Fee_rpt(
                                                divisionRow.getString("Standard"),
                                                divisionRow.getString("ReceivedAmount"),
                                                divisionRow.getString("Division")

                                        );
                                        // The total covers every division of every standard. For
                                        // example, rows of "1200.50" and "800" give 2000.50.
                                        total = total.add(new BigDecimal(divisionRow.getString("ReceivedAmount")));
                                        rpt.add(fee_rpt);


                                    }
                                    // This runs after every standard, so the view shows a running
                                    // sum that ends as the grand total. With an empty array it is
                                    // never set and keeps its old text.
                                    txt_total_received.setText(total.toPlainString());

                                    Pojo_StdWiseCollection stdWiseCollection = new Pojo_StdWiseCollection(
                                            jsonObject.getString("Standard"),
                                            rpt
                                    );
                                    fee_list.add(stdWiseCollection);
                                }
                                // The adapter is built only after all standards are parsed, so a
                                // failure part-way shows nothing new.
                                stdWise2_collection_adpater = new StdWise2_Collection_Adpater(fee_list);
                                recycler_stdwisecollection.setAdapter(stdWise2_collection_adpater);

                            } catch (Exception e) {
                                // Any failure, an amount that is no number say, is shown as a
                                // toast. In that case no adapter is set, so the list keeps
                                // whatever it showed before.
                                Toast.makeText(Fees_StdWise_Collection_Report.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // A failed request closes the dialog and shows the library's error detail; the
                    // list and total stay as they were.
                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        Toast.makeText(Fees_StdWise_Collection_Report.this, anError.getErrorDetail(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Loads the group-wise report as flat rows, one per standard, with the same request body as
     * getStdDivWiseList.
     */
    private void getList() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Data Please Wait..");
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        final String url = getString(R.string.FeeReport) + "GrpStd_Wise_Collection_Report";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("School_Id", schoolId);
            jsonObject.put("GroupID", groupId);
            jsonObject.put("StandardID", standardId);
            jsonObject.put("Type",Id_Type);
            jsonObject.put("fromDatePicker",Fromdate);
            jsonObject.put("ToDatePicker",Todate);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject)
                .setTag("GrpStd_Wise_Collection_Report")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
                    // Only status 200 fills the screen. The total is set once after the loop, so
                    // an empty array shows "0", the plain text of BigDecimal.ZERO.
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onResponse(Response response, JSONArray jsonArray) {
                        progressDialog.dismiss();
                        if (response.code() == 200) {
                            ll_main.setVisibility(View.VISIBLE);
                            BigDecimal total = BigDecimal.ZERO;

                            String reply = jsonArray.toString();
                            try {
                                JSONArray rows = new JSONArray(reply);

                                for (int i = 0; i < rows.length(); i++) {
                                    JSONObject jsonObject = rows.getJSONObject(i);
                                    Pojo_StdWiseCollection1 stdWiseCollection1 = new Pojo_StdWiseCollection1();
                                    stdWiseCollection1.setStandard(jsonObject.getString("Standard"));
                                    stdWiseCollection1.setReceivedAmount(jsonObject.getString("ReceivedAmount"));
                                    // Amounts are summed as BigDecimal from their text, so
                                    // decimals add exactly: "150.25" and "49.75" give 200.00.
                                    total = total.add(new BigDecimal(jsonObject.getString("ReceivedAmount")));


                                    fee_list1.add(stdWiseCollection1);

                                }
                                txt_total_received.setText(total.toPlainString());
                                stdWise_collection_adpater = new StdWise_Collection_Adpater(fee_list1);
                                recycler_stdwisecollection.setAdapter(stdWise_collection_adpater);
                            }
                            catch(JSONException | NumberFormatException e){
                                e.printStackTrace();
                                Toast.makeText(Fees_StdWise_Collection_Report.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Shows the error body, where the division loader shows the error detail.
                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        Toast.makeText(Fees_StdWise_Collection_Report.this, anError.getErrorBody(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Hides ll_main until a 200 reply arrives and gives the list a vertical linear layout.
     * setHasFixedSize tells RecyclerView that changes to its items do not resize the list itself.
     */
    private void FindViews() {
        ll_main = findViewById(R.id.ll_main);
        ll_main.setVisibility(View.GONE);
        recycler_stdwisecollection = findViewById(R.id.recycler_stdwisecollection);
        txt_div = findViewById(R.id.txt_div);
        recycler_stdwisecollection.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_stdwisecollection.setLayoutManager(linearLayoutManager);
        recycler_stdwisecollection.smoothScrollToPosition(0);
        txt_total_received = findViewById(R.id.txt_total_received);


    }


}
