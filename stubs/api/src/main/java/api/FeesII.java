// Stand-in for the app's web API: the fee reports of collection by user, one student's receipts,
// cheque receipts and group/standard-wise collection (data in db/fees.sql).
package api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.Map;

class FeesII {

    /** Receipt r's student s with standard st and division d. */
    static final String RECEIPT_STUDENT = " FROM fee_receipt r JOIN student s ON s.StudentId = r.StudentId" + Fees.STUDENT;

    static void register(Map<String, Method> methods) {
        methods.put("Get_All_Names", req -> Db.rows("SELECT u.UserId AS \"User_Id\", f.StaffName AS \"User_Name\""
                        + " FROM app_user u JOIN staff f ON f.StaffId = u.UserId WHERE u.SchoolId = ? AND u.UserType <> 'Student' ORDER BY u.UserId",
                req.num("School_Id")));
        methods.put("Fee_Collection_By_User", FeesII::collectionByUser);
        methods.put("Student_Details_By_Std_Div", req -> Db.rows("SELECT StudentId AS \"Student_id\","
                        + " CASE WHEN ? = 'GrNo' THEN GRNo || ' - ' || StudentName ELSE StudentName END AS \"Student_name\""
                        + " FROM student WHERE SchoolId = ? AND StandardId = ? AND DivisionId = ?"
                        + " ORDER BY CASE WHEN ? = 'GrNo' THEN GRNo ELSE StudentName END",
                req.get("Sortby"), req.num("School_Id"), req.num("Standard_Id"), req.num("DivisionId"), req.get("Sortby")));
        methods.put("Student_Fee_Details", req -> Db.rows("SELECT r.ReceiptNo AS \"Receipt_No\", s.StudentId AS \"StudentId\","
                        + " s.StudentName AS \"StudentName\", st.StandardName AS \"Standard\", d.DivisionName AS \"Division\", s.GRNo AS \"Gr_No\","
                        + " r.PaymentMode AS \"Payment_Mode\", r.GrandTotal AS \"Grandtotal\", r.PaidAmount AS \"Paid_Amount\","
                        + " r.GrandTotal - r.PaidAmount AS \"Balance\"" + RECEIPT_STUDENT
                        + " WHERE r.SchoolId = ? AND r.StudentId = ? ORDER BY r.ReceiptDate, r.ReceiptNo",
                req.num("School_Id"), req.num("Student_Id")));
        methods.put("Fee_Cheque_Details_List", req -> Db.rows("SELECT s.StudentId AS \"StudentId\", s.StudentName AS \"StudentName\","
                        + " st.StandardName AS \"Standard\", d.DivisionName AS \"Division\", r.ReceiptNo AS \"ReceiptNo\","
                        + " FORMATDATETIME(r.ReceiptDate, 'dd/MM/yyyy') AS \"Created_Date\", r.PaidAmount AS \"PaidAmount\"" + RECEIPT_STUDENT
                        + " WHERE r.SchoolId = ? AND r.PaymentMode = 'Cheque' ORDER BY r.ReceiptDate, r.ReceiptNo",
                req.num("School_Id")));
        methods.put("Fee_Cheque_Report_StdDiv", req -> Db.rows("SELECT s.StudentId AS \"StudentId\", s.StudentName AS \"StudentName\","
                        + " st.StandardName AS \"Standard\", d.DivisionName AS \"Division\", r.ReceiptNo AS \"ReceiptNo\","
                        + " r.PaidAmount AS \"PaidAmount\", r.GrandTotal AS \"Grand_Total\", r.GrandTotal - r.PaidAmount AS \"Bal\","
                        + " c.ChequeNo AS \"Cheque_No\", FORMATDATETIME(c.ChequeDate, 'dd/MM/yyyy') AS \"ChequeDate\", c.Amount AS \"ChecqueAmount\","
                        + " c.BankName AS \"Bank_Name\", c.Branch AS \"Branch\"" + RECEIPT_STUDENT + " JOIN fee_cheque c ON c.ReceiptId = r.ReceiptId"
                        + " WHERE r.SchoolId = ?" + Fees.IN_CLASS + Fees.RECEIPTS + " ORDER BY r.ReceiptDate, r.ReceiptNo",
                Fees.params(req.num("School_Id"), Fees.inClass(req, "GroupID", "StandardID", "DivisionID"), Fees.receipts(req))));
        methods.put("GrpStd_Wise_Collection_Report", FeesII::grpStdWise);
    }

