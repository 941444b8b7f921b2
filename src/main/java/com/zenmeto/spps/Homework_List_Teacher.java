package com.zenmeto.spps;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zenmeto.spps.adapter.Homework_List_Adapter_Teacher;
import com.zenmeto.spps.adapter.Std_Div_Filter_Adapter;
import com.zenmeto.spps.connectivity.Get_StdDivSub_Sqlite;
import com.zenmeto.spps.listeners.HomeworkList_ScrollListener;
import com.zenmeto.spps.model.Homework_Items;
import com.zenmeto.spps.sessionManager.SessionManager;
import com.zenmeto.spps.sqlLite.DataBaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The teacher's homework list: the logged-in staff member's homework, newest first, a page at a
 * time as the list is scrolled, narrowed by the standard and division sort spinners below it.
 * Every row shown is also kept in the local store.
 */
public class Homework_List_Teacher extends BaseActivity {

    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    Homework_List_Adapter_Teacher adapter;
    List<Homework_Items> homeworkList = new ArrayList<>();
    Spinner spinnerStandard, spinnerDivision;
    List<String> standardNames = new ArrayList<>(), standardIds = new ArrayList<>();
    List<String> divisionNames = new ArrayList<>(), divisionIds = new ArrayList<>();
    Std_Div_Filter_Adapter standardAdapter, divisionAdapter;
    String standardId = "0", divisionId = "0";
    /** Counts the reloads, so that a page answered for an earlier filter is dropped. */
    int listRequest = 0;
    DataBaseHelper dataBaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework__list__teacher);
        txtActivityName.setText(getTitle().toString());
        sessionManager = new SessionManager(this);
        HashMap<String, String> user = sessionManager.getUserDetails();
        schoolId = user.get("schoolId");
        userId = user.get("userId");
        dataBaseHelper = new DataBaseHelper(this);

        recyclerView = findViewById(R.id.recyclerview_homework);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new Homework_List_Adapter_Teacher(homeworkList);
        recyclerView.setAdapter(adapter);

        spinnerStandard = findViewById(R.id.spinner_standard);
        spinnerDivision = findViewById(R.id.spinner_division);
        standardNames.add("Standard");
        divisionNames.add("Division");
        standardAdapter = new Std_Div_Filter_Adapter(this, R.layout.spinner_item, standardNames);
        divisionAdapter = new Std_Div_Filter_Adapter(this, R.layout.spinner_item, divisionNames);
        spinnerStandard.setAdapter(standardAdapter);
        spinnerDivision.setAdapter(divisionAdapter);
        new Get_StdDivSub_Sqlite(this).FetchAllstandard(standardNames, standardIds, schoolId, standardAdapter);

        spinnerStandard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selected = position > 0 ? standardIds.get(position) : "0";
                if (!selected.equals(standardId)) {
                    standardId = selected;
                    divisionId = "0";
                    spinnerDivision.setSelection(0);
                    ProgressDialog dialog = ProgressDialog.show(Homework_List_Teacher.this, "", "Fetching Division Please Wait...", true);
                    new Get_StdDivSub_Sqlite(Homework_List_Teacher.this).FetchAllDivision(divisionNames, divisionIds, schoolId, divisionAdapter, standardId, dialog);
                    reload();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selected = position > 0 ? divisionIds.get(position) : "0";
                if (!selected.equals(divisionId)) {
                    divisionId = selected;
                    reload();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        reload();
    }

    /** Empties the list and asks for its first page under the current filter. */
    private void reload() {
        listRequest++;
        homeworkList.clear();
        adapter.notifyDataSetChanged();
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new HomeworkList_ScrollListener(linearLayoutManager, 1) {
            @Override
            public void onLoadMore(int current_page) {
                getList(current_page);
            }
        });
        getList(1);
    }

    private void getList(int page) {
        final int request = listRequest;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("School_Id", schoolId);
            jsonObject.put("Staff_Id", userId);
            jsonObject.put("Standard_Id", standardId);
            jsonObject.put("Division_Id", divisionId);
            jsonObject.put("Page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(getString(R.string.url) + "Homework_Staff_List")
                .addJSONObjectBody(jsonObject)
                .setTag("Homework_Staff_List")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (request != listRequest) {
                            return;
                        }
                        try {
                            // "No Data found" past the last page leaves the list as it is; an
                            // empty list shows the adapter's hint.
                            if (!response.getString("responseDetails").equals("No Data found")) {
                                JSONArray rows = response.getJSONArray("responseDetails");
                                for (int i = 0; i < rows.length(); i++) {
                                    JSONObject row = rows.getJSONObject(i);
                                    Homework_Items item = toItem(row);
                                    item.setstandard(row.getString("Standard_Name"));
                                    item.setdivision(row.getString("Division_Name"));
                                    homeworkList.add(item);
                                    dataBaseHelper.InsertteacherHomework(item);
                                }
                            }
                        } catch (JSONException e) {
                            Toast.makeText(Homework_List_Teacher.this, "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ANError error) {
                        Toast.makeText(Homework_List_Teacher.this, "Error" + error.getErrorDetail(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /** The fields that the teacher's and the parent's list rows share. */
    static Homework_Items toItem(JSONObject row) throws JSONException {
        Homework_Items item = new Homework_Items();
        item.setListId(row.getString("id"));
        item.setFirstImagePath(row.getString("homeworkImage"));
        item.setsubjectName(row.getString("Subject_Name"));
        item.setteacherNames(row.getString("Staff_Name"));
        item.sethomework(row.getString("Homework_Description"));
        item.sethomeworkTitle(row.getString("Homework_Title"));
        item.setsubmissionDate(row.getString("Submission_Datetime"));
        item.setaddedDate(row.getString("Created_Date"));
        return item;
    }
}
