/*
 * Shows a list of attendance notification records fetched from the server for the signed-in user,
 * with a search box that narrows the list. After the view is inflated, onActivityCreated reads
 * schoolId, userId and userType from the session and sets fromDate to today. It then calls one of
 * two POST requests: Student and NonTeachingStaff users get their own report, and UserAdmin and
 * Staff users get a school report for fromDate. Both request listeners rebuild the shared
 * listItems and refresh the adapter. The date and refresh buttons reload through the same userType
 * branch, and typing in the search box passes a filtered copy of listItems to the adapter.
 */
package com.zenmeto.spps;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenmeto.spps.adapter.Notification_Report_Tab_Attendance_Adapter;
import com.zenmeto.spps.model.Notification_Report_Items;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notification_Tab_Attendance extends Fragment implements View.OnClickListener {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copies of the two Bundle arguments, read back in onCreate.
     */
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    /**
     * Root view inflated in onCreateView and used by onActivityCreated for every findViewById, so
     * onCreateView must have run first. The onClick parameter of the same name shadows it and
     * means the clicked button.
     */
    private View v;

    RecyclerView recyclerView;
    /**
     * Shared list backing the adapter. Each response clears it and refills it in server order.
     * filter() reads it but never changes it, so clearing the search restores the full set.
     */
    public List<Notification_Report_Items> listItems = new ArrayList<Notification_Report_Items>();
    Notification_Report_Tab_Attendance_Adapter reviewAdapter;
    /**
     * fromDate is always "yyyy-MM-dd" with zero-padded month and day. Only the admin/staff request
     * sends it. userType decides which request runs and whether the date and refresh buttons stay
     * visible.
     */
    String schoolId, fromDate, userType, userId;
    /**
     * Replaced with a new dialog before each load. The response listeners dismiss whichever dialog
     * this field holds when they run.
     */
    private ProgressDialog progressDialog = null;
    LinearLayoutManager linearLayoutManager;
    EditText etSearchTerm;
    FloatingActionButton dateFilterFab,refreshFab;
    TextView tvDate;
    private Calendar calendar;
    /**
     * In onActivityCreated, month ends up 1-based after the +1. onClick overwrites all three with
     * today's 0-based Calendar values, which is the form DatePickerDialog expects.
     */
    private int year, month, day;

    public Notification_Tab_Attendance() {
        // Required empty public constructor
   }

    /**
     * Packs both strings into the arguments Bundle rather than fields, so the framework can
     * restore them when it recreates the fragment. onCreate reads them back.
     */
    public static Notification_Tab_Attendance newInstance(String param1, String param2) {
        Notification_Tab_Attendance fragment = new Notification_Tab_Attendance();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment is built with the plain constructor instead of
        // newInstance, so both params stay null then.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         v = inflater.inflate(R.layout.fragment_notification__tab__attendance, container, false);
        return v;
    }


   /**
    * Sets up the date, session values, views and first load here rather than in onCreateView,
    * because the session lookup needs getActivity().
    */
   @SuppressLint("RestrictedApi")
   @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
       calendar = Calendar.getInstance();
       year = calendar.get(Calendar.YEAR);
       month = calendar.get(Calendar.MONTH);
       day = calendar.get(Calendar.DAY_OF_MONTH);
       // Calendar.MONTH is 0-based, so month index 2 becomes 3 before formatting.
       month = month + 1;
       String formattedMonth = "" + month;
       String formattedDayOfMonth = "" + day;

       // Pads single-digit parts. For example, month 3 and day 5 become "03" and "05", giving
       // "YYYY-03-05". Two-digit values such as 11 pass through unchanged.
       if (formattedMonth.length() == 1) {
           formattedMonth = "0" + month;
       }
       if (formattedDayOfMonth.length() == 1) {
           formattedDayOfMonth = "0" + day;
       }
       fromDate = "" + year + "-" + formattedMonth + "-" + formattedDayOfMonth;
       // All three ids come from the stored session map and are read once per view creation. A
       // later session change is not picked up until the view is rebuilt.
       SessionManager sessionManager = new SessionManager(getActivity());
       HashMap<String, String> user = sessionManager.getUserDetails();
       schoolId = user.get("schoolId");
       userId = user.get("userId");
       userType = user.get("userType");
       dateFilterFab = (FloatingActionButton) v.findViewById(R.id.dateFilterFab);
       refreshFab = (FloatingActionButton) v.findViewById(R.id.refreshFab);
       dateFilterFab.setOnClickListener(this);
       refreshFab.setOnClickListener(this);
       etSearchTerm = (EditText) v.findViewById(R.id.txtSearch);
       tvDate = (TextView) v.findViewById(R.id.tvDate);
       tvDate.setText(fromDate);
       recyclerView = v.findViewById(R.id.recyclerView);
       recyclerView.setHasFixedSize(true);
       linearLayoutManager = new LinearLayoutManager(getActivity());
       recyclerView.setLayoutManager(linearLayoutManager);
       recyclerView.smoothScrollToPosition(0);
       // The adapter is handed listItems itself. That is why the response handlers can mutate the
       // list in place and then call notifyDataSetChanged.
       reviewAdapter = new Notification_Report_Tab_Attendance_Adapter(listItems);
       recyclerView.setAdapter(reviewAdapter);
       // Shown before the request is sent and dismissed by that request's onResponse or onError.
       progressDialog = new ProgressDialog(getActivity());
       progressDialog.setMessage("Please Wait.");
       progressDialog.show();

       // Students and non-teaching staff see only their own report, which takes no date, so both
       // buttons are hidden for them. Admins and staff keep the buttons and get the school report
       // for fromDate. The string comparisons are exact and case-sensitive.
       if (userType.equals("Student") || userType.equals("NonTeachingStaff"))
       {
           getUserAttendanceNotificationReport();
           dateFilterFab.setVisibility(View.GONE);
           refreshFab.setVisibility(View.GONE);
       }
       else if (userType.equals("UserAdmin") || userType.equals("Staff"))
       {
           getAttendanceNotificationReport();
       }

        // Only afterTextChanged is used, so the filter runs once per edit with the box's full
        // current text. Spaces are stripped first, so "98 76" searches for "9876".
        etSearchTerm.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                filter(s.toString().replaceAll(" ", ""));
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(View v) {
        // The date button opens a picker preset to today, and choosing a day reloads the report
        // for that date. The refresh button reloads with the current fromDate.
        if (v.getId() == R.id.dateFilterFab) {
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    v.getContext(),
                    new DatePickerDialog.OnDateSetListener() {
                        @SuppressLint("RestrictedApi")
                        @Override
                        public void onDateSet(DatePicker view, int mYear, int mMonth, int mDay) {
                            // Same formatting as onActivityCreated. The picker's month is 0-based,
                            // so 0 becomes 1 and is padded to "01".
                            mMonth = mMonth + 1;
                            String formattedMonth = "" + (mMonth);
                            String formattedDayOfMonth = "" + mDay;

                            if (formattedMonth.length() == 1) {
                                formattedMonth = "0" + (mMonth);
                            }
                            if (formattedDayOfMonth.length() == 1) {
                                formattedDayOfMonth = "0" + mDay;
                            }
                            // The chosen date is stored in fromDate before the request is built,
                            // because getAttendanceNotificationReport reads the field rather than
                            // taking a parameter.
                            fromDate = "" + mYear + "-" + formattedMonth + "-" + formattedDayOfMonth;
                            tvDate.setText(fromDate);

                            progressDialog = new ProgressDialog(getActivity());
                            progressDialog.setMessage("Please Wait.Collecting Data.");
                            progressDialog.show();

                            if (userType.equals("Student") || userType.equals("NonTeachingStaff"))
                            {
                                getUserAttendanceNotificationReport();
                                dateFilterFab.setVisibility(View.GONE);
                                refreshFab.setVisibility(View.GONE);
                            }
                            else if (userType.equals("UserAdmin") || userType.equals("Staff"))
                            {
                                getAttendanceNotificationReport();
                            }
                        }
                    }, year, month, day);
            // Caps the picker at the current moment, so no future day can be chosen.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        }
        else if (v.getId() == R.id.refreshFab) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.progress_msg));
            progressDialog.show();
            if (userType.equals("Student") || userType.equals("NonTeachingStaff"))
            {
                getUserAttendanceNotificationReport();
                dateFilterFab.setVisibility(View.GONE);
                refreshFab.setVisibility(View.GONE);
            }
            else if (userType.equals("UserAdmin") || userType.equals("Staff"))
            {
                getAttendanceNotificationReport();
            }
        }
    }

    /**
     * Posts School_id and fromDate to the school-wide attendance notification endpoint, then
     * replaces listItems with the returned rows. The tag repeats the endpoint name.
     */
    private void getAttendanceNotificationReport() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("School_id", schoolId);
            jsonObject.put("fromDate", fromDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The server base address comes from the string resource, with the endpoint name appended.
        AndroidNetworking.post(getString(R.string.url) + "Admin_Notification_Attendance_Report")
                .addJSONObjectBody(jsonObject)
                .setTag("Admin_Notification_Attendance_Report")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The response can arrive after the fragment has left its activity.
                        // Returning early keeps getActivity() from yielding null for the Toasts
                        // and dialog work below.
                        if (!isAdded()) {
                            return;
                        }
                        progressDialog.dismiss();
                        try {
                            progressDialog.dismiss();
                            // Clears the old rows and notifies the adapter straight away. A "not
                            // available" reply or a parse failure then leaves an empty list on
                            // screen rather than the previous date's rows.
                            listItems.clear();
                            reviewAdapter.notifyDataSetChanged();
                            // responseDetails is either the no-data message or an array of rows.
                            // getString turns an array into its JSON text, so this comparison
                            // fails and the value is read again as an array below.
                            String responseDetails = response.getString("responseDetails");
                            if (!responseDetails.equals("Notification Report Not Available.")) {
                                int countStudent = 0;
                                try {
                                    JSONArray jsonArray = response.getJSONArray("responseDetails");
                                    countStudent = 0;
                                    // Each row must carry all twelve keys. A missing key makes
                                    // getString throw, which jumps to the inner catch and ends the
                                    // loop.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        Notification_Report_Items student_report_items = new Notification_Report_Items();
                                        student_report_items.setUser_id(jsonObject.getString("user_id"));
                                        student_report_items.setContent(jsonObject.getString("content"));
                                        student_report_items.setFather_status(jsonObject.getString("father_status"));
                                        student_report_items.setMother_status(jsonObject.getString("mother_status"));
                                        student_report_items.setGuardian_status(jsonObject.getString("guardian_status"));
                                        student_report_items.setFather_mobileno(jsonObject.getString("father_mobileno"));
                                        student_report_items.setMother_mobileno(jsonObject.getString("mother_mobileno"));
                                        student_report_items.setGuardian_mobileno(jsonObject.getString("guardian_mobileno"));
                                        student_report_items.setFather_devmodel(jsonObject.getString("father_devmodel"));
                                        student_report_items.setMother_devmodel(jsonObject.getString("mother_devmodel"));
                                        student_report_items.setGuard_devmodel(jsonObject.getString("guard_devmodel"));
                                        student_report_items.setCreated_Date(jsonObject.getString("Created_Date"));
                                        listItems.add(student_report_items);
                                        countStudent++;
                                    }
                                    // The Toast reports the number of rows parsed, which equals
                                    // jsonArray.length() when the loop completes.
                                    Toast.makeText(getActivity(), "Attendance Notifications Count: " + countStudent, Toast.LENGTH_SHORT).show();
                                    reviewAdapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    progressDialog.dismiss();
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            String error = e.getMessage();
                            Toast.makeText(getActivity(), "Exception" + error, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (!isAdded()) {
                            return;
                        }
                        progressDialog.dismiss();
                        String errorData = anError.getErrorBody();
                        Log.e("error_data", String.valueOf(errorData));
                        String errorDetails = anError.getErrorDetail();
                        Toast.makeText(getActivity(), "Error" + errorDetails, Toast.LENGTH_LONG).show();

                    }
                });
    }

    /**
     * Posts School_id and User_Id to the per-user endpoint. It sends no date, so fromDate does not
     * affect this report. The response handling below matches getAttendanceNotificationReport line
     * for line.
     */
    private void getUserAttendanceNotificationReport() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("School_id", schoolId);
            jsonObject.put("User_Id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidNetworking.post(getString(R.string.url) + "User_Notification_Attendance_Report")
                .addJSONObjectBody(jsonObject)
                .setTag("User_Notification_Attendance_Report")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Same detached-fragment guard as in the admin request.
                        if (!isAdded()) {
                            return;
                        }
                        progressDialog.dismiss();
                        try {
                            progressDialog.dismiss();
                            listItems.clear();
                            reviewAdapter.notifyDataSetChanged();
                            String responseDetails = response.getString("responseDetails");
                            // The no-data message leaves the already-cleared list empty. Any other
                            // value must be a JSON array or the inner catch runs.
                            if (!responseDetails.equals("Notification Report Not Available.")) {
                                int countStudent = 0;
                                try {
                                    JSONArray jsonArray = response.getJSONArray("responseDetails");
                                    countStudent = 0;
                                    // Builds one item per array element in server order, with the
                                    // same twelve required keys as the admin request.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        Notification_Report_Items student_report_items = new Notification_Report_Items();
                                        student_report_items.setUser_id(jsonObject.getString("user_id"));
                                        student_report_items.setContent(jsonObject.getString("content"));
                                        student_report_items.setFather_status(jsonObject.getString("father_status"));
                                        student_report_items.setMother_status(jsonObject.getString("mother_status"));
                                        student_report_items.setGuardian_status(jsonObject.getString("guardian_status"));
                                        student_report_items.setFather_mobileno(jsonObject.getString("father_mobileno"));
                                        student_report_items.setMother_mobileno(jsonObject.getString("mother_mobileno"));
                                        student_report_items.setGuardian_mobileno(jsonObject.getString("guardian_mobileno"));
                                        student_report_items.setFather_devmodel(jsonObject.getString("father_devmodel"));
                                        student_report_items.setMother_devmodel(jsonObject.getString("mother_devmodel"));
                                        student_report_items.setGuard_devmodel(jsonObject.getString("guard_devmodel"));
                                        student_report_items.setCreated_Date(jsonObject.getString("Created_Date"));
                                        listItems.add(student_report_items);
                                        countStudent++;
                                    }
                                    // The count shown here is the number of rows added in this
                                    // response.
                                    Toast.makeText(getActivity(), "Attendance Notifications Count: " + countStudent, Toast.LENGTH_SHORT).show();
                                    reviewAdapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    progressDialog.dismiss();
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            String error = e.getMessage();
                            Toast.makeText(getActivity(), "Exception" + error, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (!isAdded()) {
                            return;
                        }
                        progressDialog.dismiss();
                        String errorData = anError.getErrorBody();
                        Log.e("error_data", String.valueOf(errorData));
                        String errorDetails = anError.getErrorDetail();
                        Toast.makeText(getActivity(), "Error" + errorDetails, Toast.LENGTH_LONG).show();

                    }
                });
    }

    /**
     * Builds a new list of matches from listItems and hands it to the adapter, leaving listItems
     * untouched. User id and mobile numbers match by exact-case substring, and the three device
     * models match ignoring case. An empty string is contained in every string, so empty input
     * matches every item.
     */
    private void filter(String text) {
        ArrayList<Notification_Report_Items> filterNames = new ArrayList<>();
        for (Notification_Report_Items s : listItems) {
            //if the existing elements contains the search input
            if (s.getUser_id().contains(text)
                    || s.getFather_mobileno().contains(text)
                    || s.getMother_mobileno().contains(text)
                    || s.getGuardian_mobileno().contains(text)
                    || s.getFather_devmodel().toLowerCase().contains(text.toLowerCase())
                    || s.getMother_devmodel().toLowerCase().contains(text.toLowerCase())
                    || s.getGuard_devmodel().toLowerCase().contains(text.toLowerCase())) {
                //adding the element to filtered list
                filterNames.add(s);
            }
        }

        //calling a method of the adapter class and passing the filtered list
        reviewAdapter.filterList(filterNames);
    }

    /**
     * Forwards the uri to the listener only when one is set. Nothing else in this fragment calls
     * it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback a host can implement to receive a Uri from this fragment through onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
