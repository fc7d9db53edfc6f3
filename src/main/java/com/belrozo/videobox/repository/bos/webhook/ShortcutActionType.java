package com.belrozo.videobox.repository.bos.webhook;

/**
 * Where a chat-app shortcut command was started.
 */
public enum ShortcutActionType {
    ShortcutInMessage,
    ShortcutInCompose
}
