/*
 * Lists a teacher's homework entries in a RecyclerView, with a single placeholder row when the
 * list is empty. Each row shows the entry's text fields and a thumbnail picked from its attachment
 * path. Tapping the thumbnail either downloads a PDF into external storage and opens it, sends
 * Word files to a web viewer, or starts an image preview. The edit, delete and submissions buttons
 * check connectivity first; delete asks for confirmation, posts to the server and, on a success
 * message, removes the local record and relaunches the list screen. Row holders and the
 * asynchronous callbacks share adapter fields: rootView, path, title, dialog, progressDialog and
 * mydb must be set before the code that reads them runs.
 */
package com.zenmeto.spps.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zenmeto.spps.Homework_List_Teacher;
import com.zenmeto.spps.Homework_Staff_Edit;
import com.zenmeto.spps.Homework_Submited_List_Teacher;
import com.zenmeto.spps.ImagePreview;
import com.zenmeto.spps.R;
import com.zenmeto.spps.internetConnectivity.CheckInternetConnection;
import com.zenmeto.spps.model.Homework_Items;
import com.zenmeto.spps.sessionManager.SessionManager;
import com.zenmeto.spps.sqlLite.DataBaseHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.json.JSONException;
import org.json.JSONObject;

import tourguide.tourguide.TourGuide;

