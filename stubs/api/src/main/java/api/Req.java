// Stand-in for the app's web API: a request's query parameters and JSON body.
package api;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class Req {

    final Map<String, String> query = new HashMap<>();
    final JSONObject body;

    Req(String rawQuery, String body) {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        String trimmed = body.trim();
        this.body = trimmed.startsWith("{") ? new JSONObject(trimmed) : new JSONObject();
    }

    /** A value by key from the body or the query, "" when absent or JSON null. */
    String get(String key) {
        if (body.has(key) && !body.isNull(key)) {
            return String.valueOf(body.get(key));
        }
        String value = query.get(key);
        return value == null || value.equals("null") ? "" : value;
    }

    /** The value as a number; absent, empty or not a number gives 0. */
    int num(String key) {
        try {
            return Integer.parseInt(get(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
