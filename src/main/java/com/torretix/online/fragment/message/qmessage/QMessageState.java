/*
 * Marks one notice as read on the server. readQMessage posts the notice uid as a JSON body to the
 * read-notice endpoint under the configured API domain, and on success calls
 * Api.reomveQMessageUnreadCount. Errors are ignored, so nothing local changes when the request
 * fails.
 */
package com.torretix.online.fragment.message.qmessage;

import com.google.gson.Gson;
import com.torretix.online.core.http.Api;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl;

import java.util.HashMap;
import java.util.Map;

public class QMessageState {
    public static void readQMessage( String noticeUid) {

        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String response) {
                Api.reomveQMessageUnreadCount();
            }

            @Override
            public void onError(Throwable e) {

            }
        };

        IUpdateHttpService myHttpUtils = new XHttpUpdateHttpServiceImpl();

        Map<String, Object> params = new HashMap<>();
        params.put("q_notice_uid", noticeUid);
        Gson gson = new Gson();
        String paramss = gson.toJson(params);
        myHttpUtils.asyncPost(SettingUtils.getApiDomain() + Api.api_student_q_messages_read_notice_url, paramss, null, callback,true);
    }
}
