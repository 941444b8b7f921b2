/*
 * Lists a school's duplicate ID card records, lets the user narrow them by standard and division
 * or by a search term, and deletes the ticked ones. onCreateView reads the staff and school ids
 * from the session, wires up the list, the search box and two buttons, then loads every record
 * through getList with standard and division both at "0". The filter dialog fills its spinners
 * from local storage and, on a valid choice, keeps the picked ids in fields that the next getList
 * sends to the server. cardItems is the one list shared by the adapter, the search filter and the
 * delete call, so it is refilled in place rather than replaced. After a delete, the fragment is
 * detached and attached again so that its view and list are rebuilt.
 */
package com.zenmeto.spps;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.andremion.counterfab.CounterFab;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.zenmeto.spps.adapter.DuplicateId_Card_Details_Adapter;
import com.zenmeto.spps.adapter.DuplicateId_Card_PagerAdapter;
import com.zenmeto.spps.adapter.Std_Div_Filter_Adapter;
import com.zenmeto.spps.connectivity.Get_DuplicateId_Data;
import com.zenmeto.spps.connectivity.Get_StdDivSub_Sqlite;
import com.zenmeto.spps.interfaces.HideFabButton;
import com.zenmeto.spps.model.DuplicateId_Items;
import com.zenmeto.spps.sessionManager.SessionManager;
import com.zenmeto.spps.singleton.DuplicateId_Count;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuplicateId_Tab_Stud_Card_Detail extends Fragment implements View.OnClickListener,HideFabButton{

    View rootView;
    LinearLayoutManager linearLayoutManager;
    private ProgressDialog progressDialog = null;
    /**
     * Filled from the session in onCreateView; staffId goes with the delete call, and schoolId
     * goes with every list, standard and division request.
     */
    String staffId = "",schoolId;
    FloatingActionButton mainFabBtn;
    EditText etSearchTerm;

    String standardName = "",divisionName = "";
    /**
     * Ids for the standard spinner, looked up by the same position as the spinner's names, so
     * entry i must belong to name i, with the placeholder at 0.
     */
    private List<String> standardIdList=new ArrayList<>();
    private List<String> standardNameList = new ArrayList<>();
    private String standardArrayList[];
    Spinner standard;

    /**
     * Same position rule as the standard lists: divisionIdList.get(i) must match the division name
     * shown at position i.
     */
    private List<String> divisionIdList = new ArrayList<>();
    private List<String> divisionNameList = new ArrayList<>();
    private String divisionArrayList[];
    Spinner division;

    private ProgressDialog standardDialogBox;
    private ProgressDialog divisionDialogBox;

    private  Std_Div_Filter_Adapter spinnerAdapter;

    /**
     * Shared by reference with detailsAdapter and the delete helper. getList clears and refills
     * this same object, so assigning a new list here would leave the adapter showing a stale one.
     */
    public List<DuplicateId_Items> cardItems = new ArrayList<>();
    RecyclerView recyclerView;
    DuplicateId_Card_Details_Adapter detailsAdapter;
    List<String> idListArray = new ArrayList<>();
    /**
     * Source of the card ids that the delete button sends; onCreateView makes a fresh instance
     * each time it runs.
     */
    DuplicateId_Count duplicateCount;

    CounterFab deleteFab;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private DuplicateId_Card_PagerAdapter adapter;
    /**
     * The filter getList sends. "0" means nothing picked, which is also what the first load sends,
     * and Submit only goes ahead when both ids differ from it.
     */
    String standardId = "0", divisionId = "0";

    public DuplicateId_Tab_Stud_Card_Detail() {
    }

    /**
     * Despite its name, this creates and returns nothing: it only keeps the pager, tab layout and
     * pager adapter in fields on this instance.
     */
    public void newInstance(ViewPager viewPager, TabLayout tabLayout, DuplicateId_Card_PagerAdapter adapter){
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.adapter = adapter;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

            rootView = inflater.inflate(R.layout.duplicateid_tab_stud_card_details, container, false);

            // The staff id and school id come from the stored session, not from arguments, so they
            // are read again whenever the view is rebuilt.
            HashMap<String, String> user = new SessionManager(rootView.getContext().getApplicationContext()).getUserDetails();
            staffId = user.get("userId");
            schoolId = user.get("schoolId");

            duplicateCount = new DuplicateId_Count();
            mainFabBtn = (FloatingActionButton) rootView.findViewById(R.id.mainFabBtn);
            etSearchTerm = (EditText) rootView.findViewById(R.id.editTextSearchDet);
            deleteFab = (CounterFab) rootView.findViewById(R.id.duplicateIdCheckFab);

            recyclerView = (RecyclerView) rootView.findViewById(R.id.duplicateIdDetListRecyclerView);
            recyclerView.setHasFixedSize(true);
            linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.smoothScrollToPosition(0);

            // The adapter also receives the delete button and is built over the empty cardItems
            // before any data arrives, so later loads appear through this same adapter.
            detailsAdapter = new DuplicateId_Card_Details_Adapter(getContext(), cardItems, deleteFab);
            recyclerView.setAdapter(detailsAdapter);

            deleteFab.setOnClickListener(this);

            etSearchTerm.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    // The search text loses its spaces before filtering, and filter also drops
                    // spaces from names, so typing "ra j" still matches a name such as "Raj
                    // Kumar".
                    text = text.replaceAll(" ", "");
                    filter(text);

                    }
            });

            mainFabBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker is built in code each time the button is pressed, so every
                    // opening gets new spinners with fresh adapters.
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
                    int padding = (int) getResources().getDimension(R.dimen.margin);
                    final RelativeLayout layout = new RelativeLayout(getActivity());
                    layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

                    standard = new Spinner(getActivity());
                    RelativeLayout.LayoutParams stdSpinnerparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    standard.setLayoutParams(stdSpinnerparams);
                    stdSpinnerparams.setMargins(padding, padding, padding, padding);
                    // Fixed ids are set so that the RelativeLayout.BELOW rules can place the
                    // division spinner under the standard one and the empty TextView under the
                    // division.
                    standard.setId(Integer.parseInt("1"));

                    division = new Spinner(getActivity());
                    RelativeLayout.LayoutParams divSpinnerparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    divSpinnerparams.addRule(RelativeLayout.BELOW, standard.getId());
                    divSpinnerparams.setMargins(padding, padding, padding, padding);
                    division.setLayoutParams(divSpinnerparams);
                    division.setId(Integer.parseInt("2"));

                    TextView tv = new TextView(getActivity());
                    RelativeLayout.LayoutParams tvparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    tvparams.addRule(RelativeLayout.BELOW, division.getId());
                    tvparams.setMargins(padding, padding, padding, padding);
                    tv.setLayoutParams(tvparams);

                    // The views stack by their BELOW rules, not by the order in which they are
                    // added.
                    layout.addView(tv);
                    layout.addView(standard);
                    layout.addView(division);

                    alert.setTitle(Html.fromHtml("<b>Select Standard & Division.</b>"));

                    // Standards load first. The division spinner is filled for the standardId
                    // currently held, and it is filled again each time a standard is picked.
                    getStandarddDetails();
                    getDivisionDetails();

                    alert.setView(layout);

                    // The names are cleared on every opening, so a choice from an earlier dialog
                    // cannot pass the Submit check unless it is picked again in this one.
                    standardName = "";
                    divisionName = "";

                    alert.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Both the id and the name must be set, since the id fields keep their
                            // values between openings. For example, picking a standard but leaving
                            // division on its placeholder leads to the division error branch.
                            if(!standardId.equals("0") && standardName != null && !standardName.isEmpty()){
                                if(!divisionId.equals("0") && divisionName != null && !divisionName.isEmpty()){
                                    progressDialog = new ProgressDialog(getContext());
                                    progressDialog.setMessage(getString(R.string.progress_msg));
                                    progressDialog.show();
                                    // the list of another class starts with nothing ticked, as a fresh screen does
                                    duplicateCount.setDuplicateIdDetailsInstance(new ArrayList<>());
                                    // A new adapter over the same cardItems replaces the old one
                                    // and the delete button is hidden, so nothing from the earlier
                                    // selection carries over before the new filter loads.
                                    detailsAdapter = new DuplicateId_Card_Details_Adapter(getContext(), cardItems, deleteFab);
                                    recyclerView.setAdapter(detailsAdapter);
                                    deleteFab.setVisibility(View.GONE);
                                    getList();
                                } else {
                                    // The dialog has already closed at this point, so the message
                                    // is written into the spinner's shown item. The same builder
                                    // then opens a new dialog that holds the same spinners and
                                    // their choices.
                                    TextView errorText1 = (TextView)division.getSelectedView();
                                    errorText1.setError("");
                                    errorText1.setTextColor(Color.RED);//just to highlight that this is an error
                                    errorText1.setText("Please select Division.");//changes the selected item text to this
                                    // detach the layout from the closed dialog so it can be shown again
                                    ViewParent parent = layout.getParent();
                                    if (parent != null && parent instanceof ViewGroup) {
                                        ((ViewGroup)parent).removeView(layout);
                                    }
                                    alert.show();
                                }
                            } else {
                                TextView errorText2 = (TextView)standard.getSelectedView();
                                errorText2.setError("");
                                errorText2.setTextColor(Color.RED);//just to highlight that this is an error
                                errorText2.setText("Please select Standard.");//changes the selected item text to this
                                // detach the layout from the closed dialog so it can be shown again
                                ViewParent parent = layout.getParent();
                                if (parent != null && parent instanceof ViewGroup) {
                                    ((ViewGroup)parent).removeView(layout);
                                }
                                alert.show();
                            }
                        }
                    });

                    alert.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Canceled.
                                }
                            });
                    alert.show();

                }
            });

            // The first load runs with standard and division at "0". getList's callbacks close
            // this progress dialog on an answer or an error.
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getString(R.string.progress_msg));
            progressDialog.show();
            getList();


        return rootView;
    }

    /**
     * Posts the school, standard and division ids to get_duplicateId_card_data and rebuilds
     * cardItems from the answer. The request runs asynchronously, so callers show progressDialog
     * first and the callbacks dismiss it.
     */
    private void getList(){
            JSONObject jsonObject = new JSONObject();
            try {
                // A JSONException from put is only printed, and the request still goes out with
                // whatever fields were set.
                jsonObject.put("School_Id", schoolId);
                jsonObject.put("Standard_Id", standardId);
                jsonObject.put("Division_Id", divisionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            AndroidNetworking.post(getString(R.string.url) + "get_duplicateId_card_data")
                    .addJSONObjectBody(jsonObject)
                    .setTag("get_duplicateId_card_data")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The answer can arrive after the fragment has left its activity;
                            // returning early keeps the callback away from getActivity and the
                            // dialog while the fragment is not added.
                            if (!isAdded()) {
                                return;
                            }
                            try {
                                progressDialog.dismiss();
                                // The list is emptied and shown empty before parsing, so a No Data
                                // Found answer leaves an empty screen rather than the old rows.
                                cardItems.clear();
                                detailsAdapter.notifyDataSetChanged();
                                // responseDetails is either the text No Data Found or an array of
                                // records. getString on an array returns its JSON text, which
                                // starts with a bracket and so never equals the message, so an
                                // array falls through to the parse.
                                if(response.getString("responseDetails").equals("No Data Found")){
                                    Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                                } else {
                                    try {
                                        JSONArray getResponseDetailsArray = response.getJSONArray("responseDetails");
                                        for (int i = 0; i < getResponseDetailsArray.length(); i++) {
                                            JSONObject c = getResponseDetailsArray.getJSONObject(i);

                                            DuplicateId_Items tItems = new DuplicateId_Items();

                                            // A missing key or wrong type in any record jumps to
                                            // the catch below and skips the filter call; records
                                            // added before it stay in cardItems.
                                            tItems.setDupCardId(c.getString("Dup_CardId"));
                                            tItems.setFullName(c.getString("FullName"));
                                            tItems.setUserId(c.getString("Student_Registration_Id"));
                                            tItems.setStandard(c.getString("Standard"));
                                            tItems.setDivision(c.getString("Division"));
                                            tItems.setCardIssue(c.getBoolean("IsCardIssue"));
                                            tItems.setCardIssueDate(c.getString("cardIssueDate"));
                                            tItems.setFirstImagePath(c.getString("Student_Image"));

                                            cardItems.add(tItems);

                                        }
                                        // New rows are shown through the search filter, so a term
                                        // already typed still applies. An empty term matches every
                                        // row, because every string contains the empty string.
                                        filter(etSearchTerm.getText().toString().replaceAll(" ", ""));
                                    } catch (JSONException e){
                                        e.printStackTrace();
                                    }
                                }

                            } catch (Exception e) {
                                // Catches failures outside the array parse, such as a missing
                                // responseDetails key, and dismisses the dialog before reporting
                                // the message.
                                progressDialog.dismiss();
                                Toast.makeText(getActivity(), "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                        @Override
                        public void onError(ANError error) {
                            if (!isAdded()) {
                                return;
                            }
                            progressDialog.dismiss();
                            // Errors are shown as a toast only; cardItems keeps whatever it held
                            // before the request.
                            Toast.makeText(getActivity(), "Error" + error.getErrorDetail(), Toast.LENGTH_LONG).show();
                        }
                    });
    }

    /**
     * Seeds the standard spinner with a placeholder at position 0, then asks local storage to add
     * the school's standards through the adapter.
     */
    private  void getStandarddDetails(){
        standardArrayList = new String[]{"Standard"};
        standardNameList = new ArrayList<>(Arrays.asList(standardArrayList));

        spinnerAdapter = new Std_Div_Filter_Adapter(
                getActivity(), R.layout.spinner_item, standardNameList);

        getListOfStandard();

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        standard.setAdapter(spinnerAdapter);
        standard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder, so it resets standardId to "0". In both cases the
                // division list is rebuilt for the standard now held. standardName is not cleared
                // here, but Submit also rejects a "0" id.
                if (i > 0) {
                    standardName = adapterView.getItemAtPosition(i).toString();
                    standardId = standardIdList.get(i);

                    getDivisionDetails();
                } else {
                    standardId = "0";
                    getDivisionDetails();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void getListOfStandard() {
        new Get_StdDivSub_Sqlite(getActivity()).FetchAllstandard(standardNameList, standardIdList, schoolId, spinnerAdapter);
    }

    /**
     * Rebuilds the division spinner from scratch on each call, with a placeholder at position 0.
     * It reuses the spinnerAdapter field, so after it runs that field refers to the division
     * adapter.
     */
    private void getDivisionDetails() {

        divisionArrayList = new String[]{"Division"};
        divisionNameList = new ArrayList<>(Arrays.asList(divisionArrayList));

        spinnerAdapter = new Std_Div_Filter_Adapter(
                getActivity(), R.layout.spinner_item, divisionNameList);

        getListOfDivision();

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        division.setAdapter(spinnerAdapter);
        division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // As with standards, position i indexes both the adapter's names and
                // divisionIdList; the placeholder only resets divisionId.
                if (i > 0) {
                    divisionName = adapterView.getItemAtPosition(i).toString();
                    divisionId = divisionIdList.get(i);
                } else {
                    divisionId = "0";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void getListOfDivision(){
        // A blocking progress dialog is shown and handed to the loader together with the current
        // standardId, so the divisions fetched belong to the standard picked at that moment.
        divisionDialogBox = ProgressDialog.show(getActivity(), "", "Fetching Division Please Wait...", true);
        new Get_StdDivSub_Sqlite(getActivity())
                .FetchAllDivision(divisionNameList, divisionIdList, schoolId, spinnerAdapter, standardId, divisionDialogBox);
    }

    public static HideFabButton hideFabButton = null;
    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.duplicateIdCheckFab:
                final AlertDialog.Builder alert = new AlertDialog.Builder(v.getContext());
                alert.setTitle("Confirmation");
                alert.setMessage("Delete students from Duplicate Id?");
                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        idListArray = duplicateCount.getDuplicateIdDetailsInstance();
                        // The list's text form loses its brackets and spaces to become a comma
                        // list: ids 12 and 15 give "[12, 15]" and then "12,15", and with no ticks
                        // the result is an empty string.
                        String cardIds = String.valueOf(idListArray).replaceAll("\\[","").replaceAll("\\]","").replaceAll(" ", "");

                        try {
                            // The delete's answer closes this dialog; only then is the list loaded
                            // again, so that it no longer holds the deleted cards.
                            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                public void onDismiss(DialogInterface d) {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    // Detaching and then attaching in one transaction destroys and
                                    // recreates this fragment's view, so onCreateView runs again
                                    // and reloads the list with the standard and division ids
                                    // still held.
                                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                                    ft.detach(DuplicateId_Tab_Stud_Card_Detail.this);
                                    ft.attach(DuplicateId_Tab_Stud_Card_Detail.this);
                                    ft.commit();
                                }
                            });
                            // This dialog is the one made in onCreateView or by the last Submit,
                            // so it exists before the delete starts.
                            progressDialog.show();
                            new Get_DuplicateId_Data(getContext())
                                    .deleteDuplicateIdCardData(cardItems, recyclerView,
                                            detailsAdapter, staffId, cardIds, progressDialog);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        // The button is hidden as soon as the delete starts, whatever its outcome.
                        deleteFab.setVisibility(View.GONE);
                    }
                });
                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alert.show();
                break;
        }
    }

    /**
     * Builds a new list of matches and hands it to the adapter; cardItems itself is never changed,
     * so clearing the search brings every row back. Names match without regard to case, while ids
     * must match as typed.
     */
    private void filter(String text) {

        //new array list that will hold the filtered data
        ArrayList<DuplicateId_Items> filterdNames = new ArrayList<>();

        //looping through existing elements
        for (DuplicateId_Items s : cardItems) {

            // the search text comes without its spaces, so the name is matched without its spaces too
            if (s.getFullName().replaceAll(" ", "").toLowerCase().contains(text.toLowerCase()) || s.getUserId().contains(text) ){
                filterdNames.add(s);
            }
        }
        //calling a method of the adapter class and passing the filtered list
        detailsAdapter.filterList(filterdNames);
    }

    @Override
    public void hideFab(boolean state) {

    }
}
