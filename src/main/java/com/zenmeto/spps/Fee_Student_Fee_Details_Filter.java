/*
 * Lets the user pick one student and opens Fee_Student_Fee_Details for them. The student is chosen
 * either by typing a six-character id or by narrowing standard, division and student through three
 * chained spinners filled from web calls. The sort-by spinner decides which input panel is visible
 * and which checks onClick applies. Choosing a standard rebuilds the division list, and choosing a
 * division rebuilds the student list. Each rebuild gives its spinner a fresh list with a
 * placeholder at position 0 and fills that list when the response arrives. The chosen ids live in
 * StdID, DivID and StudentId, which the request builders and onClick read.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONArrayRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONObjectRequestListener;
import com.zenmeto.spps.adapter.Std_Div_Filter_Adapter;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself only acts on sort-by picks in onItemSelected. The standard, division and
 * student spinners get their own listeners later in onCreate, and those replace the ones FindViews
 * sets.
 */
public class Fee_Student_Fee_Details_Filter extends BaseActivity implements AdapterView.OnItemSelectedListener {

    EditText txt_enterid;
    Spinner spinner_sortby,spinner_std,spinner_div,spinner_entername;
    Button btnSubmit;
    /**
     * StdID, DivID and StudentId hold the chosen ids as strings, with "0" after a placeholder
     * pick. Id_SortBy holds the sort-by label exactly as shown, such as "Name".
     */
    String schoolId, Id_SortBy, StdID, DivID, StudentId;
    LinearLayout ll_enterid,ll_std_div_name;
    /**
     * StdId and StdName are parallel lists: index i of each describes spinner row i, with "0" and
     * "Select Standard" at index 0.
     */
    List<String> StdId = new ArrayList<>();
    List<String> StdName = new ArrayList<>();
    private String[] studentArrayList;
    /**
     * studentIdList and studentNameList are parallel in the same way, with the "0"/"Select
     * Student" pair at index 0.
     */
    private List<String> studentIdList = new ArrayList<>();
    private List<String> studentNameList = new ArrayList<>();
    private String[] divisionArrayList;
    /**
     * Each of the three list builders reassigns spinnerAdapter, so it points only at the latest
     * one. Responses therefore take the adapter from their own spinner instead.
     */
    private Std_Div_Filter_Adapter spinnerAdapter;
    /**
     * divisionIdList and divisionNameList are parallel, with "0"/"Select Division" at index 0.
     */
    private List<String> divisionIdList = new ArrayList<>();
    private List<String> divisionNameList = new ArrayList<>();
    private String[] stdArrayList;

    /**
     * These labels are also the values sent as Sortby and compared in onClick and onItemSelected,
     * so renaming one changes that behaviour.
     */
    String[] SortBy = {"Select", "ID", "Name", "GrNo"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee__student__fee__details__filter);

        ActivityInfo activityInfo = null;
        try {
            activityInfo = getPackageManager().getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The screen title is the activity's label from the manifest.
        String title = activityInfo.loadLabel(getPackageManager()).toString();
        txtActivityName.setText(title);

        sessionManager = new SessionManager(getApplicationContext());
        HashMap<String, String> user = sessionManager.getUserDetails();
        // schoolId from the session goes into every request made below.
        schoolId = user.get("schoolId");

        // FindViews must run first, because the loaders below use the spinners it looks up.
        FindViews();
        // These first loads run before any pick, with StdID still unassigned and an empty division
        // id for the student request.
        GetAllStandard();
        getListOfDivision();
        getStudentDetails("");

        ArrayAdapter<String> spn_Adapter = new ArrayAdapter<>(Fee_Student_Fee_Details_Filter.this,
                R.layout.spinner_item, SortBy);
        spn_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_sortby.setAdapter(spn_Adapter);
        // This calls GetAllStandard again. Because the standard response clears both lists before
        // filling them, two answers leave one set of rows rather than a doubled one.
        getStandardDetails();
    }

