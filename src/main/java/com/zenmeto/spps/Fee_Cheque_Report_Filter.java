/*
 * Keeps the report filter in four ids and two date texts, where "0" means no filter at that level.
 * The group and standard spinners are wired by Fee_StdWise_Collection_Filter.chooseClass, whose
 * callback updates groupId and standardId. A new standard resets the division and refills the
 * division spinner from SQLite. The date fields use the shared pickDate and datesValid helpers.
 * Submit posts all six values through Fee_Check_Details.getRows and lists the reply rows.
 */
package com.zenmeto.spps;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeto.spps.adapter.Fee_Cheque_Report_Adapter;
import com.zenmeto.spps.adapter.Std_Div_Filter_Adapter;
import com.zenmeto.spps.connectivity.Get_StdDivSub_Sqlite;
import com.zenmeto.spps.model.Pojo_Fee_Cheque_StdDiv;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cheque details report: group, standard and division (each optional) and from/to date; Submit
 * lists the cheque receipts that match, with their cheque and bank, below the filter.
 */
public class Fee_Cheque_Report_Filter extends BaseActivity {

    Spinner spinner_div;
    TextView txt_fromdate, txt_todate;
    Button btnSubmit;
    RecyclerView recycler_cheque_report;
    /**
     * All start at "0", the no-filter value, and are sent as they stand whenever no choice has
     * been made.
     */
    String groupId = "0", standardId = "0", divisionId = "0";
    /**
     * Index 0 of divisionNames is the placeholder. divisionIds is read only past position 0,
     * through idAt.
     */
    List<String> divisionNames = new ArrayList<>(Arrays.asList("Select Division")), divisionIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee__cheque__report__filter);
        txtActivityName.setText(Fee_StdWise_Collection_Filter.title(this));
        schoolId = new SessionManager(this).getUserDetails().get("schoolId");

        spinner_div = findViewById(R.id.spinner_div);
        txt_fromdate = findViewById(R.id.txt_fromdate);
        txt_fromdate.setOnClickListener(this);
        txt_todate = findViewById(R.id.txt_todate);
        txt_todate.setOnClickListener(this);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        recycler_cheque_report = findViewById(R.id.recycler_cheque_report);
        recycler_cheque_report.setLayoutManager(new LinearLayoutManager(this));

        // spinnerOf casts the spinner's context to BaseActivity, which holds here since the
        // spinner comes from this screen's layout.
        final Std_Div_Filter_Adapter divisionAdapter = Fee_StdWise_Collection_Filter.spinnerOf(spinner_div, divisionNames);
        spinner_div.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 gives "0"; position 2 gives divisionIds.get(2).
                divisionId = Fee_StdWise_Collection_Filter.idAt(divisionIds, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Fee_StdWise_Collection_Filter.chooseClass(this, schoolId, new Fee_StdWise_Collection_Filter.ClassChoice() {
            @Override
            public void chosen(String group, String standard) {
                groupId = group;
                // chooseClass reports every group and standard pick, and a group pick reports
                // standard "0". Divisions are refetched only when the standard really changes, so
                // repeated "0" reports keep the current list.
                if (!standard.equals(standardId)) {
                    standardId = standard;
                    // The spinner goes back to the placeholder. divisionId is also set directly,
                    // so a Submit made before the spinner's listener runs still sends "0".
                    spinner_div.setSelection(0);
                    divisionId = "0";
                    // FetchAllDivision is handed both division lists and the adapter to refresh,
                    // for the new standardId.
                    new Get_StdDivSub_Sqlite(Fee_Cheque_Report_Filter.this).FetchAllDivision(divisionNames, divisionIds, schoolId, divisionAdapter, standardId, null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_fromdate || v.getId() == R.id.txt_todate) {
            // Both date fields share pickDate, which writes the chosen day into the tapped view.
            Fee_StdWise_Collection_Filter.pickDate((TextView) v);
        } else if (v.getId() == R.id.btnSubmit) {
            String fromDate = txt_fromdate.getText().toString().trim();
            String toDate = txt_todate.getText().toString().trim();
            // If the dates are not valid, datesValid has already shown the reason, so nothing is
            // posted.
            if (Fee_StdWise_Collection_Filter.datesValid(this, fromDate, toDate)) {
                getList(fromDate, toDate);
            }
        }
    }

    /** Posts the filter and lists the cheque receipts of the reply. */
    private void getList(String fromDate, String toDate) {
        // Each Submit posts again and replaces the adapter, so the list always shows the latest
        // reply only.
        Fee_Check_Details.getRows(this, "Fee_Cheque_Report_StdDiv", new Fee_Check_Details.Rows() {
            @Override
            public void shown(JSONArray rows) throws JSONException {
                List<Pojo_Fee_Cheque_StdDiv> chequeList = new ArrayList<>();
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
                recycler_cheque_report.setAdapter(new Fee_Cheque_Report_Adapter(chequeList));
            }
        }, "School_Id", schoolId, "GroupID", groupId, "StandardID", standardId, "DivisionID", divisionId, "FromDate", fromDate, "ToDate", toDate);
    }
}
