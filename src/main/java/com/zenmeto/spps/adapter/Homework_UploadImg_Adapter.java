/*
 * Shows the image files picked for a homework upload, one thumbnail per file, decoding each file
 * from disk when its row is bound.
 */
package com.zenmeto.spps.adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeto.spps.R;

import java.io.File;
import java.util.List;

public class Homework_UploadImg_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private View v;
    private RecyclerView.ViewHolder viewHolder;
    /**
     * Held by reference; the caller must notify the adapter after changing the list.
     */
    private final List<File> imgFileList;

    public Homework_UploadImg_Adapter(List<File> imgFileList) {
        this.imgFileList = imgFileList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_upload_images, parent, false);
        viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        ((Homework_UploadImg_Adapter.ViewHolder) holder).bindListDetails(imgFileList.get(position));
    }

    @Override
    public int getItemCount() {
        return imgFileList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView HomeworkImage;

        public ViewHolder(View itemView) {
            super(itemView);
            HomeworkImage = (ImageView) itemView.findViewById(R.id.homeworkImage);
        }

        public void bindListDetails(final File file) {
            // Decodes the file at full size on every bind; decodeFile returns null for unreadable
            // files, which leaves the view blank.
            HomeworkImage.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        }
    }
}
