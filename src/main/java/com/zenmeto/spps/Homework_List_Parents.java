/*
 * Supplies the student list's web method, a page request keyed by the student id, and a row
 * mapping that adds the two submission fields the parent adapter reads.
 */
package com.zenmeto.spps;

import android.os.Bundle;

import com.zenmeto.spps.adapter.Homework_List_Adapter_Parents;
import com.zenmeto.spps.model.Homework_Items;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The student's homework list, newest first, a page at a time as the list is scrolled. Each row
 * offers View once the student has submitted and Upload while the homework is still open. The
 * list is loaded again whenever the screen comes back, so an upload shows at once.
 */
public class Homework_List_Parents extends Homework_List_Base {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpList(R.layout.activity_homework__list__parents, new Homework_List_Adapter_Parents(homeworkList));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this single call covers the first load as
        // well as each return to the screen.
        reload();
    }

    @Override
    String listMethod() {
        return "Homework_Student_List";
    }

    @Override
    JSONObject pageRequest(int page) throws JSONException {
        // The page number is the one reload or the scroll listener passes in, starting at 1.
        return new JSONObject().put("School_Id", schoolId).put("Student_Id", userId).put("Page", page);
    }

    @Override
    Homework_Items listItem(JSONObject row) throws JSONException {
        Homework_Items item = toItem(row);
        // Only these two fields go beyond those set by toItem.
        item.setView_Homework(row.getString("View_Homework"));
        item.setSubmission_Status(row.getString("Submission_Status"));
        return item;
    }
}
