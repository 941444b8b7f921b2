/*
 * Loads mark-entry rows for one standard, division, exam type and subject and lists them. onCreate
 * takes the school id from the session and the four ids from the "std", "div", "sem" and "subject"
 * extras. It prepares the RecyclerView in findView, then getList posts these ids to the
 * Get_Mark_Entry endpoint. Each element of the reply's responseDetails array becomes one
 * Pojo_markentry holding a Pojo_markentry2 for each sub exam type. The full list goes to a new
 * Mark_Entry_Adapter. A modal progress dialog covers the request and is dismissed on reply, on
 * error or in onDestroy.
 */
package com.zenmeto.spps;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONObjectRequestListener;
import com.zenmeto.spps.adapter.Mark_Entry_Adapter;
import com.zenmeto.spps.model.Pojo_Sub_ExType_Name;
import com.zenmeto.spps.model.Pojo_markentry;
import com.zenmeto.spps.model.Pojo_markentry2;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarkEntryActivity extends BaseActivity {

    /**
     * Rows are only appended here, never cleared, and the adapter is built over this list once
     * parsing ends.
     */
    List<Pojo_markentry> marklist = new ArrayList<>();
    List<Pojo_Sub_ExType_Name> sub_extype = new ArrayList<>();
    Pojo_markentry pojo_markentry , pojo_fee_report;
    Mark_Entry_Adapter mark_entry_adapter;
    ProgressDialog progressDialog;
    String title;
    /**
     * These defaults are replaced in onCreate by getStringExtra, which yields null for any extra
     * the intent lacks.
     */
    String Std ="" , Div = "" , Sem = "" , Subject = "";

    RecyclerView recyclerView ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_entry);

        ActivityInfo activityInfo = null;

        try {
            activityInfo = getPackageManager().getActivityInfo(getComponentName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        title = activityInfo.loadLabel(getPackageManager()).toString();
        txtActivityName.setText(title);

        sessionManager  = new SessionManager(this);
        HashMap<String, String> user = sessionManager.getUserDetails();
        schoolId  = user.get("schoolId");

        Intent intent = getIntent();
        Std = intent.getStringExtra("std");
        Div = intent.getStringExtra("div");
        Sem = intent.getStringExtra("sem");
        Subject = intent.getStringExtra("subject");

        // findView must run before getList, because the response callback sets the adapter on
        // recyclerView.
        findView();
        getList();

    }
    private void getList() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Data Please Wait..");
        progressDialog.show();
        // The dialog cannot be closed with back or an outside touch, so it stays until the request
        // answers or the screen is destroyed.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // The URL is the ProgressReport string resource followed by "Get_Mark_Entry". All five ids
        // travel as query parameters of the POST.
        AndroidNetworking.post(getString(R.string.ProgressReport) + "Get_Mark_Entry")
                .addQueryParameter("School_Id", schoolId)
                .addQueryParameter("Standard_Id", Std)
                .addQueryParameter("division_Id", Div)
                .addQueryParameter("ExamType_ID", Sem)
                .addQueryParameter("Subject_Id",Subject)
                .setTag("Get_Mark_Entry")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONObject(new OkHttpResponseAndJSONObjectRequestListener()
                {
                    @Override
                    public void onResponse(Response response, JSONObject JO)
                    {

                        try
                        {
                            // The dialog is closed before parsing, so it goes away even when the
                            // JSON below throws.
                            progressDialog.dismiss();

                            // If "responseDetails" is missing or is not an array, a JSONException
                            // is thrown and ends in the catch below.
                            JSONArray jsonArray = JO.getJSONArray("responseDetails");

                            for(int i =0; i < jsonArray.length(); i++) 
                            {
                                JSONObject mainObj = jsonArray.getJSONObject(i);

                                JSONArray jsonArray_sub_extypes = mainObj.getJSONArray("TotalMark_PassMark_Report");

                                // A fresh list for each student keeps one student's sub exam marks
                                // apart from the next.
                                List<Pojo_markentry2> sub_extype = new ArrayList<>();

                                for (int j = 0 ; j < jsonArray_sub_extypes.length(); j++)
                                {
                                    JSONObject subObj = jsonArray_sub_extypes.getJSONObject(j);

                                    // The six values are passed as strings in the order the
                                    // Pojo_markentry2 constructor expects: obtained marks, id,
                                    // exam type id, sub exam type name, sub exam type id, total
                                    // marks.
                                    sub_extype.add(

                                            new Pojo_markentry2(subObj.getString("Obtain_Marks"),
                                                    subObj.getString("Id"),
                                                    subObj.getString("ExamType_Id"),
                                                    subObj.getString("Sub_ExType_Name"),
                                                    subObj.getString("Sub_ExType_Id"),
                                                    subObj.getString("Total_Marks"))
                                    );

                                }

                                // The standard, division and subject ids are read as ints;
                                // org.json's getInt also accepts numeric strings such as "5". For
                                // example, two students with three sub exam types each give two
                                // entries, each holding three Pojo_markentry2.
                                Pojo_markentry pojo_markentry = new Pojo_markentry(mainObj.getString("StudentName"),
                                        mainObj.getString("Student_Id"),
                                        mainObj.getString("TotalPassM_Id"),
                                        mainObj.getString("RollNo"),
                                        mainObj.getInt("Standard_Id"),
                                        mainObj.getInt("Division_Id"),
                                        mainObj.getInt("Subject_Id"),
                                        sub_extype);

                                marklist.add(pojo_markentry);

                            }

                            // The adapter also gets the selected standard, division and subject
                            // alongside the rows.
                            mark_entry_adapter = new Mark_Entry_Adapter(marklist, Std, Div, Subject);
                            recyclerView.setAdapter(mark_entry_adapter);
                            mark_entry_adapter.notifyDataSetChanged();
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                            // A parsing failure shows "Exception" plus the message. Rows added
                            // before the failure stay in marklist but are not shown, since the
                            // adapter is only set after the loop.
                            Toast.makeText(MarkEntryActivity.this, "Exception" + ex.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }
                    @Override
                    public void onError(ANError anError)
                    {
                        // Network and HTTP errors close the dialog and show the library's error
                        // detail briefly.
                        progressDialog.dismiss();
                        Toast.makeText(MarkEntryActivity.this, anError.getErrorDetail(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void findView() {
        // The layout manager gives the list a vertical single-column layout.
        recyclerView = findViewById(R.id.recycler_mark_entry);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.smoothScrollToPosition(0);

    }

    @Override
    protected void onDestroy() {
        // A screen that is left or turned before the answer comes takes its dialog with it, so
        // that the late answer does not dismiss a dialog whose window is gone.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
