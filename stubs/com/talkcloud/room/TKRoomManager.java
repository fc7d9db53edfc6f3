// Stand-in for the live-class room engine com.talkcloud.room.TKRoomManager (called members only).
// A plain in-memory room: members, room properties, the saved room messages, which streams play,
// and a local camera preview that hands blank frames to its renderer. No media or server.
package com.talkcloud.room;

import android.graphics.Bitmap;

import com.talkcloud.room.entity.RoomUser;

import org.json.JSONException;
import org.json.JSONObject;
import org.tkwebrtc.RendererCommon;
import org.tkwebrtc.SurfaceViewRenderer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class TKRoomManager {
    private static TKRoomManager instance = new TKRoomManager();

    private final Map<String, RoomUser> users = new LinkedHashMap<>();
    private final JSONObject roomProperties = new JSONObject();
    /** Saved room messages by id: {name, toID, data}. */
    public final Map<String, JSONObject> pubMsgs = new LinkedHashMap<>();
    public final Map<String, SurfaceViewRenderer> playingVideos = new HashMap<>();
    public final Set<String> playingAudios = new HashSet<>();
    private RoomUser mySelf;
    private SurfaceViewRenderer previewRenderer;
    private boolean frontCamera = true;
    private boolean mediaPaused;

    public static TKRoomManager getInstance() {
        return instance;
    }

    /** The room left: a fresh, empty room. */
    public static void reset() {
        instance = new TKRoomManager();
    }

    /** Joins the local user into the room. */
    public void joinRoom(RoomUser self) {
        mySelf = self;
        users.put(self.getPeerId(), self);
    }

    public void addUser(RoomUser user) {
        users.put(user.getPeerId(), user);
    }

    public RoomUser getMySelf() {
        return mySelf;
    }

    public RoomUser getUser(String peerId) {
        return users.get(peerId);
    }

    public Map<String, RoomUser> getUsers() {
        return users;
    }

    public JSONObject getRoomProperties() {
        return roomProperties;
    }

    public int pubMsg(String msgName, String msgId, String toId, Object data, boolean save,
                      String associatedMsgId, String associatedUserId) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("name", msgName);
            msg.put("toID", toId);
            msg.put("data", data instanceof JSONObject ? data : new JSONObject(String.valueOf(data)));
            msg.put("save", save);
            msg.put("associatedMsgID", associatedMsgId);
        } catch (JSONException e) {
            return -1;
        }
        pubMsgs.put(msgId, msg);
        return 0;
    }

    public int delMsg(String msgName, String msgId, String toId, Object data) {
        return pubMsgs.remove(msgId) == null ? -1 : 0;
    }

    public int changeUserProperty(String peerId, String toId, String key, Object value) {
        RoomUser user = users.get(peerId);
        if (user == null) return -1;
        try {
            user.getProperties().put(key, value);
        } catch (JSONException e) {
            return -1;
        }
        return 0;
    }

    public int playVideo(String peerId, SurfaceViewRenderer renderer, RendererCommon.ScalingType type, String streamId) {
        playingVideos.put(streamId == null ? peerId : peerId + ":" + streamId, renderer);
        return 0;
    }

    public int playAudio(String peerId) {
        playingAudios.add(peerId);
        return 0;
    }

    public boolean isMediaPaused() {
        return mediaPaused;
    }

    /** Pauses (true) or resumes (false) the shared media file. */
    public int playMedia(boolean pause) {
        mediaPaused = pause;
        return 0;
    }

    /** Local camera preview into the renderer; without a camera each frame is blank. */
    public int startVideoTest(boolean isLocal, SurfaceViewRenderer renderer) {
        previewRenderer = renderer;
        if (renderer != null) {
            renderer.setFrameSource(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        }
        return 0;
    }

    public int stopVideoTest() {
        if (previewRenderer != null) {
            previewRenderer.setFrameSource(null);
            previewRenderer = null;
        }
        return 0;
    }

    public boolean isPreviewing() {
        return previewRenderer != null;
    }

    public void selectCameraPosition(boolean front) {
        frontCamera = front;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }
}
