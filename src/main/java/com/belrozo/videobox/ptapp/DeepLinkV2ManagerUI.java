/*
 * Keeps one shared registry of deep-link manager listeners on top of ListenerRegistry. Every
 * interface method has an empty default body, so an implementor overrides only the callbacks it
 * cares about, and no separate adapter class is needed.
 */
package com.belrozo.videobox.ptapp;

/**
 * Registry of the deep-link manager listeners (made links, join requests and their updates).
 */
public class DeepLinkV2ManagerUI extends ListenerRegistry<DeepLinkV2ManagerUI.DeepLinkV2ManagerUIListener> {
    private static final DeepLinkV2ManagerUI instance = new DeepLinkV2ManagerUI();

    public static DeepLinkV2ManagerUI getInstance() {
        return instance;
    }

    public interface DeepLinkV2ManagerUIListener {
        default void onMakeLinkCallback(String sessionId, String threadId, String link, int error) {
        }

        default void Notify_JoinRequest(IMProtos.GroupCallBackInfo info, int mode) {
        }

        /**
         * Join-request updates arrive as flat arguments rather than one message object, so a
         * listener reads each field by its position.
         */
        default void Update_JoinRequest(String sessionId, String str_group_id, String str_msg_id, long time,
                                        long timeServerSide, boolean res, boolean isTimeout, int action_type,
                                        String str_handle_jid, String str_handle_name, int bHandledByOther) {
        }
    }
}
