/*
 * Collects an optional date range for the fee concession report and opens Fee_Concession_Report
 * with it. Tapping either date text view opens a date picker capped at today, which writes the
 * chosen date back as dd/MM/yyyy, the same pattern onClick later parses. The submit path requires
 * a from-date and checks the order only when a to-date is also present. It passes both texts on as
 * the "fromdate" and "todate" extras.
 */
package com.zenmeto.spps;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Fee_Concession_Report_Filter extends BaseActivity {

    TextView txt_fromdate,txt_todate;
    Button btnSubmit;

    /**
     * Scratch copy of today's date, refreshed each time a picker opens and used only as that
     * picker's starting date; a picked date never writes back to these fields.
     */
    private int year;
    private int month;
    private int day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee__concession__report__filter);

        ActivityInfo info = null;
        try {
            info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The header text comes from this activity's own label as resolved by the package manager,
        // not from a fixed string.
        String title = info.loadLabel(getPackageManager()).toString();
        txtActivityName.setText(title);

        // Views are bound only after setContentView, because findViewById needs the inflated
        // layout.
        findViews();
    }

    @Override
    public void onClick(View view) {

        if (view.getId()== R.id.btnSubmit) {

            String FromDate=txt_fromdate.getText().toString().trim();
            String ToDate=txt_todate.getText().toString().trim();

            // An empty from-date stops here with a toast, while an empty to-date is allowed and
            // skips the order check entirely.
            if(!FromDate.equals(""))
            {
                if(!ToDate.equals(""))
                {
                    // The pattern matches what the pickers write: Day=5 and Month=2 give "05/03/"
                    // plus the year, which parses back to the same day.
                    SimpleDateFormat dateFormat =  new SimpleDateFormat("dd/MM/yyyy");
                    Date FDate = new Date();
                    Date TDate = new Date();
                    try {
                        FDate = dateFormat.parse(FromDate);
                        TDate = dateFormat.parse(ToDate);

                        // Equal dates pass, so a single-day range is accepted; a to-date one day
                        // before the from-date fails and shows the toast instead.
                        if (TDate.after(FDate) || TDate.equals(FDate))
                        {
                            Intent intent = new Intent(Fee_Concession_Report_Filter.this, Fee_Concession_Report.class);
                            // The extras carry the untrimmed text, not the parsed Date, so the
                            // report receives the dd/MM/yyyy strings.
                            intent.putExtra("fromdate", txt_fromdate.getText().toString());
                            intent.putExtra("todate", txt_todate.getText().toString());

                            startActivity(intent);
                        }
                        else
                        {
                            Toast.makeText(Fee_Concession_Report_Filter.this, "FromDate should earlier than ToDate!", Toast.LENGTH_SHORT).show();
                        }

                    } catch (ParseException e) {
                        // A text that fails to parse ends here after the stack trace, with no
                        // navigation and no message to the user.
                        e.printStackTrace();
                    }
                }
                else
                {
                    // With no to-date, the report is opened with an empty "todate" extra and no
                    // date parsing happens.
                    Intent intent = new Intent(Fee_Concession_Report_Filter.this,Fee_Concession_Report.class);
                    intent.putExtra("fromdate",txt_fromdate.getText().toString());
                    intent.putExtra("todate",txt_todate.getText().toString());

                    startActivity(intent);
                }
            }
            else
            {
                Toast.makeText(Fee_Concession_Report_Filter.this, "Please Select From Date", Toast.LENGTH_SHORT).show();
                txt_fromdate.requestFocus();
            }

        }
        else
        if(view.getId() == R.id.txt_fromdate)
        {
            // Process to get Current Date
            final Calendar c = Calendar.getInstance();
            // The picker starts on the current day every time, not on any date already shown in
            // the text view.
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            // Launch Date Picker Dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(view.getContext(), new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int Year, int Month,
                                      int Day) {
                    // Display Selected date in textbox

                    String month = String.valueOf(Month + 1);

                    // DatePicker months are zero-based, hence the +1 above; single-digit values
                    // get a leading zero so both parts always have two digits, e.g. Month=8
                    // becomes "09".
                    if (month.length() == 1) {

                        month = "0" + month;
                    }

                    String day1 = String.valueOf(Day);

                    if (day1.length() == 1) {

                        day1 = "0" + day1;
                    }

                    String date = day1 + "/" + month + "/" + Year;
                    txt_fromdate.setText(date);
                }
            }, year, month, day);

            // Capping the picker at the current time keeps future dates out of this field.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        }
        else
        if(view.getId() == R.id.txt_todate)
        {
            // Process to get Current Date
            final Calendar c = Calendar.getInstance();
            // Same setup as the from-date picker; only the text view that receives the result
            // differs.
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            // Launch Date Picker Dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(view.getContext(), new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int Year, int Month,
                                      int Day) {
                    // Display Selected date in textbox

                    String month = String.valueOf(Month + 1);

                    if (month.length() == 1) {

                        month = "0" + month;
                    }

                    String day1 = String.valueOf(Day);

                    if (day1.length() == 1) {

                        day1 = "0" + day1;
                    }

                    String date = day1 + "/" + month + "/" + Year;
                    txt_todate.setText(date);
                }
            }, year, month, day);

            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        }
    }

    /**
     * Every click target routes to this activity's onClick, which tells them apart by view id.
     */
    private void findViews() {

        txt_fromdate=(TextView)findViewById(R.id.txt_fromdate);
        txt_fromdate.setOnClickListener(this);
        txt_todate=(TextView)findViewById(R.id.txt_todate);
        txt_todate.setOnClickListener(this);
        btnSubmit=(Button)findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

}
