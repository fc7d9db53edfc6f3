package com.bokecc.sskt.base.common.network.OkhttpNet;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

/**
 * 类说明 带进度监听的RequestBody 用于上传文件
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final ProgressListener progressListener;
    private BufferedSink bufferedSink;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    private Sink sink(Sink sink) {
        return new ForwardingSink(sink) {
            //当前写入字节数
            long totalBytesWrite = 0L;
            //是否开始
            boolean isStart = true;

            //写入数据并回调上传进度
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);

                totalBytesWrite += byteCount;

                if (isStart) {
                    progressListener.onProgressStart(contentLength() >= 0 ? contentLength() : -1);
                    isStart = false;
                }

                if (contentLength() > 0 && totalBytesWrite == contentLength()) {
                    progressListener.onProgressFinish();
                    return;
                }

                if (contentLength() < 0) {
                    progressListener.onProgressChanged(totalBytesWrite, -1L);
                } else {
                    progressListener.onProgressChanged(totalBytesWrite, contentLength());
                }
            }
        };
    }

    /**
     * 返回上传内容的字节长度
     * @return
     */
    @Override
    public long contentLength() {
        try {
            return requestBody.contentLength();
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        bufferedSink = Okio.buffer(sink(sink));
        requestBody.writeTo(bufferedSink);
        bufferedSink.flush();
    }

}
