/*
 * Keeps one shared registry of file-storage integration listeners on top of ListenerRegistry. Each
 * listener receives typed result messages for deletion, the root node, share info, supported types
 * and sign-in. SimpleEmbeddedFileIntegrationUICallbackListener gives empty bodies so a subclass
 * overrides only what it needs. The class also exposes a native handle field.
 */
package com.belrozo.videobox.ptapp;

/**
 * Registry of the file-storage integration listeners (root node, share info, delete, supported
 * types and sign-in results).
 */
public class EmbeddedFileIntegrationUICallback extends ListenerRegistry<EmbeddedFileIntegrationUICallback.IEmbeddedFileIntegrationUICallbackListener> {
    /**
     * The instance is created eagerly when the class loads, so getInstance never returns null.
     */
    private static final EmbeddedFileIntegrationUICallback instance = new EmbeddedFileIntegrationUICallback();

    // no native side on this host
    private final long nativeHandle = 0L;

    public static EmbeddedFileIntegrationUICallback getInstance() {
        return instance;
    }

    /**
     * Returns the final field, which is fixed at 0L for every instance.
     */
    public long getNativeHandle() {
        return nativeHandle;
    }

    /**
     * Every method here is abstract, so a direct implementor must provide all five.
     */
    public interface IEmbeddedFileIntegrationUICallbackListener {
        void onFileStorageDeleteFileResult(PTAppProtos.FileStorageBaseResult result);

        void onGetRootNodeInfo(PTAppProtos.FileStorageGetRootNodeInfoResult result);

        void onGetShareInfo(PTAppProtos.FileStorageGetShareInfoResult result);

        void onFileStorageSupportedTypeResult(PTAppProtos.FileStorageSupportedTypeResult result);

        void onAuthResult(PTAppProtos.FileStorageAuthResult result);
    }

    /**
     * The abstract adapter cannot be registered as it is; a subclass, even an anonymous one, must
     * be made.
     */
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
