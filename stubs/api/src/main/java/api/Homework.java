// Stand-in for the app's web API: the homework area's methods (schema and seed in db/homework.sql).
// Staff list, edit and delete their homework and see each student's submission; a student lists
// the homework of their class and uploads files for one. Attachments are kept as StoredFiles and
// answered as URLs ending in their real extension.
package api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

class Homework {

    static final int PAGE_SIZE = 10;
    private static final String NO_DATA = "No Data found";
    private static final String DUE = "FORMATDATETIME(h.SubmissionDatetime, 'yyyy-MM-dd HH:mm')";
    /** The homework with its subject, class and staff member. */
    private static final String FROM = " FROM hw_homework h JOIN hw_subject sub ON sub.SubjectId = h.SubjectId"
            + " JOIN standard st ON st.StandardId = h.StandardId JOIN division d ON d.DivisionId = h.DivisionId"
            + " JOIN staff sf ON sf.StaffId = h.StaffId";
    /** Keeps the homework of the class of the student given as parameter, as p. */
    private static final String OF_STUDENT = " JOIN student p ON p.StudentId = ? AND p.SchoolId = h.SchoolId"
            + " AND p.StandardId = h.StandardId AND p.DivisionId = h.DivisionId";
    private static final String LIST = "SELECT h.HomeworkId AS \"id\", sub.SubjectName AS \"Subject_Name\", st.StandardName AS \"Standard_Name\","
            + " d.DivisionName AS \"Division_Name\", sf.StaffName AS \"Staff_Name\", h.Title AS \"Homework_Title\","
            + " h.Description AS \"Homework_Description\", " + DUE + " AS \"Submission_Datetime\","
            + " FORMATDATETIME(h.CreatedDate, 'yyyy-MM-dd') AS \"Created_Date\", h.Attachment AS \"homeworkImage\"";
    private static final String PAGE = " ORDER BY h.CreatedDate DESC, h.HomeworkId DESC LIMIT ? OFFSET ?";

    static void register(Map<String, Method> methods) {
        methods.put("Homework_Staff_List", Homework::staffList);
        methods.put("Homework_Student_List", Homework::studentList);
        methods.put("Homework_Details", Homework::details);
        methods.put("Homework_Edit", Homework::edit);
        methods.put("Homework_Delete", Homework::delete);
        methods.put("Homework_StudentHW_List", Homework::submissions);
        methods.put("Homework_Student_Details", Homework::studentDetails);
        methods.put("Homework_Student_View", Homework::studentView);
        methods.put("Homework_Student_Upload", Homework::upload);
    }

    /** One page of the staff member's homework, narrowed to a standard and division unless they are 0. */
    private static Object staffList(Req req) throws Exception {
        int std = req.num("Standard_Id"), div = req.num("Division_Id");
        return list(urls(Db.rows(LIST + FROM + " WHERE h.SchoolId = ? AND h.StaffId = ? AND (? = 0 OR h.StandardId = ?) AND (? = 0 OR h.DivisionId = ?)" + PAGE,
                req.num("School_Id"), req.num("Staff_Id"), std, std, div, div, PAGE_SIZE, offset(req)), "homeworkImage"));
    }

    /** One page of the homework of the student's class: View once submitted, Upload while open and not submitted. */
    private static Object studentList(Req req) throws Exception {
        return list(urls(Db.rows(LIST + ", CASE WHEN s.SubmissionId IS NULL THEN 'false' ELSE 'true' END AS \"View_Homework\","
                        + " CASE WHEN s.SubmissionId IS NULL AND h.SubmissionDatetime >= CURRENT_TIMESTAMP THEN 'true' ELSE 'false' END AS \"Submission_Status\""
                        + FROM + OF_STUDENT + " LEFT JOIN hw_submission s ON s.HomeworkId = h.HomeworkId AND s.StudentId = p.StudentId"
                        + " WHERE h.SchoolId = ?" + PAGE,
                req.num("Student_Id"), req.num("School_Id"), PAGE_SIZE, offset(req)), "homeworkImage"));
    }

