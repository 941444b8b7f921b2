/*
 * Shows the cheque report as soon as the screen opens, and holds the getRows helper that the other
 * fee report screens share. getRows turns alternating key and value strings into a JSON body,
 * posts it to the FeeReport base URL plus a method name, and passes the reply array to a Rows
 * listener. That listener builds the screen. Here it maps each row into a Pojo_Check_Details and
 * sums PaidAmount with BigDecimal so decimal amounts add exactly. Parse errors from a listener
 * come back as a toast instead of a crash.
 */
package com.zenmeto.spps;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONArrayRequestListener;
import com.zenmeto.spps.adapter.Fee_Check_Details_Adapter;
import com.zenmeto.spps.model.Pojo_Check_Details;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cheque report: the school's fee receipts paid by cheque (student, class, receipt, date, amount)
 * and their total. Opened straight from the fee menu, with no filter. Its getRows also fetches
 * the rows of Fee_Student_Fee_Details and Fee_Cheque_Report_Filter.
 */
public class Fee_Check_Details extends BaseActivity {

    RecyclerView recycler_check_details;
    TextView txt_total_paid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee__check__details);
        // The title is the activity's manifest label, or empty if it cannot be found.
        txtActivityName.setText(Fee_StdWise_Collection_Filter.title(this));
        // schoolId is the inherited BaseActivity field and must be set before getRows reads it
        // below.
        schoolId = new SessionManager(this).getUserDetails().get("schoolId");

        txt_total_paid = findViewById(R.id.txt_total_paid);
        recycler_check_details = findViewById(R.id.recycler_check_details);
        recycler_check_details.setLayoutManager(new LinearLayoutManager(this));
        getRows(this, "Fee_Cheque_Details_List", new Rows() {
            @Override
            public void shown(JSONArray rows) throws JSONException {
                List<Pojo_Check_Details> chequeList = new ArrayList<>();
                // With "150.50" and "99.50" the total is 250.00. toPlainString prints it as
                // "250.00", never in exponent form.
                BigDecimal total = BigDecimal.ZERO;
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    Pojo_Check_Details cheque = new Pojo_Check_Details();
                    cheque.setStudentId(row.getString("StudentId"));
                    cheque.setStudentName(row.getString("StudentName"));
                    cheque.setStandard(row.getString("Standard"));
                    cheque.setDivision(row.getString("Division"));
                    cheque.setReceiptNo(row.getString("ReceiptNo"));
                    cheque.setCreated_Date(row.getString("Created_Date"));
                    cheque.setPaidAmount(row.getString("PaidAmount"));
                    // A PaidAmount that is not a number throws NumberFormatException, which
                    // getRows shows as a toast. The adapter is then never set, so no row shows.
                    total = total.add(new BigDecimal(row.getString("PaidAmount")));
                    chequeList.add(cheque);
                }
                txt_total_paid.setText(total.toPlainString());
                // The adapter is set only after the loop, so the list and the total always come
                // from the same complete pass.
                recycler_check_details.setAdapter(new Fee_Check_Details_Adapter(chequeList));
            }
        }, "School_Id", schoolId);
    }

    /** Hears the rows a fee report method replies with. */
    interface Rows {
        /**
         * May throw JSONException. getRows catches it together with NumberFormatException from the
         * listener.
         */
        void shown(JSONArray rows) throws JSONException;
    }

    /**
     * Posts the keys and values as a JSON body to the fee report method under a progress dialog and
     * hands the reply's rows on; says so when there are none, and shows why a request failed.
     */
    static void getRows(final BaseActivity activity, String method, final Rows rows, String... keysAndValues) {
        // Not cancelable by the user. Each of the two callbacks below dismisses it first.
        final ProgressDialog progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.progress_msg), true);
        JSONObject postData = new JSONObject();
        try {
            // Arguments must come in key, value pairs; ("School_Id", id) becomes {"School_Id":
            // id}. A null value makes JSONObject.put drop that key.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                postData.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The method name is appended to the FeeReport base URL and also used as the request tag.
        AndroidNetworking.post(activity.getString(R.string.FeeReport) + method)
                .addJSONObjectBody(postData)
                .setTag(method)
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
                    @Override
                    public void onResponse(Response response, JSONArray reply) {
                        progressDialog.dismiss();
                        try {
                            // The listener runs even for an empty reply, so the screen still
                            // resets, for example to a zero total and an empty list.
                            rows.shown(reply);
                        } catch (JSONException | NumberFormatException e) {
                            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // The empty-reply toast comes after the listener has already cleared the
                        // screen.
                        if (reply.length() == 0) {
                            Toast.makeText(activity, "No Records Found!!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        // Network and server failures leave the screen as it was, with only this
                        // toast.
                        Toast.makeText(activity, anError.getErrorDetail(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
