/*
 * Lets the user pick a school group, then optionally a standard and a division, and opens
 * Fee_Nil_Pay_Report with the chosen ids. The three spinners cascade. Choosing a group rebuilds
 * the standard list and requests standards for it, and choosing a standard does the same for
 * divisions. Groups come from the Get_StdDivSub_Sqlite helper, while standards and divisions come
 * from POST requests to the FeeUrl base. Each reply fills parallel id and name lists with a
 * placeholder at index 0, so a spinner position indexes both, and position 0 maps to id "0".
 */
package com.zenmeto.spps;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fee_Nil_Payment_List_Filter extends BaseActivity {

    Spinner spinner_selectgroup,spinner_selectstd,spinner_div;
    Button btnSubmit;

    /**
     * GrpId, StdId and DivId start empty and hold "0" once a placeholder is selected; onClick
     * passes StdId and DivId through unchanged.
     */
    String FeeTypeId,SchoolId, DivId = "",StdId = "",GrpId = "";

    /**
     * Shared by all three builders and overwritten by whichever ran last, so the reply handlers
     * reach their adapter through the spinner rather than through this field.
     */
    private Std_Div_Filter_Adapter spinnerAdapter;

    //group
    private List<String> groupIdList = new ArrayList<>();
    private String[] groupArrayList;
    /**
     * Names shown in the group spinner, filled together with groupIdList by the SQLite helper; the
     * group listener assumes both lists use the same positions.
     */
    private List<String> groupNameList = new ArrayList<>();

    //standard
    private List<String> stdNameList = new ArrayList<>();

    //division
    private String[] divisionArrayList;
    private List<String> divisionIdList = new ArrayList<>();
    /**
     * A new list object is made on every getListOfDivision call, and GetDivision uses that
     * identity to spot stale replies.
     */
    private List<String> divisionNameList = new ArrayList<>();

    //standard
    private String[] standardArrayList;
    private List<String> standardNameList = new ArrayList<>();
    /**
     * After a reply this runs parallel to standardNameList, with "0" at index 0 for the
     * placeholder. Unlike the name list, it is not replaced per request and is cleared only when a
     * reply is applied.
     */
    private List<String> standardIdList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee__nil__payment__list__filter);

        ActivityInfo info = null;
        try {
            info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String title = info.loadLabel(getPackageManager()).toString();
        txtActivityName.setText(title);

        // SchoolId must be set before the builders below, because both the SQLite lookup and the
        // POST requests send it.
        sessionManager=new SessionManager(getApplicationContext());
        HashMap<String, String> user=sessionManager.getUserDetails();
        SchoolId=user.get("schoolId");

        // findViews comes first because each builder sets an adapter on a spinner.
        findViews();
        // The builders run in cascade order with the ids as they stand, so the first standard
        // request sends the initial empty GrpId as group_Id.
        getGroupDetails();
        getStandardDetails();
        getListOfDivision();
    }

    private void getGroupDetails() {

        groupArrayList = new String[]{"Select Group"};
        groupNameList = new ArrayList<>(Arrays.asList(groupArrayList));

        // The adapter is built before the SQLite call, which receives it along with the lists to
        // fill.
        spinnerAdapter = new Std_Div_Filter_Adapter(Fee_Nil_Payment_List_Filter.this, R.layout.spinner_item, groupNameList);

        getListOfSchoolGroup();

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_selectgroup.setAdapter(spinnerAdapter);

        spinner_selectgroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                // Both branches rebuild the standard list, so picking the placeholder resets the
                // standard spinner and requests standards for group "0".
                if (pos > 0) {

                    GrpId = groupIdList.get(pos);

                    getStandardDetails();
                } else {

                    GrpId = "0";
                    getStandardDetails();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void getListOfSchoolGroup() {

        Get_StdDivSub_Sqlite get_StdDivSub_sqlite=new Get_StdDivSub_Sqlite(Fee_Nil_Payment_List_Filter.this);

        get_StdDivSub_sqlite.GetSchoolGroups(groupNameList,groupIdList,SchoolId, spinnerAdapter);
    }

    private void getStandardDetails() {

        // A fresh list object is made on each call, so an older request's callback, still holding
        // the previous list, ignores its reply.
        standardArrayList = new String[]{"Select Standard"};
        standardNameList = new ArrayList<>(Arrays.asList(standardArrayList));

        spinnerAdapter = new Std_Div_Filter_Adapter(Fee_Nil_Payment_List_Filter.this, R.layout.spinner_item, standardNameList);

        getListOfStandard();

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_selectstd.setAdapter(spinnerAdapter);

        spinner_selectstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                if (pos > 0) {

                    // standardIdList.get(pos) relies on the reply having put "0" at index 0, so
                    // pos 2 picks the id of the second standard the server sent.
                    StdId = standardIdList.get(pos);
                    getListOfDivision();
                } else {

                    StdId = "0";
                    getListOfDivision();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void getListOfDivision() {

        divisionArrayList = new String[]{"Select Division"};
        divisionNameList = new ArrayList<>(Arrays.asList(divisionArrayList));

        spinnerAdapter = new Std_Div_Filter_Adapter(Fee_Nil_Payment_List_Filter.this,
                R.layout.spinner_item, divisionNameList);

        GetDivision();

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_div.setAdapter(spinnerAdapter);

        spinner_div.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                if (pos > 0) {

                    // Choosing a division only stores its id and requests nothing further.
                    DivId = divisionIdList.get(pos);
                } else {

                    DivId = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void getListOfStandard() {
        // Captures the list in use when the request is sent; the check below compares references,
        // not contents.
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
                    public void onResponse(Response response, JSONArray reply) {
                        // The answer to an earlier group's request is dropped: a newer list
                        // replaced the one it was asked for.
                        if (names != standardNameList) {
                            return;
                        }

                        // Clearing both lists and re-adding the placeholder pair keeps ids and
                        // names at matching positions, whatever the lists held before.
                        standardNameList.clear();
                        standardIdList.clear();

                        standardNameList.add("Select Standard");
                        standardIdList.add("0");

                        String result = reply.toString();
                        try {
                            JSONArray jsonArray = new JSONArray(result);

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // On a missing key the loop stops, and the entries added so far
                                // remain; the notify after the try runs either way, so they are
                                // shown.
                                standardIdList.add(jsonObject.getString("StandardId"));
                                standardNameList.add(jsonObject.getString("StandardName"));
                            }

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                        ((Std_Div_Filter_Adapter) spinner_selectstd.getAdapter()).notifyDataSetChanged();
                    }

                    // A failed request leaves the spinner with only its placeholder name, and
                    // nothing is shown to the user.
                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    private void GetDivision() {
        // Same staleness guard as getListOfStandard, here keyed on divisionNameList.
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
                    public void onResponse(Response response, JSONArray reply) {
                        // The answer to an earlier standard's request is dropped: a newer list
                        // replaced the one it was asked for.
                        if (names != divisionNameList) {
                            return;
                        }

                        divisionNameList.clear();
                        divisionIdList.clear();

                        divisionNameList.add("Select Division");
                        divisionIdList.add("0");

                        String result = reply.toString();
                        try {
                            JSONArray jsonArray = new JSONArray(result);

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // Ids and names are added in pairs, so the division listener reads
                                // the id for a position straight from divisionIdList.
                                divisionIdList.add(jsonObject.getString("DivisionId"));
                                divisionNameList.add(jsonObject.getString("DivisionName"));
                            }

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                        ((Std_Div_Filter_Adapter) spinner_div.getAdapter()).notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btnSubmit) {

            // Only a group is required; StdId and DivId may be "0", which Fee_Nil_Pay_Report also
            // uses for a missing value.
            if(GrpId.equals("0"))
            {
                Toast.makeText(Fee_Nil_Payment_List_Filter.this, "Please Select Group", Toast.LENGTH_SHORT).show();
            }
            else
            {
                Intent intent = new Intent(Fee_Nil_Payment_List_Filter.this, Fee_Nil_Pay_Report.class);
                intent.putExtra("grpid", GrpId);
                intent.putExtra("stdid", StdId);
                intent.putExtra("divid", DivId);
                startActivity(intent);
            }
        }
    }

    private void findViews() {

        spinner_selectgroup=(Spinner)findViewById(R.id.spinner_selectgroup);
        spinner_selectstd=(Spinner)findViewById(R.id.spinner_selectstd);
        spinner_div=(Spinner)findViewById(R.id.spinner_div);

        btnSubmit=(Button)findViewById(R.id.btnSubmit);
        // Only the button uses onClick; the spinners get item listeners from their builders.
        btnSubmit.setOnClickListener(this);
    }
}