    /** The homework to edit, as one object. */
    private static Object details(Req req) throws Exception {
        JSONArray rows = urls(Db.rows("SELECT h.HomeworkId AS \"id\", FORMATDATETIME(h.SubmissionDatetime, 'yyyy-MM-dd''T''HH:mm:ss') AS \"Submission_Datetime\","
                        + " st.StandardName AS \"Standard_Name\", d.DivisionName AS \"Division_Name\", sub.SubjectName AS \"Subject_Name\","
                        + " h.Title AS \"Homework_Title\", h.Description AS \"Homework_Description\", h.Attachment AS \"homeworkImage\""
                        + FROM + " WHERE h.HomeworkId = ? AND h.SchoolId = ? AND h.StaffId = ?",
                req.num("Homework_Id"), req.num("School_Id"), req.num("Staff_Id")), "homeworkImage");
        return new JSONObject().put("responseDetails", rows.length() == 0 ? NO_DATA : rows.get(0));
    }

    /** Saves the title and description and, when a file is sent, replaces the attachment with it. */
    private static Object edit(Req req) throws Exception {
        int id = req.num("Homework_Id");
        if (Db.update("UPDATE hw_homework SET Title = ?, Description = ? WHERE HomeworkId = ? AND SchoolId = ? AND StaffId = ?",
                req.get("Homework_Title"), req.get("Homework_Description"), id, req.num("School_Id"), req.num("Staff_Id")) == 0) {
            return message(NO_DATA);
        }
        if (!req.get("Image").isEmpty()) {
            byte[] data = decode(req.get("Image"));
            if (data == null) {
                return Reply.message(400, "Invalid file data");
            }
            // An image's type is read from its bytes; a stale extension from an earlier pick is ignored.
            String type = req.get("AttachParam");
            String extension = type.equals("img") ? imageExtension(data) : req.get("extension").isEmpty() ? type : req.get("extension");
            String name = "hw" + id + "_" + System.currentTimeMillis() + "." + extension;
            StoredFiles.save(name, data);
            Db.update("UPDATE hw_homework SET Attachment = ? WHERE HomeworkId = ?", name, id);
        }
        return message("Homework Updated Successfully.");
    }

    /** Deletes the staff member's homework with its submissions; the app sends the school as School_id. */
    private static Object delete(Req req) throws Exception {
        int id = req.num("Homework_Id");
        if (Db.update("DELETE FROM hw_homework WHERE HomeworkId = ? AND SchoolId = ? AND StaffId = ?", id, req.num("School_id"), req.num("Staff_Id")) == 0) {
            return message(NO_DATA);
        }
        Db.update("DELETE FROM hw_submission WHERE HomeworkId = ?", id);
        return message("Homework Deleted Successfully.");
    }

    /** Every student of the homework's class with their submission's status, and the class and subject beside them. */
    private static Object submissions(Req req) throws Exception {
        JSONObject homework = Db.row("SELECT h.HomeworkId, h.StandardId, h.DivisionId, st.StandardName, d.DivisionName, sub.SubjectName"
                + FROM + " WHERE h.HomeworkId = ? AND h.SchoolId = ?", req.num("Homework_Id"), req.num("School_Id"));
        if (homework == null) {
            return message(NO_DATA);
        }
        JSONArray students = Db.rows("SELECT COALESCE(s.SubmissionId, 0) AS \"Stud_HomeworkID\", ? AS \"Homework_ID\", p.StudentId AS \"Student_ID\","
                        + " p.StudentName AS \"studentName\", p.RollNo AS \"Roll_No\", COALESCE(p.Photo, '') AS \"Student_Image\","
                        + " CASE WHEN s.SubmissionId IS NULL THEN 'Pending' ELSE 'Done' END AS \"Status\""
                        + " FROM student p LEFT JOIN hw_submission s ON s.StudentId = p.StudentId AND s.HomeworkId = ?"
                        + " WHERE p.SchoolId = ? AND p.StandardId = ? AND p.DivisionId = ? ORDER BY p.RollNo",
                homework.getInt("HomeworkId"), homework.getInt("HomeworkId"), req.num("School_Id"), homework.getInt("StandardId"), homework.getInt("DivisionId"));
        return new JSONObject().put("responseDetails", students).put("Standard", homework.getString("StandardName"))
                .put("division", homework.getString("DivisionName")).put("Subject", homework.getString("SubjectName"));
    }

