// Stand-in for the app's web API: the face area's methods (schema and seed in db/face.sql): face
// snapshots in a date and time window, the school's cameras and the student details list.
package api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class Face {

    /** Snapshots of the school taken within the dates and, each day, the times; camera "0" or none means every camera. */
    private static final String SNAPS = " FROM face_snap s JOIN face_camera c ON c.MachineNo = s.MachineNo"
            + " LEFT JOIN face_person p ON p.FaceId = s.FaceId"
            + " WHERE CAST(s.SnapTime AS DATE) BETWEEN CAST(? AS DATE) AND CAST(? AS DATE)"
            + " AND CAST(s.SnapTime AS TIME) BETWEEN CAST(? AS TIME) AND CAST(? AS TIME)"
            + " AND c.SchoolId = ? AND (? IN ('', '0') OR s.MachineNo = ?)";

    /** The row keys of the registered, VIP and blacklist lookups. */
    private static final String REGISTERED = "SELECT s.MachineNo AS \"DeviceId\", p.FaceId AS \"Id\", ? || s.CurPicName AS \"CurPicName\","
            + " ? || p.PicName AS \"PicName\", FORMATDATETIME(s.SnapTime, 'yyyy-MM-dd HH:mm:ss') AS \"SnapTime\"" + SNAPS;

    /** The row keys of the student and staff lookups. */
    private static final String PERSON = "SELECT c.CamName AS \"DeviceName\", %s AS \"Id\", ? || s.CurPicName AS \"CurPicName\","
            + " ? || p.PicName AS \"PicName\", FORMATDATETIME(s.SnapTime, 'yyyy-MM-dd HH:mm:ss') AS \"snapTime\"" + SNAPS;

    static void register(Map<String, Method> methods) {
        methods.put("get_unregistered_face_data", req -> found(Db.rows("SELECT c.CamName AS \"Devicename\", s.SnapId AS \"Id\","
                + " FORMATDATETIME(s.SnapTime, 'yyyy-MM-dd HH:mm:ss') AS \"SnapTime\", ? || s.CurPicName AS \"CurPicName\""
                + SNAPS + " AND s.FaceId IS NULL ORDER BY s.SnapTime", window(req, 1)), "Data Not Found"));
        methods.put("get_stud_registered_face_data", req -> found(Db.rows(String.format(PERSON, "p.StudentId")
                + " AND p.StudentId IN (SELECT StudentId FROM student WHERE (? = 0 OR StandardId = ?) AND (? = 0 OR DivisionId = ?))"
                + " ORDER BY s.SnapTime", window(req, 2,
                req.num("std_id"), req.num("std_id"), req.num("div_id"), req.num("div_id"))), "Data Not Found"));
        methods.put("get_staff_registered_face_data", req -> found(Db.rows(String.format(PERSON, "p.StaffId")
                + " AND p.StaffId IN (SELECT StaffId FROM staff WHERE (? = 0 OR DeptId = ?) AND (? = 0 OR DesId = ?))"
                + " ORDER BY s.SnapTime", window(req, 2,
                req.num("dept_id"), req.num("dept_id"), req.num("des_id"), req.num("des_id"))), "Data Not Found"));
        methods.put("get_registered_face_data", req -> registered(req, "p.FaceId IS NOT NULL"));
        methods.put("get_viplist_face_data", req -> registered(req, "p.ListType = 'VIP'"));
        methods.put("get_blacklist_face_data", req -> registered(req, "p.ListType = 'Black'"));
        methods.put("get_school_camera", req -> found(Db.rows("SELECT CamName AS \"clientCamName\", MachineNo AS \"machineNo\""
                + " FROM face_camera WHERE SchoolId = ? ORDER BY MachineNo", req.num("school_id")), "Not Data Found..!!"));
        methods.put("all_student_details", req -> found(Db.rows("SELECT s.StudentName AS \"studentName\", s.StudentId AS \"studentRegId\","
                + " COALESCE(? || s.Photo, '') AS \"studentImage\", s.GRNo AS \"studentGrNo\", COALESCE(d.SwipeNo, '') AS \"studentSwipeNo\","
                + " s.Gender AS \"studentGen\", FORMATDATETIME(s.DOB, 'dd/MM/yyyy') AS \"studentDob\", COALESCE(d.Email, '') AS \"studentEmail\","
                + " st.StandardName AS \"studentStdName\", dv.DivisionName AS \"studentDivName\", s.RollNo AS \"studentRollNo\""
                + " FROM student s JOIN standard st ON st.StandardId = s.StandardId JOIN division dv ON dv.DivisionId = s.DivisionId"
                + " LEFT JOIN face_student_detail d ON d.StudentId = s.StudentId"
                + " WHERE s.SchoolId = ? AND (? = 0 OR s.StandardId = ?) AND (? = 0 OR s.DivisionId = ?)"
                + " ORDER BY s.StandardId, s.DivisionId, s.RollNo", StoredFiles.url(""), req.num("School_id"),
                req.num("Standard_Id"), req.num("Standard_Id"), req.num("Division_Id"), req.num("Division_Id")), "No Data Found"));
    }

    private static Object registered(Req req, String which) throws Exception {
        return found(Db.rows(REGISTERED + " AND " + which + " ORDER BY s.SnapTime",
                window(req, 2)), "Data Not Found");
    }

    /** The stored files' URL once per picture column, the window (dates, times: a whole day when absent, school, camera), then the rest. */
    private static Object[] window(Req req, int pictures, Object... rest) {
        List<Object> params = new ArrayList<>(Collections.nCopies(pictures, StoredFiles.url("")));
        params.addAll(Arrays.asList(req.get("from_date"), req.get("to_date"),
                req.get("fromTime").isEmpty() ? "00:00:00" : req.get("fromTime"),
                req.get("toTime").isEmpty() ? "23:59:59" : req.get("toTime"),
                req.num("school_id"), req.get("camera_id"), req.get("camera_id")));
        params.addAll(Arrays.asList(rest));
        return params.toArray();
    }

    /** {"responseDetails": rows}, or the method's message when there are none. */
    private static JSONObject found(JSONArray rows, String message) {
        return new JSONObject().put("responseDetails", rows.length() == 0 ? message : rows);
    }
}
