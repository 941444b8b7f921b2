/*
 * Shows a searchable, checkable list of students or staff fetched from the server, then sends one
 * notification message to the users chosen. onCreate reads the session and the intent extras, then
 * picks one of three list requests from listOf and standardId. Each response refills studentItems,
 * the same list the adapter displays. The chosen ids and numbers live in the shared
 * Send_Notification_Check_User lists: the select-all button overwrites them, and the send button,
 * after a confirmation, reads them back, joins them and posts them with the message. Whatever the
 * outcome of the send, the screen then opens Notification_Report_Activity.
 */
package com.zenmeto.spps;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andremion.counterfab.CounterFab;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zenmeto.spps.adapter.Send_Notification_UserList_Adapter;
import com.zenmeto.spps.commonClasses.RemoveLastComma;
import com.zenmeto.spps.model.Send_SMS_User_Items;
import com.zenmeto.spps.sessionManager.SessionManager;
import com.zenmeto.spps.singleton.Send_Notification_Check_User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both buttons register this activity as their click listener, so onClick below tells them apart
 * by view id; txtActivityName comes from BaseActivity.
 */
public class Notification_Send_User_List extends BaseActivity {

    EditText txtSearch;
    /**
     * Both buttons are also handed to the adapter when it is built, so the adapter holds the same
     * button instances as this screen.
     */
    CounterFab sendNotificationCheckFab, selectAllUserFab;
    Send_Notification_Check_User sendNotificationCheck_User;
    RecyclerView recyclerView;
    /**
     * Holds students or staff, whichever list was loaded last; the adapter is built over this very
     * list, so every clear or add here must be followed by notifyDataSetChanged.
     */
    public List<Send_SMS_User_Items> studentItems = new ArrayList<>();
    Send_Notification_UserList_Adapter reviewAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * For staff filtering, standardId and divisionId are sent as department and designation ids,
     * not as standard and division.
     */
    String standardId,divisionId,userId, schoolId;
    /**
     * The message text from the "msg" extra, posted unchanged as msgBody.
     */
    String sms;
    /**
     * Only the exact value "Student" selects the student endpoint and toType; any other value
     * takes the staff paths.
     */
    String listOf;
    String smsType;
    /**
     * Each request replaces this single dialog field, so onDestroy and the response handlers
     * dismiss only the most recent dialog.
     */
    ProgressDialog progressDialog;
    String mobileNo_ForNotification;
    /**
     * Comma-joined ids built in SendNotificationToUser and posted as toIds.
     */
    String id_ForNotification;
    String searchText;
    /**
     * Overwritten in SendNotificationToUser before every send, so this starting value is never
     * what gets posted.
     */
    String userType_storeMsg ="Student";
    /**
     * Parallel to the id list below: the select-all loop fills both in the same order, so index i
     * in each refers to the same user.
     */
    List<String> selectedUserNoListArray =new ArrayList<>();
    List<String> selectedUserIdListArray =new ArrayList<>();
    /**
     * Select-all toggle: 0 means the next tap selects everyone, 1 means the next tap clears the
     * selection.
     */
    int markAllCounter=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_send_user_list);
        ActivityInfo activityInfo = null;
        try {
            // Reads this activity's manifest entry so its label can be shown as the screen title.
            activityInfo = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String AvtivityName = activityInfo.loadLabel(getPackageManager()).toString();
        txtActivityName.setText(AvtivityName);

        // School and user ids from the session go into every request body below.
        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> user = sessionManager.getUserDetails();
        schoolId = user.get("schoolId");
        userId = user.get("userId");

        txtSearch=findViewById(R.id.txtSearch);
        recyclerView = findViewById(R.id.studentListRecyclerView);
        sendNotificationCheckFab=findViewById(R.id.sendNotificationCheckFab);
        selectAllUserFab=findViewById(R.id.selectAllUserFab);
        sendNotificationCheckFab.setOnClickListener(this);
        selectAllUserFab.setOnClickListener(this);

        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.smoothScrollToPosition(0);
        // The adapter is given studentItems itself, so the network callbacks update the list in
        // place instead of building a new adapter.
        reviewAdapter = new Send_Notification_UserList_Adapter(studentItems,sendNotificationCheckFab, selectAllUserFab);
        recyclerView.setAdapter(reviewAdapter);

        // Empties the shared selection so that checks left over from an earlier visit are not sent
        // with this one.
        sendNotificationCheck_User.getNoList().clear();
        sendNotificationCheck_User.getIdList().clear();

        Intent intent = getIntent();
        if (intent != null){
            standardId=intent.getStringExtra("standardId");
            divisionId=intent.getStringExtra("divisionId");
            sms=intent.getStringExtra("msg");
            listOf =intent.getStringExtra("listOf");
        }

        // Example: listOf "Student" loads students; listOf "Staff" with standardId "" loads all
        // staff; with standardId "3" it loads the filtered staff list. listOf must be present in
        // the intent, since equals is called on it.
        if (listOf.equals("Student")){
            getStudentList();
        }else {
            if(!standardId.isEmpty()){
                getStaffFilterList();
            }else {
                getStaffList();
            }
        }

        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchText = String.valueOf(s);
                // Every keystroke refilters the adapter with the whole current text, so deleting
                // characters widens the list again.
                reviewAdapter.getFilter().filter(searchText);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }



    /**
     * Posts school, standard and division ids; the reply's responseDetails is either a "not
     * available" message or an array of student rows.
     */
    private void getStudentList() {
        progressDialog = new ProgressDialog(Notification_Send_User_List.this);
        progressDialog.setMessage(getString(R.string.progress_msg));
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("School_id", schoolId);
            jsonObject.put("standardId", standardId);
            jsonObject.put("divisionId", divisionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(getApplicationContext().getString(R.string.url) + "Send_SMS_Student_List").addJSONObjectBody(jsonObject).setTag("Send_SMS_Student_List").setPriority(Priority.IMMEDIATE).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissed before parsing, so the dialog closes even when the reply cannot be
                // read.
                progressDialog.dismiss();
                try {
                    /*Clear Array List.*/
                    studentItems.clear();
                    // The list is emptied before parsing, so a repeated load replaces the rows
                    // instead of appending to them.
                    reviewAdapter.notifyDataSetChanged();
                    // On Android, getString turns an array value into its JSON text, so a row
                    // array fails the equality test below and is parsed instead.
                    String success = response.getString("responseDetails");
                    // The match is exact, including the trailing period; any other text falls
                    // through to the array parse.
                    if (success.equals("Student List Not Available.")) {
                        Toast.makeText(getApplicationContext(), "Student List Not Available", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            JSONArray reviewArray = response.getJSONArray("responseDetails");
                            // Each row must carry student_Name, student_Id, photo and mobileNo; a
                            // missing key throws into the catch below, leaving only the rows added
                            // before it.
                            for (int i = 0; i < reviewArray.length(); i++) {
                                JSONObject cell = reviewArray.getJSONObject(i);
                                Send_SMS_User_Items student_items = new Send_SMS_User_Items();
                                student_items.setName(cell.getString("student_Name"));
                                student_items.setId(cell.getString("student_Id"));
                                student_items.setFirstImagePath(cell.getString("photo"));
                                student_items.setmobileNo(cell.getString("mobileNo"));
                                studentItems.add(student_items);
                                // The adapter is notified after every row and once more after the
                                // loop, so rows appear as they are parsed.
                                reviewAdapter.notifyDataSetChanged();
                            }
                            reviewAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                catch (Exception e){//Write Exception During Parsing Json Response
                    // Any other failure while reading the reply, such as a missing responseDetails
                    // key, is shown as a long toast.
                    Toast.makeText(getApplicationContext(), "Exception"+e.getMessage(), Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onError(ANError anError) {
                progressDialog.dismiss();
                // Network or server failure: the dialog closes, the list keeps whatever it held
                // and the error detail is shown.
                Toast.makeText(getApplicationContext(), "Error"+anError.getErrorDetail(), Toast.LENGTH_LONG).show();

            }

        });
    }

    /**
     * Unfiltered staff list: only the school id is sent.
     */
    private void getStaffList() {
        progressDialog = new ProgressDialog(Notification_Send_User_List.this);
        progressDialog.setMessage(getString(R.string.progress_msg));
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("School_id", schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(getApplicationContext().getString(R.string.url) + "Send_SMS_Staff_List").addJSONObjectBody(jsonObject).setTag("Send_SMS_Staff_List").setPriority(Priority.IMMEDIATE).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                try {
                    /*Clear Array List.*/
                    studentItems.clear();
                    reviewAdapter.notifyDataSetChanged();
                    String success = response.getString("responseDetails");
                    if (success.equals("Staff List Not Available.")) {
                        Toast.makeText(getApplicationContext(), "Staff List Not Available", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            JSONArray reviewArray = response.getJSONArray("responseDetails");
                            for (int i = 0; i < reviewArray.length(); i++) {
                                JSONObject cell = reviewArray.getJSONObject(i);
                                Send_SMS_User_Items student_items;
                                student_items = new Send_SMS_User_Items();
                                // Staff rows use staff_Name and staff_Id instead of the student
                                // keys.
                                student_items.setName(cell.getString("staff_Name"));
                                student_items.setId(cell.getString("staff_Id"));
                                student_items.setFirstImagePath(cell.getString("photo"));
                                student_items.setmobileNo(cell.getString("mobileNo"));
                                studentItems.add(student_items);
                                reviewAdapter.notifyDataSetChanged();
                            }
                            reviewAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                catch (Exception e){//Write Exception During Parsing Json Response
                    Toast.makeText(getApplicationContext(), "Exception"+e.getMessage(), Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onError(ANError anError) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Error"+anError.getErrorDetail(), Toast.LENGTH_LONG).show();

            }

        });
    }

    /**
     * Staff filtered by the two ids passed in the intent, sent under the keys deptId and desId.
     */
    private void getStaffFilterList() {
        progressDialog = new ProgressDialog(Notification_Send_User_List.this);
        progressDialog.setMessage(getString(R.string.progress_msg));
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("School_id", schoolId);
            jsonObject.put("deptId", standardId);
            jsonObject.put("desId", divisionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(getApplicationContext().getString(R.string.url) + "Send_SMS_Staff_Filter_List").addJSONObjectBody(jsonObject).setTag("Send_SMS_Staff_Filter_List").setPriority(Priority.IMMEDIATE).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                try {
                    /*Clear Array List.*/
                    studentItems.clear();
                    reviewAdapter.notifyDataSetChanged();
                    String success = response.getString("responseDetails");
                    if (success.equals("Staff List Not Available.")) {
                        Toast.makeText(getApplicationContext(), "Staff List Not Available", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            JSONArray reviewArray = response.getJSONArray("responseDetails");
                            for (int i = 0; i < reviewArray.length(); i++) {
                                JSONObject cell = reviewArray.getJSONObject(i);
                                Send_SMS_User_Items student_items;
                                student_items = new Send_SMS_User_Items();
                                // Rows from the filter endpoint are read with the student_ key
                                // names, not the staff_ ones used by getStaffList.
                                student_items.setName(cell.getString("student_Name"));
                                student_items.setId(cell.getString("student_Id"));
                                student_items.setFirstImagePath(cell.getString("photo"));
                                student_items.setmobileNo(cell.getString("mobileNo"));
                                studentItems.add(student_items);
                                reviewAdapter.notifyDataSetChanged();
                            }
                            reviewAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                catch (Exception e){//Write Exception During Parsing Json Response
                    Toast.makeText(getApplicationContext(), "Exception"+e.getMessage(), Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onError(ANError anError) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Error"+anError.getErrorDetail(), Toast.LENGTH_LONG).show();

            }

        });
    }


    @Override
    public void onClick(View v) {
        // The send button only opens a confirmation; the message goes out only when Ok is pressed.
        if (v.getId() == R.id.sendNotificationCheckFab){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(v.getContext());
            alertDialog.setTitle("Confirmation");
            alertDialog.setMessage("Do you want to send Notification ?");

            alertDialog.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SendNotificationToUser();                        }
                    });
            alertDialog.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel just closes the dialog and keeps the current selection.
                            return;
                        }
                    });
            alertDialog.show();
        } else if (v.getId() == R.id.selectAllUserFab){
            // Example: with 25 users loaded, the first tap sets the counter to 1 and fills both
            // lists with 25 entries each; the next tap sets it to 0 and empties them.
            if (markAllCounter==0){
                markAllCounter=1;
                int array_length=studentItems.size();
                // Both lists are cleared before filling, so repeated select-all taps never
                // duplicate entries; this also discards any single checks made before.
                selectedUserIdListArray.clear();selectedUserNoListArray.clear();
                Toast.makeText(this, "total: "+array_length, Toast.LENGTH_SHORT).show();
                for (int i=0;i<array_length;i++){
                    String userID = studentItems.get(i).getId();
                    String userMobileNo = studentItems.get(i).getmobileNo();
                    selectedUserIdListArray.add(userID);
                    selectedUserNoListArray.add(userMobileNo);
                }
            } else{
                markAllCounter=0;
                selectedUserIdListArray.clear();selectedUserNoListArray.clear();
            }

            // The holder gets these lists, and SendNotificationToUser reads the selection back
            // from it.
            sendNotificationCheck_User.setIdList(selectedUserIdListArray);
            sendNotificationCheck_User.setNoList(selectedUserNoListArray);
            // Redraws every row so the rows reflect the new selection.
            reviewAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Runs after confirmation: builds the id and number strings, opens a blocking dialog, sets the
     * user type, then posts the send request.
     */
    public void SendNotificationToUser() {

        // The selection is read back from the shared holder at send time, not from this screen's
        // local lists.
        selectedUserNoListArray = sendNotificationCheck_User.getNoList();
        selectedUserIdListArray = sendNotificationCheck_User.getIdList();
        RemoveLastComma removeLastComma =  new RemoveLastComma(Notification_Send_User_List.this);
        // RemoveLastComma turns each list into one comma-joined string.
        mobileNo_ForNotification = removeLastComma.CommaRemove(selectedUserNoListArray);
        id_ForNotification = removeLastComma.CommaRemove(selectedUserIdListArray);

        progressDialog = new ProgressDialog(Notification_Send_User_List.this);
        progressDialog.setMessage("Please wait.Notification is sending.");
        progressDialog.show();
        // The dialog cannot be cancelled, so the user stays on this screen until the send request
        // answers.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // Both the type field and the posted toType depend on the same Student test used when the
        // list was loaded.
        if (listOf.equals("Student")){
            smsType ="StudentWise";
            userType_storeMsg="Student";
        }else {
            smsType ="Staff";
            userType_storeMsg="Staff";
        }
        SendNotificationSelectedUser();
    }
    /**
     * Depends on id_ForNotification and userType_storeMsg, which SendNotificationToUser sets just
     * before calling it.
     */
    public void SendNotificationSelectedUser() {

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("School_id", schoolId);
            jsonObject.put("toIds", id_ForNotification);
            jsonObject.put("toType", userType_storeMsg);
            jsonObject.put("msgBody", sms);
            jsonObject.put("addedBy", userId);
            jsonObject.put("SMS_From", "A");


        } catch (JSONException e) {e.printStackTrace();}
        AndroidNetworking.post(getApplicationContext().getString(R.string.url) + "send_notification_selected_staff").addJSONObjectBody(jsonObject).setTag("send_notification_selected_staff").setPriority(Priority.IMMEDIATE).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                try {
                    String success = response.getString("responseDetails");
                    // Only this exact reply counts as success, but every path below, error and
                    // exception included, still opens the report screen.
                    if (success.equals("Notification Successfully Sent.")){
                        Toast.makeText(getApplicationContext(), "Notification Successfully Sent.", Toast.LENGTH_SHORT).show();
                        // call next activity
                        Intent intent=new Intent(Notification_Send_User_List.this,Notification_Report_Activity.class);
                        // With CLEAR_TOP, if the report screen is already in the task, the
                        // activities above it are closed rather than a second copy being stacked.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    else {
                        // Any other reply text is shown to the user as it came from the server.
                        Toast.makeText(getApplicationContext(), " "+success, Toast.LENGTH_SHORT).show();
                        // call next activity
                        Intent intent=new Intent(Notification_Send_User_List.this,Notification_Report_Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
                catch(Exception e)
                {
                    // A reply without responseDetails lands here; it is logged and shown, and the
                    // report screen still opens.
                    Log.e("Exception",e.getMessage());
                    Toast.makeText(Notification_Send_User_List.this, "Exception"+e.getMessage(), Toast.LENGTH_LONG).show();
                    // call next activity
                    Intent intent=new Intent(Notification_Send_User_List.this,Notification_Report_Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }


            @Override
            public void onError(ANError anError) {

                // A failed request closes the dialog and still leaves for the report screen, so
                // the user does not stay on the list.
                progressDialog.dismiss();
                Toast.makeText(Notification_Send_User_List.this, "Error" + anError.getErrorDetail(), Toast.LENGTH_LONG).show();
                // call next activity
                Intent intent=new Intent(Notification_Send_User_List.this,Notification_Report_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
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
