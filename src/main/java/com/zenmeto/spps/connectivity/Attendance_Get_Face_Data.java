/*
 * Fetches face-recognition snapshot lists from a web service and loads them into lists, adapters
 * and progress dialogs that the caller supplies, and fetches the school's cameras for a filter
 * spinner. Each public method first copies its arguments into static fields. It then builds a JSON
 * body of date, time, school and filter values and posts it to the base URL from the url string
 * resource, with the endpoint name appended. The asynchronous listener reads those static fields
 * back: it dismisses the dialog, clears the list, refills it from the responseDetails array and
 * notifies the adapter. Because the fields are static and several methods share some slots, a
 * response acts on whatever the latest call stored in the slot it reads, not on its own call's
 * arguments.
 */
package com.zenmeto.spps.connectivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zenmeto.spps.R;
import com.zenmeto.spps.adapter.Attendance_Face_Black_List_Adapter;
import com.zenmeto.spps.adapter.Attendance_Face_Registered_List_Adapter;
import com.zenmeto.spps.adapter.Attendance_Face_Unregistered_List_Adapter;
import com.zenmeto.spps.adapter.Attendance_Face_Vip_List_Adapter;
import com.zenmeto.spps.adapter.Attendance_Staff_Face_List_Adapter;
import com.zenmeto.spps.adapter.Attendance_Student_Face_List_Adapter;
import com.zenmeto.spps.adapter.Std_Div_Filter_Adapter;
import com.zenmeto.spps.model.Attendance_Face_List_Items;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request's dialog, list, adapter and parameters live in class-wide fields, so two instances
 * share them just as two calls on one instance do. Only datacount belongs to a single instance.
 */
public class Attendance_Get_Face_Data
{
    /**
     * The constructor overwrites this for all instances, so pending callbacks use the Context of
     * the most recently built instance for string lookup and toasts.
     */
    private static Context context;
    private static RecyclerView recyclerViewForAsyncTaskAbs, recyclerViewForAsyncTaskPre,recyclerViewForAsyncTaskStud,recyclerViewForAsyncTaskStaff;
    /**
     * The unregistered, registered, VIP and blacklist lookups all share the Abs list. A response
     * from any of them clears and refills the list stored by the latest of those calls, which may
     * not be the list its own call passed in. The Stud and Staff lists each have a slot of their
     * own.
     */
    private static List<Attendance_Face_List_Items> ItemsArrayForAsyncTaskAbs, ItemsArrayForAsyncTaskPre,ItemsArrayForAsyncTaskStud,ItemsArrayForAsyncTaskStaff ;
    private static Attendance_Face_Unregistered_List_Adapter unregisteredListAdapter;
    private static Attendance_Student_Face_List_Adapter studFaceListAdapter;
    private static Attendance_Face_Registered_List_Adapter registeredListAdapter;
    private static Attendance_Face_Black_List_Adapter blackListAdapter;
    private static Attendance_Face_Vip_List_Adapter vipListAdapter;
    private static Attendance_Staff_Face_List_Adapter staffFaceListAdapter;
    /**
     * The unregistered and staff responses dismiss PDBAbsentList. The student, registered, VIP and
     * blacklist responses dismiss PDBPresentList. Only the camera fetch dismisses
     * progressDialogBox.
     */
    private static ProgressDialog PDBAbsentList, PDBPresentList,progressDialogBox;// Dialog Box
    /**
     * Request parameters are copied here before each body is built. Each method sets only the ones
     * its endpoint takes, so the rest keep the values of earlier calls.
     */
    private static String setdate,todate,fromTime,toTime,cameraId,schoolId,stdId,divId,DesId,DeptId,ResponseForAbsent,
            ResponseForPresent;
    /**
     * Count label for the unregistered, VIP and blacklist lists. The listener reads this field
     * when the response arrives, so it writes to the TextView stored by the latest of those calls
     * on this instance.
     */
    private TextView datacount;

    /**
     * FetchAllMachine replaces these defaults with the caller's lists, so its response appends
     * straight into the caller's own lists.
     */
    private static List<String> allMachine_NoList = new ArrayList<>();
    private static List<String> allMachine_IdList = new ArrayList<>();
    private static List<String> allCam_NameList = new ArrayList<>();
    private static Std_Div_Filter_Adapter SpinnerAdapter;

