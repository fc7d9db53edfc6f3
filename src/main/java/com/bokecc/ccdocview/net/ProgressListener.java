package com.bokecc.ccdocview.net;

/**
 * The SDK's transfer-progress listener, so the doc module's bodies share its ProgressResponseBody.
 */
public interface ProgressListener extends com.bokecc.sskt.base.common.network.OkhttpNet.ProgressListener {
}
