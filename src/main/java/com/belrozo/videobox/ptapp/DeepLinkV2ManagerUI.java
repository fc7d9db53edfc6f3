package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of the deep-link manager listeners (made links, join requests and their updates).
 */
public class DeepLinkV2ManagerUI {
    private static final DeepLinkV2ManagerUI instance = new DeepLinkV2ManagerUI();

    private final List<DeepLinkV2ManagerUIListener> listeners = new CopyOnWriteArrayList<>();

    public static DeepLinkV2ManagerUI getInstance() {
        return instance;
    }

    public void addListener(DeepLinkV2ManagerUIListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DeepLinkV2ManagerUIListener listener) {
        listeners.remove(listener);
    }

    public List<DeepLinkV2ManagerUIListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    public interface DeepLinkV2ManagerUIListener {
        default void onMakeLinkCallback(String sessionId, String threadId, String link, int error) {
        }

        default void Notify_JoinRequest(IMProtos.GroupCallBackInfo info, int mode) {
        }

        default void Update_JoinRequest(String sessionId, String str_group_id, String str_msg_id, long time,
                                        long timeServerSide, boolean res, boolean isTimeout, int action_type,
                                        String str_handle_jid, String str_handle_name, int bHandledByOther) {
        }
    }
}
