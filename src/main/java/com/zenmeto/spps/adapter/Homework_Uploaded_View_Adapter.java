/*
 * Shows homework attachments from a list of URL strings as thumbnails: PDFs get a fixed icon, and
 * jpg, jpeg or png URLs are loaded with Glide, falling back to a placeholder on error. Tapping an
 * image opens ImagePreview with its URL. Tapping any other item stores its URL in the shared path
 * field and calls savePDF, which shows a progress dialog and starts downloadFile; on success
 * openFolder hands the saved file to a PDF viewer. The dialog, its progress views and the last
 * inflated view v are adapter fields, so every row shares one download's state and a new tap
 * replaces it.
 */
package com.zenmeto.spps.adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenmeto.spps.ImagePreview;
import com.zenmeto.spps.R;

import java.io.File;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class Homework_Uploaded_View_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private View v;
    private RecyclerView.ViewHolder viewHolder;
    /**
     * Each item is a URL, and its kind is decided only by a substring match on the extension
     * anywhere in the string.
     */
    private List<String> imgFileList;
    /**
     * path holds the URL of the last tapped non-image item, and downloadFile and openFolder's
     * fallback read it. mainFolderName is set only in onCreateViewHolder.
     */
    String path, title, mainFolderName, attachment;
    TextView txtCurrentDownload;
    Dialog dialog;
    ProgressBar downloadProgressBar;


    public Homework_Uploaded_View_Adapter(List<String> imgFileList) {
        this.imgFileList = imgFileList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // v is overwritten each time a holder is created, and its context is what later Glide
        // loads, dialogs, toasts and intents use.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_upload_images, parent, false);
        viewHolder = new ViewHolder(v);
        mainFolderName = parent.getResources().getString(R.string.mainFolderName);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        RequestOptions options = new RequestOptions()
                .error(R.drawable.no_image);

        for (int i = 0; i < imgFileList.size(); i++) {
            attachment = imgFileList.get(position);
            // Because contains is used, a URL like "a.pdf?x=1" still counts as a PDF. A URL
            // matching none of the extensions leaves the image the recycled view last showed.
            if (attachment.contains(".pdf")) //to check image is PDF

            {
                viewHolder.HomeworkImage.setImageResource(R.drawable.pdf);
            } else if (attachment.contains(".jpeg") || attachment.contains(".jpg") || attachment.contains(".png"))  //to check this is a image(jpg, jpeg or png)
            {
                Glide.with(v.getContext())
                        .asBitmap()
                        .load(attachment)
                        .apply(options)
                        .into(viewHolder.HomeworkImage);

            }
        }

        // position is captured at bind time. Only image extensions go to the preview; every other
        // URL, not just ".pdf" ones, is downloaded as a PDF.
        viewHolder.HomeworkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (imgFileList.get(position).contains(".jpeg")|| imgFileList.get(position).contains(".jpg")||imgFileList.get(position).contains(".png"))
                {
                    Intent intent = new Intent(v.getContext(), ImagePreview.class);
                    intent.putExtra("hw_attachment", imgFileList.get(position));
                    intent.putExtra("imFrom", "Homework");
                    v.getContext().startActivity(intent);
                } else {
                    // path must be set before savePDF, because downloadFile reads it when it
                    // starts the request.
                    path = imgFileList.get(position);
                    title = imgFileList.get(position) + "pdf";
                    savePDF();

                }
            }
        });

    }

    /**
     * The dialog's content view must be set before findViewById, and downloadFile comes last so
     * its listeners find txtCurrentDownload and downloadProgressBar already assigned.
     */
    private void savePDF() {

        dialog = new Dialog(v.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.download_progress_dialog);
        dialog.setTitle("Download in progress");

        txtCurrentDownload = dialog.findViewById(R.id.txtCurrentDownload);
        txtCurrentDownload.setText("Starting download...");

        dialog.show();

        downloadProgressBar = dialog.findViewById(R.id.downloadProgressBar);
        downloadProgressBar.setProgress(0);
        downloadProgressBar.setProgressDrawable(v.getResources().getDrawable(R.drawable.download_progress_color));


        downloadFile();
    }


    private void downloadFile() {

        // The client is limited to HTTP/1.1 for this request only.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .build();

        // The target name is always latestHomework.pdf in the same folder, so each download
        // overwrites the previous one.
        AndroidNetworking.download(path, Environment.getExternalStorageDirectory() + mainFolderName + "/Images/Homework/PDF", "latestHomework.pdf")
                .setTag("downloadTest")
                .setOkHttpClient(okHttpClient)
                .setPriority(Priority.HIGH)
                .build()
                .setDownloadProgressListener(new DownloadProgressListener() {
                    @Override
                    public void onProgress(long bytesDownloaded, long totalBytes) {

                        // The cast to float avoids integer division: 512000 of 1024000 bytes gives
                        // 0.5 × 100 = 50, where long division would give 0.
                        int progress = (int) ((float) bytesDownloaded / totalBytes * 100);
                        txtCurrentDownload.setText("Downloaded " + bytesDownloaded + "KB" + " / " + totalBytes + "KB" + " (" + progress + "%)");
                        downloadProgressBar.setProgress(progress);
                        downloadProgressBar.setClickable(false);
                    }
                })
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // The dialog is closed before openFolder, which builds the path to the
                        // same file that was just written.
                        dialog.dismiss();
                        openFolder();
                    }

                    @Override
                    public void onError(ANError anError) {

                        dialog.dismiss();
                        // The toast shows the fixed text followed by the numeric error code from
                        // the failed request.
                        Toast.makeText(v.getContext(), "homework_error" + anError.getErrorCode(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    public void openFolder() {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file URI is only used to get a local path for the File that downloadFile wrote; it
        // is logged below.
        Uri uri = Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                mainFolderName + "/Images/Homework/" + File.separator + "PDF" + File.separator + "latestHomework.pdf");

        File file = new File(uri.getPath());

        // The authority must match the FileProvider declared for the app. The resulting content
        // URI, together with FLAG_GRANT_READ_URI_PERMISSION, lets the viewer app read the file.
        Uri photoURI = FileProvider.getUriForFile(v.getContext(),
                "com.zenmeto.spps.fileprovider",
                file);


        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(photoURI, "application/pdf");
        Log.i("opening", "" + uri);

        try {
            v.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String urlString = "https://docs.google.com/gview?embedded=true&url=" + path;
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
            v.getContext().startActivity(i);
        }
    }


    @Override
    public int getItemCount() {

        if (imgFileList.size() > 0)
            return imgFileList.size();
        else
            return 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView HomeworkImage;

        public ViewHolder(View itemView) {
            super(itemView);
            HomeworkImage = itemView.findViewById(R.id.homeworkImage);
        }
    }
}
