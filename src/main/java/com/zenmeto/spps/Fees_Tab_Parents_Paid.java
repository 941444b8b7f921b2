/*
 * Posts one fee-report request for the logged-in student when the view is created, and fills a
 * receipt list and three totals from the answer. The grand total is summed from each receipt row's
 * GrandTotal. The paid figure is the answer's top-level Paid_Amount, and the balance is their
 * difference. A parse failure or a network error is reported in a toast, and the views keep their
 * laid-out contents.
 */
package com.zenmeto.spps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONObjectRequestListener;
import com.zenmeto.spps.adapter.Fee_detail_View_Adapter;
import com.zenmeto.spps.model.Pojo_Fee_report;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the logged-in student's receipts of every date and payment mode, with the billed total,
 * the paid sum and the balance between them.
 */
public class Fees_Tab_Parents_Paid extends Fragment {
    String schoolId, userId;
    RecyclerView recycler_fee_report_view;
    TextView txtGrandTotal, txtPaidAmount, txtBalance;
    private View rootView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fees_tab_parents_paid, container, false);
        // The session's userId is sent as Student_Id, so this fragment always reports on the
        // logged-in user.
        HashMap<String, String> user = new SessionManager(rootView.getContext().getApplicationContext()).getUserDetails();
        userId = user.get("userId");
        schoolId = user.get("schoolId");

        recycler_fee_report_view = rootView.findViewById(R.id.recycler_fee_report_view);
        recycler_fee_report_view.setLayoutManager(new LinearLayoutManager(getContext()));
        txtGrandTotal = rootView.findViewById(R.id.txtGrandTotal);
        txtPaidAmount = rootView.findViewById(R.id.txtPaidAmount);
        txtBalance = rootView.findViewById(R.id.txtBalance);
        // The request starts only after every view is found, because the callback writes straight
        // into them.
        getPaidFees();
        return rootView;
    }

    private void getPaidFees() {
        JSONObject body = new JSONObject();
        try {
            // Empty dates and "0" filters ask for all of the student's receipts.
            body.put("Student_Id", userId);
            body.put("School_Id", schoolId);
            body.put("FromDate", "");
            body.put("ToDate", "");
            body.put("GroupID", "0");
            body.put("StandardID", "0");
            body.put("DivisionID", "0");
            body.put("PaymnetMode", "0");
            body.put("OrderBy", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The URL is the FeeReport string resource followed by the method name, which is also used
        // as the request tag.
        AndroidNetworking.post(getString(R.string.FeeReport) + "Fee_Details_Report_Perticular")
                .addJSONObjectBody(body)
                .setTag("Fee_Details_Report_Perticular")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONObject(new OkHttpResponseAndJSONObjectRequestListener() {
                    @Override
                    public void onResponse(Response response, JSONObject result) {
                        try {
                            ArrayList<Pojo_Fee_report> receipts = new ArrayList<>();
                            // If the answer has no FeeReceipt array, getJSONArray throws, and the
                            // catch below shows the message.
                            JSONArray rows = result.getJSONArray("FeeReceipt");
                            BigDecimal grandTotal = BigDecimal.ZERO;
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject row = rows.getJSONObject(i);
                                Pojo_Fee_report receipt = new Pojo_Fee_report();
                                receipt.setReceiptNo(row.getString("Receipt_No"));
                                receipt.setDate(row.getString("Created_Date"));
                                receipt.setPaid_Amount(row.getString("Paid_Amount"));
                                // BigDecimal keeps the sum exact: rows of "1500.50" and "2000"
                                // give 3500.50 with no float rounding. A non-numeric GrandTotal
                                // throws NumberFormatException, which the broad catch also
                                // handles.
                                grandTotal = grandTotal.add(new BigDecimal(row.getString("GrandTotal")));
                                receipts.add(receipt);
                            }
                            // The paid figure is read once from the top level of the answer; the
                            // per-row Paid_Amount values only go into the list items.
                            BigDecimal paid = new BigDecimal(result.getString("Paid_Amount"));
                            txtGrandTotal.setText(grandTotal.toPlainString());
                            txtPaidAmount.setText(paid.toPlainString());
                            // For example, 3500.50 billed and 3000 paid shows 500.50; if more was
                            // paid than billed, the result is negative. toPlainString never uses
                            // exponent notation.
                            txtBalance.setText(grandTotal.subtract(paid).toPlainString());
                            // The adapter is set only when every row and both totals have parsed.
                            // Otherwise the list stays empty.
                            recycler_fee_report_view.setAdapter(new Fee_detail_View_Adapter(receipts));
                        } catch (Exception e) {
                            // Exception is caught rather than only JSONException, so that bad
                            // numbers from BigDecimal land here too.
                            Toast.makeText(rootView.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Toast.makeText(rootView.getContext(), anError.getErrorBody(), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
