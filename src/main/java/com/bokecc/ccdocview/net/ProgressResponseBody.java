package com.bokecc.ccdocview.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 类说明 带进度监听的ResponseBody 用于下载
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    //读取数据并回调下载进度
    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;
            boolean isStart = true;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                if (isStart) {
                    progressListener.onProgressStart(contentLength());
                    isStart = false;
                }
                if (bytesRead == -1) {
                    progressListener.onProgressFinish();
                    return bytesRead;
                }
                totalBytesRead += bytesRead;
                progressListener.onProgressChanged(totalBytesRead, contentLength());
                return bytesRead;
            }
        };
    }
}
