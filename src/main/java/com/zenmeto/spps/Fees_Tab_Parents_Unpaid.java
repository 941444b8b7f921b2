/*
 * Shows a logged-in student's unpaid fee summary in three blocks: all fee types, one-time fees,
 * and monthly fees. Once the host activity exists, the fragment reads the student and school ids
 * from the session and binds the three groups of text views. It then sends three POST requests to
 * the same report endpoint, which differ only in the FeeType field. Each asynchronous callback
 * writes the returned months, previous balance, standard and division, and amount only into its
 * own group of views. The callbacks can therefore finish in any order without overwriting one
 * another.
 */
package com.zenmeto.spps;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONArrayRequestListener;
import com.zenmeto.spps.model.Pojo_NotPaid;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fees_Tab_Parents_Unpaid extends Fragment {
    /**
     * userId and schoolId come from the session and go into every request body; std and div are
     * also read from the session.
     */
    String schoolId, userId, std, div, grp;
    LinearLayout ll_main;
    /**
     * Unprefixed views show the "All" fee-type result, O_ views the "OneTime" result and M_ views
     * the "Monthly" result; each group is written only by its matching request callback.
     */
    public TextView PaidMonth, txt_prevbal, txt_notpaidamount, txt_std_div;
    public TextView O_PaidMonth, O_txt_prevbal, O_txt_notpaidamount, O_txt_std_div;
    public TextView M_PaidMonth, M_txt_prevbal, M_txt_notpaidamount, M_txt_std_div;
    public TextView StudId, GrandTotal;
    public ProgressBar loading;
    /**
     * Kept from onCreateView so that onActivityCreated, findViews and the network callbacks can
     * look up views and get a Context for toasts.
     */
    private View rootView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fees_tab_parents_unpaid, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Session values are read with the application context, so the lookup does not hold on to
        // the activity.
        SessionManager sm = new SessionManager(rootView.getContext().getApplicationContext());
        HashMap<String, String> user = sm.getUserDetails();

        userId = user.get("userId");
        schoolId = user.get("schoolId");

        // Views must be bound before any request is sent, because the callbacks write straight
        // into these fields and would hit null references otherwise.
        findViews();
        std = user.get("standard");
        div = user.get("division");

        //for All type data..........Start.
        getnotpaidfee_All();
        //for All type data.........End......

        //for OneTime fee data..........Start....
        getnotpaidfee_Onetime();
        //for OneTime fee data..........End......

        //for Monthly fee data..........Start....
        getnotpaidfee_Monthly();
        //for Monthly fee data.........End......

    }

    /**
     * Binds the All, OneTime and Monthly groups of four text views each, plus the container that
     * the All callback reveals.
     */
    private void findViews() {
        //for All type data..........Start.....
        ll_main = rootView.findViewById(R.id.ll_main);
        PaidMonth = rootView.findViewById(R.id.txt_paidmonth);
        txt_prevbal = rootView.findViewById(R.id.txt_prevbal);
        txt_std_div = rootView.findViewById(R.id.txt_std_div);
        txt_notpaidamount = rootView.findViewById(R.id.txt_notpaidamount);
        //for All type data..........End.......

        //for OneTime data..........Start.......
        O_PaidMonth = rootView.findViewById(R.id.txt_onetime_paidmonth);
        O_txt_prevbal = rootView.findViewById(R.id.txt_onetime_prevbal);
        O_txt_std_div = rootView.findViewById(R.id.txt_onetime_std_div);
        O_txt_notpaidamount = rootView.findViewById(R.id.txt_onetime_notpaidamount);
        //for OneTime data..........End.......

        //for Monthly data..........Start.......
        M_PaidMonth = rootView.findViewById(R.id.txt_monthly_paidmonth);
        M_txt_prevbal = rootView.findViewById(R.id.txt_monthly_prevbal);
        M_txt_std_div = rootView.findViewById(R.id.txt_monthly_div);
        M_txt_notpaidamount = rootView.findViewById(R.id.txt_monthly_notpaidamount);
        //for Monthly data..........End.......

    }

    /**
     * Requests the combined not-paid report by sending FeeType "All", with empty GroupId and StdId
     * so that only the student and school ids narrow the result.
     */
    private void getnotpaidfee_All() {

        final JSONObject postData = new JSONObject();
        // put can only fail here on a bad key or value; the failure is just logged, and the
        // request still goes out with whichever fields were already added.
        try {
            postData.put("Student_Id", userId);
            postData.put("School_Id", schoolId);
            postData.put("GroupId", "");
            postData.put("StdId", "");
            postData.put("FeeType", "All");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The URL is the FeeReport string resource followed by the endpoint name; getString needs
        // the fragment to be attached. All three requests share this tag, so cancelling by it
        // through the library stops all of them together.
        AndroidNetworking.post(getString(R.string.FeeReport) + "Fee_Not_Paid_Individual_Report")
                .addJSONObjectBody(postData)
                .setTag("Fee_Not_Paid_Individual_Report")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
                    @Override
                    public void onResponse(Response response, JSONArray res) {
                        // If res is null, res.toString() throws a NullPointerException; this outer
                        // catch turns that and any other non-JSON failure into a toast showing the
                        // exception message.
                        try {
                            final String responsestr = res.toString();
                            Log.d("PPP", "" + responsestr);

                            // Only status 200 updates the screen; any other code falls through
                            // silently, leaving the views as they were.
                            if (response.code() == 200) {
                                try {
                                    // The container is made visible even when the array is empty,
                                    // so the All block can show its layout defaults; only this
                                    // callback changes that visibility.
                                    ll_main.setVisibility(View.VISIBLE);
                                    JSONArray arrayDet = new JSONArray(responsestr);
                                    if (arrayDet.length() > 0) {
                                        // Every row writes into the same four views, so the last
                                        // row wins. For example, with three rows for two months
                                        // and then a third, the views end up showing the third
                                        // row's Months and Paid_Amount.
                                        for (int i = 0; i < arrayDet.length(); i++) {
                                            JSONObject object = arrayDet.getJSONObject(i);
                                            Pojo_NotPaid listData = new Pojo_NotPaid();
                                            // getString throws JSONException when a key is
                                            // missing; the inner catch then stops the loop, and
                                            // views already set from earlier keys or rows keep
                                            // those values.
                                            PaidMonth.setText(object.getString("Months"));
                                            txt_prevbal.setText(object.getString("Prev_Balance"));
                                            txt_std_div.setText(object.getString("StandardName") + " | " + object.getString("DivisionName"));
                                            // The not-paid amount field is filled from the
                                            // response's Paid_Amount key.
                                            txt_notpaidamount.setText(object.getString("Paid_Amount"));

                                            // Each row's student details are also copied into a
                                            // fresh Pojo_NotPaid, one per row, created inside the
                                            // loop.
                                            listData.setStudent_Registration_Id(object.getString("Student_Registration_Id"));
                                            listData.setStudent_Name(object.getString("Student_Name"));
                                            listData.setStudent_Image(object.getString("Student_Image"));
                                            listData.setStandardName(object.getString("StandardName"));
                                            listData.setDivisionName(object.getString("DivisionName"));
                                            listData.setBlood_Group_Name(object.getString("Blood_Group_Name"));
                                            listData.setFather_Moblie_No(object.getString("Father_Moblie_No"));
                                            listData.setGardian_mob_no(object.getString("Gardian_mob_no"));
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                            Toast.makeText(rootView.getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Network or HTTP failures reported by the library are shown as a long
                        // toast containing the server's error body.
                        Toast.makeText(rootView.getContext(), anError.getErrorBody(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    //for OneTime fee data...Start

    private void getnotpaidfee_Onetime() {
        // Same request as the All variant but with FeeType "OneTime"; only the O_ views are
        // updated from its response.
        final JSONObject postData = new JSONObject();
        try {
            postData.put("Student_Id", userId);
            postData.put("School_Id", schoolId);
            postData.put("GroupId", "");
            postData.put("StdId", "");
            postData.put("FeeType", "OneTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(getString(R.string.FeeReport) + "Fee_Not_Paid_Individual_Report")
                .addJSONObjectBody(postData)
                .setTag("Fee_Not_Paid_Individual_Report")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
                    @Override
                    public void onResponse(Response response, JSONArray res) {
                        try {
                            final String responsestr = res.toString();
                            Log.d("PPP", "" + responsestr);

                            // Unlike the All callback, this one does not touch the container's
                            // visibility, so the OneTime block relies on the All response to
                            // reveal the container.
                            if (response.code() == 200) {
                                try {
                                    JSONArray arrayDet = new JSONArray(responsestr);
                                    if (arrayDet.length() > 0) {
                                        // As in the All callback, rows overwrite the same O_
                                        // views, and the final row's values are what stay on
                                        // screen.
                                        for (int i = 0; i < arrayDet.length(); i++) {
                                            JSONObject object = arrayDet.getJSONObject(i);
                                            Pojo_NotPaid listData = new Pojo_NotPaid();
                                            O_PaidMonth.setText(object.getString("Months"));
                                            O_txt_prevbal.setText(object.getString("Prev_Balance"));
                                            O_txt_std_div.setText(object.getString("StandardName") + " | " + object.getString("DivisionName"));
                                            O_txt_notpaidamount.setText(object.getString("Paid_Amount"));

                                            listData.setStudent_Registration_Id(object.getString("Student_Registration_Id"));
                                            listData.setStudent_Name(object.getString("Student_Name"));
                                            listData.setStudent_Image(object.getString("Student_Image"));
                                            listData.setStandardName(object.getString("StandardName"));
                                            listData.setDivisionName(object.getString("DivisionName"));
                                            listData.setBlood_Group_Name(object.getString("Blood_Group_Name"));
                                            listData.setFather_Moblie_No(object.getString("Father_Moblie_No"));
                                            listData.setGardian_mob_no(object.getString("Gardian_mob_no"));
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                            // Any unexpected exception, such as a null response array, surfaces as
                            // a long toast with its message.
                            Toast.makeText(rootView.getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Failure toasts from the three requests can stack if more than one
                        // request fails.
                        Toast.makeText(rootView.getContext(), anError.getErrorBody(), Toast.LENGTH_LONG).show();
                    }
                });
    }
    //for OneTime fee data...End

    //for Monthly fee data...Start
    private void getnotpaidfee_Monthly() {
        // Same request with FeeType "Monthly"; its response fills only the M_ views.
        final JSONObject postData = new JSONObject();
        try {
            postData.put("Student_Id", userId);
            postData.put("School_Id", schoolId);
            postData.put("GroupId", "");
            postData.put("StdId", "");
            postData.put("FeeType", "Monthly");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(getString(R.string.FeeReport) + "Fee_Not_Paid_Individual_Report")
                .addJSONObjectBody(postData)
                .setTag("Fee_Not_Paid_Individual_Report")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
                    @Override
                    public void onResponse(Response response, JSONArray res) {
                        try {
                            final String responsestr = res.toString();
                            Log.d("PPP", "" + responsestr);

                            // Non-200 responses leave the monthly block untouched and produce no
                            // message.
                            if (response.code() == 200) {
                                try {
                                    JSONArray arrayDet = new JSONArray(responsestr);
                                    if (arrayDet.length() > 0) {
                                        // Rows overwrite the M_ views in turn. With two monthly
                                        // rows, the standard and division text becomes the second
                                        // row's StandardName and DivisionName joined by " | ".
                                        for (int i = 0; i < arrayDet.length(); i++) {
                                            JSONObject object = arrayDet.getJSONObject(i);
                                            Pojo_NotPaid listData = new Pojo_NotPaid();
                                            // A missing Months key here throws before any M_ view
                                            // of this row is set, so the previous row's values, or
                                            // the layout defaults, remain.
                                            M_PaidMonth.setText(object.getString("Months"));
                                            M_txt_prevbal.setText(object.getString("Prev_Balance"));
                                            M_txt_std_div.setText(object.getString("StandardName") + " | " + object.getString("DivisionName"));
                                            M_txt_notpaidamount.setText(object.getString("Paid_Amount"));

                                            listData.setStudent_Registration_Id(object.getString("Student_Registration_Id"));
                                            listData.setStudent_Name(object.getString("Student_Name"));
                                            listData.setStudent_Image(object.getString("Student_Image"));
                                            listData.setStandardName(object.getString("StandardName"));
                                            listData.setDivisionName(object.getString("DivisionName"));
                                            listData.setBlood_Group_Name(object.getString("Blood_Group_Name"));
                                            listData.setFather_Moblie_No(object.getString("Father_Moblie_No"));
                                            listData.setGardian_mob_no(object.getString("Gardian_mob_no"));
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                            Toast.makeText(rootView.getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The toast uses rootView's context, so it depends on rootView having been
                        // set in onCreateView.
                        Toast.makeText(rootView.getContext(), anError.getErrorBody(), Toast.LENGTH_LONG).show();
                    }
                });
    }
    //for Monthly fee data...End
}
