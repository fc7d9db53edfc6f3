// Stand-in for the messenger engine's generated file-storage protocol messages: plain data
// holders; the byte form is the fields as UTF-8 lines.
package com.belrozo.videobox.ptapp;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

public final class PTAppProtos {
    private PTAppProtos() {
    }

    static byte[] join(String... fields) {
        return String.join("\n", fields).getBytes(StandardCharsets.UTF_8);
    }

    static List<String> split(byte[] bytes) throws InvalidProtocolBufferException {
        if (bytes == null) throw new InvalidProtocolBufferException("null bytes");
        return Arrays.asList(new String(bytes, StandardCharsets.UTF_8).split("\n", -1));
    }

    public static final class FileStorageData {
        private final int type;

        public FileStorageData(int type) { this.type = type; }
    }

    public static final class FileStorageSupportedTypeFromCacheResult {
        private final List<FileStorageData> types = new ArrayList<>();

        /**
         * Returns the live internal list, so callers can change a parsed result; a generated
         * protocol buffer message returns an unmodifiable list here.
         */
        public List<FileStorageData> getSupportedTypesList() { return types; }

        public static FileStorageSupportedTypeFromCacheResult parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            FileStorageSupportedTypeFromCacheResult r = new FileStorageSupportedTypeFromCacheResult();
            for (String s : split(bytes)) {
                try {
                    if (!s.isEmpty()) r.types.add(new FileStorageData(Integer.parseInt(s)));
                } catch (NumberFormatException e) {
                    throw new InvalidProtocolBufferException(s);
                }
            }
            return r;
        }
    }

    public static final class FileStorageRootNodeInfo {
        private String rootNodeId = "";

        public FileStorageRootNodeInfo() { }

        public FileStorageRootNodeInfo(String rootNodeId) { this.rootNodeId = rootNodeId; }

        public String getRootNodeId() { return rootNodeId; }

        public static FileStorageRootNodeInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return new FileStorageRootNodeInfo(split(bytes).get(0));
        }
    }

    public static final class FileStorageDeleteFileParam {
        private String imChannelId = "";
        private String nodeId = "";

        public byte[] toByteArray() { return join(imChannelId, nodeId); }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final FileStorageDeleteFileParam m = new FileStorageDeleteFileParam();
            /**
             * Setters accept null and store it, where generated protocol buffer setters throw
             * NullPointerException for a null string.
             */
            public Builder setImChannelId(String v) { m.imChannelId = v; return this; }
            public Builder setNodeId(String v) { m.nodeId = v; return this; }
            /**
             * Hands back the builder's own object, not a copy, so setter calls made after build()
             * still change the built message; a protocol buffer builder leaves an already built
             * message unchanged.
             */
            public FileStorageDeleteFileParam build() { return m; }
        }
    }

    public static final class FileStorageGetShareInfoParam {
        private String sourceImChannelId = "";
        private String nodeId = "";
        private String targetImChannelId = "";

        public byte[] toByteArray() { return join(sourceImChannelId, nodeId, targetImChannelId); }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final FileStorageGetShareInfoParam m = new FileStorageGetShareInfoParam();
            public Builder setSourceImChannelId(String v) { m.sourceImChannelId = v; return this; }
            public Builder setNodeId(String v) { m.nodeId = v; return this; }
            public Builder setTargetImChannelId(String v) { m.targetImChannelId = v; return this; }
            /**
             * As in FileStorageDeleteFileParam.Builder, this returns the shared object and the
             * setters take null.
             */
            public FileStorageGetShareInfoParam build() { return m; }
        }
    }

    public static final class FileStorageBaseResult {
        private final String reqId;
        private final long retCode;
        private final String errorMessage;
        private final String oauthLink;

        public FileStorageBaseResult(String reqId, long retCode, String errorMessage, String oauthLink) {
            this.reqId = reqId;
            this.retCode = retCode;
            this.errorMessage = errorMessage;
            this.oauthLink = oauthLink;
        }

        public String getReqId() { return reqId; }
        public long getRetCode() { return retCode; }
        public String getErrorMessage() { return errorMessage; }
        public String getOauthLink() { return oauthLink; }
    }

    public static final class FileStorageGetRootNodeInfoResult {
        private final FileStorageBaseResult baseResult;
        private final FileStorageRootNodeInfo rootNodeInfo;
        private final String sessionId;

        public FileStorageGetRootNodeInfoResult(FileStorageBaseResult baseResult, FileStorageRootNodeInfo rootNodeInfo, String sessionId) {
            this.baseResult = baseResult;
            this.rootNodeInfo = rootNodeInfo;
            this.sessionId = sessionId;
        }

        public FileStorageBaseResult getBaseResult() { return baseResult; }
        public FileStorageRootNodeInfo getRootNodeInfo() { return rootNodeInfo; }
        public String getSessionId() { return sessionId; }
    }

    public static final class FileStorageGetShareInfoResult {
        private final FileStorageBaseResult baseResult;

        public FileStorageGetShareInfoResult(FileStorageBaseResult baseResult) { this.baseResult = baseResult; }

        public FileStorageBaseResult getBaseResult() { return baseResult; }
    }

    public static final class FileStorageSupportedTypeResult {
        private final FileStorageBaseResult baseResult;

        public FileStorageSupportedTypeResult(FileStorageBaseResult baseResult) { this.baseResult = baseResult; }

        public FileStorageBaseResult getBaseResult() { return baseResult; }
    }

    public static final class FileStorageAuthResult {
        private final boolean result;

        public FileStorageAuthResult(boolean result) { this.result = result; }

        public boolean getResult() { return result; }
    }
}
