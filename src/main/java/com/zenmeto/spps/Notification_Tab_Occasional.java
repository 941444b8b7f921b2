/*
 * Shows a fragment listing occasional-notification report records, loaded from the server with
 * AndroidNetworking POST requests. onActivityCreated sets today's date as yyyy-MM-dd in fromDate
 * and reads schoolId, userId and userType from the session. It wires the two FABs and the search
 * box, opens a progress dialog, and calls one of two loaders depending on userType. Each loader
 * clears listItems, parses the "responseDetails" array into Notification_Report_Items and notifies
 * the adapter. For admin and staff users, the date picker and refresh button reload by date.
 * Typing in the search box filters listItems and hands the matching subset to the adapter.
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
import com.zenmeto.spps.adapter.Notification_Report_Tab_Occasional_Adapter;
import com.zenmeto.spps.model.Notification_Report_Items;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for both floating action buttons itself, dispatching on view id in onClick.
 */
public class Notification_Tab_Occasional extends Fragment implements View.OnClickListener {

    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    /**
     * This is the list given to the adapter at construction. Both loaders clear and refill this
     * same list object and then call notifyDataSetChanged. filter() reads it as the unfiltered
     * source.
     */
    public List<Notification_Report_Items> listItems = new ArrayList<Notification_Report_Items>();
    Notification_Report_Tab_Occasional_Adapter reviewAdapter;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    FloatingActionButton dateFilterFab, refreshFab;
    private Calendar calendar;
    /**
     * month holds Calendar's zero-based value (January is 0), which is what DatePickerDialog
     * expects as its initial month.
     */
    private int year, month, day;
    TextView tvDate;
    /**
     * A yyyy-MM-dd string that is shown in tvDate and sent as "fromDate" by the admin/staff
     * loader.
     */
    String fromDate;
    EditText etSearchTerm;
    String schoolId, userId, userType;
    /**
     * A new dialog is created before each load. Callbacks dismiss whichever instance this field
     * holds when the response arrives.
     */
    private ProgressDialog progressDialog = null;

    private View rootView;

    private OnFragmentInteractionListener mListener;

    public Notification_Tab_Occasional() {
        // Required empty public constructor

    }

    /**
     * Stores both strings in the fragment arguments under ARG_PARAM1/ARG_PARAM2 so that onCreate
     * can read them back.
     */
    public static Notification_Tab_Occasional newInstance(String param1, String param2) {
        Notification_Tab_Occasional fragment = new Notification_Tab_Occasional();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor instead of
        // newInstance, and then mParam1/mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Keeps the inflated view in rootView because onActivityCreated looks up every child view
     * through it, so this must run first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_notification__tab__occasional, container, false);
        return rootView;

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        String mn = "", dt = "";
        // Calendar months are zero-based, so 1 is added, and single digits are zero-padded. Month
        // index 2 becomes "03" and day 5 becomes "05", giving a year-03-05 string.
        int month1 = (month + 1);
        mn = String.valueOf(month1);
        if (mn.length() == 1) {
            mn = "0" + mn;
        }
        dt = String.valueOf(day);
        if (dt.length() == 1) {
            dt = "0" + dt;
        }
        fromDate = String.valueOf(year) + "-" + mn + "-" + dt;


        // userType read here chooses which endpoint is called. The same choice is repeated in
        // onClick.
        SessionManager sessionManager = new SessionManager(getActivity());
        HashMap<String, String> user = sessionManager.getUserDetails();
        schoolId = user.get("schoolId");
        userId = user.get("userId");
        userType = user.get("userType");

        dateFilterFab = (FloatingActionButton) rootView.findViewById(R.id.dateFilterFab);
        refreshFab = (FloatingActionButton) rootView.findViewById(R.id.refreshFab);
        dateFilterFab.setOnClickListener(this);
        refreshFab.setOnClickListener(this);


        etSearchTerm = (EditText) rootView.findViewById(R.id.txtSearch);
        tvDate = (TextView) rootView.findViewById(R.id.tvDate);
        tvDate.setText(fromDate);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // The RecyclerView's own size does not depend on its adapter contents, so adapter changes
        // don't trigger a full relayout.
        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.smoothScrollToPosition(0);

