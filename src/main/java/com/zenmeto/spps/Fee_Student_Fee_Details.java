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
import com.zenmeto.spps.adapter.Fee_Student_details_Adapter;
import com.zenmeto.spps.model.Pojo_student_fee;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One student's fee receipts, for the student id in the UserId extra: the student's name, id,
 * class and GR no above the receipts (payment mode, total, paid, balance) and their sums.
 */
public class Fee_Student_Fee_Details extends BaseActivity {

    TextView txt_name, txt_studid, txt_stddiv, txt_grno, txt_total;
    RecyclerView recycler_student_fee;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee__student__fee__details);
        txtActivityName.setText(Fee_StdWise_Collection_Filter.title(this));
        schoolId = new SessionManager(this).getUserDetails().get("schoolId");

        txt_name = findViewById(R.id.txt_name);
        txt_studid = findViewById(R.id.txt_studid);
        txt_stddiv = findViewById(R.id.txt_stddiv);
        txt_grno = findViewById(R.id.txt_grno);
        txt_total = findViewById(R.id.txt_total);
        recycler_student_fee = findViewById(R.id.recycler_student_fee);
        recycler_student_fee.setLayoutManager(new LinearLayoutManager(this));
        getList(getIntent().getStringExtra("UserId"));
    }

    private void getList(String studentId) {
        progressDialog = ProgressDialog.show(this, "", getString(R.string.progress_msg), true);
        JSONObject postData = new JSONObject();
        try {
            postData.put("School_Id", schoolId);
            postData.put("Student_Id", studentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(getString(R.string.FeeReport) + "Student_Fee_Details")
                .addJSONObjectBody(postData)
                .setTag("Student_Fee_Details")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
                    @Override
                    public void onResponse(Response response, JSONArray rows) {
                        progressDialog.dismiss();
                        if (rows.length() == 0) {
                            Toast.makeText(Fee_Student_Fee_Details.this, "No Records Found!!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        List<Pojo_student_fee> feeList = new ArrayList<>();
                        int paid = 0, balance = 0;
                        try {
                            JSONObject student = rows.getJSONObject(0);
                            txt_name.setText(student.getString("StudentName"));
                            txt_studid.setText(student.getString("StudentId"));
                            txt_stddiv.setText(student.getString("Standard") + " / " + student.getString("Division"));
                            txt_grno.setText(student.getString("Gr_No"));
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject row = rows.getJSONObject(i);
                                Pojo_student_fee fee = new Pojo_student_fee();
                                fee.setReceipt_No(row.getString("Receipt_No"));
                                fee.setPayment_Mode(row.getString("Payment_Mode"));
                                fee.setGrandtotal(row.getString("Grandtotal"));
                                fee.setPaid_Amount(row.getString("Paid_Amount"));
                                fee.setBalance(row.getString("Balance"));
                                paid += row.getInt("Paid_Amount");
                                balance += row.getInt("Balance");
                                feeList.add(fee);
                            }
                        } catch (JSONException e) {
                            Toast.makeText(Fee_Student_Fee_Details.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        txt_total.setText("Paid " + paid + "   Balance " + balance);
                        recycler_student_fee.setAdapter(new Fee_Student_details_Adapter(feeList));
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        Toast.makeText(Fee_Student_Fee_Details.this, anError.getErrorDetail(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
