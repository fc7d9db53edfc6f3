package com.bokecc.ccdocview.net;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import java.io.IOException;

public class ProgressRequestBody extends RequestBody {

    public static ChangeQuickRedirect changeQuickRedirect;
    //实际的待包装请求体
    private final RequestBody requestBody;
    //进度回调接口
    private final ProgressListener listener;
    //包装完成的BufferedSink
    private BufferedSink bufferedSink;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    /**
     * 返回实际请求体的contentType
     */
    @Override
    public MediaType contentType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 462, new Class[0], MediaType.class);
        if(proxyResult.isSupported) {
            return (MediaType) proxyResult.result;
        }
        return requestBody.contentType();
    }
    /**
     * 返回实际请求体的contentLength，获取失败时返回-1
     */
    @Override
    public long contentLength() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 463, new Class[0], Long.TYPE);
        if(proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        long contentLength = -1;
        try {
            contentLength = requestBody.contentLength();
        } catch (IOException e) {
        }
        return contentLength;
    }

    /**
     * 重写进行写入
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if(PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 464, new Class[]{BufferedSink.class}, Void.TYPE).isSupported) {
            return;
        }

        //包装完成的BufferedSink
        bufferedSink = Okio.buffer(sink(sink));
        //写入
        requestBody.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    /**
     * 写入，回调进度接口
     * @param sink Sink
     * @return Sink
     */
    private Sink sink(Sink sink) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 465, new Class[]{Sink.class}, Sink.class);
        if(proxyResult.isSupported) {
            return (Sink) proxyResult.result;
        }
        return new ForwardingSink(sink) {
            public static ChangeQuickRedirect changeQuickRedirect;
            //当前写入字节数
            long totalBytesWrite = 0L;
            boolean isStart=true;
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                if(PatchProxy.proxy(new Object[]{source, new Long(byteCount)}, this, changeQuickRedirect, false, 466, new Class[]{Buffer.class, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.write(source, byteCount);
                //增加当前写入的字节数
                totalBytesWrite += byteCount;
                //回调onProgressStart接口
                if(isStart){
                    listener.onProgressStart(contentLength() >= 0 ? contentLength() : -1);
                    isStart=false;
                }
                if(contentLength() > 0 && totalBytesWrite == contentLength()){
                    listener.onProgressFinish();
                }else{
                    //回调onProgressChanged接口
                    if(contentLength() < 0){
                        listener.onProgressChanged(totalBytesWrite, -1);
                    }else{
                        listener.onProgressChanged(totalBytesWrite, contentLength());
                    }
                }

            }
        };
    }
}
