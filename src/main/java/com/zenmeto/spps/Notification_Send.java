/*
 * Runs two cascading spinners whose contents follow the Student/Staff radio buttons. The first
 * spinner lists standards or departments; picking one loads divisions or designations into the
 * second. Each spinner is backed by a names list that starts with a placeholder, plus an ids list,
 * and both are filled by the loader classes. The loaders must keep ids aligned with names, because
 * a spinner position is used directly as an ids index. Next checks the choices and packs the
 * selected ids into the intent.
 */
package com.zenmeto.spps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.zenmeto.spps.adapter.Std_Div_Filter_Adapter;
import com.zenmeto.spps.connectivity.All_Staff_Stud_Get_Details;
import com.zenmeto.spps.connectivity.Get_StdDivSub_Sqlite;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Composes a message and chooses its receivers: students of a standard and division, or staff
 * of a department and designation (no department: all staff). Next opens
 * Notification_Send_User_List with the extras msg, listOf, standardId and divisionId (for staff
 * the department and designation ids, standardId "" for all staff).
 */
public class Notification_Send extends BaseActivity implements AdapterView.OnItemSelectedListener {

    EditText edtMessage;
    RadioButton rbStudent;
    Spinner spinnerFirst, spinnerSecond;
    /**
     * The names lists are the adapters' backing lists, so changing them and calling
     * notifyDataSetChanged changes what the spinners show.
     */
    List<String> firstNames = new ArrayList<>(), firstIds = new ArrayList<>();
    List<String> secondNames = new ArrayList<>(), secondIds = new ArrayList<>();
    Std_Div_Filter_Adapter firstAdapter, secondAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_send);
        txtActivityName.setText(getTitle().toString());
        sessionManager = new SessionManager(this);
        schoolId = sessionManager.getUserDetails().get("schoolId");

        edtMessage = findViewById(R.id.edtMessage);
        rbStudent = findViewById(R.id.rbStudent);
        spinnerFirst = findViewById(R.id.spinnerFirst);
        spinnerSecond = findViewById(R.id.spinnerSecond);
        firstAdapter = new Std_Div_Filter_Adapter(this, R.layout.spinner_item, firstNames);
        secondAdapter = new Std_Div_Filter_Adapter(this, R.layout.spinner_item, secondNames);
        spinnerFirst.setAdapter(firstAdapter);
        spinnerSecond.setAdapter(secondAdapter);
        spinnerFirst.setOnItemSelectedListener(this);
        rbStudent.setOnClickListener(this);
        findViewById(R.id.rbStaff).setOnClickListener(this);
        findViewById(R.id.btnNext).setOnClickListener(this);
        // First fill, for whichever radio button the inflated layout has checked.
        loadFirstList();
    }

    /** Standards for students, departments for staff; each list starts with its placeholder. */
    private void loadFirstList() {
        // Both levels are cleared because a new first list makes any earlier second-level choice
        // meaningless.
        firstNames.clear();
        firstIds.clear();
        secondNames.clear();
        secondIds.clear();
        if (rbStudent.isChecked()) {
            firstNames.add("Standard");
            secondNames.add("Division");
            // The loader receives the lists and the adapter so it can append rows after the
            // placeholder; the notify calls below show the placeholders even before any rows
            // arrive.
            new Get_StdDivSub_Sqlite(this).FetchAllstandard(firstNames, firstIds, schoolId, firstAdapter);
        } else {
            firstNames.add("Department");
            secondNames.add("Designation");
            new All_Staff_Stud_Get_Details(this).GetSchoolDept(firstNames, firstIds, schoolId, firstAdapter);
        }
        firstAdapter.notifyDataSetChanged();
        secondAdapter.notifyDataSetChanged();
        // Back to the placeholder, so no first-level choice survives a radio switch.
        spinnerFirst.setSelection(0);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Drops everything after the placeholder at index 0. subList(1, size) relies on that
        // placeholder, which loadFirstList always adds.
        secondNames.subList(1, secondNames.size()).clear();
        secondIds.clear();
        secondAdapter.notifyDataSetChanged();
        spinnerSecond.setSelection(0);
        // Position 0 is the placeholder, so nothing is fetched and the second spinner keeps only
        // its placeholder.
        if (position > 0 && rbStudent.isChecked()) {
            new Get_StdDivSub_Sqlite(this).FetchAllDivision(secondNames, secondIds, schoolId, secondAdapter, firstIds.get(position), null);
        } else if (position > 0) {
            new All_Staff_Stud_Get_Details(this).GetSchoolDes(secondNames, secondIds, schoolId, firstIds.get(position), secondAdapter);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rbStudent || v.getId() == R.id.rbStaff) {
            loadFirstList();
        } else if (v.getId() == R.id.btnNext) {
            String msg = edtMessage.getText().toString().trim();
            int first = spinnerFirst.getSelectedItemPosition();
            int second = spinnerSecond.getSelectedItemPosition();
            if (msg.isEmpty()) {
                Toast.makeText(this, "Please enter the message", Toast.LENGTH_SHORT).show();
            } else if (rbStudent.isChecked() && (first <= 0 || second <= 0)) {
                Toast.makeText(this, "Please select standard and division", Toast.LENGTH_SHORT).show();
            } else {
                String standardId = "", divisionId = "";
                // Student with standard and division chosen: both ids. Staff with only a
                // department: the department id and divisionId "0". Staff with nothing chosen:
                // both stay "".
                if (first > 0) {
                    standardId = firstIds.get(first);
                    divisionId = second > 0 ? secondIds.get(second) : "0";
                }
                Intent intent = new Intent(this, Notification_Send_User_List.class);
                intent.putExtra("msg", msg);
                // For staff, the standardId and divisionId extras carry the department and
                // designation ids under the same names.
                intent.putExtra("listOf", rbStudent.isChecked() ? "Student" : "Staff");
                intent.putExtra("standardId", standardId);
                intent.putExtra("divisionId", divisionId);
                startActivity(intent);
            }
        }
    }
}
