/*
 * Reads the user and school from the session, loads the students through Get_DuplicateId_Data into
 * a RecyclerView, and narrows the shown rows by name or id as the search text changes. The filter
 * FAB opens a dialog whose standard and division spinners are filled from the local SQLite store;
 * choosing both reloads the list for that class. The apply FAB is also handed to the adapter.
 * After a confirmation it sends the ids held by the DuplicateId_Count singleton. One list,
 * studentItems, is shared by the loader, every adapter and the search filter.
 */
package com.zenmeto.spps;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.andremion.counterfab.CounterFab;
import com.google.android.material.tabs.TabLayout;
import com.zenmeto.spps.adapter.DuplicateId_Card_PagerAdapter;
import com.zenmeto.spps.adapter.DuplicateId_Card_Regi_Adapter;
import com.zenmeto.spps.adapter.Std_Div_Filter_Adapter;
import com.zenmeto.spps.commonClasses.RemoveLastComma;
import com.zenmeto.spps.connectivity.Get_DuplicateId_Data;
import com.zenmeto.spps.connectivity.Get_StdDivSub_Sqlite;
import com.zenmeto.spps.model.DuplicateId_Items;
import com.zenmeto.spps.sessionManager.SessionManager;
import com.zenmeto.spps.singleton.DuplicateId_Count;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * First tab of Stud_DuplicateId_Card: lists the students, of all classes or of a chosen standard
 * and division, and applies for a duplicate ID card for the ticked ones.
 */
public class DuplicateId_Tab_Stud_Card_Reg extends Fragment implements View.OnClickListener {

    String userId, schoolId;
    EditText etSearchTerm;
    RecyclerView recyclerView;
    CounterFab applyFab;
    /**
     * Never reassigned, so every new adapter, every load and the search filter work on this same
     * list object.
     */
    ArrayList<DuplicateId_Items> studentItems = new ArrayList<>();
    DuplicateId_Card_Regi_Adapter regAdapter;
    ProgressDialog progressDialog;

    Spinner standard, division;
    /**
     * Spinner positions index both the name list and the id list, so each pair must stay aligned,
     * placeholder included.
     */
    List<String> standardNameList = new ArrayList<>(), standardIdList = new ArrayList<>();
    List<String> divisionNameList = new ArrayList<>(), divisionIdList = new ArrayList<>();

