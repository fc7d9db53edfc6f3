// Stand-in for the messenger engine's generated IM protocol messages: plain data holders with
// the getters and builders the callers use.
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

public final class IMProtos {
    private IMProtos() {
    }

    public static final class BuddyUserInfo {
        private String jid = "";
        private String displayName = "";

        public String getJid() { return jid; }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final BuddyUserInfo m = new BuddyUserInfo();
            /**
             * Setters in this stub store null as given, whereas protobuf setters throw
             * NullPointerException on null.
             */
            public Builder setJid(String v) { m.jid = v; return this; }
            public Builder setDisplayName(String v) { m.displayName = v; return this; }
            /**
             * build() returns the builder's own instance, so setters called after build still
             * change the built message; protobuf builders return a separate message.
             */
            public BuddyUserInfo build() { return m; }
        }
    }

    public static final class GroupCallBackInfo {
        private String groupID = "";
        private String msgID = "";
        private final List<BuddyUserInfo> buddies = new ArrayList<>();
        private BuddyUserInfo actionOwner = new BuddyUserInfo();
        private long tm;
        private long tmServerside;
        private long prevMsgtime;

        public String getGroupID() { return groupID; }
        public String getMsgID() { return msgID; }
        /**
         * The live, changeable list is returned, and the builder cannot add buddies, so it stays
         * empty unless a caller adds to it; protobuf returns an unmodifiable list.
         */
        public List<BuddyUserInfo> getBuddiesList() { return buddies; }
        public BuddyUserInfo getActionOwner() { return actionOwner; }
        public long getTm() { return tm; }
        public long getTmServerside() { return tmServerside; }
        public long getPrevMsgtime() { return prevMsgtime; }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final GroupCallBackInfo m = new GroupCallBackInfo();
            public Builder setGroupID(String v) { m.groupID = v; return this; }
            public Builder setMsgID(String v) { m.msgID = v; return this; }
            public Builder setActionOwner(BuddyUserInfo v) { m.actionOwner = v; return this; }
            public Builder setTm(long v) { m.tm = v; return this; }
            public Builder setTmServerside(long v) { m.tmServerside = v; return this; }
            public Builder setPrevMsgtime(long v) { m.prevMsgtime = v; return this; }
            public GroupCallBackInfo build() { return m; }
        }
    }

    public static final class ReminderInfo {
        private String session = "";
        private long svrTime;
        private String msgId = "";
        private int messageStatus;
        private int timeout;
        private long expiry;
        private String note = "";

        public String getSession() { return session; }
        public long getSvrTime() { return svrTime; }
        public String getMsgId() { return msgId; }
        public int getMessageStatus() { return messageStatus; }
        public int getTimeout() { return timeout; }
        public long getExpiry() { return expiry; }
        public String getNote() { return note; }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final ReminderInfo m = new ReminderInfo();
            public Builder setSession(String v) { m.session = v; return this; }
            public Builder setSvrTime(long v) { m.svrTime = v; return this; }
            public Builder setMsgId(String v) { m.msgId = v; return this; }
            public Builder setMessageStatus(int v) { m.messageStatus = v; return this; }
            public Builder setTimeout(int v) { m.timeout = v; return this; }
            public Builder setExpiry(long v) { m.expiry = v; return this; }
            public Builder setNote(String v) { m.note = v; return this; }
            public ReminderInfo build() { return m; }
        }
    }

    /**
     * There is no builder or setter in this stub, so both getters always return the empty string.
     */
    public static final class CrawlLinkResponse {
        private String sessionId = "";
        private String msgGuid = "";

        public String getSessionId() { return sessionId; }
        public String getMsgGuid() { return msgGuid; }
    }

    public static final class CustomizedComposeShortcutItem {
        private boolean isInternal;
        private String shortcutId = "";
        private boolean isHide;

        public boolean getIsInternal() { return isInternal; }
        public String getShortcutId() { return shortcutId; }
        public boolean getIsHide() { return isHide; }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final CustomizedComposeShortcutItem m = new CustomizedComposeShortcutItem();
            public Builder setIsInternal(boolean v) { m.isInternal = v; return this; }
            public Builder setShortcutId(String v) { m.shortcutId = v; return this; }
            public Builder setIsHide(boolean v) { m.isHide = v; return this; }
            public CustomizedComposeShortcutItem build() { return m; }
        }
    }

    public static final class ChatAppsCustomizedComposeShortcuts {
        private final List<CustomizedComposeShortcutItem> items = new ArrayList<>();

        public List<CustomizedComposeShortcutItem> getCustomizedComposeShortcutsList() { return items; }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final ChatAppsCustomizedComposeShortcuts m = new ChatAppsCustomizedComposeShortcuts();
            public Builder addAllCustomizedComposeShortcuts(Iterable<? extends CustomizedComposeShortcutItem> v) {
                for (CustomizedComposeShortcutItem i : v) m.items.add(i);
                return this;
            }
            public ChatAppsCustomizedComposeShortcuts build() { return m; }
        }
    }

    /** Property of a group chat; a MUC group is a plain group, not a channel. */
    public static final class GroupProperty {
        private String name = "";
        private String desc = "";
        private String classificationID = "";
        private boolean isMuc;

        public String getName() { return name; }
        public String getDesc() { return desc; }
        public boolean getIsMuc() { return isMuc; }

        public Builder toBuilder() {
            Builder b = new Builder();
            b.setName(name).setDesc(desc).setClassificationID(classificationID).setIsMuc(isMuc);
            return b;
        }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final GroupProperty m = new GroupProperty();
            public Builder setName(String v) { m.name = v; return this; }
            public Builder setDesc(String v) { m.desc = v; return this; }
            public Builder setClassificationID(String v) { m.classificationID = v; return this; }
            public Builder setIsMuc(boolean v) { m.isMuc = v; return this; }
            public GroupProperty build() { return m; }
        }
    }

    public static final class FileEventInfoRsp {
        private final int action;
        private final int nodetype;
        private final String fileId;
        private final String name;
        private final String sessionId;
        private final String parentId;
        private final String originalParentId;

        public FileEventInfoRsp(int action, int nodetype, String fileId, String name, String sessionId, String parentId, String originalParentId) {
            this.action = action;
            this.nodetype = nodetype;
            this.fileId = fileId;
            this.name = name;
            this.sessionId = sessionId;
            this.parentId = parentId;
            this.originalParentId = originalParentId;
        }

        public int getAction() { return action; }
        public int getNodetype() { return nodetype; }
        public String getFileId() { return fileId; }
        public String getName() { return name; }
        public String getSessionId() { return sessionId; }
        public String getParentId() { return parentId; }
        public String getOriginalParentId() { return originalParentId; }
    }

    public static final class FileFilterSearchResult {
        private final String folderId;
        private final String folderName;
        private final String fileId;

        public FileFilterSearchResult(String folderId, String folderName, String fileId) {
            this.folderId = folderId;
            this.folderName = folderName;
            this.fileId = fileId;
        }

        public String getFolderId() { return folderId; }
        public String getFolderName() { return folderName; }
        public String getFileId() { return fileId; }
    }

    public static final class FileFilterSearchResults {
        private final long totalSize;
        private final String searchAfter;
        private final List<FileFilterSearchResult> results;

        public FileFilterSearchResults(long totalSize, String searchAfter, List<FileFilterSearchResult> results) {
            this.totalSize = totalSize;
            this.searchAfter = searchAfter;
            this.results = results;
        }

        public long getTotalSize() { return totalSize; }
        public String getSearchAfter() { return searchAfter; }
        public List<FileFilterSearchResult> getSearchResultList() { return results; }
    }

    /** A file search request; the builder's fields are set one by one. */
    public static final class FileSearchFilter {
        /**
         * The built filter shares its Builder object, so later changes to the builder's public
         * fields show up in every filter built from it, unlike protobuf messages.
         */
        public final Builder request;

        private FileSearchFilter(Builder request) {
            this.request = request;
        }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            public int resourceType;
            public String parentId;
            public final List<Integer> channelTypes = new ArrayList<>();
            public String searchAfter = "";
            public int pageSize;
            public int type;
            public int sortType;
            public int fileType;
            public long startTime;
            public long endTime;
            public boolean onlyP2P;
            public String sessionId;
            public String senderJid;
            public String sendbyId;
            public boolean isStarred;
            public String eventId;
            public String eventSessionId;
            public String keyWord;

            public Builder addChannelType(int v) { channelTypes.add(v); return this; }
            public Builder addAllChannelType(Iterable<Integer> v) { for (Integer i : v) channelTypes.add(i); return this; }
            public FileSearchFilter build() { return new FileSearchFilter(this); }
        }
    }
}
