/*
 * Shows a homework assignment with its attachments, or lets a student pick PDF or image files and
 * send them to the school server as base64 text. onCreate reads the school and user ids from
 * SessionManager and the mode and ids from the launching Intent, then picks one POST request and
 * one layout section. The view modes call Homework_Student_View and fill the text views and a
 * three-entry attachment grid. Upload mode calls Homework_Student_Details, which fills
 * homework_student_details and Hw_Upload_file_size for later use. A spinner choice opens a picker,
 * onActivityResult encodes each picked file into imgFileList, and the button posts that list with
 * Doc_type to Homework_Student_Upload. Each request replaces the shared progressDialog field, and
 * its callback dismisses it.
 */
package com.zenmeto.spps;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;
import com.zenmeto.spps.adapter.Homework_UploadImg_Adapter;
import com.zenmeto.spps.adapter.Homework_Uploaded_View_Adapter;
import com.zenmeto.spps.imageModule.Image;
import com.zenmeto.spps.model.Homework_student_details;
import com.zenmeto.spps.sessionManager.SessionManager;
import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.vincent.filepicker.filter.entity.NormalFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As the Image.OnRecyclerSetImageListener, the activity receives an image path through
 * onRecyclerImageSet.
 */
public class Homework_View_Edit_Upload extends BaseActivity implements Image.OnRecyclerSetImageListener {
    RelativeLayout Rel_hw_view, Rel_hw_upload;
    Spinner spinner;
    RecyclerView recyclerView, Hw_upload_recycleriew;
    TextView Txt_pdffile, Txt_submission_date, Txt_hw_title, Txt_hw_subject, Txt_hw_description;

    ImageView Imgv_image1, Imgv_image2, Imgv_image3;
    Button Btn_homework_upload;
    /**
     * showLayout holds the mode from the Intent. The three hw_attachment fields keep the Image_1
     * to Image_3 values of the last homework row. Doc_type is "pdf", "img" or "" and is sent as
     * File_Ext.
     */
    String showLayout = "", hw_attachment2 = "", hw_attachment3 = "", hw_attachment = "", student_id = "", HomeworkiId = "",
            webMethName = "", Doc_type = "";

    Homework_Uploaded_View_Adapter homework_uploaded_view_adapter;

