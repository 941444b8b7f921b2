// Stand-in for the app's web API: the staff area's methods (schema and seed in db/staff.sql).
package api;

import java.util.Map;

class Staff {

    static void register(Map<String, Method> methods) {
    }
}
