// Stand-in for the app's web API: the marks area's methods (schema and seed in db/marks.sql).
package api;

import java.util.Map;

class Marks {

    static void register(Map<String, Method> methods) {
    }
}
