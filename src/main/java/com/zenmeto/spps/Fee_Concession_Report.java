/*
 * Shows the concessions granted between two dates for the logged-in school. The dates come from
 * the launching Intent's fromdate and todate extras, and the school id from the session. onCreate
 * binds the views, then sends one request. Its response fills FeeList with one Pojo_Concession per
 * row, sums the Concession values and hands the list to Fee_Concession_Adapter. A progress dialog
 * covers the wait and is dismissed in both onResponse and onError.
 */
package com.zenmeto.spps;

import android.app.ProgressDialog;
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
import com.zenmeto.spps.adapter.Fee_Concession_Adapter;
import com.zenmeto.spps.model.Pojo_Concession;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.math.BigDecimal;
import java.util.ArrayList;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fee_Concession_Report extends BaseActivity {

    RecyclerView recycler_concession;
    TextView Txt_total_Concession;
    LinearLayoutManager linearLayoutManager;
    ProgressDialog progressDialog;
    RelativeLayout rl_main;
    String FromDate, ToDate;
    Fee_Concession_Adapter fee_concession_adapter;
    /**
     * Appended to by the response handler; getConcessionList fills it once per onCreate.
     */
    ArrayList<Pojo_Concession> FeeList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee__concession__report);
        ActivityInfo ai = null;
        try {
            ai = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The header text is this activity's label.
        String title = ai.loadLabel(getPackageManager()).toString();
        txtActivityName.setText(title);
        schoolId = new SessionManager(this).getUserDetails().get("schoolId");
        // getStringExtra gives null if the launching Intent did not set the extra.
        FromDate = getIntent().getStringExtra("fromdate");
        ToDate = getIntent().getStringExtra("todate");

        // Views must be bound first, because the response handler writes to rl_main, the total
        // text and the recycler.
        findViews();
        getConcessionList();
    }

    private void getConcessionList(){
        // Made non-cancelable by back press or outside touch, so the screen stays blocked until
        // onResponse or onError dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait..");
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // School_Id and both date texts are posted as query parameters to
        // Date_Wise_Concession_Report under the FeeReport base.
        String url = getString(R.string.FeeReport) + "Date_Wise_Concession_Report";
        AndroidNetworking.post(url)
                .addQueryParameter("School_Id",schoolId)
                .addQueryParameter("fromDatePicker",FromDate)
                .addQueryParameter("ToDatePicker",ToDate)
                .setTag("Date_Wise_Concession_Report")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onResponse(Response response, JSONArray jsonArray) {

                        progressDialog.dismiss();
                        // A 400 status counts as no data: only a toast is shown, rl_main is not
                        // made visible and no adapter is set.
                        if (response.code() == 400) {
                            Toast.makeText(Fee_Concession_Report.this, "No Data Found! ", Toast.LENGTH_SHORT).show();
                        } else {

                            rl_main.setVisibility(View.VISIBLE);

                            // The array is turned into text and parsed again, so rows is a
                            // separate array.
                            String feeArray = jsonArray.toString();
                            try {
                                JSONArray rows = new JSONArray(feeArray);
                                // BigDecimal keeps decimal sums exact where double could drift,
                                // for example 0.1 + 0.2. toPlainString below avoids exponent
                                // notation in the shown total.
                                BigDecimal total = BigDecimal.ZERO;
                                for(int i=0; i<rows.length(); i++) {
                                    JSONObject row = rows.getJSONObject(i);
                                    Pojo_Concession item = new Pojo_Concession();
                                    item.setStudent_Id(row.getString("Student_Id"));
                                    item.setStudent_Name(row.getString("Student_Name"));
                                    item.setMonth(row.getString("Month"));
                                    item.setConcession(row.getString("Concession"));
                                    item.setGrandTotal(row.getString("GrandTotal"));
                                    item.setReceiptNo(row.getString("Receipt_No"));
                                    item.setPaid_Amount(row.getString("Paid_Amount"));
                                    item.setStudent_Image(row.getString("Student_Image"));

                                    // Concession may carry paise: "100" and "12.5" give 112.5.
                                    // Text that is no number, a blank one say, throws
                                    // NumberFormatException, caught below.
                                    total = total.add(new BigDecimal(row.getString("Concession")));

                                    FeeList.add(item);
                                }
                                // Total and adapter are set only if every row parsed. An
                                // exception leaves both unset and is shown.
                                Txt_total_Concession.setText(total.toPlainString());
                                fee_concession_adapter = new Fee_Concession_Adapter(FeeList);
                                recycler_concession.setAdapter(fee_concession_adapter);
                            } catch (JSONException | NumberFormatException e) {
                                e.printStackTrace();
                                Toast.makeText(Fee_Concession_Report.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A network failure ends the wait with a toast; the list and total stay
                        // unset.
                        progressDialog.dismiss();
                        Toast.makeText(Fee_Concession_Report.this, "No Records Found!!", Toast.LENGTH_SHORT).show();
                    }
                });

    }
    private void findViews() {

        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        recycler_concession = (RecyclerView) findViewById(R.id.recycler_concession);
        // Tells RecyclerView that its own size does not depend on the adapter's contents.
        recycler_concession.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler_concession.setLayoutManager(manager);
        recycler_concession.smoothScrollToPosition(0);

        Txt_total_Concession = (TextView) findViewById(R.id.txt_total_Concession);
    }
}
