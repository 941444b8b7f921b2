// Stand-in for the app's web API: the fees area's methods (schema and seed in db/fees.sql).
package api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.sql.Date;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class Fees {

    /** Joins a student s to its standard st and division d. */
    static final String STUDENT = " JOIN standard st ON st.StandardId = s.StandardId JOIN division d ON d.DivisionId = s.DivisionId";

    /** Limits s to a group, standard and division, 0 meaning any; parameters from inClass. */
    static final String IN_CLASS = " AND (? = 0 OR st.GroupId = ?) AND (? = 0 OR s.StandardId = ?) AND (? = 0 OR s.DivisionId = ?)";

    /** Limits receipts r to a date range and a payment mode ("" or "0" = any); parameters from receipts. */
    static final String RECEIPTS = " AND r.ReceiptDate BETWEEN ? AND ? AND (? IN ('', '0') OR r.PaymentMode = ?)";

    /** What receipt r pays: its months, or the head's name for a one-time fee. */
    static final String MONTHS = "(SELECT LISTAGG(COALESCE(m.MonthName, h.HeadName), ', ') WITHIN GROUP (ORDER BY i.MonthNo, i.FeeHeadId)"
            + " FROM fee_receipt_item i JOIN fee_head h ON h.FeeHeadId = i.FeeHeadId LEFT JOIN fee_month m ON m.MonthNo = i.MonthNo"
            + " WHERE i.ReceiptId = r.ReceiptId)";

    /** True for a due u that no receipt pays. */
    static final String UNPAID = " NOT EXISTS (SELECT 1 FROM fee_receipt_item i JOIN fee_receipt r ON r.ReceiptId = i.ReceiptId"
            + " WHERE r.StudentId = u.StudentId AND i.FeeHeadId = u.FeeHeadId AND i.MonthNo = u.MonthNo)";

    static void register(Map<String, Method> methods) {
        methods.put("Fee_Details_Report", Fees::detailsReport);
        methods.put("Fee_Details_Report_Perticular", Fees::studentReceipts);
        methods.put("Fee_Not_Paid_Report", Fees::notPaid);
        methods.put("Date_Wise_Concession_Report", req -> photoUrls(Db.rows(
                "SELECT s.StudentId AS \"Student_Id\", s.StudentName AS \"Student_Name\", " + MONTHS + " AS \"Month\","
                        + " r.Concession AS \"Concession\", r.GrandTotal AS \"GrandTotal\", r.ReceiptNo AS \"Receipt_No\","
                        + " r.PaidAmount AS \"Paid_Amount\", s.Photo AS \"Student_Image\""
                        + " FROM fee_receipt r JOIN student s ON s.StudentId = r.StudentId"
                        + " WHERE r.SchoolId = ? AND r.Concession > 0 AND r.ReceiptDate BETWEEN ? AND ? ORDER BY r.ReceiptDate, r.ReceiptNo",
                req.num("School_Id"), date(req.get("fromDatePicker"), "01/01/1900"), date(req.get("ToDatePicker"), "31/12/9999")), "Student_Image"));
        methods.put("Get_Nil_Payment_Stud_List", req -> photoUrls(Db.rows(
                "SELECT s.StudentId AS \"Student_Registration_Id\", s.Photo AS \"Student_Image\", s.StudentName AS \"Student_Name\","
                        + " st.StandardName AS \"StandardName\", d.DivisionName AS \"DivisionName\" FROM student s" + STUDENT
                        + " WHERE s.SchoolId = ?" + IN_CLASS + " AND NOT EXISTS (SELECT 1 FROM fee_receipt r WHERE r.StudentId = s.StudentId)"
                        + " ORDER BY s.StudentId",
                params(req.num("School_Id"), inClass(req, "groupId", "standardId", "divId"))), "Student_Image"));
    }

    /** One row per student with a receipt matching the filter, by student id or first receipt no. */
    private static Object detailsReport(Req req) throws Exception {
        return Db.rows("SELECT s.StudentId AS \"StudentId\", st.StandardName AS \"StandardName\", d.DivisionName AS \"Division\","
                        + " s.StudentName AS \"StudentName\", COALESCE(s.Photo, '') AS \"StudentImage\""
                        + " FROM fee_receipt r JOIN student s ON s.StudentId = r.StudentId" + STUDENT
                        + " WHERE r.SchoolId = ?" + IN_CLASS + RECEIPTS
                        + " GROUP BY s.StudentId, st.StandardName, d.DivisionName, s.StudentName, s.Photo"
                        + " ORDER BY CASE WHEN ? = 'ReceiptNo' THEN MIN(r.ReceiptNo) ELSE s.StudentId END",
                params(req.num("School_Id"), inClass(req, "GroupID", "StandardID", "DivisionID"), receipts(req), req.get("OrderBy")));
    }

    /** A student's receipts matching the dates and payment mode, with previous balance and the sums of penalty and paid. */
    private static Object studentReceipts(Req req) throws Exception {
        JSONObject student = Db.row("SELECT s.StudentName AS \"Student_Name\", s.StudentId AS \"Student_Id\", st.StandardName AS \"Standard_Name\","
                        + " d.DivisionName AS \"Division_Name\", COALESCE(pb.Amount, 0) AS \"Prev_Balance\", COALESCE(s.Photo, '') AS \"Student_Image\""
                        + " FROM student s" + STUDENT + " LEFT JOIN fee_prev_balance pb ON pb.StudentId = s.StudentId"
                        + " WHERE s.SchoolId = ? AND s.StudentId = ?",
                req.num("School_Id"), req.num("Student_Id"));
        if (student == null) {
            return Reply.message(404, "Student not found");
        }
        JSONArray receipts = Db.rows("SELECT r.ReceiptNo AS \"Receipt_No\", FORMATDATETIME(r.ReceiptDate, 'dd/MM/yyyy') AS \"Created_Date\","
                        + " r.PaidAmount AS \"Paid_Amount\", r.GrandTotal AS \"GrandTotal\", r.Penalty AS \"Penalty\""
                        + " FROM fee_receipt r WHERE r.StudentId = ?" + RECEIPTS + " ORDER BY r.ReceiptDate, r.ReceiptNo",
                params(req.num("Student_Id"), receipts(req)));
        BigDecimal penalty = BigDecimal.ZERO, paid = BigDecimal.ZERO;
        for (int i = 0; i < receipts.length(); i++) {
            penalty = penalty.add(money(receipts.getJSONObject(i), "Penalty"));
            paid = paid.add(money(receipts.getJSONObject(i), "Paid_Amount"));
        }
        return student.put("Penalty", penalty).put("Paid_Amount", paid).put("FeeReceipt", receipts);
    }

    /** Students of the filter with dues of the fee type (All, Monthly, OneTime) that no receipt pays: which, and how much. */
    private static Object notPaid(Req req) throws Exception {
        return photoUrls(Db.rows("SELECT s.StudentId AS \"Student_Id\", s.StudentName AS \"Student_Name\", s.Photo AS \"Student_Image\","
                        + " st.StandardName AS \"Standard_Name\", d.DivisionName AS \"Division_Name\","
                        + " LISTAGG(u.Label, ', ') WITHIN GROUP (ORDER BY u.MonthNo, u.FeeHeadId) AS \"Months\","
                        + " SUM(u.Amount) AS \"Paid_Amount\", COALESCE(MAX(pb.Amount), 0) AS \"Prev_Balance\""
                        + " FROM fee_due u JOIN student s ON s.StudentId = u.StudentId" + STUDENT
                        + " LEFT JOIN fee_prev_balance pb ON pb.StudentId = s.StudentId"
                        + " WHERE s.SchoolId = ?" + IN_CLASS + " AND (? IN ('', 'All') OR u.FeeType = ?) AND" + UNPAID
                        + " GROUP BY s.StudentId, s.StudentName, s.Photo, st.StandardName, d.DivisionName ORDER BY s.StudentId",
                params(req.num("School_Id"), inClass(req, "GroupId", "StdId", "DivId"), req.get("FeeType"), req.get("FeeType"))), "Student_Image");
    }

    static Object[] inClass(Req req, String group, String standard, String division) {
        return new Object[]{req.num(group), req.num(group), req.num(standard), req.num(standard), req.num(division), req.num(division)};
    }

    static Object[] receipts(Req req) {
        String mode = req.get("PaymnetMode");
        return new Object[]{date(req.get("FromDate"), "01/01/1900"), date(req.get("ToDate"), "31/12/9999"), mode, mode};
    }

    /** The row's amount under key, its paise kept exact. */
    static BigDecimal money(JSONObject row, String key) {
        return new BigDecimal(row.get(key).toString());
    }

    /** A dd/MM/yyyy date, or the default when the text is empty. */
    static Date date(String text, String whenEmpty) {
        String value = text.trim().isEmpty() ? whenEmpty : text.trim();
        return Date.valueOf(LocalDate.parse(value, DateTimeFormatter.ofPattern("dd/MM/yyyy")));
    }

    /** The values in order, with the members of any Object[] among them spread out. */
    static Object[] params(Object... values) {
        List<Object> all = new ArrayList<>();
        for (Object value : values) {
            if (value instanceof Object[]) {
                all.addAll(Arrays.asList((Object[]) value));
            } else {
                all.add(value);
            }
        }
        return all.toArray();
    }

    /** Turns the stored photo file name under key into the URL it is served at ("" when there is none). */
    static JSONArray photoUrls(JSONArray rows, String key) {
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            row.put(key, row.isNull(key) ? "" : StoredFiles.url(row.getString(key)));
        }
        return rows;
    }
}