    /**
     * Endpoint name for the camera request, used both in the URL and as the request tag.
     */
    private static String webMethName;

    /**
     * Assigning through this still writes the shared static field, so every existing instance
     * switches to this Context too.
     */
    public Attendance_Get_Face_Data(Context contex)
    {
        this.context=contex;
    }

    /**
     * Posts the date and time window, camera and school to get_unregistered_face_data. It fills
     * attendanceFaceListItems with one item per returned record and writes the record count into
     * datcound. MyRecyclerView is stored but not used by the request.
     */
    public void getUnregisteredFaceData(final List<Attendance_Face_List_Items> attendanceFaceListItems, final RecyclerView MyRecyclerView, final Attendance_Face_Unregistered_List_Adapter MyAdapter, String setdate, String todate, String fromTime, String toTime, String schoolId, String cameraId, final ProgressDialog progressDialog, TextView datcound)
    {

        // These fields are static even though they are written through this, so the values are
        // visible to every other lookup, which can also overwrite them.
        this.setdate = setdate;
        this.todate = todate;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.schoolId = schoolId;
        this.cameraId = cameraId;

        // This is the same dialog slot that getStafflistFaceData uses. If both requests are
        // pending, both responses dismiss the dialog of whichever call came last.
        Attendance_Get_Face_Data.PDBAbsentList=progressDialog;

        Attendance_Get_Face_Data.unregisteredListAdapter =MyAdapter;
        Attendance_Get_Face_Data.recyclerViewForAsyncTaskAbs = MyRecyclerView;
        // The list is kept by reference and changed in place in the callback; no new list is
        // handed back to the caller.
        Attendance_Get_Face_Data.ItemsArrayForAsyncTaskAbs = attendanceFaceListItems;
        this.datacount = datcound;
        // Input Parameter
        JSONObject paramObject = new JSONObject();
        // put throws only for a null key or a non-finite number, so with fixed keys and String
        // values this catch is not reached. A null String argument removes the key, so the server
        // receives the body without that field.
        try
        {

            paramObject.put("from_date", Attendance_Get_Face_Data.setdate);
            paramObject.put("to_date", Attendance_Get_Face_Data.todate);
            paramObject.put("fromTime", Attendance_Get_Face_Data.fromTime);
            paramObject.put("toTime", Attendance_Get_Face_Data.toTime);
            paramObject.put("camera_id", Attendance_Get_Face_Data.cameraId);
            paramObject.put("school_id", Attendance_Get_Face_Data.schoolId);


        } catch (JSONException e) {
            e.printStackTrace();

        }

        // The same endpoint name serves as the tag, so AndroidNetworking.cancel with that tag can
        // drop this request while it is pending.
        AndroidNetworking.post(context.getString(R.string.url) + "get_unregistered_face_data")
                .addJSONObjectBody(paramObject) // posting json
                .setTag("get_unregistered_face_data")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        // Dismissing first closes the dialog on every parsed response, including
                        // the empty and failing cases below.
                        try {
                            Attendance_Get_Face_Data.PDBAbsentList.dismiss();
                            // Clearing and notifying before parsing means an empty result or a
                            // parse failure shows an empty list rather than the previous results.
                            Attendance_Get_Face_Data.ItemsArrayForAsyncTaskAbs.clear();
                            Attendance_Get_Face_Data.unregisteredListAdapter.notifyDataSetChanged();

                            // getString turns a JSON array into its text, so a normal array
                            // response fails this test and goes to the else branch. Only the exact
                            // string Data Not Found counts as empty. If responseDetails is absent,
                            // getString throws and the outer catch shows the exception toast.
                            if (response.getString("responseDetails").equals("Data Not Found"))
                            {
                                // An empty result resets the label to 0 so it does not keep the
                                // count of an earlier search.
                                datacount.setText("0");
                                Toast.makeText(context, "Unregistered Face List Not Available", Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                // A record missing any of the four keys throws inside the loop.
                                // Records added before it stay in the list, but the count and
                                // adapter refresh below are skipped and the error is only printed.
                                try {
                                    JSONArray resultArray = response.getJSONArray("responseDetails");

                                    for(int i=0;i<resultArray.length();i++)
                                    {
                                        JSONObject resultObj = resultArray.getJSONObject(i);

                                        Attendance_Face_List_Items detailList=new Attendance_Face_List_Items();

                                        // Key names are case-sensitive and differ between
                                        // endpoints. This one reads Devicename and SnapTime, the
                                        // student and staff ones read DeviceName and snapTime, and
                                        // the registered, VIP and blacklist ones read DeviceId and
                                        // SnapTime.
                                        detailList.setDeviceId(resultObj.getString("Devicename"));
                                        detailList.setId(resultObj.getString("Id"));
                                        detailList.setSnapTime(resultObj.getString("SnapTime"));
                                        detailList.setImagePath(resultObj.getString("CurPicName"));

                                        Attendance_Get_Face_Data.ItemsArrayForAsyncTaskAbs.add(detailList);
                                    }

                                    // Shows the size of the shared list after the loop. For
                                    // example, a responseDetails array of 3 records leaves 3 items
                                    // and sets the text to "3".
                                    datacount.setText(""+Attendance_Get_Face_Data.ItemsArrayForAsyncTaskAbs.size());
                                    unregisteredListAdapter.notifyDataSetChanged();

                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }
                            }

                        }
                        catch(Exception ex)
                        {
                            // Reached when responseDetails is absent or on any runtime exception
                            // above, such as a null adapter or label. Calling dismiss again on an
                            // already dismissed dialog does nothing, so the dialog ends up closed
                            // either way.
                            Attendance_Get_Face_Data.PDBAbsentList.dismiss();

                            Toast.makeText(context, "Exception"+ex.getMessage(), Toast.LENGTH_LONG).show();
                        }




                    }

                    @Override
                    public void onError(ANError error)
                    {
                        // Covers connection failures, error status codes and unparsable bodies.
                        // The list and count keep their old contents; only the dialog is closed
                        // and getErrorDetail is shown.
                        Attendance_Get_Face_Data.PDBAbsentList.dismiss();
                        Toast.makeText(context, "Error"+error.getErrorDetail(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Student variant: adds std_id and div_id to the body, uses the Stud list slot and the
     * PDBPresentList dialog, and updates no count label.
     */
    public void getStudlistFaceData(final List<Attendance_Face_List_Items> attendanceFaceListItems, final RecyclerView MyRecyclerView, final Attendance_Student_Face_List_Adapter MyAdapter, String schoolId, String setdate, String todate, String fromTime, String toTime, String stdId,String divId,String cameraId,final ProgressDialog progressDialog)
    {

        this.setdate = setdate;
        this.todate = todate;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.schoolId = schoolId;
        this.stdId = stdId;
        this.divId = divId;
        this.cameraId = cameraId;

        // The registered, VIP and blacklist lookups share PDBPresentList, so any of them that is
        // still pending may dismiss this dialog.
        Attendance_Get_Face_Data.PDBPresentList = progressDialog;

        Attendance_Get_Face_Data.studFaceListAdapter =MyAdapter;
        Attendance_Get_Face_Data.recyclerViewForAsyncTaskStud = MyRecyclerView;
        Attendance_Get_Face_Data.ItemsArrayForAsyncTaskStud = attendanceFaceListItems;

        // Input Parameter
        JSONObject paramObject = new JSONObject();
        try
        {
            paramObject.put("from_date", Attendance_Get_Face_Data.setdate);
            paramObject.put("to_date", Attendance_Get_Face_Data.todate);
            paramObject.put("fromTime", Attendance_Get_Face_Data.fromTime);
            paramObject.put("toTime", Attendance_Get_Face_Data.toTime);
            paramObject.put("camera_id", Attendance_Get_Face_Data.cameraId);
            paramObject.put("school_id", Attendance_Get_Face_Data.schoolId);
            paramObject.put("std_id", Attendance_Get_Face_Data.stdId);
            paramObject.put("div_id", Attendance_Get_Face_Data.divId);

        } catch (JSONException e) {
            e.printStackTrace();

        }

        // Posts to get_stud_registered_face_data; the tag matches the endpoint so the request can
        // be cancelled by that name.
        AndroidNetworking.post(context.getString(R.string.url) + "get_stud_registered_face_data")
                .addJSONObjectBody(paramObject) // posting json
                .setTag("get_stud_registered_face_data")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        try {
                            Attendance_Get_Face_Data.PDBPresentList.dismiss();
                            // Only this method writes the Stud slots, so no other kind of lookup
                            // in flight can swap this list out.
                            Attendance_Get_Face_Data.ItemsArrayForAsyncTaskStud.clear();
                            Attendance_Get_Face_Data.studFaceListAdapter.notifyDataSetChanged();

                            // There is no count label here, so an empty result only shows a toast.
                            if (response.getString("responseDetails").equals("Data Not Found")) {
                                Toast.makeText(context, "Student Registered Face List Not Available", Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    JSONArray resultArray = response.getJSONArray("responseDetails");

                                    for (int i = 0; i < resultArray.length(); i++) {
                                        JSONObject resultObj = resultArray.getJSONObject(i);

                                        Attendance_Face_List_Items detailList = new Attendance_Face_List_Items();

                                        // Reads five keys per record, with DeviceName and
                                        // lower-camel snapTime as in the staff endpoint. A record
                                        // missing any of them stops the loop as in the
                                        // unregistered lookup.
                                        detailList.setDeviceId(resultObj.getString("DeviceName"));
                                        detailList.setId(resultObj.getString("Id"));
                                        detailList.setImagePath(resultObj.getString("CurPicName"));
                                        detailList.setPicName(resultObj.getString("PicName"));
                                        detailList.setSnapTime(resultObj.getString("snapTime"));

                                        Attendance_Get_Face_Data.ItemsArrayForAsyncTaskStud.add(detailList);
                                    }

                                    // The adapter is notified only after every record has parsed.
                                    studFaceListAdapter.notifyDataSetChanged();

                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }
                            }
                        }catch(Exception ex)
                        {
                            Attendance_Get_Face_Data.PDBPresentList.dismiss();

                            Toast.makeText(context, "Exception"+ex.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onError(ANError error)
                    {
                        Attendance_Get_Face_Data.PDBPresentList.dismiss();
                        // Shows getErrorBody, the body returned by the server, instead of the
                        // getErrorDetail used by the unregistered and camera lookups.
                        Toast.makeText(context, "Error"+error.getErrorBody(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Staff variant: sends dept_id and des_id in place of std_id and div_id. It uses its own list
     * and adapter slots but shares the PDBAbsentList dialog with the unregistered lookup.
     */
    public void getStafflistFaceData(final List<Attendance_Face_List_Items> attendanceFaceListItems, final RecyclerView MyRecyclerView, final Attendance_Staff_Face_List_Adapter MyAdapter, String schoolId, String setdate, String todate, String fromTime, String toTime, String deptId,String desId,String cameraId,final ProgressDialog progressDialog)
    {

        this.setdate = setdate;
        this.todate = todate;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.schoolId = schoolId;
        // Only this method writes DeptId and DesId, so they always hold the arguments of the
        // latest staff call.
        this.DeptId = deptId;
        this.DesId = desId;
        this.cameraId = cameraId;
        Attendance_Get_Face_Data.PDBAbsentList=progressDialog;

        Attendance_Get_Face_Data.staffFaceListAdapter =MyAdapter;
        Attendance_Get_Face_Data.recyclerViewForAsyncTaskStaff = MyRecyclerView;
        Attendance_Get_Face_Data.ItemsArrayForAsyncTaskStaff = attendanceFaceListItems;

        // Input Parameter
        JSONObject paramObject = new JSONObject();
        try
        {
            paramObject.put("from_date", Attendance_Get_Face_Data.setdate);
            paramObject.put("to_date", Attendance_Get_Face_Data.todate);
            paramObject.put("fromTime", Attendance_Get_Face_Data.fromTime);
            paramObject.put("toTime", Attendance_Get_Face_Data.toTime);
            paramObject.put("camera_id", Attendance_Get_Face_Data.cameraId);
            paramObject.put("school_id", Attendance_Get_Face_Data.schoolId);
            paramObject.put("dept_id", Attendance_Get_Face_Data.DeptId);
            paramObject.put("des_id", Attendance_Get_Face_Data.DesId);

        } catch (JSONException e) {
            e.printStackTrace();

        }

        // Posts to get_staff_registered_face_data with the matching tag.
        AndroidNetworking.post(context.getString(R.string.url) + "get_staff_registered_face_data")
                .addJSONObjectBody(paramObject) // posting json
                .setTag("get_staff_registered_face_data")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        try {
                            // Dismisses whichever dialog the latest unregistered or staff call
                            // stored.
                            Attendance_Get_Face_Data.PDBAbsentList.dismiss();
                            // Clears the Staff list, which only this method fills.
                            Attendance_Get_Face_Data.ItemsArrayForAsyncTaskStaff.clear();
                            Attendance_Get_Face_Data.staffFaceListAdapter.notifyDataSetChanged();

                            if (response.getString("responseDetails").equals("Data Not Found")) {
                                Toast.makeText(context, "Staff Registered Face List Not Available", Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    JSONArray resultArray = response.getJSONArray("responseDetails");

                                    for (int i = 0; i < resultArray.length(); i++) {
                                        JSONObject resultObj = resultArray.getJSONObject(i);

                                        Attendance_Face_List_Items detailList = new Attendance_Face_List_Items();

                                        // Uses the same five keys and casing as the student
                                        // endpoint.
                                        detailList.setDeviceId(resultObj.getString("DeviceName"));
                                        detailList.setId(resultObj.getString("Id"));
                                        detailList.setImagePath(resultObj.getString("CurPicName"));
                                        detailList.setPicName(resultObj.getString("PicName"));
                                        detailList.setSnapTime(resultObj.getString("snapTime"));

                                        Attendance_Get_Face_Data.ItemsArrayForAsyncTaskStaff.add(detailList);
                                    }

                                    // The refresh is skipped if any record failed to parse, though
                                    // the records read before it remain in the list.
                                    staffFaceListAdapter.notifyDataSetChanged();

                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }
                            }
                        }catch(Exception ex)
                        {
                            Attendance_Get_Face_Data.PDBAbsentList.dismiss();

                            Toast.makeText(context, "Exception"+ex.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onError(ANError error)
                    {
                        Attendance_Get_Face_Data.PDBAbsentList.dismiss();
                        Toast.makeText(context, "Error"+error.getErrorBody(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Registered variant: has no camera parameter and no count label, and reuses the Abs list slot
     * and PDBPresentList.
     */
    public void getRegisteredFaceData(final List<Attendance_Face_List_Items> attendanceFaceListItems, final RecyclerView MyRecyclerView, final Attendance_Face_Registered_List_Adapter MyAdapter, String schoolId, String setdate, String todate, String fromTime, String toTime,final ProgressDialog progressDialog)
    {

        this.setdate = setdate;
        this.todate = todate;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.schoolId = schoolId;

        Attendance_Get_Face_Data.PDBPresentList=progressDialog;

        Attendance_Get_Face_Data.registeredListAdapter =MyAdapter;
        // Overwrites the Abs slots that a pending unregistered, VIP or blacklist request may still
        // be waiting to fill. That earlier response will then clear and fill this call's list.
        Attendance_Get_Face_Data.recyclerViewForAsyncTaskAbs = MyRecyclerView;
        Attendance_Get_Face_Data.ItemsArrayForAsyncTaskAbs = attendanceFaceListItems;

        // Input Parameter
        JSONObject paramObject = new JSONObject();
        try
        {

            paramObject.put("from_date", Attendance_Get_Face_Data.setdate);
            paramObject.put("to_date", Attendance_Get_Face_Data.todate);
            paramObject.put("fromTime", Attendance_Get_Face_Data.fromTime);
            paramObject.put("toTime", Attendance_Get_Face_Data.toTime);
            // This lookup has no camera, so it asks for every camera ("0") rather than the shared
            // static cameraId that another lookup left behind.
            paramObject.put("camera_id", "0");
            paramObject.put("school_id", Attendance_Get_Face_Data.schoolId);


        } catch (JSONException e) {
            e.printStackTrace();

        }

        // Posts to get_registered_face_data with the matching tag.
        AndroidNetworking.post(context.getString(R.string.url) + "get_registered_face_data")
                .addJSONObjectBody(paramObject) // posting json
                .setTag("get_registered_face_data")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        try {
                            Attendance_Get_Face_Data.PDBPresentList.dismiss();
                            Attendance_Get_Face_Data.ItemsArrayForAsyncTaskAbs.clear();
                            // Only registeredListAdapter is notified. Any other adapter still
                            // built over the shared list is not told about the clear.
                            Attendance_Get_Face_Data.registeredListAdapter.notifyDataSetChanged();

                            if (response.getString("responseDetails").equals("Data Not Found"))
                            {
                                Toast.makeText(context, "Registered Face List Not Available", Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                try {
                                    JSONArray resultArray = response.getJSONArray("responseDetails");

                                    for(int i=0;i<resultArray.length();i++)
                                    {
                                        JSONObject resultObj = resultArray.getJSONObject(i);

                                        Attendance_Face_List_Items detailList=new Attendance_Face_List_Items();

                                        // Reads DeviceId rather than a device name, with
                                        // capitalised SnapTime.
                                        detailList.setDeviceId(resultObj.getString("DeviceId"));
                                        detailList.setId(resultObj.getString("Id"));
                                        detailList.setImagePath(resultObj.getString("CurPicName"));
                                        detailList.setPicName(resultObj.getString("PicName"));
                                        detailList.setSnapTime(resultObj.getString("SnapTime"));

                                        Attendance_Get_Face_Data.ItemsArrayForAsyncTaskAbs.add(detailList);
                                    }

                                    registeredListAdapter.notifyDataSetChanged();

                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }
                            }
                        }catch(Exception ex)
                        {
                            Attendance_Get_Face_Data.PDBPresentList.dismiss();

                            Toast.makeText(context, "Exception"+ex.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onError(ANError error)
                    {
                        Attendance_Get_Face_Data.PDBPresentList.dismiss();
                        Toast.makeText(context, "Error"+error.getErrorBody(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * VIP variant: sends the same body as the unregistered lookup but posts to
     * get_viplist_face_data and writes the result count into datacountvip.
     */
    public void getVipFaceData(final List<Attendance_Face_List_Items> attendanceFaceListItems, final RecyclerView MyRecyclerView, final Attendance_Face_Vip_List_Adapter MyAdapter, String schoolId, String setdate, String todate, String fromTime, String toTime, String cameraId,final ProgressDialog progressDialog,TextView datacountvip)
    {

        this.setdate = setdate;
        this.todate = todate;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.schoolId = schoolId;
        this.cameraId = cameraId;
        Attendance_Get_Face_Data.PDBPresentList=progressDialog;

        Attendance_Get_Face_Data.vipListAdapter =MyAdapter;
        Attendance_Get_Face_Data.recyclerViewForAsyncTaskAbs = MyRecyclerView;
        Attendance_Get_Face_Data.ItemsArrayForAsyncTaskAbs = attendanceFaceListItems;
        // Replaces the label an earlier unregistered or blacklist call on this instance stored, so
        // a still-pending response from that call writes its count here.
        this.datacount = datacountvip;

        // Input Parameter
        JSONObject paramObject = new JSONObject();
        try
        {
            paramObject.put("from_date", Attendance_Get_Face_Data.setdate);
            paramObject.put("to_date", Attendance_Get_Face_Data.todate);
            paramObject.put("fromTime", Attendance_Get_Face_Data.fromTime);
            paramObject.put("toTime", Attendance_Get_Face_Data.toTime);
            paramObject.put("camera_id", Attendance_Get_Face_Data.cameraId);
            paramObject.put("school_id", Attendance_Get_Face_Data.schoolId);

        } catch (JSONException e) {
            e.printStackTrace();

        }

        // Posts to get_viplist_face_data with the matching tag.
        AndroidNetworking.post(context.getString(R.string.url) + "get_viplist_face_data")
                .addJSONObjectBody(paramObject) // posting json
                .setTag("get_viplist_face_data")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        try {
                            Attendance_Get_Face_Data.PDBPresentList.dismiss();
                            Attendance_Get_Face_Data.ItemsArrayForAsyncTaskAbs.clear();
                            Attendance_Get_Face_Data.vipListAdapter.notifyDataSetChanged();

                            if (response.getString("responseDetails").equals("Data Not Found"))
                            {
                                // An empty result resets the VIP label to 0.
                                datacount.setText("0");
                                Toast.makeText(context, "VIP Face List Not Available", Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                try {
                                    JSONArray resultArray = response.getJSONArray("responseDetails");

                                    for(int i=0;i<resultArray.length();i++)
                                    {
                                        JSONObject resultObj = resultArray.getJSONObject(i);

                                        Attendance_Face_List_Items detailList=new Attendance_Face_List_Items();

                                        // Uses the same keys as the registered and blacklist
                                        // endpoints.
                                        detailList.setDeviceId(resultObj.getString("DeviceId"));
                                        detailList.setId(resultObj.getString("Id"));
                                        detailList.setImagePath(resultObj.getString("CurPicName"));
                                        detailList.setPicName(resultObj.getString("PicName"));
                                        detailList.setSnapTime(resultObj.getString("SnapTime"));

                                        Attendance_Get_Face_Data.ItemsArrayForAsyncTaskAbs.add(detailList);
                                    }

                                    // The count is the size of the shared Abs list, which equals
                                    // this response's record count because the list was cleared
                                    // first.
                                    datacount.setText(""+Attendance_Get_Face_Data.ItemsArrayForAsyncTaskAbs.size());
                                    vipListAdapter.notifyDataSetChanged();

                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }
                            }
                        }catch(Exception ex)
                        {
                            Attendance_Get_Face_Data.PDBPresentList.dismiss();

                            Toast.makeText(context, "Exception"+ex.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onError(ANError error)
                    {

                        Attendance_Get_Face_Data.PDBPresentList.dismiss();
                        Toast.makeText(context, "Error"+error.getErrorBody(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Blacklist variant: follows the VIP flow exactly and differs only in endpoint, adapter slot,
     * label and toast text.
     */
    public void getBlacklistFaceData(final List<Attendance_Face_List_Items> attendanceFaceListItems, final RecyclerView MyRecyclerView, final Attendance_Face_Black_List_Adapter MyAdapter, String schoolId, String setdate, String todate, String fromTime, String toTime, String cameraId,final ProgressDialog progressDialog,TextView datacountblack)
    {

        this.setdate = setdate;
        this.todate = todate;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.schoolId = schoolId;
        this.cameraId = cameraId;

        Attendance_Get_Face_Data.PDBPresentList=progressDialog;

        Attendance_Get_Face_Data.blackListAdapter =MyAdapter;
        Attendance_Get_Face_Data.recyclerViewForAsyncTaskAbs = MyRecyclerView;
        Attendance_Get_Face_Data.ItemsArrayForAsyncTaskAbs = attendanceFaceListItems;

        // As in the VIP lookup, this replaces the instance's label for any pending unregistered or
        // VIP response.
        this.datacount = datacountblack;

        // Input Parameter
        JSONObject paramObject = new JSONObject();
        try
        {

            paramObject.put("from_date", Attendance_Get_Face_Data.setdate);
            paramObject.put("to_date", Attendance_Get_Face_Data.todate);
            paramObject.put("fromTime", Attendance_Get_Face_Data.fromTime);
            paramObject.put("toTime", Attendance_Get_Face_Data.toTime);
            paramObject.put("camera_id", Attendance_Get_Face_Data.cameraId);
            paramObject.put("school_id", Attendance_Get_Face_Data.schoolId);

        } catch (JSONException e) {
            e.printStackTrace();

        }

        // Posts to get_blacklist_face_data with the matching tag.
        AndroidNetworking.post(context.getString(R.string.url) + "get_blacklist_face_data")
                .addJSONObjectBody(paramObject) // posting json
                .setTag("get_blacklist_face_data")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        try {
                            Attendance_Get_Face_Data.PDBPresentList.dismiss();
                            Attendance_Get_Face_Data.ItemsArrayForAsyncTaskAbs.clear();
                            // Notifies only blackListAdapter about the cleared shared list.
                            Attendance_Get_Face_Data.blackListAdapter.notifyDataSetChanged();

                            if (response.getString("responseDetails").equals("Data Not Found"))
                            {
                                datacount.setText("0");
                                Toast.makeText(context, "Blacklist Face Not Available", Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                try {
                                    JSONArray resultArray = response.getJSONArray("responseDetails");

                                    for(int i=0;i<resultArray.length();i++)
                                    {
                                        JSONObject resultObj = resultArray.getJSONObject(i);

                                        Attendance_Face_List_Items detailList=new Attendance_Face_List_Items();

                                        detailList.setDeviceId(resultObj.getString("DeviceId"));
                                        detailList.setId(resultObj.getString("Id"));
                                        detailList.setImagePath(resultObj.getString("CurPicName"));
                                        detailList.setPicName(resultObj.getString("PicName"));
                                        detailList.setSnapTime(resultObj.getString("SnapTime"));

                                        Attendance_Get_Face_Data.ItemsArrayForAsyncTaskAbs.add(detailList);
                                    }

                                    // For example, two records give the label "2"; a record that
                                    // fails to parse skips this line and leaves the label as it
                                    // was.
                                    datacount.setText(""+Attendance_Get_Face_Data.ItemsArrayForAsyncTaskAbs.size());
                                    blackListAdapter.notifyDataSetChanged();

                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }
                            }
                        }catch(Exception ex)
                        {
                            Attendance_Get_Face_Data.PDBPresentList.dismiss();

                            Toast.makeText(context, "Exception"+ex.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onError(ANError error)
                    {

                        Attendance_Get_Face_Data.PDBPresentList.dismiss();
                        Toast.makeText(context, "Error"+error.getErrorBody(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    // Retrieve all machine data to filter data..
    public void FetchAllMachine(List<String> allCam_NameList, List<String> allMachine_NoList, String schoolId, Std_Div_Filter_Adapter SpinnerAdapter,ProgressDialog progressDialog)
    {
        // Fills the caller's camera-name and machine-number lists from get_school_camera. Both
        // lists are appended to and never cleared, so calling twice with the same lists repeats
        // every entry.
        Attendance_Get_Face_Data.allCam_NameList= allCam_NameList;
        Attendance_Get_Face_Data.allMachine_NoList = allMachine_NoList;
        // Writes the shared schoolId that the face lookups also send.
        Attendance_Get_Face_Data.schoolId = schoolId;

        Attendance_Get_Face_Data.SpinnerAdapter = SpinnerAdapter;
        Attendance_Get_Face_Data.progressDialogBox=progressDialog;

        // Kept in a static field so the URL and the tag below use the same name.
        Attendance_Get_Face_Data.webMethName ="get_school_camera";

        JSONObject  paramObj = new JSONObject();
        try
        {
            paramObj.put("school_id", Attendance_Get_Face_Data.schoolId);

        } catch (JSONException e)
        {
            e.printStackTrace();

        }

        AndroidNetworking.post(context.getString(R.string.url) + Attendance_Get_Face_Data.webMethName)
                .addJSONObjectBody(paramObj) // posting json
                .setTag(Attendance_Get_Face_Data.webMethName)
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        // Dismissed outside the try and before parsing, so the dialog closes on
                        // every response, including the empty one and any that throws.
                        Attendance_Get_Face_Data.progressDialogBox.dismiss();

                        try
                        {
                            // This endpoint's empty marker is Not Data Found..!!, not the Data Not
                            // Found checked by the face lookups. On it nothing is added and the
                            // adapter is not notified.
                            if (response.getString("responseDetails").equals("Not Data Found..!!"))
                            {
                                return;
                            }
                            else
                            {
                                try
                                {
                                    // Added before the records, so among the entries this call
                                    // appends, each machine number sits one index after its camera
                                    // name. With two cameras A and B, the names gain A and B while
                                    // the machine numbers gain "0", then A's and B's numbers. This
                                    // entry is added even if reading the array below fails.
                                    Attendance_Get_Face_Data.allMachine_NoList.add("0");//Runtime Addition of 0 in array

                                    JSONArray resultArray = response.getJSONArray("responseDetails");

                                    for(int i=0;i<resultArray.length();i++)
                                    {
                                        // A per-record catch means a bad record is skipped and the
                                        // loop goes on. A record that has clientCamName but no
                                        // machineNo still adds its name, which shifts the
                                        // name-to-number pairing for every later record.
                                        try
                                        {
                                            JSONObject resultObj = resultArray.getJSONObject(i);

                                            Attendance_Get_Face_Data.allCam_NameList.add(resultObj.getString("clientCamName"));

                                            Attendance_Get_Face_Data.allMachine_NoList.add(resultObj.getString("machineNo"));

                                        }
                                        catch (JSONException e)
                                        {
                                            e.printStackTrace();
                                        }

                                    }
                                    // Notified once after all records; the caller's adapter sees
                                    // the appended entries only if it is built over these same
                                    // lists.
                                    Attendance_Get_Face_Data.SpinnerAdapter.notifyDataSetChanged();

                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                        catch(Exception ex)
                        {

                            // No dismiss is needed here because the dialog was already closed
                            // before the try.
                            Toast.makeText(context, "Exception"+ex.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onError(ANError error)
                    {
                        // On failure nothing is added to either list, including the leading "0".
                        Attendance_Get_Face_Data.progressDialogBox.dismiss();
                        Toast.makeText(context, "Error"+error.getErrorDetail(), Toast.LENGTH_LONG).show();
                    }
                });
    }

}
