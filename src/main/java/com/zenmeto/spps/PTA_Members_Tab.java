/*
 * Shows a searchable list of members in a RecyclerView, lets the user narrow it to a school group
 * picked in a dialog, and hands the selected members to PTA_Send_Msg. onCreate reads the user and
 * school ids from the session, binds the adapter to the ptaMemItems list and loads it through
 * getList with the default staffGroupId "0". In the group dialog, picking any entry other than the
 * first stores staffGroupId and staffgroupName, and getList reuses that id on Ok. The counter
 * button turns the selected mobiles and ids into strings and starts the send screen. onResume and
 * onPause switch the NetworkChangeReceiver component on and off.
 */
package com.zenmeto.spps;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andremion.counterfab.CounterFab;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenmeto.spps.adapter.PTA_Mem_Adapter_Secondary;
import com.zenmeto.spps.adapter.Std_Div_Filter_Adapter;
import com.zenmeto.spps.commonClasses.RemoveLastComma;
import com.zenmeto.spps.connectivity.Get_StdDivSub_Sqlite;
import com.zenmeto.spps.connectivity.PTA_Members_List_Get;
import com.zenmeto.spps.internetConnectivity.NetworkChangeReceiver;
import com.zenmeto.spps.model.PTA_Member_Items;
import com.zenmeto.spps.sessionManager.SessionManager;
import com.zenmeto.spps.singleton.Check_Student_Staff_For_Sms;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import tourguide.tourguide.TourGuide;

public class PTA_Members_Tab extends BaseActivity {

    String schoolId;
    String userId, ptaType = "0";
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    PTA_Mem_Adapter_Secondary adapter;
    /**
     * The same list instance goes to the adapter and to the loader in getList.
     */
    List<PTA_Member_Items> ptaMemItems = new ArrayList<>();
    FloatingActionButton groupFilterFab;
    /**
     * Handed to the adapter in onCreate and also serves as the send button handled in onClick.
     */
    CounterFab fabCounter;
    EditText txtSearch;
    String searchText;
    String id_For_notifications;
    Check_Student_Staff_For_Sms  check_Student_Staff_For_Sms;
    List<String> ptaListFor_SMS;
    List<String> ptaListFor_Notification;
    String mobileNo_For_sms;

    Spinner group;

    private Std_Div_Filter_Adapter spinnerAdapter;
    private String[] groupArrayList;
    /**
     * "0" is the id used for the first load in onCreate, before any group has been picked in the
     * dialog.
     */
    String staffGroupId = "0";

    /**
     * The spinner position is used directly as an index here, so entries must line up with
     * groupNameList, where index 0 is the "Select Group" placeholder.
     */
    private List<String> groupIdList = new ArrayList<>();

    private List<String> groupNameList = new ArrayList<String>();
    String staffgroupName;
    ProgressDialog progressDialog;