        reviewAdapter = new Notification_Report_Tab_Occasional_Adapter(listItems);
        recyclerView.setAdapter(reviewAdapter);
        // Shown before the request starts and dismissed in onResponse or onError of whichever
        // loader runs.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait.");
        progressDialog.show();
        // Student and NonTeachingStaff load by user id, not by date, so the date-picker and
        // refresh FABs are hidden for them. UserAdmin and Staff load by fromDate. Any other
        // userType sends no request.
        if (userType.equals("Student") || userType.equals("NonTeachingStaff")) {
            getUserOccasionalNotificationReport();
            dateFilterFab.setVisibility(View.GONE);
            refreshFab.setVisibility(View.GONE);
        } else if (userType.equals("UserAdmin") || userType.equals("Staff")) {
            getOccasionalNotificationReport();
        }
        // Only afterTextChanged does anything. The other two callbacks are required by the
        // interface.
        etSearchTerm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // filter your list from your input
                filter(s.toString().replaceAll(" ", ""));
            }
        });
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(View v) {
        // Opens a date picker that cannot go past today. The chosen date replaces fromDate and the
        // report is reloaded.
        if (v.getId() == R.id.dateFilterFab) {
            // Get Current Date
            final Calendar c = Calendar.getInstance();
            // These fields are reset to today each time, so the picker always opens on the current
            // date rather than the last one chosen.
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(v.getContext(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            String mn = "", dt = "";
                            int month = monthOfYear + 1;
                            mn = String.valueOf(month);
                            if (mn.length() == 1) {
                                mn = "0" + mn;
                            }
                            dt = String.valueOf(dayOfMonth);
                            if (dt.length() == 1) {
                                dt = "0" + dt;
                            }
                            // fromDate is updated before the loader is called, because
                            // getOccasionalNotificationReport reads it when building the request
                            // body.
                            fromDate = String.valueOf(year) + "-" + mn + "-" + dt;
                            tvDate.setText(fromDate);
                            progressDialog = new ProgressDialog(getActivity());
                            progressDialog.setMessage("Please Wait.Collecting Data.");
                            progressDialog.show();
                            // This is the same userType dispatch used in onActivityCreated.
                            if (userType.equals("Student") || userType.equals("NonTeachingStaff")) {
                                getUserOccasionalNotificationReport();
                                dateFilterFab.setVisibility(View.GONE);
                                refreshFab.setVisibility(View.GONE);
                            } else if (userType.equals("UserAdmin") || userType.equals("Staff")) {
                                getOccasionalNotificationReport();
                            }
                        }
                    }, year, month, day);
            // Dates after the current moment cannot be selected.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        } else if (v.getId() == R.id.refreshFab) {
            // Refresh reloads using the current fromDate, so a date picked earlier is kept.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.progress_msg));
            progressDialog.show();
            if (userType.equals("Student") || userType.equals("NonTeachingStaff")) {
                getUserOccasionalNotificationReport();
                dateFilterFab.setVisibility(View.GONE);
                refreshFab.setVisibility(View.GONE);
            } else if (userType.equals("UserAdmin") || userType.equals("Staff")) {
                getOccasionalNotificationReport();
            }
        }

    }

    /**
     * Posts School_id and fromDate to the base url plus "Admin_Notification_Occasional_Report" and
     * replaces the list contents with the parsed result.
     */
    private void getOccasionalNotificationReport() {
        JSONObject json = new JSONObject();
        try {
            json.put("School_id", schoolId);
            json.put("fromDate", fromDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tag lets the networking library identify or cancel this request. IMMEDIATE asks it
        // to schedule the request ahead of lower priorities.
        AndroidNetworking.post(getString(R.string.url) + "Admin_Notification_Occasional_Report")
                .addJSONObjectBody(json)
                .setTag("Admin_Notification_Occasional_Report")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The response can arrive after the fragment has been detached, when
                        // getActivity() would be null. Returning early skips all UI work,
                        // including dismissing the dialog.
                        if (!isAdded()) {
                            return;
                        }
                        progressDialog.dismiss();
                        try {
                            progressDialog.dismiss();
                            // Stale rows are cleared and the adapter is notified before parsing.
                            // This way old data disappears even if the report is unavailable or
                            // parsing fails.
                            listItems.clear();
                            reviewAdapter.notifyDataSetChanged();
                            // "responseDetails" is first read as a string. When it holds the "not
                            // available" message, the list stays empty and no count toast is
                            // shown. When it holds an array, getString returns the array's JSON
                            // text, which doesn't match, so parsing proceeds.
                            String responseMsg = response.getString("responseDetails");
                            if (!(responseMsg.equals("Notification Report Not Available."))) {
                                int i = 0;
                                try {
                                    JSONArray jsonArray = response.getJSONArray("responseDetails");
                                    // A missing key in any element throws JSONException, which is
                                    // caught below. Items added before that element stay in the
                                    // list, and the adapter is notified so they are shown.
                                    for (i = 0; i < jsonArray.length(); i++) {
                                        JSONObject student = jsonArray.getJSONObject(i);
                                        Notification_Report_Items items = new Notification_Report_Items();
                                        items.setUser_id(student.getString("user_id"));
                                        items.setContent(student.getString("content"));
                                        items.setFather_status(student.getString("father_status"));
                                        items.setMother_status(student.getString("mother_status"));
                                        items.setGuardian_status(student.getString("guardian_status"));
                                        items.setFather_mobileno(student.getString("father_mobileno"));
                                        items.setMother_mobileno(student.getString("mother_mobileno"));
                                        items.setGuardian_mobileno(student.getString("guardian_mobileno"));
                                        items.setFather_devmodel(student.getString("father_devmodel"));
                                        items.setMother_devmodel(student.getString("mother_devmodel"));
                                        items.setGuard_devmodel(student.getString("guard_devmodel"));
                                        items.setCreated_Date(student.getString("Created_Date"));


                                        listItems.add(items);
                                    }
                                    // After the loop i equals the array length, so the toast
                                    // reports how many records were loaded; with three elements it
                                    // shows 3.
                                    Toast.makeText(getActivity(), "Occasional Notifications Count: " +
                                            (i), Toast.LENGTH_SHORT).show();
                                    reviewAdapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    progressDialog.dismiss();
                                    e.printStackTrace();
                                    reviewAdapter.notifyDataSetChanged();
                                    Toast.makeText(getActivity(), "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        if (!isAdded()) {
                            return;
                        }
                        // On a network or HTTP error the list is left as it was before the
                        // request. The raw error body is logged under "error_data".
                        progressDialog.dismiss();
                        Log.e("error_data", String.valueOf(error.getErrorBody()));
                        Toast.makeText(getActivity(), "Error" + error.getErrorDetail(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Posts School_id and User_Id to "User_Notification_Occasional_Report". fromDate is not sent,
     * which is why the date controls are hidden for the user types that call this. Response
     * handling mirrors getOccasionalNotificationReport.
     */
    private void getUserOccasionalNotificationReport() {
        JSONObject json = new JSONObject();
        try {
            json.put("School_id", schoolId);
            json.put("User_Id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(getString(R.string.url) + "User_Notification_Occasional_Report")
                .addJSONObjectBody(json)
                .setTag("User_Notification_Occasional_Report")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Same detachment guard as in the admin loader: no UI work once the
                        // fragment is no longer added.
                        if (!isAdded()) {
                            return;
                        }
                        progressDialog.dismiss();
                        try {
                            progressDialog.dismiss();
                            listItems.clear();
                            reviewAdapter.notifyDataSetChanged();
                            // Same message-versus-array check as the admin loader: the "not
                            // available" text leaves the list empty.
                            String responseMsg = response.getString("responseDetails");
                            if (!(responseMsg.equals("Notification Report Not Available."))) {
                                int i = 0;
                                try {
                                    JSONArray jsonArray = response.getJSONArray("responseDetails");
                                    for (i = 0; i < jsonArray.length(); i++) {
                                        JSONObject student = jsonArray.getJSONObject(i);
                                        Notification_Report_Items items = new Notification_Report_Items();
                                        items.setUser_id(student.getString("user_id"));
                                        items.setContent(student.getString("content"));
                                        items.setFather_status(student.getString("father_status"));
                                        items.setMother_status(student.getString("mother_status"));
                                        items.setGuardian_status(student.getString("guardian_status"));
                                        items.setFather_mobileno(student.getString("father_mobileno"));
                                        items.setMother_mobileno(student.getString("mother_mobileno"));
                                        items.setGuardian_mobileno(student.getString("guardian_mobileno"));
                                        items.setFather_devmodel(student.getString("father_devmodel"));
                                        items.setMother_devmodel(student.getString("mother_devmodel"));
                                        items.setGuard_devmodel(student.getString("guard_devmodel"));
                                        items.setCreated_Date(student.getString("Created_Date"));


                                        listItems.add(items);
                                    }
                                    // i equals the number of array elements parsed when the loop
                                    // completes normally.
                                    Toast.makeText(getActivity(), "Occasional Notifications Count: " +
                                            (i), Toast.LENGTH_SHORT).show();
                                    reviewAdapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    progressDialog.dismiss();
                                    e.printStackTrace();
                                    reviewAdapter.notifyDataSetChanged();
                                    Toast.makeText(getActivity(), "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        if (!isAdded()) {
                            return;
                        }
                        // Dismisses the dialog and logs the error body, leaving the existing list
                        // untouched.
                        progressDialog.dismiss();
                        Log.e("error_data", String.valueOf(error.getErrorBody()));
                        Toast.makeText(getActivity(), "Error" + error.getErrorDetail(), Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * Always filters from the full listItems, so narrowing a query and then widening it brings
     * rows back. user_id and the three mobile numbers match case-sensitively. The three device
     * models are compared in lower case. An empty query matches every item because contains("") is
     * true, which restores the full list.
     */
    private void filter(String text) {
        //new array list that will hold the filtered data
        ArrayList<Notification_Report_Items> filterdNames = new ArrayList<>();

        //looping through existing elements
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
                filterdNames.add(s);
            }
        }

        //calling a method of the adapter class and passing the filtered list
        reviewAdapter.filterList(filterdNames);

    }


    /**
     * Forwards the uri to the host's listener only when one has been set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached fragment no longer calls into it.
        mListener = null;
    }


    /**
     * Callback a host activity can implement to receive a Uri from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
