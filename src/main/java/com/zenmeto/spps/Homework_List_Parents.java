package com.zenmeto.spps;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zenmeto.spps.adapter.Homework_List_Adapter_Parents;
import com.zenmeto.spps.listeners.HomeworkList_ScrollListener;
import com.zenmeto.spps.model.Homework_Items;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The student's homework list, newest first, a page at a time as the list is scrolled. Each row
 * offers View once the student has submitted and Upload while the homework is still open. The
 * list is loaded again whenever the screen comes back, so an upload shows at once.
 */
public class Homework_List_Parents extends BaseActivity {

    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    Homework_List_Adapter_Parents adapter;
    List<Homework_Items> homeworkList = new ArrayList<>();
    /** Counts the reloads, so that a page answered for an earlier load is dropped. */
    int listRequest = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework__list__parents);
        txtActivityName.setText(getTitle().toString());
        sessionManager = new SessionManager(this);
        HashMap<String, String> user = sessionManager.getUserDetails();
        schoolId = user.get("schoolId");
        userId = user.get("userId");

        recyclerView = findViewById(R.id.recyclerview_homework);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new Homework_List_Adapter_Parents(homeworkList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
            jsonObject.put("Student_Id", userId);
            jsonObject.put("Page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(getString(R.string.url) + "Homework_Student_List")
                .addJSONObjectBody(jsonObject)
                .setTag("Homework_Student_List")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (request != listRequest) {
                            return;
                        }
                        try {
                            if (!response.getString("responseDetails").equals("No Data found")) {
                                JSONArray rows = response.getJSONArray("responseDetails");
                                for (int i = 0; i < rows.length(); i++) {
                                    JSONObject row = rows.getJSONObject(i);
                                    Homework_Items item = Homework_List_Teacher.toItem(row);
                                    item.setView_Homework(row.getString("View_Homework"));
                                    item.setSubmission_Status(row.getString("Submission_Status"));
                                    homeworkList.add(item);
                                }
                            }
                        } catch (JSONException e) {
                            Toast.makeText(Homework_List_Parents.this, "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ANError error) {
                        Toast.makeText(Homework_List_Parents.this, "Error" + error.getErrorDetail(), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
