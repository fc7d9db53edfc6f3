// Stand-in for the live-class server (HTTP API, push socket and media engine), which cannot be had.
// A small HTTP server on 127.0.0.1 keeps rooms, users and roles, live state, chat, hands-up and the mic
// queue, rewards, uploaded pictures, document state and strokes in memory and computes every answer from
// the request and that state. The push socket is an in-process link (attach/onSocketEvent); video and
// audio are placeholders (a published stream is only announced).
package com.bokecc.sskt.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassroomServer {
    public interface Socket {
        void push(String event, String message);
    }

    static final class User {
        final String id;
        final String name;
        final int role;
        String streamId;
        int lianmai;
        String invitedBy;

        User(String id, String name, int role) {
            this.id = id;
            this.name = name;
            this.role = role;
        }

        JSONObject json() throws JSONException {
            return new JSONObject().put("id", id).put("name", name).put("role", role).put("streamid", streamId)
                    .put("lianmai", lianmai).put("setting", new JSONObject().put("video", true).put("audio", true)
                            .put("draw", role == 0 || role == 4).put("setup_teacher", role == 0));
        }
    }

    static final class Room {
        final String id;
        final String sessionId = UUID.randomUUID().toString();
        final Map<String, User> users = new LinkedHashMap<>();
        final Map<String, Socket> sockets = new LinkedHashMap<>();
        final List<JSONObject> chat = new ArrayList<>();
        final List<JSONObject> strokes = new ArrayList<>();
        final Map<String, Map<String, Integer>> cups = new HashMap<>();
        final Map<String, Map<String, Integer>> flowers = new HashMap<>();
        final List<String> doclog = new ArrayList<>();
        /** The inserted media the teacher's window announced, by "audio" / "video", for those who join later. */
        final Map<String, JSONObject> media = new HashMap<>();
        JSONObject page;
        String liveId = "";
        String liveStatus = "0";
        boolean gag;
        int liveSeq;

        Room(String id) {
            this.id = id;
        }
    }

    private static volatile ClassroomServer current;
    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final HttpServer http;
    /** Server time in ms; strictly increasing, also across servers started one after another. */
    private static long clock;

    public ClassroomServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newSingleThreadExecutor());
        http.start();
        current = this;
    }

    /** The running stand-in, which the in-process push socket connects to. */
    public static ClassroomServer current() {
        return current;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    // ---- push socket ----

    public synchronized void attach(String roomId, String userId, Socket socket) {
        room(roomId).sockets.put(userId, socket);
    }

    public synchronized void detach(String roomId, String userId) {
        room(roomId).sockets.remove(userId);
    }

    public synchronized void onSocketEvent(String roomId, String userId, String event, JSONObject data) {
        Room room = room(roomId);
        User from = room.users.get(userId);
        if (from == null) {
            return;
        }
        try {
            switch (event) {
                case "chat_message":
                case "private_chat": {
                    if (room.gag && from.role == 1) {
                        push(room, userId, "chat_gag", new JSONObject().put("gag", true));
                        return;
                    }
                    JSONObject msg = new JSONObject().put("userid", from.id).put("username", from.name)
                            .put("role", from.role).put("type", data.optString("type", "text"))
                            .put("msg", data.optString("msg")).put("time", tick());
                    if (event.equals("private_chat")) {
                        String to = data.optString("to");
                        if (!room.users.containsKey(to)) {
                            return;
                        }
                        msg.put("to", to);
                        push(room, to, event, msg);
                        push(room, userId, event, msg);
                    } else {
                        room.chat.add(msg);
                        broadcast(room, event, msg);
                    }
                    break;
                }
                case "publish": {
                    from.streamId = data.optString("streamid");
                    JSONObject stream = new JSONObject().put("userid", from.id).put("username", from.name)
                            .put("streamid", from.streamId).put("screen", data.optBoolean("screen"));
                    for (String id : new ArrayList<>(room.sockets.keySet())) {
                        push(room, id, "stream_added", new JSONObject(stream.toString()).put("local", id.equals(userId)));
                    }
                    break;
                }
                case "unpublish": {
                    JSONObject stream = new JSONObject().put("userid", from.id).put("streamid", from.streamId);
                    from.streamId = null;
                    broadcast(room, "stream_removed", stream);
                    break;
                }
                case "page_change": {
                    if (!lecturer(from) && !room.liveStatus.equals("1")) {
                        return;
                    }
                    room.page = data.put("userid", from.id);
                    room.doclog.add(data.optString("docid") + ":" + data.optInt("page"));
                    broadcast(room, event, data);
                    break;
                }
                case "draw": {
                    JSONObject stroke = new JSONObject(data.toString()).put("userid", from.id);
                    if (data.optInt("type") == 0) {
                        clearStrokes(room, data.optString("docid"), data.optInt("page"));
                    }
                    room.strokes.add(stroke);
                    broadcast(room, event, stroke);
                    break;
                }
                case "kick_user":
                    // Only the teacher or the assistant may put someone out; the one put out is told so.
                    if (lecturer(from)) {
                        push(room, data.optString("userId"), "kick_out", data);
                    }
                    break;
                case "small_board":
                case "group":
                    // Only the teacher or the assistant opens the small whiteboard or runs the groups
                    if (!lecturer(from)) {
                        return;
                    }
                    if (event.equals("group")) {
                        groups(room, data);
                    }
                    broadcast(room, event, data);
                    break;
                case "dom_operate_message":
                    keepMedia(room, data);
                    broadcast(room, event, data);
                    break;
                default:
                    broadcast(room, event, data);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The teacher's grouping: "start" sets up "type" empty groups, "add" adds "count" more, "end" ends them. */
    private void groups(Room room, JSONObject command) {
        Map<Integer, List<String>> groups = screens(room).groups;
        String action = command.optString("action");
        if (action.equals("start") || action.equals("end")) {
            groups.clear();
        }
        openGroups(room.id, action.equals("start") ? command.optInt("type") : groups.size() + command.optInt("count"));
    }

    /** A media window's command: "init" puts the media in the room (playing), "play"/"pause" set it, "close" ends it. */
    private static void keepMedia(Room room, JSONObject command) throws JSONException {
        String kind = "videoMedia".equals(command.optString("type")) ? "video" : "audio";
        JSONObject msg = command.optJSONObject("msg");
        switch (command.optString("handler")) {
            case "init":
                room.media.put(kind, new JSONObject().put("insertMediaType", 0).put("status", "1")
                        .put("src", msg.optString("src")).put("filename", msg.optString("filename"))
                        .put("mediaid", msg.optString("mediaId")));
                break;
            case "play":
            case "pause":
                if (room.media.containsKey(kind)) {
                    room.media.get(kind).put("status", "play".equals(command.optString("handler")) ? "1" : "0");
                }
                break;
            case "close":
                room.media.remove(kind);
                break;
            default:
        }
    }

    private void clearStrokes(Room room, String docId, int page) {
        room.strokes.removeIf(s -> docId.equals(s.optString("docid")) && s.optInt("page") == page);
    }

    private void broadcast(Room room, String event, JSONObject data) {
        for (String id : new ArrayList<>(room.sockets.keySet())) {
            push(room, id, event, data);
        }
    }

    private void push(Room room, String userId, String event, JSONObject data) {
        Socket s = room.sockets.get(userId);
        if (s != null) {
            s.push(event, data.toString());
        }
    }

    private void pushQueue(Room room) throws JSONException {
        broadcast(room, "speak_context", speakContext(room));
    }

    private JSONObject speakContext(Room room) throws JSONException {
        JSONArray users = new JSONArray();
        for (User u : room.users.values()) {
            users.put(u.json());
        }
        return new JSONObject().put("time", tick()).put("onlineUsers", users);
    }

    private static synchronized long tick() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    // ---- HTTP ----

    private Room room(String id) {
        Room room = rooms.get(id);
        if (room == null) {
            room = new Room(id);
            rooms.put(id, room);
        }
        return room;
    }

    private Room roomOfLive(String liveId) {
        for (Room r : rooms.values()) {
            if (!liveId.isEmpty() && liveId.equals(r.liveId)) {
                return r;
            }
        }
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/cdn/")) {
                byte[] data;
                synchronized (this) {
                    data = objects.get(path.substring(5));
                }
                reply(ex, data == null ? 404 : 200, data == null ? new byte[0] : data);
                return;
            }
            Map<String, String> p = new HashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart form = new Multipart(body, type);
                synchronized (this) {
                    if (path.equals("/api/upload/image")) {
                        reply(ex, 200, uploadImages(form).toString().getBytes(StandardCharsets.UTF_8));
                    } else {
                        reply(ex, upload(form.parts), new byte[0]);
                    }
                }
                return;
            }
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), p);
            }
            JSONObject answer;
            synchronized (this) {
                answer = api(path.replaceFirst("^/+", ""), p);
            }
            reply(ex, answer == null ? 404 : 200, answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            reply(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private int upload(Map<String, byte[]> parts) {
        for (String field : new String[]{"OSSAccessKeyId", "policy", "signature", "key", "file"}) {
            if (!parts.containsKey(field) || parts.get(field).length == 0) {
                return 400;
            }
        }
        objects.put(new String(parts.get("key"), StandardCharsets.UTF_8), parts.get("file"));
        byte[] status = parts.get("success_action_status");
        return status == null ? 204 : Integer.parseInt(new String(status, StandardCharsets.UTF_8));
    }

    /** Stores every file part under img/ and answers their CDN URLs. */
    private JSONObject uploadImages(Multipart form) throws JSONException {
        if (form.files.isEmpty()) {
            return fail("no file");
        }
        JSONArray urls = new JSONArray();
        for (String name : form.files) {
            String key = "img/" + tick() + "_" + form.fileNames.get(name);
            objects.put(key, form.parts.get(name));
            urls.put(url() + "/cdn/" + key);
        }
        return ok().put("urls", urls);
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("result", "OK");
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("result", "FAIL").put("errorMsg", msg);
    }

    private static boolean lecturer(User u) {
        return u != null && (u.role == 0 || u.role == 4);
    }

    private JSONObject api(String path, Map<String, String> p) throws JSONException {
        String roomId = p.getOrDefault("roomid", "");
        Room room = path.matches("api/live/\\w+/state") ? roomOfLive(p.getOrDefault("liveid", ""))
                : room(roomId);
        User user = room == null ? null : room.users.get(p.getOrDefault("userid", ""));
        switch (path) {
            case "api/room/join": {
                String id = p.getOrDefault("userid", "");
                if (id.isEmpty() || !p.containsKey("role")) {
                    return fail("userid and role required");
                }
                User u = room.users.get(id);
                if (u == null) {
                    u = new User(id, p.getOrDefault("username", id), Integer.parseInt(p.get("role")));
                    room.users.put(id, u);
                }
                pushQueue(room);
                return ok().put("data", new JSONObject().put("roomid", room.id).put("userid", u.id)
                        .put("username", u.name).put("role", u.role).put("liveid", room.liveId)
                        .put("live_status", room.liveStatus).put("areacode", "cn").put("sessionid", room.sessionId)
                        .put("gag", room.gag).put("audio", room.media.get("audio")).put("video", room.media.get("video")));
            }
            case "api/room/status": {
                if ("1".equals(p.get("flag")) && user != null) {
                    room.users.remove(user.id);
                    room.sockets.remove(user.id);
                    pushQueue(room);
                }
                return ok().put("data", new JSONObject().put("status", room.liveStatus));
            }
            case "api/room/gag": {
                if (!lecturer(user)) {
                    return fail("no permission");
                }
                room.gag = "1".equals(p.get("gag"));
                broadcast(room, "room_gag", new JSONObject().put("gag", room.gag));
                return ok();
            }
            case "api/room/speakcontext":
                return ok().put("data", speakContext(room));
            case "api/live/state":
                return ok().put("data", new JSONObject().put("start", room.liveStatus.equals("1")).put("liveid", room.liveId));
            case "api/live/start": {
                if (!lecturer(user)) {
                    return fail("no permission");
                }
                if (room.liveStatus.equals("1")) {
                    return fail("live already started");
                }
                if (!room.liveStatus.equals("2")) {
                    room.liveId = room.id + "-" + (++room.liveSeq);
                }
                room.liveStatus = "1";
                broadcast(room, "live_start", new JSONObject().put("liveid", room.liveId));
                return ok().put("liveid", room.liveId);
            }
            case "api/live/pause":
            case "api/live/stop": {
                if (!lecturer(user)) {
                    return fail("no permission");
                }
                boolean pause = path.endsWith("pause");
                if (pause ? !room.liveStatus.equals("1") : room.liveStatus.equals("0")) {
                    return fail("live not started");
                }
                room.liveStatus = pause ? "2" : "0";
                if (!pause) {
                    for (User u : room.users.values()) {
                        u.lianmai = 0;
                    }
                    pushQueue(room);
                }
                broadcast(room, pause ? "live_pause" : "live_end", new JSONObject().put("liveid", room.liveId));
                return ok().put("liveid", room.liveId);
            }
            case "api/live/start/state":
            case "api/live/stop/state":
            case "api/live/pause/state": {
                if (room == null) {
                    return fail("unknown live");
                }
                String want = path.contains("start") ? "1" : path.contains("pause") ? "2" : "0";
                return room.liveStatus.equals(want) ? ok().put("live_status", room.liveStatus) : fail("live state is " + room.liveStatus);
            }
            case "api/room/reward": {
                String liveId = p.getOrDefault("liveid", "");
                return ok().put("data", new JSONObject().put("total_cup", new JSONObject(room.cups.getOrDefault(liveId, new HashMap<>())))
                        .put("total_flower", new JSONObject(room.flowers.getOrDefault(liveId, new HashMap<>()))));
            }
            case "api/room/reward/send": {
                String to = p.getOrDefault("to", "");
                boolean cup = "cup".equals(p.get("type"));
                if (!room.liveStatus.equals("1") || !room.users.containsKey(to) || (cup && !lecturer(user)) || user == null) {
                    return fail("reward refused");
                }
                Map<String, Integer> totals = (cup ? room.cups : room.flowers).computeIfAbsent(room.liveId, k -> new HashMap<>());
                totals.merge(to, 1, Integer::sum);
                broadcast(room, "reward", new JSONObject().put("type", p.get("type")).put("to", to).put("total", totals.get(to)));
                return ok();
            }
            case "api/user/speak/request":
            case "api/user/speak/cancel":
            case "api/user/speak/invite":
            case "api/user/speak/accept":
            case "api/user/speak/certain":
            case "api/user/speak/down":
            case "api/user/speak/result":
                return speak(room, path.substring("api/user/speak/".length()), p);
            case "api/view/info": {
                if (!room.sessionId.equals(p.get("key")) || user == null) {
                    return new JSONObject().put("success", false).put("msg", "invalid key");
                }
                JSONArray strokes = new JSONArray();
                for (JSONObject s : room.strokes) {
                    strokes.put(s);
                }
                JSONObject meta = new JSONObject().put("page", room.page == null ? JSONObject.NULL : room.page).put("draw", strokes);
                return new JSONObject().put("success", true).put("datas", new JSONObject().put("meta", meta));
            }
            case "live/interaction/initialize/dp": {
                String have = p.getOrDefault("deviceVersion", "");
                if (have.isEmpty()) {
                    return new JSONObject().put("success", false).put("error", new JSONObject().put("message", "deviceVersion required"));
                }
                boolean newer = compareVersions(DP_VERSION, have) > 0;
                return new JSONObject().put("success", true).put("data", new JSONObject().put("version", DP_VERSION)
                        .put("update", newer).put("url", newer ? url() + "/dp/" + DP_VERSION + "/dp.zip" : ""));
            }
            case "api/doc/get": {
                String docId = p.getOrDefault("docid", "");
                for (String shown : room.doclog) {
                    if (shown.startsWith(docId + ":")) {
                        return ok().put("docid", docId).put("page", room.page);
                    }
                }
                return fail("no such doc");
            }
            default:
                return roomScreensApi(room, user, path, p);
        }
    }

    /** The dp (document page) package version this server hands out. */
    static final String DP_VERSION = "2.2.4";

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private JSONObject speak(Room room, String op, Map<String, String> p) throws JSONException {
        if (!room.liveStatus.equals("1") && !op.equals("down")) {
            return fail("live not started");
        }
        User presenter = room.users.get(p.getOrDefault("presenter", ""));
        User talker = room.users.get(p.getOrDefault("talker", ""));
        User user = room.users.get(p.getOrDefault("userid", ""));
        switch (op) {
            case "request":
                if (user == null || user.lianmai != 0) {
                    return fail("cannot raise hand");
                }
                user.lianmai = 1;
                break;
            case "cancel":
                if (user == null || user.lianmai != 1) {
                    return fail("hand not raised");
                }
                user.lianmai = 0;
                break;
            case "invite":
            case "certain":
                if (!lecturer(presenter) || talker == null || talker.lianmai != (op.equals("invite") ? 0 : 1)) {
                    return fail("cannot " + op);
                }
                talker.lianmai = op.equals("invite") ? 4 : 2;
                talker.invitedBy = presenter.id;
                break;
            case "accept": {
                User invited = null;
                for (User u : room.users.values()) {
                    if (u.lianmai == 4 && user != null && user.id.equals(u.invitedBy)) {
                        invited = u;
                    }
                }
                if (invited == null) {
                    return fail("no invitation");
                }
                invited.lianmai = 2;
                break;
            }
            case "result":
                if (user == null || ("1".equals(p.get("published")) && user.lianmai != 2 && !lecturer(user))) {
                    return fail("not going on the mic");
                }
                user.lianmai = "1".equals(p.get("published")) ? 3 : 0;
                break;
            default:
                if (user == null || user.lianmai == 0) {
                    return fail("not on the mic");
                }
                user.lianmai = 0;
        }
        pushQueue(room);
        return ok();
    }

    // ---- plumbing ----

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Reads the parts of a multipart/form-data body by name; file parts are also listed in files. */
    static final class Multipart {
        final Map<String, byte[]> parts = new HashMap<>();
        final List<String> files = new ArrayList<>();
        final Map<String, String> fileNames = new HashMap<>();

        Multipart(byte[] body, String contentType) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (head < 0 || name < 0 || name > head) {
                    continue;
                }
                String key = part.substring(name + 6, part.indexOf('"', name + 6));
                String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                parts.put(key, value.getBytes(StandardCharsets.ISO_8859_1));
                int fileName = part.substring(0, head).indexOf("filename=\"");
                if (fileName >= 0) {
                    files.add(key);
                    fileNames.put(key, part.substring(fileName + 10, part.indexOf('"', fileName + 10)));
                }
            }
        }
    }

    // ---- the room screens: chat history, groups, user lock, small whiteboard, doc library ----

    /** What the room screens keep per room: groups (number to member ids), locked users, whiteboard strokes. */
    static final class RoomScreens {
        final Map<Integer, List<String>> groups = new java.util.TreeMap<>();
        final Map<String, Boolean> locked = new HashMap<>();
        final Map<String, List<String>> boardStrokes = new HashMap<>();
        final Map<String, String> tokens = new HashMap<>();
        final List<String> submitted = new ArrayList<>();
    }

    private final Map<String, RoomScreens> screens = new HashMap<>();
    /** The doc library every room sees (seeded: two documents and one video). */
    static final String[][] DOCS = {{"doc-1", "Lesson slides"}, {"doc-2", "Homework"}};
    static final String[][] VIDEOS = {{"video-1", "Warm-up song"}};

    private RoomScreens screens(Room room) {
        return screens.computeIfAbsent(room.id, k -> new RoomScreens());
    }

    /** Sets up n empty groups in a room (what the teacher's grouping does). */
    public synchronized void openGroups(String roomId, int n) {
        RoomScreens rs = screens(room(roomId));
        for (int i = 1; i <= n; i++) {
            rs.groups.putIfAbsent(i, new ArrayList<>());
        }
    }

    /** The number of the user's group, 0 when in none. */
    private static int groupOf(RoomScreens rs, String userId) {
        for (Map.Entry<Integer, List<String>> g : rs.groups.entrySet()) {
            if (g.getValue().contains(userId)) {
                return g.getKey();
            }
        }
        return 0;
    }

    private String userOfToken(RoomScreens rs, String token) {
        for (Map.Entry<String, String> e : rs.tokens.entrySet()) {
            if (e.getValue().equals(token)) {
                return e.getKey();
            }
        }
        return null;
    }

    private Room roomOfToken(String token) {
        for (Map.Entry<String, RoomScreens> e : screens.entrySet()) {
            if (userOfToken(e.getValue(), token) != null) {
                return room(e.getKey());
            }
        }
        return null;
    }

    private JSONObject roomScreensApi(Room room, User user, String path, Map<String, String> p) throws JSONException {
        RoomScreens rs = screens(room);
        switch (path) {
            case "api/chat/history": {
                JSONArray list = new JSONArray();
                for (JSONObject m : room.chat) {
                    list.put(m);
                }
                return ok().put("data", list);
            }
            case "api/room/group/list": {
                JSONArray list = new JSONArray();
                for (Map.Entry<Integer, List<String>> g : rs.groups.entrySet()) {
                    JSONArray users = new JSONArray();
                    for (int i = 0; i < g.getValue().size(); i++) {
                        User u = room.users.get(g.getValue().get(i));
                        users.put(new JSONObject().put("userid", u.id).put("username", u.name).put("leader", i == 0));
                    }
                    list.put(new JSONObject().put("groupno", g.getKey()).put("users", users));
                }
                return ok().put("data", list);
            }
            case "api/room/group/join": {
                List<String> group = rs.groups.get(Integer.parseInt(p.getOrDefault("groupno", "0")));
                if (user == null || group == null) {
                    return fail("no such group");
                }
                int from = groupOf(rs, user.id);
                rs.groups.values().forEach(g -> g.remove(user.id));
                group.add(user.id);
                broadcast(room, "group", new JSONObject().put("action", "join").put("userid", user.id).put("username", user.name)
                        .put("leader", group.size() == 1).put("from", from).put("groupno", Integer.parseInt(p.get("groupno"))));
                return ok();
            }
            case "api/room/group/leave": {
                if (user == null) {
                    return fail("not in the room");
                }
                int from = groupOf(rs, user.id);
                rs.groups.values().forEach(g -> g.remove(user.id));
                if (from == 0) {
                    return fail("not in a group");
                }
                broadcast(room, "group", new JSONObject().put("action", "leave").put("userid", user.id).put("groupno", from));
                return ok();
            }
            case "api/room/group/query": {
                if (user == null) {
                    return fail("not in the room");
                }
                for (Map.Entry<Integer, List<String>> g : rs.groups.entrySet()) {
                    if (g.getValue().contains(user.id)) {
                        return ok().put("data", new JSONObject().put("checkgroup", 1).put("groupname", "Group " + g.getKey()));
                    }
                }
                return ok().put("data", new JSONObject().put("checkgroup", 0));
            }
            case "api/room/user/lock": {
                if (!room.users.containsKey(p.getOrDefault("userid", ""))) {
                    return fail("no such user");
                }
                rs.locked.put(p.get("userid"), "1".equals(p.get("lock")));
                return ok();
            }
            case "api/whiteboard/token": {
                if (user == null) {
                    return fail("not in the room");
                }
                return ok().put("data", rs.tokens.computeIfAbsent(user.id, k -> UUID.randomUUID().toString()));
            }
            case "api/whiteboard/send":
            case "api/whiteboard/close": {
                Room r = roomOfToken(p.getOrDefault("token", ""));
                if (r == null) {
                    return fail("invalid token");
                }
                RoomScreens owner = screens(r);
                String uid = userOfToken(owner, p.get("token"));
                if (path.endsWith("close")) {
                    owner.submitted.add(uid);
                    return ok();
                }
                JSONArray messages = new JSONArray(p.getOrDefault("messages", "[]"));
                List<String> strokes = owner.boardStrokes.computeIfAbsent(uid, k -> new ArrayList<>());
                for (int i = 0; i < messages.length(); i++) {
                    strokes.add(messages.getString(i));
                }
                return ok().put("count", strokes.size());
            }
            case "api/whiteboard/history": {
                Room r = roomOfToken(p.getOrDefault("token", ""));
                if (r == null) {
                    return fail("invalid token");
                }
                RoomScreens owner = screens(r);
                String uid = p.getOrDefault("userid", "");
                JSONArray strokes = new JSONArray(owner.boardStrokes.getOrDefault(uid, new ArrayList<>()));
                return ok().put("data", new JSONObject().put("strokes", strokes).put("submitted", owner.submitted.contains(uid)));
            }
            case "api/media/url": {
                for (String[] v : VIDEOS) {
                    if (v[0].equals(p.get("mediaid"))) {
                        return ok().put("url", url() + "/cdn/media/" + v[0] + ".mp4");
                    }
                }
                return fail("no such media");
            }
            case "api/v1/serve/doc/auth/list":
            case "api/v1/serve/video/onrelated": {
                Room docRoom = room(p.getOrDefault("room_id", ""));
                if (!docRoom.users.containsKey(p.getOrDefault("account_id", ""))) {
                    return fail("not in the room");
                }
                JSONArray list = new JSONArray();
                boolean docs = path.contains("doc");
                for (String[] d : docs ? DOCS : VIDEOS) {
                    list.put(docs ? new JSONObject().put("id", d[0]).put("name", d[1]).put("roomId", docRoom.id)
                            : new JSONObject().put("id", d[0]).put("title", d[1]).put("mediaType", 1));
                }
                return ok().put("data", list);
            }
            default:
                return null;
        }
    }
}
