// Stand-in for the app's backend (the student API, the messages API, the register and CRM
// services, the IP-country lookup), which can't be had: a small HTTP server on 127.0.0.1 with its
// data in memory, seeded from backend-data.json, every answer computed from the request.
// App API answers are {"code":0,"msg":"","data":...}; the q/messages answers are raw JSON with
// "is_success"; the register answers carry "success":"200", the CRM answers "code":0.
package com.torretix.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the app's HTTP calls from an in-memory copy of the data file: handle reads each exchange
 * into a Req, route picks a handler by path and by the token the request carries, and the
 * handler's Res is written back. The JSON tree and the token, SMS-code, customer, new-account and
 * upload maps are shared by all handlers and changed in place under one lock, so a login, booking
 * or registration is seen by later calls. App tokens in the "token" header guard most routes, JWTs
 * guard the messages API, and CRM Bearer tokens guard upload and profile fill; register, CRM
 * login, site and IP routes need none.
 */
public class BackendServer {

    /**
     * Default data path, relative to the working directory; main uses it when no argument is
     * given.
     */
    public static final String DATA_FILE = "stubs/com/torretix/backend/backend-data.json";

    /**
     * Error text of a failed email login, sent with code 4001.
     */
    private static final String LOGIN_ERROR = "login_id or passwd is incorrect.";

    /**
     * The whole seeded data set (students, teachers, lessons, lesson_orders, sites and more);
     * handlers read and change it in place, and nothing is written back to the file.
     */
    private final JsonObject data;
    /**
     * App tokens mapped to student ids, seeded from the data's "tokens" object and grown by each
     * login; entries are removed only when an account is made inactive.
     */
    private final Map<String, Integer> tokens = new HashMap<>();
    /**
     * Messages-API JWTs mapped to student ids, issued by /api/student/jwt and by loginWithToken.
     */
    private final Map<String, Integer> jwts = new HashMap<>();
    /** CRM access tokens: token -> student id (0 while the new account has no student yet) */
    private final Map<String, Integer> crmTokens = new HashMap<>();
    /**
     * One-use temp tokens from a mobile-code login, mapped to student ids; crmTempToken removes
     * the token it is given.
     */
    private final Map<String, Integer> tempTokens = new HashMap<>();
    /** New accounts by their CRM access token: the mobile and site they registered with, until the profile is filled */
    private final Map<String, JsonObject> newAccounts = new HashMap<>();
    /** Uploaded files by the path the upload answered */
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** SMS codes by mobile number */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** CRM registrations: customer id -> fields */
    private final Map<String, JsonObject> customers = new HashMap<>();
    /**
     * Source of every token and SMS code.
     */
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private HttpServer server;
    /**
     * Next id to hand out, shared by customers, lessons, lesson orders, new students and upload
     * paths; each takes ++nextId, so the first thing made gets 9001.
     */
    private int nextId = 9000;

