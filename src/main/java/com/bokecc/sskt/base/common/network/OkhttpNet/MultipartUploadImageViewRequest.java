/*
 * Starts a multipart POST that uploads one file plus form parameters through the inherited
 * onPostFile, then relays the outcome to a CCRequestCallback. The request is issued from the
 * constructor, so creating the object is what sends it. The listener returns the parsed JSON
 * unchanged and hands success results to onSuccess as a string. Failures pass their code and error
 * text straight through to onFailure.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.Context;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.R;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MultipartUploadImageViewRequest extends CCBaseRequest{
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public MultipartUploadImageViewRequest(Context context, String url, File file, Map<String, String> parms, final CCRequestCallback callback){
		// The file is keyed by its own name, so file must be non-null or getName throws before any
		// request is made.
		Map<String,File> files = new HashMap<String,File>();
		files.put(file.getName(),file);
		
		onPostFile(url, (Map) parms, files,
                new RequestListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public Object onParserBody(JSONObject jsonObject) {
						PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 952, new Class[]{JSONObject.class}, Object.class);
						if (proxyResult.isSupported) {
							return proxyResult.result;
						} else {
						// Records responseCode 0 on the enclosing request whenever the body is
						// parsed here.
						MultipartUploadImageViewRequest.this.responseCode = 0;
						return jsonObject;
						}
					}

					@Override
					public boolean onHandleCode(int requestCode, String responseText, Object t) {
						return false;
					}

					@Override
					public void onRequestSuccess(final Object result) {
						 if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 953, new Class[]{Object.class}, Void.TYPE).isSupported) {
							 return;
						 } else {
							 callback.onSuccess(result.toString());
						 }
					}

					@Override
					public void onRequestFailed(final int code, final String erroBody) {
						 if (PatchProxy.proxy(new Object[]{code, erroBody}, this, changeQuickRedirect, false, 954, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
							return;
						 } else {
							callback.onFailure(code, erroBody);
						 }
					}

					@Override
					public void onRequestCancel() {

					}
                },Tools.getString(R.string.cc_upload_file_tip));

        
	}

}
