// Stand-in for the app's web API: login and the school's groups, standards and divisions.
package api;

import org.json.JSONObject;

import java.util.Map;

class Common {

    static void register(Map<String, Method> methods) {
        methods.put("Login", Common::login);
        methods.put("Get_Group_List", req -> Db.rows(
                "SELECT GroupId, GroupName FROM school_group WHERE SchoolId = ? ORDER BY GroupId", req.num("School_Id")));
        methods.put("Get_Standard_by_Group_List", req -> Db.rows(
                "SELECT StandardId, StandardName FROM standard WHERE SchoolId = ? AND (? = 0 OR GroupId = ?) ORDER BY StandardId",
                req.num("School_Id"), req.num("group_Id"), req.num("group_Id")));
        methods.put("Get_Division_by_Std_List", req -> Db.rows(
                "SELECT DivisionId, DivisionName FROM division WHERE SchoolId = ? AND StandardId = ? ORDER BY DivisionId",
                req.num("School_Id"), req.num("std_Id")));
        methods.put("Get_All_Standard", req -> new JSONObject().put("responseDetails", Db.rows(
                "SELECT StandardId, StandardName FROM standard WHERE SchoolId = ? ORDER BY StandardId", req.num("School_id"))));
    }

    /** The user's session values, or 401 with a message for a wrong name or password. */
    private static Object login(Req req) throws Exception {
        JSONObject user = Db.row("SELECT u.SchoolId, u.UserId, u.UserType, COALESCE(st.StandardName, '') AS standard, COALESCE(d.DivisionName, '') AS division"
                        + " FROM app_user u LEFT JOIN student s ON u.UserType = 'Student' AND s.StudentId = u.UserId"
                        + " LEFT JOIN standard st ON st.StandardId = s.StandardId LEFT JOIN division d ON d.DivisionId = s.DivisionId"
                        + " WHERE u.UserName = ? AND u.Password = ?",
                req.get("UserName"), req.get("Password"));
        if (user == null) {
            return Reply.message(401, "Invalid user name or password");
        }
        return new JSONObject()
                .put("responseDetails", "Login Successful")
                .put("schoolId", String.valueOf(user.get("SchoolId")))
                .put("userId", String.valueOf(user.get("UserId")))
                .put("userType", user.getString("UserType"))
                .put("standard", user.getString("standard"))
                .put("division", user.getString("division"));
    }
}
