/*
 * Keeps one process-wide set of request ids that callers add to and query, with every access made
 * under the instance's lock.
 */
package com.belrozo.videobox.view.mm;

import java.util.HashSet;
import java.util.Set;

/**
 * Requests (uploads, shares) still running for files, by request id.
 */
public class PendingFileRegistry {
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final PendingFileRegistry instance = new PendingFileRegistry();

    private final Set<String> requests = new HashSet<>();

    public static PendingFileRegistry getInstance() {
        return instance;
    }

    public synchronized void addRequest(String reqId) {
        requests.add(reqId);
    }

    public synchronized boolean containsRequest(String reqId) {
        // A null id answers false without touching the set; an id added twice is stored only once.
        return reqId != null && requests.contains(reqId);
    }
}
