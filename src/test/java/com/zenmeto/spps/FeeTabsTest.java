/*
 * Robolectric tests for the fees screen, reached through Home's Fees tile, for a student and for
 * staff. Each test first writes a login session, then builds Home and follows the intent its tile
 * starts into Fees_Tab_Activity. Tabs and list rows are then read back as joined strings, such as
 * "Paid/Unpaid/2" or "a|b|c;" per row, so one assertEquals checks a whole screen. Answers arrive
 * later than setup, so the tests wait with Wait.until on a condition before they read.
 */
package com.zenmeto.spps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zenmeto.spps.sessionManager.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeeTabsTest {

    /** Logs in as the given user, opens Home and taps its Fees tile, as a user would. */
    static Fees_Tab_Activity openFeesFromHome(String userId, String userType) {
        // The session is written before Home is built, so Home's setup and the fees screen it
        // opens see this user and type.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("30", userId, userType, "", "");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.tile_fee_tabs).performClick();
        // getNextStartedActivity takes the intent off the queue; passing that same intent on to
        // buildActivity gives the fees screen whatever extras Home put in it.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Fees_Tab_Activity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Fees_Tab_Activity.class, next).setup().get();
    }

    static String tabs(Fees_Tab_Activity activity) {
        TabLayout tabLayout = activity.findViewById(R.id.tab_layout);
        // Joins the first two tab texts and the tab count, e.g. "Not Paid/Balance/2". If there are
        // fewer than two tabs, getTabAt returns null and this throws.
        return tabLayout.getTabAt(0).getText() + "/" + tabLayout.getTabAt(1).getText() + "/" + tabLayout.getTabCount();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the rows the recycler shows, one "a|b|..." per row. */
    static String rows(RecyclerView recycler, int... ids) {
        // The recycler only creates child rows once it is measured and laid out; the tall
        // 4000-pixel height lets every row of these short lists exist at once, so getChildCount
        // covers the whole list.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                // The separator is left out only while the row is still empty, so an empty first
                // field also drops the "|" before the second: fields "" and "x" give "x".
                row.append(row.length() == 0 ? "" : "|").append(text(recycler.getChildAt(i), id));
            }
            // Every row ends in ';', so an empty list gives "" and one row gives "a|b;".
            all.append(row).append(';');
        }
        return all.toString();
    }

    static void select(Spinner spinner, String item) {
        // The spinner has to hold more than one entry before its items are searched.
        Wait.until(() -> spinner.getAdapter().getCount() > 1);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).equals(item)) {
                spinner.setSelection(i);
                Wait.until(() -> true);
                return;
            }
        }
        // An item that is never offered fails the test instead of leaving the old selection in
        // place.
        throw new AssertionError(item + " is not offered");
    }

    /** Chooses a standard and division on a teacher tab and returns the students it then lists. */
    static String chooseClass(Fragment tab, String standard, String division) {
        View root = tab.getView();
        // Standard is chosen before division, in the order a user picks them.
        select(root.findViewById(R.id.spinner_standard), standard);
        select(root.findViewById(R.id.spinner_division), division);
        RecyclerView recycler = root.findViewById(R.id.recycler_feenotpaid);
        // Rows are read only once the tab has set an adapter on its list.
        Wait.until(() -> recycler.getAdapter() != null);
        return rows(recycler, R.id.txt_studid, R.id.txt_name, R.id.txt_paidmonth, R.id.txt_notpaidamount, R.id.txt_prevbal);
    }

    @Test
    public void studentSeesOwnReceiptsAndUnpaidDues() {
        // Ananya (2nd A): receipt 1004 billed 5000 and paid 4000; August's 1100 is still due and
        // 1200 is carried in from last year.
        Fees_Tab_Activity activity = openFeesFromHome("100004", "Student");
        assertEquals("Fees", text(activity.getWindow().getDecorView(), R.id.txtActivityName));
        assertEquals("Paid/Unpaid/2", tabs(activity));

        RecyclerView receipts = activity.findViewById(R.id.recycler_fee_report_view);
        Wait.until(() -> receipts.getAdapter() != null);
        // One receipt row: serial number, receipt number, date and amount.
        assertEquals("1|1004|05/07/2024|4000;", rows(receipts, R.id.txt_srno, R.id.txt_receiptno, R.id.txt_date, R.id.txt_amount));
        View root = activity.getWindow().getDecorView();
        // The balance shown is the billed total minus the amount paid: 5000 − 4000 = 1000.
        assertEquals("5000", text(root, R.id.txtGrandTotal));
        assertEquals("4000", text(root, R.id.txtPaidAmount));
        assertEquals("1000", text(root, R.id.txtBalance));

        // Both month fields are filled by later answers, so the test waits for each before it
        // checks the dues section.
        Wait.until(() -> text(root, R.id.txt_monthly_paidmonth).equals("Aug"));
        Wait.until(() -> text(root, R.id.txt_paidmonth).equals("Aug"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_main).getVisibility());
        assertEquals("2nd | A", text(root, R.id.txt_std_div));
        assertEquals("1100", text(root, R.id.txt_notpaidamount));
        assertEquals("1200", text(root, R.id.txt_prevbal));
        assertEquals("1100", text(root, R.id.txt_monthly_notpaidamount));
        // The admission fee is paid, so the one-time section keeps its "nothing due" text.
        assertEquals("Nothing due", text(root, R.id.txt_onetime_paidmonth));
    }

    @Test
    public void studentSeesUnpaidOneTimeHeads() {
        // Isha (8th A) owes the admission and lab fees.
        View root = openFeesFromHome("100006", "Student").getWindow().getDecorView();
        Wait.until(() -> text(root, R.id.txt_onetime_paidmonth).equals("Admission Fee, Lab Fee"));
        assertEquals("5000", text(root, R.id.txt_onetime_notpaidamount));
    }

    @Test
    public void studentWhoLeavesBeforeTheAnswersIsStillTold() {
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("30", "999999", "Student", "", "");
        // The screen is built straight from the session, with no intent from Home, and is torn
        // down at once, before any answer arrives.
        Robolectric.buildActivity(Fees_Tab_Activity.class).setup().pause().stop().destroy();
        // Four toasts must still appear after the activity is destroyed.
        Wait.until(() -> ShadowToast.shownToastCount() == 4);
    }

    @Test
    public void staffSeesNotPaidAndBalanceOfChosenDivision() {
        Fees_Tab_Activity activity = openFeesFromHome("2", "Staff");
        assertEquals("Not Paid/Balance/2", tabs(activity));
        // The two tab fragments are added after setup, and their order in the manager matches the
        // tab order used below.
        Wait.until(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        Fragment notPaid = activity.getSupportFragmentManager().getFragments().get(0);
        Fragment balance = activity.getSupportFragmentManager().getFragments().get(1);
        assertEquals(Fees_Tab_Teacher_NotPaid.class, notPaid.getClass());
        assertEquals(Fees_Tab_Teacher_Balance.class, balance.getClass());

        // 8th A: Vihaan has paid everything; Isha still owes both one-time heads.
        assertEquals("100006|Isha Nair|Admission Fee, Lab Fee|5000|0;", chooseClass(notPaid, "8th", "A"));
        // 1st A owes August but carries no balance; 1st B's Kabir carries 800.
        assertEquals("", chooseClass(balance, "1st", "A"));
        assertEquals("No students to show.", text(balance.getView(), R.id.emptyTextView));
        assertEquals("100003|Kabir Singh|Admission Fee, Jun, Jul, Aug|6000|800;", chooseClass(balance, "1st", "B"));
    }

    @Test
    public void unknownStudentIsToldAndShownNothing() {
        Fees_Tab_Activity activity = openFeesFromHome("999999", "Student");
        // An unknown id also produces four toasts, and the last one shows the answer body exactly
        // as received.
        Wait.until(() -> ShadowToast.shownToastCount() == 4);
        assertEquals("{\"responseDetails\":\"Student not found\"}", ShadowToast.getTextOfLatestToast());
        // With no student found, the dues block stays hidden and the paid amount stays at "0".
        assertEquals(View.GONE, activity.findViewById(R.id.ll_main).getVisibility());
        assertEquals("0", text(activity.getWindow().getDecorView(), R.id.txtPaidAmount));
    }
}
