/*
 * Shows fees collected per user for the filters handed over by the filter screen. onCreate reads
 * four extras, replaces missing values with defaults, and then posts them with the session's
 * school id to Fee_Collection_By_User. A 200 reply is turned row by row into Pojo_CollectionBy
 * items held in FeeList, and a new adapter over that list is set on the RecyclerView. A progress
 * dialog covers the screen from the request until either callback dismisses it.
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
import com.zenmeto.spps.adapter.Fees_CollectionBy_Adapter;
import com.zenmeto.spps.model.Pojo_CollectionBy;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fees_Collection_By_User extends BaseActivity {

    RecyclerView Recycler_collectionby;
    LinearLayoutManager linearLayoutManager;
    Fees_CollectionBy_Adapter fees_collectionBy_adapter;
    /**
     * Cleared at the start of each response so that repeated loads do not stack rows.
     */
    List<Pojo_CollectionBy> FeeList = new ArrayList<Pojo_CollectionBy>();

    String F_Date, T_Date, C_By, S_By;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees__collection__by__user);

        ActivityInfo activityInfo = null;
        try {
            activityInfo = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String activityName = activityInfo.loadLabel(getPackageManager()).toString();
        txtActivityName.setText(activityName);

        Intent intent = getIntent();
        F_Date = intent.getStringExtra("fromdate");
        T_Date = intent.getStringExtra("todate");
        C_By = intent.getStringExtra("collectionby");
        S_By = intent.getStringExtra("sortby");


        // An empty, missing or literal "null" to-date becomes an empty string, so the body always
        // carries a ToDate value.
        if (T_Date == null || T_Date.equals("") || T_Date.equals("null")) {
            T_Date = "";
        }

        // Defaults to "Receipt Date", the first sort choice offered on the filter screen.
        if (S_By == null || S_By.equals("") || S_By.equals("null")) {
            S_By = "Receipt Date";
        }

        // The filter screen sends an empty value for its placeholder row, and here that becomes
        // "0". This is the same id the filter screen pairs with "Select user".
        if (C_By == null || C_By.equals("") || C_By.equals("null")) {
            C_By = "0";
        }

        findViews();
        // Must run before getList, which puts schoolId into the request body.
        schoolId = new SessionManager(getApplicationContext()).getUserDetails().get("schoolId");

        getList();
    }

    private void getList() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Data Please wait.");
        progressDialog.show();
        // Cancelling is turned off so the dialog stays until onResponse or onError dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // FromDate is passed on exactly as received, in the dd/MM/yyyy form written by the filter
        // screen.
        JSONObject postData = new JSONObject();
        try {
            postData.put("School_Id", schoolId);
            postData.put("FromDate", F_Date);
            postData.put("ToDate", T_Date);
            postData.put("Sort_By_Date", S_By);
            postData.put("Collection_By", C_By);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = getString(R.string.FeeReport)  + "Fee_Collection_By_User";
        AndroidNetworking.post(url)
                .setTag("Fee_Collection_By_User")
                .addJSONObjectBody(postData)
                .setPriority(Priority.IMMEDIATE)
                .build().getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
            @Override
            public void onResponse(Response response, JSONArray responseJson) {
                progressDialog.dismiss();
                FeeList.clear();

                try {
                    String responseBody = responseJson.toString();
                    // Only a 200 status fills the list. Any other status that reaches this
                    // callback leaves FeeList empty and sets no adapter.
                    if (response.code() == 200) {
                        try {
                            JSONArray json = new JSONArray(responseBody);
                            for (int i = 0; i < json.length(); i++) {

                                // getString throws if a key is absent. That ends the loop in the
                                // catch below before the adapter is set, and the rows read so far
                                // stay in FeeList.
                                JSONObject jsonObject = json.getJSONObject(i);
                                Pojo_CollectionBy pojo_collectionBy = new Pojo_CollectionBy();
                                pojo_collectionBy.setStudent_Id(jsonObject.getString("Student_Id"));
                                pojo_collectionBy.setStudentName(jsonObject.getString("Student_Name"));
                                pojo_collectionBy.setStudentImage(jsonObject.getString("Student_Image"));
                                pojo_collectionBy.setReceiptNo(jsonObject.getString("Receipt_No"));
                                pojo_collectionBy.setPaid_Month(jsonObject.getString("Month"));
                                pojo_collectionBy.setGrandtotal(jsonObject.getString("GrandTotal"));
                                pojo_collectionBy.setPaid_amount(jsonObject.getString("Paid_Amount"));
                                pojo_collectionBy.setBal(jsonObject.getString("Balance"));
                                pojo_collectionBy.setPanelty(jsonObject.getString("Penality"));
                                FeeList.add(pojo_collectionBy);
                            }
                            // A new adapter is built on each successful response, over the same
                            // FeeList instance.
                            fees_collectionBy_adapter = new Fees_CollectionBy_Adapter(FeeList);
                            Recycler_collectionby.setAdapter(fees_collectionBy_adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    Toast.makeText(Fees_Collection_By_User.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onError(ANError anError) {
                progressDialog.dismiss();
                // Dismisses the dialog and shows the raw server error body.
                Toast.makeText(Fees_Collection_By_User.this, anError.getErrorBody(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void findViews() {
        Recycler_collectionby = findViewById(R.id.recycler_collectionby);
        // A fixed size lets the RecyclerView skip re-measuring itself when items change.
        Recycler_collectionby.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(Fees_Collection_By_User.this);
        Recycler_collectionby.setLayoutManager(linearLayoutManager);
        Recycler_collectionby.smoothScrollToPosition(0);
    }
}
