package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of the messenger listeners; the engine hands each callback to every listener.
 */
public class ZoomMessengerUIListenerMgr {
    private static final ZoomMessengerUIListenerMgr instance = new ZoomMessengerUIListenerMgr();

    private final List<IZoomMessengerUIListener> listeners = new CopyOnWriteArrayList<>();

    public static ZoomMessengerUIListenerMgr getInstance() {
        return instance;
    }

    public void addListener(IZoomMessengerUIListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IZoomMessengerUIListener listener) {
        listeners.remove(listener);
    }

    public List<IZoomMessengerUIListener> getListeners() {
        return new ArrayList<>(listeners);
    }
}