    Homework_UploadImg_Adapter homework_uploadImg_adapter;
    Homework_student_details homework_student_details;
    /**
     * Taken from Upload_Length and passed as MaxNumber to the PDF picker. It stays 0 until the
     * details reply has been parsed.
     */
    int Hw_Upload_file_size;
    ProgressDialog progressDialog;
    private String[] docTypeArrayList;
    private List<String> docTypeNameList = new ArrayList<>();
    /**
     * Holds one base64 string per selected file, whatever its type. The upload joins these
     * strings, and every spinner selection clears them.
     */
    List<String> imgFileList = new ArrayList<>();
    /**
     * The attachment strings handed to the view grid. Each view reply clears and refills it.
     */
    List<String> Hw_files = new ArrayList<>();
    /**
     * PNG copies of picked images, shown in the upload grid. The list is cleared together with
     * imgFileList.
     */
    List<File> previewFileList = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    int maxImageCount = 3;
    /**
     * extension is overwritten by every call to encodeFileToBase64Binary, so it holds the
     * extension of the last file encoded.
     */
    String filepath = "", firstImagePath = "", extension = "", extension2 = "", extension3 = "";
    private File storageDir;
    private String timeStamp;
    Image image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework__view__edit__upload);
        // schoolId, userId and txtActivityName are not declared here, so they are fields inherited
        // from BaseActivity. They must be set before any request reads them.
        SessionManager sessionManager = new SessionManager(Homework_View_Edit_Upload.this);
        HashMap<String, String> user = sessionManager.getUserDetails();
        schoolId = user.get("schoolId");
        userId = user.get("userId");
        // Must run before the listeners and requests below, because they all use the view fields
        // it assigns.
        findViews();
        Intent intent = getIntent();
        if (intent != null) {
            showLayout = intent.getStringExtra("whichLayout");
            HomeworkiId = intent.getStringExtra("homework_id");
            student_id = intent.getStringExtra("student_id");
            // "hwView" sends the logged-in user as Student_Id. "hwViewTeacher" sends the
            // student_id extra instead. Any other value, "hwUpload" included, loads the upload
            // details for the logged-in user.
            if (showLayout.equalsIgnoreCase("hwView")) {
                GetHomeworkDetails(HomeworkiId, schoolId, userId);
            } else if (showLayout.equalsIgnoreCase("hwViewTeacher")) {
                GetHomeworkDetails(HomeworkiId, schoolId, student_id);
            } else {
                Homework_Student_Details(HomeworkiId, schoolId, userId);
            }
        }

        // Both view modes show the same section and "hwUpload" shows the upload section. The
        // section not chosen is left as it is.
        if (showLayout.equals("hwView")) {
            txtActivityName.setText("View Homework");
            Rel_hw_view.setVisibility(View.VISIBLE);
        } else if (showLayout.equals("hwViewTeacher")) {
            txtActivityName.setText("View Homework");
            Rel_hw_view.setVisibility(View.VISIBLE);
        } else if (showLayout.equals("hwUpload")) {
            txtActivityName.setText("Upload Homework");
            Rel_hw_upload.setVisibility(View.VISIBLE);
        }
        docTypeArrayList = new String[]{"Select Document Type" , };

        // The order fixes the positions the listener tests: 0 is the prompt, 1 is PDF and 2 is
        // Image.
        docTypeNameList = new ArrayList<>(Arrays.asList(docTypeArrayList));
        docTypeNameList.add("PDF");
        docTypeNameList.add("Image");
        //Creating the ArrayAdapter instance having the document type list
        ArrayAdapter docTypeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, docTypeNameList);
        docTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        spinner.setAdapter(docTypeAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Every selection, the prompt included, first clears the earlier choice. This
                // keeps files of two types out of the same imgFileList and preview list.
                if (i >= 0) {
                    Doc_type = "";
                    Txt_pdffile.setVisibility(View.GONE);
                    Txt_pdffile.setText("");
                    imgFileList.clear();
                    previewFileList.clear();
                    recyclerView.setVisibility(View.GONE);
                    if (i == 1) {
                        Doc_type = "pdf";
                        recyclerView.setVisibility(View.GONE);
                        Txt_pdffile.setVisibility(View.VISIBLE);
                        imgFileList.clear();
                        Intent intent = new Intent(Homework_View_Edit_Upload.this, NormalFilePickActivity.class);
                        // Request code 1024 is matched in onActivityResult. If the details have
                        // not arrived yet, MaxNumber is 0.
                        intent.putExtra("MaxNumber", Hw_Upload_file_size);
                        intent.putExtra("Suffix", new String[]{"pdf"});
                        startActivityForResult(intent, 1024);
                    } else if (i == 2) {
                        Doc_type = "img";
                        imgFileList.clear();
                        recyclerView.setVisibility(View.VISIBLE);
                        Txt_pdffile.setVisibility(View.GONE);
                        Txt_pdffile.setText("");
                        // Limits the album to maxImageCount (3) images. This matches the three
                        // attachment slots shown on the view side.
                        FishBun.with(Homework_View_Edit_Upload.this).setImageAdapter(new GlideAdapter()).setAllViewTitle("All").setMaxCount(maxImageCount).setActionBarColor(Color.parseColor("#004891"), Color.parseColor("#003c77"), false).setActionBarTitle("Image Library  ").textOnImagesSelectionLimitReached("You are not allowed to select more images!").textOnNothingSelected("You did not select any images").startAlbum();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Btn_homework_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in this order, so an empty selection is reported before missing
                // details. UploadStudentHomework can therefore read homework_student_details
                // without a null check.
                if (imgFileList.isEmpty()) {
                    Toast.makeText(Homework_View_Edit_Upload.this, "Please select files to upload homework..", Toast.LENGTH_SHORT).show();
                } else if (homework_student_details == null) {
                    // The upload names the subject from the details, which did not come.
                    Toast.makeText(Homework_View_Edit_Upload.this, "Homework details are not loaded.", Toast.LENGTH_SHORT).show();
                } else {
                    UploadStudentHomework();
                }

            }
        });
    }

    /**
     * Loads the upload rules for one homework and keeps them in homework_student_details and
     * Hw_Upload_file_size for the picker and the upload.
     */
    private void Homework_Student_Details(String homeworkId, String schoolId, String userId) {
        progressDialog = new ProgressDialog(Homework_View_Edit_Upload.this);
        progressDialog.setMessage(getString(R.string.progress_msg));
        progressDialog.show();
        webMethName = "Homework_Student_Details";
        JSONObject mainObj = new JSONObject();
        try {
            mainObj.put("School_Id", schoolId);
            mainObj.put("Student_Id", userId);
            mainObj.put("Homework_Id", homeworkId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint is the url string resource followed by the method name, which also serves
        // as the request tag.
        AndroidNetworking.post(getString(R.string.url) + webMethName)
                .addJSONObjectBody(mainObj)
                .setTag(webMethName)
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The dialog is dismissed before the reply is examined, so it closes
                            // whichever branch runs next.
                            progressDialog.dismiss();
                            // responseDetails is either the text "No Data found" or an array of
                            // rows. Reading it as a string first tells the two apart before it is
                            // read as an array.
                            String responseDetails = response.getString("responseDetails");
                            if (responseDetails.equals("No Data found")) {
                                Toast.makeText(Homework_View_Edit_Upload.this, responseDetails, Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    JSONArray jsonArray = response.getJSONArray("responseDetails");
                                    // Each row replaces homework_student_details, so only the last
                                    // row is kept.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Get the current student (json object) data
                                        JSONObject student = jsonArray.getJSONObject(i);
                                        homework_student_details = new Homework_student_details();
                                        homework_student_details.setId(student.getString("id"));
                                        homework_student_details.setHomework_Description(student.getString("Homework_Description"));
                                        homework_student_details.setCreated_Date(student.getString("Created_Date"));
                                        homework_student_details.setSubject_Name(student.getString("Subject_Name"));
                                        homework_student_details.setSubject_Id(student.getString("Subject_Id"));
                                        homework_student_details.setSubmission_Date(student.getString("submission_Date"));
                                        homework_student_details.setStudent_Id(student.getString("Student_Id"));
                                        homework_student_details.setUpload_Length(student.getString("Upload_Length"));
                                        // A non-numeric Upload_Length throws
                                        // NumberFormatException. The inner catch does not take it,
                                        // so it reaches the outer catch and its toast.
                                        Hw_Upload_file_size = Integer.parseInt(student.getString("Upload_Length"));
                                    }

                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            progressDialog.dismiss();
                            Toast.makeText(Homework_View_Edit_Upload.this, "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        Toast.makeText(Homework_View_Edit_Upload.this, "Error" + error.getErrorDetail(), Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * Sends the selected files in one JSON body. For example, two images encoded as "AAA" and
     * "BBB" give Image_List "AAA, BBB" and File_Ext "img".
     */
    private void UploadStudentHomework() {
        progressDialog = new ProgressDialog(Homework_View_Edit_Upload.this);
        progressDialog.setMessage(getString(R.string.progress_msg));
        progressDialog.show();
        webMethName = "Homework_Student_Upload";
        String url = getString(R.string.url) + webMethName;
        JSONObject mainObj = new JSONObject();
        try {
            mainObj.put("School_Id", schoolId);
            mainObj.put("Student_Id", userId);
            mainObj.put("Homework_Id", HomeworkiId);
            // Subject_Id comes from the details reply. The button handler only calls this method
            // once those details exist.
            mainObj.put("Subject_Id", homework_student_details.getSubject_Id());
            mainObj.put("File_Ext", Doc_type);
            mainObj.put("Image_List", TextUtils.join(", ", imgFileList));

        } catch (JSONException e) {
            // A JSONException here is only printed, and the request is still sent with the fields
            // already put.
            e.printStackTrace();
        }

        AndroidNetworking.post(url)
                .addJSONObjectBody(mainObj)
                .setTag(webMethName)
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            progressDialog.dismiss();
                            String responseDetails = response.getString("responseDetails");
                            // Only this exact message opens the homework list. Any other reply is
                            // shown and keeps the user on this screen with their files.
                            if (responseDetails.equals("Successfully Uploaded")) {
                                Toast.makeText(Homework_View_Edit_Upload.this, responseDetails, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Homework_View_Edit_Upload.this, Homework_List_Parents.class);
                                // This screen is not finished, so it stays beneath the list in the
                                // back stack.
                                startActivity(intent);
                            } else {
                                Toast.makeText(Homework_View_Edit_Upload.this, responseDetails, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            progressDialog.dismiss();
                            Toast.makeText(Homework_View_Edit_Upload.this, "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        Toast.makeText(Homework_View_Edit_Upload.this, "Error" + error.getErrorDetail(), Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * Fetches one homework for display. The caller chooses which id goes in as Student_Id.
     */
    private void GetHomeworkDetails(String homeworkId, String schoolId, String userId) {
        progressDialog = new ProgressDialog(Homework_View_Edit_Upload.this);
        progressDialog.setMessage(getString(R.string.progress_msg));
        progressDialog.show();
        webMethName = "Homework_Student_View";
        JSONObject mainObj = new JSONObject();
        try {
            mainObj.put("School_Id", schoolId);
            mainObj.put("Student_Id", userId);
            mainObj.put("Homework_Id", homeworkId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(getString(R.string.url) + webMethName)
                .addJSONObjectBody(mainObj)
                .setTag(webMethName)
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Cleared at the start of every reply so a repeated call does not add
                        // three more entries.
                        Hw_files.clear();
                        try {
                            progressDialog.dismiss();
                            String responseDetails = response.getString("responseDetails");
                            if (responseDetails.equals("No Data found")) {
                                Toast.makeText(Homework_View_Edit_Upload.this, responseDetails, Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    JSONArray jsonArray = response.getJSONArray("responseDetails");

                                    // Each row overwrites the text views and attachment fields, so
                                    // the last row is what shows.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Get the current homework (json object) data
                                        JSONObject student = jsonArray.getJSONObject(i);
                                        Txt_submission_date.setText(student.getString("submission_Date"));
                                        Txt_hw_title.setText(student.getString("Homework_Title"));
                                        Txt_hw_subject.setText(student.getString("Subject_Name"));
                                        Txt_hw_description.setText(student.getString("Homework_Description"));
                                        hw_attachment = student.getString("Image_1");
                                        hw_attachment2 = student.getString("Image_2");
                                        hw_attachment3 = student.getString("Image_3");
                                    }
                                    // Three entries are always added after the loop. With an empty
                                    // array they are the earlier values, "" at first, so the grid
                                    // always gets three items.
                                    Hw_files.add(hw_attachment);
                                    Hw_files.add(hw_attachment2);
                                    Hw_files.add(hw_attachment3);
                                    Hw_upload_recycleriew.setHasFixedSize(true);
                                    // A two-column grid, so three attachments take two rows.
                                    gridLayoutManager = new GridLayoutManager(Homework_View_Edit_Upload.this, 2);
                                    Hw_upload_recycleriew.setLayoutManager(gridLayoutManager);
                                    Hw_upload_recycleriew.smoothScrollToPosition(0);
                                    homework_uploaded_view_adapter = new Homework_Uploaded_View_Adapter(Hw_files);
                                    Hw_upload_recycleriew.setAdapter(homework_uploaded_view_adapter);

                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            progressDialog.dismiss();
                            Toast.makeText(Homework_View_Edit_Upload.this, "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        Toast.makeText(Homework_View_Edit_Upload.this, "Error" + error.getErrorDetail(), Toast.LENGTH_LONG).show();
                    }
                });
    }


    private void findViews() {
        Rel_hw_view = findViewById(R.id.rl_view_homework);
        Rel_hw_upload = findViewById(R.id.rl_homework_upload);
        spinner = findViewById(R.id.spinner_doctype);
        recyclerView = findViewById(R.id.homework_img_rec);
        Txt_pdffile = findViewById(R.id.txt_pdfpath);
        Txt_submission_date = findViewById(R.id.txt_hw_date);
        Txt_hw_title = findViewById(R.id.txt_hw_title);
        Txt_hw_subject = findViewById(R.id.txt_hw_subject);
        Txt_hw_description = findViewById(R.id.txt_homework);
        Hw_upload_recycleriew = findViewById(R.id.homework_uploaded_files);
        Btn_homework_upload = findViewById(R.id.btn_homework_upload);

    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // 27: images picked from the FishBun album
            if (requestCode == 27 && resultCode == RESULT_OK && data != null) {
                // For each picked image, the file path is looked up, the bitmap is decoded and a
                // PNG copy is written to DCIM for the preview. The original file, not the PNG, is
                // what gets encoded.
                ArrayList<Uri> path = data.getParcelableArrayListExtra("intent_path");
                for (int i = 0; i < path.size(); i++) {
                    String realPath = getRealPathFromURI(path.get(i));
                    Uri tempUri = Uri.fromFile(new File(realPath));
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), tempUri);
                    timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

                    // The name is the second-level time stamp followed by the loop index. Images
                    // picked in the same second get distinct names such as stamp0.png and
                    // stamp1.png.
                    File imgFile = new File(storageDir + "/" + timeStamp + i + ".png");
                    try {
                        OutputStream fOut = new FileOutputStream(imgFile);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        fOut.flush();
                        fOut.close();
                    } catch (Exception e) {
                        // A failed write is only logged. The File is still added to
                        // previewFileList below, even though it may not exist.
                        Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
                    }
                    // The encoded text goes into imgFileList and the PNG copy into previewFileList.
                    // imgFileList is what gets uploaded.
                    imgFileList.add(encodeFileToBase64Binary(realPath));
                    previewFileList.add(imgFile);
                    recyclerView.setHasFixedSize(true);
                    gridLayoutManager = new GridLayoutManager(this, 2);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.smoothScrollToPosition(0);
                    // The adapter is rebuilt on each pass, so after the loop it holds every
                    // preview added so far.
                    homework_uploadImg_adapter = new Homework_UploadImg_Adapter(previewFileList);
                    recyclerView.setAdapter(homework_uploadImg_adapter);

                }
            } else if (requestCode == 1024 && resultCode == RESULT_OK && data != null) {
                // Each picked file is encoded into imgFileList. Its path, with ".pdf" appended, is
                // listed on its own line in Txt_pdffile.
                ArrayList<NormalFile> docPaths = data.getParcelableArrayListExtra("ResultPickFILE");
                recyclerView.setVisibility(View.GONE);
                StringBuilder stringBuilder = new StringBuilder();
                for (NormalFile file : docPaths) {
                    filepath = file.getPath();
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append('\n');
                    }
                    stringBuilder.append(filepath + ".pdf");
                    imgFileList.add(encodeFileToBase64Binary(filepath));
                }
                Txt_pdffile.setText("Selected Pdf Files: \n" + stringBuilder.toString());
            }
        } catch (Exception e) {
            // Any failure, such as a file that cannot be fully read, ends up here. Entries already
            // added before the failure stay in the lists.
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
        }
        // The superclass is called last, after this screen has handled both request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Looks up the MediaStore DATA column for the Uri. It returns null when the cursor has no row.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        int column_index;
        String Imgpath = null;
        if (cursor.moveToFirst()) {
            column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            Imgpath = cursor.getString(column_index);
        }
        cursor.close();
        return Imgpath;
    }

    /**
     * Reads the whole file into memory and encodes it. As a side effect it sets the extension
     * field. Encoding gives 4 characters per started 3 bytes, so 10 bytes become 16 characters.
     */
    private String encodeFileToBase64Binary(String fileName)
            throws IOException {

        File file = new File(fileName);
        extension = getFileExtension(file);
        byte[] bytes = loadFile(file);
        byte[] encoded = Base64.encodeBase64(bytes);
        return new String(encoded);
    }

    private static byte[] loadFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);

        // The array is sized from the reported length cast to int, so the whole file must fit in
        // one array.
        long length = file.length();
        byte[] bytes = new byte[(int) length];
        int offset = 0;
        int numRead = 0;
        // read may return fewer bytes than asked, so the loop continues until the array is full or
        // read returns -1. A 10-byte file read as 8 then 2 bytes ends with offset 10.
        while (offset < bytes.length
                && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }

        // If the stream ends before the reported length, the short array is not returned and an
        // IOException is thrown instead.
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file "
                    + file.getName());
        }

        is.close();
        return bytes;
    }

    private String getFileExtension(File file) {
        String name = file.getName();
        // A dot at index 0 does not count, so ".hidden" gives "". Only the last dot is used, so
        // "a.b.png" gives "png", and a name with no dot gives "".
        if (name.lastIndexOf(".") != -1 && name.lastIndexOf(".") != 0) {
            return name.substring(name.lastIndexOf(".") + 1);
        }
        return "";
    }


    @Override
    public void onRecyclerImageSet(Bitmap bitmap, String firstImagePath) {
        // Only the path is stored. The bitmap argument is not kept.
        this.firstImagePath = firstImagePath;
    }

    @Override
    protected void onDestroy() {
        // A screen that is left or turned before the answer comes takes its dialog with it, so
        // that the late answer does not dismiss a dialog whose window is gone.
        progressDialog.dismiss();
        // Called after the dialog is dismissed, so the activity's own teardown runs last.
        super.onDestroy();
    }
}
