// Stand-in for the live-class SDK's answer/message parser (result check, timestamps, online users).
package com.bokecc.sskt.base.common.util;

import android.text.TextUtils;

import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.common.exception.ApiException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseUtil {

    /** The answer as JSON when its result is OK; a FAIL result becomes an ApiException with the server's message. */
    public static JSONObject getJsonObj(String text) throws JSONException, ApiException {
        if (TextUtils.isEmpty(text)) {
            throw new JSONException("empty response");
        }
        JSONObject json = new JSONObject(text);
        if (!"OK".equals(json.getString("result"))) {
            String msg = json.optString("errorMsg");
            throw new ApiException(TextUtils.isEmpty(msg) ? text : msg);
        }
        return json;
    }

    public static long parseTimestamp(String message) throws JSONException {
        return new JSONObject(message).getLong("time");
    }

    public static RoomContext parseRoomContext(String message, RoomContext old, CCInteractBean bean) throws JSONException {
        RoomContext context = new RoomContext();
        context.setOnLineUsers(parseOnLineUsers(new JSONObject(message), old == null ? null : old.getOnLineUsers()));
        return context;
    }

    public static ArrayList<CCUser> parseOnLineUsers(String message, ArrayList<CCUser> old) throws JSONException {
        return parseOnLineUsers(new JSONObject(message), old);
    }

    /** Users of "onlineUsers"; each one's previous mic status comes from the same user in old. */
    public static ArrayList<CCUser> parseOnLineUsers(JSONObject data, ArrayList<CCUser> old) throws JSONException {
        ArrayList<CCUser> users = new ArrayList<>();
        JSONArray array = data.getJSONArray("onlineUsers");
        for (int i = 0; i < array.length(); i++) {
            CCUser user = parseUser(array.getJSONObject(i));
            if (old != null) {
                int at = old.indexOf(user);
                if (at >= 0) {
                    user.setLianmaiStatusPre(old.get(at).getLianmaiStatus());
                }
            }
            users.add(user);
        }
        return users;
    }

    public static CCUser parseUser(JSONObject u) {
        CCUser user = new CCUser(u.optString("id"), u.optString("name"), u.optInt("role"));
        user.setStreamId(u.optString("streamid", null));
        user.setLianmaiStatus(u.optInt("lianmai"));
        user.setUpmai(u.optBoolean("upmai"));
        user.setLock(u.optBoolean("lock"));
        JSONObject s = u.optJSONObject("setting");
        if (s != null) {
            user.setUserSetting(new UserSetting(s.optBoolean("video", true), s.optBoolean("audio", true),
                    s.optBoolean("draw"), s.optBoolean("setup_teacher")));
        }
        return user;
    }
}
