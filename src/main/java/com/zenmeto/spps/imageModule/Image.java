/*
 * getImage checks the permissions and then either opens the source chooser or asks for them. The
 * chooser starts the camera or the gallery activity. Each step continues only when the screen
 * passes its onRequestPermissionsResult and onActivityResult on to getRequestPermissionsResult and
 * getActivityResult. photoFile is the one piece of state carried from starting the camera to
 * reading its result.
 */
package com.zenmeto.spps.imageModule;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zenmeto.spps.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gets one image for a screen: asks for the camera and storage permissions, lets the user take a
 * photo or choose one from the gallery, scales it down and hands the bitmap and its JPEG bytes in
 * Base64 to the listener. The screen forwards its activity and permission results here.
 */
public class Image {

    /**
     * Request codes that mark the calls started here. Results with any other code are ignored, so
     * the screen can forward all of its results.
     */
    private static final int REQUEST_PERMISSIONS = 201, REQUEST_CAMERA = 202, REQUEST_GALLERY = 203;
    private static final int MAX_SIDE = 1024;
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    private final Activity activity;
    private final String tag;
    private final OnRecyclerSetImageListener listener;
    /**
     * Set by takePhoto just before the camera starts, and read when the camera result arrives. The
     * camera app writes the photo into this file.
     */
    private File photoFile;

    public interface OnRecyclerSetImageListener {
        void onRecyclerImageSet(Bitmap bitmap, String encodedImage);
    }

    /** The tag names the photos taken for this screen. */
    public Image(Activity activity, String tag, OnRecyclerSetImageListener listener) {
        this.activity = activity;
        this.tag = tag;
        this.listener = listener;
    }

    public void getImage() {
        // If either permission is missing, both are requested together, and the chooser waits for
        // getRequestPermissionsResult.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_PERMISSIONS);
                return;
            }
        }
        chooseSource();
    }

    public void getRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        // Any denied permission stops with a toast. An empty grantResults array passes the loop
        // and opens the chooser.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "Permission denied, the image cannot be added.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        chooseSource();
    }

    private void chooseSource() {
        new AlertDialog.Builder(activity)
                .setTitle("Add Image")
                .setItems(new String[]{"Camera", "Gallery"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is Camera; any other choice opens the gallery picker over
                        // external images.
                        if (which == 0) {
                            takePhoto();
                        } else {
                            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
                        }
                    }
                }).show();
    }

    private void takePhoto() {
        // The directory is the external storage root joined with the mainFolderName string and
        // /Images. mkdirs returns false when the directory already exists, and that result is not
        // needed here.
        File dir = new File(Environment.getExternalStorageDirectory() + activity.getString(R.string.mainFolderName) + "/Images");
        dir.mkdirs();
        // The name is the tag, an underscore and the current time in milliseconds, for example
        // Leave_<millis>.jpg for tag Leave, so repeated photos for one screen get different names.
        photoFile = new File(dir, tag + "_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared for this app whose paths include this
        // directory, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, "com.zenmeto.spps.fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void getActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and results of other requests end here without a toast.
        if (resultCode != Activity.RESULT_OK || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY)) {
            return;
        }
        // A camera result reads the file the camera wrote, and a gallery result uses the picked
        // URI. A missing intent or URI ends in the toast below.
        Uri uri = requestCode == REQUEST_CAMERA ? Uri.fromFile(photoFile) : data == null ? null : data.getData();
        Bitmap bitmap = uri == null ? null : decodeScaled(uri);
        if (bitmap == null) {
            Toast.makeText(activity, "The image could not be read.", Toast.LENGTH_SHORT).show();
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Compressed as JPEG at quality 85, and NO_WRAP keeps the Base64 string on one line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, jpeg);
        listener.onRecyclerImageSet(bitmap, Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
    }

    /** Decodes the image at a power-of-two scale that keeps its longer side near MAX_SIDE. */
    private Bitmap decodeScaled(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size and consumes the stream, so a second stream is
            // opened for the real decode.
            options.inJustDecodeBounds = true;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // Doubles the sample while half the current scaled side is still at least MAX_SIDE, so
            // large images decode with a longer side from 1024 to 2047. For 4000 px: 4000/2=2000
            // >= 1024 gives 2, then 4000/4=1000 < 1024 stops, so about 2000 px. An unreadable
            // image leaves the size at -1 and the sample at 1.
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
