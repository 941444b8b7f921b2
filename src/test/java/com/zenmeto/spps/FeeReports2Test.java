/*
 * Robolectric tests that open the fee screens in-process, fill their filters and then read what
 * the resulting screens show. Each test starts from an admin session written in @Before, which the
 * screens read for the school. Spinners and lists fill in asynchronously, so every read waits
 * through Wait.until and idles the main looper. Values are checked as the text a row displays, so
 * column order and formatting are part of what is asserted.
 */
package com.zenmeto.spps;

import static com.zenmeto.spps.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmeto.spps.sessionManager.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The fee reports of issue 4, driven from their screens against the API stand-in's seed receipts. */
@RunWith(RobolectricTestRunner.class)
public class FeeReports2Test {

    @Before
    public void logInAsAdmin() {
        // Runs before each test so every screen opens as the same admin user. Standard and
        // division are left empty because an admin is not tied to one class.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("30", "1", "UserAdmin", "", "");
    }

    @Test
    public void homeOpensTheFeeMenuWhoseTilesOpenTheTenReports() {
        // setup() runs the full create/start/resume cycle. The tile click only records an intent,
        // which the shadow returns so the menu activity can be built from it.
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.tile_fees).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        Activity menu = Robolectric.buildActivity(Fees_New.class, intent).setup().get();
        List<String> titles = new ArrayList<>();
        // The ten tiles are clicked in this order, and the expected titles below are listed in the
        // same order, so reordering one list means reordering the other.
        for (int tile : new int[]{R.id.imgv_fee_detail_report, R.id.imgc_fees_collection_report, R.id.imgv_collectionby_user,
                R.id.imgv_studentfeedetails, R.id.imgv_notpaidfee, R.id.imgv_cheque_report, R.id.imgv_cheque_det_report,
                R.id.imgv_fee_concession, R.id.imgv_nil_payment, R.id.imgv_grpstdcollectionreport}) {
            menu.findViewById(tile).performClick();
            // Reads the title from the screen that each tile's click started, one tile at a time.
            titles.add(text(next(menu), R.id.txtActivityName));
        }
        assertEquals(Arrays.asList("Fee Details Report", "Fee Collection Report", "Collection By User Report", "Student Fee Details Report",
                "Fee Not Paid Report", "Cheque Report", "Cheque Details Report", "Fee Concession Report", "Nil Payment Report",
                "Group/Standard Wise Collection"), titles);
    }

    @Test
    public void collectionByUserListsTheUsersReceiptsInEntryDateOrder() {
        Activity filter = Robolectric.buildActivity(Fees_Collection_By_Filter.class).setup().get();
        // The user is chosen before the sort, and both selections wait until their spinners offer
        // the label.
        select(filter, R.id.spinner_collectionby, "Vijay Kumar");
        select(filter, R.id.spinner_sortbydate, "Entry Date");
        setText(filter, R.id.txt_fromdate, "01/06/2024");
        Activity report = submit(filter);
        // The receipt numbers run 1002, 1005, 1003, 1006, not ascending. This shows the rows
        // follow the entry-date sort and not receipt order.
        assertEquals(Arrays.asList(
                        "Diya Patel 100002 Receipt 1002 Admission Fee, Jun, Jul Total 4500 Paid 4500 Balance 0",
                        "Vihaan Gupta 100005 Receipt 1005 Admission Fee, Lab Fee, Jun Total 6500 Paid 6500 Balance 0",
                        "Aarav Shah 100001 Receipt 1003 Jul Total 1050 Paid 1050 Balance 0",
                        "Isha Nair 100006 Receipt 1006 Jun, Jul, Aug Total 4300 Paid 4300 Balance 0"),
                rows(report, R.id.recycler_collectionby, 4));
    }

    @Test
    public void studentFeeDetailsFindsTheStudentByClassAndName() {
        Activity filter = Robolectric.buildActivity(Fee_Student_Fee_Details_Filter.class).setup().get();
        // Each select fills the next spinner, so sort, standard, division and name have to be
        // chosen in that order.
        select(filter, R.id.spinner_sortby, "Name");
        select(filter, R.id.spinner_std, "8th");
        select(filter, R.id.spinner_div, "A");
        select(filter, R.id.spinner_entername, "Vihaan Gupta");
        Activity details = submit(filter);
        // The totals line is the sum of these two rows: paid 6500 + 2500 = 9000, and balance 0 +
        // 500 = 500.
        assertEquals(Arrays.asList("1005 Cheque 6500 6500 0", "1007 Cheque 3000 2500 500"), rows(details, R.id.recycler_student_fee, 2));
        assertEquals("Vihaan Gupta ID 100005 Class 8th / A GR No GR1005", shown(details.findViewById(R.id.txt_name).getParent()));
        assertEquals("Paid 9000   Balance 500", text(details, R.id.txt_total));
    }

    @Test
    public void studentFeeDetailsTakesOnlyASixCharacterIdAndSaysWhenItHasNoReceipts() {
        Activity filter = Robolectric.buildActivity(Fee_Student_Fee_Details_Filter.class).setup().get();
        // An id one digit short is refused before any screen opens. The six-digit id below goes
        // through.
        select(filter, R.id.spinner_sortby, "ID");
        ((EditText) filter.findViewById(R.id.txt_enterid)).setText("10000");
        assertRefused(filter, "Please Enter Valid UserId");

        ((EditText) filter.findViewById(R.id.txt_enterid)).setText("100003");
        filter.findViewById(R.id.btnSubmit).performClick();
        Intent intent = shadowOf(filter).getNextStartedActivity();
        assertEquals("100003", intent.getStringExtra("UserId"));
        // Clears the toast left by the refusal above, so the wait below can only be satisfied by a
        // toast from the details screen.
        ShadowToast.reset();
        Robolectric.buildActivity(Fee_Student_Fee_Details.class, intent).setup();
        // Records load in the background, so the wait gives the screen time to find that there are
        // none and say so.
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No Records Found!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chequeReportListsTheSchoolsChequeReceiptsAndTheirTotal() {
        // Opened without extras, this screen lists every cheque receipt of the session's school.
        Activity report = Robolectric.buildActivity(Fee_Check_Details.class).setup().get();
        assertEquals(Arrays.asList(
                        "Diya Patel 100002 1st / A Receipt 1002 Date 12/06/2024 Paid 4500",
                        "Vihaan Gupta 100005 8th / A Receipt 1005 Date 20/06/2024 Paid 6500",
                        "Vihaan Gupta 100005 8th / A Receipt 1007 Date 10/08/2024 Paid 2500"),
                rows(report, R.id.recycler_check_details, 3));
        // The three paid amounts add up: 4500 + 6500 + 2500 = 13500.
        assertEquals("13500", text(report, R.id.txt_total_paid));
    }

    @Test
    public void chequeDetailsShowsTheFiltersChequesOnTheSameScreen() {
        Activity filter = Robolectric.buildActivity(Fee_Cheque_Report_Filter.class).setup().get();
        select(filter, R.id.spinner_selectgroup, "Secondary");
        Spinner standards = filter.findViewById(R.id.spinner_selectstd);
        // Waits until the standards list holds all three entries for the chosen group before one
        // of them is selected.
        Wait.until(() -> standards.getAdapter().getCount() == 3);
        select(filter, R.id.spinner_selectstd, "8th");
        setText(filter, R.id.txt_fromdate, "01/07/2024");
        // The button is clicked directly instead of through submit() because the results appear in
        // this same activity, and the rows are then read from the filter.
        filter.findViewById(R.id.btnSubmit).performClick();
        // Only the later cheque of the two for that standard falls after the from date. Its
        // balance is 3000 - 2500 = 500.
        assertEquals(Arrays.asList("Vihaan Gupta 100005 8th / A Receipt 1007 Total 3000 Paid 2500 Bal 500"
                        + " Cheque 778901 09/08/2024 Amount 2500 Bank HDFC Bank Station Road"),
                rows(filter, R.id.recycler_cheque_report, 1));
    }

    @Test
    public void standardWiseCollectionSumsEachDivisionAndTheGroup() {
        Activity filter = Robolectric.buildActivity(Fee_StdWise_Collection_Filter.class).setup().get();
        select(filter, R.id.spinner_selectgroup, "Primary");
        select(filter, R.id.spinner_type, "Standard and division wise");
        setText(filter, R.id.txt_fromdate, "01/06/2024");
        setText(filter, R.id.txt_todate, "30/06/2024");
        Activity report = submit(filter);
        // In division-wise mode each standard lists its divisions, and the total is 8500 + 0 + 0 =
        // 8500.
        assertEquals(Arrays.asList("1 1st A 8500 B 0", "2 2nd A 0"), rows(report, R.id.recycler_stdwisecollection, 2));
        assertEquals("8500", text(report, R.id.txt_total_received));
        // The division header is shown only in the division-wise mode. The group-wise report below
        // hides it.
        assertEquals(View.VISIBLE, report.findViewById(R.id.txt_div).getVisibility());

        // Opens the report directly with an empty to date, so the range stays open-ended and every
        // later receipt is counted.
        Intent byStandard = new Intent(filter, Fees_StdWise_Collection_Report.class).putExtra("Id_Type", "Grpwise")
                .putExtra("fromdate", "01/06/2024").putExtra("todate", "");
        report = Robolectric.buildActivity(Fees_StdWise_Collection_Report.class, byStandard).setup().get();
        // Group-wise rows give one sum per standard: 9550 + 4000 + 13300 + 0 = 26850, the total
        // asserted next.
        assertEquals(Arrays.asList("1 1st 9550", "2 2nd 4000", "3 8th 13300", "4 9th 0"), rows(report, R.id.recycler_stdwisecollection, 4));
        assertEquals("26850", text(report, R.id.txt_total_received));
        assertEquals(View.GONE, report.findViewById(R.id.txt_div).getVisibility());
    }

    @Test
    public void filtersRefuseAMissingFromDateAndAToDateBeforeIt() {
        Activity byUser = Robolectric.buildActivity(Fees_Collection_By_Filter.class).setup().get();
        // The two filters word the same refusals differently, so each assertion carries its own
        // screen's exact text.
        assertRefused(byUser, "Please Select FromDate");
        setText(byUser, R.id.txt_fromdate, "02/07/2024");
        setText(byUser, R.id.txt_todate, "01/07/2024");
        assertRefused(byUser, "FromDate should earlier than ToDate!");

        Activity byStandard = Robolectric.buildActivity(Fee_StdWise_Collection_Filter.class).setup().get();
        // Only the to date is set first, to prove that the missing from date is refused even when
        // the other field is filled.
        setText(byStandard, R.id.txt_todate, "01/07/2024");
        assertRefused(byStandard, "Please Select From Date");
        setText(byStandard, R.id.txt_fromdate, "02/07/2024");
        assertRefused(byStandard, "FromDate should earlier than ToDate!");
    }

    @Test
    public void amountsWithPaiseAreAddedUpExactly() {
        // School 31's one receipt: 1000 billed + 10.50 penalty - 100.25 concession = 910.25, of which 900.75 is paid by cheque.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("31", "1", "UserAdmin", "", "");
        // Runs under school 31, set just above, which replaces the session written in @Before.
        Activity concession = open(Fee_Concession_Report.class, "fromdate", "01/06/2024");
        assertEquals(Arrays.asList("Meera Joshi 200001 Receipt 2001 Jun Total 910.25 Paid 900.75 Concession 100.25"),
                rows(concession, R.id.recycler_concession, 1));
        assertEquals("100.25", text(concession, R.id.txt_total_Concession));

        // Both detail screens have to show the same two-decimal figures. The balance is 910.25 -
        // 900.75 = 9.50, kept to paise.
        for (Class<? extends Activity> screen : Arrays.asList(Fee_detailview_report.class, Fees_CollectionView_Report.class)) {
            Activity detail = open(screen, "StudId", "200001");
            Wait.until(() -> text(detail, R.id.txt_name).equals("Meera Joshi"));
            assertEquals("910.25 900.75 9.50 900.75 / 910.25", text(detail, R.id.txtGrandTotal) + " " + text(detail, R.id.txtPaidAmount) + " "
                    + text(detail, R.id.txtBalance) + " " + text(detail, R.id.txt_paidgrand));
        }
        // Both grouping modes total the one cheque payment, 900.75. The rows call only waits until
        // that single row is there.
        for (String type : new String[]{"Grpwise", "StdDivwise"}) {
            Activity byStandard = open(Fees_StdWise_Collection_Report.class, "Id_Type", type);
            rows(byStandard, R.id.recycler_stdwisecollection, 1);
            assertEquals("900.75", text(byStandard, R.id.txt_total_received));
        }
        Activity cheques = Robolectric.buildActivity(Fee_Check_Details.class).setup().get();
        rows(cheques, R.id.recycler_check_details, 1);
        assertEquals("900.75", text(cheques, R.id.txt_total_paid));

        // Logs in again as the student whose id matches the receipt, so the tab screen shows that
        // student's own fees.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("31", "200001", "Student", "", "");
        Activity tabs = Robolectric.buildActivity(Fees_Tab_Activity.class).setup().get();
        rows(tabs, R.id.recycler_fee_report_view, 1);
        assertEquals("910.25 900.75 9.50", text(tabs, R.id.txtGrandTotal) + " " + text(tabs, R.id.txtPaidAmount) + " " + text(tabs, R.id.txtBalance));
    }

    private static Activity open(Class<? extends Activity> screen, String extra, String value) {
        // Builds an explicit intent that carries one extra, for screens that read a single input.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, value)).setup().get();
    }

    /** Waits until the spinner offers the label, then selects it. */
    private static void select(Activity activity, int spinnerId, String label) {
        // The retried loop selects the first matching item as soon as the adapter offers it. It
        // returns false until then, so Wait.until keeps polling.
        Spinner spinner = activity.findViewById(spinnerId);
        Wait.until(() -> {
            for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
                if (spinner.getAdapter().getItem(i).toString().equals(label)) {
                    spinner.setSelection(i);
                    return true;
                }
            }
            return false;
        });
        // Runs the selection callbacks that setSelection queued, so any spinner that depends on
        // this one starts loading before the next call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text each row of the list shows, once its adapter holds count rows, each bound after all are made. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(Activity activity, int listId, int count) {
        RecyclerView list = activity.findViewById(listId);
        // Requires an exact item count, so a list with more or fewer rows than expected keeps
        // waiting instead of passing.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // The raw cast lets createViewHolder and bindViewHolder accept the base ViewHolder type.
        // This reads rows without laying them out, so no tall screen is needed.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<RecyclerView.ViewHolder> holders = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            holders.add(adapter.createViewHolder(list, adapter.getItemViewType(i)));
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            adapter.bindViewHolder(holders.get(i), i);
            rows.add(shown(holders.get(i).itemView));
        }
        return rows;
    }
}
