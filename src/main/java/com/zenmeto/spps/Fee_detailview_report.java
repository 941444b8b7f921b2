/*
 * Shows one student's fee report. onCreate binds the views, reads the student, date range, class
 * and filter ids from the launching Intent and the school id from the session, then
 * getfeeReportViewDetails posts them as a JSON body. The reply fills the header fields, builds one
 * Pojo_Fee_report per FeeReceipt entry for the list adapter, and sums each receipt's GrandTotal
 * with BigDecimal to show the total, the balance and a paid-over-total text. The student photo is
 * loaded with Glide, which hides the loading bar once it finishes either way. findViews must run
 * before the request because the response callback writes into the bound views.
 */
package com.zenmeto.spps;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zenmeto.spps.adapter.Fee_detail_View_Adapter;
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
public class Fee_detailview_report extends BaseActivity {

    RecyclerView recycler_fee_report_view;
    /**
     * Filled by the response loop; the adapter is created after that loop over this same list.
     */
    ArrayList<Pojo_Fee_report> FeeList = new ArrayList<>();
    Fee_detail_View_Adapter fee_detail_View_Adapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Hidden by the Glide listener when the student photo either loads or fails.
     */
    public ProgressBar loading;
    ProgressDialog progressDialog;
    SessionManager sessionManager;
    /**
     * StudId, the date range and the group, standard and division ids come from the Intent, and
     * schoolId and userID come from the session; the body sends schoolId, not the SchoolId extra.
     */
    String userID, SchoolId, StudId, Id_pay, Id_Orderby, schoolId, Id_Grp, Id_Std, Id_Div, FromDate, ToDate;
    TextView txt_name, txt_studid, txt_stdid, txt_date, txt_paidgrand;
    CircleImageView studentImage;
    TextView txtGrandTotal, txtPrevBalance, txtPenalty, txtBalance, txtPaidAmount;
    View view;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fees_detailview_report);
        // The activity's own manifest label becomes the screen title.
        ActivityInfo info = null;
        try {
            info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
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
        Id_pay = i.getStringExtra("Id_pay");
        Id_Orderby = i.getStringExtra("Id_Orderby");

        // A missing Id_pay or Id_Orderby extra is sent as "0", so PaymnetMode and OrderBy stay in
        // the body; for other null extras, org.json's put with a null value removes that key
        // instead.
        if (Id_pay == null) {
            Id_pay = "0";
        }
        if (Id_Orderby == null) {
            Id_Orderby = "0";
        }

        // The session's user details supply the school id that goes into the request body.
        sessionManager = new SessionManager(this);
        HashMap<String, String> user = sessionManager.getUserDetails();
        schoolId = user.get("schoolId");
        userID = user.get("userId");
        // Runs last, after the views are bound and every field the body and callback read has been
        // set.
        getfeeReportViewDetails();
    }

    /**
     * Shows a blocking dialog, posts the filter fields to the FeeReport base URL plus the endpoint
     * name, and fills the screen from the reply; both callbacks dismiss the dialog first, so a
     * parse failure still clears it.
     */
    private void getfeeReportViewDetails() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Data Please Wait..");
        progressDialog.show();
        // Neither the back key nor a touch outside closes the dialog; only the two callbacks
        // dismiss it.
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
            Log.d("xmddh", String.valueOf(object_payment));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tag names this request so it can be cancelled by that tag, and IMMEDIATE puts it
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
                        // The reply's text is kept so the receipts array can be read below from a
                        // fresh parse of it.
                        String jsonData = result.toString();
                        try {
                            String name = result.getString("Student_Name");
                            // The text "Not Available" is removed wherever it appears in the name,
                            // so a name made only of that text shows empty.
                            name = name.replace("Not Available", "");
                            txt_name.setText(name);
                            // A missing header key makes getString throw, and the catch then skips
                            // the rest of this block, the list included.
                            txt_studid.setText(result.getString("Student_Id"));
                            txt_stdid.setText(result.getString("Standard_Name"));
                            txt_date.setText(result.getString("Division_Name"));
                            txtPrevBalance.setText(result.getString("Prev_Balance"));
                            txtPenalty.setText(result.getString("Penalty"));
                            txtPaidAmount.setText(result.getString("Paid_Amount"));
                            JSONObject object = new JSONObject(jsonData);
                            JSONArray jsonArray = object.getJSONArray("FeeReceipt");
                            // Worked example: receipts with GrandTotal "500.50" and "250" sum to
                            // 750.50, and with Paid_Amount "600" the balance becomes 150.50 and
                            // the paid text reads "600 / 750.50"; BigDecimal keeps the decimals
                            // exact.
                            BigDecimal grandTotal = BigDecimal.ZERO;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Pojo_Fee_report fee_report = new Pojo_Fee_report();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                fee_report.setReceiptNo(jsonObject.getString("Receipt_No"));
                                fee_report.setDate(jsonObject.getString("Created_Date"));
                                fee_report.setPaid_Amount(jsonObject.getString("Paid_Amount"));
                                // Each GrandTotal must be number text, "500.50" say. Other text
                                // throws, and the catch below then skips the totals, photo and
                                // adapter.
                                grandTotal = grandTotal.add(new BigDecimal(jsonObject.getString("GrandTotal")));
                                FeeList.add(fee_report);
                            }
                            // toPlainString avoids exponent form, so a parsed "1E+3" shows as
                            // 1000.
                            txtGrandTotal.setText(grandTotal.toPlainString());
                            // The balance subtracts the header Paid_Amount, not the per-receipt
                            // amounts; an empty FeeReceipt gives a total of 0 and, for a paid
                            // amount of 200, a balance of -200.
                            paid_amt = new BigDecimal(result.getString("Paid_Amount"));
                            txtBalance.setText(grandTotal.subtract(paid_amt).toPlainString());
                            txt_paidgrand.setText(paid_amt.toPlainString()+" / "+grandTotal.toPlainString());

                            // user_logo is shown in place of the photo if loading fails.
                            RequestOptions requestOptions = new RequestOptions()
                                    .error(R.drawable.user_logo);
                            // Both caches are off, so the photo is fetched again on every load;
                            // the URL is the StudentPhotoUrl prefix plus the Student_Image value.
                            Glide.with(studentImage)
                                    .asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .load(getString(R.string.StudentPhotoUrl) + result.getString("Student_Image"))
                                    .apply(requestOptions)
                                    .listener(new RequestListener<Bitmap>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                            loading.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                            loading.setVisibility(View.GONE);
                                            return false;
                                        }
                                    })
                                    .centerCrop()
                                    .into(studentImage);

                            // The adapter is built once, after the loop has filled FeeList.
                            fee_detail_View_Adapter = new Fee_detail_View_Adapter(FeeList);
                            recycler_fee_report_view.setAdapter(fee_detail_View_Adapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(Fee_detailview_report.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a network or HTTP failure the dialog closes and the library's error
                        // detail is shown; no view is filled.
                        progressDialog.dismiss();
                        Toast.makeText(Fee_detailview_report.this, anError.getErrorDetail(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Gives the list a vertical LinearLayoutManager; setHasFixedSize tells RecyclerView that its
     * size does not change with its contents.
     */
    private void findViews() {
        recycler_fee_report_view = findViewById(R.id.recycler_fee_report_view);
        recycler_fee_report_view.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this);
        recycler_fee_report_view.setLayoutManager(linearLayoutManager);
        recycler_fee_report_view.smoothScrollToPosition(0);
        loading = findViewById(R.id.loading);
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
        studentImage =  findViewById(R.id.studentImage);
    }

}
