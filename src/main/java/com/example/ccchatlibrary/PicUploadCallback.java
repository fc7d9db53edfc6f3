/*
 * Receives an upload token and passes it, with the stored file, to CCChatManager.uploadPic, which
 * uploads the picture and sends its URL. Both manager and file must be set before onSuccess runs,
 * because neither is checked for null.
 */
package com.example.ccchatlibrary;

import com.bokecc.sskt.base.bean.PicToken;

import java.io.File;

public class PicUploadCallback implements CCChatCallBack<PicToken> {
    CCChatManager manager;
    File file;

    public void handleToken(PicToken token2) {
        manager.uploadPic(file, token2);
    }

    /**
     * The token goes to handleToken unchanged; a token failure reaches onFailure, and no upload is
     * started.
     */
    @Override
    public void onSuccess(PicToken result) {
        handleToken(result);
    }

    @Override
    public void onFailure(String info) {

    }
}
