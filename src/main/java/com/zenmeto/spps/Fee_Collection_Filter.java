/*
 * Lets the user pick a school group, standard, division, payment type, sort order and date range,
 * then opens Fees_Collection_Report with those choices as Intent extras. The group, standard and
 * division spinners form a cascade. Choosing a group reloads standards from the server, and
 * choosing a standard reloads divisions. Each reload builds a fresh name list and adapter, and a
 * response is ignored if its list has since been replaced. Groups come from Get_StdDivSub_Sqlite
 * instead of a request. The selected values sit in fields until Submit is pressed, when onClick
 * reads them.
 */
package com.zenmeto.spps;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONArrayRequestListener;
import com.zenmeto.spps.adapter.Std_Div_Filter_Adapter;
import com.zenmeto.spps.connectivity.Get_StdDivSub_Sqlite;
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

/**
 * Acts as the click listener for Submit and both date fields, and as the selection listener for
 * the order-by and payment-type spinners. findViews also sets it on the group, standard and
 * division spinners, but the cascade builders later replace it there with their own listeners.
 */
public class Fee_Collection_Filter extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    Button BtnSubmit;
    Spinner spinner_orderby, spinner_paymenttype,spinner_selectgroup, spinner_selectstd, spinner_div;
    TextView txt_fromdate, txt_todate;
    private int year;
    private int month;
    private int day;
    private int mYear, mMonth, mDay;
    String Fromdate, Todate;
    String SelectDiv, SelectPaymenttype, SelectOrderby,Selectgroup, SelectStd;
    /**
     * Id_orderby holds the chosen sort text and Id_paymenttype the chosen payment type, or "" for
     * the placeholder. groupId is null until the group spinner reports a selection, and "0" when
     * the placeholder is picked.
     */
    String Id_orderby, Id_paymenttype,groupId,groupName;
    /**
     * Ids sent to the report. Each is read from its id list at the spinner position, and is "0"
     * when the placeholder row is selected.
     */
    String standardId, divisionId;
    String standardName, divisionName;
    private String[] groupArrayList;
    private String[] standardArrayList;
    private String[] divisionArrayList;
    /**
     * There is no placeholder here, so position 0 is a real sort key and Id_orderby is set to the
     * item text.
     */
    String[] OrderBy = {"StudentID", "ReceiptNo"};
    /**
     * Index 0 is a placeholder, which onItemSelected maps to an empty Id_paymenttype.
     */
    String[] PaymentTYpe = {"Select PaymentType","Cash", "Cheque", "NEFT"};
    String SchoolId = "";
    String title;
    String imFrom;
    /**
     * The spinner code reads the id at the same position as the chosen name, so each id list must
     * stay index-aligned with its name list. Index 0 pairs with the placeholder.
     */
    private List<String> groupIdList =new ArrayList<>();
    private List<String> groupNameList =new ArrayList<>();
    private List<String> stdNameList =new ArrayList<>();
    private List<String> divisionIdList =new ArrayList<>();
    private List<String> divisionNameList =new ArrayList<>();
    private List<String> standardNameList =new ArrayList<>();
    private List<String> standardIdList =new ArrayList<>();

    /**
     * Shared by the three cascade builders and reassigned by each one. The response handlers
     * therefore fetch the adapter from their own spinner rather than from this field, which may by
     * then belong to another spinner.
     */
    private Std_Div_Filter_Adapter spinnerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee__collection__filter);

        ActivityInfo ai = null;
        try {
            ai = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The header text is this activity's label as resolved by the PackageManager.
        title = ai.loadLabel(getPackageManager()).toString();
        txtActivityName.setText(title);


        //To get Login details
        sessionManager = new SessionManager(getApplicationContext());
        // SchoolId goes with every standard and division request and is passed to the group
        // lookup.
        SchoolId = sessionManager.getUserDetails().get("schoolId");

        // Spinners must be bound before the loaders below, which set adapters and listeners on
        // them.
        findViews();
        // The three spinners are built in cascade order. The standard and division requests sent
        // now carry whatever groupId and standardId hold at this point.
        getGroupDetails();
        getStandardDetails();
        getListOfDivision();
    }
    //Group spinner data
    private void getGroupDetails() {

        groupArrayList = new String[]{"Select Group"};
        // The placeholder is wrapped in a new ArrayList, because the list returned by
        // Arrays.asList is fixed-size and could not take the added groups.
        groupNameList = new ArrayList<>(Arrays.asList(groupArrayList));
        spinnerAdapter = new Std_Div_Filter_Adapter(this, R.layout.spinner_item, groupNameList);
        // Runs before the adapter is attached to the spinner. GetSchoolGroups is handed both
        // lists, the school id and this adapter.
        getListOfSchoolGroup();
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_selectgroup.setAdapter(spinnerAdapter);

        // Replaces the activity listener that findViews set for this spinner.
        spinner_selectgroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    groupName = parent.getItemAtPosition(position).toString();
                    // Reads the group id at the same index as the chosen name.
                    groupId = groupIdList.get(position);
                    getStandardDetails();
                } else {
                    groupId = "0";
                    // Both branches rebuild the standard list for the new groupId, so a standard
                    // picked earlier is no longer shown.
                    getStandardDetails();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /**
     * Group names and ids come from the local Get_StdDivSub_Sqlite helper rather than a server
     * request.
     */
    private void getListOfSchoolGroup() {
        Get_StdDivSub_Sqlite get_std_div_sqlite = new Get_StdDivSub_Sqlite(this);
        get_std_div_sqlite.GetSchoolGroups(groupNameList, groupIdList, SchoolId, spinnerAdapter);
    }


    //Standard data based on selected group
    private void getStandardDetails(){

        standardArrayList = new String[]{"Select Standard"};
        // A new list object is made on each call. This is what lets a late response for an earlier
        // group see that its list is no longer current and drop itself.
        standardNameList = new ArrayList<>(Arrays.asList(standardArrayList));
        spinnerAdapter = new Std_Div_Filter_Adapter(this, R.layout.spinner_item,standardNameList);
        // The request is asynchronous, so the spinner first gets the placeholder-only adapter, and
        // the server rows are added when the answer is handled.
        getListOfStandard();
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner_selectstd.setAdapter(spinnerAdapter);

        spinner_selectstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position > 0) {
                    // position > 0 can only be reached once a response has filled standardIdList,
                    // whose index 0 is "0" to match the placeholder.
                    standardId = standardIdList.get(position);
                    getListOfDivision();
                } else {
                    standardId = "0";
                    // Every standard change, the placeholder included, reloads divisions for the
                    // new standardId.
                    getListOfDivision();
                }
            }
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }


    private void getListOfDivision() {
        divisionArrayList = new String[]{"Select Division"};
        // A fresh list, as in getStandardDetails, so that responses for an earlier standard can be
        // recognised and dropped.
        divisionNameList = new ArrayList<>(Arrays.asList(divisionArrayList));
        spinnerAdapter = new Std_Div_Filter_Adapter(this, R.layout.spinner_item, divisionNameList);
        GetDivision();

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_div.setAdapter(spinnerAdapter);

        spinner_div.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    divisionName = parent.getItemAtPosition(position).toString();
                    // Example: divisions A and B load as names [Select Division, A, B] and ids [0,
                    // idA, idB]. Choosing B at position 2 sets divisionId to idB.
                    divisionId = divisionIdList.get(position);
                } else {
                    divisionId = "0";
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void GetDivision() {
        // Captures the list this request belongs to; onResponse compares it by identity with the
        // current one.
        final List<String> names = divisionNameList;
        // School_Id and std_Id are posted as query parameters to Get_Division_by_Std_List under
        // the FeeUrl base.
        String url = getString(R.string.FeeUrl) + "Get_Division_by_Std_List";
        AndroidNetworking.post(url)
                .addQueryParameter("School_Id", SchoolId)
                .addQueryParameter("std_Id",standardId)
                .setTag("Get_Division_by_Std_List")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onResponse(Response response, JSONArray jsonArray) {
                        // The answer to an earlier standard's request is dropped: a newer list
                        // replaced the one it was asked for.
                        if (names != divisionNameList) {
                            return;
                        }

                        // The lists are refilled in place, keeping the objects the adapter holds,
                        // and the placeholder and id "0" are put back at index 0 so positions stay
                        // aligned. Afterwards the adapter on spinner_div is told its data changed.
                        divisionNameList.clear();
                        divisionIdList.clear();
                        divisionNameList.add("Select Division");
                        divisionIdList.add("0");
                        // The array is turned into text and parsed again, so rows is a separate
                        // array.
                        String stdDivSubArray = jsonArray.toString();
                        try {
                            JSONArray rows = new JSONArray(stdDivSubArray);
                            // A row missing DivisionId or DivisionName throws JSONException, which
                            // ends the loop; the rows added before it stay listed.
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject row = rows.getJSONObject(i);
                                divisionIdList.add(row.getString("DivisionId"));
                                divisionNameList.add(row.getString("DivisionName"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ((Std_Div_Filter_Adapter) spinner_div.getAdapter()).notifyDataSetChanged();

                    }

                    // A failed request leaves the division list as it was.
                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }
    private void getListOfStandard() {
        // The same identity guard as GetDivision, applied to the standard list.
        final List<String> names = standardNameList;
        String url = getString(R.string.FeeUrl) + "Get_Standard_by_Group_List";
        AndroidNetworking.post(url)
                .addQueryParameter("School_Id", SchoolId)
                .addQueryParameter("group_Id",groupId)
                .setTag("Get_Standard_by_Group_List")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {

                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onResponse(Response response, JSONArray jsonArray) {
                        // The answer to an earlier group's request is dropped: a newer list
                        // replaced the one it was asked for.
                        if (names != standardNameList) {
                            return;
                        }

                        // Rebuilt in place with the placeholder pair first; the adapter on
                        // spinner_selectstd is then notified.
                        standardNameList.clear();
                        standardIdList.clear();
                        standardNameList.add("Select Standard");
                        standardIdList.add("0");
                        String stdDivSubArray = jsonArray.toString();
                        try {
                            JSONArray rows = new JSONArray(stdDivSubArray);
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject row = rows.getJSONObject(i);
                                // Each row's StandardId and StandardName go to the same index in
                                // their lists, after the placeholder pair.
                                standardIdList.add(row.getString("StandardId"));
                                standardNameList.add(row.getString("StandardName"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ((Std_Div_Filter_Adapter) spinner_selectstd.getAdapter()).notifyDataSetChanged();

                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }
    private void findViews() {

        BtnSubmit = (Button) findViewById(R.id.btnSubmit);
        BtnSubmit.setOnClickListener(this);

        txt_fromdate = (TextView) findViewById(R.id.txt_fromdate);
        txt_fromdate.setOnClickListener(this);

        txt_todate = (TextView) findViewById(R.id.txt_todate);
        txt_todate.setOnClickListener(this);

        spinner_selectgroup = (Spinner) findViewById(R.id.spinner_selectgroup);
        // This listener and the two below are overwritten by the cascade builders that onCreate
        // calls next. Only the order-by and payment-type spinners keep this activity as their
        // listener.
        spinner_selectgroup.setOnItemSelectedListener(this);

        spinner_selectstd = (Spinner) findViewById(R.id.spinner_selectstd);
        spinner_selectstd.setOnItemSelectedListener(this);

        spinner_div = (Spinner) findViewById(R.id.spinner_div);
        spinner_div.setOnItemSelectedListener(this);

        spinner_paymenttype = (Spinner) findViewById(R.id.spinner_paymenttype);
        spinner_paymenttype.setOnItemSelectedListener(this);

        spinner_orderby = (Spinner) findViewById(R.id.spinner_orderby);
        spinner_orderby.setOnItemSelectedListener(this);

        //Order By Spinner
        ArrayAdapter adapter_orderby = new ArrayAdapter(this, R.layout.spinner_item, OrderBy);
        adapter_orderby.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_orderby.setAdapter(adapter_orderby);

        //Payment Spinner
        ArrayAdapter adapter_status = new ArrayAdapter(this, R.layout.spinner_item, PaymentTYpe);
        adapter_status.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_paymenttype.setAdapter(adapter_status);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {

            String fromdate = txt_fromdate.getText().toString().trim();
            String todate = txt_todate.getText().toString().trim();
            // A from date is required. With an empty to date the range check is skipped and todate
            // is sent as an empty string.
            if(!fromdate.isEmpty())
            {
                if(!todate.isEmpty()) {
                    // The same pattern the pickers write, so parsing their text gives midnight of
                    // the picked day.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    Date dateObj1 = new Date();
                    Date dateObj2 = new Date();

                    try {
                        dateObj1 = sdf.parse(fromdate);
                        dateObj2 = sdf.parse(todate);
                        // The equals case lets a single-day range pass: the same picked day in
                        // both fields parses to the same Date.
                        if (dateObj2.after(dateObj1) || dateObj2.equals(dateObj1)) {
                            Intent intent = new Intent(Fee_Collection_Filter.this, Fees_Collection_Report.class);
                            // The report receives the cascade ids, the sort and payment choices
                            // and both date texts under these keys.
                            intent.putExtra("grpid", groupId);
                            intent.putExtra("stdid", standardId);
                            intent.putExtra("divid", divisionId);
                            intent.putExtra("Id_orderby", Id_orderby);
                            intent.putExtra("Id_paymenttype", Id_paymenttype);
                            intent.putExtra("fromdate", txt_fromdate.getText().toString().trim());
                            intent.putExtra("todate", txt_todate.getText().toString().trim());
                            startActivity(intent);
                        } else {
                            Toast.makeText(Fee_Collection_Filter.this, "FromDate should earlier than ToDate!", Toast.LENGTH_SHORT).show();
                        }
                    } catch (ParseException e) {
                        // Text that does not match dd/MM/yyyy ends here, with no message and no
                        // navigation.
                        e.printStackTrace();
                    }
                }else
                {
                    // The same extras as the checked branch, with todate empty.
                    Intent intent = new Intent(Fee_Collection_Filter.this, Fees_Collection_Report.class);
                    intent.putExtra("grpid", groupId);
                    intent.putExtra("stdid", standardId);
                    intent.putExtra("divid", divisionId);
                    intent.putExtra("Id_orderby", Id_orderby);
                    intent.putExtra("Id_paymenttype", Id_paymenttype);
                    intent.putExtra("fromdate", txt_fromdate.getText().toString().trim());
                    intent.putExtra("todate", txt_todate.getText().toString().trim());
                    startActivity(intent);
                }
            }else
            {
                Toast.makeText(this, "Please Select From Date", Toast.LENGTH_SHORT).show();
                txt_fromdate.requestFocus();
            }


        } else if (v.getId() == R.id.txt_fromdate) {
            // The picker opens on today's date; the year, month and day fields only hold that
            // starting value.
            final Calendar c = Calendar.getInstance();
            // Get Current Date
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog datePickerDialog = new DatePickerDialog(v.getContext(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            String dateValue = "";
                            String monthIs = "";
                            String dayIs = "";
                            // monthOfYear counts from 0, hence the +1. A char plus a String
                            // concatenates, so monthOfYear 2 and dayOfMonth 5 give "03" and "05",
                            // shown as 05/03/ followed by the year.
                            monthIs = String.valueOf(monthOfYear + 1);
                            if (monthIs.length() == 1) {
                                monthIs = '0' + monthIs;
                            }

                            dayIs = String.valueOf(dayOfMonth);
                            if (dayIs.length() == 1) {
                                dayIs = '0' + dayIs;
                            }


                            dateValue = dayIs + "/" + monthIs + "/" + String.valueOf(year);
                            txt_fromdate.setText(dateValue);
                        }
                    }, year, month, day);
            // Days after today cannot be picked.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();

        } else if (v.getId() == R.id.txt_todate) {
            // Mirrors the from-date picker but writes to txt_todate.
            final Calendar c = Calendar.getInstance();
            // Get Current Date
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog datePickerDialog = new DatePickerDialog(v.getContext(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            String dateValue = "";
                            String monthIs = "";
                            String dayIs = "";
                            monthIs = String.valueOf(monthOfYear + 1);
                            if (monthIs.length() == 1) {
                                monthIs = '0' + monthIs;
                            }

                            dayIs = String.valueOf(dayOfMonth);
                            if (dayIs.length() == 1) {
                                dayIs = '0' + dayIs;
                            }


                            dateValue = dayIs + "/" + monthIs + "/" + String.valueOf(year);
                            txt_todate.setText(dateValue);
                        }
                    }, year, month, day);
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Both spinners share this method and are told apart by view id.
        if (parent.getId() == R.id.spinner_orderby) {
            Id_orderby = parent.getItemAtPosition(position).toString();
        } else if (parent.getId() == R.id.spinner_paymenttype) {

            // Position 0 is the "Select PaymentType" placeholder, sent on as an empty string.
            if(position>0)
            {
                Id_paymenttype = parent.getItemAtPosition(position).toString();
            }else {
                Id_paymenttype = "";
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
