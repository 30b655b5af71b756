/*
 * Stand-in for the assessment server, which can't be had: a small HTTP server on loopback that
 * answers the app's four calls (login, importAssessment, theoryStatus, exportAssessment) from the
 * seed data in stubs/server/seed.json (another file through -Dquatefen.seed) and keeps what is
 * exported in memory. main(port) serves until killed; tests use start(port) and stop().
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public final class AssessmentServer {
    private static final String[] ROW_ARRAYS = {"sync_user_array", "sync_paper_array", "sync_feedback_array",
            "sync_log_array", "sync_image_array", "sync_user_theory_attendance", "sync_user_practical_attendance",
            "sync_user_profile"};
    private static final String[] IMAGE_FIELDS = {"image_url", "group_image", "banner_image", "center_image",
            "entry_id", "entry_id_back", "entry_photo", "exit_id", "exit_photo"};
    private static HttpServer server;
    private static JsonObject seed;
    private static final Map<String, List<JsonObject>> exports = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Assessment server stand-in on http://127.0.0.1:" + port + "/");
    }

    /** Starts serving on loopback at port (0 picks a free one) and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        seed = JsonParser.parseString(Files.readString(Paths.get(
                System.getProperty("quatefen.seed", "stubs/server/seed.json")))).getAsJsonObject();
        exports.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("/login", "POST", ex -> login(form(ex)));
        route("/importAssessment", "POST", ex -> importAssessment(form(ex)));
        route("/theoryStatus", "GET", ex -> theoryStatus(query(ex.getRequestURI().getRawQuery())));
        route("/exportAssessment", "POST", ex -> exportAssessment(body(ex)));
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private interface Call { JsonObject answer(HttpExchange ex) throws IOException; }

    /** A call answers 200 with its JSON, or 400 with {message} when it throws IllegalArgumentException. */
    private static void route(String path, String method, Call call) {
        server.createContext(path, ex -> {
            int code = 200;
            JsonObject answer;
            if (!path.equals(ex.getRequestURI().getPath())) {
                code = 404;
                answer = message("No such call");
            } else if (!method.equals(ex.getRequestMethod())) {
                code = 405;
                answer = message(path + " takes " + method);
            } else {
                try {
                    synchronized (AssessmentServer.class) { answer = call.answer(ex); }
                } catch (IllegalArgumentException e) {
                    code = 400;
                    answer = message(e.getMessage());
                }
            }
            byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        });
    }

    static JsonObject login(Map<String, String> f) {
        String loginId = decode(f.get("userid")), password = decode(f.get("password"));
        String loginType = f.getOrDefault("login_type", "");
        decode(f.get("device_id"));
        decode(f.get("appVersion"));
        JsonObject account = null;
        if (loginType.equals("assessor")) account = find("assessors", "login_id", loginId, "password", password);
        else if (loginType.equals("user")) account = find("user_array", "login_id", loginId, "login_pass", password);
        else return status("failed", "Unknown login type " + loginType);
        if (account == null) return status("failed", "Invalid login id or password");
        JsonObject res = status("success", "Login successful");
        res.addProperty("user_id", account.get("user_id").getAsString());
        res.addProperty("user_name", account.get("user_name").getAsString());
        res.addProperty("login_type", loginType);
        res.add("languages", pick(seed.getAsJsonArray("languages"), "language_id", "label", "texts"));
        return res;
    }

    static JsonObject importAssessment(Map<String, String> f) {
        String userId = decode(f.get("user_id")), loginType = decode(f.get("login_type"));
        decode(f.get("device_id"));
        decode(f.get("appVersion"));
        Set<String> batchIds = new HashSet<>(), paperSets = new HashSet<>();
        JsonArray users = new JsonArray();
        if (loginType.equals("assessor")) {
            JsonObject assessor = find("assessors", "user_id", userId, null, null);
            if (assessor == null) throw new IllegalArgumentException("Unknown assessor " + userId);
            assessor.getAsJsonArray("batch_ids").forEach(id -> batchIds.add(id.getAsString()));
        }
        for (JsonElement e : seed.getAsJsonArray("user_array")) {
            JsonObject u = e.getAsJsonObject();
            if (loginType.equals("user") ? str(u, "user_id").equals(userId) : batchIds.contains(str(u, "batch_id"))) {
                users.add(u);
                batchIds.add(str(u, "batch_id"));
                paperSets.add(str(u, "theory_paper_set_id"));
                if (loginType.equals("assessor")) {
                    paperSets.add(str(u, "practical_paper_set_id"));
                    paperSets.add(str(u, "viva_paper_set_id"));
                }
            }
        }
        if (batchIds.isEmpty()) throw new IllegalArgumentException("Nothing to import for " + loginType + " " + userId);
        JsonObject res = new JsonObject();
        res.add("batch_array", filter(seed.getAsJsonArray("batch_array"), b -> batchIds.contains(str(b, "batch_id"))));
        res.add("user_array", users);
        res.add("lang_record", pick(seed.getAsJsonArray("languages"), "theory_instructions", "viva_instructions"));
        res.add("feedback_array", filter(seed.getAsJsonArray("feedback_array"), q -> str(q, "user_type").equals(loginType)));
        JsonArray papers = new JsonArray();
        for (JsonElement set : seed.getAsJsonArray("paper_array")) {
            JsonArray questions = set.getAsJsonArray();
            if (questions.size() > 0 && paperSets.contains(str(questions.get(0).getAsJsonObject(), "paper_set_id"))) {
                papers.add(questions);
            }
        }
        res.add("paper_array", papers);
        return res;
    }

    /** "Completed" once the candidate's theory exit is exported, "Pending" once anything of the theory is. */
    static JsonObject theoryStatus(Map<String, String> q) {
        String batchId = q.getOrDefault("batch_id", ""), userId = q.getOrDefault("user_id", "");
        if (!"theory_status".equals(q.get("type"))) throw new IllegalArgumentException("Unknown type " + q.get("type"));
        boolean completed = false, started = false;
        for (JsonObject export : exports.getOrDefault(batchId, List.of())) {
            if (userId.equals(str(export, "user_id")) && "Theory".equals(str(export, "export_type"))) completed = true;
            for (JsonObject row : rows(export, "sync_user_theory_attendance")) {
                if (userId.equals(str(row, "user_id"))) started = true;
            }
            for (JsonObject row : rows(export, "sync_user_array")) {
                if (userId.equals(str(row, "user_id")) && "1".equals(str(row, "paper_type_id"))) {
                    started = true;
                    if ("Completed".equals(str(row, "submit_status"))) completed = true;
                }
            }
        }
        if (completed) return status("Completed", "Theory paper completed");
        return started ? status("Pending", "Theory paper in progress") : status("Start", "Theory paper not started");
    }

    static JsonObject exportAssessment(String body) {
        JsonObject export;
        try {
            export = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return exported("1", "The body is not a JSON object");
        }
        String type = str(export, "export_type"), batchId = str(export, "batch_id"), userId = str(export, "user_id");
        JsonObject batch = find("batch_array", "batch_id", batchId, null, null);
        if (!Set.of("complete", "Attendance", "Theory").contains(type)) return exported("1", "Unknown export_type " + type);
        if (batch == null) return exported("1", "Unknown batch " + batchId);
        if (type.equals("complete")) {
            JsonObject assessor = find("assessors", "user_id", str(export, "assessor_id"), null, null);
            if (assessor == null || !assessor.getAsJsonArray("batch_ids").contains(export.get("batch_id"))) {
                return exported("1", "Batch " + batchId + " is not assigned to assessor " + str(export, "assessor_id"));
            }
        } else if (find("user_array", "user_id", userId, "batch_id", batchId) == null) {
            return exported("1", "Unknown candidate " + userId + " in batch " + batchId);
        }
        List<JsonObject> all = new ArrayList<>();
        for (String key : ROW_ARRAYS) {
            JsonElement value = export.get(key);
            if (value != null && !value.isJsonNull() && !value.isJsonArray()) return exported("1", key + " is not an array");
            all.addAll(rows(export, key));
        }
        for (String key : new String[]{"sync_batch_array", "sync_batch_images"}) {
            if (export.has(key) && export.get(key).isJsonObject()) all.add(export.getAsJsonObject(key));
        }
        for (JsonObject row : all) {
            String rowBatch = str(row, "batch_id");
            if (!rowBatch.isEmpty() && !rowBatch.equals(batchId)) return exported("1", "A row belongs to batch " + rowBatch);
            for (String field : IMAGE_FIELDS) {
                String image = str(row, field);
                if (!image.isEmpty() && !isImage(image)) return exported("1", field + " is not a Base64 image");
            }
        }
        exports.computeIfAbsent(batchId, k -> new ArrayList<>()).add(export);
        return exported("0", "Data Sync Successfully.");
    }

    private static JsonObject find(String array, String key, String value, String key2, String value2) {
        for (JsonElement e : seed.getAsJsonArray(array)) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, key).equals(value) && (key2 == null || str(o, key2).equals(value2))) return o;
        }
        return null;
    }

    private static JsonArray filter(JsonArray array, Function<JsonObject, Boolean> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array) if (keep.apply(e.getAsJsonObject())) out.add(e);
        return out;
    }

    private static JsonArray pick(JsonArray array, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array) {
            JsonObject o = new JsonObject();
            for (String k : keys) o.add(k, e.getAsJsonObject().get(k));
            out.add(o);
        }
        return out;
    }

    private static List<JsonObject> rows(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement value = o.get(key);
        if (value != null && value.isJsonArray()) {
            for (JsonElement e : value.getAsJsonArray()) {
                if (!e.isJsonObject()) throw new IllegalArgumentException(key + " holds a value that is not an object");
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /** Base64 of a JPEG or PNG file (by its first bytes). */
    private static boolean isImage(String s) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(s);
            return b.length > 3 && ((b[0] == (byte) 0xFF && b[1] == (byte) 0xD8)
                    || (b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G'));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** A Base64 form value as text; a missing or undecodable one is a bad request. */
    private static String decode(String value) {
        if (value == null) throw new IllegalArgumentException("A field is missing");
        try {
            return new String(Base64.getDecoder().decode(value.trim()), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("A field is not Base64");
        }
    }

    private static JsonObject status(String status, String message) {
        JsonObject o = message(message);
        o.addProperty("status", status);
        return o;
    }

    private static JsonObject exported(String status, String message) {
        JsonObject o = message(message);
        o.addProperty("export_status", status);
        return o;
    }

    private static JsonObject message(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        return query(body(ex));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }
}
