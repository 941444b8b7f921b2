/*
 * Lists the signed-in user's own leave records. onCreate reads the user, type and school ids from
 * the session and binds a vertical RecyclerView to a Leave_Adapter over listItems. It then shows a
 * progress dialog and calls getList. getList hands the shared list, view, adapter, ids and dialog
 * to Leave_req's OwnLeaveList, so the request works on the same objects the screen displays.
 */
package com.zenmeto.spps;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeto.spps.adapter.Leave_Adapter;
import com.zenmeto.spps.connectivity.Leave_req;
import com.zenmeto.spps.model.Leave_Items;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Leave_List_Own extends BaseActivity {
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * The adapter and the request receive this same list instance, so whatever the request adds
     * here is what the adapter reads.
     */
    List<Leave_Items> listItems = new ArrayList<>();
    ProgressDialog progressDialog;
    String userId, schoolId , userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leave_list);

        ActivityInfo ai=null;
        try {
            ai = getPackageManager().getActivityInfo(getComponentName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String title = ai.loadLabel(getPackageManager()).toString();
        txtActivityName.setText(title);


        SessionManager session      = new SessionManager(this);
        HashMap<String, String> user = session.getUserDetails();
        userId                = user.get("userId");
        userType              = user.get("userType");
        schoolId              = user.get("schoolId");

        recyclerView = (RecyclerView) findViewById(R.id.leaveListRecyclerView);
        // Fixed size tells the RecyclerView that adapter changes do not alter its own dimensions,
        // so it can skip relayouts of the view itself.
        recyclerView.setHasFixedSize(true);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter=new Leave_Adapter(listItems);
        recyclerView.setAdapter(adapter);

        // The dialog is shown before the request starts and passed along with it, so it stays up
        // while the list is fetched.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progress_msg));
        progressDialog.show();

        getList();

    }

    private void getList() {
        try
        {
            // Any exception thrown while starting the request is printed and swallowed, so
            // onCreate still completes.
            new Leave_req(this).OwnLeaveList(listItems ,recyclerView ,adapter ,schoolId ,userId ,progressDialog );
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
