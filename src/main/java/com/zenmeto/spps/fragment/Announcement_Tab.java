/*
 * Shows the notification report rows sent to the logged-in user and narrows them as the search box
 * changes. onCreateView builds the list and starts the request, reading the school and user ids
 * from the saved session. The response callback refills listItems and notifies the adapter. filter
 * builds a separate list of matches and hands it to the adapter, leaving listItems whole.
 */
package com.zenmeto.spps.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.tabs.TabLayout;
import com.zenmeto.spps.R;
import com.zenmeto.spps.adapter.Notification_Inbox_Tab_Occasional_Adapter;
import com.zenmeto.spps.adapter.Notification_PagerAdapter;
import com.zenmeto.spps.model.Notification_Report_Items;
import com.zenmeto.spps.sessionManager.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The inbox's second page: the occasional notifications sent to the logged-in user
 * (User_Notification_Occasional_Report), searchable by user id, mobile number or device.
 */
public class Announcement_Tab extends Fragment {

    /**
     * The full set of rows from the last response, and the search always filters from it. Clearing
     * the search box therefore matches every row, because every string contains the empty text.
     */
    List<Notification_Report_Items> listItems = new ArrayList<>();
    /**
     * Set in onCreateView before the request starts, so the response callback always finds it.
     */
    Notification_Inbox_Tab_Occasional_Adapter reviewAdapter;

    /** Called by the pager with its views; this page does not use them. */
    public void newInstance(ViewPager viewPager, TabLayout tabLayout, Notification_PagerAdapter adapter) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout also carries a date filter, a refresh button and a date label, which
        // this page hides.
        View rootView = inflater.inflate(R.layout.fragment_noftification__inbox__tab__attendance, container, false);
        rootView.findViewById(R.id.dateFilterFab).setVisibility(View.GONE);
        rootView.findViewById(R.id.refreshFab).setVisibility(View.GONE);
        rootView.findViewById(R.id.tvDate).setVisibility(View.GONE);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        reviewAdapter = new Notification_Inbox_Tab_Occasional_Adapter(listItems);
        recyclerView.setAdapter(reviewAdapter);
        ((EditText) rootView.findViewById(R.id.txtSearch)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Spaces are removed and the text is lowercased before matching, so typing "98 76"
                // searches for "9876". A device model such as "Galaxy S9" cannot be found by
                // typing it as shown, since the query becomes "galaxys9".
                filter(s.toString().replaceAll(" ", "").toLowerCase());
            }
        });
        // Runs each time the view is created, so coming back to this page reloads the report.
        getUserOccasionalNotificationReport();
        return rootView;
    }

    private void getUserOccasionalNotificationReport() {
        // A missing schoolId or userId gives null, which put treats as removing the key, so the
        // request then goes out without that field.
        HashMap<String, String> user = new SessionManager(getActivity()).getUserDetails();
        JSONObject json = new JSONObject();
        try {
            json.put("School_id", user.get("schoolId"));
            json.put("User_Id", user.get("userId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(getString(R.string.url) + "User_Notification_Occasional_Report").addJSONObjectBody(json)
                .setTag("User_Notification_Occasional_Report").setPriority(Priority.IMMEDIATE).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Cleared before parsing so a not-available reply leaves an empty list. A
                        // parse error midway keeps the rows added before it.
                        listItems.clear();
                        try {
                            // getString turns an array value into its JSON text, so this test is
                            // false for a real list. Any other message string makes getJSONArray
                            // throw and ends in the exception toast.
                            if (!response.getString("responseDetails").equals("Notification Report Not Available.")) {
                                JSONArray rows = response.getJSONArray("responseDetails");
                                for (int i = 0; i < rows.length(); i++) {
                                    JSONObject row = rows.getJSONObject(i);
                                    // Every key is required: a row missing any of them throws and
                                    // stops the loop at that row.
                                    Notification_Report_Items item = new Notification_Report_Items();
                                    item.setUser_id(row.getString("user_id"));
                                    item.setContent(row.getString("content"));
                                    item.setFather_status(row.getString("father_status"));
                                    item.setMother_status(row.getString("mother_status"));
                                    item.setGuardian_status(row.getString("guardian_status"));
                                    item.setFather_mobileno(row.getString("father_mobileno"));
                                    item.setMother_mobileno(row.getString("mother_mobileno"));
                                    item.setGuardian_mobileno(row.getString("guardian_mobileno"));
                                    item.setFather_devmodel(row.getString("father_devmodel"));
                                    item.setMother_devmodel(row.getString("mother_devmodel"));
                                    item.setGuard_devmodel(row.getString("guard_devmodel"));
                                    item.setCreated_Date(row.getString("Created_Date"));
                                    listItems.add(item);
                                }
                                // The count toast shows only when a list of rows was received.
                                Toast.makeText(getActivity(), "Occasional Notifications Count: " + rows.length(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Placed after the try so the adapter is told about the cleared or
                        // refilled list in every parse outcome, including the empty and exception
                        // cases.
                        reviewAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ANError error) {
                        // A failed request leaves listItems and the rows on screen as they were.
                        Toast.makeText(getActivity(), "Error" + error.getErrorDetail(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /** Rows whose user id, mobile numbers or device models contain the text. */
    private void filter(String text) {
        // A new list is built on each keystroke, and listItems itself is never changed here.
        ArrayList<Notification_Report_Items> found = new ArrayList<>();
        for (Notification_Report_Items s : listItems) {
            // Only the id, the three mobile numbers and the three device models are searched;
            // content and status are not. Single spaces separate the fields, so a query with its
            // spaces removed never matches across two fields.
            String all = s.getUser_id() + " " + s.getFather_mobileno() + " " + s.getMother_mobileno() + " " + s.getGuardian_mobileno()
                    + " " + s.getFather_devmodel() + " " + s.getMother_devmodel() + " " + s.getGuard_devmodel();
            if (all.toLowerCase().contains(text)) {
                found.add(s);
            }
        }
        reviewAdapter.filterList(found);
    }
}
