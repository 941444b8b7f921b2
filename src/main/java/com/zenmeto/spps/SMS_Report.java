/*
 * Loads a report through SMS_Report_Request whenever the from date changes. onCreate loads from
 * today, and the date picker, capped at today, loads from the chosen day. The request receives
 * smsItems, the RecyclerView and the adapter, so it works on the same list the screen displays.
 * reportUserId() is the hook subclasses override to narrow the report.
 */
package com.zenmeto.spps;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeto.spps.adapter.SMS_Report_Tab_Occasional_Adapter;
import com.zenmeto.spps.connectivity.SMS_Report_Request;
import com.zenmeto.spps.model.SMS_Report_Items;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The school's SMS sent from a from date (today at first, dd/MM/yyyy) up to today. Tapping the
 * date picks another and reloads.
 */
public class SMS_Report extends BaseActivity {

    Button btnFromDate;
    RecyclerView recyclerView;
    List<SMS_Report_Items> smsItems = new ArrayList<>();
    SMS_Report_Tab_Occasional_Adapter adapter;
    /**
     * fromDate holds the last date sent with the request, in dd/MM/yyyy form.
     */
    String userType, fromDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_report);
        txtActivityName.setText(getTitle().toString());
        HashMap<String, String> user = new SessionManager(this).getUserDetails();
        schoolId = user.get("schoolId");
        userId = user.get("userId");
        userType = user.get("userType");

        btnFromDate = findViewById(R.id.btnFromDate);
        btnFromDate.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SMS_Report_Tab_Occasional_Adapter(smsItems);
        recyclerView.setAdapter(adapter);
        Calendar today = Calendar.getInstance();
        // Runs after the views and adapter exist, because load writes the button text and passes
        // the adapter on.
        load(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    /** Whose messages to list: "" for the whole school. */
    String reportUserId() {
        return "";
    }

    private void load(int year, int month, int day) {
        // Calendar months are 0-based, hence month + 1: month 0, day 5 formats as "05/01/"
        // followed by the four-digit year. Locale.US keeps ASCII digits on any device locale.
        fromDate = String.format(Locale.US, "%02d/%02d/%04d", day, month + 1, year);
        btnFromDate.setText("From: " + fromDate);
        // reportUserId() is read on every load, so a subclass's override applies to the first load
        // and to every reload.
        new SMS_Report_Request(this).GetSMSReport(smsItems, recyclerView, adapter, schoolId, fromDate, "", "", reportUserId(), userType);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnFromDate) {
            Calendar today = Calendar.getInstance();
            // The picker always opens on today, not on the current fromDate; each pick reloads
            // from the new day.
            DatePickerDialog picker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    load(year, month, dayOfMonth);
                }
            }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            // Future days are disabled, so fromDate can never pass today.
            picker.getDatePicker().setMaxDate(System.currentTimeMillis());
            picker.show();
        }
    }
}
