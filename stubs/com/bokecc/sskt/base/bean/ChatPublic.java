// Stand-in for the live-class SDK's public chat history item (message and sender), read from the server's chat JSON.
package com.bokecc.sskt.base.bean;

import org.json.JSONObject;

public class ChatPublic {
    private final Msg msg;
    private final From from;

    public ChatPublic(JSONObject json) {
        msg = new Msg(json);
        from = new From(json);
    }

    public Msg getMsg() {
        return msg;
    }

    public From getFrom() {
        return from;
    }

    public static class Msg {
        private final JSONObject json;

        Msg(JSONObject json) {
            this.json = json;
        }

        public int getType() {
            return "text".equals(json.optString("type")) ? 0 : 1;
        }

        public String getMsg() {
            return json.optString("msg");
        }

        public String getTime() {
            return json.has("time") ? json.optString("time") : null;
        }
    }

    public static class From {
        private final JSONObject json;

        From(JSONObject json) {
            this.json = json;
        }

        public String getUserId() {
            return json.optString("userid");
        }

        public String getUserName() {
            return json.optString("username");
        }

        public int getUserRole() {
            return json.optInt("role");
        }
    }
}
