// Stand-in for the live-class SDK's mic-queue push listener (room context, queue, hands-up, kick-out, settings).
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.UserSettingResult;

import java.util.ArrayList;

public interface OnBarLeyListener {
    void onHandup(String userId, boolean raiseHand);

    void onAllowKickOut();

    void onKickOut(String message);

    void onRoomContext(String message);

    void onQueueMai(String message);

    void onUserQueueMai(ArrayList userList);

    void switchSetting(UserSettingResult result);

    void onUpdate(int permission);
}
