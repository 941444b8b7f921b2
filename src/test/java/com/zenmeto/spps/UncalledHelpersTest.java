/*
 * Calls the app's lookup helpers directly. Each test gives a helper its backing list, adapter,
 * RecyclerView and ProgressDialog, waits for the dialog to be dismissed, then checks both the list
 * the helper refilled and the rows actually laid out. The host activity, list and dialog are
 * rebuilt before every test, and load swaps adapters onto the one RecyclerView. Backing lists and
 * the count TextView are shared across calls within a test, so every answer must replace, not
 * append. An empty answer is checked through its toast, a zero count and an emptied list.
 */
package com.zenmeto.spps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andremion.counterfab.CounterFab;
import com.zenmeto.spps.adapter.All_Staff_Detail_Adapter;
import com.zenmeto.spps.adapter.Attendance_Face_Black_List_Adapter;
import com.zenmeto.spps.adapter.Attendance_Face_Registered_List_Adapter;
import com.zenmeto.spps.adapter.Attendance_Face_Unregistered_List_Adapter;
import com.zenmeto.spps.adapter.Attendance_Face_Vip_List_Adapter;
import com.zenmeto.spps.adapter.Attendance_Staff_Face_List_Adapter;
import com.zenmeto.spps.adapter.Attendance_Student_Face_List_Adapter;
import com.zenmeto.spps.adapter.DuplicateId_Card_Details_Adapter;
import com.zenmeto.spps.adapter.Notification_Adapter;
import com.zenmeto.spps.adapter.Std_Div_Filter_Adapter;
import com.zenmeto.spps.connectivity.All_Staff_Stud_Get_Details;
import com.zenmeto.spps.connectivity.Attendance_Get_Face_Data;
import com.zenmeto.spps.connectivity.Get_DuplicateId_Data;
import com.zenmeto.spps.model.All_Staff_Items;
import com.zenmeto.spps.model.All_Stud_Items;
import com.zenmeto.spps.model.Attendance_Face_List_Items;
import com.zenmeto.spps.model.DuplicateId_Items;
import com.zenmeto.spps.model.Notification_Items;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The helpers no screen calls yet, each called as its signature says with a RecyclerView in a test host. */
@RunWith(RobolectricTestRunner.class)
public class UncalledHelpersTest {

