/*
 * Fetches student, staff, department and designation data from a server with JSON POST requests
 * and fills lists owned by the caller, which back a RecyclerView or a spinner adapter. Each public
 * method copies its arguments into the static fields, builds a small JSON body, and posts it to
 * the base URL string resource plus an endpoint name. It then returns at once, and the work
 * happens later in an anonymous listener. On a response the listener refills the caller's list and
 * notifies its adapter, or shows a toast when the server sends its no-data marker; on failure it
 * shows a toast. A constructor call must have stored a Context before any request, because every
 * method reads the URL and builds its toasts from it.
 */
package com.zenmeto.spps.connectivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zenmeto.spps.R;
import com.zenmeto.spps.adapter.Std_Div_Filter_Adapter;
import com.zenmeto.spps.model.All_Staff_Items;
import com.zenmeto.spps.model.All_Stud_Items;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is static, so all instances share the last values passed in. The listeners use the
 * list, adapter and dialog passed to their own call, so a second call made before the first
 * response lands leaves that response its own targets.
 */
public class All_Staff_Stud_Get_Details {

    /**
     * Spinner adapter from the latest department or designation request; both spinner methods
     * overwrite it.
     */
    private static Std_Div_Filter_Adapter SpinnerAdapter;
    /**
     * These start as empty lists, but GetSchoolDes replaces them with references to the caller's
     * lists.
     */
    private static List<String> desiNameList = new ArrayList<>();
    private static List<String> desiIdList = new ArrayList<>();
    /**
     * Replaced by references to the caller's lists on each GetSchoolDept call.
     */
    private static List<String> allNameList = new ArrayList<>();
    private static List<String> allIdList = new ArrayList<>();
    private static ProgressDialog PDBPresentList;
    private static RecyclerView recyclerViewForAsyncTaskPre;
    /**
     * Holds the staff list passed to the most recent GetStaffList call.
     */
    private static List<All_Staff_Items> ItemsArrayForAsyncTask;
    private static RecyclerView.Adapter presentListAdapter;
    private static ProgressDialog PDBAbsentList;
    private static RecyclerView recyclerViewForAsyncTaskAbs;
    /**
     * Holds the student list passed to the most recent GetStudList call.
     */
    private static List<All_Stud_Items> ItemsArrayForAsyncTaskAbs;
    private static RecyclerView.Adapter absentListAdapter;
    /**
     * Ids from the most recent call of any method: all four methods overwrite schoolId, and
     * GetStaffList and GetSchoolDes both overwrite deptId.
     */
    private static String schoolId,stdId,divId,deptId,desId;
    /**
     * Set by every constructor call, so the last instance created decides the context used by
     * every later request from any instance.
     */
    private static Context context;

    /**
     * Must run at least once before any request method, or the static context is null when the URL
     * is read.
     */
    public All_Staff_Stud_Get_Details(Context context) {
        All_Staff_Stud_Get_Details.context = context;
    }

