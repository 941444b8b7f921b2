/*
 * Posts the school id and the UserId extra through Fee_Check_Details.getRows, then builds the
 * screen from the reply rows. The student header comes from the rows, each receipt becomes a
 * Pojo_student_fee, and the integer sums of paid and balance are shown together in txt_total.
 */
package com.zenmeto.spps;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeto.spps.adapter.Fee_Student_details_Adapter;
import com.zenmeto.spps.model.Pojo_student_fee;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.ArrayList;
import java.util.List;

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
        Fee_Check_Details.getRows(this, "Student_Fee_Details", new Fee_Check_Details.Rows() {
            @Override
            public void shown(JSONArray rows) throws JSONException {
                List<Pojo_student_fee> feeList = new ArrayList<>();
                int paid = 0, balance = 0;
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    // Every row overwrites the header fields, so the values of the last row
                    // remain.
                    txt_name.setText(row.getString("StudentName"));
                    txt_studid.setText(row.getString("StudentId"));
                    txt_stddiv.setText(row.getString("Standard") + " / " + row.getString("Division"));
                    txt_grno.setText(row.getString("Gr_No"));
                    Pojo_student_fee fee = new Pojo_student_fee();
                    fee.setReceipt_No(row.getString("Receipt_No"));
                    fee.setPayment_Mode(row.getString("Payment_Mode"));
                    fee.setGrandtotal(row.getString("Grandtotal"));
                    fee.setPaid_Amount(row.getString("Paid_Amount"));
                    fee.setBalance(row.getString("Balance"));
                    // getInt also accepts numbers sent as strings. A non-numeric value throws
                    // JSONException, which getRows shows as a toast, and then no adapter is set.
                    paid += row.getInt("Paid_Amount");
                    balance += row.getInt("Balance");
                    feeList.add(fee);
                }
                // With no rows this reads "Paid 0   Balance 0" and the list is empty.
                txt_total.setText("Paid " + paid + "   Balance " + balance);
                recycler_student_fee.setAdapter(new Fee_Student_details_Adapter(feeList));
            }
        }, "School_Id", schoolId, "Student_Id", getIntent().getStringExtra("UserId"));
    }
}
