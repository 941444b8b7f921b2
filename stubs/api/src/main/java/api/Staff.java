// Stand-in for the app's web API: the staff area's methods (schema and seed in db/staff.sql): the
// staff list with its department and designation filters, PTA members and duplicate ID card
// applications.
package api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Staff {

    /** Joins a student s to the names of their standard sd and division dv. */
    private static final String CLASS_NAMES = " JOIN standard sd ON sd.StandardId = s.StandardId JOIN division dv ON dv.DivisionId = s.DivisionId";
    /** Narrows to a standard and a division; "0" stands for any. */
    private static final String CLASS_FILTER = " AND (? = 0 OR s.StandardId = ?) AND (? = 0 OR s.DivisionId = ?)";

    static void register(Map<String, Method> methods) {
        methods.put("all_staff_details", req -> details(Db.rows(
                "SELECT s.StaffName AS \"staffName\", COALESCE(FORMATDATETIME(p.DOB, 'dd/MM/yyyy'), '') AS \"staffDob\","
                        + " COALESCE(d.DesName, '') AS \"staffDes\", COALESCE(dp.DeptName, '') AS \"staffDept\", COALESCE(s.Email, '') AS \"staffEmail\","
                        + " CASE WHEN s.StaffType = 'NonTeachingStaff' THEN 'Non Teaching' ELSE 'Teaching' END AS \"staffGroup\","
                        + " CAST(s.StaffId AS VARCHAR) AS \"staffRegId\", COALESCE(s.Photo, '') AS \"staffImage\", COALESCE(s.Mobile, '') AS \"staffMobNo\","
                        + " COALESCE(p.SwipeNo, '') AS \"staffSwipeNo\""
                        + " FROM staff s LEFT JOIN staff_profile p ON p.StaffId = s.StaffId LEFT JOIN designation d ON d.DesId = s.DesId"
                        + " LEFT JOIN department dp ON dp.DeptId = s.DeptId"
                        + " WHERE s.SchoolId = ? AND (? = 0 OR s.DeptId = ?) AND (? = 0 OR s.DesId = ?) ORDER BY s.StaffName",
                req.num("School_id"), req.num("Dept_Id"), req.num("Dept_Id"), req.num("Des_Id"), req.num("Des_Id")), "No Data Found"));
        methods.put("get_school_dept", req -> details(Db.rows(
                "SELECT DeptName AS \"deptName\", DeptId AS \"deptId\" FROM department WHERE SchoolId = ? ORDER BY DeptId",
                req.num("School_id")), "Department Not Found..!!"));
        // A department's designations are those its staff hold; no department gives all of them.
        methods.put("get_school_des", req -> details(Db.rows(
                "SELECT d.DesName AS \"desName\", d.DesId AS \"desId\" FROM designation d WHERE d.SchoolId = ?"
                        + " AND (? = 0 OR EXISTS (SELECT 1 FROM staff s WHERE s.DesId = d.DesId AND s.DeptId = ?)) ORDER BY d.DesId",
                req.num("School_id"), req.num("Dept_Id"), req.num("Dept_Id")), "No Data Found"));
        // A PTA member belongs to the group of their child's standard.
        methods.put("get_pta_members_list", req -> details(Db.rows(
                "SELECT m.MemberName AS \"memberName\", m.Mobile AS \"mobileNo\", m.Post AS \"post\", CAST(m.StudentId AS VARCHAR) AS \"studentId\","
                        + " s.StudentName AS \"studentName\", sd.StandardName AS \"standard\", dv.DivisionName AS \"division\""
                        + " FROM pta_member m JOIN student s ON s.StudentId = m.StudentId" + CLASS_NAMES
                        + " WHERE m.SchoolId = ? AND (? = 0 OR sd.GroupId = ?) ORDER BY m.MemberId",
                req.num("School_id"), req.num("Group_Id"), req.num("Group_Id")), "No Data Found"));
        // A student may apply for a duplicate card unless an application is still waiting.
        methods.put("get_students_list", req -> details(Db.rows(
                "SELECT s.StudentName AS \"Name\", CAST(s.StudentId AS VARCHAR) AS \"StudId\", sd.StandardName AS \"studentStdName\","
                        + " dv.DivisionName AS \"studentDivName\", CAST(s.StandardId AS VARCHAR) AS \"studentStdId\", CAST(s.DivisionId AS VARCHAR) AS \"studentDivId\","
                        + " NOT EXISTS (SELECT 1 FROM duplicate_card c WHERE c.StudentId = s.StudentId AND NOT c.IsCardIssue) AS \"IsCardIssue\","
                        + " COALESCE(s.Photo, '') AS \"studentPhoto\""
                        + " FROM student s" + CLASS_NAMES + " WHERE s.SchoolId = ?" + CLASS_FILTER + " ORDER BY s.StandardId, s.DivisionId, s.RollNo",
                req.num("School_Id"), req.num("Standard_Id"), req.num("Standard_Id"), req.num("Division_Id"), req.num("Division_Id")), "No Data Found"));
        methods.put("save_duplicateId_card", Staff::saveDuplicateCards);
        methods.put("get_duplicateId_card_data", req -> details(Db.rows(
                "SELECT CAST(c.DupCardId AS VARCHAR) AS \"Dup_CardId\", s.StudentName AS \"FullName\", CAST(s.StudentId AS VARCHAR) AS \"Student_Registration_Id\","
                        + " sd.StandardName AS \"Standard\", dv.DivisionName AS \"Division\", c.IsCardIssue AS \"IsCardIssue\","
                        + " COALESCE(FORMATDATETIME(c.CardIssueDate, 'M/d/yyyy hh:mm:ss a', 'en'), '') AS \"cardIssueDate\", COALESCE(s.Photo, '') AS \"Student_Image\""
                        + " FROM duplicate_card c JOIN student s ON s.StudentId = c.StudentId" + CLASS_NAMES
                        + " WHERE c.SchoolId = ?" + CLASS_FILTER + " ORDER BY c.DupCardId",
                req.num("School_Id"), req.num("Standard_Id"), req.num("Standard_Id"), req.num("Division_Id"), req.num("Division_Id")), "No Data Found"));
        methods.put("delete_duplicateId_card_data", Staff::deleteDuplicateCards);
    }

    /** {"responseDetails": rows}, or the method's own text when there are none. */
    private static JSONObject details(JSONArray rows, String none) {
        return new JSONObject().put("responseDetails", rows.length() == 0 ? none : rows);
    }

    private static JSONObject message(String text) {
        return new JSONObject().put("responseDetails", text);
    }

    /** The numbers of a comma-joined list; other parts are skipped. */
    private static List<Integer> ids(String joined) {
        List<Integer> ids = new ArrayList<>();
        for (String part : joined.split(",")) {
            try {
                ids.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                // not an id
            }
        }
        return ids;
    }

    /** One waiting application for each student of the school who has none yet. */
    private static Object saveDuplicateCards(Req req) throws Exception {
        int school = req.num("School_id");
        int saved = 0;
        for (int id : ids(req.get("StudentIds"))) {
            saved += Db.update("INSERT INTO duplicate_card (SchoolId, StudentId, IsCardIssue, AddedBy) SELECT SchoolId, StudentId, FALSE, ?"
                            + " FROM student s WHERE StudentId = ? AND SchoolId = ?"
                            + " AND NOT EXISTS (SELECT 1 FROM duplicate_card c WHERE c.StudentId = s.StudentId AND NOT c.IsCardIssue)",
                    req.num("userId"), id, school);
        }
        return message(saved > 0 ? "success" : "No student saved");
    }

    /** Deletes the given applications; an issued card stays. */
    private static Object deleteDuplicateCards(Req req) throws Exception {
        int deleted = 0;
        for (int id : ids(req.get("StudentIds"))) {
            deleted += Db.update("DELETE FROM duplicate_card WHERE DupCardId = ? AND NOT IsCardIssue", id);
        }
        return message(deleted > 0 ? "Records Deleted Successfully" : "Records not deleted");
    }
}
