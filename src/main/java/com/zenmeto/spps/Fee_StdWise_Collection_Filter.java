/*
 * Collects group, standard, report type and dates, then opens the report with them as extras. Its
 * static helpers also drive Fee_Cheque_Report_Filter. chooseClass wires a screen's
 * spinner_selectgroup and spinner_selectstd: groups come from SQLite and standards from the fee
 * server for each group, and every choice goes to a ClassChoice listener. idAt maps spinner
 * positions to ids, with "0" for the placeholder. pickDate and datesValid share the dd/MM/yyyy
 * format. A screen using chooseClass must have both spinner ids in its layout and must have called
 * setContentView first.
 */
package com.zenmeto.spps;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.zenmeto.spps.connectivity.Get_StdDivSub_Sqlite;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Filter screen for the group/standard-wise collection report: group and standard (both optional),
 * report type and from/to date. Submit opens Fees_StdWise_Collection_Report with the extras grpid,
 * stdid ("0" for none), Id_Type ("Grpwise" or "StdDivwise"), fromdate and todate. Its spinner,
 * standard and date helpers also serve Fee_Cheque_Report_Filter.
 */
public class Fee_StdWise_Collection_Filter extends BaseActivity {

    Spinner spinner_type;
    TextView txt_fromdate, txt_todate;
    Button btnSubmit;
    /**
     * Stay "0" until the chooseClass callback changes them, so Submit with no choice sends "0".
     */
    String groupId = "0", standardId = "0";
    /** The report types as shown, and the Id_Type value the report reads for each. */
    String[] typeNames = {"Standard wise", "Standard and division wise"};
    String[] typeIds = {"Grpwise", "StdDivwise"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee__std_wise__collection__filter);
        txtActivityName.setText(title(this));
        schoolId = new SessionManager(this).getUserDetails().get("schoolId");