    /**
     * The pager hands its views to each tab; this tab needs none of them.
     */
    public void newInstance(ViewPager viewPager, TabLayout tabLayout, DuplicateId_Card_PagerAdapter adapter) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.duplicateid_tab_stud_card_reg, container, false);
        HashMap<String, String> user = new SessionManager(rootView.getContext().getApplicationContext()).getUserDetails();
        userId = user.get("userId");
        schoolId = user.get("schoolId");

        etSearchTerm = rootView.findViewById(R.id.editTextSearchReg);
        applyFab = rootView.findViewById(R.id.duplicateIdRegFab);
        // Both FABs route to this fragment's onClick, which tells them apart by view id.
        applyFab.setOnClickListener(this);
        rootView.findViewById(R.id.regFilterFab).setOnClickListener(this);
        recyclerView = rootView.findViewById(R.id.duplicateIdRegListRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Only afterTextChanged acts. It fires for every edit, including the setText("") in
        // getList.
        etSearchTerm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped before matching; typing "10 2" searches for "102".
                filter(s.toString().replaceAll(" ", ""));
            }
        });
        // The first load passes "0" for both ids, the same no-filter value that the spinner
        // placeholders stand for.
        getList("0", "0");
        return rootView;
    }

    /**
     * Loads the students into a new adapter, so that no tick of an earlier list is counted.
     */
    private void getList(String standardId, String divisionId) {
        regAdapter = new DuplicateId_Card_Regi_Adapter(getContext(), studentItems, applyFab);
        recyclerView.setAdapter(regAdapter);
        // Clearing the box fires the watcher, so filter("") runs and points the new adapter at
        // studentItems again.
        etSearchTerm.setText("");
        // Hidden at each load, since no student of the new list is ticked yet.
        applyFab.setVisibility(View.GONE);
        // Nothing here dismisses this dialog. It is handed to the loader together with the list,
        // view and adapter.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.progress_msg));
        progressDialog.show();
        new Get_DuplicateId_Data(getContext()).getAllStudent(studentItems, recyclerView, regAdapter, standardId, divisionId, schoolId, progressDialog);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.regFilterFab) {
            showStdDivDialog();
        } else if (v.getId() == R.id.duplicateIdRegFab) {
            new AlertDialog.Builder(v.getContext())
                    .setTitle("Confirmation")
                    .setMessage("Apply for duplicate Id of the selected students?")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // RemoveLastComma turns the singleton's collection of ticked ids into
                            // the single studentIds string that the save call takes.
                            String studentIds = new RemoveLastComma(getContext()).CommaRemove(DuplicateId_Count.getDuplicateIdListInstance());
                            progressDialog = new ProgressDialog(getContext());
                            progressDialog.setMessage(getString(R.string.progress_msg));
                            progressDialog.show();
                            new Get_DuplicateId_Data(getContext()).saveDuplicateIdCardData(studentItems, recyclerView, regAdapter, userId, schoolId, studentIds, progressDialog);
                            // Hidden as soon as the request is sent, before any reply, so this
                            // button cannot resend the same selection meanwhile.
                            applyFab.setVisibility(View.GONE);
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        }
    }

    private void showStdDivDialog() {
        int margin = (int) getResources().getDimension(R.dimen.margin);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(margin, margin, margin, 0);
        // New spinners are built each time the dialog opens. The fields point at the latest pair,
        // which the Submit handler reads.
        standard = new Spinner(getActivity());
        division = new Spinner(getActivity());
        layout.addView(standard);
        layout.addView(division);
        // spinnerAdapter clears the shared name list and puts its placeholder back, so names from
        // an earlier opening do not pile up.
        Std_Div_Filter_Adapter standardAdapter = spinnerAdapter(standard, standardNameList, "Standard");
        final Std_Div_Filter_Adapter divisionAdapter = spinnerAdapter(division, divisionNameList, "Division");
        // FetchAllstandard is handed both standard lists and the adapter it is to fill.
        new Get_StdDivSub_Sqlite(getActivity()).FetchAllstandard(standardNameList, standardIdList, schoolId, standardAdapter);
        standard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder "0" has no divisions, so only "Division" stays.
                String standardId = position > 0 ? standardIdList.get(position) : "0";
                // Runs on every standard pick, including the first one made when the spinner is
                // laid out, so the division list follows the standard.
                new Get_StdDivSub_Sqlite(getActivity()).FetchAllDivision(divisionNameList, divisionIdList, schoolId, divisionAdapter, standardId, null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme)
                .setTitle("Select Standard & Division.")
                .setView(layout)
                .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        int std = standard.getSelectedItemPosition(), div = division.getSelectedItemPosition();
                        // Both spinners must be past their placeholders. With standard at position
                        // 2 and division at 0, only the toast shows and nothing reloads.
                        if (std > 0 && div > 0) {
                            // Positions index the id lists directly, so standard at position 3
                            // sends standardIdList.get(3).
                            getList(standardIdList.get(std), divisionIdList.get(div));
                        } else {
                            Toast.makeText(getContext(), "Please select Standard and Division.", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private Std_Div_Filter_Adapter spinnerAdapter(Spinner spinner, List<String> names, String placeholder) {
        names.clear();
        names.add(placeholder);
        Std_Div_Filter_Adapter adapter = new Std_Div_Filter_Adapter(getActivity(), R.layout.spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        return adapter;
    }

    /**
     * Shows the students whose name or id holds the text; no text gives back the loaded list
     * itself, so that the next load shows in full.
     */
    private void filter(String text) {
        ArrayList<DuplicateId_Items> matches = new ArrayList<>();
        for (DuplicateId_Items item : studentItems) {
            // Names match without regard to case, while ids must contain the text exactly. With
            // "12", "Id1203" and a name holding "12" both match.
            if (item.getFullName().toLowerCase().contains(text.toLowerCase()) || item.getUserId().contains(text)) {
                matches.add(item);
            }
        }
        regAdapter.filterList(text.isEmpty() ? studentItems : matches);
    }
}
