/*
 * Each public method posts one query to the FeeUrl service and hands the reply to a ListFiller
 * that knows which JSON keys hold the id and the name. The filler rewrites the caller's two lists
 * in place and notifies the given adapter; only the division call passes a progress dialog, which
 * the filler closes on success or error.
 */
package com.zenmeto.spps.connectivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONArrayRequestListener;
import com.zenmeto.spps.R;
import com.zenmeto.spps.adapter.Std_Div_Filter_Adapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import okhttp3.Response;

/**
 * Fills the group, standard and division spinners of the filter screens from the web API. The
 * caller's name list keeps its placeholder at index 0; the id list gets "0" there, so both stay
 * index-aligned with the spinner positions.
 */
public class Get_StdDivSub_Sqlite {

    /**
     * Used for the service base address and for toasts.
     */
    private final Context context;

    public Get_StdDivSub_Sqlite(Context context) {
        this.context = context;
    }

    /**
     * Reply objects are read with the keys GroupId and GroupName.
     */
    public void GetSchoolGroups(List<String> SpinnerItemListName, List<String> SpinnerItemListId, String SchoolId, Std_Div_Filter_Adapter StdSpinnerAdapter) {
        AndroidNetworking.post(context.getString(R.string.FeeUrl) + "Get_Group_List")
                .addQueryParameter("School_Id", SchoolId)
                .setTag("Get_Group_List")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new ListFiller(SpinnerItemListName, SpinnerItemListId, "GroupId", "GroupName", StdSpinnerAdapter, null));
    }

    /**
     * group_Id is fixed at "0"; this method takes no group parameter.
     */
    public void FetchAllstandard(List<String> SpinnerItemListName, List<String> SpinnerItemListId, String SchoolId, Std_Div_Filter_Adapter StdSpinnerAdapter) {
        AndroidNetworking.post(context.getString(R.string.FeeUrl) + "Get_Standard_by_Group_List")
                .addQueryParameter("School_Id", SchoolId)
                .addQueryParameter("group_Id", "0")
                .setTag("Get_Standard_by_Group_List")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new ListFiller(SpinnerItemListName, SpinnerItemListId, "StandardId", "StandardName", StdSpinnerAdapter, null));
    }

    /**
     * StandardId is sent as std_Id; the dialog the caller passes is closed when the reply arrives,
     * whatever it is.
     */
    public void FetchAllDivision(List<String> SpinnerItemListName, List<String> SpinnerItemListId, String SchoolId, Std_Div_Filter_Adapter StdSpinnerAdapter,
                                 String StandardId, ProgressDialog progressDialog) {
        AndroidNetworking.post(context.getString(R.string.FeeUrl) + "Get_Division_by_Std_List")
                .addQueryParameter("School_Id", SchoolId)
                .addQueryParameter("std_Id", StandardId)
                .setTag("Get_Division_by_Std_List")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new ListFiller(SpinnerItemListName, SpinnerItemListId, "DivisionId", "DivisionName", StdSpinnerAdapter, progressDialog));
    }

    /**
     * Puts the answer's (name, id) pairs after the placeholder and tells the adapter.
     */
    private class ListFiller implements OkHttpResponseAndJSONArrayRequestListener {
        private final List<String> names, ids;
        private final String idKey, nameKey;
        private final Std_Div_Filter_Adapter adapter;
        /**
         * Null for the group and standard calls; dismiss checks for that.
         */
        private final ProgressDialog dialog;

        ListFiller(List<String> names, List<String> ids, String idKey, String nameKey, Std_Div_Filter_Adapter adapter, ProgressDialog dialog) {
            this.names = names;
            this.ids = ids;
            this.idKey = idKey;
            this.nameKey = nameKey;
            this.adapter = adapter;
            this.dialog = dialog;
        }

        @Override
        public void onResponse(Response okHttpResponse, JSONArray response) {
            // The current first name is saved before clearing, so a prompt set by the caller
            // survives every reload.
            String placeholder = names.isEmpty() ? "" : names.get(0);
            names.clear();
            ids.clear();
            names.add(placeholder);
            ids.add("0");
            try {
                // Rows follow the reply's order; e.g. a reply of three divisions gives four
                // entries in each list, prompt first.
                for (int i = 0; i < response.length(); i++) {
                    JSONObject item = response.getJSONObject(i);
                    names.add(item.getString(nameKey));
                    ids.add(item.getString(idKey));
                }
            } catch (JSONException e) {
                Toast.makeText(context, "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Notified once, after both lists are rebuilt.
            adapter.notifyDataSetChanged();
            dismiss();
        }

        @Override
        public void onError(ANError anError) {
            // On error the lists keep their earlier contents and the adapter is not notified.
            dismiss();
            Toast.makeText(context, anError.getErrorDetail(), Toast.LENGTH_LONG).show();
        }

        private void dismiss() {
            // isShowing guards against closing a dialog that was never shown or is already closed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
