package com.belrozo.videobox.repository.other;

/**
 * State of a loaded list.
 */
public enum Status {
    LOADING,
    SUCCESS,
    ERROR
}
