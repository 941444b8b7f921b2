/*
 * Lets the user pick a standard and then a division from spinners filled through
 * Get_StdDivSub_Sqlite, then posts a not-paid report request for that pair and lists the answer.
 * The spinner listeners chain the steps. A standard choice stores its id and rebuilds the division
 * spinner. A division choice stores its id and calls getList. standardId and divisionId are the
 * shared state, with "0" meaning nothing chosen, and getList sends no request until both are set.
 * Subclasses narrow the rows through isListed.
 */
package com.zenmeto.spps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONArrayRequestListener;
import com.google.android.material.tabs.TabLayout;
import com.zenmeto.spps.adapter.Fee_NotPaid_Adapter;
import com.zenmeto.spps.adapter.Fees_PagerAdapter;
import com.zenmeto.spps.adapter.Std_Div_Filter_Adapter;
import com.zenmeto.spps.connectivity.Get_StdDivSub_Sqlite;
import com.zenmeto.spps.model.Pojo_NotPaid;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the students of the chosen standard and division who have fees not paid, with the unpaid
 * months or heads, the unpaid amount and the previous balance.
 */
public class Fees_Tab_Teacher_NotPaid extends Fragment {
    View rootView;
    /**
     * "0" stands for no choice here and in the placeholder position of both spinners.
     */
    String schoolId, standardId = "0", divisionId = "0";
    Spinner spinner_standard, spinner_division;
    RecyclerView recycler_feenotpaid;
    TextView emptyTextView;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Fees_PagerAdapter adapter;

    public Fees_Tab_Teacher_NotPaid() {
    }

    /**
     * Despite its name, this creates nothing; it stores the pager, tabs and adapter on a fragment
     * that already exists.
     */
    public void newInstance(ViewPager viewPager, TabLayout tabLayout, Fees_PagerAdapter adapter) {
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.adapter = adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fees_tab_teacher, container, false);
        schoolId = new SessionManager(rootView.getContext().getApplicationContext()).getUserDetails().get("schoolId");

        spinner_standard = rootView.findViewById(R.id.spinner_standard);
        spinner_division = rootView.findViewById(R.id.spinner_division);
        emptyTextView = rootView.findViewById(R.id.emptyTextView);
        recycler_feenotpaid = rootView.findViewById(R.id.recycler_feenotpaid);
        recycler_feenotpaid.setLayoutManager(new LinearLayoutManager(getContext()));
        // Filling the standard spinner starts the whole chain that ends in getList.
        getStandardDetails();
        return rootView;
    }

    /** Whether a student of the not-paid answer is listed on this tab. */
    boolean isListed(Pojo_NotPaid student) {
        return true;
    }

    private void getStandardDetails() {
        // The placeholder "Standard" sits at position 0, and showChoices maps that position to
        // "0".
        List<String> names = new ArrayList<>(Arrays.asList("Standard")), ids = new ArrayList<>();
        // The same names and ids lists go to both the spinner adapter and the fetch, so the
        // spinner shows whatever the fetch puts into them.
        new Get_StdDivSub_Sqlite(getActivity()).FetchAllstandard(names, ids, schoolId, showChoices(spinner_standard, names, ids, true));
    }

    private void getDivisionDetails() {
        // Each standard gets its own id list, so a late answer for another standard cannot change
        // the ids behind the names this spinner shows.
        List<String> names = new ArrayList<>(Arrays.asList("Division")), ids = new ArrayList<>();
        // No progress dialog is passed here, unlike the teacher homework screen.
        new Get_StdDivSub_Sqlite(getActivity()).FetchAllDivision(names, ids, schoolId, showChoices(spinner_division, names, ids, false), standardId, null);
    }

    /**
     * Shows the names in the spinner. Choosing one sets the standard (then loads its divisions) or
     * the division (then loads the list) to the id at the same position, "0" for the placeholder.
     */
    private Std_Div_Filter_Adapter showChoices(Spinner spinner, List<String> names, final List<String> ids, final boolean standard) {
        Std_Div_Filter_Adapter choices = new Std_Div_Filter_Adapter(getActivity(), R.layout.spinner_item, names);
        choices.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(choices);
        // Because a Spinner also reports its first selection of position 0, showing the division
        // spinner leads to getList, which shows the select-a-class message.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and gives "0". Position 2 gives ids.get(2), the id
                // in the same slot as the name shown.
                String chosen = position > 0 ? ids.get(position) : "0";
                if (standard) {
                    standardId = chosen;
                    // Rebuilding the division spinner replaces its adapter and listener, and its
                    // own selection callback then sets divisionId again.
                    getDivisionDetails();
                } else {
                    divisionId = chosen;
                    getList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return choices;
    }

    /** Shows the chosen division's students; nothing until both a standard and a division are chosen. */
    private void getList() {
        // The ids are captured at send time so that the callback can tell whether its answer still
        // matches the current choice.
        final String std = standardId, div = divisionId;
        // The old list is removed at once, so a previous class's rows never show while a new
        // answer is pending.
        recycler_feenotpaid.setAdapter(null);
        if (standardId.equals("0") || divisionId.equals("0")) {
            emptyTextView.setText("Select a standard and a division.");
            emptyTextView.setVisibility(View.VISIBLE);
            return;
        }
        emptyTextView.setVisibility(View.GONE);
        JSONObject body = new JSONObject();
        try {
            body.put("School_Id", schoolId);
            body.put("GroupId", "0");
            body.put("StdId", standardId);
            body.put("DivId", divisionId);
            body.put("FeeType", "All");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This method answers with a bare JSON array, so the array listener is used instead of the
        // object one.
        AndroidNetworking.post(getString(R.string.FeeReport) + "Fee_Not_Paid_Report")
                .addJSONObjectBody(body)
                .setTag("Fee_Not_Paid_Report")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
                    @Override
                    public void onResponse(Response response, JSONArray rows) {
                        // For example, choose division A and then division B before A's answer
                        // arrives; A's answer then carries a different div and is dropped.
                        if (!std.equals(standardId) || !div.equals(divisionId)) {
                            return;  // another class was chosen meanwhile
                        }
                        List<Pojo_NotPaid> students = new ArrayList<>();
                        try {
                            // The keys map onto the model's reused fields as in Fee_Not_Paid_List.
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject row = rows.getJSONObject(i);
                                Pojo_NotPaid student = new Pojo_NotPaid();
                                student.setStudent_Registration_Id(row.getString("Student_Id"));
                                student.setStudent_Name(row.getString("Student_Name"));
                                student.setStudent_Image(row.getString("Student_Image"));
                                student.setStandardName(row.getString("Standard_Name"));
                                student.setDivisionName(row.getString("Division_Name"));
                                student.setBlood_Group_Name(row.getString("Months"));
                                student.setFather_Moblie_No(row.getString("Paid_Amount"));
                                student.setGardian_mob_no(row.getString("Prev_Balance"));
                                // The filter runs on each row before the adapter sees it, so the
                                // Balance tab's list and its empty message both reflect only the
                                // rows kept.
                                if (isListed(student)) {
                                    students.add(student);
                                }
                            }
                        } catch (JSONException e) {
                            // A bad row ends the loop. The rows parsed before it are still shown,
                            // because the adapter is set after the catch.
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        recycler_feenotpaid.setAdapter(new Fee_NotPaid_Adapter(students));
                        emptyTextView.setText("No students to show.");
                        // The message appears only when no row survived both parsing and isListed.
                        emptyTextView.setVisibility(students.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // After an error, the list stays cleared and the empty text stays hidden,
                        // because both were reset before the request.
                        Toast.makeText(getContext(), anError.getErrorBody(), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
