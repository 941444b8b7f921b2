package com.zenmeto.spps;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONArrayRequestListener;
import com.zenmeto.spps.adapter.Fee_Cheque_Report_Adapter;
import com.zenmeto.spps.adapter.Std_Div_Filter_Adapter;
import com.zenmeto.spps.connectivity.Get_StdDivSub_Sqlite;
import com.zenmeto.spps.model.Pojo_Fee_Cheque_StdDiv;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cheque details report: group, standard and division (each optional) and from/to date; Submit
 * lists the cheque receipts that match, with their cheque and bank, below the filter.
 */
public class Fee_Cheque_Report_Filter extends BaseActivity {

    Spinner spinner_selectgroup, spinner_selectstd, spinner_div;
    TextView txt_fromdate, txt_todate;
    Button btnSubmit;
    RecyclerView recycler_cheque_report;
    ProgressDialog progressDialog;
    String groupId = "0", standardId = "0", divisionId = "0";
    List<String> groupNames = new ArrayList<>(Arrays.asList("Select Group")), groupIds = new ArrayList<>();
    List<String> standardNames = new ArrayList<>(Arrays.asList("Select Standard")), standardIds = new ArrayList<>();
    List<String> divisionNames = new ArrayList<>(Arrays.asList("Select Division")), divisionIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee__cheque__report__filter);
        txtActivityName.setText(Fee_StdWise_Collection_Filter.title(this));
        schoolId = new SessionManager(this).getUserDetails().get("schoolId");

        spinner_selectgroup = findViewById(R.id.spinner_selectgroup);
        spinner_selectstd = findViewById(R.id.spinner_selectstd);
        spinner_div = findViewById(R.id.spinner_div);
        txt_fromdate = findViewById(R.id.txt_fromdate);
        txt_fromdate.setOnClickListener(this);
        txt_todate = findViewById(R.id.txt_todate);
        txt_todate.setOnClickListener(this);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        recycler_cheque_report = findViewById(R.id.recycler_cheque_report);
        recycler_cheque_report.setLayoutManager(new LinearLayoutManager(this));

        Std_Div_Filter_Adapter divisionAdapter = Fee_StdWise_Collection_Filter.spinnerOf(spinner_div, divisionNames);
        spinner_div.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                divisionId = position > 0 ? divisionIds.get(position) : "0";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Std_Div_Filter_Adapter standardAdapter = Fee_StdWise_Collection_Filter.spinnerOf(spinner_selectstd, standardNames);
        spinner_selectstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                standardId = position > 0 ? standardIds.get(position) : "0";
                spinner_div.setSelection(0);
                divisionId = "0";
                new Get_StdDivSub_Sqlite(Fee_Cheque_Report_Filter.this).FetchAllDivision(divisionNames, divisionIds, schoolId, divisionAdapter, standardId, null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Std_Div_Filter_Adapter groupAdapter = Fee_StdWise_Collection_Filter.spinnerOf(spinner_selectgroup, groupNames);
        new Get_StdDivSub_Sqlite(this).GetSchoolGroups(groupNames, groupIds, schoolId, groupAdapter);
        spinner_selectgroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                groupId = position > 0 ? groupIds.get(position) : "0";
                spinner_selectstd.setSelection(0);
                standardId = "0";
                Fee_StdWise_Collection_Filter.loadStandards(Fee_Cheque_Report_Filter.this, schoolId, groupId, standardNames, standardIds, standardAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_fromdate || v.getId() == R.id.txt_todate) {
            Fee_StdWise_Collection_Filter.pickDate((TextView) v);
        } else if (v.getId() == R.id.btnSubmit) {
            String fromDate = txt_fromdate.getText().toString().trim();
            String toDate = txt_todate.getText().toString().trim();
            if (Fee_StdWise_Collection_Filter.datesValid(this, fromDate, toDate)) {
                getList(fromDate, toDate);
            }
        }
    }

    /** Posts the filter and shows the cheque receipts of the reply (a toast when there are none). */
    private void getList(String fromDate, String toDate) {
        progressDialog = ProgressDialog.show(this, "", getString(R.string.progress_msg), true);
        JSONObject postData = new JSONObject();
        try {
            postData.put("School_Id", schoolId);
            postData.put("GroupID", groupId);
            postData.put("StandardID", standardId);
            postData.put("DivisionID", divisionId);
            postData.put("FromDate", fromDate);
            postData.put("ToDate", toDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(getString(R.string.FeeReport) + "Fee_Cheque_Report_StdDiv")
                .addJSONObjectBody(postData)
                .setTag("Fee_Cheque_Report_StdDiv")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
                    @Override
                    public void onResponse(Response response, JSONArray rows) {
                        progressDialog.dismiss();
                        List<Pojo_Fee_Cheque_StdDiv> chequeList = new ArrayList<>();
                        try {
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject row = rows.getJSONObject(i);
                                Pojo_Fee_Cheque_StdDiv cheque = new Pojo_Fee_Cheque_StdDiv();
                                cheque.setStudentId(row.getString("StudentId"));
                                cheque.setStudentName(row.getString("StudentName"));
                                cheque.setStandard(row.getString("Standard"));
                                cheque.setDivision(row.getString("Division"));
                                cheque.setReceiptNo(row.getString("ReceiptNo"));
                                cheque.setPaidAmount(row.getString("PaidAmount"));
                                cheque.setGrand_Total(row.getString("Grand_Total"));
                                cheque.setBal(row.getString("Bal"));
                                cheque.setCheque_No(row.getString("Cheque_No"));
                                cheque.setChequeDate(row.getString("ChequeDate"));
                                cheque.setChecqueAmount(row.getString("ChecqueAmount"));
                                cheque.setBank_Name(row.getString("Bank_Name"));
                                cheque.setBranch(row.getString("Branch"));
                                chequeList.add(cheque);
                            }
                        } catch (JSONException e) {
                            Toast.makeText(Fee_Cheque_Report_Filter.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        recycler_cheque_report.setAdapter(new Fee_Cheque_Report_Adapter(chequeList));
                        if (chequeList.isEmpty()) {
                            Toast.makeText(Fee_Cheque_Report_Filter.this, "No Records Found!!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        Toast.makeText(Fee_Cheque_Report_Filter.this, anError.getErrorDetail(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
