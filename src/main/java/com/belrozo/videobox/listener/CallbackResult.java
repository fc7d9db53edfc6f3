package com.belrozo.videobox.listener;

/**
 * Outcome handed to asynchronous callbacks.
 */
public enum CallbackResult {
    SUCCESS,
    ERROR
}
