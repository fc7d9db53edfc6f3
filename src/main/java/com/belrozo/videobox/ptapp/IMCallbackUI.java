/*
 * Keeps one shared registry of IM callback listeners on top of ListenerRegistry. Listeners receive
 * file search responses tagged with the request id. SimpleIMCallbackUIListener gives an empty body
 * for that callback.
 */
package com.belrozo.videobox.ptapp;

/**
 * Registry of the IM callback listeners (file search responses).
 */
public class IMCallbackUI extends ListenerRegistry<IMCallbackUI.IIMCallbackUIListener> {
    private static final IMCallbackUI instance = new IMCallbackUI();

    public static IMCallbackUI getInstance() {
        return instance;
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
