// Stand-in for the XHttp2 library's POST request (not served by any registry): sends the
// parameters as a form, or a JSON body given with upJson, or a file as multipart.
package com.xuexiang.xhttp2.request;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A file, if set, makes a multipart body with the parameters as text parts; otherwise upJson's
 * string is sent, dropping the parameters; otherwise a form.
 */
public class PostRequest extends BaseRequest<PostRequest> {

    private String json;
    private String fileKey;
    private File file;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest uploadFile(String key, File file) {
        this.fileKey = key;
        this.file = file;
        return this;
    }

    @Override
    protected Request.Builder build(HttpUrl url) {
        RequestBody body;
        if (file != null) {
            MultipartBody.Builder m = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.getUrlParamsMap().entrySet()) {
                m.addFormDataPart(e.getKey(), e.getValue());
            }
            m.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            body = m.build();
        } else if (json != null) {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        } else {
            FormBody.Builder f = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.getUrlParamsMap().entrySet()) {
                f.add(e.getKey(), e.getValue());
            }
            body = f.build();
        }
        return new Request.Builder().url(url).post(body);
    }
}
