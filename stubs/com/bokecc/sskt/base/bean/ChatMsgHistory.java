// Stand-in for the live-class SDK's chat history answer.
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgHistory {
    private final List<Object> chatHistoryData = new ArrayList<>();

    public List<Object> getChatHistoryData() {
        return chatHistoryData;
    }
}
