/*
 * Lets a staff member edit one existing homework. It loads the homework's details from the server,
 * shows them for editing, lets the user attach one replacement file, and posts the changes back.
 * onCreate reads the staff and school ids from the session and the homework id from the launching
 * intent. getHomework_DetailsFor_Edit then fills the views and records the current attachment URL
 * in imageEdit. A new attachment arrives either through the Image helper's callback
 * onRecyclerImageSet or through the file picker result in onActivityResult. Both leave Base64 text
 * in firstImagePath and a type in attachType, which SubmitEdit sends with the edited title and
 * description.
 */
package com.zenmeto.spps;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.zenmeto.spps.imageModule.Image;
import com.zenmeto.spps.sessionManager.SessionManager;
import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.vincent.filepicker.filter.entity.NormalFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the Image listener so the picture helper created in onClick can hand back a chosen
 * bitmap and its encoded form.
 */
public class Homework_Staff_Edit extends BaseActivity implements View.OnClickListener, Image.OnRecyclerSetImageListener {

    String Std = "";
    String Div = "";
    String Sub_date = "";
    String Subject = "";
    String Hw_title = "";
    String Hw_Desc = "";
    String Hw_id = "";
    TextView hw_standard;
    TextView hw_division;
    TextView hw_subject;
    TextView hw_submissiondate;
    EditText edtHomeworkTitle;
    EditText edt_hw_description;
    Button BtnUpdateHomework;
    ProgressDialog progressDialogBox;
    ImageView firstImage;
    LinearLayout imageViewLinearLayout;
    Image image;
    String filepath;
    FloatingActionButton addDoc, addImg, addPdf;
    FloatingActionsMenu addDocs;
    TextView tvHwFilePath;
    /**
     * Extension of the last document encoded, without the dot; it is written only by
     * encodeFileToBase64Binary and sent with every update.
     */
    String extension = "";
    /**
     * Which picker was opened last: "img", "pdf" or "doc". onActivityResult uses it to route the
     * result.
     */
    String docType = "";
    /** The type of the file held in firstImagePath, sent as AttachParam; a cancelled picker leaves it. */
    String attachType = "";
    String id = "";
    /**
     * URL of the attachment stored on the server, as returned by the details request; tapping the
     * preview opens this, not a newly picked file.
     */
    String imageEdit = "";
    String staffId = "";
    String schoolId = "";
    /**
     * Base64 text of the newly chosen attachment; it stays empty until a pick succeeds and is sent
     * as is under the Image key of the update.
     */
    String firstImagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework__staff__edit);

        ActivityInfo ai = null;
        try {
            ai = this.getPackageManager().getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The screen title is the activity's label from the manifest, shown in the header view
        // inherited from BaseActivity.
        String title = ai.loadLabel(this.getPackageManager()).toString();
        txtActivityName.setText(title);
        SessionManager session = new SessionManager(this);
        HashMap<String, String> user = session.getUserDetails();
        // Both ids are read once here and go into every request body this screen sends.
        staffId = user.get("userId");
        schoolId = user.get("schoolId");

        // Views must be bound before the details request starts, because its callback writes into
        // them.
        FindViews();

        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent.
            Hw_id = intent.getStringExtra("sub_homeworj_id");
            if (Hw_id != "") {
                getHomework_DetailsFor_Edit();
            }
        }

        // Set after FindViews, this listener replaces the activity-wide one registered there for
        // the same button, so the title and description are validated here before SubmitEdit.
        BtnUpdateHomework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = edtHomeworkTitle.getText().toString().trim();
                String desc = edt_hw_description.getText().toString().trim();
                // Both values are trimmed first, so a title made only of spaces counts as empty.
                if (title.equals("") || title.isEmpty()) {
                    Toast.makeText(Homework_Staff_Edit.this, "Please Enter Homework Title.", Toast.LENGTH_LONG).show();
                } else if (desc.equals("") || desc.isEmpty()) {
                    Toast.makeText(Homework_Staff_Edit.this, "Please Enter Homework Description.", Toast.LENGTH_LONG).show();
                } else {
                    SubmitEdit(title, desc);
                }
            }
        });
    }

    /**
     * Fetches the homework by school, staff and homework id and fills the form; the user cannot
     * dismiss the dialog, which closes only when a callback runs.
     */
    private void getHomework_DetailsFor_Edit() {
        progressDialogBox = new ProgressDialog(this);
        progressDialogBox.setMessage("Please Wait.Homework Is Adding.");
        progressDialogBox.show();
        progressDialogBox.setCancelable(false);
        progressDialogBox.setCanceledOnTouchOutside(false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("School_Id", schoolId);
            jsonObject.put("Staff_Id", staffId);
            jsonObject.put("Homework_Id", Hw_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidNetworking.post(getString(R.string.url) + "Homework_Details")
                .addJSONObjectBody(jsonObject)
                .setTag("Homework_Details")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            progressDialogBox.dismiss();
                            imageViewLinearLayout.setVisibility(View.VISIBLE);
                            // org.json getString turns an object value into its JSON text, so the
                            // same key can first be matched against the no-data message and then
                            // read as an object.
                            String details = response.getString("responseDetails");
                            if (details.equals("No Data found")) {
                                Toast.makeText(Homework_Staff_Edit.this, " " + details, Toast.LENGTH_SHORT).show();
                            } else {
                                JSONObject homeworkDetails = response.getJSONObject("responseDetails");
                                id = homeworkDetails.getString("id");
                                // The 'T' between the date and time parts of the server value
                                // becomes a space for display.
                                String H_submission_date = homeworkDetails.getString("Submission_Datetime").replace("T", " ");
                                hw_submissiondate.setText(H_submission_date);
                                hw_standard.setText(homeworkDetails.getString("Standard_Name"));
                                hw_division.setText(homeworkDetails.getString("Division_Name"));
                                hw_subject.setText(homeworkDetails.getString("Subject_Name"));
                                edtHomeworkTitle.setText(homeworkDetails.getString("Homework_Title"));
                                edt_hw_description.setText(homeworkDetails.getString("Homework_Description"));
                                // Kept for the preview tap in onClick as well as for choosing the
                                // thumbnail below.
                                imageEdit = homeworkDetails.getString("homeworkImage");
                                // If loading fails, Glide shows the user logo instead.
                                RequestOptions requestOptions = new RequestOptions().error(R.drawable.user_logo);
                                // Matching uses contains on the whole URL, with image suffixes
                                // checked first, then .pdf, then .doc. A name ending .docx also
                                // matches .doc and gets the doc icon, and a URL matching none
                                // leaves the image view unchanged.
                                if (imageEdit.contains(".jpeg") || imageEdit.contains(".jpg") || imageEdit.contains(".png")) {
                                    Glide.with(Homework_Staff_Edit.this)
                                            .asBitmap()
                                            .load(imageEdit)
                                            .apply(requestOptions)
                                            .into(firstImage);
                                } else {
                                    if (imageEdit.contains(".pdf")) {
                                        Glide.with(Homework_Staff_Edit.this)
                                                .asBitmap()
                                                .load(R.drawable.pdf)
                                                .apply(requestOptions)
                                                .into(firstImage);
                                    } else if (imageEdit.contains(".doc")) {
                                        Glide.with(Homework_Staff_Edit.this)
                                                .asBitmap()
                                                .load(R.drawable.doc)
                                                .apply(requestOptions)
                                                .into(firstImage);
                                    }
                                }

                            }
                        } catch (Exception ex) {
                            // Any parse failure, such as a missing key, ends here with the message
                            // shown; fields set before the failure stay filled.
                            progressDialogBox.dismiss();
                            Toast.makeText(Homework_Staff_Edit.this, "Exception" + ex.getMessage(), Toast.LENGTH_LONG).show();

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialogBox.dismiss();
                        Toast.makeText(Homework_Staff_Edit.this, "Error" + error.getErrorBody(), Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Shared handler for the update button, the three floating picker actions and the attachment
     * preview, told apart by view id.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnUpdateHomework) {
            String title = edtHomeworkTitle.getText().toString().trim();
            String desc = edt_hw_description.getText().toString().trim();
            if (title.equals("") || title.isEmpty()) {
                Toast.makeText(Homework_Staff_Edit.this, "Please Enter Homework Title.", Toast.LENGTH_LONG).show();
            } else if (desc.equals("") || desc.isEmpty()) {
                Toast.makeText(Homework_Staff_Edit.this, "Please Enter Homework Description.", Toast.LENGTH_LONG).show();
            } else {
                SubmitEdit(title, desc);
            }
        } else if (view.getId() == R.id.action_doc) {
            docType = "doc";
            Intent intent = new Intent(this, NormalFilePickActivity.class);
            // The file picker is limited to one file with the given suffixes; request code 1024 is
            // the one onActivityResult checks for document results.
            intent.putExtra("MaxNumber", 1);
            intent.putExtra("Suffix", new String[]{"doc", "docx"});
            startActivityForResult(intent, 1024);
        } else if (view.getId() == R.id.action_pdf) {
            docType = "pdf";
            Intent intent = new Intent(this, NormalFilePickActivity.class);
            intent.putExtra("MaxNumber", 1);
            intent.putExtra("Suffix", new String[]{"pdf"});
            startActivityForResult(intent, 1024);
        } else if (view.getId() == R.id.action_img) {
            docType = "img";
            // A new helper is made on each tap, with this activity as its listener, and kept in
            // the field so activity and permission results can be forwarded to it.
            image = new Image(Homework_Staff_Edit.this, "HomeWorkEdit", Homework_Staff_Edit.this);
            image.getImage();
        } else if (view.getId() == R.id.firstHomeWorkImage) {
            // The branch follows the server attachment in imageEdit: image URLs open ImagePreview,
            // .pdf opens a Drive viewer URL, and anything else, including an empty value, goes to
            // the gview URL.
            if (imageEdit.contains(".jpeg") || imageEdit.contains(".jpg") || imageEdit.contains(".png")) {
                Intent i = new Intent(this,ImagePreview.class);
                i.putExtra("imFrom","Homework");
                i.putExtra("hw_attachment",imageEdit);
                startActivity(i);

            }
            else if(imageEdit.contains(".pdf"))
            {

                String url = String.format(Locale.ENGLISH, "https://drive.google.com/viewerng/viewer?embedded=true&url=%s", imageEdit);
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // CLEAR_TASK only takes effect together with NEW_TASK; the viewer starts in a task
                // that is emptied first.
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(in);
            }
            else {
                String url = "http://docs.google.com/gview?embedded=true&url=" + imageEdit;
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(in);
            }
        }
    }

    /**
     * Posts the edited title and description with the attachment fields; when nothing new was
     * picked, Image and AttachParam go as empty strings.
     */
    private void SubmitEdit(String title, String des) {
        progressDialogBox = new ProgressDialog(this);
        progressDialogBox.setMessage("Please Wait. Homework Is Updating.");
        progressDialogBox.show();
        progressDialogBox.setCancelable(false);
        progressDialogBox.setCanceledOnTouchOutside(false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("School_Id", schoolId);
            jsonObject.put("Staff_Id", staffId);
            jsonObject.put("Homework_Id", Hw_id);
            jsonObject.put("Homework_Title", title);
            jsonObject.put("Homework_Description", des);
            jsonObject.put("Image", firstImagePath);
            jsonObject.put("AttachParam", attachType);
            jsonObject.put("extension", extension);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(getString(R.string.url) + "Homework_Edit")
                .addJSONObjectBody(jsonObject)
                .setTag("Homework_Edit")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            progressDialogBox.dismiss();
                            String details = response.getString("responseDetails");
                            // Success is recognised only by this exact message text; on it the
                            // teacher's homework list is opened, while this screen stays on the
                            // back stack.
                            if (details.equals("Homework Updated Successfully.")) {
                                Intent intent = new Intent(Homework_Staff_Edit.this, Homework_List_Teacher.class);
                                startActivity(intent);
                                Toast.makeText(Homework_Staff_Edit.this, " " + details, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(Homework_Staff_Edit.this, " " + details, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            progressDialogBox.dismiss();
                            Toast.makeText(Homework_Staff_Edit.this, "Exception" + ex.getMessage(), Toast.LENGTH_LONG).show();

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialogBox.dismiss();
                        Toast.makeText(Homework_Staff_Edit.this, "Error" + error.getErrorBody(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Binds every view and hides the attachment row and file path label until there is something
     * to show in them.
     */
    private void FindViews() {
        hw_submissiondate = findViewById(R.id.hw_submissiondate);
        hw_standard = findViewById(R.id.hw_standard);
        hw_division = findViewById(R.id.hw_division);
        hw_subject = findViewById(R.id.hw_subject);
        edtHomeworkTitle = findViewById(R.id.edtHomeworkTitle);
        edt_hw_description = findViewById(R.id.edt_hw_description);
        BtnUpdateHomework = findViewById(R.id.btnUpdateHomework);
        firstImage = findViewById(R.id.firstHomeWorkImage);
        imageViewLinearLayout = findViewById(R.id.imageViewLinearLayout);
        imageViewLinearLayout.setVisibility(View.GONE);
        tvHwFilePath = findViewById(R.id.tvHwFilePath);
        tvHwFilePath.setVisibility(View.GONE);

        addDocs = findViewById(R.id.multiple_actions_left);
        addDoc = findViewById(R.id.action_doc);
        addImg = findViewById(R.id.action_img);
        addPdf = findViewById(R.id.action_pdf);
        BtnUpdateHomework.setOnClickListener(this);
        addDoc.setOnClickListener(this);
        addPdf.setOnClickListener(this);
        addImg.setOnClickListener(this);
        firstImage.setOnClickListener(this);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any docType other than pdf or doc, including "", is treated as an image-picker result.
        // A screen made anew while a picker was open has no image helper, and its result is dropped.
        if (image != null && !docType.equalsIgnoreCase("pdf") && !docType.equalsIgnoreCase("doc")) {
            image.getActivityResult(requestCode, resultCode, data);
        } else {
            if (requestCode == 1024 && resultCode == RESULT_OK) {
                // The loop leaves filepath at the last entry; the picker was asked for one file.
                ArrayList<NormalFile> list = data.getParcelableArrayListExtra("ResultPickFILE");
                for (NormalFile file : list) {
                    filepath = file.getPath();
                }
                try {
                    tvHwFilePath.setVisibility(View.VISIBLE);
                    tvHwFilePath.setText("File: " + filepath);
                    getFileSize(filepath);

                    // If reading or encoding throws, neither firstImagePath nor attachType
                    // changes, so an earlier attachment remains the one sent.
                    firstImagePath = encodeFileToBase64Binary(filepath);
                    // docType still names the picker that was opened, so this becomes pdf or doc.
                    attachType = docType;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers go to the image helper only when an image tap has made one.
        if (image != null) {
            image.getRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Reads the whole file into memory and returns its Base64 text, where every 3 bytes become 4
     * characters, so a 3000-byte file gives 4000 characters. The extension field is set before the
     * read, so it changes even when loadFile throws.
     */
    private String encodeFileToBase64Binary(String path) throws IOException {
        File file = new File(path);
        extension = getFileExtension(file);

        byte[] bytes = loadFile(file);

        byte[] encoded = Base64.encodeBase64(bytes);
        return new String(encoded);
    }

    /**
     * Sizes the buffer from the file length at the moment of the call and fills it from a
     * FileInputStream.
     */
    private static byte[] loadFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);

        long length = file.length();
        byte[] bytes = new byte[(int) length];

        int offset = 0;
        int numRead = 0;
        // read may return fewer bytes than asked, so this keeps reading into the rest of the array
        // until it is full or read returns -1. For a 10-byte file read as 6 then 4 bytes, offset
        // goes 0, 6, 10.
        while (offset < bytes.length
                && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }

        // Ensure all the bytes have been read in
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file " + file.getName());
        }

        is.close();
        return bytes;
    }

    /**
     * Returns the text after the last dot: report.pdf gives pdf and a.tar.gz gives gz. A name with
     * no dot, or only a leading dot such as .profile, gives an empty string.
     */
    private String getFileExtension(File file) {
        String name = file.getName();

        if (name.lastIndexOf(".") != -1 && name.lastIndexOf(".") != 0)
            return name.substring(name.lastIndexOf(".") + 1);
        else return "";
    }

    /**
     * Size in whole kilobytes by integer division: 1536 bytes gives 1, and anything under 1024
     * bytes gives 0, as does a missing file, whose length is 0.
     */
    public long getFileSize(String sfilepath) {
        File file = new File(sfilepath);
        long kilobytes = file.length() / 1024;

        return kilobytes;
    }

    @Override
    public void onRecyclerImageSet(Bitmap bitmap, String encodedImage) {
        imageViewLinearLayout.setVisibility(View.VISIBLE);
        firstImage.setImageBitmap(bitmap);
        firstImagePath = encodedImage;
        attachType = "img";
    }

    @Override
    protected void onDestroy() {
        // A screen that is left or turned before the answer comes takes its dialog with it, so
        // that the late answer does not dismiss a dialog whose window is gone.
        progressDialogBox.dismiss();
        super.onDestroy();
    }
}
