/*
 * Fills a RecyclerView with homework entries for parents. It shows either one placeholder row when
 * the list is empty, or one card per item with subject, teacher, dates, text and a thumbnail for
 * the first attachment. Clicks on a card route by view id. A PDF attachment is downloaded to a
 * local folder behind a progress dialog and then handed to a PDF viewer. A DOC attachment and the
 * view and upload buttons open other screens, and any other attachment opens an image preview. The
 * download passes its state through adapter fields rather than parameters: onCreateViewHolder sets
 * the folder and parentView, onClick sets path and title, savePDF builds the dialog, and
 * downloadFile's listeners and openFolder read them all back, so the fields hold the state of one
 * download at a time.
 */
package com.zenmeto.spps.adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zenmeto.spps.Homework_View_Edit_Upload;
import com.zenmeto.spps.ImagePreview;
import com.zenmeto.spps.R;
import com.zenmeto.spps.model.Homework_Items;

import java.io.File;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class Homework_List_Adapter_Parents extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's data. It is shadowed inside ViewHolder by a field of the same name that holds
     * only the bound item.
     */
    List<Homework_Items> listItems;
    /**
     * Any other view type differs from this because getItemViewType falls back to the base value 0
     * for data rows.
     */
    private static final int VIEW_TYPE_EMPTY = 1;
    RecyclerView.ViewHolder viewHolder;
    File strDirectory;
    /**
     * Overwritten by every row inflated, empty or not. savePDF, downloadFile and openFolder use it
     * only as a source of Context and Resources.
     */
    View parentView;
    String mainFolderName;
    Dialog dialog;
    ProgressBar downloadProgressBar;
    TextView txtCurrentDownload;
    /**
     * File name for the download, set in onClick before savePDF runs and reused by openFolder to
     * locate the saved file.
     */
    String title;
    /**
     * Remote attachment URL, set together with title. It is the download source and the fallback
     * viewer's target.
     */
    String path;

    public Homework_List_Adapter_Parents(List<Homework_Items> listItems) {
        this.listItems = listItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The empty layout only arrives when getItemViewType reports an empty list, so this branch
        // never builds a data row.
        if (viewType == VIEW_TYPE_EMPTY) {
            parentView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.empty_layout, parent, false);
            return new EmptyViewHolder(parentView);

        } else {
            parentView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.homework_list_items_p, parent, false);
            viewHolder = new ViewHolder(parentView);

            // The download folder is resolved here rather than in the constructor because the
            // string resource needs a parent's Resources. Therefore strDirectory exists only after
            // at least one data row has been created.
            mainFolderName = parent.getResources().getString(R.string.mainFolderName);
            strDirectory = new File(Environment.getExternalStorageDirectory() + mainFolderName + "/Images/Homework/" +
                    "PDF");
            if (!strDirectory.exists()) {
                strDirectory.mkdir();
            }
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty row is fully set up in its constructor, so only data rows need binding.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindListDetails(listItems.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so that RecyclerView asks for a row and the
        // placeholder is shown. For example, 0 items gives count 1 and view type 1, while 3 items
        // gives count 3 and view type 0.
        if (listItems.size() > 0) {
            return listItems.size();
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (listItems.size() == 0) {
            // Item count is zero, show empty view
            return VIEW_TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView teacherName, subjectName, dateOfSubmission, dateOfAdded, homework, homeworkTitle;
        /**
         * Holds the item last bound to this row, so onClick acts on what is currently displayed.
         * The initial empty object is only read if a click arrives before any bind.
         */
        Homework_Items listItems = new Homework_Items();
        public ImageView homeworkImage;
        public ImageView View_homework, Upload_homework;
        public View cardView;

        public ViewHolder(View v) {
            super(v);
            subjectName = (TextView) v.findViewById(R.id.subjectName);
            teacherName = (TextView) v.findViewById(R.id.teacherName);
            dateOfSubmission = (TextView) v.findViewById(R.id.dateOfSubmission);
            dateOfAdded = (TextView) v.findViewById(R.id.addedDate);
            homeworkTitle = (TextView) v.findViewById(R.id.homeworkTitle);
            homework = (TextView) v.findViewById(R.id.homework);
            homeworkImage = (ImageView) v.findViewById(R.id.homeworkImage);
            View_homework = (ImageView) v.findViewById(R.id.imgv_view);
            Upload_homework = (ImageView) v.findViewById(R.id.imgv_upload);
            cardView = v;

            // All four listeners share onClick. A click whose view id matches none of its three
            // branches does nothing.
            cardView.setOnClickListener(this);
            homeworkImage.setOnClickListener(this);
            View_homework.setOnClickListener(this);
            Upload_homework.setOnClickListener(this);
        }


        public void bindListDetails(Homework_Items listData_Adapter) {

            listItems = listData_Adapter;
            // The spinner lives in the row layout. Each branch below hides it, either at once for
            // fixed icons or from Glide's callbacks once loading ends.
            final ProgressBar imageLoader = (ProgressBar) itemView.findViewById(R.id.loading);

            String firstImage = listData_Adapter.getFirstImagePath();

            // Matching is a substring test on the whole path, so a path with "pdf" anywhere takes
            // the PDF branch. Because "docx" contains "doc", the "doc" test alone decides the
            // second branch. A null path skips both and shows no_image.
            if (firstImage != null && firstImage.contains("pdf")) {
                homeworkImage.setImageResource(R.drawable.pdf);
                imageLoader.setVisibility(View.GONE);
            } else if (firstImage != null && (firstImage.contains("doc") || firstImage.contains("docx"))) {
                homeworkImage.setImageResource(R.drawable.doc);
                imageLoader.setVisibility(View.GONE);
            } else if (firstImage == null || firstImage.equals("")) {
                homeworkImage.setImageResource(R.drawable.no_image);
                imageLoader.setVisibility(View.GONE);
            } else {
                RequestOptions requestOptions = new RequestOptions()
                        .error(R.drawable.no_image);
                // Both listener callbacks return false, so Glide still applies the error drawable
                // or the bitmap itself; the listener only hides the spinner.
                Glide.with(homeworkImage.getContext())
                        .asBitmap()
                        .load(listData_Adapter.getFirstImagePath())
                        .apply(requestOptions)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                imageLoader.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                imageLoader.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(homeworkImage);
            }

            subjectName.setText(listData_Adapter.getsubjectName());
            teacherName.setText(listData_Adapter.getteacherNames());
            homework.setText(listData_Adapter.gethomework());
            homeworkTitle.setText(listData_Adapter.gethomeworkTitle());

            String dateOfSubmissions = listData_Adapter.getsubmissionDate();


            // View takes priority over upload. If both flags are "true", only the view button
            // shows. If neither is "true", both buttons are hidden. The test ignores case, so
            // "TRUE" counts.
            if (listData_Adapter.getView_Homework().equalsIgnoreCase("true")) {
                View_homework.setVisibility(View.VISIBLE);
                Upload_homework.setVisibility(View.GONE);
                View_homework.setImageResource(R.drawable.fl_view2);
            } else if (listData_Adapter.getSubmission_Status().equalsIgnoreCase("true")) {
                Upload_homework.setImageResource(R.drawable.fl_upload);
                Upload_homework.setVisibility(View.VISIBLE);
                View_homework.setVisibility(View.GONE);
            } else {
                View_homework.setVisibility(View.GONE);
                Upload_homework.setVisibility(View.GONE);
            }

            dateOfSubmission.setText("Submission DateTime " + dateOfSubmissions);
            dateOfAdded.setText(listData_Adapter.getaddedDate());
        }


        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.homeworkImage) {
                // Uses the same substring tests as bindListDetails, so a click opens the
                // attachment in the way its thumbnail icon indicated.
                if (listItems.getFirstImagePath() != null && listItems.getFirstImagePath().contains("pdf")) {
                    path = listItems.getFirstImagePath();
                    // Swapping the separator keeps the title from naming subfolders. For example,
                    // "Ch 3/4" becomes "Ch 3_4.pdf" on a system that uses "/".
                    title = (listItems.gethomeworkTitle() + ".pdf").replace(File.separatorChar, '_');
                    savePDF();

                } else if (listItems.getFirstImagePath() != null && (listItems.getFirstImagePath().contains("doc") || listItems.getFirstImagePath().contains("docx"))) {
                    // DOC files are not downloaded. The remote URL is wrapped in an online
                    // document viewer address and opened with ACTION_VIEW.
                    String url = "http://docs.google.com/gview?embedded=true&url=" + listItems.getFirstImagePath();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    v.getContext().startActivity(intent);
                } else {
                    // Any other non-null path, and also a null one, goes to the image preview
                    // screen, tagged as coming from Homework.
                    Intent intent = new Intent(v.getContext(), ImagePreview.class);
                    intent.putExtra("hw_attachment", listItems.getFirstImagePath());
                    intent.putExtra("imFrom", "Homework");
                    v.getContext().startActivity(intent);
                }
            } else if (v.getId() == R.id.imgv_view) {
                // The view and upload buttons open the same screen. Only the "whichLayout" extra
                // and the item's id tell it which mode to show.
                Intent intent = new Intent(v.getContext(), Homework_View_Edit_Upload.class);
                intent.putExtra("whichLayout", "hwView");
                intent.putExtra("homework_id", listItems.getListId());
                v.getContext().startActivity(intent);
            } else if (v.getId() == R.id.imgv_upload) {
                Intent intent = new Intent(v.getContext(), Homework_View_Edit_Upload.class);
                intent.putExtra("whichLayout", "hwUpload");
                intent.putExtra("homework_id", listItems.getListId());
                v.getContext().startActivity(intent);
            }
        }
    }

    /**
     * Must run after path and title are set. The dialog and its widgets are stored in fields so
     * the download listeners in downloadFile can update and dismiss them.
     */
    private void savePDF() {
        dialog = new Dialog(parentView.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.download_progress_dialog);
        dialog.setTitle("Download in progress");

        TextView txtCurrentDownload = (TextView) dialog.findViewById(R.id.txtCurrentDownload);
        // The local variable shadows the field, so it is copied across explicitly; otherwise
        // onProgress would find the field still unset.
        this.txtCurrentDownload = txtCurrentDownload;
        txtCurrentDownload.setText("Starting download...");

        // The dialog is shown before the download starts so that early progress callbacks have a
        // visible bar to update.
        dialog.show();
        downloadProgressBar = (ProgressBar) dialog.findViewById(R.id.downloadProgressBar);
        downloadProgressBar.setProgress(0);
        downloadProgressBar.setProgressDrawable(parentView.getResources().getDrawable(R.drawable.download_progress_color));
        downloadFile();
    }

    private void downloadFile() {
        // This builds a client that speaks only HTTP/1.1 for this single download, instead of
        // using the library's default client.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .build();
        // Saves to strDirectory under the sanitized title, which is the same folder and name that
        // openFolder later rebuilds.
        AndroidNetworking.download(path, strDirectory.getPath(), title)
                .setTag("downloadTest")
                .setOkHttpClient(okHttpClient)
                .setPriority(Priority.HIGH)
                .build()
                .setDownloadProgressListener(new DownloadProgressListener() {
                    @Override
                    public void onProgress(long bytesDownloaded, long totalBytes) {

                        // The percentage is a float ratio scaled to 0–100 and then truncated by
                        // the int cast. For example, 512 of 2048 gives 25, and 1000 of 3000 gives
                        // 33.
                        txtCurrentDownload.setText("Downloaded " + bytesDownloaded + "KB / " + totalBytes + "KB ("
                                + (int) (bytesDownloaded / (float) totalBytes * 100) + "%)");
                        downloadProgressBar.setProgress((int) (bytesDownloaded / (float) totalBytes * 100));
                        downloadProgressBar.setClickable(false);
                    }


                })


                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // The dialog is dismissed before the viewer opens so it does not stay over
                        // the app when the user returns.
                        dialog.dismiss();
                        openFolder();
                    }

                    @Override
                    public void onError(ANError error) {
                        // On failure nothing is opened. The user sees only a short toast carrying
                        // the library's error code, and the detail goes to the log.
                        dialog.dismiss();
                        Log.e("homework_error", error.getErrorDetail());
                        Toast.makeText(parentView.getContext(), "homework_error" + error.getErrorCode(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Placeholder row used only when the list is empty. Its text and centring are fixed here,
     * which is why onBindViewHolder skips it.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View v) {
            super(v);
            TextView emptyTextView = (TextView) v.findViewById(R.id.emptyTextView);
            emptyTextView.setGravity(Gravity.CENTER);
            emptyTextView.setText("Homework List Not Available.");
        }
    }


    /*  Open PDF file from folder using Intent     */
    public void openFolder() {

        // This rebuilds the saved file's location from mainFolderName and title rather than
        // keeping the path the downloader used.
        Intent target = new Intent(Intent.ACTION_VIEW);

        Uri URI = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + mainFolderName +
                "/Images/Homework/"+ File.separator +"PDF" + File.separator + title));
        File file = new File(URI.getPath());
        // Exposes the local file through the app's FileProvider authority, and the grant flag
        // below lets the receiving app read it.
        Uri uri = FileProvider.getUriForFile(parentView.getContext(), "com.zenmeto.spps.fileprovider", file);
        target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        target.setDataAndType(uri, "application/pdf");
        Log.i("opening", "" + URI);

        // If no installed app handles "application/pdf", the remote copy is opened in the online
        // document viewer instead, so the downloaded file is not used.
        try {
            parentView.getContext().startActivity(target);
        } catch (ActivityNotFoundException e) {
            // No PDF viewer installed, fall back to the online document viewer
            String url = "https://docs.google.com/gview?embedded=true&url=" + path;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            parentView.getContext().startActivity(intent);
        }

    }
}
