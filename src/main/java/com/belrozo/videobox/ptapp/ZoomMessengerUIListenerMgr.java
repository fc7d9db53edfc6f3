package com.belrozo.videobox.ptapp;

/**
 * Registry of the messenger listeners; the engine hands each callback to every listener.
 */
public class ZoomMessengerUIListenerMgr extends ListenerRegistry<IZoomMessengerUIListener> {
    private static final ZoomMessengerUIListenerMgr instance = new ZoomMessengerUIListenerMgr();

    public static ZoomMessengerUIListenerMgr getInstance() {
        return instance;
    }
}
