package com.bokecc.ccdocview.net;

public interface ProgressListener {
    void onProgressStart(long contentLength);
    void onProgressChanged(long numBytes, long totalBytes);
    void onProgressFinish();
}
