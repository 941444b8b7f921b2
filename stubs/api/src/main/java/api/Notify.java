// Stand-in for the app's web API: the notify area's methods (schema and seed in db/notify.sql):
// the users to send to, sending a notification (also sent as SMS), the notification reports and
// inboxes and the SMS report.
package api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class Notify {

    /** A notification_row as the app's report rows read it. */
    private static final String REPORT_ROW = "SELECT UserId AS \"user_id\", Content AS \"content\","
            + " CASE WHEN FatherDevice = '' THEN 'false' ELSE 'true' END AS \"father_status\", CASE WHEN MotherDevice = '' THEN 'false' ELSE 'true' END AS \"mother_status\","
            + " CASE WHEN GuardianDevice = '' THEN 'false' ELSE 'true' END AS \"guardian_status\", FatherMobile AS \"father_mobileno\","
            + " MotherMobile AS \"mother_mobileno\", GuardianMobile AS \"guardian_mobileno\", FatherDevice AS \"father_devmodel\","
            + " MotherDevice AS \"mother_devmodel\", GuardianDevice AS \"guard_devmodel\","
            + " FORMATDATETIME(CreatedDate, 'yyyy-MM-dd HH:mm:ss') AS \"Created_Date\" FROM notification_row WHERE SchoolId = ? AND Kind = ?";

    static void register(Map<String, Method> methods) {
        for (String kind : new String[]{"Attendance", "Occasional"}) {
            methods.put("Admin_Notification_" + kind + "_Report", req -> report(Db.rows(
                    REPORT_ROW + " AND FORMATDATETIME(CreatedDate, 'yyyy-MM-dd') = ? ORDER BY CreatedDate DESC, Id",
                    req.num("School_id"), kind, req.get("fromDate"))));
            methods.put("User_Notification_" + kind + "_Report", req -> report(Db.rows(
                    REPORT_ROW + " AND UserId = ? ORDER BY CreatedDate DESC, Id", req.num("School_id"), kind, req.num("User_Id"))));
        }
        methods.put("Send_SMS_Student_List", req -> list("Student List Not Available.", Db.rows(
                "SELECT StudentName AS \"student_Name\", StudentId AS \"student_Id\", COALESCE(Photo, '') AS \"photo\", FatherMobile AS \"mobileNo\""
                        + " FROM student WHERE SchoolId = ? AND StandardId = ? AND DivisionId = ? ORDER BY RollNo",
                req.num("School_id"), req.num("standardId"), req.num("divisionId"))));
        methods.put("Send_SMS_Staff_List", req -> list("Staff List Not Available.", Db.rows(
                "SELECT StaffName AS \"staff_Name\", StaffId AS \"staff_Id\", COALESCE(Photo, '') AS \"photo\", Mobile AS \"mobileNo\""
                        + " FROM staff WHERE SchoolId = ? ORDER BY StaffName", req.num("School_id"))));
        // The app reads this list's rows with the student_ keys; department or designation 0 is any.
        methods.put("Send_SMS_Staff_Filter_List", req -> list("Staff List Not Available.", Db.rows(
                "SELECT StaffName AS \"student_Name\", StaffId AS \"student_Id\", COALESCE(Photo, '') AS \"photo\", Mobile AS \"mobileNo\""
                        + " FROM staff WHERE SchoolId = ? AND (? = 0 OR DeptId = ?) AND (? = 0 OR DesId = ?) ORDER BY StaffName",
                req.num("School_id"), req.num("deptId"), req.num("deptId"), req.num("desId"), req.num("desId"))));
        methods.put("send_notification_selected_staff", Notify::send);
        methods.put("Get_Student_Sms_Report", Notify::smsReport);
    }

    private static JSONObject report(JSONArray rows) {
        return list("Notification Report Not Available.", rows);
    }

    /** {"responseDetails": rows}, or the given message when there are none. */
    private static JSONObject list(String none, JSONArray rows) {
        return new JSONObject().put("responseDetails", rows.length() == 0 ? none : rows);
    }

    /** Stores an occasional notification (sent as SMS too) for each listed student or staff member of the school. */
    private static Object send(Req req) throws Exception {
        String table = req.get("toType").equals("Student") ? "student WHERE StudentId = ?" : "staff WHERE StaffId = ?";
        int sent = 0;
        for (String id : req.get("toIds").split(",")) {
            if (!id.trim().matches("\\d+")) {
                continue;
            }
            sent += Db.update("INSERT INTO notification (SchoolId, UserId, ToType, Kind, Content, CreatedDate, AddedBy, SmsFrom)"
                            + " SELECT SchoolId, ?, ?, 'Occasional', ?, CURRENT_TIMESTAMP, ?, ? FROM " + table + " AND SchoolId = ?",
                    Integer.parseInt(id.trim()), req.get("toType"), req.get("msgBody"), req.num("addedBy"), req.get("SMS_From"),
                    Integer.parseInt(id.trim()), req.num("School_id"));
        }
        return new JSONObject().put("responseDetails", sent > 0 ? "Notification Successfully Sent." : "Notification Not Sent.");
    }

    /**
     * The SMS (occasional notifications, to the receiver's first number) sent between Start_Date
     * and End_Date (dd/MM/yyyy): the school's, or the user's own when User_Id is given.
     */
    private static Object smsReport(Req req) throws Exception {
        return Db.rows("SELECT Id AS \"Id\", ToType AS \"SMS_Type\", Content AS \"Text_Msg\","
                        + " FORMATDATETIME(CreatedDate, 'yyyy-MM-dd''T''HH:mm:ss') AS \"sentAt_String\","
                        + " CASE WHEN FatherMobile = '' THEN 'Not Sent' ELSE 'Sent' END AS \"Status_name\", FatherMobile AS \"to\""
                        + " FROM notification_row WHERE SchoolId = ? AND Kind = 'Occasional'"
                        + " AND CAST(CreatedDate AS DATE) BETWEEN PARSEDATETIME(?, 'dd/MM/yyyy') AND PARSEDATETIME(?, 'dd/MM/yyyy')"
                        + " AND (? = 0 OR (UserId = ? AND ToType = ?)) ORDER BY CreatedDate DESC, Id",
                req.num("School_Id"), req.get("Start_Date"), req.get("End_Date"), req.num("User_Id"), req.num("User_Id"),
                req.get("User_Type").equals("Student") ? "Student" : "Staff");
    }
}
