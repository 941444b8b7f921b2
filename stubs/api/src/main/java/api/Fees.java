// Stand-in for the app's web API: the fees area's methods (schema and seed in db/fees.sql).
package api;

import java.util.Map;

class Fees {

    static void register(Map<String, Method> methods) {
    }
}
