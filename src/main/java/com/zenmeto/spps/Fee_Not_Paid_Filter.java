/*
 * Lets the user narrow a fee-not-paid report by group, standard, division and fee type, then opens
 * Fee_Not_Paid_List with the chosen values. The group, standard and division spinners cascade.
 * Picking a group stores its id in GrpId and rebuilds the standard spinner from the server, and
 * picking a standard stores StdId and rebuilds the division spinner the same way. Each rebuild
 * makes a fresh name list and adapter, then starts a POST whose callback refills that list and its
 * paired id list and notifies the spinner. Position 0 of each cascade list is a placeholder that
 * maps to id "0", and Submit goes ahead only once a real group is chosen.
 */
package com.zenmeto.spps;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONArrayRequestListener;
import com.zenmeto.spps.adapter.Std_Div_Filter_Adapter;
import com.zenmeto.spps.connectivity.Get_StdDivSub_Sqlite;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Fee_Not_Paid_Filter extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    Spinner spinner_group, spinner_standard, spinner_division, spinner_feetype;
    Button btnSubmit;
    /**
     * Ids picked in the spinners: the three cascade ids hold "0" for a placeholder pick and stay
     * null until their spinner reports a selection, while FeeTypeId holds the chosen fee type's
     * label text itself rather than an index.
     */
    String SchoolId, GrpId, StdId, DivId, FeeTypeId;
    /**
     * groupIdList is indexed by spinner position, so it has to line up entry for entry with
     * groupNameList, including a slot for the placeholder at 0.
     */
    private List<String> groupIdList = new ArrayList<>();
    private List<String> groupNameList = new ArrayList<>();
    private List<String> stdNameList = new ArrayList<>();
    private List<String> divisionIdList = new ArrayList<>();
    private List<String> divisionNameList = new ArrayList<>();
    private List<String> standardNameList = new ArrayList<>();
    private List<String> standardIdList = new ArrayList<>();
    private String[] groupArrayList, standardArrayList, divisionArrayList;
    /**
     * Shared by all three cascade builders and overwritten by each one, so the network callbacks
     * reach a spinner's live adapter through getAdapter() instead of through this field.
     */
    private Std_Div_Filter_Adapter spinnerAdapter;
    /**
     * Labels shown in the fee-type spinner; the selected label is sent as it is in the FeeType
     * extra.
     */
    String[] Fee_Type = {"All", "Monthly", "OneTime"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee__not__paid__filter);

        PackageManager packageManager = this.getPackageManager();
        ActivityInfo activityInfo = null;
        try {
            activityInfo = packageManager.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The screen title comes from the activity's manifest label.
        final String title = activityInfo.loadLabel(packageManager).toString();
        txtActivityName.setText(title);

        sessionManager = new SessionManager(getApplicationContext());
        SchoolId = sessionManager.getUserDetails().get("schoolId");


        // findViews must run first, because the builders below set adapters on the spinners it
        // looks up and replace the listeners it attaches to the group, standard and division
        // spinners, leaving the activity's own onItemSelected to handle only the fee type.
        findViews();
        getGroupDetails();
        // These first two fetches run before any group or standard is chosen, so GrpId and StdId
        // are still null when they are sent.
        getStandardDetails();
        getListOfDivision();
        getListOfFeeType();

    }

    /**
     * Hands the group name and id lists and the current adapter to Get_StdDivSub_Sqlite together
     * with SchoolId, so it must be called while spinnerAdapter is the group adapter.
     */
    private void getListOfSchoolGroup() {
        Get_StdDivSub_Sqlite get_StdDivSub_sqlite = new Get_StdDivSub_Sqlite(this);
        get_StdDivSub_sqlite.GetSchoolGroups(groupNameList, groupIdList, SchoolId, spinnerAdapter);
    }

    /**
     * Builds the group spinner from a one-entry placeholder list, fills it from the local store
     * and wires the selection that drives the cascade.
     */
    private void getGroupDetails() {
        groupArrayList = new String[]{"Select Group"};
        groupNameList = new ArrayList<>(Arrays.asList(groupArrayList));
        spinnerAdapter = new Std_Div_Filter_Adapter(this, R.layout.spinner_item, groupNameList);
        getListOfSchoolGroup();
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_group.setAdapter(spinnerAdapter);
        spinner_group.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and maps to "0"; either way the standard list is
                // rebuilt for the new group, so choosing position 2 sends groupIdList.get(2) as
                // group_Id.
                if (position > 0) {
                    GrpId = groupIdList.get(position);
                    getStandardDetails();
                } else {
                    GrpId = "0";
                    getStandardDetails();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Starts the standard list over with only the placeholder, so the standards of a former group
     * vanish at once, then asks the server for the current group's standards.
     */
    private void getStandardDetails() {
        standardArrayList = new String[]{"Select Standard"};
        standardNameList = new ArrayList<>(Arrays.asList(standardArrayList));
        spinnerAdapter = new Std_Div_Filter_Adapter(this, R.layout.spinner_item, standardNameList);
        // The fetch captures the new standardNameList, so its reply lands in this adapter's list
        // and any older reply still in flight is ignored.
        getListOfStandard();
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_standard.setAdapter(spinnerAdapter);
        spinner_standard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a standard resets the division spinner for it; the placeholder sends
                // std_Id "0".
                if (position > 0) {
                    StdId = standardIdList.get(position);
                    getListOfDivision();
                } else {
                    StdId = "0";
                    getListOfDivision();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Rebuilds the division spinner for StdId the same way; its placeholder reads "Division" until
     * the server reply swaps in "Select Division".
     */
    private void getListOfDivision() {
        divisionArrayList = new String[]{"Division"};
        divisionNameList = new ArrayList<>(Arrays.asList(divisionArrayList));
        spinnerAdapter = new Std_Div_Filter_Adapter(this, R.layout.spinner_item, divisionNameList);
        GetDivision();
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_division.setAdapter(spinnerAdapter);
        spinner_division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    // A division pick only records the id; nothing else on this screen depends on
                    // it.
                    DivId = divisionIdList.get(position);
                } else {
                    DivId = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fixed list with no request behind it.
     */
    private void getListOfFeeType() {
        ArrayAdapter feeTypeAdapter = new ArrayAdapter(this, R.layout.spinner_item, Fee_Type);
        feeTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_feetype.setAdapter(feeTypeAdapter);
    }

    /**
     * POSTs School_Id and group_Id as query parameters and expects a JSON array of objects
     * carrying StandardId and StandardName.
     */
    private void getListOfStandard() {
        final List<String> names = standardNameList;
        AndroidNetworking.post(getString(R.string.FeeUrl) + "Get_Standard_by_Group_List")
                .addQueryParameter("School_Id", SchoolId)
                .addQueryParameter("group_Id", GrpId)
                .setTag("Get_Standard_by_Group_List")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {

                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onResponse(Response response, org.json.JSONArray jsonArray) {
                        // The answer to an earlier group's request is dropped: a newer list
                        // replaced the one it was asked for.
                        if (names != standardNameList) {
                            return;
                        }

                        // The reply rebuilds both lists from scratch so indexes stay paired, with
                        // the placeholder at 0 holding id "0" and then one entry per row: for
                        // [{"StandardId":"5","StandardName":"V"}] the lists become ["Select
                        // Standard","V"] and ["0","5"], and picking position 1 sets StdId to "5".
                        standardNameList.clear();
                        standardIdList.clear();
                        standardNameList.add("Select Standard");
                        standardIdList.add("0");
                        String str_response = jsonArray.toString();

                        try {
                            org.json.JSONArray rows = new org.json.JSONArray(str_response);
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject row = rows.getJSONObject(i);
                                standardIdList.add(row.getString("StandardId"));
                                standardNameList.add(row.getString("StandardName"));
                            }
                        } catch (JSONException e) {
                            // A bad row stops the loop, but rows read before it stay in the lists
                            // and are still shown.
                            e.printStackTrace();
                        }
                        ((Std_Div_Filter_Adapter) spinner_standard.getAdapter()).notifyDataSetChanged();


                    }

                    // A failed request leaves the list holding only its placeholder, with no
                    // message.
                    @Override
                    public void onError(ANError anError) {

                    }

                });
    }

    /**
     * Division counterpart of getListOfStandard: sends School_Id and std_Id, and reads DivisionId
     * and DivisionName from each row.
     */
    private void GetDivision() {
        final List<String> names = divisionNameList;
        AndroidNetworking.post(getString(R.string.FeeUrl) + "Get_Division_by_Std_List")
                .addQueryParameter("School_Id", SchoolId)
                .addQueryParameter("std_Id", StdId)
                .setTag("Get_Division_by_Std_List")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {

                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onResponse(Response response, org.json.JSONArray jsonArray) {
                        // The answer to an earlier standard's request is dropped: a newer list
                        // replaced the one it was asked for.
                        if (names != divisionNameList) {
                            return;
                        }

                        Log.d("ressDIv", jsonArray.toString());
                        divisionNameList.clear();
                        divisionIdList.clear();
                        // Same pairing as for standards: index 0 is the placeholder with id "0",
                        // followed by one entry per row.
                        divisionNameList.add("Select Division");
                        divisionIdList.add("0");
                        String str_response = jsonArray.toString();

                        try {
                            org.json.JSONArray rows = new org.json.JSONArray(str_response);
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject row = rows.getJSONObject(i);
                                divisionIdList.add(row.getString("DivisionId"));
                                divisionNameList.add(row.getString("DivisionName"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ((Std_Div_Filter_Adapter) spinner_division.getAdapter()).notifyDataSetChanged();

                    }

                    // As with standards, an error keeps the placeholder-only list.
                    @Override
                    public void onError(ANError anError) {

                    }

                });
    }

    private void findViews() {
        spinner_group = findViewById(R.id.spinner_group);
        spinner_standard = findViewById(R.id.spinner_standard);
        spinner_division = findViewById(R.id.spinner_division);
        spinner_feetype = findViewById(R.id.spinner_feetype);

        // Only the fee-type registration lasts, since the other three are overwritten when their
        // builders run.
        spinner_feetype.setOnItemSelectedListener(this);
        spinner_group.setOnItemSelectedListener(this);
        spinner_standard.setOnItemSelectedListener(this);
        spinner_division.setOnItemSelectedListener(this);

        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // A group is required; standard and division may still be "0" or null and go
                // through untouched, as may FeeTypeId if the fee-type spinner never reported a
                // pick.
                if (GrpId == null || GrpId.equals("0") || GrpId.equals("")) {
                    Toast.makeText(this, "Please select group.", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, Fee_Not_Paid_List.class);
                    intent.putExtra("Grpid", GrpId);
                    intent.putExtra("Stdid", StdId);
                    intent.putExtra("Divid", DivId);
                    // Fee_Not_Paid_List falls back to "All" when this extra is null.
                    intent.putExtra("FeeType", FeeTypeId);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {

            // Only the fee-type spinner still reaches this listener, and it stores the label text,
            // for example "Monthly".
            case R.id.spinner_feetype:
                FeeTypeId = parent.getItemAtPosition(position).toString();
                break;

            default:
                break;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
