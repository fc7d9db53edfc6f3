package com.bokecc.sskt.base.common.network.OkhttpNet;

/**
 * Transfer progress of a body wrapped by BodyFactory.
 */
public interface ProgressListener {
    void onProgressStart(long totalBytes);

    void onProgressChanged(long numBytes, long totalBytes);

    void onProgressFinish();
}
