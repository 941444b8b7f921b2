/*
 * Shows which students have handed in one homework. The homework id comes from the launching
 * intent and the school id from the session, and getList posts both to Homework_StudentHW_List.
 * The answer fills the standard, division and subject header and builds one Homework_report per
 * row for the RecyclerView's adapter. A progress dialog opened in onCreate stays up until one of
 * the request's callbacks dismisses it.
 */
package com.zenmeto.spps;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zenmeto.spps.adapter.Homework_report_adapter;
import com.zenmeto.spps.model.Homework_report;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Homework_Submited_List_Teacher extends BaseActivity {

    Homework_report_adapter homework_report_adapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Created once with the activity, so rows from the response are appended to it and handed to
     * the adapter as a whole.
     */
    List<Homework_report> homework_report_list = new ArrayList<>();
    /**
     * Holds the row object built most recently; after the loop it is the last row, or null when
     * the array was empty.
     */
    Homework_report homework_report;

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;

    /**
     * Public and static so other classes can reach them; they point at the views of the most
     * recently created instance.
     */
    public static TextView Txt_Std_Div;
    public static TextView Txt_Subject;

    ProgressDialog progressDialog;
    String HomeWork_Id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework__submited__list__teacher);

        ActivityInfo ai = null;
        try {
            ai = this.getPackageManager().getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String title = ai.loadLabel(this.getPackageManager()).toString();
        txtActivityName.setText(title);

        //get intent from list to get homework_id
        HomeWork_Id = getIntent().getStringExtra("homework_id");

        //get session
        SessionManager session = new SessionManager(this);
        HashMap<String, String> user = session.getUserDetails();
        // schoolId is not declared in this class, so it comes from BaseActivity.
        schoolId = user.get("schoolId");

        // Views are bound before the request so the callback can write to them.
        findViews();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progress_msg));
        progressDialog.show();

        getList();
    }

    private void findViews() {
        recyclerView = findViewById(R.id.recyclerview_homework_report);
        Txt_Std_Div = findViewById(R.id.txt_std_div);
        Txt_Subject = findViewById(R.id.txt_subject);

        // Tells RecyclerView that its own size does not follow the adapter's content, so it can
        // skip re-measuring when items change.
        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }


    /**
     * Posts the school and homework ids; the list arrives in responseDetails, and the header
     * values sit beside it at the top level of the response.
     */
    private void getList() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("School_Id", schoolId);
            jsonObject.put("Homework_Id", HomeWork_Id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(getString(R.string.url) + "Homework_StudentHW_List")
                .addJSONObjectBody(jsonObject)
                .setTag("Homework_StudentHW_List")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            progressDialog.dismiss();
                            // getString gives the JSON text even when responseDetails is an array,
                            // so the no-data message can be tested before the same key is read as
                            // an array.
                            String data = response.getString("responseDetails");
                            if (data.equals("No Data found")) {
                                Toast.makeText(Homework_Submited_List_Teacher.this, "Data Not Available", Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    // A missing header key throws JSONException, caught below,
                                    // before any row is read; note the division key is lowercase.
                                    String Std = response.getString("Standard");
                                    String Div = response.getString("division");
                                    String Subject = response.getString("Subject");
                                    Txt_Std_Div.setText("Std / Div : "+Std+"/"+Div);
                                    Txt_Subject.setText("Subject : "+Subject);

                                    JSONArray res = response.getJSONArray("responseDetails");
                                    // Each array element becomes one Homework_report in the same
                                    // order, so three elements give three rows.
                                    for (int i = 0; i < res.length(); i++) {
                                        JSONObject jsonObject = res.getJSONObject(i);
                                        homework_report = new Homework_report();

                                        homework_report.setStud_HomeworkID(jsonObject.getString("Stud_HomeworkID"));
                                        homework_report.setHomework_ID(jsonObject.getString("Homework_ID"));
                                        homework_report.setStudent_ID(jsonObject.getString("Student_ID"));
                                        homework_report.setStudentName(jsonObject.getString("studentName"));
                                        homework_report.setRoll_No(jsonObject.getString("Roll_No"));
                                        homework_report.setStudent_Image(jsonObject.getString("Student_Image"));
                                        homework_report.setStatus(jsonObject.getString("Status"));

                                        homework_report_list.add(homework_report);
                                    }

                                    // The adapter is made once all rows are in the list, so the
                                    // RecyclerView shows the full set at once.
                                    homework_report_adapter = new Homework_report_adapter(homework_report_list);
                                    recyclerView.setAdapter(homework_report_adapter);

                                    // These setters run after the loop and apply only to the last
                                    // row object, when there is one.
                                    if (homework_report != null) {
                                        homework_report.setStandard(Std);
                                        homework_report.setDivision(Div);
                                        homework_report.setSubject(Subject);
                                    }
                                } catch (JSONException e) {
                                    // A missing key in a row ends the loop here with no adapter
                                    // set and no message shown, though the header may already be
                                    // filled.
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception ex) {
                            Toast.makeText(Homework_Submited_List_Teacher.this, "Exception" + ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        // The dialog is closed on failure too, and the library's error detail is
                        // shown.
                        Toast.makeText(Homework_Submited_List_Teacher.this, "Error" + error.getErrorDetail(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // A screen that is left or turned before the answer comes takes its dialog with it, so
        // that the late answer does not dismiss a dialog whose window is gone.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
