/*
 * Displays the school's staff in a list that can be narrowed in two ways: locally by typing into
 * the search box, or through a remote reload after picking a department and designation in a
 * dialog. onCreate reads schoolId from the session, wires the RecyclerView to staffAdapter over
 * the shared staffListItems, shows a progress dialog and calls getList. getList passes the list,
 * adapter, ids and dialog to All_Staff_Stud_Get_Details. The filter dialog builds two spinners at
 * runtime, and choosing a department rebuilds the designation spinner. Submit reloads only once
 * both a department and a designation are chosen.
 */
package com.zenmeto.spps;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenmeto.spps.adapter.All_Staff_Detail_Adapter;
import com.zenmeto.spps.adapter.Std_Div_Filter_Adapter;
import com.zenmeto.spps.connectivity.All_Staff_Stud_Get_Details;
import com.zenmeto.spps.model.All_Staff_Items;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Staff_Details extends BaseActivity implements View.OnClickListener {
    /**
     * Replaced by a new dialog on each successful Submit; getList always hands the current
     * instance to the loader.
     */
    ProgressDialog progressDialog;
    EditText etSearchTerm;
    RecyclerView recyclerView;
    /**
     * Shared with the adapter and the loader; filter reads it as the full source and builds a
     * separate list, so searching never shrinks this one.
     */
    List<All_Staff_Items> staffListItems =new ArrayList<>();
    All_Staff_Detail_Adapter staffAdapter;
    LinearLayoutManager linearLayoutManager;
    String schoolId;
    String userId;

    Spinner department,designation;
    /**
     * "0" is both the initial value and what the Submit check treats as nothing selected; both ids
     * go into every getList call.
     */
    String staffGroupId="0", staffDesiId="0";
    /**
     * Reset to empty each time the dialog opens, so a name picked in an earlier dialog cannot pass
     * Submit by itself.
     */
    String staffgroupName,staffdesiName;

    /**
     * Shared by both spinners, so this field holds whichever adapter the last setup method
     * created.
     */
    private Std_Div_Filter_Adapter spinnerAdapter;
    private String[] groupArrayList;
    /**
     * Looked up by spinner position, so it must line up with groupNameList, whose entry 0 is the
     * placeholder.
     */
    private List<String> groupIdList = new ArrayList<>();
    private List<String> groupNameList = new ArrayList<>();

    private String[] desiArrayList;
    /**
     * Looked up by position like groupIdList, and must line up with desiNameList and its
     * placeholder at 0.
     */
    private List<String> desiIdList = new ArrayList<>();
    private List<String> desiNameList = new ArrayList<>();

    FloatingActionButton btnFilterDeptDes;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff_details);

        sessionManager = new SessionManager(Staff_Details.this);
        HashMap<String, String> user = sessionManager.getUserDetails();
        schoolId = user.get("schoolId");
        userId = user.get("userId");

        ActivityInfo ai = null;
        try {
            ai = this.getPackageManager()
                    .getActivityInfo(this.getComponentName(),
                            PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The activity's label, as registered with the package manager, becomes the title text.
        String aName = ai.loadLabel(this.getPackageManager()).toString();
        txtActivityName.setText(aName);

        etSearchTerm = findViewById(R.id.editTextSearch);

        btnFilterDeptDes=findViewById(R.id.btnFilterDepDesi);
        btnFilterDeptDes.setOnClickListener(this);

        recyclerView = findViewById(R.id.allStaffRecyclerView);
        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.smoothScrollToPosition(0);

        staffAdapter = new All_Staff_Detail_Adapter(this, staffListItems);
        recyclerView.setAdapter(staffAdapter);
        // Shown before the first load and handed to the loader together with the list; nothing in
        // this class dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait.");
        progressDialog.show();


       getList();

        etSearchTerm.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped before matching, so "Ab C" is searched as "AbC"; every edit
                // filters again from the full list.
                String text = s.toString().replaceAll(" ", "");
                filter(text);
            }
        });
    }

    /**
     * Requests staff for schoolId narrowed by staffGroupId and staffDesiId, passing the shared
     * list, view, adapter and progress dialog to the loader; exceptions thrown while starting the
     * request are only printed.
     */
    public  void getList(){
        try {
            All_Staff_Stud_Get_Details all_staff_stud = new All_Staff_Stud_Get_Details(Staff_Details.this);
            all_staff_stud.GetStaffList(staffListItems, recyclerView, staffAdapter,schoolId,staffGroupId
            ,staffDesiId,progressDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.btnFilterDepDesi){
            // Final so the Submit handler can call show on this same builder, which opens the
            // dialog again after a failed check.
            final AlertDialog.Builder alert = new AlertDialog.Builder(Staff_Details.this,R.style.MyDialogTheme);
            // The dimension resource is truncated to whole pixels and used for every margin in the
            // dialog.
            int margin = (int) getResources().getDimension(R.dimen.margin);

            final RelativeLayout mainLayout = new RelativeLayout(Staff_Details.this);
            mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));


            department = new Spinner(Staff_Details.this);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            department.setLayoutParams(lp1);
            // lp1 is the same object the spinner already holds, so setting margins after
            // setLayoutParams still takes effect.
            lp1.setMargins(margin,margin,margin,margin);
            // Ids must be non-zero because the BELOW rules find siblings by id: designation sits
            // below id 1 and tv1 below id 2.
            department.setId(Integer.parseInt("1")) ;

            designation = new Spinner(Staff_Details.this);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp2.addRule(RelativeLayout.BELOW, department.getId());
            lp2.setMargins(margin,margin,margin,margin);
            designation.setLayoutParams(lp2);
            designation.setId(Integer.parseInt("2")) ;

            TextView tv1 = new TextView(Staff_Details.this);
            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp3.addRule(RelativeLayout.BELOW, designation.getId());
            lp3.setMargins(margin,margin,margin,margin);
            tv1.setLayoutParams(lp3);

            // tv1 has no text and only adds spacing beneath the two spinners.
            mainLayout.addView(tv1);
            mainLayout.addView(department);
            mainLayout.addView(designation);

            alert.setTitle(Html.fromHtml("<b>Select Department & Designation.</b>"));

            // Both spinners are filled before setView, and the designation spinner is filled again
            // whenever the department selection fires.
            getSchoolDeptDetails();
            getSchoolDesiDetails();

            alert.setView(mainLayout);

            staffgroupName="";
            staffdesiName="";

            alert.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                // Department is checked first, so when both are missing only the department error
                // shows. Either failure marks the spinner's visible item in red and reopens the
                // dialog with the same spinners, which keeps their current selections.
                if ((staffGroupId.equals("0")) || staffgroupName==null || (staffgroupName.isEmpty())){
                    TextView errorText = (TextView)department.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);
                    errorText.setText("Please select Department.");

                    // Detach the layout from the dismissed dialog so it can be shown again
                    ViewParent parent = mainLayout.getParent();
                    if (parent != null && parent instanceof ViewGroup)
                        ((ViewGroup)parent).removeView(mainLayout);

                    alert.show();
                }
                else if((staffDesiId.equals("0")) || staffdesiName==null || (staffdesiName.isEmpty())) {
                    TextView errorText = (TextView)designation.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);
                    errorText.setText("Please select Designation.");

                    // The builder keeps mainLayout as its view, so the layout must leave the old
                    // dialog's hierarchy before show adds it again; a view that still has a parent
                    // cannot be added a second time.
                    ViewParent parent = mainLayout.getParent();
                    if (parent != null && parent instanceof ViewGroup)
                        ((ViewGroup)parent).removeView(mainLayout);

                    alert.show();
                }
                else{
                    // A fresh progress dialog is shown for the reload, and getList passes this new
                    // instance to the loader.
                    progressDialog = new ProgressDialog(Staff_Details.this);
                    progressDialog.setMessage("Please Wait.");
                    progressDialog.show();
                    getList();
                 }
               }
            });

            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Canceled.
                }
            });
            alert.show();
        }
    }

    /**
     * Resets the department names to a single placeholder, wraps them in a new adapter and asks
     * the loader to add the school's departments to groupNameList and groupIdList, then installs
     * the adapter and listener.
     */
    private void getSchoolDeptDetails() {

        groupArrayList = new String[]{"Select Department"};
        groupNameList = new ArrayList<>(Arrays.asList(groupArrayList));
        spinnerAdapter = new Std_Div_Filter_Adapter(Staff_Details.this, R.layout.spinner_item, groupNameList);

        getListOfSchoolDept();

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        department.setAdapter(spinnerAdapter);

        department.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and resets the id to "0"; in both branches the
                // designation spinner is rebuilt. For example, choosing position 2 takes
                // groupIdList.get(2) as the id.
                if (position > 0) {
                    staffgroupName = parent.getItemAtPosition(position).toString();
                    staffGroupId = groupIdList.get(position);
                    getSchoolDesiDetails();
                }
                else{
                    staffGroupId ="0";
                    getSchoolDesiDetails();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void getListOfSchoolDept(){
        All_Staff_Stud_Get_Details all_staff_stud_get_details = new All_Staff_Stud_Get_Details(Staff_Details.this);
        all_staff_stud_get_details.GetSchoolDept(groupNameList,groupIdList,schoolId,spinnerAdapter);
    }

    /**
     * Follows the same pattern as the department spinner, but the loader also receives
     * staffGroupId, so designations are requested for whichever department is selected when this
     * runs.
     */
    private void getSchoolDesiDetails() {

        desiArrayList = new String[]{"Select Designation"};
        desiNameList = new ArrayList<>(Arrays.asList(desiArrayList));
        spinnerAdapter = new Std_Div_Filter_Adapter(Staff_Details.this, R.layout.spinner_item, desiNameList);

        getListOfSchoolDes();

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        designation.setAdapter(spinnerAdapter);

        designation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 resets only the id; staffdesiName keeps its last value, but Submit
                // still rejects the "0" id.
                if (position > 0) {
                    staffdesiName = parent.getItemAtPosition(position).toString();
                    staffDesiId = desiIdList.get(position);
                }
                else{
                    staffDesiId ="0";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void getListOfSchoolDes(){
        All_Staff_Stud_Get_Details all_staff_stud_get_details = new All_Staff_Stud_Get_Details(Staff_Details.this);
        all_staff_stud_get_details.GetSchoolDes(desiNameList,desiIdList,
                schoolId,staffGroupId,spinnerAdapter);
    }

    /**
     * Keeps each item whose group or name contains the text ignoring case, or whose swipe number,
     * registration id, email, designation or date of birth contains it exactly as typed. The
     * adapter then shows the new list.
     */
    private void filter(String text) {
        ArrayList<All_Staff_Items> filteredList = new ArrayList<>();
        for (All_Staff_Items item : staffListItems) {
            if (item.getStaffGroup().toLowerCase().contains(text.toLowerCase())
                    || item.getStaffSwipeNo().contains(text)|| item.getStaffRegId().contains(text)
                    || item.getStaffEmail().contains(text)
                    || item.getStaffDes().contains(text)
                    || item.getStaffDob().contains(text)
                    || item.getStaffName().toLowerCase().contains(text.toLowerCase()))
            {
                    filteredList.add(item);
            }
        }
        staffAdapter.filterList(filteredList);
    }
}
