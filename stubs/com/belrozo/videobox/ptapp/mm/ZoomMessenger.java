// Stand-in for the native messenger engine: buddies, sessions, groups, reminders, chat apps and
// compose shortcuts kept in memory; answers and callbacks come from them.
package com.belrozo.videobox.ptapp.mm;

import android.content.Context;

import com.belrozo.videobox.ptapp.DeepLinkV2ManagerUI;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.IZoomMessengerUIListener;
import com.belrozo.videobox.ptapp.ZMsgProtos;
import com.belrozo.videobox.ptapp.ZoomMessengerUIListenerMgr;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ZoomMessenger {
    public static final String LINK_PREFIX = "https://chat.invalid/link/";

    private ZoomBuddy myself;
    private final Map<String, ZoomBuddy> buddies = new LinkedHashMap<>();
    private final Map<String, ZoomChatSession> sessions = new LinkedHashMap<>();
    private final Map<String, ZoomGroup> groups = new LinkedHashMap<>();
    private final Set<String> blocked = new HashSet<>();
    private final Map<String, ZMsgProtos.OneChatAppShortcuts> chatApps = new LinkedHashMap<>();
    private final Map<String, String> chatAppActions = new LinkedHashMap<>();
    private final List<IMProtos.ReminderInfo> reminders = new ArrayList<>();
    private IMProtos.ChatAppsCustomizedComposeShortcuts customizedComposeShortcuts;
    private ChatAppContextInfo chatAppContext;
    private final DeepLinkManager deepLinkManager = new DeepLinkManager();
    private boolean connectionGood = true;
    private StorageTimeInterval storageTimeInterval;

    public ZoomBuddy getMyself() { return myself; }

    public void setMyself(ZoomBuddy buddy) {
        myself = buddy;
        addBuddy(buddy);
    }

    public void addBuddy(ZoomBuddy buddy) { buddies.put(buddy.getJid(), buddy); }

    public void addSession(ZoomChatSession session) { sessions.put(session.getSessionId(), session); }

    public void addGroup(ZoomGroup group) {
        groups.put(group.getGroupID(), group);
        if (!sessions.containsKey(group.getGroupID())) addSession(new ZoomChatSession(group.getGroupID(), true));
    }

    public void addChatApp(ZMsgProtos.OneChatAppShortcuts app) { chatApps.put(app.getRobotJid(), app); }

    public void addChatAppAction(String robotJid, String actionId, String action) { chatAppActions.put(robotJid + "/" + actionId, action); }

    public void blockUser(String jid) { blocked.add(jid); }

    public ZoomBuddy getBuddyWithJID(String jid) { return jid == null ? null : buddies.get(jid); }

    public ZoomChatSession getSessionById(String id) { return id == null ? null : sessions.get(id); }

    public ZoomGroup getGroupById(String id) { return id == null ? null : groups.get(id); }

    public boolean blockUserIsBlocked(String jid) { return jid != null && blocked.contains(jid); }

    public boolean isStarMessage(String sessionId, String msgId) {
        ZoomChatSession s = getSessionById(sessionId);
        return s != null && s.isStarred(msgId);
    }

    public boolean isStarMessage(String sessionId, long svrTime) {
        ZoomChatSession s = getSessionById(sessionId);
        if (s == null) return false;
        ZoomMessage m = s.getMessageByServerTime(svrTime, true);
        return m != null && s.isStarred(m.getMessageID());
    }

    public void checkGiphyAutoDownload(Context context, String sessionId, String giphyId, boolean force) {
    }

    public boolean isConnectionGood() { return connectionGood; }

    public void setConnectionGood(boolean good) { connectionGood = good; }

    /* message retention: how long chat history is kept (null: kept for ever) */
    public StorageTimeInterval getStorageTimeInterval(boolean isMyNotes) { return storageTimeInterval; }

    public StorageTimeInterval getStorageTimeInterval(String sessionKey) { return storageTimeInterval; }

    /** 1 when the user may change the retention setting */
    public int editIMSettingGetOption() { return 1; }

    public static class StorageTimeInterval {
        private final int year;
        private final int month;
        private final int day;

        public StorageTimeInterval(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int getYear() { return year; }
        public int getMonth() { return month; }
        public int getDay() { return day; }
    }

    /* reminders */
    public List<IMProtos.ReminderInfo> getReminders() { return reminders; }

    /* chat apps and compose shortcuts */
    public IMProtos.ChatAppsCustomizedComposeShortcuts getCustomizedComposeShortcuts() { return customizedComposeShortcuts; }

    public ZMsgProtos.OneChatAppShortcuts getOneChatAppShortcutFromJID(String robotJid) { return chatApps.get(robotJid); }

    public boolean isShowAppsInReplyBox() { return !chatApps.isEmpty(); }

    public boolean isChatAppsShortcutsEnabled() { return !chatApps.isEmpty(); }

    public boolean updateCustomizedComposeShortcutsConfig(IMProtos.ChatAppsCustomizedComposeShortcuts shortcuts, String requestId) {
        if (shortcuts == null || requestId == null || requestId.isEmpty()) return false;
        customizedComposeShortcuts = shortcuts;
        for (IZoomMessengerUIListener l : ZoomMessengerUIListenerMgr.getInstance().getListeners()) {
            l.Notify_CustomizedComposeShortcutsUpdate(requestId, 0);
        }
        return true;
    }

    /** Gives back the engine's default: the scrollable shortcuts, then each chat app's, all shown. */
    public boolean resetCustomizedComposeShortcutsConfig() {
        List<IMProtos.CustomizedComposeShortcutItem> items = new ArrayList<>();
        for (String id : new String[] {"Video Message", "Screen Share", "Whiteboard"}) {
            items.add(IMProtos.CustomizedComposeShortcutItem.newBuilder().setShortcutId(id).setIsInternal(true).build());
        }
        for (String robotJid : chatApps.keySet()) {
            items.add(IMProtos.CustomizedComposeShortcutItem.newBuilder().setShortcutId(robotJid).build());
        }
        customizedComposeShortcuts = IMProtos.ChatAppsCustomizedComposeShortcuts.newBuilder().addAllCustomizedComposeShortcuts(items).build();
        return true;
    }

    public String getChatAppShrotcutAction(String robotJid, String actionId, int type) {
        return chatAppActions.get(robotJid + "/" + actionId);
    }

    public void setChatAppContext(String sessionId, String messageId, String threadId) {
        chatAppContext = new ChatAppContextInfo(sessionId, threadId, messageId);
    }

    public ChatAppContextInfo getChatAppContext() { return chatAppContext; }

    /* groups */
    public boolean checkChannelNameExists(String name) {
        for (ZoomGroup g : groups.values()) {
            if (g.getGroupProperty().getName().equalsIgnoreCase(name)) return true;
        }
        return false;
    }

    public boolean modifyGroupProperty(String groupId, IMProtos.GroupProperty property) {
        ZoomGroup group = getGroupById(groupId);
        if (group == null || property == null || myself == null) return false;
        group.setGroupProperty(property);
        GroupAction action = new GroupAction(2, groupId, myself.getJid(), true);
        for (IZoomMessengerUIListener l : ZoomMessengerUIListenerMgr.getInstance().getListeners()) {
            l.onGroupAction(0, action, null);
        }
        return true;
    }

    public DeepLinkManager getDeepLinkManager() { return deepLinkManager; }

    public static class ChatAppContextInfo {
        private final String sessionId;
        private final String threadId;
        private final String messageId;

        public ChatAppContextInfo(String sessionId, String threadId, String messageId) {
            this.sessionId = sessionId;
            this.threadId = threadId;
            this.messageId = messageId;
        }

        public String getSessionId() { return sessionId; }
        public String getThreadId() { return threadId; }
        public String getMessageId() { return messageId; }
    }

    /** The engine's deep-link manager: links are made from the session and message they name. */
    public class DeepLinkManager {
        private boolean notifyRequestHandler;

        public void setNotifyRequestHandler() { notifyRequestHandler = true; }

        public boolean isNotifyRequestHandler() { return notifyRequestHandler; }

        public boolean isLinkingEnable(String sessionId, String messageId, long serverTime) {
            ZoomChatSession s = getSessionById(sessionId);
            return s != null && (messageId == null || s.getMessageById(messageId) != null);
        }

        public boolean isZoomLink(String link) { return link != null && link.startsWith(LINK_PREFIX); }

        public void makeLink(String threadId, String sessionId, long serverTime) {
            ZoomChatSession s = getSessionById(sessionId);
            boolean ok = s != null && (threadId == null || threadId.isEmpty() || s.getMessageById(threadId) != null);
            String link = ok ? LINK_PREFIX + sessionId + (threadId == null || threadId.isEmpty() ? "" : "/" + threadId + "?t=" + serverTime) : null;
            for (DeepLinkV2ManagerUI.DeepLinkV2ManagerUIListener l : DeepLinkV2ManagerUI.getInstance().getListeners()) {
                l.onMakeLinkCallback(sessionId, threadId, link, ok ? 0 : 1);
            }
        }
    }
}
