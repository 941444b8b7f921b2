/*
 * Shows one row per student, each holding a nested list of that student's mark entries drawn by a
 * child adapter, plus a save button that posts the marks to a server. Binding builds the nested
 * list fresh from the student's mark entries, and all nested lists share one recycled view pool.
 * On click, the user and school ids are read from the session and each mark is checked while a
 * JSON request is built. The shared callapi flag decides whether the request is posted, and it is
 * back to true once a click is handled.
 */
package com.zenmeto.spps.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;
import com.zenmeto.spps.R;
import com.zenmeto.spps.model.Pojo_markentry;
import com.zenmeto.spps.model.Pojo_markentry2;
import com.zenmeto.spps.sessionManager.SessionManager;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mark_Entry_Adapter extends RecyclerView.Adapter {

    /**
     * One entry per student; its size is the item count, and each entry supplies the name, the id
     * and the mark list for the nested list.
     */
    List<Pojo_markentry> studentList;
    Context context;
    View rowView;
    LinearLayoutManager linearLayoutManager;
    RecyclerView.ViewHolder viewHolder;
    /**
     * Sent unchanged, as strings, in every mark object of the save request.
     */
    String Standard,Division,Subject;
    Mark_Entry_Child_Adapter childRecyclerViewAdapter;
    /**
     * Set false by any failed mark check during a click, and the post is sent only while it is
     * true. It is set back to true after the click so the next click is judged afresh.
     */
    Boolean callapi=true;
    /**
     * Shared by every row's nested RecyclerView so mark views can be reused across students.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();


    public Mark_Entry_Adapter(List<Pojo_markentry> list, String standard, String division, String subject) {
        studentList=list;
        Standard=standard;
        Division=division;
        Subject=subject;

    }


    //region View Holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView child_recycler_markentry;
        public Button btn_save;
        public TextView txt_studname,txt_rollno;

        public ViewHolder(View view){
            super(view);

            btn_save=(Button)view.findViewById(R.id.btn_save);
            txt_studname=view.findViewById(R.id.txt_studname);
            txt_rollno=view.findViewById(R.id.txt_rollno);
            child_recycler_markentry=view.findViewById(R.id.child_recycler_markentry);


        }
    }
    //endregion

    //region Inflate View
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // rowView and viewHolder are overwritten on every call, so only the returned holder
        // belongs to the new row.
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mark_entry, parent, false);
        viewHolder = new ViewHolder(rowView);
        return viewHolder;
    }
    //endregion

    //region Bind View
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder , final int position) {

        // Only this adapter's own ViewHolder is bound; any other holder is left untouched.
        if (holder instanceof ViewHolder) {
            final ViewHolder itemHolder = (ViewHolder) holder;
            final Pojo_markentry itemOflist = studentList.get(position);
            final List<Pojo_markentry2> obtainMark=studentList.get(position).getObtainMarks();

            // The roll number shown is the 1-based position, not a value from the data: position 0
            // shows "1. ".
            itemHolder.txt_rollno.setText(String.valueOf(position+1)+". ");
            // Builds HTML so the student id follows the name in red; Html.fromHtml turns the font
            // tag into styled text.
            String studentname=itemOflist.getStudentName()+"   "+"<font color"+"="+"#ff2222>"+itemOflist.getStudent_Id()+"</font>";
            itemHolder.txt_studname.setText(Html.fromHtml(studentname));

            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    itemHolder.child_recycler_markentry.getContext(),
                    LinearLayoutManager.VERTICAL, false);

            // The prefetch count equals the number of mark entries, so the nested list can lay
            // them out ahead of scrolling.
            layoutManager.setInitialPrefetchItemCount(itemOflist.getObtainMarks().size());

            // Create sub item view adapter
            Mark_Entry_Child_Adapter subItemAdapter = new Mark_Entry_Child_Adapter(itemOflist.getObtainMarks());


            // A new layout manager and adapter are set on every bind, so a recycled row never
            // keeps the previous student's marks.
            itemHolder.child_recycler_markentry.setLayoutManager(layoutManager);
            itemHolder.child_recycler_markentry.setAdapter(subItemAdapter);
            itemHolder.child_recycler_markentry.setRecycledViewPool(viewPool);

            subItemAdapter.notifyDataSetChanged();



            itemHolder.btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SessionManager session = new SessionManager(v.getContext().getApplicationContext());
                    HashMap<String, String> user = session.getUserDetails();
                    final String userId = user.get("userId");
                    String schoolId = user.get("schoolId");

                    JSONObject MarkInsertRequest = new JSONObject();
                    JSONArray StudList = new JSONArray();

                    try {

                        // Both session ids are parsed as integers before any mark is read.
                        MarkInsertRequest.put("UserId", Integer.parseInt(userId));
                        MarkInsertRequest.put("School_Id", Integer.parseInt(schoolId));

                        // Adds one JSON object per mark entry, each carrying the student and class
                        // ids plus that entry's exam ids.
                        for (int i = 0; i < obtainMark.size(); i++) {
                            try {
                                JSONObject StudObj = new JSONObject();
                                StudObj.put("TotalPassM_Id", obtainMark.get(i).getId());
                                StudObj.put("Student_Id", Integer.parseInt(itemOflist.getStudent_Id()));
                                StudObj.put("Standard_Id", Standard);
                                StudObj.put("Division_Id", Division);
                                StudObj.put("Subject_Id", Subject);
                                StudObj.put("ExamType_Id", obtainMark.get(i).getExamType_Id());
                                StudObj.put("Sub_ExType_Id", obtainMark.get(i).getSub_ExType_Id());
                                // An absent mark, "Ab", is sent as is and skips the numeric
                                // checks.
                                if(obtainMark.get(i).getObtain_Marks().equals("Ab")){
                                    StudObj.put("Obtain_Marks", obtainMark.get(i).getObtain_Marks());
                                }else{
                                    // The checks run in order: a leading dot is rejected first,
                                    // then a mark above the total (for example "45.5" against a
                                    // total of "40"), then exactly "0". Only a mark that passes
                                    // all three is added, and each failing mark shows its own
                                    // toast.
                                    if(obtainMark.get(i).getObtain_Marks().startsWith(".")){
                                        Toast.makeText(v.getContext(),"Invalid mark entry.",Toast.LENGTH_SHORT).show();
                                        callapi=false;
                                    }else if (Double.parseDouble(obtainMark.get(i).getObtain_Marks()) > Integer.parseInt(obtainMark.get(i).getTotal_Marks())){
                                        Toast.makeText(v.getContext(),"Please enter less or equal mark than total marks.",Toast.LENGTH_SHORT).show();
                                        callapi=false;
                                    }else if(obtainMark.get(i).getObtain_Marks().equals("0")){
                                        Toast.makeText(v.getContext(),"Please enter mark! ",Toast.LENGTH_SHORT).show();
                                        callapi=false;
                                    }else{
                                        StudObj.put("Obtain_Marks", obtainMark.get(i).getObtain_Marks());
                                    }
                                }

                                // A rejected mark's object is still added, without Obtain_Marks,
                                // but callapi being false stops the post.
                                StudList.put(StudObj);


                            } catch (Exception ex) {
                                // An empty or non-numeric mark refuses the save like any other
                                // rejected mark.
                                ex.printStackTrace();
                                // A parse failure here rejects the save the same way as a failed
                                // check.
                                Toast.makeText(v.getContext(),"Invalid mark entry.",Toast.LENGTH_SHORT).show();
                                callapi=false;
                            }

                        }

                        // The array is attached even when it is empty, so a student with no mark
                        // entries sends an empty list.
                        MarkInsertRequest.put("ProgressReport_Mark_Entry", StudList);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                    // The endpoint is a base URL string resource with the action name appended.
                    String url = v.getContext().getString(R.string.ProgressReport) + "Save_MarkEntry";
                    // If any mark was rejected, nothing is sent and only the flag is reset for the
                    // next attempt.
                    if(callapi){
                        AndroidNetworking.post(url).addJSONObjectBody(MarkInsertRequest).setTag("Save_MarkEntry")
                            .setPriority(Priority.IMMEDIATE).build().getAsOkHttpResponseAndString(new OkHttpResponseAndStringRequestListener() {
                            @Override
                            public void onResponse(Response response, String stringResponse) {
                                // Shows the server's raw response text to the user.
                                Toast.makeText(v.getContext(), stringResponse, Toast.LENGTH_SHORT).show();
                                callapi = true;
                            }

                            @Override
                            public void onError(ANError anError) {
                                // Shows the library's error detail; callapi is already true
                                // because the post only starts when it is.
                                Toast.makeText(v.getContext(), anError.getErrorDetail(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }else{
                        callapi=true;
                    }


                }
            });

        }
    }
  //endregion

    @Override
    public int getItemCount() {
        return studentList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position
        // and views are not shared between rows.
        return position;
    }
}
