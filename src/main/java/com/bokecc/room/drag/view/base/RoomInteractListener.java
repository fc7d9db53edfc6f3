/*
 * Converts every SDK push for the current room into a MyEBEvent and posts it on the default
 * EventBus. Each callback packs its arguments into obj, obj2 and obj3 under a numeric event code.
 * Pushes tied to a user list or to connection bookkeeping are left as no-ops, while the query
 * methods read their answers straight from the CCAtlasClient singleton.
 */
package com.bokecc.room.drag.view.base;

import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCCountClassOverInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.bean.GroupUserChangeInfo;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.interact.InteractListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 房间与 SDK 的连接：CCAtlasClient 收到的推送（mClientObserver）转为房间事件 MyEBEvent，
 * 由各房间的 onInteractEvent 处理
 */
class RoomInteractListener implements InteractListener {

    /**
     * Two-payload form: obj3 is left null.
     */
    private static void post(int what, Object obj, Object obj2) {
        post(what, obj, obj2, null);
    }

    private static void post(int what, Object obj, Object obj2, Object obj3) {
        // obj is passed to the constructor, while obj2 and obj3 are assigned afterwards. Receivers
        // cast each one according to the event code.
        MyEBEvent event = new MyEBEvent(what, obj);
        event.obj2 = obj2;
        event.obj3 = obj3;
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
        // The hand is treated as raised only when opt is 1. Any other value posts false.
        post(4148, userId, opt == 1);
    }

    @Override
    public void OnCancelHandUp(String roomid, String userid) {
        // A cancelled hand-up posts the same code as onHandUp with false, so receivers handle both
        // in one place.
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

    /** 上课（true）/下课（false）；下课时另有下课卡片（4247） */
    @Override
    public void onLiveStatus(boolean start) {
        // The 4386 status event always goes out first. Only when the class ends does a second
        // event, 4247, follow, carrying a newly created CCCountClassOverInfo.
        post(4386, start, null);
        if (!start) {
            post(4247, new CCCountClassOverInfo(), null);
        }
    }

    /** 网络断开：停止推流 */
    @Override
    public void onServerDisconnected() {
        post(4208, null, null);
    }

    /** 单人禁言：用户id，是否禁言；全体禁言：是否禁言 */
    @Override
    public void onGag(String userId, boolean gag) {
        // A null user id means the gag applies to everyone (4100, with the gag flag in obj).
        // Otherwise 4099 carries the user id in obj and the flag in obj2.
        if (userId == null) {
            post(4100, gag, null);
        } else {
            post(4099, userId, gag);
        }
    }

    /** 老师开关本人摄像头：1 打开 */
    @Override
    public void onVideoControl(boolean open) {
        // The flag is sent as an int, 1 or 0, not as a boolean.
        post(4105, open ? 1 : 0, null);
    }

    /** 聊天消息 */
    @Override
    public void onChatMessage(ChatPublic chat) {
        ChatEntity entity = new ChatEntity();
        entity.setType(chat.getMsg().getType());
        entity.setUserId(chat.getFrom().getUserId());
        entity.setUserName(chat.getFrom().getUserName());
        entity.setMsg(chat.getMsg().getMsg());
        // The message is marked as the user's own when its sender id equals the client's current
        // user id.
        entity.setSelf(entity.getUserId().equals(CCAtlasClient.getInstance().getUserId()));
        entity.setUserRole(chat.getFrom().getUserRole());
        post(4096, entity, null);
    }

    /** 插播音视频指令，交给白板的插播窗口 */
    @Override
    public void onMediaCommand(JSONObject command) {
        post(CCRoomActivity.EVENT_MEDIA_COMMAND, command, null);
    }

    /** 他人翻页 */
    @Override
    public void onPageChange(String userId) {
        post(4162, userId, null);
    }

    /** 小白板：4373 打开（时长）、4374 关闭、4375 公布（用户id、昵称）、4376 清空、4377 重新打开；分组：4360 开始（组数、状态）、4388 增加、4387 加入、4389 退出、4390 结束 */
    @Override
    public void onRoomTool(String tool, String action, JSONObject data) {
        // Only small_board is matched by tool name. Any other tool is handled by its action alone,
        // and an action not listed below posts nothing.
        if (tool.equals("small_board")) {
            // The code is 4373 plus the action's position in the list. Example: publish is at
            // index 2, so it posts 4375. An action missing from the list gives index -1 and posts
            // 4372.
            int what = 4373 + Arrays.asList("open", "close", "publish", "clear", "reopen").indexOf(action);
            // obj is the board id. obj2 is the int duration for open and the userid string for
            // every other action. obj3 is always the username.
            post(what, data.optString("id"), action.equals("open") ? (Object) data.optInt("duration") : data.optString("userid"), data.optString("username"));
        } else if (action.equals("start")) {
            // obj is the group type and obj2 is the status.
            post(4360, data.optInt("type"), data.optInt("status"));
        } else if (action.equals("add")) {
            // obj is null and obj2 is the new group count.
            post(4388, null, data.optInt("count"));
        } else if (action.equals("join")) {
            ArrayList<GroupUserChangeInfo> changes = new ArrayList<>();
            // The list always holds exactly one change, for the user who joined. The group number
            // is sent both as obj and inside the change.
            changes.add(new GroupUserChangeInfo(data.optString("userid"), data.optString("username"), data.optBoolean("leader"),
                    data.optInt("from"), data.optInt("groupno")));
            post(4387, data.optInt("groupno"), changes);
        } else if (action.equals("leave")) {
            // obj is null, obj2 is the group number and obj3 is the id of the user who left.
            post(4389, null, data.optInt("groupno"), data.optString("userid"));
        } else if (action.equals("end")) {
            post(4390, null, null);
        }
    }

    /** 被踢出房间 */
    @Override
    public void onKickOut() {
        post(CCRoomActivity.EVENT_KICK_OUT, null, null);
    }

    // 以下房间不经监听读取：用户列表、连麦状态由 CCAtlasClient 直接提供

    @Override
    public int getInteractCount() {
        // Always 0.
        return 0;
    }

    @Override
    public boolean isSpeaking() {
        CCUser user = CCAtlasClient.getInstance().getUser(CCAtlasClient.getInstance().getUserId());
        // True only when the current user's entry exists and its lianmai status equals 3.
        return user != null && user.getLianmaiStatus() == 3;
    }

    @Override
    public String getRoomId() {
        // Room id and interact bean come straight from the client, not from state kept here.
        return CCAtlasClient.getInstance().getRoomId();
    }

    @Override
    public CCInteractBean getInteractBean() {
        return CCAtlasClient.getInstance().getInteractBean();
    }

    /**
     * These callbacks are deliberately empty: none of them posts an event or changes any state.
     */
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