    /** Receipts whose receipt or entry date (Sort_By_Date) is in the range, taken by Collection_By (0 = anyone), in that date's order. */
    private static Object collectionByUser(Req req) throws Exception {
        String when = req.get("Sort_By_Date").equals("Entry Date") ? "r.EntryDate" : "r.ReceiptDate";
        return Db.rows("SELECT s.StudentId AS \"Student_Id\", s.StudentName AS \"Student_Name\", COALESCE(s.Photo, '') AS \"Student_Image\","
                        + " r.ReceiptNo AS \"Receipt_No\", " + Fees.MONTHS + " AS \"Month\", r.GrandTotal AS \"GrandTotal\", r.PaidAmount AS \"Paid_Amount\","
                        + " r.GrandTotal - r.PaidAmount AS \"Balance\", r.Penalty AS \"Penality\" FROM fee_receipt r JOIN student s ON s.StudentId = r.StudentId"
                        + " WHERE r.SchoolId = ? AND (? = 0 OR r.CollectedBy = ?) AND " + when + " BETWEEN ? AND ? ORDER BY " + when + ", r.ReceiptNo",
                req.num("School_Id"), req.num("Collection_By"), req.num("Collection_By"),
                Fees.date(req.get("FromDate"), "01/01/1900"), Fees.date(req.get("ToDate"), "31/12/9999"));
    }

    /**
     * The paid amounts of receipts in the range, per standard of the group/standard (0 = all) for
     * Type "Grpwise", or per standard with its divisions for "StdDivwise".
     */
    private static Object grpStdWise(Req req) throws Exception {
        JSONArray rows = Db.rows("SELECT st.StandardName AS \"Standard\", d.DivisionName AS \"Division\", COALESCE(SUM(r.PaidAmount), 0) AS \"ReceivedAmount\""
                        + " FROM standard st JOIN division d ON d.StandardId = st.StandardId LEFT JOIN student s ON s.DivisionId = d.DivisionId"
                        + " LEFT JOIN fee_receipt r ON r.StudentId = s.StudentId AND r.ReceiptDate BETWEEN ? AND ?"
                        + " WHERE st.SchoolId = ? AND (? = 0 OR st.GroupId = ?) AND (? = 0 OR st.StandardId = ?)"
                        + " GROUP BY st.StandardId, st.StandardName, d.DivisionId, d.DivisionName ORDER BY st.StandardId, d.DivisionId",
                Fees.date(req.get("fromDatePicker"), "01/01/1900"), Fees.date(req.get("ToDatePicker"), "31/12/9999"),
                req.num("School_Id"), req.num("GroupID"), req.num("GroupID"), req.num("StandardID"), req.num("StandardID"));
        boolean byDivision = req.get("Type").equals("StdDivwise");
        JSONArray result = new JSONArray();
        JSONObject last = null;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (last == null || !last.getString("Standard").equals(row.getString("Standard"))) {
                last = new JSONObject().put("Standard", row.getString("Standard"));
                last.put(byDivision ? "Fee_rpt" : "ReceivedAmount", byDivision ? new JSONArray() : BigDecimal.ZERO);
                result.put(last);
            }
            if (byDivision) {
                last.getJSONArray("Fee_rpt").put(row);
            } else {
                last.put("ReceivedAmount", Fees.money(last, "ReceivedAmount").add(Fees.money(row, "ReceivedAmount")));
            }
        }
        return result;
    }
}