    /**
     * Posts School_id, Standard_Id and Division_Id to all_student_details, then replaces the
     * contents of studentItems with one All_Stud_Items per array entry. Every response and error
     * path dismisses progressDialog, so the caller can show it before calling.
     */
    public void GetStudList(List<All_Stud_Items> studentItems, RecyclerView recyclerView, RecyclerView.Adapter adapter, String SchoolId, String StdId, String DivId,
                            ProgressDialog progressDialog) {
        schoolId = SchoolId;
        stdId = StdId;
        divId = DivId;
        PDBAbsentList = progressDialog;
        absentListAdapter = adapter;
        recyclerViewForAsyncTaskAbs = recyclerView;
        ItemsArrayForAsyncTaskAbs = studentItems;
        // With a String value, put cannot fail for these fixed keys, and a null id removes the
        // key, so the body is then sent without that field.
        JSONObject object = new JSONObject();
        try {
            object.put("School_id", schoolId);
            object.put("Standard_Id", stdId);
            object.put("Division_Id", divId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tag lets pending requests of this kind be cancelled through AndroidNetworking.cancel
        // with the same string, and IMMEDIATE puts the request ahead of lower priorities in the
        // queue.
        AndroidNetworking.post(context.getString(R.string.url)+"all_student_details")
                .addJSONObjectBody(object)
                .setTag("all_student_details")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Dismissing and clearing run before the marker check, so a "No Data
                            // Found" answer also empties the list on screen instead of leaving the
                            // previous rows.
                            progressDialog.dismiss();
                            studentItems.clear();
                            adapter.notifyDataSetChanged();
                            // responseDetails is either the marker string or an array of rows. For
                            // an array, getString returns its JSON text, which starts with a
                            // bracket and cannot equal the marker, so the else branch reads it as
                            // an array.
                            String responseDetails = response.getString("responseDetails");
                            if (responseDetails.equals("No Data Found")) {
                                Toast.makeText(context, "Student List Not Available", Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    // A missing key in any entry throws here and ends the loop.
                                    // Entries already added stay in the list, and the batch notify
                                    // below is skipped because control jumps to the catch.
                                    JSONArray jsonArray = response.getJSONArray("responseDetails");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                                        All_Stud_Items GetDataAdapter = new All_Stud_Items();
                                        GetDataAdapter.setStudName(jsonObj.getString("studentName"));
                                        GetDataAdapter.setStudRegId(jsonObj.getString("studentRegId"));
                                        GetDataAdapter.setStudPhoto(jsonObj.getString("studentImage"));
                                        GetDataAdapter.setStudGrNo(jsonObj.getString("studentGrNo"));
                                        GetDataAdapter.setStudSwipeNo(jsonObj.getString("studentSwipeNo"));
                                        GetDataAdapter.setStudGen(jsonObj.getString("studentGen"));
                                        GetDataAdapter.setStudDob(jsonObj.getString("studentDob"));
                                        GetDataAdapter.setStudEmail(jsonObj.getString("studentEmail"));
                                        GetDataAdapter.setStudStdName(jsonObj.getString("studentStdName"));
                                        GetDataAdapter.setStudDivName(jsonObj.getString("studentDivName"));
                                        GetDataAdapter.setStudRollNo(jsonObj.getString("studentRollNo"));
                                        Log.d("iop",jsonObj.getString("studentImage"));

                                        studentItems.add(GetDataAdapter);
                                    }
                                    // One notify after the whole batch: for example, twenty rows
                                    // give one refresh rather than twenty.
                                    adapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            // Reached for errors outside the inner catch, for example a response
                            // with no responseDetails key; by then the list has already been
                            // cleared.
                            progressDialog.dismiss();
                            Toast.makeText(context, "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        // Network and HTTP failures end here, and the list keeps its old rows
                        // because this path never clears it.
                        progressDialog.dismiss();
                        Toast.makeText(context, "Error" + anError.getErrorDetail(), Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * This stores its dialog, adapter and RecyclerView in the same static fields as GetStudList, but
     * its answer uses the ones passed to this call, so a student request in flight at the same time
     * keeps its own. The rows go to the staff list.
     */
    public void GetStaffList(List<All_Staff_Items> staffItems, RecyclerView recyclerView, RecyclerView.Adapter adapter, String SchoolId,
                             String DeptId, String DesId,ProgressDialog progressDialog) {
        schoolId = SchoolId;
        deptId = DeptId;
        desId = DesId;
        PDBAbsentList = progressDialog;
        absentListAdapter = adapter;
        recyclerViewForAsyncTaskAbs = recyclerView;
        ItemsArrayForAsyncTask = staffItems;
        JSONObject object = new JSONObject();
        try {
            // Same body shape as the student request, with department and designation ids in place
            // of standard and division.
            object.put("School_id", schoolId);
            object.put("Dept_Id", deptId);
            object.put("Des_Id", desId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(context.getString(R.string.url)+"all_staff_details")
                .addJSONObjectBody(object)
                .setTag("all_staff_details")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            progressDialog.dismiss();
                            // As with students, clearing comes before the marker check, so the
                            // no-data case leaves an empty staff list.
                            staffItems.clear();
                            adapter.notifyDataSetChanged();
                            String responseDetails = response.getString("responseDetails");
                            if (responseDetails.equals("No Data Found")) {
                                Toast.makeText(context, "Staff List Not Available", Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    // Each entry must contain all ten keys read below. The first
                                    // missing key ends the loop, and the rows added so far are
                                    // kept.
                                    JSONArray jsonArray = response.getJSONArray("responseDetails");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                                        All_Staff_Items GetDataAdapter = new All_Staff_Items();
                                        GetDataAdapter.setStaffName(jsonObj.getString("staffName"));
                                        GetDataAdapter.setStaffDob(jsonObj.getString("staffDob"));
                                        GetDataAdapter.setStaffDes(jsonObj.getString("staffDes"));
                                        GetDataAdapter.setStaffDept(jsonObj.getString("staffDept"));
                                        GetDataAdapter.setStaffEmail(jsonObj.getString("staffEmail"));
                                        GetDataAdapter.setStaffGroup(jsonObj.getString("staffGroup"));
                                        GetDataAdapter.setStaffRegId(jsonObj.getString("staffRegId"));
                                        // The JSON key is staffImage, although the setter is for
                                        // the profile image.
                                        GetDataAdapter.setStaffProfileImage(jsonObj.getString("staffImage"));
                                        GetDataAdapter.setStaffMob(jsonObj.getString("staffMobNo"));
                                        GetDataAdapter.setStaffSwipeNo(jsonObj.getString("staffSwipeNo"));

                                        staffItems.add(GetDataAdapter);
                                    }
                                    adapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            progressDialog.dismiss();
                            Toast.makeText(context, "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        // Like the student error path, this dismisses the dialog and leaves the
                        // list untouched.
                        progressDialog.dismiss();
                        Toast.makeText(context, "Error" + anError.getErrorDetail(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Loads a school's departments into two parallel spinner lists, one of names and one of ids,
     * each headed by a "Department" prompt whose id is "0". Unlike the list methods, this one uses
     * no progress dialog.
     */
    public void GetSchoolDept(List<String>  SpinnerItemListName, List<String> SpinnerItemListId, String SchoolId, Std_Div_Filter_Adapter StdSpinnerAdapter) {
        allNameList = SpinnerItemListName;
        allIdList = SpinnerItemListId;
        schoolId = SchoolId;
        SpinnerAdapter = StdSpinnerAdapter;
        JSONObject object = new JSONObject();
        try {
            object.put("School_id", schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(context.getString(R.string.url)+"get_school_dept")
                .addJSONObjectBody(object)
                .setTag("get_school_dept")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String responseDetails;
                            responseDetails = response.getString("responseDetails");
                            Log.i("responseDetails",responseDetails);
                            // On this marker the lists are not cleared, so the departments from an
                            // earlier call stay in the spinner.
                            if (responseDetails.equals("Department Not Found..!!")) {
                                Toast.makeText(context, responseDetails, Toast.LENGTH_LONG).show();
                            } else {
                                try {
                                    // The lists are cleared only on a real answer, and the adapter
                                    // is told at once, so it sees the empty state before refilling
                                    // starts.
                                    SpinnerItemListName.clear();
                                    SpinnerItemListId.clear();
                                    StdSpinnerAdapter.notifyDataSetChanged();
                                    // Index 0 is the prompt with id "0", so departments start at
                                    // index 1. Example: two departments from the server give three
                                    // entries in each list, and the second department's id sits at
                                    // index 2.
                                    SpinnerItemListName.add("Department");
                                    SpinnerItemListId.add("0");
                                    JSONArray jsonArray = response.getJSONArray("responseDetails");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // A per-entry try: unlike the student and staff loops, a
                                        // bad entry shows a toast and the loop goes on to the next
                                        // entry.
                                        try {
                                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                                            SpinnerItemListName.add(jsonObj.getString("deptName"));
                                            SpinnerItemListId.add(jsonObj.getString("deptId"));
                                            // Notifies after every added entry, so an answer with
                                            // n departments triggers n plus one notifies, counting
                                            // the one after clearing.
                                            StdSpinnerAdapter.notifyDataSetChanged();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Toast.makeText(context, "Exception"+e.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, "Exception"+e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, "Exception"+e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        // Logs and shows the error body, not the error detail that the list
                        // methods use; the spinner keeps whatever entries it had.
                        Log.e("getErrorBody()",String.valueOf(anError.getErrorBody()));
                        Toast.makeText(context, "Error"+anError.getErrorBody(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Same flow as GetSchoolDept, narrowed by department. It posts School_id and Dept_Id to
     * get_school_des and uses "Designation" as the index-0 prompt with id "0".
     */
    public void GetSchoolDes(List<String>  SpinnerItemListName, List<String> SpinnerItemListId, String SchoolId, String DeptId,
                             Std_Div_Filter_Adapter StdSpinnerAdapter) {
        desiNameList = SpinnerItemListName;
        desiIdList = SpinnerItemListId;
        deptId = DeptId;
        schoolId = SchoolId;
        SpinnerAdapter = StdSpinnerAdapter;
        JSONObject object = new JSONObject();
        try {
            object.put("School_id", schoolId);
            object.put("Dept_Id",deptId);
            Log.d("ksduhkfff", String.valueOf(object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(context.getString(R.string.url)+"get_school_des")
                .addJSONObjectBody(object)
                .setTag("get_school_des")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String responseDetails;
                            responseDetails = response.getString("responseDetails");
                            // The marker differs from the department call. On this marker the
                            // lists keep their previous designations.
                            if (responseDetails.equals("No Data Found")) {
                                Toast.makeText(context, "No Data found for Designation", Toast.LENGTH_LONG).show();
                            } else {
                                try {
                                    SpinnerItemListName.clear();
                                    SpinnerItemListId.clear();
                                    // Here the prompt is added before the first notify, so the
                                    // adapter first sees a single entry rather than an empty list.
                                    SpinnerItemListName.add("Designation");
                                    SpinnerItemListId.add("0");
                                    StdSpinnerAdapter.notifyDataSetChanged();
                                    JSONArray jsonArray = response.getJSONArray("responseDetails");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        try {
                                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                                            SpinnerItemListName.add(jsonObj.getString("desName"));
                                            SpinnerItemListId.add(jsonObj.getString("desId"));
                                            // One notify per designation, as in the department
                                            // loop.
                                            StdSpinnerAdapter.notifyDataSetChanged();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Toast.makeText(context, "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            // Catches errors outside the inner catches, such as a response with no
                            // responseDetails key, and shows only a toast.
                            Toast.makeText(context, "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        Log.e("getErrorBody()",String.valueOf(anError.getErrorBody()));
                        // As for departments, a failure leaves the designation lists and the
                        // adapter unchanged.
                        Toast.makeText(context, "Error"+anError.getErrorBody(), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
