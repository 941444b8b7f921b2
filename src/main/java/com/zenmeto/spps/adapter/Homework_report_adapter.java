/*
 * Lists each student's homework report for a teacher. A row shows the student's id, roll number,
 * name, submission status, a photo loaded with Glide and an action icon. When the list is empty,
 * getItemCount reports one row and getItemViewType marks it VIEW_TYPE_EMPTY, so onCreateViewHolder
 * inflates a message layout and onBindViewHolder skips it. Tapping the icon on a row whose status
 * is "Done", in any case, opens Homework_View_Edit_Upload with the homework and student ids; other
 * rows ignore the tap.
 */
package com.zenmeto.spps.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenmeto.spps.Homework_View_Edit_Upload;
import com.zenmeto.spps.R;
import com.zenmeto.spps.model.Homework_report;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class Homework_report_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    View v;
    RecyclerView.ViewHolder viewHolder;
    List<Homework_report> listItems;

    /**
     * Non-empty positions get super's default type 0, which differs from 1 and selects the normal
     * report row.
     */
    private static final int VIEW_TYPE_EMPTY = 1;

    public Homework_report_adapter(List<Homework_report> listItems) {
        this.listItems = listItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // EmptyViewHolder is not a ViewHolder, so the instanceof check in onBindViewHolder skips
        // it and listItems.get is never called on an empty list.
        if (viewType == VIEW_TYPE_EMPTY) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, parent, false);
            return new EmptyViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_report, parent, false);
            viewHolder = new ViewHolder(v);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindListDetails(listItems.get(i));
        }
    }

    @Override
    public int getItemCount() {
        // One row is kept for the empty view when the list is empty
        if (listItems.size() > 0)
            return listItems.size();
        else
            return 1;
    }

    @Override
    public int getItemViewType(int position) {

        if (listItems.size() == 0) {
            // Empty list: show the empty view
            return VIEW_TYPE_EMPTY;
        }
        // Returns the default type 0 for every position of a non-empty list.
        return super.getItemViewType(position);
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
            TextView emptyTextView = itemView.findViewById(R.id.emptyTextView);
            emptyTextView.setText("Homework List Not Available.");
            emptyTextView.setTextColor(itemView.getResources().getColor(R.color.colorwhite));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView Txt_student_id, Txt_rollno,Txt_name, Txt_status;
        public CircleImageView circleImageView;
        public ImageView Img_action;
        /**
         * Starts as an empty report and is replaced on each bind. onClick reads it, so a recycled
         * holder acts on the item it currently shows.
         */
        Homework_report listItems = new Homework_report();

        public ViewHolder(View view) {
            super(view);

            circleImageView = view.findViewById(R.id.circulerImageview);
            Txt_student_id = view.findViewById(R.id.txt_student_id);
            Txt_rollno = view.findViewById(R.id.txt_rollno);
            Txt_name = view.findViewById(R.id.txt_name);
            Txt_status = view.findViewById(R.id.txt_status);
            Img_action = view.findViewById(R.id.imgv_actions);
            Img_action.setOnClickListener(this);
        }


        public void bindListDetails(Homework_report listData) {

            listItems = listData;
            Txt_student_id.setText("Student Id : " + listData.getStudent_ID());
            Txt_rollno.setText("Roll No : " + listData.getRoll_No());
            Txt_name.setText("Name : " + listData.getStudentName());


            // Only a status equal to "Done", ignoring case, shows Submitted; any other value, such
            // as "Pending", shows Incomplete.
            if (listData.getStatus().equalsIgnoreCase("Done")) {
                Txt_status.setText("Status : Submitted");

            } else {
                Txt_status.setText("Status : Incomplete");
            }

            RequestOptions options = new RequestOptions()
                    .error(R.drawable.user_logo);

            // The Glide context comes from the adapter's last inflated view v, not from this row's
            // own view.
            Glide.with(v.getContext())
                    .asBitmap()
                    .load(listData.getStudent_Image())
                    .apply(options)
                    .into(circleImageView);

            // Done rows get the view icon and others the remove icon, but onClick responds only
            // for Done rows.
            if (listData.getStatus().equalsIgnoreCase("Done")) {
                Img_action.setBackgroundResource(R.drawable.fl_view2);
            } else {
                Img_action.setBackgroundResource(R.drawable.fl_remove);
            }
        }


        @Override
        public void onClick(View view) {

            // The listener is registered only on Img_action, yet the id is still checked before
            // acting.
            if (view.getId() == R.id.imgv_actions) {
                if (listItems.getStatus().equalsIgnoreCase("Done")) {

                    Log.d("hwViewTeacher", listItems.getStud_HomeworkID() + " - " + listItems.getStudent_ID());

                    // The layout mode, homework id and student id are passed under these extra
                    // keys, and the opened activity must read the same keys.
                    Intent intent = new Intent(view.getContext(), Homework_View_Edit_Upload.class);
                    intent.putExtra("whichLayout", "hwViewTeacher");
                    intent.putExtra("homework_id", listItems.getHomework_ID());
                    intent.putExtra("student_id", listItems.getStudent_ID());
                    view.getContext().startActivity(intent);
                }
            }

        }
    }
}
