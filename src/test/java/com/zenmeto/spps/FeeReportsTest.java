/*
 * Robolectric tests that fill each fee filter through its real spinners and date dialogs, submit
 * it, and compare the text of the laid-out rows. open waits for the group spinner to load. choose
 * and pickDate then each wait or idle until the screen has reacted, so the steps must run in the
 * order written. Rows are read from the RecyclerView's children, which is why the class runs on a
 * tall screen. tapRow follows one row into its detail screen.
 */
package com.zenmeto.spps;

import static com.zenmeto.spps.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmeto.spps.sessionManager.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fee reports of issue 3, driven from their filter screens against the API stand-in's seed.
 * The tall screen lets every row of a list be laid out at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FeeReportsTest {

    @Before
    public void logInAsAdmin() {
        // Every test starts as the same admin of school "30". The filters load that school's
        // groups and standards.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("30", "1", "UserAdmin", "", "");
    }

    @Test
    public void feeDetailsListsTheGroupsPayersAndOpensAStudentsReceipts() {
        Activity filter = open(Fee_Report_Filter.class);
        // Choosing the group loads its three standards. choose returns only once that dependent
        // spinner holds them.
        choose(filter, R.id.spinner_selectgroup, "Primary", R.id.spinner_selectstd, 3);
        // Month 5 is the sixth month, because the picker counts months from 0.
        pickDate(filter, R.id.txt_fromdate, 2024, 5, 1);
        Activity report = submit(filter);
        assertEquals(Arrays.asList("Aarav Shah 100001 1st A", "Diya Patel 100002 1st A", "Ananya Iyer 100004 2nd A"),
                rows(report, R.id.feedetailsreportRecyclerView, 3));

        // Row 2 is the third laid-out child. That matches adapter position 2 only because every
        // row fits on the tall screen without scrolling.
        Activity detail = tapRow(report, R.id.feedetailsreportRecyclerView, 2);
        assertEquals(Arrays.asList("1 1004 05/07/2024 4000"), rows(detail, R.id.recycler_fee_report_view, 1));
        assertEquals("Ananya Iyer 100004 2nd A 4000 / 5000", shown(detail.findViewById(R.id.txt_name).getParent().getParent()));
        // The detail balance is the grand total less the paid amount, 5000 - 4000 = 1000.
        assertEquals("1200 0 5000 4000 1000", text(detail, R.id.txtPrevBalance) + " " + text(detail, R.id.txtPenalty) + " "
                + text(detail, R.id.txtGrandTotal) + " " + text(detail, R.id.txtPaidAmount) + " " + text(detail, R.id.txtBalance));
    }

    @Test
    public void feeCollectionFiltersByStandardAndPaymentMode() {
        Activity filter = open(Fee_Collection_Filter.class);
        choose(filter, R.id.spinner_selectgroup, "Secondary", R.id.spinner_selectstd, 3);
        choose(filter, R.id.spinner_selectstd, "8th", R.id.spinner_div, 3);
        // nextId 0 means no spinner depends on this one, so choose waits only until the selection
        // itself holds.
        choose(filter, R.id.spinner_paymenttype, "Cheque", 0, 0);
        choose(filter, R.id.spinner_orderby, "ReceiptNo", 0, 0);
        pickDate(filter, R.id.txt_fromdate, 2024, 5, 1);
        pickDate(filter, R.id.txt_todate, 2024, 7, 31);
        Activity report = submit(filter);
        assertEquals(Arrays.asList("Vihaan Gupta 100005 8th A"), rows(report, R.id.feedetailsreportRecyclerView, 1));

        Activity detail = tapRow(report, R.id.feedetailsreportRecyclerView, 0);
        // The paid figure 6500 + 2500 = 9000 is shown against the 9500 total, leaving 500 as the
        // balance.
        assertEquals(Arrays.asList("1 1005 20/06/2024 6500", "2 1007 10/08/2024 2500"), rows(detail, R.id.recycler_fee_report_view, 2));
        assertEquals("9000 / 9500", text(detail, R.id.txt_paidgrand));
        assertEquals("500", text(detail, R.id.txtBalance));
    }

    @Test
    public void notPaidListsEachStudentsUnpaidMonthsAndAmount() {
        Activity filter = open(Fee_Not_Paid_Filter.class);
        choose(filter, R.id.spinner_group, "Primary", R.id.spinner_standard, 3);
        choose(filter, R.id.spinner_feetype, "Monthly", 0, 0);
        Activity list = submit(filter);
        // Each row's amount covers its unpaid months. For example, the third row's three months
        // come to 3000, and previous balances are listed separately.
        assertEquals(Arrays.asList(
                        "Aarav Shah 100001 1st / A Not Paid Aug Amount 1000 Prev Balance 0",
                        "Diya Patel 100002 1st / A Not Paid Aug Amount 1000 Prev Balance 0",
                        "Kabir Singh 100003 1st / B Not Paid Jun, Jul, Aug Amount 3000 Prev Balance 800",
                        "Ananya Iyer 100004 2nd / A Not Paid Aug Amount 1100 Prev Balance 1200"),
                rows(list, R.id.recycler_feenotpaid, 4));
    }

    @Test
    public void concessionListsTheRangesReceiptsAndTheirTotal() {
        Activity filter = open(Fee_Concession_Report_Filter.class);
        pickDate(filter, R.id.txt_fromdate, 2024, 6, 1);
        Activity report = submit(filter);
        assertEquals(Arrays.asList(
                        "Ananya Iyer 100004 Receipt 1004 Admission Fee, Jun, Jul Total 5000 Paid 4000 Concession 200",
                        "Isha Nair 100006 Receipt 1006 Jun, Jul, Aug Total 4300 Paid 4300 Concession 300"),
                rows(report, R.id.recycler_concession, 2));
        // The total concession is 200 + 300 = 500.
        assertEquals("500", text(report, R.id.txt_total_Concession));
    }

    @Test
    public void nilPaymentListsTheGroupsStudentsWithoutReceipts() {
        Activity filter = open(Fee_Nil_Payment_List_Filter.class);
        choose(filter, R.id.spinner_selectgroup, "Secondary", R.id.spinner_selectstd, 3);
        Activity report = submit(filter);
        assertEquals(Arrays.asList("Arjun Reddy 100007 8th B", "Sara Khan 100008 9th A"), rows(report, R.id.recycler_nilpayment, 2));
    }

    @Test
    public void aFilterThatMatchesNothingShowsAnEmptyList() {
        // Primary has no cheque receipts after this from date, so the filter matches nothing.
        Activity filter = open(Fee_Report_Filter.class);
        choose(filter, R.id.spinner_selectgroup, "Primary", R.id.spinner_selectstd, 3);
        choose(filter, R.id.spinner_paymenttype, "Cheque", 0, 0);
        pickDate(filter, R.id.txt_fromdate, 2024, 6, 1);
        Activity report = submit(filter);
        RecyclerView list = report.findViewById(R.id.feedetailsreportRecyclerView);
        // rows() cannot be used here because a wait for 0 children would pass before the report
        // has loaded. This waits for the adapter instead and then checks that its count is 0.
        Wait.until(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void dateChecksRefuseAMissingFromDateAndAToDateBeforeIt() {
        // The three screens share the same refusal texts, so one loop covers them all.
        for (Class<? extends Activity> screen : Arrays.asList(Fee_Report_Filter.class, Fee_Collection_Filter.class, Fee_Concession_Report_Filter.class)) {
            Activity filter = open(screen);
            pickDate(filter, R.id.txt_todate, 2024, 6, 1);
            assertRefused(filter, "Please Select From Date");
            // Setting the from date one day after the to date produces the ordering refusal.
            pickDate(filter, R.id.txt_fromdate, 2024, 6, 2);
            assertRefused(filter, "FromDate should earlier than ToDate!");
        }
    }

    @Test
    public void notPaidAndNilPaymentNeedAGroup() {
        // Submitting with nothing chosen is refused, and the wording differs between the two
        // screens.
        assertRefused(open(Fee_Not_Paid_Filter.class), "Please select group.");
        assertRefused(open(Fee_Nil_Payment_List_Filter.class), "Please Select Group");
    }

    @Test
    public void filterSpinnersCountTheItemsTheServerSends() {
        // These three screens use the same spinner ids. The not-paid screen uses its own ids and
        // is checked separately below.
        for (Class<? extends Activity> screen : Arrays.asList(Fee_Report_Filter.class, Fee_Collection_Filter.class, Fee_Nil_Payment_List_Filter.class)) {
            Activity filter = open(screen);
            choose(filter, R.id.spinner_selectgroup, "Secondary", R.id.spinner_selectstd, 3);
            choose(filter, R.id.spinner_selectstd, "8th", R.id.spinner_div, 3);
            // counts reads Spinner.getCount, which changes only after notification, while choose
            // waited on the adapter. Equal numbers show that the adapters were notified.
            assertEquals(screen.getSimpleName(), "3 3", counts(filter, R.id.spinner_selectstd, R.id.spinner_div));
        }
        Activity notPaid = open(Fee_Not_Paid_Filter.class);
        choose(notPaid, R.id.spinner_group, "Secondary", R.id.spinner_standard, 3);
        choose(notPaid, R.id.spinner_standard, "8th", R.id.spinner_division, 3);
        assertEquals("3 3", counts(notPaid, R.id.spinner_standard, R.id.spinner_division));

        Activity student = open(Fee_Student_Fee_Details_Filter.class);
        // Sorting by name fills the standard spinner with five entries, unlike the three per group
        // shown elsewhere.
        choose(student, R.id.spinner_sortby, "Name", R.id.spinner_std, 5);
        choose(student, R.id.spinner_std, "8th", R.id.spinner_div, 3);
        choose(student, R.id.spinner_div, "A", R.id.spinner_entername, 3);
        assertEquals("5 3 3", counts(student, R.id.spinner_std, R.id.spinner_div, R.id.spinner_entername));

        Activity byUser = open(Fees_Collection_By_Filter.class);
        // Choosing an entry-date sort is what this test uses to wait for the user spinner to hold
        // four entries.
        choose(byUser, R.id.spinner_sortbydate, "Entry Date", R.id.spinner_collectionby, 4);
        assertEquals("4", counts(byUser, R.id.spinner_collectionby));
    }

    @Test
    public void reportsOpenedWithoutTheirOptionalExtrasTakeTheDefaults() {
        // Only the group id is passed. With no class given, the report lists the same two students
        // as the filtered run.
        Intent noClass = new Intent(RuntimeEnvironment.getApplication(), Fee_Nil_Pay_Report.class).putExtra("grpid", "2");
        Activity nil = Robolectric.buildActivity(Fee_Nil_Pay_Report.class, noClass).setup().get();
        assertEquals(Arrays.asList("Arjun Reddy 100007 8th B", "Sara Khan 100008 9th A"), rows(nil, R.id.recycler_nilpayment, 2));

        // Only a from date is given, with no user and no to date. Both receipts from that date on
        // are listed, whoever took them.
        Intent fromOnly = new Intent(RuntimeEnvironment.getApplication(), Fees_Collection_By_User.class).putExtra("fromdate", "01/08/2024");
        Activity byUser = Robolectric.buildActivity(Fees_Collection_By_User.class, fromOnly).setup().get();
        assertEquals(Arrays.asList("Isha Nair 100006 Receipt 1006 Jun, Jul, Aug Total 4300 Paid 4300 Balance 0",
                "Vihaan Gupta 100005 Receipt 1007 Jul, Aug Total 3000 Paid 2500 Balance 500"), rows(byUser, R.id.recycler_collectionby, 2));
    }

    private static Activity open(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Screens name their group spinner either spinner_selectgroup or spinner_group. Screens
        // with neither return at once, and the others wait until their three groups have loaded.
        Wait.until(() -> {
            Spinner groups = activity.findViewById(R.id.spinner_selectgroup) != null
                    ? activity.findViewById(R.id.spinner_selectgroup) : activity.findViewById(R.id.spinner_group);
            return groups == null || groups.getAdapter().getCount() == 3;
        });
        return activity;
    }

    /** Selects the item shown as label, then waits until it is selected or the dependent spinner holds nextCount items. */
    private static void choose(Activity activity, int spinnerId, String label, int nextId, int nextCount) {
        Spinner spinner = activity.findViewById(spinnerId);
        // This does not stop at the first match, and it does not wait for the label to appear. The
        // caller must make sure the item is already loaded, usually through the previous choose's
        // nextCount.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().equals(label)) {
                spinner.setSelection(i);
            }
        }
        Wait.until(() -> nextId == 0 ? spinner.getSelectedItem().toString().equals(label)
                : ((Spinner) activity.findViewById(nextId)).getAdapter().getCount() == nextCount);
    }

    /** The item counts the spinners themselves hold, which change only when their adapters are notified. */
    private static String counts(Activity activity, int... spinnerIds) {
        StringBuilder counts = new StringBuilder();
        for (int id : spinnerIds) {
            counts.append(counts.length() == 0 ? "" : " ").append(((Spinner) activity.findViewById(id)).getCount());
        }
        return counts.toString();
    }

    /** Picks the date in the dialog the date field opens; month counts from 0, as in the picker. */
    private static void pickDate(Activity activity, int fieldId, int year, int month, int day) {
        // Clicking the field opens a DatePickerDialog, which is fetched as the most recent dialog.
        // The positive button applies the date, and idling runs the field's listener.
        activity.findViewById(fieldId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity tapRow(Activity report, int listId, int row) {
        ((RecyclerView) report.findViewById(listId)).getChildAt(row).performClick();
        return next(report);
    }

    /** The text each row of the list shows, once it shows count rows and its first row is bound again in place. */
    private static List<String> rows(Activity activity, int listId, int count) {
        RecyclerView list = activity.findViewById(listId);
        // Waits for an exact number of laid-out children. A count of 0 would pass immediately,
        // before anything had loaded.
        Wait.until(() -> list.getChildCount() == count);
        list.getAdapter().notifyItemChanged(0, "again");
        // Idling lets the posted rebind of the first row finish before the children are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(shown(list.getChildAt(i)));
        }
        return rows;
    }
}