        spinner_type = findViewById(R.id.spinner_type);
        txt_fromdate = findViewById(R.id.txt_fromdate);
        txt_fromdate.setOnClickListener(this);
        txt_todate = findViewById(R.id.txt_todate);
        txt_todate.setOnClickListener(this);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        // No placeholder here, so position 0 is a real type, and with no other pick Submit sends
        // "Grpwise".
        spinner_type.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item, typeNames));

        chooseClass(this, schoolId, new ClassChoice() {
            @Override
            public void chosen(String group, String standard) {
                groupId = group;
                standardId = standard;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_fromdate || v.getId() == R.id.txt_todate) {
            pickDate((TextView) v);
        } else if (v.getId() == R.id.btnSubmit) {
            String fromDate = txt_fromdate.getText().toString().trim();
            String toDate = txt_todate.getText().toString().trim();
            if (datesValid(this, fromDate, toDate)) {
                Intent intent = new Intent(this, Fees_StdWise_Collection_Report.class);
                intent.putExtra("grpid", groupId);
                intent.putExtra("stdid", standardId);
                // The spinner position indexes typeIds directly: position 1 gives "StdDivwise".
                intent.putExtra("Id_Type", typeIds[spinner_type.getSelectedItemPosition()]);
                intent.putExtra("fromdate", fromDate);
                intent.putExtra("todate", toDate);
                startActivity(intent);
            }
        }
    }

    /** The activity's label from the manifest, which the fee screens show as their title. */
    static String title(BaseActivity activity) {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            return info.loadLabel(activity.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // An activity missing from the package gets an empty title instead of an exception.
            return "";
        }
    }

    /** Puts an adapter over the names (placeholder first) into the spinner. */
    static Std_Div_Filter_Adapter spinnerOf(Spinner spinner, List<String> names) {
        // The cast requires the spinner's context to be a BaseActivity; any other context throws
        // ClassCastException.
        Std_Div_Filter_Adapter adapter = new Std_Div_Filter_Adapter((BaseActivity) spinner.getContext(), R.layout.spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        return adapter;
    }

    /** Hears the group and standard chosen on a filter screen ("0" for none). */
    interface ClassChoice {
        void chosen(String groupId, String standardId);
    }

    /**
     * Fills the screen's group spinner with the school's groups and, each time a group is chosen,
     * its standard spinner with that group's standards; tells the listener every choice.
     */
    static void chooseClass(final BaseActivity activity, final String schoolId, final ClassChoice choice) {
        // Each name list starts with its placeholder. These lists are captured by the listeners
        // below and live as long as the spinners that use them.
        final List<String> groupNames = new ArrayList<>(Arrays.asList("Select Group")), groupIds = new ArrayList<>();
        final List<String> standardNames = new ArrayList<>(Arrays.asList("Select Standard")), standardIds = new ArrayList<>();
        final Spinner spinner_selectgroup = activity.findViewById(R.id.spinner_selectgroup);
        final Spinner spinner_selectstd = activity.findViewById(R.id.spinner_selectstd);
        // Made before the group listener, which needs the adapter to refresh standards.
        final Std_Div_Filter_Adapter standardAdapter = spinnerOf(spinner_selectstd, standardNames);
        spinner_selectstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A standard pick reports the group that is currently selected along with it.
                choice.chosen(idAt(groupIds, spinner_selectgroup.getSelectedItemPosition()), idAt(standardIds, position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Std_Div_Filter_Adapter groupAdapter = spinnerOf(spinner_selectgroup, groupNames);
        // GetSchoolGroups is handed the group lists and the adapter to fill.
        new Get_StdDivSub_Sqlite(activity).GetSchoolGroups(groupNames, groupIds, schoolId, groupAdapter);
        spinner_selectgroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The old standard belongs to another group, so the spinner returns to the
                // placeholder and "0" is reported at once.
                spinner_selectstd.setSelection(0);
                choice.chosen(idAt(groupIds, position), "0");
                // Runs for every group pick, including the placeholder that is selected when the
                // spinner is first laid out, so standards are loaded for group "0" at the start.
                loadStandards(activity, schoolId, spinner_selectgroup, groupIds, standardNames, standardIds, standardAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** The id at a spinner position, "0" for the placeholder at position 0. */
    static String idAt(List<String> ids, int position) {
        // With ids ["0","11","12"], position 2 gives "12". Position 0 never reads the list, so it
        // also works on an empty id list.
        return position > 0 ? ids.get(position) : "0";
    }

    /**
     * Replaces all but the placeholder of names (ids: "0") with the standards of the chosen group
     * ("0" = all), unless another group is chosen by the time they arrive.
     */
    private static void loadStandards(final Context context, String schoolId, final Spinner groups, final List<String> groupIds,
                                      final List<String> names, final List<String> ids, final Std_Div_Filter_Adapter adapter) {
        // The group id is captured when the request is sent and compared again when the reply
        // arrives.
        final String groupId = idAt(groupIds, groups.getSelectedItemPosition());
        AndroidNetworking.post(context.getString(R.string.FeeUrl) + "Get_Standard_by_Group_List")
                .addQueryParameter("School_Id", schoolId)
                .addQueryParameter("group_Id", groupId)
                .setTag("Get_Standard_by_Group_List")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
                    @Override
                    public void onResponse(Response response, JSONArray rows) {
                        // If the user picks group 3 and then group 5 before group 3's reply
                        // arrives, group 3's reply finds 5 selected and is dropped.
                        if (!groupId.equals(idAt(groupIds, groups.getSelectedItemPosition()))) {
                            return;
                        }
                        // Keeps only the placeholder at index 0, and ids is rebuilt with "0"
                        // first, so position i names the same standard in both lists.
                        names.subList(1, names.size()).clear();
                        ids.clear();
                        ids.add("0");
                        // A malformed row stops the loop. The rows read before it stay in the
                        // lists.
                        try {
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject row = rows.getJSONObject(i);
                                ids.add(row.getString("StandardId"));
                                names.add(row.getString("StandardName"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Outside the try, so the spinner refreshes even when parsing stopped
                        // partway.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure the standard lists keep their previous contents.
                        Toast.makeText(context, anError.getErrorDetail(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** Opens a date picker (up to today) that writes the chosen day into the view as dd/MM/yyyy. */
    static void pickDate(final TextView view) {
        // The picker opens on today's date.
        Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(view.getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                // DatePicker months start at 0, hence month + 1: month 2 and day 5 give "05/03/"
                // followed by the year. This is the format datesValid parses.
                view.setText(String.format(Locale.US, "%02d/%02d/%d", day, month + 1, year));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The upper limit is now, so no future day can be chosen.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /** True when a from date is chosen and the to date, if any, is not before it; otherwise says why. */
    static boolean datesValid(Context context, String fromDate, String toDate) {
        // A null message means the dates are valid. Any check that fails sets the text to show.
        String message = null;
        if (fromDate.isEmpty()) {
            message = "Please Select From Date";
        } else if (!toDate.isEmpty()) {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            try {
                // before is strict, so a from date equal to the to date passes.
                if (format.parse(toDate).before(format.parse(fromDate))) {
                    message = "FromDate should earlier than ToDate!";
                }
            } catch (ParseException e) {
                // Text that does not parse as dd/MM/yyyy fails with the parser's own message.
                message = e.getMessage();
            }
        }
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        return message == null;
    }
}
