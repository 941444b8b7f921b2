/*
 * Walks the notification and SMS flows end to end under Robolectric, on a 1200dp-tall screen so
 * lists can lay out every row that getChildAt reaches. compose fills in the send screen as the
 * admin, chooses students or staff and two spinner positions, and returns the intent for
 * Notification_Send_User_List. userList, tick and sendTicked then choose recipients, confirm the
 * dialog and land on the report screen. Each sent message ends in System.nanoTime, so a later read
 * can find this run's send among earlier ones with the same words. Inbox and report screens are
 * checked through texts, which joins every visible TextView under a view, and page, which finds a
 * tab's view by its fragment class.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.andremion.counterfab.CounterFab;
import com.zenmeto.spps.adapter.SMS_Report_Tab_Occasional_Adapter;
import com.zenmeto.spps.connectivity.SMS_Report_Request;
import com.zenmeto.spps.fragment.Announcement_Tab;
import com.zenmeto.spps.fragment.Notification_Tab;
import com.zenmeto.spps.model.SMS_Report_Items;
import com.zenmeto.spps.sessionManager.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class NotificationTest {

    /**
     * Only the user id and type vary. The session must be written before the screen under test is
     * built, and each call replaces the previous user.
     */
    static void login(String userId, String userType) {
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("30", userId, userType, "", "");
    }

    /** The text of every shown TextView under v. */
    static String texts(View v) {
        // Missing or non-visible views add nothing, so a hidden tab or a fragment with no view
        // yields an empty string instead of failing.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Walks depth-first, with a parent's text before its children's and one line per TextView;
        // subclasses such as EditText and CheckBox count too.
        StringBuilder all = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all.toString();
    }

    static <A extends Activity> A start(Class<A> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // getShortClassName is relative to the package and starts with a dot, which substring(1)
        // removes; null means nothing was started.
        return next == null ? null : next.getComponent().getShortClassName().substring(1);
    }

    static String tapTile(Activity subMenu, int position) {
        RecyclerView grid = subMenu.findViewById(R.id.subMenuRecyclerView);
        // Every sub-menu is expected to show exactly three tiles, and waiting for them keeps
        // getChildAt(position) from returning null.
        Wait.until(() -> grid.getChildCount() == 3);
        grid.getChildAt(position).performClick();
        return started(subMenu);
    }

    static Activity subMenu(String userId, String userType, String menu) {
        login(userId, userType);
        return Robolectric.buildActivity(Sub_Menu_Activity.class, new Intent().putExtra("subMenu", menu)).setup().get();
    }

    static void pick(Spinner spinner, int position) {
        // Waits both for the position to exist and for the selection to hold, since a late reply
        // may refill the adapter after setSelection.
        Wait.until(() -> spinner.getCount() > position);
        spinner.setSelection(position);
        Wait.until(() -> spinner.getSelectedItemPosition() == position);
    }

    /** Composes msg on the screen as the admin and picks students (true) or staff by the two lists' positions. */
    static Intent compose(Class<? extends Notification_Send> screen, String msg, boolean students, int first, int second) {
        login("1", "UserAdmin");
        Notification_Send send = start(screen);
        ((EditText) send.findViewById(R.id.edtMessage)).setText(msg);
        // The first spinner must have loaded before the radio choice, so the picks below never
        // land on a list still being filled.
        Wait.until(() -> ((Spinner) send.findViewById(R.id.spinnerFirst)).getCount() > 1);
        send.findViewById(students ? R.id.rbStudent : R.id.rbStaff).performClick();
        pick(send.findViewById(R.id.spinnerFirst), first);
        pick(send.findViewById(R.id.spinnerSecond), second);
        send.findViewById(R.id.btnNext).performClick();
        // Returns null if the screen refused to move on.
        return shadowOf(send).getNextStartedActivity();
    }

    static Notification_Send_User_List userList(Intent intent, int rows) {
        Notification_Send_User_List list = Robolectric.buildActivity(Notification_Send_User_List.class, intent).setup().get();
        RecyclerView users = list.findViewById(R.id.studentListRecyclerView);
        // Counts attached rows, so every expected row must fit on screen.
        Wait.until(() -> users.getChildCount() == rows);
        return list;
    }

    static void tick(Notification_Send_User_List list, String name) {
        RecyclerView users = list.findViewById(R.id.studentListRecyclerView);
        for (int i = 0; i < users.getChildCount(); i++) {
            // Matches a substring of the row's whole text, so every row containing the name gets
            // clicked, and a click on a ticked row unticks it.
            if (texts(users.getChildAt(i)).contains(name)) {
                users.getChildAt(i).findViewById(R.id.cbUser).performClick();
            }
        }
    }

    /** Sends, confirms, and returns the toast shown once the report screen opens. */
    static String sendTicked(Notification_Send_User_List list) {
        ShadowToast.reset();
        list.findViewById(R.id.sendNotificationCheckFab).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The report screen is started once the send finishes, so the toast read afterwards is the
        // send's result.
        Wait.until(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals("Notification_Report_Activity", started(list));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Sends a new message starting with what to every student of a class (1st A: 1, 1; 1st B: 1, 2) and returns it. */
    static String sendToClass(String what, int standard, int division, int rows) {
        // The nanoTime suffix keeps this message distinct from earlier sends with the same prefix.
        String msg = what + " " + System.nanoTime();
        Notification_Send_User_List list = userList(compose(Notification_Send.class, msg, true, standard, division), rows);
        // Select-all ticks every row, and rows gives the class size that userList waits for first.
        list.findViewById(R.id.selectAllUserFab).performClick();
        assertEquals("Notification Successfully Sent.", sendTicked(list));
        return msg;
    }

    static View page(FragmentActivity screen, Class<? extends Fragment> tab) {
        // Returns the first fragment of that class, or null if none exists, which texts then turns
        // into an empty string.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    static String waitForPage(FragmentActivity screen, Class<? extends Fragment> tab, String text) {
        // The page is looked up again on every check because its view may not exist yet while the
        // tab is still loading.
        Wait.until(() -> texts(page(screen, tab)).contains(text));
        return texts(page(screen, tab));
    }

    /** Every message the SMS screen holds, shown or scrolled off. */
    static String smsTexts(SMS_Report report) {
        StringBuilder all = new StringBuilder();
        // Reads the activity's item list directly, so it includes messages the RecyclerView has
        // not attached.
        for (SMS_Report_Items item : report.smsItems) {
            all.append(item.getsms()).append('\n');
        }
        return all.toString();
    }

    static void pickDate(int daysAgo) {
        // Counts back from today in local time; Calendar.add rolls over month and year, so 30 days
        // back from early in a month lands in the month before.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void homeTilesOpenTheSubMenusWhoseTapsFollowTheRole() {
        login("1", "UserAdmin");
        Home home = start(Home.class);
        home.findViewById(R.id.tile_sms).performClick();
        // The SMS tile passes subMenu SMS to the same sub-menu screen that the notification tile
        // opens.
        assertEquals("SMS", shadowOf(home).getNextStartedActivity().getStringExtra("subMenu"));
        home.findViewById(R.id.tile_notification).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("Sub_Menu_Activity", next.getComponent().getShortClassName().substring(1));
        assertEquals("Notification", next.getStringExtra("subMenu"));

        Activity admin = subMenu("1", "UserAdmin", "Notification");
        assertEquals("Notification_Send", tapTile(admin, 0));
        assertEquals("Notification_Inbox_Activity", tapTile(admin, 1));
        assertEquals("Notification_Report_Activity", tapTile(admin, 2));
        assertEquals("New_Sms_Send", tapTile(subMenu("2", "Staff", "SMS"), 0));

        Activity student = subMenu("100001", "Student", "Notification");
        // For a student, the first and third notification tiles start nothing.
        assertNull(tapTile(student, 0));
        assertEquals("Notification_Inbox_Activity", tapTile(student, 1));
        assertNull(tapTile(student, 2));
        Activity studentSms = subMenu("100001", "Student", "SMS");
        assertEquals("SMS_InBox_Tab", tapTile(studentSms, 1));
        assertNull(tapTile(studentSms, 2));

        Activity nonTeaching = subMenu("4", "NonTeachingStaff", "SMS");
        // Non-teaching staff cannot compose an SMS but can open the SMS report, while their
        // notification report tile starts nothing.
        assertNull(tapTile(nonTeaching, 0));
        assertEquals("SMS_InBox_Tab", tapTile(nonTeaching, 1));
        assertEquals("SMS_Report", tapTile(nonTeaching, 2));
        assertNull(tapTile(subMenu("4", "NonTeachingStaff", "Notification"), 2));
    }

    @Test
    public void adminSendsANotificationToTwoTickedStudentsOfAClass() {
        String msg = "Bring your atlas " + System.nanoTime();
        Intent intent = compose(Notification_Send.class, msg, true, 1, 1);
        // The extras carry the message, the kind of list and the spinner choices as ids; position
        // 1 in each spinner is sent as id 1.
        assertEquals(msg, intent.getStringExtra("msg"));
        assertEquals("Student", intent.getStringExtra("listOf"));
        assertEquals("1", intent.getStringExtra("standardId"));
        assertEquals("1", intent.getStringExtra("divisionId"));

        Notification_Send_User_List list = userList(intent, 2);
        tick(list, "Aarav Shah");
        tick(list, "Diya Patel");
        // The send button's counter equals the number of ticked rows.
        assertEquals(2, ((CounterFab) list.findViewById(R.id.sendNotificationCheckFab)).getCount());
        assertEquals("Notification Successfully Sent.", sendTicked(list));
    }

    @Test
    public void reportShowsTheSchoolsSendsOfADayToStaffAndOwnOnesToAStudent() {
        // The admin sends first; the staff user's report must then show that send with both
        // recipients' ids and a delivery status.
        String msg = sendToClass("Report check", 1, 1, 2);

        login("2", "Staff");
        Notification_Report_Activity report = start(Notification_Report_Activity.class);
        String occasional = waitForPage(report, Notification_Tab_Occasional.class, msg);
        assertTrue(occasional.contains("100001") && occasional.contains("100002"));
        assertTrue(occasional.contains("Samsung Galaxy A12") && occasional.contains("Delivered"));
        assertTrue(waitForPage(report, Notification_Tab_Attendance.class, "Diya Patel reached school").contains("Rahul Mehta marked in"));

        page(report, Notification_Tab_Occasional.class).findViewById(R.id.dateFilterFab).performClick();
        // A date 30 days back brings up the empty-state text and no longer shows today's send, so
        // the report covers only the chosen date.
        pickDate(30);
        assertFalse(waitForPage(report, Notification_Tab_Occasional.class, "Notification Occasional Report Not Available").contains(msg));

        login("100001", "Student");
        Notification_Report_Activity own = start(Notification_Report_Activity.class);
        // A student sees the send only for their own id and gets no date filter.
        assertFalse(waitForPage(own, Notification_Tab_Occasional.class, msg).contains("100002"));
        assertEquals(View.GONE, page(own, Notification_Tab_Occasional.class).findViewById(R.id.dateFilterFab).getVisibility());
    }

    @Test
    public void inboxShowsOnlyTheUsersOwnNotifications() {
        String toA = sendToClass("1A picnic", 1, 1, 2), toB = sendToClass("1B picnic", 1, 2, 1);

        login("100001", "Student");
        Notification_Inbox_Activity aarav = start(Notification_Inbox_Activity.class);
        // A 1st A student sees 1st A's announcement but not 1st B's, and the attendance tab holds
        // only that student's own entries.
        assertFalse(waitForPage(aarav, Announcement_Tab.class, toA).contains(toB));
        String attendance = waitForPage(aarav, Notification_Tab.class, "Aarav Shah reached school");
        assertTrue(attendance.contains("Aarav Shah is absent today") && !attendance.contains("Diya"));

        login("100003", "Student");
        Notification_Inbox_Activity kabir = start(Notification_Inbox_Activity.class);
        assertFalse(waitForPage(kabir, Announcement_Tab.class, toB).contains(toA));
    }

    @Test
    public void reportsThatComeAfterTheUserLeftAreDropped() {
        login("2", "Staff");
        // The controller is kept so the activity can be torn down while its requests are still
        // out.
        ActivityController<Notification_Report_Activity> report = Robolectric.buildActivity(Notification_Report_Activity.class).setup();
        waitForPage(report.get(), Notification_Tab_Attendance.class, "Rahul Mehta marked in");
        page(report.get(), Notification_Tab_Occasional.class).findViewById(R.id.dateFilterFab).performClick();
        pickDate(3);
        waitForPage(report.get(), Notification_Tab_Occasional.class, "Sports day on Friday");
        // Both refreshes start requests that are still pending when the activity is destroyed two
        // lines below.
        page(report.get(), Notification_Tab_Attendance.class).findViewById(R.id.refreshFab).performClick();
        page(report.get(), Notification_Tab_Occasional.class).findViewById(R.id.refreshFab).performClick();
        report.pause().stop().destroy();
        // A new report screen must still load normally after replies arrive for the destroyed one.
        waitForPage(start(Notification_Report_Activity.class), Notification_Tab_Attendance.class, "Rahul Mehta marked in");
    }

    @Test
    public void smsSendGoesToTheTickedStaffOfADepartment() {
        String msg = "Science staff meeting " + System.nanoTime();
        // For staff, position 2 of the first spinner is sent as standardId 2, and the second
        // spinner stays at position 0.
        Intent intent = compose(New_Sms_Send.class, msg, false, 2, 0);
        assertEquals("Staff", intent.getStringExtra("listOf"));
        assertEquals("2", intent.getStringExtra("standardId"));
        Notification_Send_User_List list = userList(intent, 1);
        assertTrue(texts(list.findViewById(R.id.studentListRecyclerView)).contains("Rahul Mehta"));
        tick(list, "Rahul Mehta");
        assertEquals("Notification Successfully Sent.", sendTicked(list));
        // Built while the admin session is still stored, so the admin's report shows the SMS send.
        Notification_Report_Activity report = start(Notification_Report_Activity.class);
        assertTrue(waitForPage(report, Notification_Tab_Occasional.class, msg).contains("Realme 7"));

        login("2", "Staff");
        SMS_InBox_Tab inbox = start(SMS_InBox_Tab.class);
        Wait.until(() -> texts(inbox.findViewById(R.id.recyclerView)).contains(msg));
        // Inbox rows show a number next to the message, and the expected one belongs to this staff
        // user in the test data.
        assertTrue(texts(inbox.findViewById(R.id.recyclerView)).contains("9900000002"));
    }

    @Test
    public void smsInboxShowsOnlyTheUsersOwnMessages() {
        String toA = sendToClass("1A fees", 1, 1, 2), toB = sendToClass("1B fees", 1, 2, 1);

        login("100002", "Student");
        SMS_InBox_Tab diya = start(SMS_InBox_Tab.class);
        Wait.until(() -> texts(diya.findViewById(R.id.recyclerView)).contains(toA));
        String rows = texts(diya.findViewById(R.id.recyclerView));
        // The row must show this student's own number and not another student's, and must not show
        // 1st B's message.
        assertTrue(rows.contains("9800000021") && !rows.contains(toB) && !rows.contains("9800000011"));

        login("100003", "Student");
        SMS_InBox_Tab kabir = start(SMS_InBox_Tab.class);
        Wait.until(() -> texts(kabir.findViewById(R.id.recyclerView)).contains(toB));
        assertFalse(texts(kabir.findViewById(R.id.recyclerView)).contains(toA));
    }

    @Test
    public void smsReportListsTheSchoolsMessagesFromTheChosenDate() {
        String msg = sendToClass("Holiday notice", 1, 1, 2);

        login("4", "NonTeachingStaff");
        SMS_Report report = start(SMS_Report.class);
        View rows = report.findViewById(R.id.recyclerView);
        Wait.until(() -> texts(rows).contains(msg));
        assertTrue(texts(rows).contains("9800000011") && texts(rows).contains("9800000021"));
        // The default range holds today's send but not the older message, which smsTexts checks
        // across all items, including rows not on screen.
        assertFalse(smsTexts(report).contains("Sports day on Friday"));

        report.findViewById(R.id.btnFromDate).performClick();
        // Moving the start date four days back must add the older message while keeping today's.
        pickDate(4);
        Wait.until(() -> smsTexts(report).contains("Sports day on Friday"));
        assertTrue(texts(rows).contains(msg));
    }

    @Test
    public void smsReportsAskedTogetherEachFillTheirOwnList() {
        login("4", "NonTeachingStaff");
        SMS_Report report = start(SMS_Report.class);
        List<SMS_Report_Items> first = new ArrayList<>();
        List<SMS_Report_Items> second = new ArrayList<>();
        // Starts two requests back to back on one activity, each with its own list and adapter;
        // both lists must fill, so each reply has to reach its own request's list.
        for (List<SMS_Report_Items> rows : Arrays.asList(first, second)) {
            new SMS_Report_Request(report).GetSMSReport(rows, null, new SMS_Report_Tab_Occasional_Adapter(rows), "30", "01/01/2020", "", "", "", "NonTeachingStaff");
        }
        Wait.until(() -> !first.isEmpty() && !second.isEmpty());
    }

    @Test
    public void userListSearchesAndSelectsAllAndSendsNothingUnticked() {
        Notification_Send_User_List list = userList(compose(Notification_Send.class, "Search " + System.nanoTime(), false, 0, 0), 4);
        RecyclerView users = list.findViewById(R.id.studentListRecyclerView);
        ((EditText) list.findViewById(R.id.txtSearch)).setText("sUnItA");
        Wait.until(() -> users.getChildCount() == 1);
        assertTrue(texts(users).contains("Sunita Rao"));
        ((EditText) list.findViewById(R.id.txtSearch)).setText("");
        Wait.until(() -> users.getChildCount() == 4);

        list.findViewById(R.id.selectAllUserFab).performClick();
        // Waiting on the last row makes sure every row is ticked before one is unticked.
        Wait.until(() -> ((CheckBox) users.getChildAt(3).findViewById(R.id.cbUser)).isChecked());
        tick(list, "Vijay Kumar");
        // Four ticked rows minus one leaves the counter at 3.
        assertEquals(3, ((CounterFab) list.findViewById(R.id.sendNotificationCheckFab)).getCount());
        // A second select-all clears every tick, so the send has no recipients and returns the
        // not-sent text, leading space included.
        list.findViewById(R.id.selectAllUserFab).performClick();
        Wait.until(() -> !((CheckBox) users.getChildAt(0).findViewById(R.id.cbUser)).isChecked());
        assertEquals(" Notification Not Sent.", sendTicked(list));
    }

    @Test
    public void composeNeedsAMessageAndAClassAndAnEmptyClassSaysSo() {
        login("1", "UserAdmin");
        Notification_Send send = start(Notification_Send.class);
        // The message is checked before the class choice, so with both missing only the message
        // refusal is shown.
        send.findViewById(R.id.btnNext).performClick();
        assertEquals("Please enter the message", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.edtMessage)).setText("No class chosen");
        send.findViewById(R.id.btnNext).performClick();
        assertEquals("Please select standard and division", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(send).getNextStartedActivity());

        ShadowToast.reset();
        // Division id 6 has no students, so opening the list screen directly reports an empty
        // class.
        Intent noSuchClass = new Intent().putExtra("msg", "x").putExtra("listOf", "Student")
                .putExtra("standardId", "1").putExtra("divisionId", "6");
        Robolectric.buildActivity(Notification_Send_User_List.class, noSuchClass).setup();
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Student List Not Available", ShadowToast.getTextOfLatestToast());
    }
}
