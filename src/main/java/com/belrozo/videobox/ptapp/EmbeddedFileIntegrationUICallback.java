package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of the file-storage integration listeners (root node, share info, delete, supported
 * types and sign-in results).
 */
public class EmbeddedFileIntegrationUICallback {
    private static final EmbeddedFileIntegrationUICallback instance = new EmbeddedFileIntegrationUICallback();

    private final List<IEmbeddedFileIntegrationUICallbackListener> listeners = new CopyOnWriteArrayList<>();

    // no native side on this host
    private final long nativeHandle = 0L;

    public static EmbeddedFileIntegrationUICallback getInstance() {
        return instance;
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    public void addListener(IEmbeddedFileIntegrationUICallbackListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IEmbeddedFileIntegrationUICallbackListener listener) {
        listeners.remove(listener);
    }

    public List<IEmbeddedFileIntegrationUICallbackListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    public interface IEmbeddedFileIntegrationUICallbackListener {
        void onFileStorageDeleteFileResult(PTAppProtos.FileStorageBaseResult result);

        void onGetRootNodeInfo(PTAppProtos.FileStorageGetRootNodeInfoResult result);

        void onGetShareInfo(PTAppProtos.FileStorageGetShareInfoResult result);

        void onFileStorageSupportedTypeResult(PTAppProtos.FileStorageSupportedTypeResult result);

        void onAuthResult(PTAppProtos.FileStorageAuthResult result);
    }

    public static abstract class SimpleEmbeddedFileIntegrationUICallbackListener implements IEmbeddedFileIntegrationUICallbackListener {
        @Override
        public void onFileStorageDeleteFileResult(PTAppProtos.FileStorageBaseResult result) {
        }

        @Override
        public void onGetRootNodeInfo(PTAppProtos.FileStorageGetRootNodeInfoResult result) {
        }

        @Override
        public void onGetShareInfo(PTAppProtos.FileStorageGetShareInfoResult result) {
        }

        @Override
        public void onFileStorageSupportedTypeResult(PTAppProtos.FileStorageSupportedTypeResult result) {
        }

        @Override
        public void onAuthResult(PTAppProtos.FileStorageAuthResult result) {
        }
    }
}