    private void getStandardDetails() {
        stdArrayList = new String[]{"Select Standard"};
        // The placeholder is copied into a growable list because Arrays.asList is fixed-size, and
        // the response adds rows to this list.
        StdName = new ArrayList<>(Arrays.asList(stdArrayList));
        spinnerAdapter = new Std_Div_Filter_Adapter(Fee_Student_Fee_Details_Filter.this, R.layout.spinner_item, StdName);
        GetAllStandard();
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_std.setAdapter(spinnerAdapter);

        spinner_std.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // Position i maps straight to StdId.get(i), since both lists carry the placeholder
                // at 0; picking the second standard (i = 2) stores StdId[2].
                if (i > 0) {
                    StdID = StdId.get(i);
                    // Every pick, including the placeholder, rebuilds the division list for the
                    // new StdID.
                    getListOfDivision();
                } else {
                    StdID = "0";
                    getListOfDivision();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void getListOfDivision() {
        divisionArrayList = new String[]{"Select Division"};
        divisionNameList = new ArrayList<>(Arrays.asList(divisionArrayList));
        spinnerAdapter = new Std_Div_Filter_Adapter(Fee_Student_Fee_Details_Filter.this, R.layout.spinner_item, divisionNameList);
        // GetDivision reads StdID and captures divisionNameList at call time, so the new list must
        // already be assigned here.
        GetDivision();
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_div.setAdapter(spinnerAdapter);
        spinner_div.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                if (i > 0) {
                    // divisionIdList lines up with the spinner rows through its "0" placeholder at
                    // index 0.
                    DivID = divisionIdList.get(i);
                    // Both branches reload students, so going back to the division placeholder
                    // also resets the student list.
                    getStudentDetails(DivID);
                } else {
                    DivID = "0";
                    getStudentDetails(DivID);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void getStudentDetails(String divID) {
        // Clearing StudentId makes onClick reject a submit until a student is picked from the new
        // list.
        StudentId = "";
        studentArrayList = new String[]{"Select Student",};
        studentNameList = new ArrayList<>(Arrays.asList(studentArrayList));
        spinnerAdapter = new Std_Div_Filter_Adapter(Fee_Student_Fee_Details_Filter.this,
                R.layout.spinner_item, studentNameList);
        // getStudentList captures the current studentNameList, so the new list has to be assigned
        // before this call.
        getStudentList(divID);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_entername.setAdapter(spinnerAdapter);
        spinner_entername.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                if (i > 0) {
                    // Row i maps to studentIdList.get(i) through the shared placeholder at index
                    // 0.
                    StudentId = studentIdList.get(i);
                } else {
                    StudentId = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void getStudentList(String div_id) {

        // The request carries the school, the current StdID, the given division and the sort label
        // as query parameters.
        String url = getString(R.string.FeeReport) + "Student_Details_By_Std_Div";
        Log.d("skdjf", schoolId + " - " + StdID + " - " + div_id + " - " + Id_SortBy);
        final List<String> names = studentNameList;
        AndroidNetworking.post(url)
                .addQueryParameter("School_Id", schoolId)
                .addQueryParameter("Standard_Id", StdID)
                .addQueryParameter("DivisionId", div_id)
                .addQueryParameter("Sortby", Id_SortBy)
                .setTag("Student_Details_By_Std_Div")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onResponse(Response response, JSONArray responseArray) {
                        // The answer to an earlier division's request is dropped: a newer list
                        // replaced the one it was asked for.
                        if (names != studentNameList) {
                            return;
                        }
                        // Ids and names are rebuilt together with the placeholder first, which
                        // keeps row i of the spinner matched to index i of each list.
                        studentIdList.clear();
                        studentNameList.clear();
                        studentIdList.add("0");
                        studentNameList.add("Select Student");
                        String jsonarray_studentdetails = responseArray.toString();
                        try {
                            JSONArray jsonArray = new JSONArray(jsonarray_studentdetails);
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(j);
                                studentIdList.add(jsonObject.getString("Student_id"));
                                studentNameList.add(jsonObject.getString("Student_name"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ((Std_Div_Filter_Adapter) spinner_entername.getAdapter()).notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Failures only show the library's error detail; the list keeps its
                        // placeholder.
                        Toast.makeText(Fee_Student_Fee_Details_Filter.this, anError.getErrorDetail(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches every standard for the school, sending a JSON body, and fills StdId and StdName in
     * place.
     */
    private void GetAllStandard() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("School_id", schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = getString(R.string.Zenmeto_224)+"Get_All_Standard";
        AndroidNetworking.post(url)
                .setTag("Get_All_Standard")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONObject(new OkHttpResponseAndJSONObjectRequestListener() {
                    @Override
                    public void onResponse(Response response, JSONObject jsonObject) {
                        // The lists are cleared and reseeded before parsing, so a non-200 answer
                        // leaves only the placeholder row.
                        StdId.clear();
                        StdName.clear();
                        StdId.add("0");
                        StdName.add("Select Standard");

                        try {
                            if (response.code() == 200) {
                                try {
                                    // Rows come under responseDetails, each with StandardId and
                                    // StandardName.
                                    JSONArray jsonArray = jsonObject.getJSONArray("responseDetails");
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject row = jsonArray.getJSONObject(j);
                                        StdId.add(row.getString("StandardId"));
                                        StdName.add(row.getString("StandardName"));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            ((Std_Div_Filter_Adapter) spinner_std.getAdapter()).notifyDataSetChanged();
                        } catch (Exception e) {
                            e.getMessage();
                            Toast.makeText(Fee_Student_Fee_Details_Filter.this, "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Errors are silent; the standard spinner then keeps only its placeholder.
                    @Override
                    public void onError(ANError error) {

                    }
                });
    }

    /**
     * Loads the divisions of the current StdID into divisionIdList and divisionNameList.
     */
    private void GetDivision() {
        final List<String> names = divisionNameList;

        String baseUrl = getString(R.string.FeeUrl) + "Get_Division_by_Std_List";
        AndroidNetworking.post(baseUrl)
                .addQueryParameter("School_Id", schoolId)
                .addQueryParameter("std_Id", StdID)
                .setTag("Get_Division_by_Std_List")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onResponse(Response response, JSONArray responseArray) {
                        // The answer to an earlier standard's request is dropped: a newer list
                        // replaced the one it was asked for.
                        if (names != divisionNameList) {
                            return;
                        }
                        // Both lists are emptied and reseeded together so their indexes stay
                        // aligned with the spinner rows.
                        divisionNameList.clear();
                        divisionIdList.clear();
                        divisionIdList.add("0");
                        divisionNameList.add("Select Division");
                        String jsonarray_divisiondetails = responseArray.toString();
                        try {
                            JSONArray jsonArray = new JSONArray(jsonarray_divisiondetails);
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(j);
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

    /**
     * Looks up the views and wires their listeners. Three of the spinner listeners set here are
     * replaced once the list builders run.
     */
    private void FindViews() {
        txt_enterid = findViewById(R.id.txt_enterid);
        spinner_entername = findViewById(R.id.spinner_entername);
        spinner_entername.setOnItemSelectedListener(this);
        btnSubmit = findViewById(R.id.btnSubmit);
        // The button's clicks reach onClick below.
        btnSubmit.setOnClickListener(this);
        spinner_div = findViewById(R.id.spinner_div);
        spinner_div.setOnItemSelectedListener(this);
        ll_enterid = findViewById(R.id.ll_enterid);
        ll_std_div_name = findViewById(R.id.ll_std_div_name);
        spinner_sortby = findViewById(R.id.spinner_sortby);
        spinner_sortby.setOnItemSelectedListener(this);
        spinner_std = findViewById(R.id.spinner_std);
        spinner_std.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSubmit) {
            if (Id_SortBy == "ID") {
                // Needs exactly six characters as typed, while the trimmed text goes into UserId.
                // For example, "123456" opens the details and "12345" shows the toast.
                if (!txt_enterid.getText().toString().equals("") && txt_enterid.getText().length() == 6) {

                    Intent intent = new Intent(getApplicationContext(), Fee_Student_Fee_Details.class);
                    intent.putExtra("UserId", txt_enterid.getText().toString().trim());
                    startActivity(intent);
                } else {
                    Toast.makeText(Fee_Student_Fee_Details_Filter.this, "Please Enter Valid UserId", Toast.LENGTH_SHORT).show();
                }
            } else if (Id_SortBy.equals("Name") || Id_SortBy.equals("GrNo")) {
                // Standard, then division, then student are checked in turn, each rejecting empty
                // or "0". The first one that fails gives its own message.
                if (!StdID.isEmpty() && !StdID.equals("0")
                        && StdID != null && StdID != "") {
                    if (!DivID.isEmpty() && !DivID.equals("0")
                            && DivID != null && DivID != "") {
                        if (!StudentId.isEmpty() && !StudentId.equals("0")
                                && StudentId != "") {
                            Intent intent = new Intent(getApplicationContext(),
                                    Fee_Student_Fee_Details.class);
                            // The extra key is UserId in both branches, so the details screen
                            // receives either the typed id or the picked student id the same way.
                            intent.putExtra("UserId", StudentId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(this, "Please Select Student From List",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Please Select Division",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Please Select Standard",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // This is reached when the sort label is still "Select".
                Toast.makeText(Fee_Student_Fee_Details_Filter.this, "Please Select Sort Type.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
        if (parent.getId() == R.id.spinner_sortby) {
            // Stores the label itself, for example "GrNo", and that value is what getStudentList
            // sends as Sortby.
            Id_SortBy = parent.getItemAtPosition(i).toString();
            // Resetting the three spinners to their placeholders makes a new sort type start with
            // no standard, division or student chosen.
            spinner_std.setSelection(0);
            spinner_div.setSelection(0);
            spinner_entername.setSelection(0);
            // "ID" shows only the id box, "Select" hides both panels, and "Name" or "GrNo" show
            // the standard, division and student panel.
            if (Id_SortBy.equals("ID")) {
                ll_enterid.setVisibility(View.VISIBLE);
                ll_std_div_name.setVisibility(View.GONE);
            } else if (Id_SortBy.equals("Select")) {
                ll_enterid.setVisibility(View.GONE);
                ll_std_div_name.setVisibility(View.GONE);
            } else {
                ll_enterid.setVisibility(View.GONE);
                ll_std_div_name.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
