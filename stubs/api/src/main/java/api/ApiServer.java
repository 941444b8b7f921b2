// Stand-in for the app's web API (see README): answers each POST by the method name that ends its
// path, computing the answer from the school's data in an embedded H2 database; serves stored
// files under /files/. Started by run-api.sh; the app reaches it only over HTTP.
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

    /** Web methods by name; each area class adds its own. */
    static final Map<String, Method> METHODS = new HashMap<>();

    /** The areas in load order: each has db/NAME.sql (schema and seed) and a class that registers its methods. */
    static final String[] AREAS = {"common", "fees", "homework", "notify", "staff", "marks", "face"};

    static final int PORT = Integer.parseInt(System.getProperty("api.port", "8089"));

    public static void main(String[] args) throws Exception {
        int port = PORT;
        Db.init(AREAS);
        Common.register(METHODS);
        Fees.register(METHODS);
        FeeTabs.register(METHODS);
        FeesII.register(METHODS);
        Homework.register(METHODS);
        Notify.register(METHODS);
        Staff.register(METHODS);
        Marks.register(METHODS);
        Face.register(METHODS);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("API stand-in listening on http://127.0.0.1:" + port + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                reply = StoredFiles.get(path.substring("/files/".length()));
            } else {
                String name = path.substring(path.lastIndexOf('/') + 1);
                Method method = METHODS.get(name);
                if (method == null) {
                    reply = Reply.status(404, "{\"responseDetails\":\"Unknown method " + name + "\"}");
                } else {
                    byte[] body = exchange.getRequestBody().readAllBytes();
                    Req req = new Req(exchange.getRequestURI().getRawQuery(), new String(body, StandardCharsets.UTF_8));
                    reply = Reply.of(method.call(req));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, "{\"responseDetails\":\"" + e.getClass().getSimpleName() + "\"}");
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }
}
