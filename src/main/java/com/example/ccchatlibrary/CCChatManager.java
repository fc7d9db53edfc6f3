/*
 * Singleton facade for sending chat text and pictures through CCAtlasClient. Plain and private
 * messages pass straight through to the client. Pictures take two steps: uploadPic posts the file
 * to the host named in a PicToken with form fields taken from that token, then sends the resulting
 * CDN URL as a picture message through sendPic2. The constructor compiles a URL-matching pattern
 * held in urlPattern.
 */
package com.example.ccchatlibrary;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpStatusListener;
import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpUtil;
import com.bokecc.sskt.base.common.util.CCInteractSDK;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

@Deprecated
public class CCChatManager {
    private final String tag = "CCChatManager";
    /**
     * Matches http, https or ftp URLs in any letter case, with a host name ending in a 2–6 letter
     * suffix or a dotted IPv4 address, then an optional port and an optional path.
     */
    private Pattern urlPattern;

    /**
     * The object key is built from the token directory and the current time, for example dir
     * "chat" at 123 ms gives "chat/123_android.png". The same key is reused to build the CDN URL,
     * so the uploaded object and the sent URL match.
     */
    final void uploadPic(File file, final PicToken token) {
        Map<String, String> fields = new HashMap<>();
        fields.put("OSSAccessKeyId", token.getAccessid());
        fields.put("policy", token.getPolicy());
        fields.put("signature", token.getSignature());
        String time = String.valueOf(System.currentTimeMillis());
        final String key = token.getDir() + "/" + time + "_android" + ".png";
        fields.put("key", key);
        // Form field that asks the storage host to answer a successful upload with status 200.
        fields.put("success_action_status", "200");

        OKHttpUtil.updateFile(CCInteractSDK.getInstance().getContext(),
                token.getHost(), file, fields,
                new OKHttpStatusListener() {
                    @Override
                    public void onSuccessed(String response) {
                        // The picture URL is the token's CDN base plus "/" and the upload key,
                        // sent as a public picture message and not a private one.
                        String picUrl = token.getnMediaCDNUrl() + "/" + key;
                        sendPic2(picUrl);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                });
    }

    public static CCChatManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Reads the room gag state from CCAtlasClient on each call; nothing is cached here.
     */
    public boolean isRoomGagged() {
        return CCAtlasClient.getInstance().isRoomGag();
    }

    public void sendText(String text) {
        CCAtlasClient.getInstance().sendMsg(text);
    }

    public void sendPic2(String url) {
        CCAtlasClient.getInstance().sendPic(url);
    }

    public void sendPrivateText(String text, CCUser user) {
        CCAtlasClient.getInstance().sendPrivateMsg(text, user);
    }

    public void sendPrivatePic2(String url, CCUser user) {
        CCAtlasClient.getInstance().sendPrivatePic(url, user);
    }

    private CCChatManager() {
        urlPattern = Pattern.compile("(([hH][tT]{2}[pP]|[hH][tT]{2}[pP][sS]|[fF][tT][pP])://)" +
                "(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))" +
                "(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?");
    }

    private static class InstanceHolder {
        private static CCChatManager instance = new CCChatManager();
    }

}
