// Stand-in for the app's web API: one web method. It returns a JSONObject, a JSONArray, a String
// (sent as plain text) or a Reply (for another status).
package api;

interface Method {
    Object call(Req req) throws Exception;
}
