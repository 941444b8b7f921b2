/*
 * Sends student and duplicate-ID-card requests to a remote JSON service and shows the replies in a
 * RecyclerView. Each public method stores its list, adapter and progress dialog in static fields,
 * posts a JSON body with AndroidNetworking, and returns at once. The listener then reads those
 * statics when the reply arrives: it dismisses the dialog, refills or clears the list, notifies
 * the adapter and shows a Toast. Because all state is static and shared, a new call made before an
 * earlier reply arrives sends that earlier reply into the newer call's list, adapter and dialog.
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
import com.zenmeto.spps.adapter.DuplicateId_Card_Details_Adapter;
import com.zenmeto.spps.model.DuplicateId_Items;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Get_DuplicateId_Data
{
    /**
     * The first list holds rows for the student, save and delete calls; the second holds rows only
     * for the duplicate-card detail call, so the two screens can keep their own data.
     */
    private static List<DuplicateId_Items> ItemsArrayForAsyncTaskAbs,ItemsArrayForAsyncTaskPre;
    private static RecyclerView.Adapter adapterForAsyncTask;
    /**
     * Typed adapter used only by getDuplicateIdDetail; the other calls notify the general adapter
     * in the field above.
     */
    private static DuplicateId_Card_Details_Adapter detailsAdapter;
    private static RecyclerView recyclerViewForAsyncTask;
    private static String ResponseResult;
    private static Context context;
    private static ProgressDialog progressDialogBox;
    /**
     * Hold the parameters of the latest call; save and delete build their StudentIds entry from
     * studIds after copying the argument into it.
     */
    private static String standardId,divisionId,schoolId,webMethName,userId,staffId,selectedStaffIds,studIds;

    /**
     * Writes to a static field, so the latest instance's Context is used for every URL and Toast,
     * including replies to requests started through older instances.
     */
    public Get_DuplicateId_Data(Context context)
    {
        this.context = context;
    }

    /**
     * Loads the students of one school, standard and division into the given list. The caller
     * should show the dialog first, because each outcome of the request dismisses it.
     */
    public void getAllStudent(List<DuplicateId_Items> itemsArrayForAsyncTask, RecyclerView recyclerView, RecyclerView.Adapter adapter, String standardId, String divisionId, String schoolId, ProgressDialog progressDialog)
    {
        Get_DuplicateId_Data.standardId=standardId;
        Get_DuplicateId_Data.divisionId=divisionId;
        Get_DuplicateId_Data.schoolId=schoolId;
        progressDialogBox=progressDialog;
        adapterForAsyncTask=adapter;
        recyclerViewForAsyncTask=recyclerView;
        ItemsArrayForAsyncTaskAbs=itemsArrayForAsyncTask;
        // Each put is wrapped because JSONObject.put declares JSONException; if one fails, the
        // request is still sent without that key.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("School_Id",schoolId);
            jsonObject.put("Standard_Id",standardId);
            jsonObject.put("Division_Id",divisionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint is the base address from the app's string resources with the method name
        // appended, so that resource must end with a path separator.
        String url=context.getString(R.string.url)+"get_students_list";
        // The tag is the full URL, which lets the networking library find or cancel this request
        // by that value.
        AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject)
                .setTag(url)
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    // Runs after the request completes; the whole body is in one try, so a missing
                    // key or a null dialog, list or adapter ends in the Exception Toast instead of
                    // a crash.
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            progressDialogBox.dismiss();
                            // Old rows are cleared and the adapter is told at once, so the screen
                            // is emptied even when the reply has no data or cannot be parsed.
                            ItemsArrayForAsyncTaskAbs.clear();
                            adapterForAsyncTask.notifyDataSetChanged();
                            // The service uses the same key for a text message and for the result
                            // array; only the exact text "No Data Found" is treated as empty, and
                            // any other value goes to the array parse below.
                            if(response.getString("responseDetails").equals("No Data Found"))
                            {
                                Toast.makeText(context,"No Data Found",Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                try {
                                    JSONArray jsonArray = response.getJSONArray("responseDetails");
                                    // One DuplicateId_Items per array element; an empty array
                                    // leaves the list empty. A missing or wrong-typed field stops
                                    // the loop, and the rows added before it stay in the list.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObjectResponse = jsonArray.getJSONObject(i);

                                        DuplicateId_Items duplicateId_items=new DuplicateId_Items();

                                        duplicateId_items.setFullName(jsonObjectResponse.getString("Name"));
                                        // StudId from this call is stored as the user id; the
                                        // detail call fills the same setter from
                                        // Student_Registration_Id instead.
                                        duplicateId_items.setUserId(jsonObjectResponse.getString("StudId"));
                                        duplicateId_items.setStandard(jsonObjectResponse.getString("studentStdName"));
                                        duplicateId_items.setDivision(jsonObjectResponse.getString("studentDivName"));
                                        duplicateId_items.setStdId(jsonObjectResponse.getString("studentStdId"));
                                        duplicateId_items.setDivId(jsonObjectResponse.getString("studentDivId"));
                                        // getBoolean requires a boolean value or a "true"/"false"
                                        // string; any other value ends the loop through the inner
                                        // catch.
                                        duplicateId_items.setCardIssue(jsonObjectResponse.getBoolean("IsCardIssue"));
                                        duplicateId_items.setFirstImagePath(jsonObjectResponse.getString("studentPhoto"));

                                        ItemsArrayForAsyncTaskAbs.add(duplicateId_items);
                                    }
                                    // A single notify after the loop redraws all rows at once
                                    // instead of one update per row.
                                    adapterForAsyncTask.notifyDataSetChanged();
                                }
                                catch (JSONException ex)
                                {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                            progressDialogBox.dismiss();
                            Toast.makeText(context,"Exception"+ex.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                    // Called for transport failures and non-success HTTP replies; the raw error
                    // body is logged before the short error detail is shown.
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        progressDialogBox.dismiss();
                        String errorDetail = error.getErrorBody();
                        // String.valueOf keeps the log call working when the error carries no
                        // body.
                        Log.i("error_body",String.valueOf(errorDetail));
                        Toast.makeText(context,"Error"+error.getErrorDetail(),Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Sends the selected student ids as one string, with the school and user ids, to request
     * duplicate cards. The caller builds studentIds in whatever format the service expects.
     */
    public void saveDuplicateIdCardData(List<DuplicateId_Items> itemsArrayForAsyncTask, RecyclerView recyclerView, RecyclerView.Adapter adapter, String userId, String schoolId, String studentIds,ProgressDialog progressDialog)
    {
        Get_DuplicateId_Data.userId=userId;
        Get_DuplicateId_Data.schoolId=schoolId;
        studIds = studentIds;
        progressDialogBox=progressDialog;
        adapterForAsyncTask=adapter;
        recyclerViewForAsyncTask=recyclerView;
        ItemsArrayForAsyncTaskAbs=itemsArrayForAsyncTask;
        JSONObject jsonObject=new JSONObject();
        try {
            // This body uses the key School_id, while the list and detail calls send School_Id.
            jsonObject.put("School_id",schoolId);
            jsonObject.put("StudentIds",studIds);
            jsonObject.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url=context.getString(R.string.url)+"save_duplicateId_card";
        AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject)
                .setTag("save_duplicateId_card")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        try
                        {
                            progressDialogBox.dismiss();
                            // The list is cleared on every reply, not only on success, so the
                            // selection is gone even when the service does not confirm.
                            ItemsArrayForAsyncTaskAbs.clear();
                            adapterForAsyncTask.notifyDataSetChanged();
                            // Only the exact value "success" gives a Toast; any other reply closes
                            // the dialog silently after clearing the list.
                            if(response.getString("responseDetails").equals("success"))
                            {
                                Toast.makeText(context,"Applied for Duplicate Id successfully",Toast.LENGTH_SHORT).show();
                            }
                        }
                        catch (Exception ex)
                        {
                            progressDialogBox.dismiss();
                            Toast.makeText(context,"Exception"+ex.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        progressDialogBox.dismiss();
                        Toast.makeText(context,"Error"+error.getErrorDetail(),Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Loads the duplicate-card requests already made for one school, standard and division into
     * the second list, using the typed details adapter.
     */
    public void getDuplicateIdDetail(List<DuplicateId_Items> itemsArrayForAsyncTask, RecyclerView recyclerView, DuplicateId_Card_Details_Adapter adapter, String standardId, String divisionId, String schoolId,ProgressDialog progressDialog)
    {
        Get_DuplicateId_Data.standardId=standardId;
        Get_DuplicateId_Data.divisionId=divisionId;
        Get_DuplicateId_Data.schoolId=schoolId;
        progressDialogBox=progressDialog;
        detailsAdapter=adapter;
        recyclerViewForAsyncTask=recyclerView;
        ItemsArrayForAsyncTaskPre=itemsArrayForAsyncTask;
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("School_Id",schoolId);
            jsonObject.put("Standard_Id",standardId);
            jsonObject.put("Division_Id",divisionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same request body as getAllStudent but a different endpoint; the tag is the endpoint
        // name rather than the full URL.
        AndroidNetworking.post(context.getString(R.string.url) + "get_duplicateId_card_data")
                .addJSONObjectBody(jsonObject)
                .setTag("get_duplicateId_card_data")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            progressDialogBox.dismiss();
                            // Clears only the detail list, so rows loaded by getAllStudent in the
                            // other list are left alone.
                            ItemsArrayForAsyncTaskPre.clear();
                            detailsAdapter.notifyDataSetChanged();
                            if(response.getString("responseDetails").equals("No Data Found"))
                            {
                                Toast.makeText(context,"No Data Found",Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                try {
                                    JSONArray jsonArray = response.getJSONArray("responseDetails");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObjectResponse = jsonArray.getJSONObject(i);

                                        DuplicateId_Items duplicateId_items=new DuplicateId_Items();

                                        // Dup_CardId is read only in this call, so rows from
                                        // getAllStudent have no duplicate card id set.
                                        duplicateId_items.setDupCardId(jsonObjectResponse.getString("Dup_CardId"));
                                        duplicateId_items.setFullName(jsonObjectResponse.getString("FullName"));
                                        duplicateId_items.setUserId(jsonObjectResponse.getString("Student_Registration_Id"));
                                        duplicateId_items.setStandard(jsonObjectResponse.getString("Standard"));
                                        duplicateId_items.setDivision(jsonObjectResponse.getString("Division"));
                                        duplicateId_items.setCardIssue(jsonObjectResponse.getBoolean("IsCardIssue"));
                                        // The issue date is kept as the service's string, with no
                                        // parsing or formatting here.
                                        duplicateId_items.setCardIssueDate(jsonObjectResponse.getString("cardIssueDate"));
                                        duplicateId_items.setFirstImagePath(jsonObjectResponse.getString("Student_Image"));

                                        ItemsArrayForAsyncTaskPre.add(duplicateId_items);
                                    }
                                    // Redraws the detail list once after every row has been added.
                                    detailsAdapter.notifyDataSetChanged();
                                }
                                catch (JSONException ex)
                                {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                            progressDialogBox.dismiss();
                            Toast.makeText(context,"Exception"+ex.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        progressDialogBox.dismiss();
                        String errorDetail = error.getErrorBody();
                        Log.i("error_body",String.valueOf(errorDetail));
                        Toast.makeText(context,"Error"+error.getErrorDetail(),Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Deletes duplicate-card requests for the given student ids under the given user id. Unlike
     * save, it sends no school id, and it never changes the list or adapter it stores.
     */
    public void deleteDuplicateIdCardData(List<DuplicateId_Items> itemsArrayForAsyncTask, RecyclerView recyclerView, RecyclerView.Adapter adapter, String userId, String studentIds,ProgressDialog progressDialog)
    {
        Get_DuplicateId_Data.userId=userId;
        studIds = studentIds;
        progressDialogBox=progressDialog;
        adapterForAsyncTask=adapter;
        recyclerViewForAsyncTask=recyclerView;
        ItemsArrayForAsyncTaskAbs=itemsArrayForAsyncTask;
        JSONObject jsonObject=new JSONObject();
        try {
            // studIds was assigned just above, so this sends the current argument and not a value
            // left by an earlier call.
            jsonObject.put("StudentIds",studIds);
            jsonObject.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url=context.getString(R.string.url)+"delete_duplicateId_card_data";
        AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject)
                .setTag("delete_duplicateId_card_data")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            progressDialogBox.dismiss();
                            // The reply value is read once and compared against the two known
                            // messages.
                            String responseServer = response.getString("responseDetails");
                            if(responseServer.equals("Records Deleted Successfully"))
                            {
                                Toast.makeText(context, "Records Deleted Successfully", Toast.LENGTH_SHORT).show();
                            }
                            else if(responseServer.equals("Records not deleted"))
                            {
                                Toast.makeText(context, "Records not deleted", Toast.LENGTH_SHORT).show();
                            }
                        }
                        catch (Exception ex)
                        {
                            progressDialogBox.dismiss();
                            Toast.makeText(context,"Exception"+ex.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                    // Failure only closes the dialog and shows the error detail; unlike the two
                    // load calls, the error body is not logged.
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        progressDialogBox.dismiss();
                        Toast.makeText(context,"Error"+error.getErrorDetail(),Toast.LENGTH_LONG).show();
                    }
                });
    }

}
