/*
 * Exercises the mark entry, staff outwork position and own-leave screens under Robolectric,
 * reaching each screen as a user would. openTile writes a login session, sets up Home, clicks a
 * tile and builds the target activity from the intent Home started. Spinner and list contents
 * arrive as replies on the main looper, so pick and settle drain that looper before choosing, and
 * rows waits for an exact item count with views attached. Marks are read and typed through nested
 * RecyclerViews, one row per student holding one row per exam part, and save returns the toast its
 * save button produced. Reopening MarkEntryActivity with the same intent checks what was actually
 * stored.
 */
package com.zenmeto.spps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmeto.spps.sessionManager.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarksTest {

    /** Logs in as the given user and opens the Home tile's screen. */
    private static <T extends Activity> T openTile(String userId, String userType, int tile, Class<T> screen) {
        // The session must be written before Home is built, since Home is set up against whatever
        // session is stored at that moment; a later call replaces the user for the next screen.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("30", userId, userType, "", "");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(tile).performClick();
        // Consumes the queued intent, fails at once if the tile opened a different screen, and
        // reuses that same intent, extras included, to launch the target.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Lets answers still on their way arrive, so no late one refills a list after a choice. */
    private static void settle() {
        // Idles over and over for 300 ms of wall time rather than once, because replies posted
        // later by background work would otherwise land after a single idle() and could refill a
        // spinner or list the test just changed.
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void pick(Spinner spinner, String item) {
        settle();
        // A count above one is taken as loaded; the subject check later expects its one remaining
        // subject at index 1, so entry 0 is not a real choice.
        Wait.until(() -> spinner.getAdapter().getCount() > 1);
        // The loop never breaks, so with duplicate labels the last match wins; with no match the
        // selection stays put and the assertion below fails.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).equals(item)) {
                spinner.setSelection(i);
            }
        }
        // Idling lets the selection listener run; in the spinner test, choosing a semester changes
        // which subjects load next.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(item, spinner.getSelectedItem());
    }

    /**
     * Sends a DOWN and UP pair 50 ms apart at view-local coordinates instead of performClick, for
     * the date field and list rows that respond to touch events.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView rows(Activity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        // All three conditions matter: an adapter, the exact expected count, and attached
        // children, since callers use getChildAt straight away and it returns null before layout.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    /** The mark field of a student's row (index part among the exam's parts). */
    private static EditText mark(RecyclerView students, int student, int part) {
        // getChildAt indexes attached views, not adapter positions, so this holds only while every
        // student and part row is on screen.
        RecyclerView parts = students.getChildAt(student).findViewById(R.id.child_recycler_markentry);
        return parts.getChildAt(part).findViewById(R.id.txt_anneval);
    }

    private static String save(RecyclerView students, int student) {
        // Resetting first means the wait below can only be satisfied by the toast from this click.
        ShadowToast.reset();
        students.getChildAt(student).findViewById(R.id.btn_save).performClick();
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static MarkEntryActivity openMarks(Intent intent) {
        return Robolectric.buildActivity(MarkEntryActivity.class, intent).setup().get();
    }

    @Test
    public void teacherEntersMarksOfTwoStudentsAndSeesThemAgain() {
        Mark_Entry_Filter filter = openTile("2", "Staff", R.id.tile_mark_entry, Mark_Entry_Filter.class);
        pick(filter.findViewById(R.id.spinner_semester), "Semester-I");
        pick(filter.findViewById(R.id.spinner_standard), "1st");
        pick(filter.findViewById(R.id.spinner_division), "A");
        pick(filter.findViewById(R.id.spinner_subject), "English");
        filter.findViewById(R.id.btnSubmit).performClick();
        Intent chosen = shadowOf(filter).getNextStartedActivity();

        // Exactly two students are expected in the chosen class.
        RecyclerView students = rows(openMarks(chosen), R.id.recycler_mark_entry, 2);
        assertTrue(((TextView) students.getChildAt(0).findViewById(R.id.txt_studname)).getText().toString().startsWith("Aarav Shah"));
        // typed as on a keyboard: a slip taken back with backspace keeps the rest of the mark
        mark(students, 0, 0).getText().append("758");
        // Typing 758 and then deleting the range 2 to 3 removes the 8, leaving 75. The reopened
        // screen must show 75, so the field must keep the earlier digits through a deletion.
        mark(students, 0, 0).getText().delete(2, 3);
        mark(students, 0, 1).getText().append("18");
        assertEquals("Marks saved successfully.", save(students, 0));
        // The second student gets 65 in part 0, and part 1 is marked absent through its checkbox
        // instead of a number.
        mark(students, 1, 0).getText().append("65");
        ((RecyclerView) students.getChildAt(1).findViewById(R.id.child_recycler_markentry)).getChildAt(1)
                .findViewById(R.id.checkbox_ab).performClick();
        assertEquals("Marks saved successfully.", save(students, 1));

        // The same intent opens a new activity, so anything shown must come from the saved marks,
        // not from the old views.
        RecyclerView again = rows(openMarks(chosen), R.id.recycler_mark_entry, 2);
        // Rows can appear before their saved marks are filled in, so the test waits for the first
        // field to have text.
        Wait.until(() -> mark(again, 0, 0).length() > 0);
        assertEquals("75", mark(again, 0, 0).getText().toString());
        assertEquals("18", mark(again, 0, 1).getText().toString());
        assertEquals("65", mark(again, 1, 0).getText().toString());
        // An absent part reads back as the text Ab, with its checkbox ticked.
        assertEquals("Ab", mark(again, 1, 1).getText().toString());
        RecyclerView parts = again.getChildAt(1).findViewById(R.id.child_recycler_markentry);
        assertTrue(((CheckBox) parts.getChildAt(1).findViewById(R.id.checkbox_ab)).isChecked());
    }

    @Test
    public void filterWithoutSubjectAndRefusedMarksSendNothing() {
        Mark_Entry_Filter filter = openTile("2", "Staff", R.id.tile_mark_entry, Mark_Entry_Filter.class);
        // With nothing picked, the filter refuses during the click and starts no activity.
        filter.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select all mendatory options.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(filter).getNextStartedActivity());

        // Opens mark entry directly with ids in the std, div, sem and subject extras, skipping the
        // filter screen.
        Intent intent = new Intent().putExtra("std", "1").putExtra("div", "1").putExtra("sem", "2").putExtra("subject", "1");
        RecyclerView students = rows(openMarks(intent), R.id.recycler_mark_entry, 2);
        // a part left blank refuses the save too
        mark(students, 0, 1).setText("10");
        // Part 0 is still empty here, and that alone is enough to refuse the save.
        assertEquals("Invalid mark entry.", save(students, 0));
        // Each pair is a part-0 mark and the toast it must cause: a mark above the total, a value
        // beginning with a dot, and zero.
        String[][] refused = {{"95", "Please enter less or equal mark than total marks."}, {".5", "Invalid mark entry."},
                {"0", "Please enter mark! "}};
        for (String[] c : refused) {
            mark(students, 0, 0).setText(c[0]);
            mark(students, 0, 1).setText("10");
            assertEquals(c[1], save(students, 0));
            settle();
            // A count of one after settling shows that the refusal was the only toast, with no
            // later reply from a save request.
            assertEquals(1, ShadowToast.shownToastCount());
        }
        RecyclerView again = rows(openMarks(intent), R.id.recycler_mark_entry, 2);
        settle();
        // Part 1 was set to 10 in every attempt, so finding it empty after reopening shows that no
        // refused save was stored.
        assertEquals("", mark(again, 0, 1).getText().toString());
    }

    @Test
    public void filterSpinnersShowWhatLoadsAndSubjectsFollowTheExamType() {
        Mark_Entry_Filter filter = openTile("2", "Staff", R.id.tile_mark_entry, Mark_Entry_Filter.class);
        Spinner semester = filter.findViewById(R.id.spinner_semester), subject = filter.findViewById(R.id.spinner_subject);
        pick(filter.findViewById(R.id.spinner_standard), "1st");
        pick(filter.findViewById(R.id.spinner_division), "A");
        // Settling lets the subject list for the chosen class arrive before the counts are read.
        settle();
        // 1st A has English, Hindi and Mathematics; only English has Semester-II marks.
        assertEquals("3 5 3 4", semester.getCount() + " " + ((Spinner) filter.findViewById(R.id.spinner_standard)).getCount()
                + " " + ((Spinner) filter.findViewById(R.id.spinner_division)).getCount() + " " + subject.getCount());
        pick(semester, "Semester-II");
        // Choosing Semester-II must refilter subjects to those with marks of that kind, leaving a
        // single subject after entry 0.
        Wait.until(() -> subject.getAdapter().getCount() == 2);
        assertEquals("English", subject.getAdapter().getItem(1));
    }

    /**
     * The field is opened by touch rather than performClick. Months are zero-based as in
     * DatePickerDialog.updateDate, so 0 is the first month.
     */
    private static void chooseDate(GPS_Staff_Outwork_List screen, int year, int month, int day) {
        tap(screen.findViewById(R.id.txtSubmissionDate), 5, 5);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // The positive button fires the date-set listener, and idling lets the field update before
        // submit is pressed.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adminSeesAStaffMembersPositionsOfADayAndOpensOne() {
        GPS_Staff_Outwork_List screen = openTile("1", "UserAdmin", R.id.tile_outwork, GPS_Staff_Outwork_List.class);
        pick(screen.findViewById(R.id.spSchoolList), "Rahul Mehta");
        chooseDate(screen, 2025, 0, 15);
        screen.findViewById(R.id.btnSubmit).performClick();
        // Three positions are expected for that staff member on the chosen day.
        RecyclerView list = rows(screen, R.id.AttReportListRecyclerView, 3);
        assertEquals("11:05", ((TextView) list.getChildAt(1).findViewById(R.id.txtLocDate)).getText().toString());

        View row = list.getChildAt(1);
        // Taps inside the second row through the list's own touch handling, offset 10 px from the
        // row's position within the list.
        tap(list, row.getX() + 10, row.getY() + 10);
        // The GPS screen is built from the intent the tap started, and its name, date-time and
        // coordinate text must match that row.
        GPS gps = Robolectric.buildActivity(GPS.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("Rahul Mehta", ((TextView) gps.findViewById(R.id.txtStaffName)).getText().toString());
        assertEquals("15/01/2025  11:05", ((TextView) gps.findViewById(R.id.txtLocDateTime)).getText().toString());
        assertEquals("19.0896, 72.8656", ((TextView) gps.findViewById(R.id.txtLatLong)).getText().toString());
    }

    @Test
    public void outworkAsksForAStaffMemberAndSaysWhenADayHasNone() {
        GPS_Staff_Outwork_List screen = openTile("1", "UserAdmin", R.id.tile_outwork, GPS_Staff_Outwork_List.class);
        // With no staff member chosen, the screen refuses during the click.
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select Staff.", ShadowToast.getTextOfLatestToast());

        pick(screen.findViewById(R.id.spSchoolList), "Rahul Mehta");
        chooseDate(screen, 2025, 0, 16);
        ShadowToast.reset();
        screen.findViewById(R.id.btnSubmit).performClick();
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Location Not Available.", ShadowToast.getTextOfLatestToast());
        // The adapter exists but holds no rows for a day with no positions.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.AttReportListRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void staffMemberSeesOwnPositionsOfToday() {
        GPS_Staff_Outwork_List screen = openTile("2", "Staff", R.id.tile_outwork, GPS_Staff_Outwork_List.class);
        // A staff user gets no staff chooser, and their own positions for today load without
        // pressing submit.
        assertEquals(View.GONE, screen.findViewById(R.id.spSchoolList).getVisibility());
        RecyclerView list = rows(screen, R.id.AttReportListRecyclerView, 1);
        assertEquals("10:00", ((TextView) list.getChildAt(0).findViewById(R.id.txtLocDate)).getText().toString());
    }

    @Test
    public void staffMemberSeesOnlyOwnLeave() {
        Leave_List_Own screen = openTile("2", "Staff", R.id.tile_leave, Leave_List_Own.class);
        RecyclerView list = rows(screen, R.id.leaveListRecyclerView, 2);
        // The latest dialog must no longer be showing once the rows are in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Sick Leave", ((TextView) list.getChildAt(0).findViewById(R.id.txtLeaveType)).getText().toString());
        assertEquals("Family function", ((TextView) list.getChildAt(1).findViewById(R.id.txtLeaveReason)).getText().toString());

        // A second openTile replaces the session, so this screen loads for a student who has no
        // leave.
        Leave_List_Own none = openTile("100002", "Student", R.id.tile_leave, Leave_List_Own.class);
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Leave List Not Available.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.leaveListRecyclerView)).getAdapter().getItemCount());
    }
}
