/*
 * Holds the shared list, adapter and paging. A subclass calls setUpList once with its layout and
 * adapter, then calls reload whenever its filters or the screen change. reload bumps a counter,
 * empties the list, replaces the scroll listener and asks for page 1; the scroll listener asks for
 * later pages through the same getList. Subclasses supply only the web method, the request body
 * for a page and the mapping of one row.
 */
package com.zenmeto.spps;

import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zenmeto.spps.listeners.HomeworkList_ScrollListener;
import com.zenmeto.spps.model.Homework_Items;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the teacher's and the parent's homework lists share: the list of the logged-in user's
 * homework, newest first, loaded from a web method a page at a time as it is scrolled.
 */
abstract class Homework_List_Base extends BaseActivity {

    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    RecyclerView.Adapter<?> adapter;
    /**
     * Each subclass's adapter is built over this very list, so the code here only clears it and
     * appends to it, and never replaces it.
     */
    List<Homework_Items> homeworkList = new ArrayList<>();
    /** Counts the reloads, so that a page answered for an earlier load is dropped. */
    int listRequest = 0;

    /** The web method that answers one page, and the request for that page. */
    abstract String listMethod();

    /**
     * page starts at 1 for each reload, and the scroll listener supplies the later numbers.
     */
    abstract JSONObject pageRequest(int page) throws JSONException;

    /** One row of the answer as the screen's adapter shows it. */
    abstract Homework_Items listItem(JSONObject row) throws JSONException;

    /** Shows the layout, whose RecyclerView is recyclerview_homework, with the adapter over homeworkList. */
    void setUpList(int layout, RecyclerView.Adapter<?> listAdapter) {
        // This must run before reload, which uses adapter and recyclerView. It also sets schoolId
        // and userId, which pageRequest reads.
        setContentView(layout);
        txtActivityName.setText(getTitle().toString());
        sessionManager = new SessionManager(this);
        HashMap<String, String> user = sessionManager.getUserDetails();
        schoolId = user.get("schoolId");
        userId = user.get("userId");
        recyclerView = findViewById(R.id.recyclerview_homework);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = listAdapter;
        recyclerView.setAdapter(adapter);
    }

    /** Empties the list and asks for its first page. */
    void reload() {
        // For example, the first reload sets 1 and page 1 is sent tagged 1. A second reload sets
        // 2, so the earlier answer tagged 1 is ignored.
        listRequest++;
        homeworkList.clear();
        adapter.notifyDataSetChanged();
        // The old listener is removed so that its page count does not carry over into the new
        // load.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new HomeworkList_ScrollListener(linearLayoutManager, 1) {
            @Override
            public void onLoadMore(int current_page) {
                getList(current_page);
            }
        });
        // Page 1 is asked for directly; the listener only asks for the pages after it.
        getList(1);
    }

    private void getList(int page) {
        // The counter is captured when the request is sent, not when it is answered.
        final int request = listRequest;
        JSONObject jsonObject = new JSONObject();
        try {
            // If pageRequest throws, the empty object made above is posted instead.
            jsonObject = pageRequest(page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(getString(R.string.url) + listMethod())
                .addJSONObjectBody(jsonObject)
                .setTag(listMethod())
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // An answer from before the latest reload would mix old rows into the new
                        // list, so it is ignored.
                        if (request != listRequest) {
                            return;
                        }
                        try {
                            // "No Data found" past the last page leaves the list as it is; an
                            // empty list shows the adapter's own row.
                            if (!response.getString("responseDetails").equals("No Data found")) {
                                JSONArray rows = response.getJSONArray("responseDetails");
                                for (int i = 0; i < rows.length(); i++) {
                                    // If listItem throws partway through a page, the rows already
                                    // appended stay in the list.
                                    homeworkList.add(listItem(rows.getJSONObject(i)));
                                }
                            }
                        } catch (JSONException e) {
                            Toast.makeText(Homework_List_Base.this, "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // The adapter is told of the change even after a parse error, so partly
                        // read pages still show.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ANError error) {
                        // An error adds nothing and leaves the rows already loaded in place.
                        Toast.makeText(Homework_List_Base.this, "Error" + error.getErrorDetail(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /** The fields that both lists show. */
    static Homework_Items toItem(JSONObject row) throws JSONException {
        // This is static so that each subclass's listItem can start from it and then add its own
        // fields.
        Homework_Items item = new Homework_Items();
        item.setListId(row.getString("id"));
        item.setFirstImagePath(row.getString("homeworkImage"));
        item.setsubjectName(row.getString("Subject_Name"));
        item.setteacherNames(row.getString("Staff_Name"));
        item.sethomework(row.getString("Homework_Description"));
        item.sethomeworkTitle(row.getString("Homework_Title"));
        item.setsubmissionDate(row.getString("Submission_Datetime"));
        item.setaddedDate(row.getString("Created_Date"));
        return item;
    }
}