    /**
     * All three are recreated by openHost for each test.
     */
    private FragmentActivity host;
    private RecyclerView list;
    private ProgressDialog dialog;

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Views created from the host afterwards, the RecyclerView and the ProgressDialog, use the
        // app theme.
        host.setTheme(R.style.AppTheme);
        list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // The RecyclerView is the whole content view, so its children are exactly the laid-out
        // rows.
        host.setContentView(list);
        dialog = new ProgressDialog(host);
    }

    /** Shows the adapter, makes the call and waits for its answer (every answer dismisses the dialog). */
    private void load(RecyclerView.Adapter<?> adapter, Runnable call) {
        // The adapter is attached before the call, so the helper's notify calls reach a list
        // already showing it.
        list.setAdapter(adapter);
        // Reset so that toast assertions after load see only this call's toast.
        ShadowToast.reset();
        // Shown here because the wait below ends only when the helper dismisses it.
        dialog.show();
        call.run();
        Wait.until(() -> !dialog.isShowing());
        // Idling the main looper runs the pending layout, so the children reflect the new data
        // before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> ids(List<Attendance_Face_List_Items> rows) {
        List<String> ids = new ArrayList<>();
        for (Attendance_Face_List_Items row : rows) {
            // Each row becomes id@deviceId. For example, id 3 on device "Main Gate" gives "3@Main
            // Gate".
            ids.add(row.getId() + "@" + row.getDeviceId());
        }
        return ids;
    }

    /** The text of the given view in each row the list shows. */
    private List<String> shown(int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads only attached rows, so the result reflects what was laid out, not the whole
            // adapter.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void faceLookupsFillTheirListsForTheWindowCameraAndFilter() {
        // One helper serves every lookup below. rows and count are reused across calls, so each
        // assertion also proves that the previous answer was replaced.
        Attendance_Get_Face_Data face = new Attendance_Get_Face_Data(host);
        List<Attendance_Face_List_Items> rows = new ArrayList<>();
        TextView count = new TextView(host);

        Attendance_Face_Unregistered_List_Adapter unregistered = new Attendance_Face_Unregistered_List_Adapter(host, rows);
        load(unregistered, () -> face.getUnregisteredFaceData(rows, list, unregistered, "2024-06-10", "2024-06-10", "08:00", "12:00", "30", "CAM01", dialog, count));
        // The camera and time window narrow the answer to one snapshot, and the count view shows
        // 1.
        assertEquals(Arrays.asList("3@Main Gate"), ids(rows));
        assertEquals("1", count.getText().toString());
        assertEquals(Arrays.asList("2024-06-10 08:10:00"), shown(R.id.tvSnapTime));
        // Empty times and camera "0" widen the lookup to every camera across both days, giving
        // three rows in the order the answer lists them.
        load(unregistered, () -> face.getUnregisteredFaceData(rows, list, unregistered, "2024-06-10", "2024-06-11", "", "", "30", "0", dialog, count));
        assertEquals(Arrays.asList("3@Main Gate", "7@Staff Entrance", "10@Main Gate"), ids(rows));
        assertEquals(Arrays.asList("3", "7", "10"), shown(R.id.tvFaceId));
        assertEquals("3", count.getText().toString());

        // The same rows list is handed to a new adapter, and the student lookup replaces its
        // contents.
        Attendance_Student_Face_List_Adapter students = new Attendance_Student_Face_List_Adapter(host, rows);
        load(students, () -> face.getStudlistFaceData(rows, list, students, "30", "2024-06-10", "2024-06-11", "", "", "1", "1", "0", dialog));
        assertEquals(Arrays.asList("100001@Main Gate", "100002@Main Gate"), ids(rows));
        // The picture name is stored as a complete URL, not a bare file name.
        assertEquals("http://127.0.0.1:8089/files/face_1.jpg", rows.get(0).getPicName());
        // Other standard and division arguments narrow the answer to one student.
        load(students, () -> face.getStudlistFaceData(rows, list, students, "30", "2024-06-10", "2024-06-11", "", "", "3", "0", "0", dialog));
        assertEquals(Arrays.asList("100005@Main Gate"), ids(rows));

        Attendance_Staff_Face_List_Adapter staff = new Attendance_Staff_Face_List_Adapter(host, rows);
        load(staff, () -> face.getStafflistFaceData(rows, list, staff, "30", "2024-06-10", "2024-06-11", "", "", "0", "0", "0", dialog));
        assertEquals(Arrays.asList("2@Staff Entrance", "4@Staff Entrance"), ids(rows));
        // Non-zero values for the two filter arguments leave one staff row.
        load(staff, () -> face.getStafflistFaceData(rows, list, staff, "30", "2024-06-10", "2024-06-11", "", "", "4", "3", "0", dialog));
        assertEquals(Arrays.asList("4@Staff Entrance"), ids(rows));

        // The registered lookup has no camera: it covers every camera.
        Attendance_Face_Registered_List_Adapter registered = new Attendance_Face_Registered_List_Adapter(host, rows);
        load(registered, () -> face.getRegisteredFaceData(rows, list, registered, "30", "2024-06-10", "2024-06-10", "08:00", "09:00", dialog));
        // Three rows from two cameras come back for the one-hour window.
        assertEquals(Arrays.asList("1@CAM01", "2@CAM01", "4@CAM02"), ids(rows));
        load(registered, () -> face.getRegisteredFaceData(rows, list, registered, "30", "2024-06-11", "2024-06-11", "", "", dialog));
        assertEquals(Arrays.asList("3@CAM01", "5@CAM02", "6@CAM01"), ids(rows));

        Attendance_Face_Vip_List_Adapter vip = new Attendance_Face_Vip_List_Adapter(host, rows);
        load(vip, () -> face.getVipFaceData(rows, list, vip, "30", "2024-06-10", "2024-06-11", "", "", "CAM01", dialog, count));
        // The same face appears twice and is not de-duplicated; the count shows 2.
        assertEquals(Arrays.asList("6@CAM01", "6@CAM01"), ids(rows));
        assertEquals("2", count.getText().toString());
        load(vip, () -> face.getVipFaceData(rows, list, vip, "30", "2024-06-10", "2024-06-10", "08:00", "09:00", "CAM01", dialog, count));
        // A window with no VIP snapshot shows a toast and sets the count to 0.
        assertEquals("VIP Face List Not Available", ShadowToast.getTextOfLatestToast());
        assertEquals("0", count.getText().toString());
        // also after the VIP lookup asked for CAM01
        load(registered, () -> face.getRegisteredFaceData(rows, list, registered, "30", "2024-06-10", "2024-06-10", "08:00", "09:00", dialog));
        // The same three rows as before, so the earlier camera argument leaves nothing behind in
        // the helper.
        assertEquals(Arrays.asList("1@CAM01", "2@CAM01", "4@CAM02"), ids(rows));

        Attendance_Face_Black_List_Adapter black = new Attendance_Face_Black_List_Adapter(host, rows);
        load(black, () -> face.getBlacklistFaceData(rows, list, black, "30", "2024-06-10", "2024-06-10", "", "", "0", dialog, count));
        assertEquals(Arrays.asList("7@CAM01"), ids(rows));
        // One laid-out row shows that the adapter was notified, not only that the list was filled.
        assertEquals(1, list.getChildCount());
        load(black, () -> face.getBlacklistFaceData(rows, list, black, "30", "2024-06-11", "2024-06-11", "", "", "0", dialog, count));
        assertEquals("Blacklist Face Not Available", ShadowToast.getTextOfLatestToast());
        // An empty answer also clears the rows already on screen.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void windowWithoutSnapshotsEmptiesEachListAndSaysSo() {
        Attendance_Get_Face_Data face = new Attendance_Get_Face_Data(host);
        List<Attendance_Face_List_Items> rows = new ArrayList<>();
        TextView count = new TextView(host);
        Attendance_Face_Unregistered_List_Adapter unregistered = new Attendance_Face_Unregistered_List_Adapter(host, rows);
        // A non-empty first load gives the later empty answer something to clear.
        load(unregistered, () -> face.getUnregisteredFaceData(rows, list, unregistered, "2024-06-10", "2024-06-10", "", "", "30", "0", dialog, count));
        assertEquals(2, list.getChildCount());
        // A window with no snapshots yields the empty-list toast, a count of 0 and no rows.
        load(unregistered, () -> face.getUnregisteredFaceData(rows, list, unregistered, "2024-01-01", "2024-01-31", "", "", "30", "0", dialog, count));
        assertEquals("Unregistered Face List Not Available", ShadowToast.getTextOfLatestToast());
        assertEquals("0", count.getText().toString());
        assertEquals(0, list.getChildCount());

        Attendance_Student_Face_List_Adapter students = new Attendance_Student_Face_List_Adapter(host, rows);
        load(students, () -> face.getStudlistFaceData(rows, list, students, "30", "2024-06-10", "2024-06-10", "", "", "4", "0", "0", dialog));
        // Each lookup has its own empty-list toast text.
        assertEquals("Student Registered Face List Not Available", ShadowToast.getTextOfLatestToast());
        Attendance_Staff_Face_List_Adapter staff = new Attendance_Staff_Face_List_Adapter(host, rows);
        load(staff, () -> face.getStafflistFaceData(rows, list, staff, "30", "2024-06-10", "2024-06-10", "", "", "0", "0", "CAM01", dialog));
        assertEquals("Staff Registered Face List Not Available", ShadowToast.getTextOfLatestToast());
        Attendance_Face_Registered_List_Adapter registered = new Attendance_Face_Registered_List_Adapter(host, rows);
        load(registered, () -> face.getRegisteredFaceData(rows, list, registered, "30", "2024-06-12", "2024-06-12", "", "", dialog));
        assertEquals("Registered Face List Not Available", ShadowToast.getTextOfLatestToast());
        // After every empty answer, the shared rows list is left empty.
        assertTrue(rows.isEmpty());
    }

    @Test
    public void camerasFillTheSpinnerListsBehindTheirPlaceholder() {
        // The caller supplies the placeholder at index 0, and cameras are appended after it.
        List<String> names = new ArrayList<>(Arrays.asList("Select Camera"));
        List<String> machines = new ArrayList<>();
        Std_Div_Filter_Adapter spinner = new Std_Div_Filter_Adapter(host, R.layout.spinner_item, names);
        Spinner cameras = new Spinner(host);
        cameras.setAdapter(spinner);
        dialog.show();
        // names gains only the two cameras, while machines, passed empty, also gets "0" first. The
        // two lists then line up by index with the placeholder.
        new Attendance_Get_Face_Data(host).FetchAllMachine(names, machines, "30", spinner, dialog);
        Wait.until(() -> !dialog.isShowing());
        assertEquals(Arrays.asList("Select Camera", "Main Gate", "Staff Entrance"), names);
        assertEquals(Arrays.asList("0", "CAM01", "CAM02"), machines);
        // The spinner, built over the same names list, now counts three entries.
        assertEquals(3, cameras.getCount());

        List<String> otherNames = new ArrayList<>();
        List<String> otherMachines = new ArrayList<>();
        dialog.show();
        new Attendance_Get_Face_Data(host).FetchAllMachine(otherNames, otherMachines, "31", spinner, dialog);
        Wait.until(() -> !dialog.isShowing());
        // With "31", neither list gains anything, not even the "0" entry.
        assertTrue(otherNames.isEmpty() && otherMachines.isEmpty());
    }

    /** Shows each student's name in a row. */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> names(List<All_Stud_Items> students) {
        // A minimal adapter showing only the student name, so the checks read what the helper
        // stored without depending on a row layout.
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(students.get(position).getStudName());
            }

            @Override
            public int getItemCount() {
                return students.size();
            }
        };
    }

    @Test
    public void studentDetailsFillTheListForStandardAndDivision() {
        List<All_Stud_Items> students = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = names(students);
        All_Staff_Stud_Get_Details details = new All_Staff_Stud_Get_Details(host);
        // Standard "1" with division "1" returns two students.
        load(adapter, () -> details.GetStudList(students, list, adapter, "30", "1", "1", dialog));
        assertEquals(2, list.getChildCount());
        assertEquals("Diya Patel", ((TextView) list.getChildAt(1)).getText().toString());
        All_Stud_Items aarav = students.get(0);
        // Checks every parsed field of the first student in one string, joined in the order the
        // getters are called.
        assertEquals("100001 GR1001 SW5001 Male 12/04/2019 aarav@greenvalley.test 1st A 1", aarav.getStudRegId() + " " + aarav.getStudGrNo() + " "
                + aarav.getStudSwipeNo() + " " + aarav.getStudGen() + " " + aarav.getStudDob() + " " + aarav.getStudEmail() + " "
                + aarav.getStudStdName() + " " + aarav.getStudDivName() + " " + aarav.getStudRollNo());

        load(adapter, () -> details.GetStudList(students, list, adapter, "30", "3", "0", dialog));
        // With division "0", the answer holds three students.
        assertEquals(3, list.getChildCount());
        assertEquals("Arjun Reddy", students.get(2).getStudName());

        load(adapter, () -> details.GetStudList(students, list, adapter, "30", "4", "1", dialog));
        // An empty answer shows the toast and leaves no rows laid out.
        assertEquals("Student List Not Available", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void studentAndStaffListsAskedTogetherEachCloseAndShowTheirOwn() {
        List<All_Stud_Items> students = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = names(students);
        List<All_Staff_Items> staff = new ArrayList<>();
        // A separate dialog, so each call's dismissal can be awaited on its own.
        ProgressDialog staffDialog = new ProgressDialog(host);
        staffDialog.show();
        All_Staff_Stud_Get_Details details = new All_Staff_Stud_Get_Details(host);
        // Both requests are issued before either answer is handled, so their responses may arrive
        // in any order.
        load(adapter, () -> {
            details.GetStudList(students, list, adapter, "30", "1", "1", dialog);
            details.GetStaffList(staff, list, new All_Staff_Detail_Adapter(host, staff), "30", "0", "0", staffDialog);
        });
        // load waits only for the student dialog, so the staff dialog is awaited here.
        Wait.until(() -> !staffDialog.isShowing());
        // The list still shows the two students, while the staff answer filled its own four-entry
        // list.
        assertEquals(2, list.getChildCount());
        assertEquals(4, staff.size());
    }

    @Test
    public void duplicateIdDetailFillsTheDetailsAdapterWithIssueDates() {
        List<DuplicateId_Items> cards = new ArrayList<>();
        // The adapter requires a CounterFab; an unattached one created on the host is enough here.
        DuplicateId_Card_Details_Adapter adapter = new DuplicateId_Card_Details_Adapter(host, cards, new CounterFab(host));
        Get_DuplicateId_Data data = new Get_DuplicateId_Data(host);
        load(adapter, () -> data.getDuplicateIdDetail(cards, list, adapter, "1", "2", "30", dialog));
        assertEquals(Arrays.asList("Kabir Singh"), shown(R.id.studentName));
        // An issued card's status view shows its date.
        assertEquals("07/03/2021", ((TextView) list.getChildAt(0).findViewById(R.id.cardStat)).getText().toString());

        load(adapter, () -> data.getDuplicateIdDetail(cards, list, adapter, "3", "5", "30", dialog));
        assertEquals(Arrays.asList("Arjun Reddy"), shown(R.id.studentName));
        // An open application shows its tick box, and its card id is kept on the item.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.chkDuplicateIdMark).getVisibility());
        assertEquals("2", cards.get(0).getDupCardId());
        load(adapter, () -> data.getDuplicateIdDetail(cards, list, adapter, "4", "6", "30", dialog));
        // An empty answer shows "No Data Found" and clears the rows.
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void notificationRowsShowTheEntryAndTheirPhotoZoomsOnTap() {
        Notification_Items entry = new Notification_Items();
        entry.setRegId("100001");
        // The title holds a newline and spaces, and the row shows them collapsed to a single
        // space.
        entry.settitle("Aarav Shah\n   arrived");
        entry.setAttdate("10/06/2024");
        entry.setStatus("P");
        entry.setTime("08:05");
        entry.setOuttime("13:30");
        entry.setDept("1st");
        entry.setDes("A");
        entry.setSnapImage("");
        // Attached directly with a one-entry list, without going through load, because no lookup
        // is involved.
        list.setAdapter(new Notification_Adapter(host, Arrays.asList(entry)));
        // Idling lets the RecyclerView lay out the row before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        assertEquals(Arrays.asList("Aarav Shah arrived"), shown(R.id.tvTitle));
        assertEquals("In Time: (P) 08:05", ((TextView) row.findViewById(R.id.tvAttendance)).getText().toString());
        assertEquals("Out Time: 13:30", ((TextView) row.findViewById(R.id.tvAttOut)).getText().toString());
        assertEquals("1st - A", ((TextView) row.findViewById(R.id.tvDeptDes)).getText().toString());
        // With an empty snapshot name, the row's progress view still ends up hidden.
        assertEquals(View.GONE, row.findViewById(R.id.progress).getVisibility());

        ViewGroup content = host.findViewById(android.R.id.content);
        row.findViewById(R.id.ivUser).performClick();
        // The tap adds a zoomed copy of the photo to the content view. Idling 700 ms lets its
        // animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        View zoomed = content.getChildAt(content.getChildCount() - 1);
        assertEquals(2, content.getChildCount());
        // The zoomed view keeps the thumbnail's width and is enlarged through scale, here more
        // than 2.
        assertTrue(zoomed.getScaleX() > 2 && zoomed.getWidth() == row.findViewById(R.id.ivUser).getWidth());
        zoomed.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // Tapping the zoomed view removes it again once its animation ends.
        assertEquals(1, content.getChildCount());
    }
}
