/*
 * Adds two filter spinners to the shared list, and their selected ids go with every page request.
 * Each mapped row is also saved to the local database. Both spinners share one listener. A change
 * of standard resets the division, fetches the divisions behind a progress dialog and reloads,
 * while a change of division only reloads. A selection that repeats the current id does nothing.
 */
package com.zenmeto.spps;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.zenmeto.spps.adapter.Homework_List_Adapter_Teacher;
import com.zenmeto.spps.adapter.Std_Div_Filter_Adapter;
import com.zenmeto.spps.connectivity.Get_StdDivSub_Sqlite;
import com.zenmeto.spps.model.Homework_Items;
import com.zenmeto.spps.sqlLite.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The teacher's homework list: the logged-in staff member's homework, newest first, a page at a
 * time as the list is scrolled, narrowed by the standard and division sort spinners below it.
 * Every row shown is also kept in the local store.
 */
public class Homework_List_Teacher extends Homework_List_Base {

    Spinner spinnerStandard, spinnerDivision;
    /**
     * Index 0 of each names list is the placeholder that the listener maps to "0".
     */
    List<String> standardNames = new ArrayList<>(), standardIds = new ArrayList<>();
    List<String> divisionNames = new ArrayList<>(), divisionIds = new ArrayList<>();
    Std_Div_Filter_Adapter standardAdapter, divisionAdapter;
    String standardId = "0", divisionId = "0";
    DataBaseHelper dataBaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpList(R.layout.activity_homework__list__teacher, new Homework_List_Adapter_Teacher(homeworkList));
        dataBaseHelper = new DataBaseHelper(this);

        spinnerStandard = findViewById(R.id.spinner_standard);
        spinnerDivision = findViewById(R.id.spinner_division);
        standardNames.add("Standard");
        divisionNames.add("Division");
        standardAdapter = new Std_Div_Filter_Adapter(this, R.layout.spinner_item, standardNames);
        divisionAdapter = new Std_Div_Filter_Adapter(this, R.layout.spinner_item, divisionNames);
        spinnerStandard.setAdapter(standardAdapter);
        spinnerDivision.setAdapter(divisionAdapter);
        // setUpList has already set schoolId, so this fetch must come after it.
        new Get_StdDivSub_Sqlite(this).FetchAllstandard(standardNames, standardIds, schoolId, standardAdapter);

        // Choosing a standard loads its divisions; either choice loads the list again.
        AdapterView.OnItemSelectedListener sort = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                boolean standard = parent == spinnerStandard;
                // Position 0 gives "0"; any other position gives the id in the same slot of the
                // list for the spinner that fired.
                String selected = position > 0 ? (standard ? standardIds : divisionIds).get(position) : "0";
                // Comparing with the current id absorbs the spinners' first position-0 callbacks,
                // because both ids already start as "0".
                if (standard && !selected.equals(standardId)) {
                    standardId = selected;
                    // divisionId is reset before setSelection(0). The callback that follows then
                    // sees "0" equal to divisionId and does not start a second reload.
                    divisionId = "0";
                    spinnerDivision.setSelection(0);
                    // The dialog is handed to the fetch together with the division lists to fill.
                    ProgressDialog dialog = ProgressDialog.show(Homework_List_Teacher.this, "", "Fetching Division Please Wait...", true);
                    new Get_StdDivSub_Sqlite(Homework_List_Teacher.this).FetchAllDivision(divisionNames, divisionIds, schoolId, divisionAdapter, standardId, dialog);
                    // The reload runs at once with divisionId "0", without waiting for the
                    // divisions to arrive.
                    reload();
                } else if (!standard && !selected.equals(divisionId)) {
                    divisionId = selected;
                    reload();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        spinnerStandard.setOnItemSelectedListener(sort);
        spinnerDivision.setOnItemSelectedListener(sort);
        // The first load is sent with both filters at "0".
        reload();
    }

    @Override
    String listMethod() {
        return "Homework_Staff_List";
    }

    @Override
    JSONObject pageRequest(int page) throws JSONException {
        return new JSONObject().put("School_Id", schoolId).put("Staff_Id", userId)
                .put("Standard_Id", standardId).put("Division_Id", divisionId).put("Page", page);
    }

    @Override
    Homework_Items listItem(JSONObject row) throws JSONException {
        Homework_Items item = toItem(row);
        item.setstandard(row.getString("Standard_Name"));
        item.setdivision(row.getString("Division_Name"));
        // Each row is written to the local store as its page is mapped, and this happens again on
        // every reload.
        dataBaseHelper.InsertteacherHomework(item);
        return item;
    }
}
