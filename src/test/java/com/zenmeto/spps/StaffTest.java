/*
 * Robolectric tests that store a session, open the staff, PTA and duplicate-ID screens and drive
 * their filter dialogs, searches and tick boxes. Lists and spinners fill asynchronously after
 * setup, so every check waits on a visible result through Wait.until. Each filter dialog is
 * captured from ShadowDialog before its spinners are picked; the spinners are read as fields on
 * the screen or fragment, and the dialog's positive button applies them. Tick state lives in the
 * app's singleton lists, which the PTA and duplicate-ID tests read to prove that ticks are dropped
 * when the listed rows change.
 */
package com.zenmeto.spps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.andremion.counterfab.CounterFab;
import com.zenmeto.spps.sessionManager.SessionManager;
import com.zenmeto.spps.singleton.Check_Student_Staff_For_Sms;
import com.zenmeto.spps.singleton.DuplicateId_Count;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    /**
     * Runs before every test, so each screen starts with this session already stored in the
     * application's SessionManager.
     */
    @Before
    public void logInAsAdmin() {
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("30", "1", "UserAdmin", "", "");
    }

    /** Taps a Home tile and starts the screen it asks for. */
    private static <T extends Activity> T openFromHome(int tile, Class<T> screen) {
        // A fresh Home is built on each call, so the tile click is the only activity it has
        // started.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(tile).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Fails here, with the expected and actual class names, when the tile leads to another
        // screen. Otherwise the failure would surface later as a cast error.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built from the intent Home produced, so any extras Home adds are present.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Waits for the spinner's choices to load and, as a user would, for the other answers the
     * dialog asked for, then picks one.
     */
    private static void pick(Spinner spinner, int count, int position) {
        // The expected count shows that this spinner's choices have arrived. An earlier selection
        // would be lost when the adapter refills.
        Wait.until(() -> spinner.getAdapter().getCount() == count);
        // The deadline is fixed before the wait starts, so the lambda keeps polling until 300 ms
        // have passed.
        long end = System.currentTimeMillis() + 300;
        Wait.until(() -> System.currentTimeMillis() > end);
        spinner.setSelection(position);
        // Callers press OK only after the spinner reports the new position.
        Wait.until(() -> spinner.getSelectedItemPosition() == position);
    }

    /**
     * The dialog must be an androidx AlertDialog; any other Dialog type throws ClassCastException
     * at the cast.
     */
    private static void pressOk(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> true);
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out. Callers
     * therefore wait for the item count before reading a row.
     */
    private static String text(RecyclerView list, int row, int view) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(view)).getText().toString();
    }

    /**
     * Clicks the check box itself, so the adapter's own click listeners run as they would for a
     * user.
     */
    private static void tick(RecyclerView list, int row, int checkBox) {
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(checkBox).performClick();
    }

    @Test
    public void staffListNarrowsToSearchedNameAndToDepartmentAndDesignation() {
        Staff_Details screen = openFromHome(R.id.tile_staff_details, Staff_Details.class);
        RecyclerView list = screen.findViewById(R.id.allStaffRecyclerView);
        // The unfiltered load must land first. Otherwise a late answer could overwrite the search
        // result checked next.
        Wait.until(() -> list.getAdapter().getItemCount() == 4);

        ((EditText) screen.findViewById(R.id.editTextSearch)).setText("sunita");
        // A lower-case query matches a capitalised name, so the search ignores case.
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Sunita Rao", text(list, 0, R.id.staffName));

        // Science / Teacher, with the search text still typed: the reloaded list shows, not the
        // earlier match.
        screen.findViewById(R.id.btnFilterDepDesi).performClick();
        // Captured immediately after the click. pick waits, and later dialogs would replace the
        // latest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The department spinner holds five choices, and position 2 is picked.
        pick(screen.department, 5, 2);
        // the designations were asked for with the departments: the department answer still tells its own spinner
        assertEquals(5, screen.department.getCount());
        pick(screen.designation, 2, 1);
        pressOk(dialog);
        // The earlier search result also had one row. Only the expected name shows that the
        // filtered answer arrived and that the typed search did not hide it.
        Wait.until(() -> list.getAdapter().getItemCount() == 1 && text(list, 0, R.id.staffName).equals("Rahul Mehta"));
        // The row's second line reads designation, a comma, then department.
        assertEquals("Teacher, Science", text(list, 0, R.id.staffDesDept));
    }

    @Test
    public void ptaListNarrowsToAGroupAndMessageGoesToTheTickedMembers() {
        PTA_Members_Tab screen = openFromHome(R.id.tile_pta, PTA_Members_Tab.class);
        RecyclerView list = screen.findViewById(R.id.ptaMemRecyclerView);
        // Five members load unfiltered. The group filter below narrows them to two.
        Wait.until(() -> list.getAdapter().getItemCount() == 5);

        screen.findViewById(R.id.groupFilter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Group position 2 of three choices.
        pick(screen.group, 3, 2);
        pressOk(dialog);
        Wait.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Neha Gupta (Treasurer)", text(list, 0, R.id.memberName));

        EditText search = screen.findViewById(R.id.txtSearch);
        // A search inside the filtered group finds one member. Clearing it restores the group's
        // two rows rather than all five, so the group filter survives the search.
        search.setText("imran khan");
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        search.setText("");
        Wait.until(() -> list.getAdapter().getItemCount() == 2);

        tick(list, 0, R.id.chkMember);
        tick(list, 1, R.id.chkMember);
        // Each tick raises the counter FAB by one.
        assertEquals(2, ((CounterFab) screen.findViewById(R.id.fabCounter)).getCount());
        screen.findViewById(R.id.fabCounter).performClick();
        // OK in the confirmation dialog starts the send screen. The ticked members' numbers and
        // ids travel as comma-separated extras in row order.
        pressOk(ShadowDialog.getLatestDialog());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PTA_Send_Msg.class.getName(), next.getComponent().getClassName());
        assertEquals("9800000052,9800000081", next.getStringExtra("mobileNo_For_sms"));
        assertEquals("100005,100008", next.getStringExtra("id_For_notifications"));

        PTA_Send_Msg send = Robolectric.buildActivity(PTA_Send_Msg.class, next).setup().get();
        // The send screen displays the comma list with a space after each comma.
        assertEquals("To: 9800000052, 9800000081", ((TextView) send.findViewById(R.id.txtRecipients)).getText().toString());
        ((EditText) send.findViewById(R.id.edtMessage)).setText("PTA meeting on Friday at 4 pm.");
        send.findViewById(R.id.btnSend).performClick();
        // The screen finishes once the send answer arrives. The toast is read only after that.
        Wait.until(send::isFinishing);
        assertEquals("Notification Successfully Sent.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ptaTicksOfMembersNoLongerListedAreDroppedAndNoneTickedAsksForOne() {
        // Built directly rather than from Home, because only this screen's behaviour is checked.
        PTA_Members_Tab screen = Robolectric.buildActivity(PTA_Members_Tab.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.ptaMemRecyclerView);
        Wait.until(() -> list.getAdapter().getItemCount() == 5);
        tick(list, 0, R.id.chkMember);
        // A tick stores the member's mobile number in the shared singleton list.
        assertEquals(Arrays.asList("9800000011"), Check_Student_Staff_For_Sms.getPtaMobileListInstance());

        screen.findViewById(R.id.groupFilter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(screen.group, 3, 2);
        pressOk(dialog);
        Wait.until(() -> list.getAdapter().getItemCount() == 2);
        // Reloading for a group removes ticks of members who are no longer listed from the
        // singleton, and the counter drops back to 0.
        assertTrue(Check_Student_Staff_For_Sms.getPtaMobileListInstance().isEmpty());
        assertEquals(0, ((CounterFab) screen.findViewById(R.id.fabCounter)).getCount());

        // Reset so that only a toast from the next click counts.
        ShadowToast.reset();
        screen.findViewById(R.id.fabCounter).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Please Select At least One Member"));
        // With nothing ticked, the FAB shows a toast and starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void ptaMessageMustNotBeEmpty() {
        // Built with the extras the members screen would pass, so this test needs no list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PTA_Send_Msg.class)
                .putExtra("mobileNo_For_sms", "9800000011").putExtra("id_For_notifications", "100001");
        PTA_Send_Msg send = Robolectric.buildActivity(PTA_Send_Msg.class, intent).setup().get();
        ((EditText) send.findViewById(R.id.edtMessage)).setText("  ");
        // Whitespace-only text is refused with a toast, and the screen stays open.
        send.findViewById(R.id.btnSend).performClick();
        assertEquals("Please type a message.", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
    }

    @Test
    public void duplicateIdRegisteredStudentsAppearUnderDetailsAndOneIsDeleted() {
        Stud_DuplicateId_Card screen = openFromHome(R.id.tile_duplicate_id, Stud_DuplicateId_Card.class);
        // The casts rely on the fragment manager listing the registration tab first and the
        // details tab second.
        DuplicateId_Tab_Stud_Card_Reg reg = (DuplicateId_Tab_Stud_Card_Reg) screen.getSupportFragmentManager().getFragments().get(0);
        DuplicateId_Tab_Stud_Card_Detail details = (DuplicateId_Tab_Stud_Card_Detail) screen.getSupportFragmentManager().getFragments().get(1);

        // Registration: 1st A, tick both students, apply.
        reg.getView().findViewById(R.id.regFilterFab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Standard position 1 of five, then division position 1 of three; each is picked after its
        // choices load.
        pick(reg.standard, 5, 1);
        pick(reg.division, 3, 1);
        pressOk(dialog);
        // Two students are listed for the chosen class.
        Wait.until(() -> reg.recyclerView.getAdapter().getItemCount() == 2);
        tick(reg.recyclerView, 0, R.id.chkDuplicateIdMark);
        tick(reg.recyclerView, 1, R.id.chkDuplicateIdMark);
        reg.applyFab.performClick();
        pressOk(ShadowDialog.getLatestDialog());
        // Waits for the success toast rather than a count, because the list is emptied only after
        // the apply answer arrives.
        Wait.until(() -> "Applied for Duplicate Id successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Reaching zero children shows that the registration list dropped the applied students.
        Wait.until(() -> reg.recyclerView.getChildCount() == 0);

        // Details: 1st A shows both applications; delete the first.
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        // The details tab has its own filter FAB and its own standard and division spinners.
        details.mainFabBtn.performClick();
        dialog = ShadowDialog.getLatestDialog();
        pick(details.standard, 5, 1);
        pick(details.division, 3, 1);
        pressOk(dialog);
        // The unfiltered first load also has two rows: wait for the 1st A answer itself.
        Wait.until(() -> details.recyclerView.getAdapter().getItemCount() == 2
                && details.recyclerView.findViewHolderForAdapterPosition(0) != null
                && "Aarav Shah".equals(text(details.recyclerView, 0, R.id.studentName)));
        // Ticking the first row is what the delete FAB then acts on.
        tick(details.recyclerView, 0, R.id.chkDuplicateIdMark);
        details.deleteFab.performClick();
        pressOk(ShadowDialog.getLatestDialog());
        Wait.until(() -> "Records Deleted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting the ticked application leaves a single row, the second student.
        Wait.until(() -> details.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals("Diya Patel", text(details.recyclerView, 0, R.id.studentName));

        // The search filters synchronously. Counts are asserted right after setText with no wait,
        // and a name no longer listed gives 0.
        details.etSearchTerm.setText("diya");
        assertEquals(1, details.recyclerView.getAdapter().getItemCount());
        details.etSearchTerm.setText("aarav");
        assertEquals(0, details.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void duplicateIdTicksAreDroppedWhenAnotherClassIsListed() {
        Stud_DuplicateId_Card screen = Robolectric.buildActivity(Stud_DuplicateId_Card.class).setup().get();
        DuplicateId_Tab_Stud_Card_Detail details = (DuplicateId_Tab_Stud_Card_Detail) screen.getSupportFragmentManager().getFragments().get(1);
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        // More than one row shows that the unfiltered first load has arrived.
        Wait.until(() -> details.recyclerView.getAdapter().getItemCount() > 1);
        // Arjun Reddy, 8th B, has an open application in the unfiltered list.
        int arjun = 0;
        // Finds the student by name in the fragment's item list, because the test does not fix
        // that row's position.
        while (!details.cardItems.get(arjun).getFullName().equals("Arjun Reddy")) {
            arjun++;
        }
        tick(details.recyclerView, arjun, R.id.chkDuplicateIdMark);
        // A tick makes the delete FAB visible.
        assertEquals(View.VISIBLE, details.deleteFab.getVisibility());

        // 8th A
        details.mainFabBtn.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Standard position 3 and division position 1 pick a different class.
        pick(details.standard, 5, 3);
        pick(details.division, 3, 1);
        pressOk(dialog);
        // Waits until the items no longer contain that student, not on a count, because the new
        // class's size is not checked.
        Wait.until(() -> details.cardItems.stream().noneMatch(item -> item.getFullName().equals("Arjun Reddy")));
        // Loading another class hides the delete FAB and empties the duplicate-ID tick singleton.
        assertEquals(View.GONE, details.deleteFab.getVisibility());
        assertTrue(DuplicateId_Count.getDuplicateIdDetailsInstance().isEmpty());
    }

    @Test
    public void duplicateIdIssuedCardShowsItsDateAndRegistrationNeedsAClass() {
        Stud_DuplicateId_Card screen = Robolectric.buildActivity(Stud_DuplicateId_Card.class).setup().get();
        DuplicateId_Tab_Stud_Card_Reg reg = (DuplicateId_Tab_Stud_Card_Reg) screen.getSupportFragmentManager().getFragments().get(0);
        DuplicateId_Tab_Stud_Card_Detail details = (DuplicateId_Tab_Stud_Card_Detail) screen.getSupportFragmentManager().getFragments().get(1);
        // With no filter chosen, the details tab loads a first list on its own.
        Wait.until(() -> details.recyclerView.getAdapter().getItemCount() > 0);
        assertEquals("Kabir Singh", text(details.recyclerView, 0, R.id.studentName));
        // For an issued card, the status view shows the issue date.
        assertEquals("07/03/2021", text(details.recyclerView, 0, R.id.cardStat));
        details.etSearchTerm.setText("Kabir Singh");
        // A full-name search keeps exactly that one row.
        assertEquals(1, details.recyclerView.getAdapter().getItemCount());

        reg.getView().findViewById(R.id.regFilterFab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(reg.standard, 5, 1);
        // Only the standard was picked, so OK is refused with a toast.
        pressOk(dialog);
        assertEquals("Please select Standard and Division.", ShadowToast.getTextOfLatestToast());
    }
}
