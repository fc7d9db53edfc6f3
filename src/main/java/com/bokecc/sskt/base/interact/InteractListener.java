/*
 * Defines the contract between the co-hosting (mic) interaction layer and whatever implements it.
 * The implementer answers state queries: the maximum interact count, whether it is speaking, the
 * room id and the current CCInteractBean. It also receives notifications about users, remote
 * streams, hand raising, going on and off mic, chat, media commands, room tools and kick-out.
 * fetchAtlas reports back through a CCAtlasCallBack rather than returning a value. Only
 * onServerDisconnected has a default body, an empty one, so implementers may leave it out; every
 * other method must be implemented.
 */
package com.bokecc.sskt.base.interact;

import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 连麦事件接口
 */
public interface InteractListener {
    /**
     * 获取最大连麦互动人数
     */
    int getInteractCount();

    /**
     * 是否正在连麦
     */
    boolean isSpeaking();

    /**
     * 获取房间号
     */
    String getRoomId();

    /**
     * 重置
     */
    void reset();

    /**
     * 释放资源
     */
    void release();

    /**
     * 取消举手邀上麦
     */
    void onCancel();

    /**
     * 邀请某人上麦
     */
    void onInvite();

    /**
     * 房间内用户的个数改变
     *
     * @param userList 用户列表
     */
    void onUpdateUserList(ArrayList<CCUser> userList);

    /**
     * 状态栏连麦人更新
     */
    void onUpdateBarLeyStatus(ArrayList<CCUser> userList);

    /**
     * 订阅远端流
     */
    void onStreamAllowSub(SubscribeRemoteStream remoteStream);

    /**
     * Takes the same SubscribeRemoteStream type as onStreamAllowSub, so an implementation can
     * match a removed stream against one it handled earlier.
     */
    void onStreamRemoved(SubscribeRemoteStream remoteStream);

    /**
     * opt and handUpType arrive as raw ints with no constants defined in this interface, and
     * lecturerId and userId are passed as separate strings.
     */
    void onHandUp(int opt, int handUpType, String lecturerId, String userId);

    /**
     * Unlike its neighbours this name starts with a capital O, and since Java names are
     * case-sensitive an implementation must use exactly OnCancelHandUp to override it.
     */
    void OnCancelHandUp(String roomid,String userid);

    /**
     * 用户上麦的通知
     */
    void onUpMai(int MaiNum);

    /**
     * 下麦通知
     */
    void onDownMai();

    /**
     * 开始/结束直播（上课/下课）的通知
     */
    void onLiveStatus(boolean start);

    /**
     * 禁言的通知
     *
     * @param userId 被禁言（或解除）的用户，为空时是全体禁言
     */
    void onGag(String userId, boolean gag);

    /**
     * 老师开关本人摄像头的通知
     */
    void onVideoControl(boolean open);

    /**
     * 聊天消息（公聊、私聊）
     */
    void onChatMessage(ChatPublic chat);

    /**
     * 插播音视频窗口的指令（init、play/pause、timeupdate、close、syncMediaTime）
     */
    void onMediaCommand(JSONObject command);

    /**
     * 他人翻页的通知
     */
    void onPageChange(String userId);

    /**
     * 老师或助教的课堂工具：小白板（small_board）、分组（group）
     *
     * @param action open/close/publish/clear/reopen，start/add/join/leave/end
     */
    void onRoomTool(String tool, String action, JSONObject data);

    /**
     * 本人被踢出房间
     */
    void onKickOut();

    /**
     * 获取连麦状态
     */
    CCInteractBean getInteractBean();

    /**
     * 获取图集
     */
    void fetchAtlas(CCAtlasCallBack<Void> callback);

    /**
     * 用户退出房间
     *
     * @param user 用户信息
     */
    void onUserLeave(CCUser user);

    /**
     * 用户进入房间
     *
     * @param user 用户信息
     */
    void onUserJoin(CCUser user);

    /**
     * 网络断开（断开 10 秒未恢复）
     */
    default void onServerDisconnected() {
    }
}
