package com.belrozo.videobox.deeplink;

/**
 * Whether the user can open the session a deep link names.
 */
public enum DeepLinkSessionAccessStatus {
    InSession,
    NotInSession,
    CheckError
}