public class Homework_List_Adapter_Teacher extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read from resources when an item row holder is created; strDirectory and openFolder both
     * build paths from it.
     */
    String mainFolderName;
    //PDF downlod declearation
    Animation animation;
    /**
     * Download dialog built by savePDF and dismissed by either download callback.
     */
    Dialog dialog;
    TextView txtCurrentDownload;
    ProgressBar downloadProgressBar;
    /**
     * path is the remote attachment URL and title the local file name; onClick sets both just
     * before savePDF, and downloadFile and openFolder read them later, so a new tap replaces the
     * values a running download will open.
     */
    String path, title;
    /**
     * Folder that receives downloaded PDFs, under the external storage root.
     */
    File strDirectory;
    ProgressDialog progressDialog;
    ImageView homeworkImage;
    //tooltip declaration
    private TourGuide mTourGuideHandler;
    int tooltipCounter = 0;
    private Animation mEnterAnimation, mExitAnimation;
    //declare variable
    String webMethName = "";
    /**
     * Assigned only in the delete click handler, before DeleteHomeWork, so the delete response can
     * remove the local record.
     */
    DataBaseHelper mydb;
    /**
     * Holds the most recently inflated row; the dialogs, toasts and activity launches below all
     * use its context.
     */
    View rootView;
    RecyclerView.ViewHolder viewHolder;

    List<Homework_Items> listItems;
    /**
     * Any other value, including the default type 0, means a normal homework row.
     */
    private static final int VIEW_TYPE_EMPTY = 1;

    public Homework_List_Adapter_Teacher(List<Homework_Items> listItems) {
        this.listItems = listItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This type is returned only while listItems is empty, so at most one placeholder is ever
        // created.
        if (viewType == VIEW_TYPE_EMPTY) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, parent, false);
            return new EmptyViewHolder(rootView);
        } else {
            rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.homework_list_items_t2, parent, false);
            viewHolder = new Homework_List_Adapter_Teacher.ViewHolder(rootView);
        }
        // Folder setup runs only for item rows, because the empty branch has already returned.
        mainFolderName = parent.getResources().getString(R.string.mainFolderName);
        strDirectory = new File(Environment.getExternalStorageDirectory() + mainFolderName + "/Images/Homework/PDF");

        //create a folder
        if (!strDirectory.exists()) {
            // mkdir creates only the last folder level, and runs only when the folder is absent.
            strDirectory.mkdir();
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The placeholder needs no binding; its text is fixed in its constructor.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindListDetails(listItems.get(i));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder shows: 0 items gives count 1 with
        // VIEW_TYPE_EMPTY, 3 items gives 3 rows of the default type.
        if (listItems.size() > 0) {
            return listItems.size();
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (listItems.size() == 0) {
            return VIEW_TYPE_EMPTY;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Placeholder row whose centered message replaces the list when there are no entries.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);

            TextView emptyTextView = (TextView) view.findViewById(R.id.emptyTextView);
            emptyTextView.setGravity(Gravity.CENTER);

            emptyTextView.setText("Homework List Not Available, You Can Filter Std & Div Using Below Sort Buttons.");
        }
    }

    //region Task of Delete Homework
    private void DeleteHomeWork(final String HomeworkId, final String staffId, final String schoolId) {

        // Kept in a field so the async callbacks can dismiss it; not cancelable, so the user waits
        // for the server reply.
        progressDialog = new ProgressDialog(rootView.getContext());
        progressDialog.setMessage("Please Wait. Deleting Homework.");
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // The method name is appended to the base URL from resources and reused as the request
        // tag.
        webMethName = "Homework_Delete";
        //Create JsonObject
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only logged and the request is still sent with whatever fields were
        // added.
        try {
            jsonObject.put("School_id", schoolId);
            jsonObject.put("Staff_Id", staffId);
            jsonObject.put("Homework_Id", HomeworkId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Asynchronous POST; the listener below runs once with either a response or an error.
        AndroidNetworking.post(rootView.getContext().getString(R.string.url) + webMethName)
                .addJSONObjectBody(jsonObject)
                .setTag(webMethName)
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            progressDialog.dismiss();
                            String status = response.getString("responseDetails");
                            // Success is recognised only by this exact message text; any other
                            // responseDetails is just shown as a toast and leaves local data
                            // untouched.
                            if (status.equals("Homework Deleted Successfully.")) {
                                // mydb was set by the delete click handler before this request was
                                // sent.
                                mydb.DeleteteacherHomework(HomeworkId);
                                // listItems is not changed here, so notifyDataSetChanged redraws
                                // the same entries; the relaunched list screen is what loads the
                                // list again.
                                Intent intent = new Intent(rootView.getContext(), Homework_List_Teacher.class);
                                rootView.getContext().startActivity(intent);
                                Toast.makeText(rootView.getContext(), " " + status, Toast.LENGTH_SHORT).show();
                                notifyDataSetChanged();
                            } else {
                                Toast.makeText(rootView.getContext(), " " + status, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception err) {
                            // Reached when responseDetails is missing (JSONException) or when the
                            // local delete or the activity launch throws.
                            progressDialog.dismiss();
                            Toast.makeText(rootView.getContext(), "Exception" + err.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        // Network or server failure; nothing is removed locally.
                        progressDialog.dismiss();
                        Toast.makeText(rootView.getContext(), "Error" + error.getErrorDetail(), Toast.LENGTH_LONG).show();
                    }


                });
    }

    //endregion

    //region Save pdf
    private void savePDF() {
        // Builds and shows the progress dialog before starting the download, because
        // downloadFile's callbacks write to dialog, txtCurrentDownload and downloadProgressBar.
        dialog = new Dialog(rootView.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.download_progress_dialog);
        dialog.setTitle("Download in progress");

        txtCurrentDownload = (TextView) dialog.findViewById(R.id.txtCurrentDownload);
        txtCurrentDownload.setText("Starting download...");
        dialog.show();
        downloadProgressBar = (ProgressBar) dialog.findViewById(R.id.downloadProgressBar);
        downloadProgressBar.setProgress(0);
        downloadProgressBar.setProgressDrawable(this.rootView.getResources().getDrawable(R.drawable.download_progress_color));

        // Requires path and title to be set already; onClick assigns them just before calling
        // savePDF.
        downloadFile();
    }
    //end region
    private void downloadFile() {

        // A fresh client for each download, restricted to HTTP/1.1.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .build();

        // Fetches the URL in path and writes it into strDirectory under the name in title.
        AndroidNetworking.download(path, strDirectory.getPath(), title)
                .setTag("downloadTest")
                .setOkHttpClient(okHttpClient)
                .setPriority(Priority.HIGH)
                .build()
                .setDownloadProgressListener(new DownloadProgressListener() {
                    @Override
                    public void onProgress(long bytesDownloaded, long totalBytes) {
                        // Percent is bytesDownloaded / totalBytes * 100 in float, truncated to
                        // int: 512 of 2048 gives 25.
                        txtCurrentDownload.setText("Downloaded " + bytesDownloaded + "KB / " + totalBytes + "KB (" + ((int) ((float) bytesDownloaded / totalBytes * 100)) + "%)");
                        downloadProgressBar.setProgress((int) ((float) bytesDownloaded / totalBytes * 100));
                        downloadProgressBar.setClickable(false);
                    }
                })
                .startDownload(new DownloadListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onDownloadComplete() {

                        // The dialog is closed before the viewer starts; openFolder rebuilds the
                        // saved file's path from mainFolderName and title.
                        dialog.dismiss();
                        openFolder();
                    }

                    @Override
                    public void onError(ANError anError) {
                        dialog.dismiss();
                        // The error body and error are only logged and shown; any partial file is
                        // left as it is.
                        Log.e("homework_error", String.valueOf(anError.getErrorBody()));
                        Toast.makeText(rootView.getContext(), anError.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Turns both slash kinds into underscores so a title cannot add folder levels: "Unit 3/4"
     * becomes "Unit 3_4"; String.valueOf turns a null title into "null".
     */
    private static String toFileName(String name) {
        return String.valueOf(name).replace('/', '_').replace('\\', '_');
    }

    /**
     * Opens the downloaded PDF through a FileProvider content URI, because a plain file URI cannot
     * be passed to other apps on Android 7 and later.
     */
    public void openFolder() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // Uri.fromFile is used only to get back a path string, which becomes the File handed to
        // the provider.
        Uri pdfPath = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + mainFolderName + "/Images/Homework/" + File.separator + "PDF" + File.separator + this.title));
        File file = new File(pdfPath.getPath());

        // The authority string must match a FileProvider declared by the app, or getUriForFile
        // throws.
        Uri pdfURI = FileProvider.getUriForFile(rootView.getContext(), "com.zenmeto.spps.fileprovider", file);
        // The read grant lets the receiving viewer open the content URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setDataAndType(pdfURI, "application/pdf");

        try {
            rootView.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no PDF app installed, falls back to the web viewer using the remote URL, not
            // the saved copy.
            String googleDocs = "https://docs.google.com/gview?embedded=true&url=" + path;
            Intent docIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(googleDocs));
            rootView.getContext().startActivity(docIntent);
        }
    }

    /**
     * Item row holder; the card, thumbnail and three buttons share one listener, and onClick tells
     * them apart by view id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Replaced on each bind, so onClick acts on the entry shown at the moment of the tap.
         */
        Homework_Items listItems = new Homework_Items();
        public TextView subjectName;
        public TextView standard;
        public TextView division;
        public TextView teacherName;
        public TextView dateOfSubmission;
        public TextView dateOfAdded;
        public TextView homeworkTitle;
        public TextView homework;
        CircleImageView homeworkImage;
        public ImageView Imgv_edit_hw;
        public ImageView Imgv_delete_hw;
        public ImageView Imgv_list_hw;
        public View cardView;


        public ViewHolder(View itemView) {
            super(itemView);
            subjectName = (TextView) itemView.findViewById(R.id.subjectName);
            standard = (TextView) itemView.findViewById(R.id.txt_std);
            division = (TextView) itemView.findViewById(R.id.txt_div);
            teacherName = (TextView) itemView.findViewById(R.id.teacherName);
            dateOfSubmission = (TextView) itemView.findViewById(R.id.dateOfSubmission);
            dateOfAdded = (TextView) itemView.findViewById(R.id.addedDate);
            homeworkTitle = (TextView) itemView.findViewById(R.id.homeworkTitle);
            homework = (TextView) itemView.findViewById(R.id.homework);
            homeworkImage = (CircleImageView) itemView.findViewById(R.id.homeworkImage);
            Imgv_edit_hw = (ImageView) itemView.findViewById(R.id.imgv_edit_hw);
            Imgv_delete_hw = (ImageView) itemView.findViewById(R.id.imgv_delete_hw);
            Imgv_list_hw = (ImageView) itemView.findViewById(R.id.imgv_list_hw);
            this.cardView = itemView;
            this.cardView.setOnClickListener(this);
            homeworkImage.setOnClickListener(this);
            Imgv_edit_hw.setOnClickListener(this);
            Imgv_delete_hw.setOnClickListener(this);
            Imgv_list_hw.setOnClickListener(this);
        }

        public void bindListDetails(final Homework_Items listItems) {
            this.listItems = listItems;
            final ProgressBar imageLoader = (ProgressBar) itemView.findViewById(R.id.loading);
            String filePath = listItems.getFirstImagePath();
            // The type is found by a substring anywhere in the path, checked in the order pdf then
            // doc; "docx" already contains "doc", so "hw/notes.docx" gets the doc icon.
            if (filePath != null && filePath.contains("pdf")) {
                homeworkImage.setImageResource(R.drawable.pdf);
                imageLoader.setVisibility(View.GONE);
            } else if (filePath != null && ((filePath.contains("doc")) || (filePath.contains("docx")))) {
                homeworkImage.setImageResource(R.drawable.doc);
                imageLoader.setVisibility(View.GONE);
            } else {
                // A path made of a single space counts as no attachment, the same as null.
                if (filePath != null && !filePath.equals(" ")) {
                    RequestOptions options = new RequestOptions().error(R.drawable.no_image);

                    // The spinner is hidden on both success and failure; returning false lets
                    // Glide still place the image or the no_image error drawable.
                    Glide.with(homeworkImage.getContext()).asBitmap().load(listItems.getFirstImagePath()).apply(options).listener(new RequestListener<Bitmap>() {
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
                    }).into(homeworkImage);
                } else {
                    homeworkImage.setImageResource(R.drawable.no_image);
                    imageLoader.setVisibility(View.GONE);
                }

            }
            subjectName.setText(listItems.getsubjectName());
            standard.setText(listItems.getstandard());
            division.setText(listItems.getdivision());
            teacherName.setText(listItems.getteacherNames());
            homework.setText(listItems.gethomework());
            homeworkTitle.setText(listItems.gethomeworkTitle());
            dateOfSubmission.setText("Last Submission DateTime : " + listItems.getsubmissionDate());
            dateOfAdded.setText(listItems.getaddedDate());
        }

        @Override
        public void onClick(View view) {
            // Uses the same pdf, doc, then image order as bindListDetails, so the action matches
            // the icon shown.
            if (view.getId() == R.id.homeworkImage) {
                if (listItems.getFirstImagePath() != null && listItems.getFirstImagePath().contains("pdf")) {
                    // These fields must be set before savePDF, since the download and openFolder
                    // read them asynchronously.
                    path = listItems.getFirstImagePath();
                    title = toFileName(listItems.gethomeworkTitle()) + ".pdf";
                    savePDF();
                } else if (listItems.getFirstImagePath() != null && ((listItems.getFirstImagePath().contains("doc")) || (listItems.getFirstImagePath().contains("docx")))) {
                    // Word files are not downloaded; the remote URL is passed straight to the web
                    // viewer.
                    String googleDocs = "http://docs.google.com/gview?embedded=true&url=" + listItems.getFirstImagePath();
                    Intent docIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(googleDocs));
                    view.getContext().startActivity(docIntent);
                } else {
                    Intent intent = new Intent(view.getContext(), ImagePreview.class);
                    // ImagePreview receives the attachment URL and a source marker under these
                    // extra keys.
                    intent.putExtra("hw_attachment", listItems.getFirstImagePath());//add image link
                    intent.putExtra("imFrom", "Homework");
                    view.getContext().startActivity(intent);
                }

            } else if (view.getId() == R.id.imgv_edit_hw) {

                //region Check internet
                CheckInternetConnection checkInternetConnection = CheckInternetConnection.getInstance(view.getContext());
                if (checkInternetConnection.isOnline()) {
                    Intent intent = new Intent(view.getContext(), Homework_Staff_Edit.class);
                    // The edit screen gets the entry's id under the key "sub_homeworj_id".
                    intent.putExtra("sub_homeworj_id", listItems.getListId());
                    view.getContext().startActivity(intent);
                } else {
                    Toast.makeText(view.getContext(), "You are offline.. please check internet connection.", Toast.LENGTH_SHORT).show();
                }
                //endregion

            } else if (view.getId() == R.id.imgv_delete_hw) {
                String staff_id;
                String school_id;

                //region Check internet
                CheckInternetConnection checkInternetConnection = CheckInternetConnection.getInstance(view.getContext());
                if (checkInternetConnection.isOnline()) {
                    // mydb is assigned here so the later server response can delete the local
                    // record.
                    mydb = new DataBaseHelper(view.getContext());
                    SessionManager session = new SessionManager(view.getContext());
                    HashMap<String, String> user = session.getUserDetails();
                    // The session's userId is sent to the server as the staff id.
                    staff_id = user.get("userId");
                    school_id = user.get("schoolId");

                    // Nothing is deleted until YES is pressed.
                    new AlertDialog.Builder(view.getContext())
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("Are you sure you want to delete this homework?")
                            .setTitle("Attempt to delete a homeWork")
                            .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // Delete the homework on the server; its answer removes it from the local database
                                        DeleteHomeWork(listItems.getListId(), staff_id, school_id);
                                    } catch (Exception err) {
                                        // Catches only errors thrown while starting the request;
                                        // server failures arrive in DeleteHomeWork's callbacks.
                                        err.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                // NO only closes the dialog.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                } else {
                    Toast.makeText(view.getContext(), "You are offline.. please check internet connection.", Toast.LENGTH_SHORT).show();
                }
                //endregion
            } else if (view.getId() == R.id.imgv_list_hw) {

                //region Check internet
                CheckInternetConnection checkInternetConnection = CheckInternetConnection.getInstance(view.getContext());
                if (checkInternetConnection.isOnline()) {
                    Intent intent = new Intent(view.getContext(), Homework_Submited_List_Teacher.class);
                    // The submissions screen gets the entry's id under "homework_id".
                    intent.putExtra("homework_id", listItems.getListId());
                    view.getContext().startActivity(intent);
                } else {
                    Toast.makeText(view.getContext(), "You are offline.. please check internet connection.", Toast.LENGTH_SHORT).show();
                }
                //endregion
            }
        }
    }
}
