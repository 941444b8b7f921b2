/*
 * An Android activity that lists one staff member's recorded GPS outwork positions for one day. It
 * reads the school from the session, loads staff into a spinner, and lets the user pick a date
 * through a picker dialog. Submitting posts school, staff and date to the server, and each
 * returned position is reverse-geocoded into a place name and shown as a row. The fields staffId
 * and currentdate are shared: the spinner, the date picker or the launching intent set them, and
 * StaffLocationDateWise reads them. Tapping a row opens the GPS activity with that row's
 * coordinates, date, time and staff.
 */
package com.zenmeto.spps;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zenmeto.spps.adapter.ClickListener;
import com.zenmeto.spps.adapter.Outwork_List_Adapter;
import com.zenmeto.spps.adapter.RecyclerTouchListener;
import com.zenmeto.spps.adapter.Std_Div_Filter_Adapter;
import com.zenmeto.spps.connectivity.User_List_Request;
import com.zenmeto.spps.model.Outwork_data;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity, which supplies the txtActivityName view used here for the screen title.
 */
public class GPS_Staff_Outwork_List extends BaseActivity {

    private ProgressDialog progressDialog = null;

    SessionManager sessionManager;
    Spinner spStaffList;
    EditText etSelectDate;
    Button btnSubmit;
    private Std_Div_Filter_Adapter spinnerAdapter;

    /**
     * staffId and currentdate are the inputs of every request: staffId comes from the intent or
     * the spinner, and currentdate starts as today in dd/MM/yyyy and is replaced by the picker.
     */
    String staffId = "", staffName = "", currentdate ="", currentKnownName = "";
    String prevAct="";
    String userType = "",schoolId="", userId = "";

    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    Outwork_List_Adapter outworkAdapter;
     double Latitude, Longitude;
    /**
     * Backing list shared with outworkAdapter; each response clears and refills it in place, so
     * the adapter keeps the same list reference.
     */
    public List<Outwork_data> locationItems = new ArrayList<>();
    private Calendar calendar;
    /**
     * Starting date for the picker dialog, taken from today in onCreate.
     */
    private int year, month, day;
    private StringBuilder date;
    private String[] staffArrayList;
    String gpsPosDateTime;
    /**
     * Parallel to staffNameList: index i in both lists means the same staff, and index 0 is the
     * "Select Staff" placeholder.
     */
    private List<String> staffIdList = new ArrayList<>();
    private List<String> staffNameList =new ArrayList<>();

