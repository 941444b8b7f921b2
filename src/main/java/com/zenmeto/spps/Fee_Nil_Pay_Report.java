/*
 * Loads and lists the students returned by the nil-payment fee report for a group, standard and
 * division passed in by the filter screen. onCreate reads the school id from the session and the
 * three ids from the intent, defaulting standard and division to "0". It then sets up the list
 * view before requesting data. getNilList blocks the screen with a progress dialog and posts the
 * ids as query parameters. It turns each JSON object of the reply into a Pojo_Nil_Payment_List
 * shown through Fee_Nil_Adapter.
 */
package com.zenmeto.spps;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONArrayRequestListener;
import com.zenmeto.spps.adapter.Fee_Nil_Adapter;
import com.zenmeto.spps.model.Pojo_Nil_Payment_List;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fee_Nil_Pay_Report extends BaseActivity {

    RecyclerView recycler_nilpayment;
    LinearLayoutManager linearLayoutManager;

    /**
     * Ids sent as query parameters; StdId and DivId become "0" when the intent gave null, empty or
     * the text "null", while GrpId is sent exactly as received.
     */
    String StdId,DivId,GrpId;

    ProgressDialog progressDialog;

    /**
     * Rows are appended here and never cleared in this class, so the adapter shows everything
     * added so far.
     */
    ArrayList<Pojo_Nil_Payment_List> FeeList = new ArrayList<>();
    Fee_Nil_Adapter fee_nil_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee__nil__pay__report);

        ActivityInfo info = null;
        try {
            info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String title = info.loadLabel(getPackageManager()).toString();
        txtActivityName.setText(title);


        // schoolId must be filled before getNilList runs, because the request sends it as
        // School_Id.
        HashMap<String, String> user = new SessionManager(this).getUserDetails();
        schoolId = user.get("schoolId");

        Intent intent = getIntent();
        GrpId = intent.getStringExtra("grpid");
        StdId = intent.getStringExtra("stdid");
        DivId = intent.getStringExtra("divid");

        // The text "null" is treated like a missing value, so an extra of "null" becomes "0" just
        // as a null extra does.
        if(StdId == null || StdId.equals("") || StdId.equals("null"))
        {
            StdId = "0";
        }
        if(DivId == null || DivId.equals("") || DivId.equals("null"))
        {
            DivId = "0";
        }
        // findViews must run before getNilList, since the reply handler sets the adapter on
        // recycler_nilpayment.
        findViews();
        getNilList();
    }

    private void getNilList() {

        progressDialog = new ProgressDialog(Fee_Nil_Pay_Report.this);
        progressDialog.setMessage("Loading Data Please Wait..");
        // The dialog cannot be cancelled by the user and is dismissed only in onResponse or
        // onError, so one of those callbacks must run to free the screen.
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // The endpoint name is appended to the R.string.FeeReport base with no separator added
        // here.
        AndroidNetworking.post(getString(R.string.FeeReport) + "Get_Nil_Payment_Stud_List")
                .addQueryParameter("School_Id", schoolId)
                .addQueryParameter("groupId", GrpId)
                .addQueryParameter("standardId", StdId)
                .addQueryParameter("divId", DivId)
                .setTag("Get_Nil_Payment_Stud_List")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {

                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onResponse(Response response, JSONArray reply) {

                        progressDialog.dismiss();

                        // The reply is turned into text and parsed again into a new JSONArray, so
                        // the loop works on its own copy.
                        String result = reply.toString();
                        try {
                            JSONArray jsonArray = new JSONArray(result);

                            // looping through All
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // Each element needs all five keys; getString throws JSONException
                                // on a missing key, which ends the loop at that element.
                                Pojo_Nil_Payment_List nilPayment=new Pojo_Nil_Payment_List();

                                // Adding data to arraylist from response
                                nilPayment.setStudent_Registration_Id(jsonObject.getString("Student_Registration_Id"));
                                nilPayment.setStudent_Image(jsonObject.getString("Student_Image"));
                                nilPayment.setStudent_Name(jsonObject.getString("Student_Name"));
                                nilPayment.setStandardName(jsonObject.getString("StandardName"));
                                nilPayment.setDivisionName(jsonObject.getString("DivisionName"));

                                FeeList.add(nilPayment);
                            }

                            // The adapter is created only after the whole array has parsed; on a
                            // parse failure, rows added so far stay in FeeList but no adapter is
                            // set.
                            fee_nil_adapter=new Fee_Nil_Adapter(FeeList);
                            recycler_nilpayment.setAdapter(fee_nil_adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();

                            // The exception text becomes the toast, the only visible sign that
                            // parsing failed.
                            Toast.makeText(Fee_Nil_Pay_Report.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                        progressDialog.dismiss();

                        // The server's error body is shown as the toast text after the dialog is
                        // closed.
                        Toast.makeText(Fee_Nil_Pay_Report.this, anError.getErrorBody(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void findViews() {

        recycler_nilpayment=(RecyclerView)findViewById(R.id.recycler_nilpayment);
        recycler_nilpayment.setHasFixedSize(true);
        // Rows are laid out as a vertical list by a layout manager created here.
        LinearLayoutManager manager = new LinearLayoutManager(Fee_Nil_Pay_Report.this);
        recycler_nilpayment.setLayoutManager(manager);
        recycler_nilpayment.smoothScrollToPosition(0);
    }
}
