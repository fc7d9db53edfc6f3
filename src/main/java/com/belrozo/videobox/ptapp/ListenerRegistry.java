package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A registry of UI listeners: each listener is added once; callbacks go to a snapshot of the list, so a
 * listener may remove itself while being called.
 */
public class ListenerRegistry<L> {
    private final List<L> listeners = new CopyOnWriteArrayList<>();

    public void addListener(L listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(L listener) {
        listeners.remove(listener);
    }

    public List<L> getListeners() {
        return new ArrayList<>(listeners);
    }
}