    /**
     * setShowSoftInputOnFocus, used below, needs API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.gps_staff_outwork_list);

        ActivityInfo activityInfo = null;
        try {
            activityInfo = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The manifest label of this activity becomes the on-screen title.
        String title = activityInfo.loadLabel(getPackageManager()).toString();
        txtActivityName.setText(title);

        sessionManager = new SessionManager(this);
        // schoolId from the session is sent with every location request and used to load the staff
        // list.
        HashMap<String, String> userDetails = sessionManager.getUserDetails();
        userType	= userDetails.get("userType");
        schoolId    = userDetails.get("schoolId");
        userId	    = userDetails.get("userId");



        spStaffList = findViewById(R.id.spSchoolList);
        etSelectDate = findViewById(R.id.txtSubmissionDate);
        btnSubmit = findViewById(R.id.btnSubmit);

        progressDialog = new ProgressDialog(this);

        // The keyboard stays closed, so the date can only be entered through the picker.
        etSelectDate.setShowSoftInputOnFocus(false);


        // Same dd/MM/yyyy pattern that showDate builds, so the request date has one format whether
        // or not the picker was used.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Date date = new Date();
        currentdate = format.format(date);
        etSelectDate.setText(currentdate);

        Intent intent = getIntent();
        // Extras are optional; without them prevAct and staffId keep their empty starting values
        // until a spinner selection is made.
        if (intent.getExtras() != null) {
            prevAct    = intent.getStringExtra("imfrom");
            staffId    = intent.getStringExtra("staffid");
        }



        // When opened from the user's own outwork there is no staff choice: the spinner is hidden
        // and the list loads at once for the staff id passed in and today's date.
        if(!prevAct.isEmpty() && prevAct.equalsIgnoreCase("myoutwork")){
            spStaffList.setVisibility(View.GONE);
            progressDialog.setMessage("Please Wait");
            progressDialog.show();
            StaffLocationDateWise();
        }



        recyclerView = findViewById(R.id.AttReportListRecyclerView);
        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.smoothScrollToPosition(0);
        outworkAdapter = new Outwork_List_Adapter(this, locationItems);
        recyclerView.setAdapter(outworkAdapter);

        // Taps are caught by a touch listener on the RecyclerView, and the position indexes
        // locationItems directly.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Outwork_data outworkData = locationItems.get(position);
                final String lati = outworkData.getLati();
                final String longi = outworkData.getLongi();
                final String location_date = outworkData.getLocation_date();
                final String location_time = outworkData.getLocation_time();
                final String userId = outworkData.getUserId();
                final String userName = outworkData.getUserName();

                // currentdate is the date that was queried; the row's own date and time are passed
                // alongside it.
                Intent intent = new Intent(getApplicationContext(), GPS.class);
                intent.putExtra("currentdate", currentdate);
                intent.putExtra("stafflat", lati);
                intent.putExtra("stafflong", longi);
                intent.putExtra("stafflocdate", location_date);
                intent.putExtra("staffloctime", location_time);
                intent.putExtra("staffId", userId);
                intent.putExtra("staffName", userName);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }

        }));

        // Its selection listener is what sets staffId for the submit button.
        StaffSpinnerPopUp();

        calendar = Calendar.getInstance();
        year  = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day   = calendar.get(Calendar.DAY_OF_MONTH);

        // Checks run in order: staff first, then date. A staffId already supplied by the intent
        // passes the first check without any spinner choice.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(staffId == null || staffId.isEmpty()){
                    Toast.makeText(GPS_Staff_Outwork_List.this, "Please select Staff.", Toast.LENGTH_LONG).show();
                }else
                if(etSelectDate.getText().toString().isEmpty()){
                    Toast.makeText(GPS_Staff_Outwork_List.this, "Please select Date.", Toast.LENGTH_LONG).show();
                }else {
                    progressDialog.setMessage("Please Wait");
                    progressDialog.show();
                    StaffLocationDateWise();
                }
            }
        });

        etSelectDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the EditText still handle the touch itself.
                setDate(view);
                return false;
            }
        });

    }

    public void setDate(View view) {
        // showDialog builds the dialog through onCreateDialog the first time and the Activity
        // reuses it afterwards, so year, month and day only set its first starting date.
        showDialog(999);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // 999 is the date picker dialog requested by setDate
        if (id == 999) {
            return new DatePickerDialog(this,
                    myDateListener, year, month, day);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker,
                                      int selectedYear, int selectedMonth, int selectedDay) {
                    // month from the picker is zero-based
                    showDate(selectedYear, selectedMonth+1, selectedDay);
                }
            };

    /**
     * Builds two forms: the text field shows unpadded numbers, so day 5 and month 3 appear as
     * 5/3/year. currentdate gets the padded form 05/03/year, which matches the dd/MM/yyyy sent to
     * the server.
     */
    private void showDate(int year, int month, int day) {

        String sDay = String.valueOf(day);
        if(sDay.length() == 1)
            sDay = "0"+sDay;

        String sMonth = String.valueOf(month);
        if(sMonth.length() == 1)
            sMonth = "0"+sMonth;

        etSelectDate.setText(new StringBuilder().append(day).append("/")
                .append(month).append("/").append(year));

        date = new StringBuilder().append(sDay).append("/").append(sMonth).append("/")
                .append(year);

        currentdate = date.toString();
    }

