// Stand-in for the app's web API: the homework area's methods (schema and seed in db/homework.sql).
package api;

import java.util.Map;

class Homework {

    static void register(Map<String, Method> methods) {
    }
}
