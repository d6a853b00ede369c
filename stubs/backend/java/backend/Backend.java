/*
 * Stand-in for the Dabai backend: a small HTTP server on the loopback address that answers the
 * form-encoded POSTs the app sends. Its state lives in memory, seeded from backend-seed.json.
 * A success body is the data itself; a refusal is {"error":{"code":..,"message":..}}.
 * The session token is issued at login in the "token" header and must come back as "login".
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class Backend {

    public static final String CONTEXT = "/dabai";
    public static final String TOKEN_OUT_OF_DATE = "TOKEN_OUT_OF_DATE";

    /** One request of the app. */
    public static class Call {
        public final Map<String, String> params;
        public final Map<String, String> responseHeaders = new HashMap<>();
        public JsonObject operator;

        Call(Map<String, String> params) {
            this.params = params;
        }

        /** The logged-in operator's site. */
        public String site() {
            return operator.get("siteId").getAsString();
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        public String required(String name, String message) throws Refused {
            String v = param(name);
            if (v.isEmpty()) {
                throw new Refused("PARAM_MISSING", message);
            }
            return v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double doubleParam(String name, double def) {
            try {
                return Double.parseDouble(param(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The record when it belongs to the operator's site, else null. */
        public JsonObject ofSite(JsonObject o) {
            return o != null && text(o, "siteId").equals(site()) ? o : null;
        }

        /** Sets each of the fields that the request sends, not empty, on the record. */
        public void copyTo(JsonObject o, String... fields) {
            for (String field : fields) {
                if (!param(field).isEmpty()) {
                    o.addProperty(field, param(field));
                }
            }
        }

        /** Page pageNum (from 1) of numPerPage records, with the total count. */
        public JsonObject page(List<JsonObject> all) {
            int size = Math.max(1, intParam("numPerPage", 10));
            int from = Math.min(all.size(), Math.max(0, (intParam("pageNum", 1) - 1) * size));
            return listOf(all.size(), all.subList(from, Math.min(from + size, all.size())));
        }
    }

    /** A request the rules refuse; it becomes the error body. */
    public static class Refused extends Exception {
        public final String code;

        public Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Route {
        /** Returns the body: a String as it is, anything else as JSON. */
        Object handle(Call call) throws Refused;
    }

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    /** The whole state: arrays of records, seeded from backend-seed.json. */
    public final JsonObject db = new JsonObject();
    public final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private HttpServer server;

    public Backend() {
        reset();
    }

    /** Back to the seeded state, with no session. */
    public synchronized void reset() {
        db.entrySet().clear();
        sessions.clear();
        seed("/backend-seed.json");
        SessionRoutes.register(this);
        MainRoutes.register(this);
        PayRoutes.register(this);
        ListRoutes.register(this);
        ServiceRoutes.register(this);
        CheckinRoutes.register(this);
        CheckoutRoutes.register(this);
    }

    /** Adds the tables of a seed file on the class path to the state. */
    public void seed(String resource) {
        try (InputStream in = Backend.class.getResourceAsStream(resource)) {
            JsonObject tables = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> t : tables.entrySet()) {
                if (t.getValue().isJsonArray()) {
                    table(t.getKey()).addAll(t.getValue().getAsJsonArray());
                } else {
                    db.add(t.getKey(), t.getValue());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A route that needs a valid token. */
    public void route(String path, Route route) {
        routes.put(CONTEXT + path, route);
    }

    /** A route that needs no token. */
    public void openRoute(String path, Route route) {
        route(path, route);
        open.add(CONTEXT + path);
    }

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** A field's text, "" when it is missing or null. */
    public static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** The first record of the table whose field equals value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The records of the table at the operator's site that match. */
    public List<JsonObject> atSite(Call call, String table, Predicate<JsonObject> match) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject o = call.ofSite(e.getAsJsonObject());
            if (o != null && match.test(o)) {
                list.add(o);
            }
        }
        return list;
    }

    /** A list body: {"totalCount":..,"recordList":[..]}. */
    public static JsonObject listOf(int totalCount, List<JsonObject> records) {
        JsonArray array = new JsonArray();
        records.forEach(array::add);
        JsonObject body = new JsonObject();
        body.addProperty("totalCount", totalCount);
        body.add("recordList", array);
        return body;
    }

    /** A plain H5 page with the app's close button under the body. */
    public static String htmlPage(String title, CharSequence body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>\n"
                + body + "<button onclick=\"app.closePage()\">关闭</button>\n</body></html>";
    }

    public String issueToken(JsonObject operator) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, operator);
        return token;
    }

    /** Starts on the loopback address; port 0 takes a free one. */
    public synchronized Backend start(int port) throws IOException {
        if (server != null) {
            return this;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        Call call = new Call(params);
        Object body;
        int status = HttpURLConnection.HTTP_OK;
        Route route = routes.get(path);
        try {
            if (route == null) {
                status = HttpURLConnection.HTTP_NOT_FOUND;
                throw new Refused("NOT_FOUND", "no such request: " + path);
            }
            if (!open.contains(path)) {
                call.operator = sessions.get(call.param("login"));
                if (call.operator == null) {
                    throw new Refused(TOKEN_OUT_OF_DATE, "登录已过期，请重新登录");
                }
            }
            body = route.handle(call);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = HttpURLConnection.HTTP_INTERNAL_ERROR;
            body = String.valueOf(e);
        } catch (Refused r) {
            JsonObject err = new JsonObject();
            err.addProperty("code", r.code);
            err.addProperty("message", r.getMessage());
            JsonObject wrap = new JsonObject();
            wrap.add("error", err);
            body = wrap;
        }
        boolean html = path.endsWith(".html");
        // A byte[] body is a file (an image) sent as it is.
        byte[] out = body instanceof byte[] ? (byte[]) body
                : (body instanceof String ? (String) body : gson.toJson(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "image/jpeg"
                : (html ? "text/html" : "application/json") + "; charset=utf-8");
        for (Map.Entry<String, String> h : call.responseHeaders.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Runs the backend alone: the port is the first argument (8080 by default). */
    public static void main(String[] args) throws IOException {
        Backend b = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + b.url() + CONTEXT);
    }
}
