/*
 * Collects filter choices for a fee report and opens Fee_details_Report with them as intent
 * extras. Group, standard and division spinners form a chain: picking a group refetches standards
 * from the FeeUrl service, and picking a standard refetches divisions. Each refetch swaps in a
 * fresh name list, and a response is applied only if its list is still the current one. Dates come
 * from pickers as dd/MM/yyyy text and are checked on submit. Order-by and payment-type spinners
 * hold fixed arrays and are read by the activity's own selection listener.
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
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fee_Report_Filter extends BaseActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener{

    String title;
    Button BtnSubmit;
    Spinner spinner_selectgroup,spinner_selectstd,spinner_div,spinner_paymenttype,spinner_orderby;
    TextView txt_fromdate,txt_todate;
    /**
     * The three ids hold "0" while a spinner's placeholder is selected, and are sent to the report
     * under grpid, stdid and divid.
     */
    String standardId, standardName, divisionId, divisionName,groupId,groupName;
    /**
     * Has no placeholder entry, so position 0 is a real choice and its text is sent as is.
     */
    String[] OrderBy={"StudentID","ReceiptNo"};
    /**
     * Index 0 is a prompt, not a type; onItemSelected turns it into an empty string.
     */
    String[] PaymentTYpe={"Select PaymentType","Cash","Cheque","NEFT"};
    String Id_orderby,Id_paymenttype;
    String SchoolId ="";

    //declare arrayList's
    private List<String> groupIdList = new ArrayList<>();
    /**
     * Each id list runs parallel to its name list. Spinner position i picks name i and id i, and
     * index 0 is the placeholder paired with id "0".
     */
    private List<String> groupNameList = new ArrayList<>();
    private List<String> divisionIdList = new ArrayList<>();
    private List<String> divisionNameList = new ArrayList<>();
    private List<String> standardNameList = new ArrayList<>();
    private List<String> standardIdList = new ArrayList<>();

    private String[] standardArrayList;
    private String[] divisionArrayList;
    private String[] groupArrayList;
    /**
     * Reassigned by each list builder, so it points at whichever spinner was built last; response
     * handlers fetch the adapter from their own spinner instead.
     */
    private Std_Div_Filter_Adapter spinnerAdapter;

    private int year;
    private int month;
    private int day;
    private int mYear, mMonth, mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_fee_filter);

        ActivityInfo activityInfo = null;
        try {
            activityInfo = getPackageManager().getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The activity's manifest label becomes the header text.
        title = activityInfo.loadLabel(getPackageManager()).toString();
        txtActivityName.setText(title);

        sessionManager = new SessionManager(getApplicationContext());

        // get school Id..!
        HashMap<String, String> user = sessionManager.getUserDetails();
        // Sent as School_Id with every group, standard and division lookup.
        SchoolId = user.get("schoolId");

        // Must run before the list builders, which attach adapters and listeners to the spinners
        // bound here.
        findViews();

        // Builds all three chained lists once. Later rebuilds happen only through the group and
        // standard selection listeners.
        getGroupDetails();

        getStandardDetails();

        getListOfDivision();


    }

    /**
     * Gives the group spinner a one-entry list holding the placeholder. The list is handed to the
     * SQLite helper together with the id list and adapter. The listener installed here replaces
     * the one set in findViews.
     */
    private void getGroupDetails() {

        groupArrayList = new String[]{"Select Group"};
        groupNameList = new ArrayList<String>(Arrays.asList(groupArrayList));
        spinnerAdapter = new Std_Div_Filter_Adapter(this, R.layout.spinner_item, groupNameList);
        getListOfSchoolGroup();
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_selectgroup.setAdapter(spinnerAdapter);
        spinner_selectgroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position > 0) {
                    groupName = parent.getItemAtPosition(position).toString();
                    // Relies on groupIdList being aligned with the names shown, so the id at this
                    // position belongs to the picked group.
                    groupId =groupIdList.get(position);

                }else {
                    groupId = "0";
                }

                // Any group change, including back to the placeholder, discards the standard list
                // and requests a new one for groupId.
                getStandardDetails();

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void getListOfSchoolGroup() {
        Get_StdDivSub_Sqlite get_stdDivSub_sqlite = new Get_StdDivSub_Sqlite(this);
        get_stdDivSub_sqlite.GetSchoolGroups(groupNameList, groupIdList,SchoolId, spinnerAdapter);
    }

    /**
     * Replaces standardNameList with a new placeholder-only list and adapter, then fires the
     * request that fills it. A request still in flight for the old list is ignored when it
     * answers, because its captured list no longer matches.
     */
    private void getStandardDetails() {

        standardArrayList = new String[]{"Select Standard"};
        standardNameList = new ArrayList<String>(Arrays.asList(standardArrayList));
        spinnerAdapter = new Std_Div_Filter_Adapter(this, R.layout.spinner_item, standardNameList);
        getListOfStandard();
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_selectstd.setAdapter(spinnerAdapter);
        spinner_selectstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position > 0) {
                    // standardIdList gets its "0" at index 0 when the response arrives, so
                    // position maps straight to an id.
                    standardId =standardIdList.get(position);

                }else {
                    standardId = "0";
                }

                // Rebuilding divisions here keeps the division spinner tied to the standard now
                // selected.
                getListOfDivision();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /* Division List */
    private void getListOfDivision() {

        // Same pattern as the standard list: a new list and adapter, then an asynchronous fill
        // from the service using standardId.
        divisionArrayList = new String[]{"Select Division"};
        divisionNameList = new ArrayList<String>(Arrays.asList(divisionArrayList));
        spinnerAdapter = new Std_Div_Filter_Adapter(this, R.layout.spinner_item, divisionNameList);
        GetDivision();
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_div.setAdapter(spinnerAdapter);
        spinner_div.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position > 0) {
                    divisionName = parent.getItemAtPosition(position).toString();
                    // Index 0 of divisionIdList is the "0" added with the placeholder, which keeps
                    // positions aligned.
                    divisionId = divisionIdList.get(position);
                } else {
                    divisionId = "0";
                }

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Posts School_Id and std_Id and expects a JSON array of objects with DivisionId and
     * DivisionName.
     */
    private void GetDivision() {
        // Captures the list this request was made for, so onResponse can tell whether a later
        // getListOfDivision call has replaced it.
        final List<String> names = divisionNameList;
        AndroidNetworking.post(getString(R.string.FeeUrl)+"Get_Division_by_Std_List")
                .addQueryParameter("School_Id",SchoolId)
                .addQueryParameter("std_Id", standardId)
                .setTag("Get_Division_by_Std_List")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onResponse(Response response, JSONArray value) {
                        // The answer to an earlier standard's request is dropped: a newer list
                        // replaced the one it was asked for.
                        if (names != divisionNameList) {
                            return;
                        }
                        // Clearing and re-adding the placeholder keeps index 0 as "Select
                        // Division" with id "0". Without it, each position would be off by one
                        // against divisionIdList.
                        divisionNameList.clear();
                        divisionIdList.clear();
                        divisionNameList.add("Select Division");
                        divisionIdList.add("0");
                        // Round-trips through a string into a new JSONArray, then reads each
                        // element in order.
                        String listString = value.toString();
                        try {
                            JSONArray jsonArray = new JSONArray(listString);

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                divisionIdList.add(jsonObject.getString("DivisionId"));
                                divisionNameList.add(jsonObject.getString("DivisionName"));

                            }

                        } catch (JSONException e) {
                            // Entries read before a malformed element stay in both lists, and the
                            // spinner is still refreshed with them.
                            e.printStackTrace();
                        }
                        ((Std_Div_Filter_Adapter) spinner_div.getAdapter()).notifyDataSetChanged();
                    }

                    // On failure, the spinner keeps its placeholder-only list, so divisionId stays
                    // "0".
                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /* Standard List */
    private void getListOfStandard() {
        // Captures the list this request was made for, so a reply to an older group's request can
        // be recognised and dropped.
        final List<String> names = standardNameList;

        AndroidNetworking.post(getString(R.string.FeeUrl)+"Get_Standard_by_Group_List")
                .addQueryParameter("School_Id",SchoolId)
                .addQueryParameter("group_Id", groupId)
                .setTag("Get_Standard_by_Group_List")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onResponse(Response response, JSONArray value) {
                        // The answer to an earlier group's request is dropped: a newer list
                        // replaced the one it was asked for.
                        if (names != standardNameList) {
                            return;
                        }
                        // Index 0 again becomes the placeholder with id "0". Standards then follow
                        // in response order, with StandardId and StandardName read from each
                        // object.
                        standardNameList.clear();
                        standardIdList.clear();
                        standardNameList.add("Select Standard");
                        standardIdList.add("0");
                        String listString = value.toString();
                        try {
                            JSONArray jsonArray = new JSONArray(listString);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                standardIdList.add(jsonObject.getString("StandardId"));
                                standardNameList.add(jsonObject.getString("StandardName"));

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ((Std_Div_Filter_Adapter) spinner_selectstd.getAdapter()).notifyDataSetChanged();
                    }

                    // On failure, the standard spinner keeps only its placeholder, so standardId
                    // stays "0".
                    @Override
                    public void onError(ANError anError) {

                    }
                });

    }

    /**
     * Binds the views and registers this activity for clicks and selections. The five spinner
     * listeners set here survive only on order-by and payment type, because the list builders
     * later install their own listeners on the other three.
     */
    private void findViews() {

        BtnSubmit=(Button)findViewById(R.id.btnSubmit);
        BtnSubmit.setOnClickListener(this);
        txt_fromdate = (TextView) findViewById(R.id.txt_fromdate);
        txt_fromdate.setOnClickListener(this);
        txt_todate = (TextView) findViewById(R.id.txt_todate);
        txt_todate.setOnClickListener(this);
        spinner_selectgroup = (Spinner) findViewById(R.id.spinner_selectgroup);
        spinner_selectgroup.setOnItemSelectedListener(this);
        spinner_selectstd = (Spinner) findViewById(R.id.spinner_selectstd);
        spinner_selectstd.setOnItemSelectedListener(this);
        spinner_div = (Spinner) findViewById(R.id.spinner_div);
        spinner_div.setOnItemSelectedListener(this);
        spinner_paymenttype = (Spinner) findViewById(R.id.spinner_paymenttype);
        spinner_paymenttype.setOnItemSelectedListener(this);
        spinner_orderby = (Spinner) findViewById(R.id.spinner_orderby);
        spinner_orderby.setOnItemSelectedListener(this);

        //OrderBy
        ArrayAdapter<String> orderByAdapter=new ArrayAdapter<String>(this,R.layout.spinner_item,OrderBy);
        // Both fixed spinners use the shared row layout, with the platform's dropdown row.
        orderByAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_orderby.setAdapter(orderByAdapter);
        //PaymentType
        ArrayAdapter<String> paymentTypeAdapter=new ArrayAdapter<String>(this,R.layout.spinner_item,PaymentTYpe);
        paymentTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_paymenttype.setAdapter(paymentTypeAdapter);

    }

    @Override
    public void onClick(View view) {
        // A from date is required and a to date is optional. When both are set, the to date must
        // not be earlier than the from date.
        if (view.getId()==R.id.btnSubmit){
            String str_fromdate=txt_fromdate.getText().toString().trim();
            String str_todate=txt_todate.getText().toString().trim();
            if (!str_fromdate.isEmpty()){
                if(!str_todate.isEmpty()){
                    // The pattern matches the text built by the date pickers below. Equal dates
                    // pass, through the equals check.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    Date fromDate = new Date();
                    Date toDate = new Date();
                    try {
                        fromDate = sdf.parse(str_fromdate);
                        toDate = sdf.parse(str_todate);
                        // Example: from 10/04 and to 09/04 of the same year give toDate before
                        // fromDate, so the toast is shown and nothing opens.
                        if (toDate.after(fromDate) ||toDate.equals(fromDate)) {

                            Intent intent=new Intent(this,Fee_details_Report.class);
                            intent.putExtra("grpid",groupId);
                            intent.putExtra("stdid",standardId);
                            intent.putExtra("divid",divisionId);
                            intent.putExtra("Id_orderby",Id_orderby);
                            intent.putExtra("Id_paymenttype",Id_paymenttype);
                            intent.putExtra("fromdate",txt_fromdate.getText().toString().trim());
                            intent.putExtra("todate",txt_todate.getText().toString().trim());
                            startActivity(intent);

                        } else {
                            Toast.makeText(this, "FromDate should earlier than ToDate!", Toast.LENGTH_SHORT).show();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else {
                    // With no to date there is nothing to compare, so the report opens with an
                    // empty todate extra.
                    Intent intent=new Intent(this,Fee_details_Report.class);
                    intent.putExtra("grpid",groupId);
                    intent.putExtra("stdid",standardId);
                    intent.putExtra("divid",divisionId);
                    intent.putExtra("Id_orderby",Id_orderby);
                    intent.putExtra("Id_paymenttype",Id_paymenttype);
                    intent.putExtra("fromdate",txt_fromdate.getText().toString().trim());
                    intent.putExtra("todate",txt_todate.getText().toString().trim());
                    startActivity(intent);
                }
            }else {
                // Focus goes back to the from-date field so the user is pointed at what is
                // missing.
                Toast.makeText(this,"Please Select From Date",Toast.LENGTH_SHORT).show();
                txt_fromdate.requestFocus();
            }
        }else if(view.getId()==R.id.txt_fromdate){
            // The picker opens on today's date, and the chosen date is written into txt_fromdate
            // as text.
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(view.getContext(), new DatePickerDialog.OnDateSetListener()
            {
                @Override
                public void onDateSet(DatePicker view, int mYear, int mMonth, int mDay)
                {
                    // DatePicker months run 0 to 11, so 1 is added. Example: mMonth 2 gives "3",
                    // which is padded to "03", and mDay 7 gives "07".
                    String mon = ""+(mMonth+1);
                    if (mon.length()==1){
                        mon = "0" + mon;
                    }
                    String day = ""+mDay;
                    if (day.length()==1){
                        day = "0" + day;
                    }
                    // Produces day/month/year with two-digit day and month, which is the form the
                    // submit check parses.
                    String dat=""+day+"/"+mon+"/"+mYear;
                    txt_fromdate.setText(dat);
                }
            }, year, month, day);
            // Dates after now cannot be picked.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        }else if(view.getId()==R.id.txt_todate){
            // Mirrors the from-date picker, but writes into txt_todate.
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(view.getContext(), new DatePickerDialog.OnDateSetListener()
            {
                @Override
                public void onDateSet(DatePicker view, int mYear, int mMonth, int mDay)
                {
                    String mon = ""+(mMonth+1);
                    if (mon.length()==1){
                        mon = "0" + mon;
                    }
                    String day = ""+mDay;
                    if (day.length()==1){
                        day = "0" + day;
                    }
                    String dat=""+day+"/"+mon+"/"+mYear;
                    txt_todate.setText(dat);
                }
            }, year, month, day);
            // The to date is capped at now too, so both dates fall on or before today.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        }

    }

    /**
     * Only order-by and payment-type selections reach here, since the group, standard and division
     * spinners use their own listeners.
     */
    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        if (parentView.getId()==R.id.spinner_orderby){
            Id_orderby=parentView.getItemAtPosition(position).toString();
        }else if (parentView.getId()==R.id.spinner_paymenttype){
            // Position 0 is the "Select PaymentType" prompt. It is sent to the report as an empty
            // string rather than as a payment type.
            if (position>0){
                Id_paymenttype=parentView.getItemAtPosition(position).toString();
            }else {
                Id_paymenttype="";
            }

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {

    }
}