    /** The homework as the upload form needs it, if it is set for the student's class. */
    private static Object studentDetails(Req req) throws Exception {
        return list(Db.rows("SELECT h.HomeworkId AS \"id\", h.Description AS \"Homework_Description\", FORMATDATETIME(h.CreatedDate, 'yyyy-MM-dd') AS \"Created_Date\","
                        + " sub.SubjectName AS \"Subject_Name\", h.SubjectId AS \"Subject_Id\", " + DUE + " AS \"submission_Date\","
                        + " p.StudentId AS \"Student_Id\", h.UploadLength AS \"Upload_Length\"" + FROM + OF_STUDENT
                        + " WHERE h.HomeworkId = ? AND h.SchoolId = ?",
                req.num("Student_Id"), req.num("Homework_Id"), req.num("School_Id")));
    }

    /** The homework with the student's submitted files; "No Data found" before they submit. */
    private static Object studentView(Req req) throws Exception {
        return list(urls(Db.rows("SELECT " + DUE + " AS \"submission_Date\", h.Title AS \"Homework_Title\", sub.SubjectName AS \"Subject_Name\","
                        + " h.Description AS \"Homework_Description\", s.File1 AS \"Image_1\", s.File2 AS \"Image_2\", s.File3 AS \"Image_3\""
                        + FROM + " JOIN hw_submission s ON s.HomeworkId = h.HomeworkId AND s.StudentId = ? WHERE h.HomeworkId = ? AND h.SchoolId = ?",
                req.num("Student_Id"), req.num("Homework_Id"), req.num("School_Id")), "Image_1", "Image_2", "Image_3"));
    }

    /** Stores the student's files (Base64, joined with ", ") as their submission, replacing an earlier one. */
    private static Object upload(Req req) throws Exception {
        int id = req.num("Homework_Id"), student = req.num("Student_Id");
        JSONObject homework = Db.row("SELECT h.UploadLength" + FROM + OF_STUDENT + " WHERE h.HomeworkId = ? AND h.SchoolId = ?", student, id, req.num("School_Id"));
        if (homework == null) {
            return message(NO_DATA);
        }
        String kind = req.get("File_Ext");
        if (!kind.equals("pdf") && !kind.equals("img")) {
            return message("Please select the document type.");
        }
        List<byte[]> files = new ArrayList<>();
        for (String part : req.get("Image_List").split(",")) {
            if (!part.trim().isEmpty()) {
                files.add(decode(part.trim()));
            }
        }
        int most = Math.min(3, homework.getInt("UploadLength"));
        if (files.isEmpty()) {
            return message("Please select files to upload homework.");
        }
        if (files.size() > most) {
            return message("You can upload up to " + most + " files.");
        }
        if (files.contains(null)) {
            return Reply.message(400, "Invalid file data");
        }
        String[] names = {"", "", ""};
        for (int i = 0; i < files.size(); i++) {
            byte[] data = files.get(i);
            names[i] = "hw" + id + "_" + student + "_" + System.currentTimeMillis() + "_" + (i + 1) + "." + (kind.equals("pdf") ? "pdf" : imageExtension(data));
            StoredFiles.save(names[i], data);
        }
        Db.update("DELETE FROM hw_submission WHERE HomeworkId = ? AND StudentId = ?", id, student);
        Db.insert("INSERT INTO hw_submission (HomeworkId, StudentId, SubmittedOn, File1, File2, File3) VALUES (?, ?, CURRENT_TIMESTAMP, ?, ?, ?)",
                id, student, names[0], names[1], names[2]);
        return message("Successfully Uploaded");
    }

    private static int offset(Req req) {
        return (Math.max(req.num("Page"), 1) - 1) * PAGE_SIZE;
    }

    /** {"responseDetails": rows}, or "No Data found" in their place when there are none. */
    private static JSONObject list(JSONArray rows) {
        return new JSONObject().put("responseDetails", rows.length() == 0 ? NO_DATA : rows);
    }

    private static JSONObject message(String text) {
        return new JSONObject().put("responseDetails", text);
    }

    /** Turns the stored file names under the keys into their URLs; '' stays ''. */
    private static JSONArray urls(JSONArray rows, String... keys) {
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            for (String key : keys) {
                String name = row.optString(key);
                row.put(key, name.isEmpty() ? "" : StoredFiles.url(name));
            }
        }
        return rows;
    }

    /** The bytes of Base64 text, or null when it is not Base64. */
    private static byte[] decode(String text) {
        try {
            return Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** "png" for PNG bytes, else "jpg" (the app sends JPEG or PNG). */
    private static String imageExtension(byte[] data) {
        return data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G' ? "png" : "jpg";
    }
}
