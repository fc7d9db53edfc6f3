// Stand-in for the live-class SDK's push socket. The classroom server cannot be had, so the socket is an
// in-process link to the classroom server stand-in (ClassroomServer): emit hands an event to the server,
// which answers by pushing events to every socket of the room.
package com.bokecc.sskt.base.push;

import com.bokecc.sskt.server.ClassroomServer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CCSocketManager {
    private static final CCSocketManager INSTANCE = new CCSocketManager();
    private final Map<String, Integer> events = new HashMap<>();
    private ClassroomServer server;
    private String roomId;
    private String userId;
    private Listener listener;

    public interface Listener {
        void onMessage(String event, String message);
    }

    public static CCSocketManager getInstance() {
        return INSTANCE;
    }

    /**
     * The server is called outside this object's lock: the server pushes while holding its own lock, and a
     * push takes this lock in receive.
     */
    public void connect(String roomId, String userId, Listener listener) {
        disconnect();
        ClassroomServer s = ClassroomServer.current();
        synchronized (this) {
            this.server = s;
            this.roomId = roomId;
            this.userId = userId;
            this.listener = listener;
        }
        if (s != null) {
            s.attach(roomId, userId, this::receive);
        }
    }

    private void receive(String event, String message) {
        Listener l;
        synchronized (this) {
            Integer n = events.get(event);
            events.put(event, n == null ? 1 : n + 1);
            l = listener;
        }
        if (l != null) {
            l.onMessage(event, message);
        }
    }

    public void emit(String event, JSONObject data) {
        ClassroomServer s;
        String room;
        String user;
        synchronized (this) {
            s = server;
            room = roomId;
            user = userId;
        }
        if (s != null) {
            s.onSocketEvent(room, user, event, data);
        }
    }

    public void disconnect() {
        ClassroomServer s;
        String room;
        String user;
        synchronized (this) {
            s = server;
            room = roomId;
            user = userId;
            server = null;
            listener = null;
        }
        if (s != null) {
            s.detach(room, user);
        }
    }

    /** How many events of each name arrived since the last clearAllEventIndex. */
    public synchronized JSONObject getEvents() {
        return new JSONObject(events);
    }

    public synchronized void clearAllEventIndex() {
        events.clear();
    }
}
