/*
 * Shows an attachment or image passed in the launching intent's extras, and the "imFrom" extra
 * decides how. For "Homework", and for "sms" links naming a .jpg or .png, Glide fetches the
 * "hw_attachment" string as a bitmap into the preview view while a progress dialog is up, and the
 * request listener closes that dialog on success and on failure alike. Other "sms" attachments go
 * to an outside viewer through a view intent. Any other source reads an "imageUri" extra and sets
 * it on the view directly.
 */
package com.zenmeto.spps;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class ImagePreview extends BaseActivity
{

    ImageView imgv_preview;
    String imFrom;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);


        ActivityInfo ai = null;
        try {
            // The screen title is the activity's label from its manifest entry, read through the
            // package manager and written to the shared title text view.
            ai = getPackageManager().getActivityInfo(getComponentName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String title = ai.loadLabel(getPackageManager()).toString();
        txtActivityName.setText(title);

        imgv_preview = findViewById(R.id.imgv_preview);

        Bundle extras = getIntent().getExtras();

        if (extras != null)
        {
            // The source is compared without regard to case, so "homework" or "SMS" pick the same
            // branches as "Homework" and "sms".
            imFrom = extras.getString("imFrom");
            String attachment = extras.getString("hw_attachment");

            if (imFrom.equalsIgnoreCase("Homework"))
            {
                RequestOptions requestOptions = new RequestOptions();
                // The no_image drawable replaces the preview when the download or decode fails.
                requestOptions.error(R.drawable.no_image);

                // The dialog is stored in a field so that the anonymous listener below can close
                // it when the request ends.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Loading...");
                progressDialog.show();

                Glide.with(this)
                        .asBitmap()
                        .load(attachment)
                        .apply(requestOptions)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                progressDialog.dismiss();
                                // Returning false lets Glide finish its normal handling, so it
                                // still shows the error drawable in imgv_preview.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                progressDialog.dismiss();
                                // Returning false here lets Glide set the bitmap into imgv_preview
                                // itself; the listener only closes the dialog.
                                return false;
                            }
                        }).into(imgv_preview);
            }
            else if (imFrom.equalsIgnoreCase("sms"))
            {
                // The test looks for the text anywhere in the string, so "photo.png" and
                // "a.jpg?x=1" are loaded as images, while "notes.docx" falls to the branch below.
                if (attachment.contains(".jpg") || attachment.contains(".png"))
                {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.error(R.drawable.no_image);

                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();

                    Glide.with(this)
                            .asBitmap()
                            .load(attachment)
                            .apply(requestOptions)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    progressDialog.dismiss();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    progressDialog.dismiss();
                                    return false;
                                }
                            }).into(imgv_preview);
                }
                else
                {
                    if (attachment.contains(".pdf"))
                    {
                        // A PDF link is handed to whatever app the system picks for viewing that
                        // URI; this screen shows nothing itself.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(attachment));
                        startActivity(intent);
                    }
                    else
                    {
                        // Other documents are opened through the Google Docs viewer
                        String doc = "http://docs.google.com/gview?embedded=true&url=" + attachment;
                        // The attachment is appended unchanged as the viewer's url parameter.
                        Intent i= new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(doc));
                        startActivity(i);
                    }

                }
            }
            else
            {
                // For a local image the URI is set straight on the view, with no progress dialog
                // and no error drawable.
                Uri myUri = Uri.parse(extras.getString("imageUri"));
                imgv_preview.setImageURI(myUri);
            }
        }
    }


}
