// Stand-in for the app's web API: the marks area's methods (schema and seed in db/marks.sql):
// mark entry, staff outwork positions and the user's own leave.
package api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class Marks {

    static void register(Map<String, Method> methods) {
        methods.put("Get_ExamType", req -> Db.rows(
                "SELECT ExamTypeId AS \"ExamType_Id\", ExamTypeName AS \"ExamType_Name\" FROM exam_type WHERE SchoolId = ? ORDER BY ExamTypeId",
                req.num("School_Id")));
        // subjects of the standard, once a division of that standard is chosen; once an exam type
        // is chosen too, those with marks configured for it
        methods.put("Get_Subject", req -> Db.rows(
                "SELECT s.SubjectId AS \"Subject_Id\", s.Name AS \"Name\" FROM subject s JOIN division d ON d.StandardId = s.StandardId"
                        + " WHERE s.SchoolId = ? AND s.StandardId = ? AND d.DivisionId = ?"
                        + " AND (? = 0 OR EXISTS (SELECT 1 FROM mark_config c WHERE c.SubjectId = s.SubjectId AND c.ExamTypeId = ?)) ORDER BY s.SubjectId",
                req.num("School_Id"), req.num("Standard_Id"), req.num("Division_Id"), req.num("Examtype_Id"), req.num("Examtype_Id")));
        methods.put("Get_Mark_Entry", Marks::markEntry);
        methods.put("Save_MarkEntry", Marks::saveMarks);
        methods.put("GPS_Outwork_Staff_DateWise_Location", Marks::outwork);
        methods.put("Get_Staff_List", req -> list(Db.rows(
                "SELECT StaffId AS \"User_Id\", StaffName AS \"User_Name\" FROM staff WHERE SchoolId = ? ORDER BY StaffName",
                req.num("School_id")), "Staff List Not Available."));
        methods.put("Own_Leave_List", req -> list(Db.rows(
                "SELECT LeaveType AS \"Leave_Type\", FORMATDATETIME(FromDate, 'dd/MM/yyyy') AS \"From_Date\","
                        + " FORMATDATETIME(ToDate, 'dd/MM/yyyy') AS \"To_Date\", DATEDIFF('DAY', FromDate, ToDate) + 1 AS \"No_Of_Days\","
                        + " Reason AS \"Reason\", Status AS \"Status\" FROM leave_entry WHERE SchoolId = ? AND UserId = ? ORDER BY FromDate DESC",
                req.num("School_id"), req.num("User_Id")), "Leave List Not Available."));
    }

    /** {"responseDetails": rows}, or the message when there are none. */
    private static Object list(JSONArray rows, String none) {
        return rows.length() == 0 ? Reply.message(200, none) : new JSONObject().put("responseDetails", rows);
    }

    /** The class's students by roll number, each with every configured part of the exam and the mark stored for it. */
    private static Object markEntry(Req req) throws Exception {
        JSONArray students = Db.rows("SELECT StudentName AS \"StudentName\", StudentId AS \"Student_Id\", RollNo AS \"RollNo\","
                        + " StandardId AS \"Standard_Id\", DivisionId AS \"Division_Id\" FROM student"
                        + " WHERE SchoolId = ? AND StandardId = ? AND DivisionId = ? ORDER BY RollNo",
                req.num("School_Id"), req.num("Standard_Id"), req.num("division_Id"));
        for (int i = 0; i < students.length(); i++) {
            JSONObject student = students.getJSONObject(i);
            JSONArray parts = Db.rows("SELECT COALESCE(m.ObtainMarks, '') AS \"Obtain_Marks\", c.Id AS \"Id\", c.ExamTypeId AS \"ExamType_Id\","
                            + " t.Name AS \"Sub_ExType_Name\", c.SubExTypeId AS \"Sub_ExType_Id\", c.TotalMarks AS \"Total_Marks\""
                            + " FROM mark_config c JOIN sub_exam_type t ON t.SubExTypeId = c.SubExTypeId"
                            + " LEFT JOIN student_mark m ON m.ConfigId = c.Id AND m.StudentId = ?"
                            + " WHERE c.SchoolId = ? AND c.StandardId = ? AND c.SubjectId = ? AND c.ExamTypeId = ? ORDER BY c.Id",
                    student.getInt("Student_Id"), req.num("School_Id"), req.num("Standard_Id"), req.num("Subject_Id"), req.num("ExamType_ID"));
            student.put("Subject_Id", req.num("Subject_Id"))
                    .put("TotalPassM_Id", parts.length() == 0 ? "" : parts.getJSONObject(0).get("Id"))
                    .put("TotalMark_PassMark_Report", parts);
        }
        return new JSONObject().put("responseDetails", students);
    }

    /** Stores each entered mark of a student, replacing an earlier one; answers a plain message. */
    private static Object saveMarks(Req req) throws Exception {
        JSONArray entries = req.body.getJSONArray("ProgressReport_Mark_Entry");
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            Db.update("MERGE INTO student_mark (StudentId, ConfigId, ObtainMarks, UserId) KEY (StudentId, ConfigId) VALUES (?, ?, ?, ?)",
                    entry.getInt("Student_Id"), entry.getInt("TotalPassM_Id"), entry.getString("Obtain_Marks"), req.num("UserId"));
        }
        return "Marks saved successfully.";
    }

    /** The staff member's positions on the day (dd/MM/yyyy) by time, or the message when there are none. */
    private static Object outwork(Req req) throws Exception {
        JSONArray rows = Db.rows("SELECT FORMATDATETIME(l.LocationDate, 'dd/MM/yyyy') AS \"Location_Date\", l.LocationTime AS \"Location_Time\","
                        + " s.StaffName AS \"Staff_name\", l.StaffId AS \"Staff_Id\", l.Latitude AS \"Latitude\", l.Longitude AS \"Longitude\""
                        + " FROM staff_location l JOIN staff s ON s.StaffId = l.StaffId"
                        + " WHERE l.SchoolId = ? AND l.StaffId = ? AND l.LocationDate = PARSEDATETIME(?, 'dd/MM/yyyy') ORDER BY l.LocationTime",
                req.num("School_id"), req.num("Staff_Id"), req.get("Date"));
        return list(rows, "Location Not Available.");
    }
}
