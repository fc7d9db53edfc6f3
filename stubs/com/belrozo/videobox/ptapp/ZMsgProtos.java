// Stand-in for the messenger engine's generated chat-app messages: plain data holders with the
// getters and builders the callers use.
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

public final class ZMsgProtos {
    private ZMsgProtos() {
    }

    public static final class ChatAppMessagePreviewField {
        private String fieldName = "";
        private String value = "";

        public String getFieldName() { return fieldName; }
        public String getValue() { return value; }

        public static Builder newBuilder() { return new Builder(); }

        /**
         * Each builder in this file returns its own object from build(), so later setter calls
         * still change the built message, and null values are stored; generated protocol buffer
         * builders do neither.
         */
        public static final class Builder {
            private final ChatAppMessagePreviewField m = new ChatAppMessagePreviewField();
            public Builder setFieldName(String v) { m.fieldName = v; return this; }
            public Builder setValue(String v) { m.value = v; return this; }
            public ChatAppMessagePreviewField build() { return m; }
        }
    }

    public static final class ChatAppMessagePreview {
        private String zoomappId = "";
        private String previewId = "";
        private String title = "";
        private String description = "";
        private String channelId = "";
        private final List<ChatAppMessagePreviewField> fields = new ArrayList<>();

        public String getZoomappId() { return zoomappId; }
        public String getPreviewId() { return previewId; }
        public String getTitle() { return title; }
        public String getDescription() { return description; }
        public String getChannelId() { return channelId; }
        /**
         * Hands out the mutable internal list; a generated message returns an unmodifiable one.
         */
        public List<ChatAppMessagePreviewField> getFieldsList() { return fields; }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final ChatAppMessagePreview m = new ChatAppMessagePreview();
            public Builder setZoomappId(String v) { m.zoomappId = v; return this; }
            public Builder setPreviewId(String v) { m.previewId = v; return this; }
            public Builder setTitle(String v) { m.title = v; return this; }
            public Builder setDescription(String v) { m.description = v; return this; }
            public Builder setChannelId(String v) { m.channelId = v; return this; }
            /**
             * Null entries are added as given; a protocol buffer builder throws
             * NullPointerException for them.
             */
            public Builder addAllFields(Iterable<? extends ChatAppMessagePreviewField> v) {
                for (ChatAppMessagePreviewField f : v) m.fields.add(f);
                return this;
            }
            public ChatAppMessagePreview build() { return m; }
        }
    }

    public static final class ChatAppMessagePreviewV2 {
        private String payload = "";
        private ChatAppMessagePreview previewInCompose = new ChatAppMessagePreview();

        public String getPayload() { return payload; }
        public ChatAppMessagePreview getPreviewInCompose() { return previewInCompose; }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final ChatAppMessagePreviewV2 m = new ChatAppMessagePreviewV2();
            public Builder setPayload(String v) { m.payload = v; return this; }
            public Builder setPreviewInCompose(ChatAppMessagePreview v) { m.previewInCompose = v; return this; }
            public ChatAppMessagePreviewV2 build() { return m; }
        }
    }

    /** The shortcuts one chat app (robot) offers. */
    public static final class OneChatAppShortcuts {
        private final String robotJid;
        private final String robotName;

        public OneChatAppShortcuts(String robotJid, String robotName) {
            this.robotJid = robotJid;
            this.robotName = robotName;
        }

        public String getRobotJid() { return robotJid; }
        public String getRobotName() { return robotName; }
    }
}
