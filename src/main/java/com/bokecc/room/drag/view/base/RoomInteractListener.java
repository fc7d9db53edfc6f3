package com.bokecc.room.drag.view.base;

import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.interact.InteractListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 房间与 SDK 的连接：CCAtlasClient 收到的推送（mClientObserver）转为房间事件 MyEBEvent，
 * 由各房间的 onInteractEvent 处理
 */
class RoomInteractListener implements InteractListener {

    private static void post(int what, Object obj, Object obj2) {
        MyEBEvent event = new MyEBEvent(what, obj);
        event.obj2 = obj2;
        EventBus.getDefault().post(event);
    }

    /** 远端流增加 */
    @Override
    public void onStreamAllowSub(SubscribeRemoteStream remoteStream) {
        post(4114, remoteStream, null);
    }

    /** 远端流减少 */
    @Override
    public void onStreamRemoved(SubscribeRemoteStream remoteStream) {
        post(4115, remoteStream, null);
    }

    /** 举手状态：用户id，是否举手 */
    @Override
    public void onHandUp(int opt, int handUpType, String lecturerId, String userId) {
        post(4148, userId, opt == 1);
    }

    @Override
    public void OnCancelHandUp(String roomid, String userid) {
        post(4148, userid, false);
    }

    /** 上麦：开始推流 */
    @Override
    public void onUpMai(int MaiNum) {
        post(4103, MaiNum, null);
    }

    /** 下麦：停止推流 */
    @Override
    public void onDownMai() {
        post(4104, null, null);
    }

    /** 邀请上麦 */
    @Override
    public void onInvite() {
        post(4121, null, null);
    }

    /** 上课（true）/下课（false） */
    @Override
    public void onLiveStatus(boolean start) {
        post(4386, start, null);
    }

    /** 网络断开：停止推流 */
    @Override
    public void onServerDisconnected() {
        post(4208, null, null);
    }

    /** 单人禁言：用户id，是否禁言；全体禁言：是否禁言 */
    @Override
    public void onGag(String userId, boolean gag) {
        if (userId == null) {
            post(4100, gag, null);
        } else {
            post(4099, userId, gag);
        }
    }

    // 以下房间不经监听读取：用户列表、连麦状态由 CCAtlasClient 直接提供

    @Override
    public int getInteractCount() {
        return 0;
    }

    @Override
    public boolean isSpeaking() {
        CCUser user = CCAtlasClient.getInstance().getUser(CCAtlasClient.getInstance().getUserId());
        return user != null && user.getLianmaiStatus() == 3;
    }

    @Override
    public String getRoomId() {
        return CCAtlasClient.getInstance().getRoomId();
    }

    @Override
    public CCInteractBean getInteractBean() {
        return CCAtlasClient.getInstance().getInteractBean();
    }

    @Override
    public void reset() {
    }

    @Override
    public void release() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onUpdateUserList(ArrayList<CCUser> userList) {
    }

    @Override
    public void onUpdateBarLeyStatus(ArrayList<CCUser> userList) {
    }

    @Override
    public void fetchAtlas(CCAtlasCallBack<Void> callback) {
    }

    @Override
    public void onUserLeave(CCUser user) {
    }

    @Override
    public void onUserJoin(CCUser user) {
    }
}