    /**
     * The file is read as UTF-8 JSON and must be an object holding a "tokens" object of token to
     * student id, or the constructor throws.
     */
    public BackendServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("tokens").entrySet()) {
            tokens.put(e.getKey(), e.getValue().getAsInt());
        }
    }

    /**
     * Takes an optional data path and prints the base URL, which is how a caller learns the port
     * chosen at start.
     */
    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(Paths.get(args.length > 0 ? args[0] : DATA_FILE)).start();
        System.out.println(s.getBaseUrl());
    }

    /** Starts on 127.0.0.1 on a free port. */
    public BackendServer start() throws IOException {
        // Port 0 lets the system choose a free port; only the loopback address is bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context for every path; route dispatches on the path itself.
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        // Stops at once (delay 0), without waiting for exchanges still in progress.
        server.stop(0);
    }

    /**
     * Ends with a slash; loginStudent strips it for the domain field, while loginWithToken sends
     * it as is.
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ------------------------------------------------------------------ request handling

    private static final class Req {
        String method;
        String path;
        String type;
        byte[] body;
        /**
         * Parameters: the query string first, then the JSON or form body, so a body key replaces a
         * query key of the same name.
         */
        Map<String, String> p = new LinkedHashMap<>();
        /**
         * Kept so handlers can read the token and Authorization headers and the caller's address.
         */
        HttpExchange ex;

        String get(String key) {
            return p.get(key);
        }

        /**
         * Missing and non-numeric values both give def, because Integer.parseInt throws
         * NumberFormatException for null and for bad text; e.g. num("page", 1) with page=abc gives
         * 1.
         */
        int num(String key, int def) {
            try {
                return Integer.parseInt(p.get(key));
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    /** An answer: HTTP status and body. */
    private static final class Res {
        final int status;
        final byte[] body;
        final String type;

        /**
         * Text bodies are sent as UTF-8 with a JSON content type.
         */
        Res(int status, String body) {
            this(status, body.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        Res(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    /**
     * The request is read outside the lock and routed inside it, so only one handler runs at a
     * time and the shared maps and JSON tree need no other guarding.
     */
    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req req = read(ex);
            synchronized (this) {
                res = route(req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = new Res(500, "{\"code\":500,\"msg\":\"" + e + "\"}");
        }
        byte[] bytes = res.body;
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.ex = ex;
        req.method = ex.getRequestMethod();
        // Runs of slashes collapse to one, so a base URL ending in a slash joined to a path
        // starting with one still matches; e.g. //api/student/find becomes /api/student/find.
        req.path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        parseForm(ex.getRequestURI().getRawQuery(), req.p);
        // A missing header becomes the text "null", which matches neither body type below, so such
        // a body stays only in req.body.
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = readAll(ex.getRequestBody());
        req.type = type;
        req.body = body;
        // Only a JSON object is spread into parameters: primitives go in as their text (true
        // becomes "true"), arrays and objects as JSON text, e.g. [1, 2] as "[1,2]", which update
        // later strips of its brackets.
        if (type.startsWith("application/json") && body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    req.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            // Form fields go through the same decoding as the query string.
            parseForm(new String(body, StandardCharsets.UTF_8), req.p);
        }
        return req;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // Stops at the end of the stream, when read returns -1.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        // A pair with no '=' is a key with value "", e.g. "a=1&b" gives a=1 and b=""; a later pair
        // with the same key replaces an earlier one.
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    private Res route(Req r) {
        String path = r.path;
        // Stored uploads win over every route on a GET whose path, without its leading slash, is
        // an upload key, e.g. GET /img/upload9005.
        if ("GET".equals(r.method) && uploads.containsKey(path.substring(1))) {
            return new Res(200, uploads.get(path.substring(1)), "application/octet-stream");
        }
        // fixed register, CRM and IP services: no app token
        switch (path) {
            case "/json": {
                // the country the data gives for the caller's address ("" when it gives none)
                JsonElement country = data.getAsJsonObject("ip_countries").get(r.ex.getRemoteAddress().getAddress().getHostAddress());
                return raw(obj("countryCode", country == null ? "" : country.getAsString()).toString());
            }
            case "/Register_Action/send_sms_code":
                // Always answers success whatever the number; the code only goes to the log.
                sendSms(r.get("csr_mobile"));
                return raw("{\"success\":\"200\",\"msg\":\"ok\"}");
            case "/Register_Action/app_register":
                // A matching code is spent, so a second register with the same code gets 400.
                if (!checkSms(r.get("csr_mobile"), r.get("sms_code"))) {
                    return raw("{\"success\":\"400\",\"msg\":\"wrong code\"}");
                }
                // The customer is kept under the next id with only its phone; supplyUserInfo later
                // finds it by that phone.
                customers.put(String.valueOf(++nextId), obj("phone", r.get("csr_mobile")));
                return raw("{\"success\":\"200\",\"msg\":\"ok\"}");
            case "/Register_Action/supply_user_info":
                return supplyUserInfo(r);
            case "/admin-api/crm/student/register/send":
            case "/auth/verifyCode/sendSms":
                // The code is stored under "phone" when that parameter is sent, else under
                // "mobile".
                sendSms(r.get(r.p.containsKey("phone") ? "phone" : "mobile"));
                return crm(new JsonPrimitive(true));
            case "/admin-api/crm/student/register/app_register":
                return crmRegister(r);
            case "/admin-api/crm/student/register/update-app-register":
                return crmUpdateRegister(r);
            case "/auth/student/auth/mobile_code":
                return crmMobileLogin(r);
            case "/auth/student/auth/temp_token":
                // Both routes trade a one-use temp token for a CRM token; update_password also
                // sets the new password.
                return crmTempToken(r, false);
            case "/auth/student/auth/update_password":
                return crmTempToken(r, true);
            case "/app-api/study/sys/nicknames":
                // The nickname list type defaults to "1".
                return nicknames(r.p.getOrDefault("type", "1"));
            case "/app-api/study/sys/file/upload":
                return crmUpload(r);
            case "/app-api/study/profile/fill":
                return crmFill(r);
            case "/api/service/common/temporary_image_file/upload":
                // Only a fresh path is answered; nothing is stored, so route never serves that
                // path back.
                return raw("{\"temporary_image_file\":{\"path\":\"tmp/" + (++nextId) + ".png\"}}");
            case "/api/site/config":
                return ok(data.getAsJsonArray("sites"));
            case "/api/student/login":
                return login(r);
            case "/api/student/login_with_token":
                return loginWithToken(r);
            default:
                break;
        }
        // the messages API: a JWT from /api/student/jwt
        if (path.startsWith("/api/student/messages")) {
            // Only the text after "Bearer " is looked up; a missing header becomes "null" and gets
            // 401.
            Integer sid = jwts.get(String.valueOf(r.ex.getRequestHeaders().getFirst("Authorization")).replace("Bearer ", ""));
            if (sid == null) {
                return new Res(401, "{\"is_success\":\"0\",\"error\":\"unknown token\"}");
            }
            return messages(r, sid);
        }
        // everything else: the app token
        Integer sid = tokens.get(String.valueOf(r.ex.getRequestHeaders().getFirst("token")));
        if (sid == null || student(sid) == null) {
            // The q/, subscription and jwt routes get a 401 body in the is_success shape; the
            // others get the code/msg shape.
            return path.startsWith("/api/student/q/") || path.startsWith("/api/student/subscription") || path.equals("/api/student/jwt")
                    ? new Res(401, "{\"is_success\":\"0\",\"error\":\"unknown token\"}") : error(401, "unknown token");
        }
        JsonObject st = student(sid);
        switch (path) {
            case "/api/student/jwt": {
                // Each call issues a new JWT; earlier ones stay valid.
                String jwt = "jwt-" + newToken();
                jwts.put(jwt, sid);
                return raw("{\"item\":\"" + jwt + "\"}");
            }
            case "/api/student/find":
                return find(r, sid);
            case "/api/student/update":
                return update(r, st);
            case "/api/student/site_account":
                // The student record must carry a site_id.
                return ok(obj("bind_mobile", siteBindMobile(st.get("site_id").getAsInt())));
            case "/api/curriculum/list":
                return ok(data.getAsJsonArray("curricula"));
            case "/api/quick_entry/list":
                return ok(data.getAsJsonArray("quick_entries"));
            case "/api/banner/list":
                return ok(obj("informations", data.getAsJsonArray("informations")));
            case "/api/lesson/list":
                return lessonList(r, sid);
            case "/api/lesson/calendar":
                return calendar(r, sid);
            case "/api/lesson_order/list":
                return lessonOrders(sid);
            case "/api/lesson_order/stop":
                return lessonOrderStop(r, sid);
            case "/api/teacher/list":
                return teacherList(r, sid);
            case "/api/teacher/review":
                return reviews(r);
            case "/api/teacher/schedule":
                return schedule(r);
            case "/api/teacher/schedule_fix":
                return scheduleFix(r);
            case "/api/teacher/bookmark/add":
            case "/api/teacher/bookmark/remove":
                return bookmark(r, sid, path.endsWith("add"));
            case "/api/lesson/reserve_pay":
                return reservePay(r, st);
            case "/api/lesson/reserve":
                return reserve(r, st);
            case "/api/student/q/messages/read_notice":
                return readNotice(r, sid);
            case "/api/app/version":
                // The app_version object from the data goes out as is, with no code/data wrapper.
                return raw(data.get("app_version").toString());
            case "/api/student/q/mobile/get_bind_code":
                // The bind code shares the SMS store, so checkSms on the same mobile text checks
                // it.
                sendSms(r.get("mobile"));
                return raw("{\"is_success\":\"1\"}");
            case "/api/student/q/mobile/bind":
                if (!checkSms(r.get("mobile"), r.get("code"))) {
                    return raw("{\"is_success\":\"0\",\"error\":\"wrong code\"}");
                }
                // A right code sets mobile and tel_code_id straight from the request; a wrong one
                // changes nothing.
                st.addProperty("mobile", r.get("mobile"));
                st.addProperty("tel_code_id", r.get("tel_code_id"));
                return raw("{\"is_success\":\"1\"}");
            case "/api/student/q/mobile/last_bind":
                // "1" when the record's mobile is non-empty; the record must have a mobile field.
                return raw("{\"is_success\":\"" + (st.get("mobile").getAsString().isEmpty() ? "0" : "1") + "\"}");
            case "/api/student/q/account/inactive":
                // Drops every app token and JWT of the student and the record itself, so later
                // calls with those tokens get 401.
                tokens.values().removeIf(id -> id == sid);
                jwts.values().removeIf(id -> id == sid);
                data.getAsJsonArray("students").remove(st);
                return raw("{\"is_success\":\"1\"}");
            case "/api/student/subscription/points_info":
                return pointsInfo(st);
            case "/api/ticket_log/list":
                // The stored tickets array goes out directly; reserve removes each used ticket
                // from it.
                return ok(st.getAsJsonArray("tickets"));
            default:
                return error(404, "no such path: " + path);
        }
    }

    // ------------------------------------------------------------------ answers

    private static Res raw(String json) {
        // A 200 answer with the JSON text exactly as given, for routes answered without the
        // code/data wrapper.
        return new Res(200, json);
    }

    private Res ok(Object value) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "");
        // JSON trees go in unchanged; other values pass through Gson, e.g. a String becomes a JSON
        // string.
        o.add("data", value instanceof JsonElement ? (JsonElement) value : gson.toJsonTree(value));
        return new Res(200, o.toString());
    }

    private static Res error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        // Only code 401 changes the HTTP status; other codes, such as 4001, go out with HTTP 200
        // and the code in the body.
        return new Res(code == 401 ? 401 : 200, o.toString());
    }

    private Res crm(JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "");
        // With a null value the data key is left out, giving {"code":0,"msg":""}.
        if (value != null) {
            o.add("data", value);
        }
        return new Res(200, o.toString());
    }

    private static Res crmError(String msg) {
        // The message is placed into the JSON text without escaping, so it must not contain
        // quotes; every caller passes fixed text.
        return new Res(200, "{\"code\":1,\"msg\":\"" + msg + "\"}");
    }

    /**
     * Builds a one-key object: JSON values unchanged, numbers as numbers, anything else as its
     * String.valueOf text, so a null value becomes the string "null".
     */
    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else {
            o.addProperty(key, String.valueOf(value));
        }
        return o;
    }

    private String newToken() {
        // Masking the sign bit keeps the number non-negative, so the hex text has no minus sign
        // and at most 16 digits.
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    // ------------------------------------------------------------------ data lookups

    private JsonObject byId(String list, int id) {
        // Linear search by numeric id; the first match wins and null means none. The named array
        // must exist in the data.
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject student(int id) {
        return byId("students", id);
    }

    /** A student as the app sees it: no password, curricula and family filled in. */
    private JsonObject studentOut(JsonObject st) {
        // Works on a deep copy, so removing passwd and tickets leaves the stored record whole.
        JsonObject o = st.deepCopy();
        o.remove("passwd");
        o.remove("tickets");
        JsonArray curricula = new JsonArray();
        // Curriculum ids become full curriculum objects; ids with no curriculum are dropped.
        for (JsonElement id : st.getAsJsonArray("common_curriculum_ids")) {
            JsonObject c = byId("curricula", id.getAsInt());
            if (c != null) {
                curricula.add(c);
            }
        }
        o.add("common_curriculum_ids", curricula);
        JsonArray family = new JsonArray();
        // Family ids become id, nickname and image_file summaries; ids of removed students are
        // dropped.
        for (JsonElement id : st.getAsJsonArray("family")) {
            JsonObject f = student(id.getAsInt());
            if (f != null) {
                JsonObject m = new JsonObject();
                m.add("id", f.get("id"));
                m.add("nickname", f.get("nickname"));
                m.add("image_file", f.get("image_file"));
                family.add(m);
            }
        }
        o.add("family", family);
        return o;
    }

    private JsonObject loginStudent(JsonObject st, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        // The base URL without its trailing slash.
        o.addProperty("domain", getBaseUrl().replaceAll("/$", ""));
        o.add("student", studentOut(st));
        return o;
    }

    /** A login: the student's app token; the login date (millis) is kept for the account lists. */
    private String issueToken(int sid) {
        // Each login adds a token; earlier tokens of the student stay valid.
        String token = "tk-" + newToken();
        tokens.put(token, sid);
        // Stored as a string of epoch milliseconds; crmMobileLogin sends it back as loginDate.
        student(sid).addProperty("login_date", String.valueOf(System.currentTimeMillis()));
        return token;
    }

    private JsonObject teacherOut(JsonObject t, int sid) {
        // A deep copy, so slots, reviews and the bookmark list stay on the stored teacher but are
        // not sent.
        JsonObject o = t.deepCopy();
        o.remove("slots");
        o.remove("reviews");
        o.remove("bookmarked_by");
        // 1 when the given student is in bookmarked_by, else 0.
        o.addProperty("isBookMarked", bookmarked(t, sid) ? 1 : 0);
        // how many students keep the teacher bookmarked, of the most she takes
        o.addProperty("bookmarked_limitted", t.getAsJsonArray("bookmarked_by").size() + "/" + t.get("bookmark_limit").getAsInt());
        return o;
    }

    private static boolean bookmarked(JsonObject t, int sid) {
        for (JsonElement e : t.getAsJsonArray("bookmarked_by")) {
            if (e.getAsInt() == sid) {
                return true;
            }
        }
        return false;
    }

    private int minutes(JsonObject curriculum) {
        // Lesson length in minutes, looked up in lesson_times by the curriculum's lesson_time_id
        // as a string key.
        return data.getAsJsonObject("lesson_times").get(curriculum.get("lesson_time_id").getAsString()).getAsInt();
    }

    private JsonObject lessonOut(JsonObject l) {
        JsonObject c = byId("curricula", l.get("curriculum_id").getAsInt());
        String from = l.get("time_from").getAsString();
        // End time is start plus the curriculum length, e.g. 09:30 and 25 minutes give 09:55;
        // LocalTime wraps past midnight, so 23:50 plus 25 gives 00:15 with the same date text.
        String to = LocalTime.parse(from).plusMinutes(minutes(c)).toString();
        String date = l.get("date").getAsString();
        JsonObject o = new JsonObject();
        o.add("id", l.get("id"));
        // The bookmark flag is worked out for the lesson's student.
        o.add("teacher", teacherOut(byId("teachers", l.get("teacher_id").getAsInt()), l.get("student_id").getAsInt()));
        o.add("curriculum", c);
        o.addProperty("start_date", date);
        o.addProperty("start_time", date + " " + from);
        o.addProperty("end_time", date + " " + to);
        o.addProperty("time_from", from);
        o.addProperty("time_to", to);
        // Classroom fields are copied only when the lesson has them.
        for (String key : new String[]{"classroom_type", "classroom_url", "room_id"}) {
            if (l.has(key)) {
                o.add(key, l.get(key));
            }
        }
        return o;
    }

    /**
     * A time is taken by a one-off lesson on that exact date and time, or by a weekly order on the
     * same weekday and time that started on or before the date.
     */
    private boolean slotTaken(int teacherId, String date, String from) {
        for (JsonElement e : data.getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("teacher_id").getAsInt() == teacherId && l.get("date").getAsString().equals(date)
                    && l.get("time_from").getAsString().equals(from)) {
                return true;
            }
        }
        for (JsonElement e : data.getAsJsonArray("lesson_orders")) {
            JsonObject o = e.getAsJsonObject();
            // getValue gives 1 for Monday to 7 for Sunday, and % 7 turns Sunday into 0 to match
            // the app's weekday numbers; ISO date strings compare in date order, so compareTo >= 0
            // means the order started on or before the date.
            if (o.get("teacher_id").getAsInt() == teacherId && o.get("time_from").getAsString().equals(from)
                    && LocalDate.parse(date).getDayOfWeek().getValue() % 7 == o.get("day_of_week").getAsInt()
                    && date.compareTo(o.get("reservation_start_time").getAsString()) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether from is one of the teacher's slot times, compared as exact text.
     */
    private static boolean hasSlot(JsonObject teacher, String from) {
        for (JsonElement s : teacher.getAsJsonArray("slots")) {
            if (s.getAsString().equals(from)) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ SMS

    private void sendSms(String mobile) {
        // Six digits with leading zeros, e.g. 4217 becomes "004217".
        String code = String.format("%06d", random.nextInt(1000000));
        // A new code replaces any unspent one for the number; a null number is kept under "null".
        smsCodes.put(String.valueOf(mobile), code);
        // No SMS is sent; the log is where the code can be read.
        log("SMS code for " + mobile + ": " + code);
    }

    /** A code is good once: it is spent when it matches. */
    private boolean checkSms(String mobile, String code) {
        String sent = smsCodes.get(String.valueOf(mobile));
        // A wrong code leaves the stored one in place, so the caller can try again.
        if (sent != null && sent.equals(code)) {
            smsCodes.remove(String.valueOf(mobile));
            return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ student

    /** Values that the app URL-encoded before posting come in with "%" left; they are decoded again. */
    private static String plain(String v) {
        return v != null && v.contains("%") ? URLDecoder.decode(v, StandardCharsets.UTF_8) : v;
    }

    private Res login(Req r) {
        String email = plain(r.get("email"));
        String passwd = plain(r.get("passwd"));
        for (JsonElement e : data.getAsJsonArray("students")) {
            JsonObject st = e.getAsJsonObject();
            // Emails match without regard to case, passwords exactly; the first matching student
            // is logged in.
            if (st.get("email").getAsString().equalsIgnoreCase(String.valueOf(email))
                    && st.get("passwd").getAsString().equals(passwd)) {
                return ok(loginStudent(st, issueToken(st.get("id").getAsInt())));
            }
        }
        return error(4001, LOGIN_ERROR);
    }

    private Res loginWithToken(Req r) {
        // The token is a CRM access token from crmToken.
        Integer sid = crmTokens.get(String.valueOf(r.get("token")));
        if (sid != null && sid == 0) {
            // a new account whose profile isn't filled yet: no student to log in as
            return ok(new JsonObject());
        }
        if (sid == null || student(sid) == null) {
            return error(401, "unknown token");
        }
        // A JWT for the messages API and a fresh app token go out together with the base URL.
        String jwt = "jwt-" + newToken();
        jwts.put(jwt, sid);
        JsonObject o = new JsonObject();
        o.addProperty("api_token", jwt);
        o.addProperty("site_token", issueToken(sid));
        o.addProperty("uri_https_base", getBaseUrl());
        return ok(o);
    }

    private Res find(Req r, int sid) {
        String family = r.get("family_student_id");
        // Without family_student_id the caller's own record comes back with the token it sent; no
        // new token is made.
        if (family == null || family.isEmpty()) {
            return ok(loginStudent(student(sid), String.valueOf(r.ex.getRequestHeaders().getFirst("token"))));
        }
        // A non-numeric id throws and the request ends in the 500 answer.
        int fid = Integer.parseInt(family);
        // The id must be in the caller's family list and still exist; the family member then gets
        // an app token of its own.
        for (JsonElement id : student(sid).getAsJsonArray("family")) {
            if (id.getAsInt() == fid && student(fid) != null) {
                return ok(loginStudent(student(fid), issueToken(fid)));
            }
        }
        return error(4003, "not a family member");
    }

    private Res update(Req r, JsonObject st) {
        // Only these keys are copied, as strings, and only when sent; keys not sent keep their
        // values.
        for (String key : new String[]{"nickname", "birthday", "time_zone", "lang", "image_file", "default_video_tool_provider"}) {
            if (r.p.containsKey(key)) {
                st.addProperty(key, r.get(key));
            }
        }
        if (r.p.containsKey("video_tool")) {
            st.addProperty("default_video_tool", r.get("video_tool"));
        }
        if (r.p.containsKey("gender_id")) {
            st.addProperty("gender_id", r.num("gender_id", 0));
        }
        // Fields set above stay changed when the password is refused here, since the record is
        // written in place.
        if (r.p.containsKey("passwd")) {
            if (r.get("passwd").length() < 6) {
                return error(4002, "password too short");
            }
            st.addProperty("passwd", r.get("passwd"));
        }
        if (r.p.containsKey("curriculum_applicable_user_id")) {
            // Stored as {"id": text}, with the id kept as a string.
            st.add("curriculum_applicable_user", obj("id", r.get("curriculum_applicable_user_id")));
        }
        if (r.p.containsKey("common_curriculum_ids")) {
            JsonArray ids = new JsonArray();
            // Takes "[3, 5]" and "3,5" alike: brackets and spaces are stripped before splitting,
            // giving ids 3 and 5; an empty value gives an empty list. The stored list is replaced
            // only after every id is found.
            for (String id : r.get("common_curriculum_ids").replaceAll("[\\[\\] ]", "").split(",")) {
                if (!id.isEmpty()) {
                    if (byId("curricula", Integer.parseInt(id)) == null) {
                        return error(4004, "no such curriculum: " + id);
                    }
                    ids.add(Integer.parseInt(id));
                }
            }
            st.add("common_curriculum_ids", ids);
        }
        return ok(studentOut(st));
    }

    // ------------------------------------------------------------------ lessons

    /** The student's points that expire first: as many of the expiring batch as the student still has. */
    private Res pointsInfo(JsonObject st) {
        // The first batch of the student is used.
        for (JsonElement e : data.getAsJsonArray("expiring_points")) {
            JsonObject batch = e.getAsJsonObject();
            if (batch.get("student_id").getAsInt() == st.get("id").getAsInt()) {
                // Student points are kept as a string; e.g. a batch of 120 with 80 points left
                // gives "80".
                JsonObject o = obj("points", String.valueOf(Math.min(batch.get("points").getAsInt(), Integer.parseInt(st.get("points").getAsString()))));
                o.add("expired_date", batch.get("expired_date"));
                JsonObject out = obj("is_success", "1");
                out.add("data", o);
                return raw(out.toString());
            }
        }
        return raw("{\"is_success\":\"0\",\"error\":\"no expiring points\"}");
    }

    private Res lessonList(Req r, int sid) {
        // unfinished=1 keeps lessons with finished 0; any other value keeps all of them.
        boolean unfinished = "1".equals(r.get("unfinished"));
        int limit = r.num("limit", 10);
        int page = r.num("page", 1);
        JsonArray all = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("student_id").getAsInt() == sid && (!unfinished || l.get("finished").getAsInt() == 0)) {
                all.add(lessonOut(l));
            }
        }
        JsonArray list = new JsonArray();
        // Page p of size limit covers indexes (p-1)*limit to p*limit-1, cut at the list size; e.g.
        // 23 lessons, page 3, limit 10 give indexes 20 to 22. page is expected to be 1 or more,
        // since a lower one makes a negative index.
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            list.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        JsonObject pager = new JsonObject();
        // total goes out as a string, page as a number.
        pager.addProperty("total", String.valueOf(all.size()));
        pager.addProperty("page", page);
        o.add("pager", pager);
        return ok(o);
    }

    private Res calendar(Req r, int sid) {
        // today is split on "-": three parts keep their year and month and take day 1; a missing
        // value becomes "null", one part, and falls back to the current month.
        String[] ymd = String.valueOf(r.get("today")).split("-");
        LocalDate today = ymd.length == 3 ? LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), 1) : LocalDate.now();
        JsonObject days = new JsonObject();
        for (JsonElement e : data.getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject();
            LocalDate d = LocalDate.parse(l.get("date").getAsString());
            if (l.get("student_id").getAsInt() == sid && d.getYear() == today.getYear() && d.getMonthValue() == today.getMonthValue()) {
                // Lessons are grouped under their ISO date key, in data order within a day.
                if (!days.has(d.toString())) {
                    days.add(d.toString(), new JsonArray());
                }
                days.getAsJsonArray(d.toString()).add(lessonOut(l));
            }
        }
        JsonObject current = new JsonObject();
        current.addProperty("year", today.getYear());
        current.addProperty("month", today.getMonthValue());
        JsonObject o = new JsonObject();
        o.add("current", current);
        o.add("lessonForDay", days);
        return ok(o);
    }

    private Res lessonOrders(int sid) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("lesson_orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("student_id").getAsInt() != sid) {
                continue;
            }
            JsonObject c = byId("curricula", order.get("curriculum_id").getAsInt());
            JsonObject o = order.deepCopy();
            o.add("teacher", teacherOut(byId("teachers", order.get("teacher_id").getAsInt()), sid));
            o.add("curriculum_name", c.get("name"));
            // time_to comes from the order's start time and the curriculum length, as in
            // lessonOut.
            o.addProperty("time_to", LocalTime.parse(order.get("time_from").getAsString()).plusMinutes(minutes(c)).toString());
            // the next four weekly dates from today (or from the order's start) can be the last lesson
            JsonArray dates = new JsonArray();
            LocalDate start = LocalDate.parse(order.get("reservation_start_time").getAsString());
            // Counting starts at the later of today and the order's start date, then moves ahead
            // to the order's weekday.
            LocalDate d = start.isAfter(LocalDate.now()) ? start : LocalDate.now();
            while (d.getDayOfWeek().getValue() % 7 != order.get("day_of_week").getAsInt()) {
                d = d.plusDays(1);
            }
            for (int i = 0; i < 4; i++, d = d.plusWeeks(1)) {
                JsonObject date = new JsonObject();
                date.addProperty("date", d.toString());
                // Ids are made from the order id, e.g. order 7 gives 70 to 73; they name no stored
                // lesson.
                date.addProperty("id", order.get("id").getAsInt() * 10 + i);
                dates.add(date);
            }
            o.add("lessons_for_order_stop", dates);
            list.add(o);
        }
        return ok(list);
    }

    private Res lessonOrderStop(Req r, int sid) {
        // The order must belong to the caller; a missing or non-numeric id gives -1 and the 4005
        // answer.
        JsonObject order = byId("lesson_orders", r.num("id", -1));
        if (order == null || order.get("student_id").getAsInt() != sid) {
            return error(4005, "no such lesson order");
        }
        // Removing the order frees its weekly time in slotTaken; lessons already booked from it
        // stay.
        data.getAsJsonArray("lesson_orders").remove(order);
        return ok(obj("id", order.get("id")));
    }

    // ------------------------------------------------------------------ teachers

    private Res teacherList(Req r, int sid) {
        // bookmarked=1 keeps only teachers the caller has bookmarked.
        boolean onlyBookmarked = "1".equals(r.get("bookmarked"));
        int page = r.num("page", 1);
        JsonArray all = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("teachers")) {
            if (!onlyBookmarked || bookmarked(e.getAsJsonObject(), sid)) {
                all.add(teacherOut(e.getAsJsonObject(), sid));
            }
        }
        JsonArray list = new JsonArray();
        // Fixed pages of 10, counted as in lessonList.
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
            list.add(all.get(i));
        }
        return ok(obj("list", list));
    }

    private Res bookmark(Req r, int sid, boolean add) {
        JsonObject t = byId("teachers", r.num("teacher_id", -1));
        if (t == null) {
            return error(4006, "no such teacher");
        }
        JsonArray by = t.getAsJsonArray("bookmarked_by");
        // Adding twice keeps a single entry.
        if (add && !bookmarked(t, sid)) {
            by.add(sid);
        } else if (!add) {
            // Removes every entry of the student, walking backwards so a removal does not shift
            // entries still to be checked.
            for (int i = by.size() - 1; i >= 0; i--) {
                if (by.get(i).getAsInt() == sid) {
                    by.remove(i);
                }
            }
        }
        // The teacher id is answered as a string.
        return ok(obj("teacher_id", t.get("id").getAsString()));
    }

    private Res reviews(Req r) {
        JsonObject t = byId("teachers", r.num("id", -1));
        if (t == null) {
            return error(4006, "no such teacher");
        }
        String group = r.p.getOrDefault("group", "all");
        // Empty comments are shown unless show_null_comment is "f".
        boolean showNull = !"f".equals(r.get("show_null_comment"));
        int page = r.num("page", 1);
        JsonArray all = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("reviews")) {
            JsonObject rv = e.getAsJsonObject();
            // group "all" or "" matches every review.
            if (("all".equals(group) || "".equals(group) || rv.get("group").getAsString().equals(group))
                    && (showNull || !rv.get("comment").getAsString().isEmpty())) {
                JsonObject o = rv.deepCopy();
                JsonObject writer = student(rv.get("student_id").getAsInt());
                JsonObject s = new JsonObject();
                // A review by a removed student gets JSON null nickname and image.
                s.add("nickname", writer == null ? null : writer.get("nickname"));
                s.add("image_file", writer == null ? null : writer.get("image_file"));
                o.add("student", s);
                all.add(o);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
            list.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.add("pager", obj("page", page));
        return ok(o);
    }

    private Res schedule(Req r) {
        JsonObject t = byId("teachers", r.num("teacher_id", -1));
        if (t == null) {
            return error(4006, "no such teacher");
        }
        LocalDate today = LocalDate.now();
        // Starts at date_from (an ISO date) or today and runs for days days, 14 by default.
        LocalDate from = r.get("date_from") == null ? today : LocalDate.parse(r.get("date_from"));
        int n = r.num("days", 14);
        JsonArray days = new JsonArray();
        LocalDate d = from;
        for (int i = 0; i < n; i++, d = d.plusDays(1)) {
            boolean free = false;
            for (JsonElement s : t.getAsJsonArray("slots")) {
                // A day counts as free when any one slot of the teacher is not taken on it.
                free |= !slotTaken(t.get("id").getAsInt(), d.toString(), s.getAsString());
            }
            JsonObject day = new JsonObject();
            day.addProperty("date", d.toString());
            // invalid is 0 only for a day on or after today with a free slot.
            day.addProperty("invalid", free && !d.isBefore(today) ? 0 : 1);
            day.addProperty("today", d.equals(today) ? 1 : 0);
            days.add(day);
        }
        JsonObject o = new JsonObject();
        // The last day listed, e.g. 14 days from the 1st end on the 14th; with 0 days it is the
        // day before from.
        o.addProperty("end_day", d.minusDays(1).toString());
        o.add("days", days);
        return ok(o);
    }

    private Res scheduleFix(Req r) {
        JsonObject t = byId("teachers", r.num("teacher_id", -1));
        if (t == null) {
            return error(4006, "no such teacher");
        }
        LocalDate today = LocalDate.now();
        JsonArray days = new JsonArray();
        // w runs 1 (Monday) to 7 (Sunday), the ISO numbering of getDayOfWeek.
        for (int w = 1; w <= 7; w++) {
            // The first date of weekday w strictly after today, so today itself is never offered.
            LocalDate first = today.plusDays(1);
            while (first.getDayOfWeek().getValue() != w) {
                first = first.plusDays(1);
            }
            JsonArray blocks = new JsonArray();
            for (JsonElement s : t.getAsJsonArray("slots")) {
                JsonArray dates = new JsonArray();
                // The same weekday over four weeks: the first date plus 0, 7, 14 and 21 days.
                for (int i = 0; i < 4; i++) {
                    String date = first.plusWeeks(i).toString();
                    if (!slotTaken(t.get("id").getAsInt(), date, s.getAsString())) {
                        dates.add(obj("date", date));
                    }
                }
                // Slot times with no free date in those four weeks are left out.
                if (dates.size() > 0) {
                    JsonObject block = new JsonObject();
                    block.add("time_from", s);
                    block.add("reservation_target_dates", dates);
                    blocks.add(block);
                }
            }
            JsonObject day = new JsonObject();
            day.addProperty("now", today.toString());
            // the app numbers weekdays 0-6 from Sunday
            day.addProperty("day_of_week", String.valueOf(w % 7));
            day.add("blocks", blocks);
            days.add(day);
        }
        return ok(obj("days", days));
    }

    // ------------------------------------------------------------------ booking

    /** Checks the slot: null when it can be booked, else the error answer. */
    private Res checkSlot(Req r, JsonObject t, JsonObject c) {
        // Checks in order: teacher and curriculum exist, date and time are given and the time is
        // one of the teacher's slots, the date is not past, the time is free; the first failure is
        // answered.
        if (t == null || c == null) {
            return error(4006, "no such teacher or curriculum");
        }
        String date = r.get("date");
        String from = r.get("time_from");
        if (date == null || from == null || !hasSlot(t, from)) {
            return error(4007, "the teacher has no lesson at that time");
        }
        // A date that is not ISO yyyy-MM-dd throws and ends in the 500 answer.
        if (LocalDate.parse(date).isBefore(LocalDate.now())) {
            return error(4008, "that day is over");
        }
        if (slotTaken(t.get("id").getAsInt(), date, from)) {
            return error(4009, "that time is already taken");
        }
        return null;
    }

    private Res reservePay(Req r, JsonObject st) {
        JsonObject t = byId("teachers", r.num("teacher_id", -1));
        Res bad = checkSlot(r, t, byId("curricula", r.num("curriculum_id", -1)));
        if (bad != null) {
            return bad;
        }
        JsonArray paidBy = new JsonArray();
        // Points (1) are always offered; tickets (2) only when the student has any.
        paidBy.add(1);
        if (st.getAsJsonArray("tickets").size() > 0) {
            paidBy.add(2);
        }
        JsonObject o = new JsonObject();
        o.add("paid_by_id", paidBy);
        // Price is teacher points times lesson dates, e.g. 10 points and a weekly booking with 4
        // free dates give 40.
        o.addProperty("default_points", t.get("points").getAsInt() * lessonDates(r, t).size());
        o.add("tickets", st.getAsJsonArray("tickets"));
        return ok(o);
    }

    /**
     * The dates a booking makes lessons on: the date asked for; for a fixed weekly order (the app sends "week")
     * also the same weekday of each later week that the fixed schedule offers (up to four weeks from tomorrow)
     * where the time is still free.
     */
    private List<String> lessonDates(Req r, JsonObject t) {
        List<String> dates = new ArrayList<>();
        // The asked date always comes first; checkSlot has already checked it.
        dates.add(r.get("date"));
        if (r.get("week") != null) {
            // The last date is today plus four weeks, inclusive; e.g. a date 3 days ahead adds the
            // days 10, 17 and 24 ahead when free, while 31 would be past the end.
            LocalDate last = LocalDate.now().plusWeeks(4);
            for (LocalDate d = LocalDate.parse(r.get("date")).plusWeeks(1); !d.isAfter(last); d = d.plusWeeks(1)) {
                if (!slotTaken(t.get("id").getAsInt(), d.toString(), r.get("time_from"))) {
                    dates.add(d.toString());
                }
            }
        }
        return dates;
    }

    private Res reserve(Req r, JsonObject st) {
        JsonObject t = byId("teachers", r.num("teacher_id", -1));
        JsonObject c = byId("curricula", r.num("curriculum_id", -1));
        Res bad = checkSlot(r, t, c);
        if (bad != null) {
            return bad;
        }
        List<String> dates = lessonDates(r, t);
        int paidBy = r.num("paid_by_id", 1);
        // paid_by_id 2 pays with one ticket, any other value with points.
        if (paidBy == 2) {
            JsonObject ticket = null;
            for (JsonElement e : st.getAsJsonArray("tickets")) {
                // When several tickets share the ticket_log_id, the last one is used.
                if (e.getAsJsonObject().get("ticket_log_id").getAsInt() == r.num("ticket_log_id", -1)) {
                    ticket = e.getAsJsonObject();
                }
            }
            if (ticket == null) {
                return error(4010, "no such ticket");
            }
            // One ticket pays for every date of the booking.
            st.getAsJsonArray("tickets").remove(ticket);
        } else {
            int points = Integer.parseInt(st.get("points").getAsString());
            int cost = t.get("points").getAsInt() * dates.size();
            // The check runs before anything is written, so a short balance leaves no lessons and
            // the points unchanged.
            if (points < cost) {
                return error(4011, "not enough points");
            }
            // Points stay a string on the record.
            st.addProperty("points", String.valueOf(points - cost));
        }
        JsonObject first = null;
        for (String date : dates) {
            JsonObject lesson = new JsonObject();
            // Each date becomes its own unfinished lesson with a new id.
            lesson.addProperty("id", ++nextId);
            lesson.add("student_id", st.get("id"));
            lesson.add("teacher_id", t.get("id"));
            lesson.add("curriculum_id", c.get("id"));
            lesson.addProperty("date", date);
            lesson.addProperty("time_from", r.get("time_from"));
            lesson.addProperty("finished", 0);
            data.getAsJsonArray("lessons").add(lesson);
            log("lesson " + lesson.get("id") + " booked, student " + st.get("id") + " has " + st.get("points").getAsString() + " points");
            // The first lesson made, on the asked date, is the one answered.
            first = first == null ? lesson : first;
        }
        if (r.get("week") != null) {
            // the fixed weekly order: its weekday (0 = Sunday, as the app sends it), time and start date
            JsonObject order = new JsonObject();
            order.addProperty("id", ++nextId);
            order.add("student_id", st.get("id"));
            order.add("teacher_id", t.get("id"));
            order.add("curriculum_id", c.get("id"));
            // A week that is not a number is stored as -1.
            order.addProperty("day_of_week", r.num("week", -1));
            order.addProperty("time_from", r.get("time_from"));
            order.addProperty("curriculum_points", 0);
            order.addProperty("extra_points", 0);
            // The asked date is the order's start, which slotTaken compares dates against.
            order.addProperty("reservation_start_time", r.get("date"));
            data.getAsJsonArray("lesson_orders").add(order);
            log("lesson order " + order.get("id") + " made, " + dates.size() + " lessons from " + r.get("date"));
        }
        JsonObject out = lessonOut(first);
        JsonObject o = new JsonObject();
        o.add("id", out.get("id"));
        o.addProperty("date", r.get("date"));
        o.add("time_from", out.get("time_from"));
        o.add("time_to", out.get("time_to"));
        return ok(o);
    }

    // ------------------------------------------------------------------ messages

    /** Support threads per page of the messages list. */
    static final int MESSAGES_PAGE = 2;

    /** "1" when the student's site asks for a bound mobile number. */
    private String siteBindMobile(int siteId) {
        // The first site with this id that has bind_mobile decides; otherwise "0".
        for (JsonElement e : data.getAsJsonArray("sites")) {
            JsonObject site = e.getAsJsonObject();
            if (site.get("site_id").getAsInt() == siteId && site.has("bind_mobile")) {
                return site.get("bind_mobile").getAsString();
            }
        }
        return "0";
    }

    /** Marks one of the student's Q notices read. */
    private Res readNotice(Req r, int sid) {
        for (JsonElement e : data.getAsJsonArray("q_notices")) {
            JsonObject n = e.getAsJsonObject();
            // The notice must be the caller's and match q_notice_uid.
            if (n.get("student_id").getAsInt() == sid && n.get("uid").getAsString().equals(r.get("q_notice_uid"))) {
                n.addProperty("read", 1);
                log("Q notice " + n.get("uid").getAsString() + " read by student " + sid);
                return raw("{\"is_success\":\"1\"}");
            }
        }
        return raw("{\"is_success\":\"0\",\"error\":\"no such notice\"}");
    }

    private Res messages(Req r, int sid) {
        JsonArray mine = new JsonArray();
        // mine holds the stored message objects, not copies, so detail, reply and cleanup change
        // the data.
        for (JsonElement e : data.getAsJsonArray("messages")) {
            if (e.getAsJsonObject().get("student_id").getAsInt() == sid) {
                mine.add(e);
            }
        }
        switch (r.path) {
            case "/api/student/messages": {
                int page = r.num("page", 1);
                JsonArray items = new JsonArray();
                // Pages of MESSAGES_PAGE threads, sent as copies without their replies.
                for (int i = (page - 1) * MESSAGES_PAGE; i < Math.min(mine.size(), page * MESSAGES_PAGE); i++) {
                    JsonObject m = mine.get(i).getAsJsonObject().deepCopy();
                    m.remove("replies");
                    items.add(m);
                }
                JsonObject d = new JsonObject();
                // The page count rounds up, e.g. 5 threads give 3 pages; no threads still give 1.
                d.add("pager", obj("pages_total", Math.max(1, (mine.size() + MESSAGES_PAGE - 1) / MESSAGES_PAGE)));
                d.add("items", items);
                return raw(obj("data", d).toString());
            }
            case "/api/student/messages/detail":
                for (JsonElement e : mine) {
                    // Ids compare as text, so a numeric id and its string form match.
                    if (e.getAsJsonObject().get("id").getAsString().equals(r.get("id"))) {
                        // Opening a thread clears status_for_customer on the stored message.
                        e.getAsJsonObject().addProperty("status_for_customer", "");
                        return raw(obj("data", obj("item", e)).toString());
                    }
                }
                return new Res(404, "{\"is_success\":\"0\",\"error\":\"no such message\"}");
            case "/api/student/messages/reply":
                // Blank or missing content is refused before the thread is looked up.
                if (r.get("content") == null || r.get("content").trim().isEmpty()) {
                    return raw("{\"is_success\":\"0\",\"error\":\"content is empty\"}");
                }
                for (JsonElement e : mine) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(r.get("id"))) {
                        JsonObject reply = new JsonObject();
                        reply.addProperty("content", r.get("content"));
                        reply.addProperty("from_student", 1);
                        reply.addProperty("created_time", LocalDate.now().toString());
                        // The thread must have a replies array; the reply is dated with today's
                        // ISO date only.
                        e.getAsJsonObject().getAsJsonArray("replies").add(reply);
                        return raw("{\"is_success\":\"1\"}");
                    }
                }
                return raw("{\"is_success\":\"0\",\"error\":\"no such message\"}");
            case "/api/student/messages/cleanup":
                // Clears the status of every thread of the student.
                for (JsonElement e : mine) {
                    e.getAsJsonObject().addProperty("status_for_customer", "");
                }
                return raw("{\"is_success\":\"1\"}");
            default:
                return new Res(404, "{\"is_success\":\"0\"}");
        }
    }

    // ------------------------------------------------------------------ CRM

    private List<JsonObject> studentsByMobile(String mobile) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("students")) {
            JsonObject st = e.getAsJsonObject();
            // Exact text match; students without a mobile field are skipped.
            if (st.has("mobile") && st.get("mobile").getAsString().equals(mobile)) {
                found.add(st);
            }
        }
        return found;
    }

    private JsonObject crmToken(int sid) {
        String token = "crm-" + newToken();
        // Maps a new access token to sid; 0 marks a phone login that has no student yet.
        crmTokens.put(token, sid);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("token_type", "Bearer");
        o.addProperty("refresh_token", "refresh-" + newToken());
        return o;
    }

    private int crmStudent(Req r) {
        // Reads "Authorization: Bearer token"; -1 for an unknown or missing token, 0 for an
        // account not yet filled.
        Integer sid = crmTokens.get(String.valueOf(r.ex.getRequestHeaders().getFirst("Authorization")).replace("Bearer ", ""));
        return sid == null ? -1 : sid;
    }

    private Res crmRegister(Req r) {
        // The code must have been sent to this phone through a send route.
        if (!checkSms(r.get("phone"), r.get("smsCode"))) {
            return crmError("wrong code");
        }
        String id = String.valueOf(++nextId);
        JsonObject c = new JsonObject();
        c.addProperty("phone", r.get("phone"));
        customers.put(id, c);
        return crm(obj("id", id));
    }

    /** Name and email make the account (its password is the phone number); later steps add fields. */
    private Res crmUpdateRegister(Req r) {
        // customerId must be an id made by crmRegister or app_register.
        JsonObject c = customers.get(r.get("customerId"));
        if (c == null) {
            return crmError("no such customer");
        }
        // Every request parameter, customerId included, is copied onto the customer as a string.
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            c.addProperty(e.getKey(), e.getValue());
        }
        // The first update with an email makes the student; student_id on the customer stops a
        // second one.
        if (r.p.containsKey("email") && !c.has("student_id")) {
            // Student 1 of the data is the template, so it must exist; its other fields carry
            // over.
            JsonObject st = student(1).deepCopy();
            int sid = ++nextId;
            st.addProperty("id", sid);
            st.addProperty("email", r.get("email"));
            st.addProperty("nickname", r.get("englishName"));
            // Password and mobile are the registered phone, and the answer returns it as the
            // password with the email as username.
            st.addProperty("passwd", c.get("phone").getAsString());
            st.addProperty("mobile", c.get("phone").getAsString());
            st.addProperty("points", "0");
            // The site id defaults to 113.
            st.addProperty("site_id", r.num("siteId", 113));
            st.add("common_curriculum_ids", new JsonArray());
            st.add("family", new JsonArray());
            st.add("tickets", new JsonArray());
            data.getAsJsonArray("students").add(st);
            c.addProperty("student_id", sid);
            JsonObject o = new JsonObject();
            o.addProperty("username", r.get("email"));
            o.addProperty("password", c.get("phone").getAsString());
            return crm(o);
        }
        return crm(null);
    }

    private Res crmMobileLogin(Req r) {
        if (!checkSms(r.get("mobile"), r.get("code"))) {
            return crmError("wrong code");
        }
        JsonObject d = new JsonObject();
        List<JsonObject> found = studentsByMobile(r.get("mobile"));
        JsonArray students = new JsonArray();
        // No student on the number: the answer carries registerFlag and a token for id 0, and the
        // mobile, tel code and site wait in newAccounts until crmFill makes the student.
        if (found.isEmpty()) {
            d.addProperty("registerFlag", true);
            JsonObject token = crmToken(0);
            JsonObject account = new JsonObject();
            account.addProperty("mobile", r.get("mobile"));
            // A "+" is removed from the tel code, e.g. "+81" becomes "81".
            account.addProperty("tel_code", r.p.getOrDefault("telCode", "").replace("+", ""));
            account.addProperty("site_id", r.num("registerSiteId", 113));
            newAccounts.put(token.get("access_token").getAsString(), account);
            d.add("token", token);
        }
        for (JsonObject st : found) {
            JsonObject s = new JsonObject();
            s.add("loginId", st.get("email"));
            s.add("nickname", st.get("nickname"));
            s.add("imageFile", st.get("image_file"));
            s.addProperty("mobile", r.get("mobile"));
            s.add("telCodeId", st.get("tel_code"));
            s.add("loginDate", st.get("login_date"));
            // Each listed account gets a one-use temp token for picking it through crmTempToken.
            String temp = "temp-" + newToken();
            tempTokens.put(temp, st.get("id").getAsInt());
            s.addProperty("tempToken", temp);
            students.add(s);
        }
        if (found.size() == 1) {
            // one account on the number logs in; several are answered as a list to choose from
            d.add("token", crmToken(found.get(0).get("id").getAsInt()));
        }
        d.add("students", students);
        // Social login fields are echoed back when sent.
        if (r.p.containsKey("socialType")) {
            d.addProperty("socialType", r.num("socialType", 0));
            d.addProperty("socialOpenid", r.get("socialOpenid"));
        }
        return crm(d);
    }

    /** The register service's second step: the name and age on the customer registered with the mobile. */
    private Res supplyUserInfo(Req r) {
        // The first customer with this phone is changed; with several, HashMap order decides
        // which.
        for (JsonObject c : customers.values()) {
            if (String.valueOf(r.get("csr_mobile")).equals(c.get("phone").getAsString())) {
                c.addProperty("nickname", r.get("csr_nickname"));
                c.addProperty("age", r.get("csr_age"));
                return raw("{\"success\":\"200\",\"msg\":\"ok\"}");
            }
        }
        return raw("{\"success\":\"400\",\"msg\":\"no such customer\"}");
    }

    private Res crmTempToken(Req r, boolean newPassword) {
        // The temp token is removed even when its student is gone, so each works once.
        Integer sid = tempTokens.remove(String.valueOf(r.get("tempToken")));
        if (sid == null || student(sid) == null) {
            return crmError("unknown token");
        }
        if (newPassword) {
            // The new password is stored as sent.
            student(sid).addProperty("passwd", r.get("password"));
        }
        // Answers {"token": {access_token, token_type, refresh_token}}.
        return crm(obj("token", crmToken(sid)));
    }

    private Res nicknames(String type) {
        JsonArray list = new JsonArray();
        // An unknown type gives an empty list.
        JsonArray names = data.getAsJsonObject("nicknames").getAsJsonArray(type);
        for (int i = 0; names != null && i < names.size(); i++) {
            list.add(obj("nickname", names.get(i)));
        }
        return crm(list);
    }

    /** Keeps the multipart part "file" and answers the path it is kept under. */
    private Res crmUpload(Req r) {
        // Any known CRM token will do, including one for an account not yet filled.
        if (crmStudent(r) < 0) {
            return crmError("unknown token");
        }
        byte[] file = part(r, "file");
        if (file == null || file.length == 0) {
            return crmError("no file");
        }
        // The path has no leading slash; route serves it back on a GET of "/" plus the path.
        String path = "img/upload" + (++nextId);
        uploads.put(path, file);
        return crm(new JsonPrimitive(path));
    }

    /** The content of the named part of a multipart/form-data body, or null. */
    private static byte[] part(Req r, String name) {
        // "boundary=" is 9 characters, hence the +9 below.
        int b = r.type.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        // ISO-8859-1 keeps one char per byte, so the file's bytes come back unchanged
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + r.type.substring(b + 9).replace("\"", "");
        // Finds the first part whose header has name="file", skips its headers up to the blank
        // line (+4 for CR LF CR LF) and ends before CR LF and "--" plus the boundary, with quotes
        // removed from the boundary value; null when any step finds nothing.
        int at = body.indexOf("name=\"" + name + "\"");
        int start = at < 0 ? -1 : body.indexOf("\r\n\r\n", at);
        int end = start < 0 ? -1 : body.indexOf("\r\n" + boundary, start);
        return end < 0 ? null : body.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private Res crmFill(Req r) {
        int sid = crmStudent(r);
        if (sid < 0) {
            return crmError("unknown token");
        }
        String token = String.valueOf(r.ex.getRequestHeaders().getFirst("Authorization")).replace("Bearer ", "");
        // sid 0, or a student since removed, means the account is made here.
        JsonObject st = sid == 0 ? null : student(sid);
        if (st == null) {
            // the new account of a phone login: a student on the mobile and site it registered with
            JsonObject account = newAccounts.remove(token);
            if (account == null) {
                return crmError("no such account");
            }
            // Cloned from student 1 with a random password, an empty email and zero points.
            st = student(1).deepCopy();
            sid = ++nextId;
            st.addProperty("id", sid);
            st.addProperty("email", "");
            st.addProperty("passwd", newToken());
            st.addProperty("points", "0");
            st.add("mobile", account.get("mobile"));
            st.add("tel_code", account.get("tel_code"));
            st.add("site_id", account.get("site_id"));
            st.add("common_curriculum_ids", new JsonArray());
            st.add("family", new JsonArray());
            st.add("tickets", new JsonArray());
            data.getAsJsonArray("students").add(st);
            // The same access token now maps to the new student, so later CRM calls with it find
            // the record.
            crmTokens.put(token, sid);
        }
        // Fields are set from the request on every call; a field not sent is stored as JSON null,
        // and a missing genderId as 0.
        st.addProperty("detail_first_name", r.get("detailFirstName"));
        st.addProperty("nickname", r.get("nickname"));
        st.addProperty("birthday", r.get("birthday"));
        st.addProperty("gender_id", r.num("genderId", 0));
        st.addProperty("image_file", r.get("imageFile"));
        return crm(null);
    }
}
