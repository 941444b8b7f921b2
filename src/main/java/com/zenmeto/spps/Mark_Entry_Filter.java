/*
 * Lets the user pick an exam type (labelled semester), a standard, a division and a subject from
 * four spinners filled by server requests, then opens MarkEntryActivity with the chosen ids. Each
 * loader resets a name list to one placeholder, wraps it in a new adapter, and starts a POST whose
 * callback refills that list and a parallel id list, then notifies the spinner's adapter.
 * Selections cascade: a standard choice reloads divisions, and a division or exam type choice
 * reloads subjects, because the subject request sends all three ids. The id fields are written by
 * the spinner listeners and read by later requests and by the submit button.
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
import com.androidnetworking.interfaces.OkHttpResponseAndJSONObjectRequestListener;
import com.zenmeto.spps.adapter.Std_Div_Filter_Adapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class registers itself as item-selected listener in findViews, but each loader later gives
 * its spinner an anonymous listener, which replaces this one, so the class's own empty callbacks
 * only stand until then.
 */
public class Mark_Entry_Filter extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    Spinner spinner_semester, spinner_standard, spinner_division, spinner_subject;
    Button btnSubmit;
    String title, divisionName, standardName;
    /**
     * The empty string marks "not chosen yet". The standard and division listeners write "0" when
     * their placeholder is picked, while the subject listener writes "" back.
     */
    String standardId = "", divisionId = "", semId = "", subjectId = "";
    /**
     * Each id list runs parallel to the name list of the same spinner. Index 0 holds the
     * placeholder with id "0", so a spinner position can be used directly as an index into the id
     * list.
     */
    private List<String> divisionIdList = new ArrayList<>();
    private List<String> divisionNameList = new ArrayList<>();
    private List<String> standardNameList = new ArrayList<>();
    private List<String> standardIdList = new ArrayList<>();
    private List<String> semNameList = new ArrayList<>();
    private List<String> semIdList = new ArrayList<>();
    private List<String> subjectNameList = new ArrayList<>();
    private List<String> subjectIdList = new ArrayList<>();

    /**
     * One adapter field is shared by all four loaders, and each call overwrites it. The callbacks
     * therefore fetch the adapter from their own spinner, since by the time a response arrives
     * this field may belong to another spinner.
     */
    private Std_Div_Filter_Adapter spinnerAdapter;
    private String divisionArrayList[], standardArrayList[], semArrayList[], subjectArrayList[];

    String[] Semester = {"Select Semester", "Semester-I", "Semester-II"};
    String[] Subject = {"Select Subject", "English", "Hindi", "Science", "Mathmatics"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark__entry__filter);

        // Reads this activity's label from the package manager and shows it as the screen title in
        // txtActivityName.
        ActivityInfo activityInfo = null;
        try {
            activityInfo = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        title = activityInfo.loadLabel(getPackageManager()).toString();
        txtActivityName.setText(title);

        // The spinners must be looked up before the loaders below, since each loader attaches an
        // adapter and a listener to one of them.
        findViews();

        // The four requests run asynchronously, so their responses may arrive in any order. Each
        // fills only its own lists.
        getListofSemester();
        getStandardDetails();
        getListOfDivision();
        getListofSubject();
    }

    /**
     * Builds the subject spinner around a one-item placeholder list and fetches the real subjects.
     * For example, picking division position 2 sets divisionId to divisionIdList.get(2) and calls
     * this, so the request carries that division with the current standardId and semId.
     */
    private void getListofSubject() {
        subjectArrayList = new String[]{"Select Subject"};
        subjectNameList = new ArrayList<>(Arrays.asList(subjectArrayList));

        spinnerAdapter = new Std_Div_Filter_Adapter(this, R.layout.spinner_item, subjectNameList);

        // The request is asynchronous. Its callback refills subjectNameList, the same list object
        // this adapter wraps, after the adapter has been attached below, and then tells the
        // adapter. The field must not be reassigned between creating the adapter and the response,
        // or the callback would fill a different list.
        getSubject();

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_subject.setAdapter(spinnerAdapter);

        spinner_subject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the placeholder. Resetting subjectId to "" there keeps the submit
                // button from accepting a stale subject.
                if (position > 0) {
                    subjectId = subjectIdList.get(position);
                } else {
                    subjectId = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Same pattern as the subject loader, but for exam types, which need no other selection and
     * are requested only once from onCreate.
     */
    private void getListofSemester() {
        semArrayList = new String[]{"Select Semester"};
        semNameList = new ArrayList<>(Arrays.asList(semArrayList));

        spinnerAdapter = new Std_Div_Filter_Adapter(this, R.layout.spinner_item, semNameList);

        getSemesterList();

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_semester.setAdapter(spinnerAdapter);
        spinner_semester.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Picking the placeholder leaves semId at its last value and does not reload
                // subjects.
                if (position > 0) {
                    semId = semIdList.get(position);
                    // The subjects are asked for by exam type too, so they load again.
                    getListofSubject();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Loads standards once. Selecting one drives the division spinner, which in turn drives the
     * subject spinner.
     */
    private void getStandardDetails() {
        standardArrayList = new String[]{"Select Standard"};
        standardNameList = new ArrayList<>(Arrays.asList(standardArrayList));

        spinnerAdapter = new Std_Div_Filter_Adapter(this, R.layout.spinner_item, standardNameList);

        GetAllStandard();

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_standard.setAdapter(spinnerAdapter);
        spinner_standard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Both branches reload divisions. On the placeholder the request goes out with
                // std_Id "0", and the division spinner is reset to its placeholder in the
                // meantime.
                if (position > 0) {
                    standardId = standardIdList.get(position);
                    getListOfDivision();
                } else {
                    standardId = "0";
                    getListOfDivision();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Rebuilt on each standard selection, which discards the old division list and adapter. Any
     * division picked before then is no longer shown, although divisionId keeps its value until
     * the new spinner reports a selection.
     */
    private void getListOfDivision() {
        divisionArrayList = new String[]{"Select Division"};
        divisionNameList = new ArrayList<>(Arrays.asList(divisionArrayList));

        spinnerAdapter = new Std_Div_Filter_Adapter(this, R.layout.spinner_item, divisionNameList);

        GetDivision();

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_division.setAdapter(spinnerAdapter);
        spinner_division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position > 0) {
                    // Keeps the visible division name as well as its id. The name is stored in
                    // divisionName but not passed on by onClick.
                    divisionName = parent.getItemAtPosition(position).toString();
                    divisionId = divisionIdList.get(position);
                    getListofSubject();
                } else {
                    // On the placeholder, subjects are still reloaded, with Division_Id "0".
                    divisionId = "0";
                    getListofSubject();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Posts to the ProgressReport base URL with a fixed School_Id and the current standard,
     * division and exam type ids as query parameters. Expects a JSON array of objects with
     * Subject_Id and Name.
     */
    private void getSubject() {
        AndroidNetworking.post(getString(R.string.ProgressReport) + "Get_Subject")
                .addQueryParameter("School_Id", "30")
                .addQueryParameter("Standard_Id", standardId)
                .addQueryParameter("Division_Id", divisionId)
                .addQueryParameter("Examtype_Id", semId)
                .setTag("Get_Subject")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onResponse(Response response, JSONArray jsonArray) {
                        // Clearing both lists and adding the placeholder first keeps index 0 as
                        // "Select Subject" with id "0", so positions stay aligned with ids.
                        subjectNameList.clear();
                        subjectIdList.clear();

                        subjectIdList.add("0");
                        subjectNameList.add("Select Subject");

                        String responseString = jsonArray.toString();

                        try {
                            // The array is rebuilt from its own string form before reading. If an
                            // element lacks a key, the JSONException ends the loop, the entries
                            // added so far are kept, and the adapter is still notified.
                            JSONArray jsonArray1 = new JSONArray(responseString);
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject jsonObject = jsonArray1.getJSONObject(i);


                                subjectIdList.add(jsonObject.getString("Subject_Id"));
                                subjectNameList.add(jsonObject.getString("Name"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ((Std_Div_Filter_Adapter) spinner_subject.getAdapter()).notifyDataSetChanged();
                    }

                    // On failure nothing changes, so the spinner keeps whatever list it holds,
                    // which is the placeholder alone for a freshly built one.
                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Posts to the FeeUrl base URL with a fixed School_Id and std_Id set to the current
     * standardId. Each element supplies DivisionId and DivisionName.
     */
    private void GetDivision() {
        AndroidNetworking.post(getString(R.string.FeeUrl) + "Get_Division_by_Std_List")
                .addQueryParameter("School_Id", "30")
                .addQueryParameter("std_Id", standardId)
                .setTag("Get_Division_by_Std_List")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onResponse(Response response, JSONArray jsonArray) {
                        // Same reset as for subjects: placeholder at index 0 with id "0", then one
                        // entry per element, in server order.
                        divisionNameList.clear();
                        divisionIdList.clear();

                        divisionIdList.add("0");
                        divisionNameList.add("Select Division");

                        String responseString = jsonArray.toString();

                        try {
                            JSONArray jsonArray1 = new JSONArray(responseString);
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject jsonObject = jsonArray1.getJSONObject(i);


                                divisionIdList.add(jsonObject.getString("DivisionId"));
                                divisionNameList.add(jsonObject.getString("DivisionName"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ((Std_Div_Filter_Adapter) spinner_division.getAdapter()).notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Posts to the ProgressReport base URL for exam types. Their ExamType_Id values become semId
     * and are sent as Examtype_Id when subjects are fetched.
     */
    private void getSemesterList() {
        AndroidNetworking.post(getString(R.string.ProgressReport) + "Get_ExamType")
                .addQueryParameter("School_Id", "30")
                .setTag("Get_ExamType")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onResponse(Response response, JSONArray jsonArray) {
                        // Refills the lists that the semester adapter wraps, placeholder first, so
                        // a spinner position maps straight to semIdList.
                        semNameList.clear();
                        semIdList.clear();

                        semIdList.add("0");
                        semNameList.add("Select Semester");

                        String responseString = jsonArray.toString();

                        try {
                            JSONArray jsonArray1 = new JSONArray(responseString);
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject jsonObject = jsonArray1.getJSONObject(i);


                                semIdList.add(jsonObject.getString("ExamType_Id"));
                                semNameList.add(jsonObject.getString("ExamType_Name"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ((Std_Div_Filter_Adapter) spinner_semester.getAdapter()).notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Binds the four spinners and the submit button. Only the button listener set here stays in
     * place, since the loaders replace the spinner listeners.
     */
    private void findViews() {
        spinner_semester = findViewById(R.id.spinner_semester);
        spinner_standard = findViewById(R.id.spinner_standard);
        spinner_division = findViewById(R.id.spinner_division);
        spinner_subject = findViewById(R.id.spinner_subject);

        spinner_semester.setOnItemSelectedListener(this);
        spinner_standard.setOnItemSelectedListener(this);
        spinner_division.setOnItemSelectedListener(this);
        spinner_subject.setOnItemSelectedListener(this);

        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Submit only acts on the button id. It starts MarkEntryActivity with the four ids as extras
     * under the keys std, div, sem and subject.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            // Each id is compared against the "" literal it starts as. A placeholder subject puts
            // "" back, so it blocks submission, while a placeholder standard or division writes
            // "0", which passes.
            if (standardId != "" && divisionId != "" && semId != "" && subjectId != "") {
                Intent intent = new Intent(this, MarkEntryActivity.class);
                intent.putExtra("std", standardId);
                intent.putExtra("div", divisionId);
                intent.putExtra("sem", semId);
                intent.putExtra("subject", subjectId);
                startActivity(intent);
            } else {
                Toast.makeText(this, "Please select all mendatory options.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Unlike the other three loaders, this sends School_id in a JSON body rather than as a query
     * parameter. The response is a JSON object whose responseDetails array holds StandardId and
     * StandardName pairs.
     */
    private void GetAllStandard() {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("School_id", "30");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidNetworking.post(getString(R.string.Zenmeto_224) + "Get_All_Standard")
                .setTag("Get_All_Standard")
                .addJSONObjectBody(jsonBody)
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONObject(new OkHttpResponseAndJSONObjectRequestListener() {
                    @Override
                    public void onResponse(Response response, JSONObject json) {
                        // The placeholder is restored before the status check, so a response other
                        // than 200 leaves only "Select Standard" in the spinner.
                        standardIdList.clear();
                        standardNameList.clear();

                        standardIdList.add("0");
                        standardNameList.add("Select Standard");


                        try {
                            if (response.code() == 200) {
                                try {
                                    JSONArray jsonarray = json.getJSONArray("responseDetails");
                                    for (int i = 0; i < jsonarray.length(); i++) {
                                        JSONObject jsonobject = jsonarray.getJSONObject(i);


                                        standardIdList.add(jsonobject.getString("StandardId"));
                                        standardNameList.add(jsonobject.getString("StandardName"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            // Any other exception raised while reading the response is shown in a
                            // long toast with its message. The adapter is still notified
                            // afterwards.
                            Toast.makeText(Mark_Entry_Filter.this, "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        ((Std_Div_Filter_Adapter) spinner_standard.getAdapter()).notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }
}
