/*
 * Fetches attendance notification report rows from a server, shows them in a list and narrows them
 * with a search box. When the activity is created, it builds today's date as yyyy-MM-dd, reads the
 * school, user and type from SessionManager, wires the views, shows a progress dialog and posts
 * the per-user report request. Each response clears the shared listItems and refills it with
 * Notification_Report_Items parsed from the responseDetails array, then notifies the adapter.
 * Search text is matched against that list, and the matches are passed to the adapter. The date
 * and refresh buttons choose between the per-user request and the school-wide dated request by
 * userType, though setup hides both buttons and the date label.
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
import com.zenmeto.spps.adapter.Notification_Inbox_Tab_Attendance_Adapter;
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
 * Both floating buttons share this fragment as their click listener, and onClick tells them apart
 * by view id.
 */
public class Notification_Inbox_Tab_Attendance extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys under which newInstance stores its two strings; onCreate reads them back with
     * the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Holds every row from the latest response. filter always scans this list and gives the
     * adapter a separate result list, so each search runs against the full response and not
     * against an earlier search result.
     */
    public List<Notification_Report_Items> listItems = new ArrayList<>();
    private Calendar calendar;
    FloatingActionButton dateFilterFab;
    EditText etSearchTerm;
    /**
     * Date in yyyy-MM-dd form. Only the school-wide request sends it; the per-user request has no
     * date field.
     */
    String fromDate;
    LinearLayoutManager linearLayoutManager;
    /**
     * Replaced by a new dialog before each request. The network callbacks dismiss whichever dialog
     * the field holds when they run, so it must be set before a request is sent.
     */
    private ProgressDialog progressDialog = null;
    private OnFragmentInteractionListener mListener;
    FloatingActionButton refreshFab;
    Notification_Inbox_Tab_Attendance_Adapter reviewAdapter;
    private View rootView;
    /**
     * After onActivityCreated, month is 1-based. onClick then resets it to the 0-based Calendar
     * value, which is the form DatePickerDialog expects for its initial date.
     */
    private int day;
    private int month;
    RecyclerView recyclerView;
    String schoolId;
    TextView tvDate;
    String userId;
    String userType;
    private int year;

    /**
     * Packs both strings into the arguments Bundle instead of a constructor, because the framework
     * keeps fragment arguments when it recreates the fragment.
     */
    public static Notification_Inbox_Tab_Attendance newInstance(String param1, String param2) {
        Notification_Inbox_Tab_Attendance fragment = new Notification_Inbox_Tab_Attendance();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * If the fragment was created without arguments, both params stay null.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.mParam1 = getArguments().getString(ARG_PARAM1);
            this.mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The view is inflated with attach set to false because the fragment manager adds it to the
     * container itself. rootView is kept for the findViewById calls in onActivityCreated, which
     * runs after this method.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_noftification__inbox__tab__attendance, container, false);
        return this.rootView;
    }

    /**
     * The steps run in a fixed order: fromDate is built before the label shows it, the adapter is
     * attached before any response can notify it, and the progress dialog exists before the
     * request whose callbacks dismiss it.
     */
    @SuppressLint({"RestrictedApi"})
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.calendar = Calendar.getInstance();
        // MONTH is zero-based, hence the increment below.
        this.year = this.calendar.get(Calendar.YEAR);
        this.month = this.calendar.get(Calendar.MONTH);
        this.day = this.calendar.get(Calendar.DAY_OF_MONTH);
        this.month++;
        // Month 3 and day 7 become "03" and "07", so
        // fromDate takes the yyyy-MM-dd form, e.g. "...-03-07".
        String TwoMonth = String.valueOf(this.month);
        String TwoDay = String.valueOf(this.day);
        if (TwoMonth.length() == 1) {
            TwoMonth = "0" + TwoMonth;
        }
        if (TwoDay.length() == 1) {
            TwoDay = "0" + TwoDay;
        }
        this.fromDate = String.valueOf(this.year) + "-" + TwoMonth + "-" + TwoDay;
        // onClick calls equals on userType, so the button handlers need the session to hold a user
        // type.
        HashMap<String, String> user = new SessionManager(getActivity()).getUserDetails();
        this.schoolId = user.get("schoolId");
        this.userId = user.get("userId");
        this.userType = user.get("userType");
        this.dateFilterFab = (FloatingActionButton) this.rootView.findViewById(R.id.dateFilterFab);
        this.refreshFab = (FloatingActionButton) this.rootView.findViewById(R.id.refreshFab);
        this.dateFilterFab.setOnClickListener(this);
        this.refreshFab.setOnClickListener(this);
        this.etSearchTerm = (EditText) this.rootView.findViewById(R.id.txtSearch);
        this.tvDate = (TextView) this.rootView.findViewById(R.id.tvDate);
        this.tvDate.setText(this.fromDate);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerView);
        // Fixed size tells RecyclerView that content changes won't resize the list view itself, so
        // it can skip a relayout on each update.
        this.recyclerView.setHasFixedSize(true);
        this.linearLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(this.linearLayoutManager);
        this.recyclerView.smoothScrollToPosition(0);
        this.reviewAdapter = new Notification_Inbox_Tab_Attendance_Adapter(this.listItems);
        this.recyclerView.setAdapter(this.reviewAdapter);
        this.progressDialog = new ProgressDialog(getActivity());
        this.progressDialog.setMessage("Please Wait.");
        this.progressDialog.show();
        // The first load always uses the per-user request, whatever the userType is.
        getUserAttendanceNotificationReport();
        this.dateFilterFab.setVisibility(View.GONE);
        this.refreshFab.setVisibility(View.GONE);
        this.tvDate.setVisibility(View.GONE);
        // Only afterTextChanged does any work; the other two callbacks are required by TextWatcher
        // and left empty.
        this.etSearchTerm.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // Spaces are removed before matching, so typing "98 76" searches for "9876" and
                // matches numbers stored without spaces.
                Notification_Inbox_Tab_Attendance.this.filter(s.toString().replaceAll(" ", ""));
            }
        });
    }

    /**
     * Any click from another view id falls through both branches and does nothing.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.dateFilterFab) {
            // The picker opens on today's date each time, not on the last chosen fromDate.
            Calendar cldr = Calendar.getInstance();
            this.year = cldr.get(Calendar.YEAR);
            this.month = cldr.get(Calendar.MONTH);
            this.day = cldr.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog picker = new DatePickerDialog(view.getContext(), new DatePickerDialog.OnDateSetListener() {
                @SuppressLint({"RestrictedApi"})
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    // The picker reports a 0-based month. Picking March gives 2, which becomes 3
                    // and is then padded to "03".
                    int monthUpdated = month + 1;
                    String TwoMonth = String.valueOf(monthUpdated);
                    String TwoDay = String.valueOf(dayOfMonth);
                    if (TwoMonth.length() == 1) {
                        TwoMonth = "0" + TwoMonth;
                    }
                    if (TwoDay.length() == 1) {
                        TwoDay = "0" + TwoDay;
                    }
                    Notification_Inbox_Tab_Attendance.this.fromDate = String.valueOf(year) + "-" + TwoMonth + "-" + TwoDay;
                    Notification_Inbox_Tab_Attendance.this.tvDate.setText(Notification_Inbox_Tab_Attendance.this.fromDate);
                    // A new dialog is created for each pick, so the callback of the request
                    // started below dismisses this one.
                    Notification_Inbox_Tab_Attendance.this.progressDialog = new ProgressDialog(Notification_Inbox_Tab_Attendance.this.getActivity());
                    Notification_Inbox_Tab_Attendance.this.progressDialog.setMessage("Please Wait.Collecting Data.");
                    Notification_Inbox_Tab_Attendance.this.progressDialog.show();
                    // A Student gets the buttons hidden and the per-user report reloaded; that
                    // request ignores the chosen date. A UserAdmin gets the school-wide report for
                    // the picked date. Any other userType sends no request.
                    if (Notification_Inbox_Tab_Attendance.this.userType.equals("Student")) {
                        Notification_Inbox_Tab_Attendance.this.dateFilterFab.setVisibility(View.GONE);
                        Notification_Inbox_Tab_Attendance.this.refreshFab.setVisibility(View.GONE);
                        Notification_Inbox_Tab_Attendance.this.getUserAttendanceNotificationReport();
                    } else if (Notification_Inbox_Tab_Attendance.this.userType.equals("UserAdmin")) {
                        Notification_Inbox_Tab_Attendance.this.getAttendanceNotificationReport();
                    }
                }
            }, this.year, this.month, this.day);
            // The upper limit is the current time, so only today or earlier can be picked.
            picker.getDatePicker().setMaxDate(System.currentTimeMillis());
            picker.show();
        } else if (view.getId() == R.id.refreshFab) {
            // Refresh reruns the request for the user's type. For a UserAdmin it reuses the
            // fromDate already chosen.
            this.progressDialog = new ProgressDialog(getActivity());
            this.progressDialog.setMessage(getString(R.string.progress_msg));
            this.progressDialog.show();
            if (this.userType.equals("Student")) {
                getUserAttendanceNotificationReport();
            } else if (this.userType.equals("UserAdmin")) {
                getAttendanceNotificationReport();
            }
        }
    }

    /**
     * Posts School_id and fromDate as a JSON body to the configured base URL plus the endpoint
     * name. The response rebuilds listItems in the same way as the per-user request.
     */
    private void getAttendanceNotificationReport() {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("School_id", this.schoolId);
            jsonBody.put("fromDate", this.fromDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(getString(R.string.url) + "Admin_Notification_Attendance_Report").addJSONObjectBody(jsonBody).setTag("Admin_Notification_Attendance_Report").setPriority(Priority.IMMEDIATE).build().getAsJSONObject(new JSONObjectRequestListener() {
            public void onResponse(JSONObject response) {
                // The response can arrive after the fragment is detached. Then getActivity would
                // return null for the Toast, so the callback returns early.
                if (!Notification_Inbox_Tab_Attendance.this.isAdded()) {
                    return;
                }
                Notification_Inbox_Tab_Attendance.this.progressDialog.dismiss();
                try {
                    Notification_Inbox_Tab_Attendance.this.progressDialog.dismiss();
                    // The old rows are cleared and the adapter is notified first. So the list
                    // empties even when the server reports no data or parsing fails below.
                    Notification_Inbox_Tab_Attendance.this.listItems.clear();
                    Notification_Inbox_Tab_Attendance.this.reviewAdapter.notifyDataSetChanged();
                    // responseDetails is either this exact message or an array of rows. org.json's
                    // getString turns an array into its JSON text, which never equals the message,
                    // so arrays reach the parsing branch. A missing responseDetails key throws
                    // here and is shown by the outer catch.
                    if (!response.getString("responseDetails").equals("Notification Report Not Available.")) {
                        try {
                            JSONArray array = response.getJSONArray("responseDetails");
                            // Every entry must carry all twelve keys. A missing key throws
                            // JSONException, which ends the loop early and skips both the count
                            // Toast and the final notify.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                Notification_Report_Items item = new Notification_Report_Items();
                                item.setUser_id(object.getString("user_id"));
                                item.setContent(object.getString("content"));
                                item.setFather_status(object.getString("father_status"));
                                item.setMother_status(object.getString("mother_status"));
                                item.setGuardian_status(object.getString("guardian_status"));
                                item.setFather_mobileno(object.getString("father_mobileno"));
                                item.setMother_mobileno(object.getString("mother_mobileno"));
                                item.setGuardian_mobileno(object.getString("guardian_mobileno"));
                                item.setFather_devmodel(object.getString("father_devmodel"));
                                item.setMother_devmodel(object.getString("mother_devmodel"));
                                item.setGuard_devmodel(object.getString("guard_devmodel"));
                                item.setCreated_Date(object.getString("Created_Date"));
                                Notification_Inbox_Tab_Attendance.this.listItems.add(item);
                            }
                            // The count is the array length, e.g. "Attendance Notifications Count:
                            // 5" for five rows, whatever the search box currently holds.
                            Toast.makeText(Notification_Inbox_Tab_Attendance.this.getActivity(), "Attendance Notifications Count: " + array.length(), Toast.LENGTH_SHORT).show();
                            Notification_Inbox_Tab_Attendance.this.reviewAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            Notification_Inbox_Tab_Attendance.this.progressDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(Notification_Inbox_Tab_Attendance.this.getActivity(), "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            // Logs the raw error body and shows the library's error detail. listItems is left as
            // it was.
            public void onError(ANError error) {
                if (!Notification_Inbox_Tab_Attendance.this.isAdded()) {
                    return;
                }
                Notification_Inbox_Tab_Attendance.this.progressDialog.dismiss();
                Log.e("error_data", String.valueOf(error.getErrorBody()));
                Toast.makeText(Notification_Inbox_Tab_Attendance.this.getActivity(), "Error" + error.getErrorDetail(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Posts only School_id and User_Id, so the date chosen in the picker has no effect on this
     * report. The response is handled in the same way as in the school-wide request.
     */
    private void getUserAttendanceNotificationReport() {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("School_id", this.schoolId);
            jsonBody.put("User_Id", this.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(getString(R.string.url) + "User_Notification_Attendance_Report").addJSONObjectBody(jsonBody).setTag("User_Notification_Attendance_Report").setPriority(Priority.IMMEDIATE).build().getAsJSONObject(new JSONObjectRequestListener() {
            public void onResponse(JSONObject response) {
                // Returns early when the fragment is no longer attached, for the same reason as
                // the school-wide callback.
                if (!Notification_Inbox_Tab_Attendance.this.isAdded()) {
                    return;
                }
                Notification_Inbox_Tab_Attendance.this.progressDialog.dismiss();
                try {
                    Notification_Inbox_Tab_Attendance.this.progressDialog.dismiss();
                    Notification_Inbox_Tab_Attendance.this.listItems.clear();
                    Notification_Inbox_Tab_Attendance.this.reviewAdapter.notifyDataSetChanged();
                    // The same sentinel check as the school-wide handler: the exact message means
                    // no rows, and anything else is parsed as an array.
                    if (!response.getString("responseDetails").equals("Notification Report Not Available.")) {
                        try {
                            JSONArray array = response.getJSONArray("responseDetails");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                Notification_Report_Items item = new Notification_Report_Items();
                                item.setUser_id(object.getString("user_id"));
                                item.setContent(object.getString("content"));
                                item.setFather_status(object.getString("father_status"));
                                item.setMother_status(object.getString("mother_status"));
                                item.setGuardian_status(object.getString("guardian_status"));
                                item.setFather_mobileno(object.getString("father_mobileno"));
                                item.setMother_mobileno(object.getString("mother_mobileno"));
                                item.setGuardian_mobileno(object.getString("guardian_mobileno"));
                                item.setFather_devmodel(object.getString("father_devmodel"));
                                item.setMother_devmodel(object.getString("mother_devmodel"));
                                item.setGuard_devmodel(object.getString("guard_devmodel"));
                                item.setCreated_Date(object.getString("Created_Date"));
                                Notification_Inbox_Tab_Attendance.this.listItems.add(item);
                            }
                            Toast.makeText(Notification_Inbox_Tab_Attendance.this.getActivity(), "Attendance Notifications Count: " + array.length(), Toast.LENGTH_SHORT).show();
                            Notification_Inbox_Tab_Attendance.this.reviewAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            Notification_Inbox_Tab_Attendance.this.progressDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(Notification_Inbox_Tab_Attendance.this.getActivity(), "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            // Failure handling matches the school-wide request: the dialog is dismissed, the body
            // is logged and a Toast is shown.
            public void onError(ANError error) {
                if (!Notification_Inbox_Tab_Attendance.this.isAdded()) {
                    return;
                }
                Notification_Inbox_Tab_Attendance.this.progressDialog.dismiss();
                Log.e("error_data", String.valueOf(error.getErrorBody()));
                Toast.makeText(Notification_Inbox_Tab_Attendance.this.getActivity(), "Error" + error.getErrorDetail(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * User id and the three mobile numbers are matched case-sensitively; the three device models
     * are lowercased on both sides. Empty text matches every row, because contains("") is true, so
     * clearing the box brings back the full list. For example, "9876" keeps a row whose
     * father_mobileno is "9876543210".
     */
    private void filter(String text) {
        ArrayList<Notification_Report_Items> filterdNames = new ArrayList<>();
        for (Notification_Report_Items s : this.listItems) {
            if (s.getUser_id().contains(text) || s.getFather_mobileno().contains(text) || s.getMother_mobileno().contains(text) || s.getGuardian_mobileno().contains(text) || s.getFather_devmodel().toLowerCase().contains(text.toLowerCase()) || s.getMother_devmodel().toLowerCase().contains(text.toLowerCase()) || s.getGuard_devmodel().toLowerCase().contains(text.toLowerCase())) {
                filterdNames.add(s);
            }
        }
        // The adapter receives the new match list, while listItems keeps the full response for the
        // next search.
        this.reviewAdapter.filterList(filterdNames);
    }

    /**
     * Passes the uri on to the host listener only when one is set; with no listener the call does
     * nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (this.mListener != null) {
            this.mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Clearing the listener on detach stops the fragment from holding on to its former host.
     */
    public void onDetach() {
        super.onDetach();
        this.mListener = null;
    }

    /**
     * A host implements this to receive the uri that onButtonPressed forwards.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
