package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of the IM callback listeners (file search responses).
 */
public class IMCallbackUI {
    private static final IMCallbackUI instance = new IMCallbackUI();

    private final List<IIMCallbackUIListener> listeners = new CopyOnWriteArrayList<>();

    public static IMCallbackUI getInstance() {
        return instance;
    }

    public void addListener(IIMCallbackUIListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IIMCallbackUIListener listener) {
        listeners.remove(listener);
    }

    public List<IIMCallbackUIListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    public interface IIMCallbackUIListener {
        void Indicate_SearchFileResponse(String reqId, int result, IMProtos.FileFilterSearchResults results);
    }

    public static abstract class SimpleIMCallbackUIListener implements IIMCallbackUIListener {
        @Override
        public void Indicate_SearchFileResponse(String reqId, int result, IMProtos.FileFilterSearchResults results) {
        }
    }
}
