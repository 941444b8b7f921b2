// Stand-in for the app's web API: the face area's methods (schema and seed in db/face.sql).
package api;

import java.util.Map;

class Face {

    static void register(Map<String, Method> methods) {
    }
}