    private View v;
    private TourGuide mTourGuideHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pta_members_list);

        ActivityInfo activityInfo = null;
        try {
            activityInfo = getPackageManager()
                    .getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Uses the activity's manifest label as the screen title.
        String title = activityInfo.loadLabel(getPackageManager()).toString();
        txtActivityName.setText(title);

        SessionManager session = new SessionManager(this);
        HashMap<String, String> user = session.getUserDetails();
        userId = user.get("userId");
        schoolId = user.get("schoolId");

        fabCounter = findViewById(R.id.fabCounter);
        recyclerView = findViewById(R.id.ptaMemRecyclerView);
        // Both floating buttons share the activity's onClick, which branches on the view id.
        fabCounter.setOnClickListener(this);

        recyclerView.setHasFixedSize(true);


        groupFilterFab = findViewById(R.id.groupFilter);
        groupFilterFab.setOnClickListener(this);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new PTA_Mem_Adapter_Secondary(ptaMemItems, fabCounter);
        recyclerView.setAdapter(adapter);

        // First load runs with staffGroupId still "0".
        getList();

        /* for filtering data by search text */
        txtSearch = findViewById(R.id.txtSearch);

        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence Charsequence, int start, int before, int count) {

                // All spaces are stripped before filtering, so typing "ab c" filters on "abc".
                searchText = String.valueOf(Charsequence).replaceAll(" ", "");
                adapter.getFilter().filter(searchText);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    private void getSchoolGroupDetails() {

        // The placeholder sits at position 0, so real groups start at position 1 in the spinner.
        groupArrayList = new String[]{"Select Group"};
        groupNameList = new ArrayList<String>(Arrays.asList(groupArrayList));

        spinnerAdapter = new Std_Div_Filter_Adapter(this, R.layout.spinner_item, groupNameList);

        // spinnerAdapter must already exist here, because this call passes it on together with
        // both lists.
        getListOfSchoolGroup();//get school group list and bind to list

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        group.setAdapter(spinnerAdapter);

        group.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the placeholder; selecting it leaves the previous staffGroupId and
                // staffgroupName unchanged.
                if (position > 0) {


                    staffgroupName = parent.getItemAtPosition(position).toString();

                    // For example, choosing position 2 takes the id at groupIdList index 2,
                    // matching the name shown at that position.
                    staffGroupId = groupIdList.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void getListOfSchoolGroup() {

        Get_StdDivSub_Sqlite getStdDivSub_sqlite = new Get_StdDivSub_Sqlite(this);
        // Passes both lists, the current schoolId and the adapter to GetSchoolGroups; the
        // selection listener later reads ids from groupIdList by position.
        getStdDivSub_sqlite.GetSchoolGroups(groupNameList, groupIdList, schoolId, spinnerAdapter);
    }

    private void getList() {

        try {

            PTA_Members_List_Get records = new PTA_Members_List_Get(this);
            // Loads into the shared list using whatever staffGroupId holds at call time; any
            // exception is only printed, and the list stays as it was.
            records.showSecondaryPtaMenList(ptaMemItems, recyclerView, adapter, schoolId, staffGroupId);

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    @Override
    public void onClick(View v) {

        // The counter button leads to sending; the groupFilter button opens the group picker.
        if (v.getId() == R.id.fabCounter) {

            ptaListFor_SMS = check_Student_Staff_For_Sms.getPtaMobileListInstance();
            ptaListFor_Notification =check_Student_Staff_For_Sms.getStudentListInstance();


            // The confirmation appears only when at least one mobile number is selected; otherwise
            // a toast asks for a selection.
            if (!(ptaListFor_SMS.isEmpty())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                builder.setTitle("Confirmation");
                builder.setMessage("Do you want to sent Message ?");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // send_sms_PTA reads the two lists stored just above, so it has to run
                        // after they are set.
                        send_sms_PTA();

                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            } else {

                Toast.makeText(v.getContext(), "If You Want To Sent SMS_Receive_Attendance_List Then Please Select At least One Member. ", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.groupFilter) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.MyDialogTheme);

            // The dimension comes back in pixels and the cast truncates it to an int.
            int marginDimen = (int) getResources().getDimension(R.dimen.margin);

            RelativeLayout relativeLayout = new RelativeLayout(this);

            RelativeLayout.LayoutParams relaparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            relativeLayout.setLayoutParams(relaparam);

            // A new spinner is built each time the dialog opens and replaces the group field, so
            // getSchoolGroupDetails binds to this one.
            group = new Spinner(this);

            RelativeLayout.LayoutParams relaparam2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            group.setLayoutParams(relaparam2);

            relaparam2.setMargins(marginDimen, marginDimen, marginDimen, marginDimen);

            group.setId(Integer.parseInt("1"));

            relativeLayout.addView(group);

            alertDialog.setTitle("Select group");

            // Must follow the assignment of group, because it sets the adapter and listener on
            // that spinner.
            getSchoolGroupDetails();

            alertDialog.setView(relativeLayout);

            // Cleared so that pressing Ok without choosing a real group shows the error, even if
            // one was chosen in an earlier dialog.
            staffgroupName = "";

            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {


                    // Empty means no entry past the placeholder was picked in this dialog, so the
                    // error text is written into the spinner's selected view.
                    if (staffgroupName == null || staffgroupName.isEmpty()) {
                        TextView errorTextview = (TextView) group.getSelectedView();
                        errorTextview.setError("");
                        errorTextview.setTextColor(Color.RED);
                        errorTextview.setText("Please select Group.");

                        // detach the layout from the previous dialog before showing it again
                        ViewParent parent = relativeLayout.getParent();

                        if (parent != null && parent instanceof ViewGroup) {

                            ((ViewGroup) parent).removeView(relativeLayout);
                        }
                        // The builder makes a new dialog that reuses relativeLayout, which is why
                        // it is detached from its old parent first.
                        alertDialog.show();
                    } else {

                        // Reloads the list with the staffGroupId set by the spinner listener.
                        getList();
                    }
                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            alertDialog.setView(relativeLayout);
            alertDialog.show();
        }
    }

    public void send_sms_PTA() {

        RemoveLastComma removeLastComma = new RemoveLastComma(this);

        // Each list becomes one string through CommaRemove, and both strings go to PTA_Send_Msg as
        // extras under these keys.
        mobileNo_For_sms = removeLastComma.CommaRemove(ptaListFor_SMS);
        id_For_notifications = removeLastComma.CommaRemove(ptaListFor_Notification);
        Intent intent = new Intent(this, PTA_Send_Msg.class);
        intent.putExtra("mobileNo_For_sms", mobileNo_For_sms);
        intent.putExtra("id_For_notifications", id_For_notifications);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disables the NetworkChangeReceiver component while the activity is not in the
        // foreground; DONT_KILL_APP keeps the app process running through the change.
        ComponentName componentName = new ComponentName(this, NetworkChangeReceiver.class);
        PackageManager packageManager = getPackageManager();
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the receiver on return to the foreground, undoing the change made in onPause.
        ComponentName componentName = new ComponentName(this, NetworkChangeReceiver.class);
        PackageManager packageManager = getPackageManager();
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
