// Stand-in for the app's web API: the notify area's methods (schema and seed in db/notify.sql).
package api;

import java.util.Map;

class Notify {

    static void register(Map<String, Method> methods) {
    }
}
