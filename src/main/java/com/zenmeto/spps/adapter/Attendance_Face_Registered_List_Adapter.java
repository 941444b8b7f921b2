/*
 * Binds face-snapshot items to rows, loading both images with Glide and hiding the registered
 * picture when an item has none. The adapters for the other face lists only add constructors, so
 * any change here changes every face list.
 */
package com.zenmeto.spps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenmeto.spps.R;
import com.zenmeto.spps.model.Attendance_Face_List_Items;

import java.util.List;

/**
 * Rows of face snapshots: the snapshot, the registered picture when the face has one, the face
 * id, the device and the snap time. The other face lists show the same row.
 */
public class Attendance_Face_Registered_List_Adapter extends RecyclerView.Adapter<Attendance_Face_Registered_List_Adapter.ViewHolder> {

    Context con;
    List<Attendance_Face_List_Items> listItems;

    public Attendance_Face_Registered_List_Adapter(Context con, List<Attendance_Face_List_Items> listItems) {
        this.con = con;
        this.listItems = listItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_face_list_items, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Attendance_Face_List_Items item = listItems.get(position);
        holder.tvFaceId.setText(item.getId());
        holder.tvDevice.setText(item.getDeviceId());
        holder.tvSnapTime.setText(item.getSnapTime());
        loadPicture(holder.ivSnap, item.getImagePath());
        // Visibility is set on every bind, not just when hiding, because rows are recycled: a row
        // that showed a picture may be reused for an item without one.
        holder.ivRegPic.setVisibility(item.getPicName() == null ? View.GONE : View.VISIBLE);
        // With a null picName no request is made for the view; it is hidden instead.
        if (item.getPicName() != null) {
            loadPicture(holder.ivRegPic, item.getPicName());
        }
    }

    private void loadPicture(ImageView view, String url) {
        // A failed load shows the no_image drawable; Glide ties the request to the lifecycle of
        // the view's context.
        Glide.with(view.getContext()).load(url).apply(new RequestOptions().error(R.drawable.no_image)).into(view);
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvFaceId, tvDevice, tvSnapTime;
        public ImageView ivSnap, ivRegPic;

        public ViewHolder(View itemView) {
            super(itemView);
            tvFaceId = itemView.findViewById(R.id.tvFaceId);
            tvDevice = itemView.findViewById(R.id.tvDevice);
            tvSnapTime = itemView.findViewById(R.id.tvSnapTime);
            ivSnap = itemView.findViewById(R.id.ivSnap);
            ivRegPic = itemView.findViewById(R.id.ivRegPic);
        }
    }
}
