/*
 * Shows a student's fee collection. onCreate sets the title from the manifest label, binds the
 * views, reads the student, date, class and filter ids from the Intent and the school id from the
 * session, then getfeeCollectionDetails posts them as JSON. The reply fills the header, turns each
 * FeeReceipt entry into a Pojo_Fee_report for Fee_Collection_Adapter, and sums the GrandTotal
 * values with BigDecimal to show the total, the balance and a paid-over-total text. The student
 * photo is loaded with Glide. The views must be bound before the request, because the callback
 * writes into them.
 */
package com.zenmeto.spps;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenmeto.spps.adapter.Fee_Collection_Adapter;
import com.zenmeto.spps.model.Pojo_Fee_report;
import com.zenmeto.spps.sessionManager.SessionManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity, which supplies the txtActivityName title view that onCreate sets.
 */
public class Fees_CollectionView_Report extends BaseActivity {

    RecyclerView recycler_fee_report_view;
    /**
     * Filled by the response loop and handed to the adapter only after the loop completes.
     */
    ArrayList<Pojo_Fee_report> FeeList = new ArrayList<>();
    Fee_Collection_Adapter fees_collection_report;
    LinearLayoutManager linearLayoutManager;

    ProgressDialog progressDialog;
    SessionManager sessionManager;
    /**
     * The request body sends schoolId from the session, not the SchoolId extra.
     */
    String schoolId,SchoolId, StudId, Id_pay, Id_Orderby, Id_Grp, Id_Std, Id_Div, FromDate, ToDate;
    TextView txt_name, txt_studid, txt_stdid, txt_date, txt_paidgrand;
    CircleImageView studentImage;
    TextView txtGrandTotal, txtPrevBalance, txtPenalty, txtBalance, txtPaidAmount;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees__collection_view__report);
        ActivityInfo info = null;
        try {
            info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The activity's own manifest label becomes the screen title.
        String title = info.loadLabel(getPackageManager()).toString();
        txtActivityName.setText(title);
        findViews();
        Intent i = getIntent();
        StudId = i.getStringExtra("StudId");
        SchoolId = i.getStringExtra("SchoolId");
        FromDate = i.getStringExtra("FromDate");
        ToDate = i.getStringExtra("ToDate");
        Id_Grp = i.getStringExtra("Id_Grp");
        Id_Std = i.getStringExtra("Id_Std");
        Id_Div = i.getStringExtra("Id_Div");
        // No "0" default is applied here, so an absent Id_pay or Id_Orderby stays null, and
        // org.json's put with a null value then leaves PaymnetMode or OrderBy out of the body.
        Id_pay = i.getStringExtra("Id_pay");
        Id_Orderby = i.getStringExtra("Id_Orderby");

        sessionManager = new SessionManager(this);
        HashMap<String, String> user = sessionManager.getUserDetails();
        // The session's user details supply the school id used in the body.
        schoolId = user.get("schoolId");
        // Called after the views are bound and the fields are set, because both the body and the
        // callback read them.
        getfeeCollectionDetails();

    }

    /**
     * Gives the list a vertical LinearLayoutManager and binds the header views the callback fills;
     * this screen has no loading bar.
     */
    private void findViews() {
        recycler_fee_report_view = findViewById(R.id.recycler_fee_report_view);
        recycler_fee_report_view.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this);
        recycler_fee_report_view.setLayoutManager(linearLayoutManager);
        recycler_fee_report_view.smoothScrollToPosition(0);
        txt_name = findViewById(R.id.txt_name);
        txt_studid = findViewById(R.id.txt_studid);
        txt_stdid = findViewById(R.id.txt_stdid);
        txt_date = findViewById(R.id.txt_date);
        txt_paidgrand = findViewById(R.id.txt_paidgrand);
        txtPrevBalance = findViewById(R.id.txtPrevBalance);
        txtPenalty = findViewById(R.id.txtPenalty);
        txtGrandTotal = findViewById(R.id.txtGrandTotal);
        txtBalance = findViewById(R.id.txtBalance);
        txtPaidAmount = findViewById(R.id.txtPaidAmount);
        studentImage = findViewById(R.id.studentImage);

    }

    @SuppressLint("SetTextI18n")
    private void getfeeCollectionDetails() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Data Please Wait..");
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        String url = getString(R.string.FeeReport) + "Fee_Details_Report_Perticular";
        JSONObject object_payment = new JSONObject();
        try {
            object_payment.put("Student_Id", StudId);
            object_payment.put("School_Id", schoolId);
            object_payment.put("FromDate", FromDate);
            object_payment.put("ToDate", ToDate);
            object_payment.put("GroupID", Id_Grp);
            object_payment.put("StandardID", Id_Std);
            object_payment.put("DivisionID", Id_Div);
            object_payment.put("PaymnetMode", Id_pay);
            object_payment.put("OrderBy", Id_Orderby);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tag names the request so it can be cancelled by that tag, and IMMEDIATE puts it
        // ahead of lower-priority queued requests.
        AndroidNetworking.post(url)
                .addJSONObjectBody(object_payment)
                .setTag("Fee_Details_Report_Perticular")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONObject(new OkHttpResponseAndJSONObjectRequestListener() {
                    @Override
                    public void onResponse(Response response, JSONObject result) {
                        progressDialog.dismiss();
                        BigDecimal paid_amt;
                        // The reply's text is kept so the receipts array can be read from a fresh
                        // parse of it below.
                        String jsonData = result.toString();
                        try {
                            // The name is shown exactly as sent, with no text removed.
                            txt_name.setText(result.getString("Student_Name"));
                            txt_studid.setText(result.getString("Student_Id"));
                            txt_stdid.setText(result.getString("Standard_Name"));
                            txt_date.setText(result.getString("Division_Name"));
                            txtPrevBalance.setText(result.getString("Prev_Balance"));
                            txtPenalty.setText(result.getString("Penalty"));
                            txtPaidAmount.setText(result.getString("Paid_Amount"));
                            JSONObject object = new JSONObject(jsonData);
                            JSONArray jsonArray = object.getJSONArray("FeeReceipt");
                            // Worked example: GrandTotal values "1200" and "300.25" sum to
                            // 1500.25, and with Paid_Amount "1000" the balance is 500.25 and the
                            // paid text reads "1000 / 1500.25".
                            BigDecimal grandTotal = BigDecimal.ZERO;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Pojo_Fee_report fee_report = new Pojo_Fee_report();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                fee_report.setReceiptNo(jsonObject.getString("Receipt_No"));
                                fee_report.setDate(jsonObject.getString("Created_Date"));
                                fee_report.setPaid_Amount(jsonObject.getString("Paid_Amount"));
                                // GrandTotal must parse as a number, paise allowed. Other text
                                // throws, and the catch then skips everything after this loop.
                                grandTotal = grandTotal.add(new BigDecimal(jsonObject.getString("GrandTotal")));
                                FeeList.add(fee_report);
                            }
                            // The total is shown before Paid_Amount is parsed, so it stays on
                            // screen even if that parse fails.
                            txtGrandTotal.setText(grandTotal.toPlainString());
                            // Paid_Amount is also parsed as a number. Other text stops the
                            // block before the photo, balance and list are set.
                            paid_amt = new BigDecimal(result.getString("Paid_Amount"));

                            RequestOptions requestOptions = new RequestOptions()
                                    .error(R.drawable.user_logo);
                            // With both caches off, the photo is fetched fresh each time;
                            // user_logo is shown if it fails, and no listener is attached.
                            Glide.with(studentImage)
                                    .asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .load(getString(R.string.StudentPhotoUrl) + result.getString("Student_Image"))
                                    .apply(requestOptions)
                                    .centerCrop()
                                    .into(studentImage);

                            // An empty FeeReceipt gives a total of 0, so the balance is the paid
                            // amount negated, for example -200 when 200 is paid.
                            txtBalance.setText(grandTotal.subtract(paid_amt).toPlainString());
                            txt_paidgrand.setText(paid_amt.toPlainString()+" / "+grandTotal.toPlainString());
                            // The adapter is built once over the filled list.
                            fees_collection_report = new Fee_Collection_Adapter(FeeList);
                            recycler_fee_report_view.setAdapter(fees_collection_report);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(Fees_CollectionView_Report.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        Toast.makeText(Fees_CollectionView_Report.this, anError.getErrorDetail(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
