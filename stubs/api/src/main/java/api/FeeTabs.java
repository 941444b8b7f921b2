// Stand-in for the app's web API: the method only the fee tabs call (data in db/fees.sql, shared
// pieces of SQL in Fees).
package api;

import java.util.Map;

class FeeTabs {

    static void register(Map<String, Method> methods) {
        methods.put("Fee_Not_Paid_Individual_Report", FeeTabs::studentNotPaid);
    }

    /**
     * The student's dues of the fee type (All, OneTime, Monthly) that no receipt pays, as one row:
     * the months or heads, the unpaid sum and the previous balance in the not-paid report's keys,
     * beside the student's details in the not-paid model's keys; [] when nothing is due, 404 for a
     * student the school does not have.
     */
    private static Object studentNotPaid(Req req) throws Exception {
        if (Db.row("SELECT 1 FROM student WHERE SchoolId = ? AND StudentId = ?", req.num("School_Id"), req.num("Student_Id")) == null) {
            return Reply.message(404, "Student not found");
        }
        String feeType = req.get("FeeType");
        return Db.rows("SELECT LISTAGG(u.Label, ', ') WITHIN GROUP (ORDER BY u.MonthNo, u.FeeHeadId) AS \"Months\","
                        + " COALESCE(MAX(pb.Amount), 0) AS \"Prev_Balance\", st.StandardName AS \"StandardName\", d.DivisionName AS \"DivisionName\","
                        + " SUM(u.Amount) AS \"Paid_Amount\", s.StudentId AS \"Student_Registration_Id\", s.StudentName AS \"Student_Name\","
                        + " COALESCE(s.Photo, '') AS \"Student_Image\", COALESCE(s.BloodGroup, '') AS \"Blood_Group_Name\","
                        + " COALESCE(s.FatherMobile, '') AS \"Father_Moblie_No\", COALESCE(s.GuardianMobile, '') AS \"Gardian_mob_no\""
                        + " FROM fee_due u JOIN student s ON s.StudentId = u.StudentId" + Fees.STUDENT
                        + " LEFT JOIN fee_prev_balance pb ON pb.StudentId = s.StudentId"
                        + " WHERE s.StudentId = ? AND (? IN ('', 'All') OR u.FeeType = ?) AND" + Fees.UNPAID
                        + " GROUP BY s.StudentId, s.StudentName, s.Photo, s.BloodGroup, s.FatherMobile, s.GuardianMobile, st.StandardName, d.DivisionName",
                req.num("Student_Id"), feeType, feeType);
    }
}