    private void StaffSpinnerPopUp() {

        // One-element placeholder list, so position 0 never stands for a real staff member.
        staffArrayList = new String[]{"Select Staff"};
        staffNameList = new ArrayList<String>(Arrays.asList(staffArrayList));
        spinnerAdapter = new Std_Div_Filter_Adapter(this, R.layout.spinner_item, staffNameList);

        getListOfstaffListSpinner();

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spStaffList.setAdapter(spinnerAdapter);

        spStaffList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder at position 0 is ignored and staffId keeps its previous value. A
                // real pick reads the id at the same index, which needs staffIdList to hold an
                // entry for every spinner position.
                if (position > 0) {
                    staffName = parent.getItemAtPosition(position).toString();
                    staffId = staffIdList.get(position);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void getListOfstaffListSpinner() {
        User_List_Request userListReq = new User_List_Request(this);
        userListReq.ShowStaffList(staffNameList, staffIdList, schoolId, spinnerAdapter);
    }

    /**
     * Reverse-geocodes one point into a short name. When a feature name exists, the name is
     * feature, sub-locality and locality joined by " , "; otherwise it is the locality alone. The
     * result is stored in currentKnownName and that field is returned. If the lookup throws or
     * finds no address, the previous row's name is returned, or the field's starting value if none
     * has resolved yet.
     */
    private String getLocationDetail(String latitude, String longitude) {

        // Parsing is outside the try, so non-numeric coordinates throw to the caller; there,
        // onResponse's outer catch shows the error as a toast.
        double Latitude = Double.parseDouble(latitude);
        double Longitude = Double.parseDouble(longitude);

        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());

        try {
            // The Geocoder call is synchronous, runs once per row inside the response handler, and
            // asks for at most one result.
            addresses = geocoder.getFromLocation(Latitude, Longitude, 1);
            if(addresses.size() > 0) {
                String address = addresses.get(0).getAddressLine(0);
                String sublocality = addresses.get(0).getLocality();

                String subAdminArea = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName();
                String subsublocality = addresses.get(0).getSubLocality();

                if (knownName != null){
                    currentKnownName = knownName+" , "+subsublocality+" , "+sublocality;
                    Log.i("currentLocation", currentKnownName);
                }else {
                    currentKnownName = sublocality;
                    Log.i("currentLocation", currentKnownName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return currentKnownName;
    }

    private void StaffLocationDateWise(){

        // Request body: school, staff, date in dd/MM/yyyy, and a Time that is always empty.
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("School_id",schoolId);
            jsonRequest.put("Staff_Id",staffId);
            jsonRequest.put("Date", currentdate);
            jsonRequest.put("Time", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidNetworking.post(getString(R.string.url)+"GPS_Outwork_Staff_DateWise_Location")
                .addJSONObjectBody(jsonRequest)
                .setTag("GPS_Outwork_Staff_DateWise_Location")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Dismissed first, so the progress dialog is closed whether the reply
                            // is a message or a list.
                            progressDialog.dismiss();

                            // Old rows are cleared before parsing, so a "not available" reply
                            // leaves the list empty.
                            locationItems.clear();
                            outworkAdapter.notifyDataSetChanged();

                            // responseDetails is either the message string or an array of
                            // positions. getString turns an array into its JSON text, which never
                            // equals the message, so control falls to the array branch.
                            String status = response.getString("responseDetails");

                            if(status.equals("Location Not Available.")){
                                Toast.makeText(GPS_Staff_Outwork_List.this, "Location Not Available.", Toast.LENGTH_LONG).show();
                            }else
                                try {
                                    JSONArray jsonArray = response.getJSONArray("responseDetails");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        Outwork_data outworkData = new Outwork_data();

                                        outworkData.setLocation_date(jsonObject.getString("Location_Date"));
                                        outworkData.setLocation_time(jsonObject.getString("Location_Time"));
                                        outworkData.setUserName(jsonObject.getString("Staff_name"));
                                        outworkData.setUserId(jsonObject.getString("Staff_Id"));
                                        outworkData.setLati(jsonObject.getString("Latitude"));
                                        outworkData.setLongi(jsonObject.getString("Longitude"));

                                        // The place name is resolved for each row before the row
                                        // is added.
                                        outworkData.setLocation_name(
                                                getLocationDetail(
                                                        jsonObject.getString("Latitude"),
                                                        jsonObject.getString("Longitude")));

                                        Latitude  = Double.parseDouble(jsonObject.getString("Latitude"));
                                        Longitude = Double.parseDouble(jsonObject.getString("Longitude"));

                                        String gpsPosDate = jsonObject.getString("Location_Date");
                                        String gpsPosTime = jsonObject.getString("Location_Time");
                                        gpsPosDateTime = gpsPosDate + " " + gpsPosTime;

                                        locationItems.add(outworkData);
                                    }
                                    // The adapter is notified once after the loop, not once per
                                    // row.
                                    outworkAdapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                        } catch (Exception e) {
                            progressDialog.dismiss();
                            Toast.makeText(GPS_Staff_Outwork_List.this, "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // On a network or server failure the dialog is closed and the error detail
                        // is shown, and the list is left as it was.
                        progressDialog.dismiss();
                        Toast.makeText(GPS_Staff_Outwork_List.this, "Error" + error.getErrorDetail(), Toast.LENGTH_LONG).show();
                    }
                });
    }


}
