/*
 * Collects filters for a fee collection report and opens Fees_Collection_By_User with them. On
 * create it sets the title from the manifest label and reads the school id from the session. It
 * fills the sort spinner with two fixed choices and fills the collector spinner from a server
 * call. The spinner listeners keep Str_CollectionBy and Str_SortBy current, and the two date
 * fields are set through date pickers. Submit needs a from-date and, when a to-date is also given,
 * checks that it is not earlier, then passes all four values as intent extras.
 */
package com.zenmeto.spps;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONArrayRequestListener;
import com.zenmeto.spps.adapter.Std_Div_Filter_Adapter;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fees_Collection_By_Filter extends BaseActivity implements View.OnClickListener {

    TextView txt_fromdate, txt_todate;
    Spinner spinner_collectionby, spinner_sortbydate;
    Button btnSubmit;
    String id_user;
    /**
     * These hold the current spinner choices, and both are sent as extras on submit.
     * Str_CollectionBy stays empty while the placeholder row is selected.
     */
    String Str_CollectionBy = "", Str_SortBy = "";

    /**
     * These hold today's date, refreshed on each date-field click and used as the picker's
     * starting date.
     */
    private int year;
    private int month;
    private int day;

    /**
     * userIdList and userNameList are filled in parallel, so one spinner position indexes both.
     * Index 0 holds the placeholder in each.
     */
    private List<String> userIdList = new ArrayList<>();
    private List<String> userNameList = new ArrayList<>();
    private List<String> sortNameList = new ArrayList<>();
    private String[] userArrayList, sortArrayList;
    /**
     * getUserIdDetails and getSortBy both assign this field. Each spinner keeps its own adapter,
     * so the response handler reads the collector adapter back from its spinner rather than from
     * this field.
     */
    private Std_Div_Filter_Adapter spinnerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection__by__filter);

        ActivityInfo activityInfo = null;
        try {
            activityInfo = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String activityName = activityInfo.loadLabel(getPackageManager()).toString();
        // Shows the activity's manifest label in the header view inherited from BaseActivity.
        txtActivityName.setText(activityName);

        // schoolId must be set before getUserNames, which sends it as a query parameter.
        schoolId = new SessionManager(getApplicationContext()).getUserDetails().get("schoolId");

        findViews();
        // getUserNames only starts an asynchronous request. getUserIdDetails runs before that
        // response arrives, and installs the list and adapter that the response later refills.
        getUserNames();
        getUserIdDetails();
        getSortBy();
    }

    private void getSortBy() {
        sortNameList.add("Receipt Date");
        sortNameList.add("Entry Date");

        spinnerAdapter = new Std_Div_Filter_Adapter(Fees_Collection_By_Filter.this, R.layout.spinner_item, sortNameList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_sortbydate.setAdapter(spinnerAdapter);

        spinner_sortbydate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner reports its first item once it is laid out, so Str_SortBy becomes
                // "Receipt Date" without any user action.
                Str_SortBy = String.valueOf(parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void getUserIdDetails() {
        // Gives the collector spinner one placeholder row so it is not empty while the names load.
        userArrayList = new String[]{"Select"};
        userNameList = new ArrayList<String>(Arrays.asList(userArrayList));

        spinnerAdapter = new Std_Div_Filter_Adapter(Fees_Collection_By_Filter.this, R.layout.spinner_item, userNameList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_collectionby.setAdapter(spinnerAdapter);

        spinner_collectionby.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so only later positions map to a real user id.
                // For example, position 2 takes userIdList.get(2), which is the id of the second
                // user returned.
                if (position > 0) {
                    Str_CollectionBy = userIdList.get(position);
                } else {
                    Str_CollectionBy = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Posts the school id to the FeeReport base URL plus Get_All_Names. The reply is expected to
     * be a JSON array of objects with User_Id and User_Name.
     */
    private void getUserNames() {
        String url = getString(R.string.FeeReport) + "Get_All_Names";
        AndroidNetworking.post(url)
                .addQueryParameter("School_Id", schoolId)
                .setTag("Get_All_Names")
                .setPriority(Priority.IMMEDIATE)
                .build().getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
            @Override
            public void onResponse(Response response, JSONArray responseJson) {
                try {
                    String myResponse = responseJson.toString();
                    // Both lists are cleared and reseeded together so ids and names stay aligned.
                    // "0" pairs with the "Select user" placeholder, which replaces the initial
                    // "Select". The adapter is then notified to redraw the refilled name list.
                    userIdList.clear();
                    userNameList.clear();
                    userIdList.add("0");
                    userNameList.add("Select user");
                    try {
                        JSONArray json = new JSONArray(myResponse);
                        for (int i = 0; i < json.length(); i++) {
                            // Each row is parsed on its own, so a malformed row is logged and the
                            // loop moves on to the next.
                            try {
                                JSONObject jsonObject = json.getJSONObject(i);
                                userIdList.add(jsonObject.getString("User_Id"));
                                userNameList.add(jsonObject.getString("User_Name"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                    ((Std_Div_Filter_Adapter) spinner_collectionby.getAdapter()).notifyDataSetChanged();
                } catch (Exception e) {
                    e.getMessage();
                    Toast.makeText(Fees_Collection_By_Filter.this, "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(ANError anError) {
                // On failure the spinner keeps its placeholder, and the library's error detail is
                // shown.
                Toast.makeText(Fees_Collection_By_Filter.this, anError.getErrorDetail(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The two date fields and the submit button share this activity's onClick, which branches on
     * the view id.
     */
    private void findViews() {
        txt_fromdate = findViewById(R.id.txt_fromdate);
        txt_fromdate.setOnClickListener(Fees_Collection_By_Filter.this);

        txt_todate = findViewById(R.id.txt_todate);
        txt_todate.setOnClickListener(Fees_Collection_By_Filter.this);

        spinner_collectionby = findViewById(R.id.spinner_collectionby);
        spinner_sortbydate = findViewById(R.id.spinner_sortbydate);

        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(Fees_Collection_By_Filter.this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_fromdate) {
            final Calendar c = Calendar.getInstance();
            // The fields are reset to today so each picker opens on the current date.
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(v.getContext(), new DatePickerDialog.OnDateSetListener()

            {
                @Override

                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // DatePicker months start at 0, so 1 is added, and single-digit parts get a
                    // leading zero. For example, month index 2 and day 5 give "05/03/" before the
                    // year, which matches the dd/MM/yyyy parser used on submit.
                    String monthString = String.valueOf(monthOfYear + 1);
                    if (monthString.length() == 1) {
                        monthString = "0" + monthString;
                    }
                    String dayString = String.valueOf(dayOfMonth);
                    if (dayString.length() == 1) {
                        dayString = "0" + dayString;
                    }
                    txt_fromdate.setText(dayString + "/" + monthString + "/" + String.valueOf(year));
                }
            }, year, month, day);
            // Dates later than now cannot be picked.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();

        } else if (v.getId() == R.id.txt_todate) {
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(v.getContext(), new DatePickerDialog.OnDateSetListener()

            {
                @Override

                public void onDateSet(DatePicker view, int year_last, int monthOfYear_last,
                                      int dayOfMonth_last) {
                    // Uses the same zero-padded dd/MM/yyyy formatting as the from-date picker, but
                    // writes to the to-date field.
                    String monthString = String.valueOf(monthOfYear_last + 1);
                    if (monthString.length() == 1) {
                        monthString = "0" + monthString;
                    }
                    String dayString = String.valueOf(dayOfMonth_last);
                    if (dayString.length() == 1) {
                        dayString = "0" + dayString;
                    }
                    txt_todate.setText(dayString + "/" + monthString + "/" + String.valueOf(year_last));
                }
            }, year, month, day);
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();

        } else if (v.getId() == R.id.btnSubmit) {
            // The trimmed values decide which path is taken, but the extras below send the
            // untrimmed text.
            String strFromDt = txt_fromdate.getText().toString().trim();
            String strToDt = txt_todate.getText().toString().trim();

            // A from-date is required; a to-date is optional.
            if (!strFromDt.isEmpty()) {
                if (!strToDt.isEmpty()) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    Date convertedFromDate;
                    Date convertedToDate;
                    try {
                        convertedFromDate = dateFormat.parse(strFromDt);
                        convertedToDate = dateFormat.parse(strToDt);
                        // The check is inclusive, so the same day in both fields passes. Both
                        // strings carry no time, so both parse to midnight and equals compares
                        // whole days.
                        if (convertedToDate.after(convertedFromDate) || convertedToDate.equals(convertedFromDate)) {
                            Intent intent = new Intent(Fees_Collection_By_Filter.this, Fees_Collection_By_User.class);
                            intent.putExtra("fromdate", txt_fromdate.getText().toString());
                            intent.putExtra("todate", txt_todate.getText().toString());
                            intent.putExtra("collectionby", Str_CollectionBy);
                            intent.putExtra("sortby", Str_SortBy);
                            startActivity(intent);
                        } else {
                            Toast.makeText(Fees_Collection_By_Filter.this, "FromDate should earlier than ToDate!", Toast.LENGTH_SHORT).show();
                        }
                    } catch (ParseException e) {
                        // An unparseable date is only logged, and no screen opens.
                        e.printStackTrace();
                    }
                } else {
                    // With no to-date, the range check is skipped and an empty todate extra is
                    // sent.
                    Intent intent = new Intent(Fees_Collection_By_Filter.this, Fees_Collection_By_User.class);
                    intent.putExtra("fromdate", txt_fromdate.getText().toString());
                    intent.putExtra("todate", txt_todate.getText().toString());
                    intent.putExtra("collectionby", Str_CollectionBy);
                    intent.putExtra("sortby", Str_SortBy);
                    startActivity(intent);
                }
            } else {
                Toast.makeText(this, "Please Select FromDate", Toast.LENGTH_SHORT).show();
                // Moves focus to the from-date field after the warning.
                txt_fromdate.requestFocus();
            }
        }
    }
}
