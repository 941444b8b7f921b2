/*
 * Robolectric tests for the homework screens: the teacher and parent lists, editing, uploading and
 * the submissions report, against the seeded homework. setUp installs Media as the device's image
 * store, copies the seed files onto external storage, and serves an input stream for each image
 * id, so the gallery and album picks below resolve to real files. homework() logs in and opens the
 * list from Home. controller() and next() then take the activity that the last tap started and
 * build it. row() and item() lay out and scroll a list until the wanted row is bound, and pick()
 * drives a picker screen and hands its result back to the screen that opened it. Each test works
 * on its own homework rows, because deletes, edits and uploads change the shared seed data.
 */
package com.zenmeto.spps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sangcomz.fishbun.ui.album.AlbumActivity;
import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.zenmeto.spps.listeners.HomeworkList_ScrollListener;
import com.zenmeto.spps.model.Homework_Items;
import com.zenmeto.spps.sessionManager.SessionManager;
import com.zenmeto.spps.sqlLite.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The homework jobs against the API stand-in, seeded in db/homework.sql. Each test works on its
 * own homework, so that the order of the tests does not matter.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    /** The device's image store for the album and the image helper: the files in IMAGES, with ids from 1. */
    public static class Media extends ContentProvider {
        static final List<File> IMAGES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The collection URI returns every image; any other URI returns only the image whose
            // id equals its last path segment, e.g. ".../media/2" yields the row (2, path of
            // diya_sums.png), and an unknown id yields an empty cursor.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
            for (int i = 0; i < IMAGES.size(); i++) {
                if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) || uri.getLastPathSegment().equals(String.valueOf(i + 1))) {
                    cursor.addRow(new Object[]{i + 1, IMAGES.get(i).getPath()});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only query is used; the other operations return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the storage root of the first test that used it; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Robolectric.setupContentProvider(Media.class, "media");
        // Cleared before refilling so that ids start at 1 again in every test.
        Media.IMAGES.clear();
        Media.IMAGES.add(deviceFile("addition.png"));
        Media.IMAGES.add(deviceFile("diya_sums.png"));
        for (int i = 0; i < Media.IMAGES.size(); i++) {
            File file = Media.IMAGES.get(i);
            // Lets openInputStream on each id URI read the copied file. Each call opens a new
            // stream, and a missing file turns into IllegalStateException.
            shadowOf(context().getContentResolver()).registerInputStreamSupplier(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1), () -> {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        // The PDF is copied to storage but kept out of IMAGES, so image queries never return it;
        // the PDF picks below find it on storage.
        deviceFile("lion_mouse_story.pdf");
    }

    /** Puts a copy of one of the stand-in's seed files on the device's external storage. */
    static File deviceFile(String name) throws IOException {
        // Goes under Download on external storage; the source path is relative to the directory
        // the tests run from.
        File file = new File(Environment.getExternalStorageDirectory(), "Download/" + name);
        file.getParentFile().mkdirs();
        // REPLACE_EXISTING lets each test copy the same file again without failing.
        Files.copy(Paths.get("stubs/api/src/main/resources/files", name), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in through Home and opens its Homework tile. */
    static ActivityController<? extends Activity> homework(String userId, String userType) {
        new SessionManager(context()).createLoginSession("30", userId, userType, "", "");
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.tile_homework).performClick();
        // A "Student" opens the parents' list; any other user type opens the teacher's list.
        Class<? extends Activity> list = userType.equals("Student") ? Homework_List_Parents.class : Homework_List_Teacher.class;
        // The controller is returned rather than the activity, so a test can pause and resume the
        // list later.
        return controller(home, list);
    }

    /** Checks what the activity started last and starts it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return controller(from, type).get();
    }

    static <T extends Activity> ActivityController<T> controller(Activity from, Class<T> type) {
        // Takes the started intent off the queue, so a second call sees the next one. Throws if
        // nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, and the screen's requests begin from there.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits for the row of a list whose TextView id shows the text, scrolling it into view. */
    static View row(Activity activity, int list, int id, String text) {
        RecyclerView recycler = activity.findViewById(list);
        // A one-slot array, because the lambda cannot assign a local variable.
        View[] found = new View[1];
        Wait.until(() -> {
            // The whole adapter is scanned again on every check, since the list may fill or change
            // between checks; the loop stops at the first match.
            for (int i = 0; recycler.getAdapter() != null && i < recycler.getAdapter().getItemCount() && found[0] == null; i++) {
                View row = item(recycler, i);
                TextView view = row == null ? null : row.findViewById(id);
                if (view != null && view.getText().toString().equals(text)) {
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The list's row at the position once it is laid out, or null before. */
    static View item(RecyclerView recycler, int position) {
        // Scrolling, then measuring and laying out a 480x800 area, is what binds the holder at
        // that position; without the layout pass findViewHolderForAdapterPosition returns null.
        recycler.scrollToPosition(position);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static View homeworkRow(Activity list, String title) {
        return row(list, R.id.recyclerview_homework, R.id.homeworkTitle, title);
    }

    static String toast() {
        // Any toast ends the wait, and the newest one is returned.
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Ticks the items that the picker the activity opened shows first as given, and hands them back. */
    static void pick(Activity from, Class<? extends Activity> pickerType, String... items) {
        // Peeked, not taken, because next() below takes the same queued start; the request is kept
        // so the result can be matched to it.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity picker = next(from, pickerType);
        AbsListView list = find(picker.getWindow().getDecorView(), AbsListView.class);
        for (String item : items) {
            for (int i = 0; i < list.getCount(); i++) {
                // Every entry whose text starts with the item is tapped, so a prefix that matches
                // two entries ticks both.
                if (list.getItemAtPosition(i).toString().startsWith(item)) {
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                }
            }
        }
        // The first button in the picker's view tree confirms the choice; its result code and data
        // are then delivered to the opening screen.
        find(picker.getWindow().getDecorView(), Button.class).performClick();
        shadowOf(from).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static <V extends View> V find(View view, Class<V> type) {
        // Depth-first search that returns the first match in tree order, or null when none is
        // found.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void teacherListOpensEachKindOfAttachment() {
        Activity list = homework("2", "Staff").get();
        homeworkRow(list, "Addition practice").findViewById(R.id.homeworkImage).performClick();
        Intent image = shadowOf(list).getNextStartedActivity();
        assertEquals(ImagePreview.class.getName(), image.getComponent().getClassName());
        // The preview is told it comes from homework and gets the attachment path.
        assertEquals("Homework", image.getStringExtra("imFrom"));
        assertTrue(image.getStringExtra("hw_attachment").endsWith("/files/addition.png"));

        homeworkRow(list, "Parts of a plant").findViewById(R.id.homeworkImage).performClick();
        // A .docx attachment opens a viewer whose address ends with the file's address.
        assertTrue(shadowOf(list).getNextStartedActivity().getDataString().endsWith("url=http://127.0.0.1:8089/files/plant_parts.docx"));

        homeworkRow(list, "Reading: The Lion and the Mouse").findViewById(R.id.homeworkImage).performClick();
        // The PDF is downloaded first, so the viewer intent appears only after the download
        // completes.
        Wait.until(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent pdf = shadowOf(list).getNextStartedActivity();
        assertEquals("application/pdf", pdf.getType());
        assertEquals("com.zenmeto.spps.fileprovider", pdf.getData().getAuthority());
        // The download is saved under the homework's title.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SPPS/Images/Homework/PDF/Reading: The Lion and the Mouse.pdf").length() > 0);
    }

    @Test
    public void bothListsOpenThePdfSavedUnderATitleWithAHashOrQuestionMark() {
        // Runs once for a staff user and once for a student user, so both list screens are
        // checked.
        for (String user : new String[]{"2", "100001"}) {
            Homework_List_Base list = (Homework_List_Base) homework(user, user.equals("2") ? "Staff" : "Student").get();
            View row = homeworkRow(list, "Reading: The Lion and the Mouse");
            // Only the loaded item is renamed, not the stored homework. "#" and "?" would normally
            // begin a URI's fragment and query, so the last path segment shows whether the name
            // reached the file URI intact.
            list.homeworkList.stream().filter(item -> item.getFirstImagePath().endsWith(".pdf")).findFirst().get().sethomeworkTitle("Reading #2?");
            row.findViewById(R.id.homeworkImage).performClick();
            Wait.until(() -> shadowOf(list).peekNextStartedActivity() != null);
            assertEquals("Reading #2?.pdf", shadowOf(list).getNextStartedActivity().getData().getLastPathSegment());
        }
    }

    @Test
    public void teacherFiltersByStandardAndDivision() {
        Homework_List_Teacher list = (Homework_List_Teacher) homework("2", "Staff").get();
        // Waiting for a known row first makes sure the list has loaded before the filters change
        // it.
        homeworkRow(list, "Addition practice");
        select(list.findViewById(R.id.spinner_standard), "8th");
        select(list.findViewById(R.id.spinner_division), "A");
        Wait.until(() -> titles(list).equals(List.of("Electric circuits")));
    }

    @Test
    public void teacherDeletesHomeworkAfterConfirming() {
        Homework_List_Teacher list = (Homework_List_Teacher) homework("2", "Staff").get();
        homeworkRow(list, "Essay: My school").findViewById(R.id.imgv_delete_hw).performClick();
        // The id is read before confirming, while the item is still in the list.
        String id = item(list, "Essay: My school").getListId();
        assertEquals(1, stored(id));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this homework?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The expected text begins with a space, matching the message exactly.
        assertEquals(" Homework Deleted Successfully.", toast());
        assertEquals(0, stored(id));
        // After the delete the list screen starts itself again, and the removed title no longer
        // appears.
        Homework_List_Teacher after = next(list, Homework_List_Teacher.class);
        homeworkRow(after, "Addition practice");
        assertFalse(titles(after).contains("Essay: My school"));
    }

    @Test
    public void teacherEditsTitleAndImageAndSeesThemInTheList() {
        Activity list = homework("2", "Staff").get();
        homeworkRow(list, "Counting to fifty").findViewById(R.id.imgv_edit_hw).performClick();
        Homework_Staff_Edit edit = next(list, Homework_Staff_Edit.class);
        EditText title = edit.findViewById(R.id.edtHomeworkTitle);
        Wait.until(() -> title.getText().toString().equals("Counting to fifty"));
        title.setText("Counting to sixty");
        // Image 1 is addition.png, served through Media.
        shadowOf(edit).receiveResult(openGallery(edit).intent, Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)));
        // A picked gallery image is saved as a .jpg attachment.
        assertTrue(savedAttachment(edit, "Counting to sixty").endsWith(".jpg"));
    }

    @Test
    public void teacherKeepsThePickedPdfWhenTheGalleryIsLeft() {
        Homework_Staff_Edit edit = open(homework("2", "Staff").get(), "Draw your family", R.id.imgv_edit_hw);
        Wait.until(() -> text(edit, R.id.edtHomeworkTitle).equals("Draw your family"));
        edit.findViewById(R.id.action_pdf).performClick();
        pick(edit, NormalFilePickActivity.class, "lion_mouse_story.pdf");
        // Leaving the gallery without a choice must not discard the PDF picked just before.
        shadowOf(edit).receiveResult(openGallery(edit).intent, Activity.RESULT_CANCELED, null);
        assertTrue(savedAttachment(edit, "Draw your family").endsWith(".pdf"));
    }

    @Test
    public void teacherTurnsTheScreenWhileTheGalleryIsOpen() {
        Activity list = homework("2", "Staff").get();
        homeworkRow(list, "Electric circuits").findViewById(R.id.imgv_edit_hw).performClick();
        ActivityController<Homework_Staff_Edit> edit = controller(list, Homework_Staff_Edit.class);
        // The request code is kept so the recreated instance can receive the gallery result.
        int gallery = openGallery(edit.get()).requestCode;
        // Rotation destroys the screen and builds a new instance while the gallery is still open.
        edit.recreate();
        // The result goes to the new instance, which must still load the homework.
        shadowOf(edit.get()).callOnActivityResult(gallery, Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)));
        Wait.until(() -> text(edit.get(), R.id.edtHomeworkTitle).equals("Electric circuits"));
    }

    @Test
    public void submissionsScreenLeftBeforeItsListTakesItsDialog() {
        Activity list = homework("2", "Staff").get();
        homeworkRow(list, "Addition practice").findViewById(R.id.imgv_list_hw).performClick();
        // Only create() runs, so the loading dialog shows and the screen is destroyed before its
        // list arrives.
        ActivityController<Homework_Submited_List_Teacher> report = Robolectric.buildActivity(Homework_Submited_List_Teacher.class, shadowOf(list).getNextStartedActivity()).create();
        Dialog dialog = ShadowDialog.getLatestDialog();
        report.destroy();
        // Destroying the screen must also close its dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void teacherOpensSubmissionsAndASubmittedStudentsFiles() {
        Activity list = homework("2", "Staff").get();
        homeworkRow(list, "Addition practice").findViewById(R.id.imgv_list_hw).performClick();
        Activity report = next(list, Homework_Submited_List_Teacher.class);
        View aarav = student(report, "Aarav Shah");
        View diya = student(report, "Diya Patel");
        assertEquals("Std / Div : 1st/A", text(report, R.id.txt_std_div));
        assertEquals("Subject : Mathematics", text(report, R.id.txt_subject));
        assertEquals("Status : Incomplete", text(aarav, R.id.txt_status));
        assertEquals("Status : Submitted", text(diya, R.id.txt_status));
        aarav.findViewById(R.id.imgv_actions).performClick();
        // An incomplete submission has nothing to open.
        assertNull(shadowOf(report).getNextStartedActivity());
        diya.findViewById(R.id.imgv_actions).performClick();
        Homework_View_Edit_Upload view = next(report, Homework_View_Edit_Upload.class);
        // The view screen always holds three file slots, and empty ones are "".
        Wait.until(() -> view.Hw_files.size() == 3);
        assertEquals("Addition practice", text(view, R.id.txt_hw_title));
        assertTrue(view.Hw_files.get(0).endsWith("/files/diya_sums.png"));

        // The third slot is empty: the download of nothing fails with a message and the screen stays.
        item(view.findViewById(R.id.homework_uploaded_files), 2).performClick();
        assertEquals("homework_error0", toast());
        assertFalse(view.isFinishing());
    }

    /**
     * After the upload the list is paused and resumed to reload, and the row then offers viewing.
     */
    @Test
    public void studentUploadsTwoImagesAndThenViewsThem() {
        ActivityController<? extends Activity> controller = homework("100001", "Student");
        Activity list = controller.get();
        Homework_View_Edit_Upload upload = open(list, "Parts of a plant", R.id.imgv_upload);
        // The upload screen is ready once it knows three files may be uploaded.
        Wait.until(() -> upload.Hw_Upload_file_size == 3);
        select(upload.findViewById(R.id.spinner_doctype), "Image");
        Wait.until(() -> shadowOf(upload).peekNextStartedActivityForResult() != null);
        pick(upload, AlbumActivity.class, "content://media/external/images/media/1", "content://media/external/images/media/2");
        upload.findViewById(R.id.btn_homework_upload).performClick();
        assertEquals("Successfully Uploaded", toast());
        assertEquals(Homework_List_Parents.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());

        // Pausing and resuming the list reloads its rows, which makes the view icon appear.
        controller.pause().resume();
        Wait.until(() -> homeworkRow(list, "Parts of a plant").findViewById(R.id.imgv_view).getVisibility() == View.VISIBLE);
        Homework_View_Edit_Upload view = open(list, "Parts of a plant", R.id.imgv_view);
        Wait.until(() -> view.Hw_files.size() == 3);
        assertTrue(view.Hw_files.get(0).endsWith(".png"));
        assertTrue(view.Hw_files.get(1).endsWith(".png"));
        // Two images were uploaded, so the third slot stays empty.
        assertEquals("", view.Hw_files.get(2));
    }

    @Test
    public void choosingTheTypeAgainStartsThePreviewsAfreshWithTheUpload() {
        Homework_View_Edit_Upload upload = open(homework("100002", "Student").get(), "Parts of a plant", R.id.imgv_upload);
        Wait.until(() -> upload.Hw_Upload_file_size == 3);
        Spinner type = upload.findViewById(R.id.spinner_doctype);
        select(type, "Image");
        Wait.until(() -> shadowOf(upload).peekNextStartedActivity() != null);
        pick(upload, AlbumActivity.class, "content://media/external/images/media/1");
        select(type, "PDF");
        Wait.until(() -> shadowOf(upload).peekNextStartedActivity() != null);
        // backs out of the PDF picker: no result comes
        shadowOf(upload).getNextStartedActivity();
        select(type, "Image");
        Wait.until(() -> shadowOf(upload).peekNextStartedActivity() != null);
        pick(upload, AlbumActivity.class, "content://media/external/images/media/1", "content://media/external/images/media/2");
        // Choosing the type again drops the first pick; only the two images from the last pick
        // remain, both in the list and in its previews.
        assertEquals(2, upload.imgFileList.size());
        assertEquals(2, ((RecyclerView) upload.findViewById(R.id.homework_img_rec)).getAdapter().getItemCount());
    }

    @Test
    public void studentUploadsAPdfAndTheTeacherSeesItSubmitted() {
        Activity list = homework("100001", "Student").get();
        Homework_View_Edit_Upload upload = open(list, "Reading: The Lion and the Mouse", R.id.imgv_upload);
        Wait.until(() -> upload.Hw_Upload_file_size == 3);
        select(upload.findViewById(R.id.spinner_doctype), "PDF");
        Wait.until(() -> shadowOf(upload).peekNextStartedActivityForResult() != null);
        // The student uploads a PDF, and the teacher's report for the same homework should then
        // show it as submitted.
        pick(upload, NormalFilePickActivity.class, "lion_mouse_story.pdf");
        upload.findViewById(R.id.btn_homework_upload).performClick();
        assertEquals("Successfully Uploaded", toast());

        Activity teacher = homework("2", "Staff").get();
        homeworkRow(teacher, "Reading: The Lion and the Mouse").findViewById(R.id.imgv_list_hw).performClick();
        Activity report = next(teacher, Homework_Submited_List_Teacher.class);
        View aarav = student(report, "Aarav Shah");
        assertEquals("Status : Submitted", text(aarav, R.id.txt_status));
        aarav.findViewById(R.id.imgv_actions).performClick();
        Homework_View_Edit_Upload view = next(report, Homework_View_Edit_Upload.class);
        Wait.until(() -> view.Hw_files.size() == 3);
        item(view.findViewById(R.id.homework_uploaded_files), 0).performClick();
        Wait.until(() -> shadowOf(view).peekNextStartedActivity() != null);
        Intent pdf = shadowOf(view).getNextStartedActivity();
        assertEquals("application/pdf", pdf.getType());
        // Opening the submitted PDF stores it as latestHomework.pdf before the viewer starts.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SPPS/Images/Homework/PDF/latestHomework.pdf").length() > 0);
    }

    @Test
    public void parentListOffersViewOrUploadAndShowsTheImageFullScreen() {
        Activity list = homework("100002", "Student").get();
        View submitted = homeworkRow(list, "Addition practice");
        // A submitted homework offers viewing, not uploading; an open one offers uploading; one
        // past its due date offers neither.
        assertEquals(View.VISIBLE, submitted.findViewById(R.id.imgv_view).getVisibility());
        assertEquals(View.GONE, submitted.findViewById(R.id.imgv_upload).getVisibility());
        assertEquals(View.VISIBLE, homeworkRow(list, "Parts of a plant").findViewById(R.id.imgv_upload).getVisibility());
        View pastDue = homeworkRow(list, "Draw your family");
        assertEquals(View.GONE, pastDue.findViewById(R.id.imgv_view).getVisibility());
        assertEquals(View.GONE, pastDue.findViewById(R.id.imgv_upload).getVisibility());

        submitted.findViewById(R.id.homeworkImage).performClick();
        ImagePreview preview = next(list, ImagePreview.class);
        ImageView image = preview.findViewById(R.id.imgv_preview);
        // A resource id of -1 means the drawable was made from a loaded bitmap, not from an app
        // resource.
        Wait.until(() -> image.getDrawable() instanceof BitmapDrawable && shadowOf(image.getDrawable()).getCreatedFromResId() == -1);
    }

    @Test
    public void emptyUploadAndEmptyTitleAreRefusedWithAMessage() {
        Homework_View_Edit_Upload upload = open(homework("100002", "Student").get(), "Parts of a plant", R.id.imgv_upload);
        Wait.until(() -> upload.Hw_Upload_file_size == 3);
        upload.findViewById(R.id.btn_homework_upload).performClick();
        // Uploading with no files chosen is refused with a message.
        assertEquals("Please select files to upload homework..", toast());

        Homework_Staff_Edit edit = open(homework("2", "Staff").get(), "Electric circuits", R.id.imgv_edit_hw);
        EditText title = edit.findViewById(R.id.edtHomeworkTitle);
        Wait.until(() -> title.getText().toString().equals("Electric circuits"));
        // A title of only a space counts as empty.
        title.setText(" ");
        edit.findViewById(R.id.btnUpdateHomework).performClick();
        assertEquals("Please Enter Homework Title.", toast());
        // A refused save starts no other screen.
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void offlineTeacherIsWarnedAndStaysOnTheList() {
        Activity list = homework("2", "Staff").get();
        View row = homeworkRow(list, "Electric circuits");
        // The network is removed only after the row has loaded, so just the tap on edit runs
        // offline.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row.findViewById(R.id.imgv_edit_hw).performClick();
        assertEquals("You are offline.. please check internet connection.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** Opens the gallery from the edit screen's image action and returns its request. */
    static ShadowActivity.IntentForResult openGallery(Activity edit) {
        // Both permissions are granted first, so tapping the image action goes straight to its
        // chooser instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        edit.findViewById(R.id.action_img).performClick();
        // Item 1 of the chooser opens the gallery; the returned request is taken from the queue.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        return shadowOf(edit).getNextStartedActivityForResult();
    }

    /** Saves the edit and returns the attachment that the list it opens shows for the homework. */
    static String savedAttachment(Homework_Staff_Edit edit, String title) {
        edit.findViewById(R.id.btnUpdateHomework).performClick();
        // A successful save shows this message and reopens the teacher list, which is then
        // searched for the new title.
        assertEquals(" Homework Updated Successfully.", toast());
        Homework_List_Teacher after = next(edit, Homework_List_Teacher.class);
        homeworkRow(after, title);
        // The saved attachment is the first path of the homework with that title.
        return item(after, title).getFirstImagePath();
    }

    @Test
    public void aFlingPastTheLastRowsStillAsksForTheNextPage() {
        // The recycler is never attached to a window; item() measures and lays it out by hand.
        RecyclerView list = new RecyclerView(context());
        LinearLayoutManager layout = new LinearLayoutManager(context());
        list.setLayoutManager(layout);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // 40 rows of 100 pixels in an 800-pixel view, so only about eight fit at once.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 40;
            }
        });
        List<Integer> pages = new ArrayList<>();
        // The listener is built with 1 and records each page it asks for.
        list.addOnScrollListener(new HomeworkList_ScrollListener(layout, 1) {
            @Override
            public void onLoadMore(int page) {
                pages.add(page);
            }
        });
        item(list, 0);
        // Jumping straight from the first row to the last, one scroll past the end, must ask for
        // page 2 exactly once.
        item(list, 39);
        assertEquals(List.of(2), pages);
    }

    /** Taps a view of a homework row and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity list, String title, int id) {
        homeworkRow(list, title).findViewById(id).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The edit icon opens the edit screen; any other icon opens the view and upload screen.
        Class<? extends Activity> type = id == R.id.imgv_edit_hw ? Homework_Staff_Edit.class : Homework_View_Edit_Upload.class;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The unchecked cast gives the caller whichever screen type it expects.
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    static View student(Activity report, String name) {
        // Names appear with the "Name : " prefix in the report rows.
        return row(report, R.id.recyclerview_homework_report, R.id.txt_name, "Name : " + name);
    }

    static String text(Object parent, int id) {
        // Accepts an Activity or a View; anything else throws ClassCastException.
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** Chooses the spinner's item as the user does (Robolectric's setSelection(int) would tell the listener twice). */
    static void select(Spinner spinner, String text) {
        Wait.until(() -> {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (spinner.getItemAtPosition(i).equals(text)) {
                    // false selects without animation; the wait ends as soon as the text is
                    // offered.
                    spinner.setSelection(i, false);
                    return true;
                }
            }
            return false;
        });
    }

    static List<String> titles(Homework_List_Teacher list) {
        List<String> titles = new ArrayList<>();
        for (Homework_Items item : list.homeworkList) {
            titles.add(item.gethomeworkTitle());
        }
        return titles;
    }

    static Homework_Items item(Homework_List_Teacher list, String title) {
        // A missing title gives indexOf -1, and get(-1) then throws.
        return list.homeworkList.get(titles(list).indexOf(title));
    }

    /** How many rows the local store keeps for the homework. */
    static int stored(String id) {
        // Counts the rows for the homework id in the local teacher_homework table;
        // try-with-resources closes the cursor.
        try (Cursor cursor = new DataBaseHelper(context()).getReadableDatabase().rawQuery("SELECT * FROM teacher_homework WHERE homework_id = ?", new String[]{id})) {
            return cursor.getCount();
        }
    }
}
