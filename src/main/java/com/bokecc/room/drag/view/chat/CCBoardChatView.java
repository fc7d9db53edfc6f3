/*
 * Shows up to three recent chat messages in a floating list over the whiteboard and dims the list
 * to 0.7 alpha three seconds after the last activity. A background HandlerThread receives MSG_SHOW
 * and MSG_DIM and posts each alpha change to the UI thread through the host Activity. MSG_SHOW
 * also reschedules MSG_DIM, so the dim delay restarts on every show. Messages enter through
 * addChatEntity, either one at a time or from getHistoryChat, which replays the last three history
 * entries. Visibility depends on the stored "is_open_chat" flag and on the room type given to
 * setRoomType.
 */
package com.bokecc.room.drag.view.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 白板聊天内容悬浮布局
 */
public class CCBoardChatView extends LinearLayout {

    /**
     * Patch redirect used by every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Also sets the list's initial capacity; once this many entries are held, addChatEntity drops
     * the oldest before adding.
     */
    public static final int MAX_MESSAGES = 3;// 最大显示消息条数
    public static final int HIDE_DELAY_MS = 3000;// 变暗延迟时间

    /**
     * Message codes for the background handler: MSG_DIM lowers alpha and MSG_SHOW restores it and
     * restarts the dim timer.
     */
    public static final int MSG_DIM = 0x1001;
    public static final int MSG_SHOW =  0x1002;

    /**
     * Passed to the adapter in initView; addChatEntity changes this list and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<ChatEntity> chatEntities = new ArrayList<>(MAX_MESSAGES);

    private BoardChatAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Stays 0 until setRoomType runs, so the adapter built in initView during construction
     * receives 0 as its room type.
     */
    private int roomType;

    private Handler handler;
    private HandlerThread handlerThread;

    public CCBoardChatView(Context context) {
        super(context);
        initView(context);
    }

    public CCBoardChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CCBoardChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1492, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent and then added as this layout's only child.
        View view = inflate(context, R.layout.cc_view_board_chat, null);
        recyclerView = view.findViewById(R.id.rv_board_chat_view);

        // This local shadows the field and holds the stored "chatTextSize" value; a missing
        // setting (-1) becomes 10. It is the adapter's second argument, and the field is the
        // third.
        int roomType = SharedPreferencesUtils.getInt(context, "chatTextSize", -1);
        if (roomType == -1){
            roomType = 10;
        }
        adapter = new BoardChatAdapter(context, roomType, this.roomType);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.setData(chatEntities);
        addView(view);
        initHandler();
    }

    private void initHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1493, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each view gets its own looper thread, so handleMessage runs off the UI thread and
        // changes alpha only through runOnUiThread.
        handlerThread = new HandlerThread("chat_alph");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1503, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.handleMessage(msg);
                try {
                    switch ((int) msg.what) {
                        // The view's context must be an Activity; any other context makes the cast
                        // throw, and the catch below logs the exception.
                        case MSG_DIM:
                            ((Activity)getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1504, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    setAlpha(0.7f);
                                }
                            });
                            break;
                        case MSG_SHOW:
                            ((Activity)getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1505, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    setAlpha(1f);
                                    // Removing the pending MSG_DIM first means only the newest
                                    // show counts. For example, shows at 0 ms and 2000 ms dim the
                                    // view at 5000 ms, not at 3000 ms.
                                    handler.removeMessages(MSG_DIM);
                                    handler.sendEmptyMessageDelayed(MSG_DIM, HIDE_DELAY_MS);
                                }
                            });
                            break;
                    }
                } catch (Exception e) {
                    // Any exception in either case, including a failed Activity cast, is logged as
                    // a stack trace and the message is dropped.
                    Tools.log(Arrays.toString(e.getStackTrace()));
                }
            }
        };
    }

    public void refreshChatView(Context context){
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1494, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Restarts the dim timer based on the visibility before this call. Visibility is then
        // recomputed with the same rule as setBoardChatViewVisiable.
        if (CCBoardChatView.this.getVisibility() == VISIBLE){
            handler.sendEmptyMessage(MSG_SHOW);
        }
        boolean flag = SharedPreferencesUtils.getBoolean(context, "is_open_chat", false);
        if (!flag || roomType == 1
                || roomType == 2
                || roomType == 3
                || roomType == 6
                || roomType == 7) {
            CCBoardChatView.this.setVisibility(GONE);
        } else {
            CCBoardChatView.this.setVisibility(VISIBLE);
        }
        // History entries are appended without checking for duplicates. A repeated call adds the
        // same entries again, so a history of three or more leaves the list holding its last
        // three.
        getHistoryChat();
    }

    public void getHistoryChat(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CCAtlasClient.getInstance().getChatHistory(new CCAtlasCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleHistory((ChatMsgHistory) o);
            }

            public void handleHistory(ChatMsgHistory list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1506, new Class[]{com.bokecc.sskt.base.bean.ChatMsgHistory.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the last three history entries are replayed. For 10 entries fromIndex is 7,
                // so indices 7, 8 and 9 are added in order; three or fewer are all added.
                int fromIndex = 0;
                if (list.getChatHistoryData().size() > 3){
                    fromIndex = list.getChatHistoryData().size() - 3;
                }
                for (int i = fromIndex; i < list.getChatHistoryData().size(); i++) {
                    ChatPublic chatPublic = (ChatPublic) list.getChatHistoryData().get(i);
                    ChatEntity chatEntity = new ChatEntity();
                    chatEntity.setType(chatPublic.getMsg().getType());
                    chatEntity.setUserId(chatPublic.getFrom().getUserId());
                    chatEntity.setUserName(chatPublic.getFrom().getUserName());
                    chatEntity.setMsg(chatPublic.getMsg().getMsg());
                    // The message time is treated as seconds, scaled by 1000 and added to the live
                    // start time. For example, liveTime "1000000" and msgTime "5" give 1005000. If
                    // either value is null the time stays unset, and a non-numeric string throws
                    // NumberFormatException out of handleHistory.
                    String msgTime = chatPublic.getMsg().getTime();
                    String liveTime = CCAtlasClient.getInstance().getInteractBean().getLiveTime();
                    if (msgTime != null && liveTime != null)
                        chatEntity.setTime(Tools.getTimeLongToString(Long.parseLong(liveTime) + Long.parseLong(msgTime) * 1000));
                    // Marks the entry as the local user's own when the sender id equals the
                    // current user id.
                    chatEntity.setSelf(chatPublic.getFrom().getUserId().equals(CCAtlasClient.getInstance().getInteractBean().getUserId()));
                    chatEntity.setUserRole(chatPublic.getFrom().getUserRole());
                    addChatEntity(chatEntity);
                }
            }

            // A failed fetch adds nothing, so the list keeps its current entries.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }


    /**
     * 当离开界面时，停止刷新handle
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1502, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pending messages are cleared first so no dim or show runs after detach. Setting
        // handlerThread to null makes onAttachedToWindow build a new thread and handler.
        handler.removeCallbacksAndMessages(null);
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach the thread created in the constructor still exists, so this runs
        // only after a detach.
        if (handlerThread == null) {
            initHandler();
        }
    }

    // 设置白板底边距
    public void setBoardBottomMargin(int margin) {
        if (PatchProxy.proxy(new Object[]{new Integer(margin)}, this, changeQuickRedirect, false, 1500, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent must give FrameLayout.LayoutParams, or the cast throws. Before the view is
        // added to a parent the params are null.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.bottomMargin = margin;
        setLayoutParams(layoutParams);
    }

    // 设置聊天视图显示状态
    public void setBoardChatViewVisiable(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1497, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean flag = SharedPreferencesUtils.getBoolean(context, "is_open_chat", false);
        if (!flag || roomType == 1
                || roomType == 2
                || roomType == 3
                || roomType == 6
                || roomType == 7) {
            CCBoardChatView.this.setVisibility(GONE);
        } else {
            CCBoardChatView.this.setVisibility(VISIBLE);
        }

        // Unlike refreshChatView, this checks visibility after updating it, so a view that has
        // just been shown starts at full alpha with a new dim timer.
        if (getVisibility() == VISIBLE){
            handler.sendEmptyMessage(MSG_SHOW);
        }
    }

    // 设置白板右边距
    public void setBoardEndMargin(int margin) {
        if (PatchProxy.proxy(new Object[]{new Integer(margin)}, this, changeQuickRedirect, false, 1499, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same FrameLayout.LayoutParams requirement as setBoardBottomMargin.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.rightMargin = margin;
        setLayoutParams(layoutParams);
    }

    public void setChangeTextSize(int roomType) {
        if (PatchProxy.proxy(new Object[]{new Integer(roomType)}, this, changeQuickRedirect, false, 1501, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The value goes only to the adapter as a text size and is not stored here. A view built
        // later takes its size from the "chatTextSize" setting instead.
        adapter.setTextSize(roomType);
    }

    // 设置房间模式
    public void setRoomType(int roomType) {
        if (PatchProxy.proxy(new Object[]{new Integer(roomType)}, this, changeQuickRedirect, false, 1498, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Visibility here depends only on the room type: types 1, 2, 3, 6 and 7 hide the view, and
        // any other type shows it even if "is_open_chat" is off. It stays that way until
        // refreshChatView or setBoardChatViewVisiable runs.
        this.roomType = roomType;
        if (roomType == 1
                || roomType == 2
                || roomType == 3
                || roomType == 6
                || roomType == 7) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }

        if (adapter != null) {
            adapter.setRoomType(roomType);
        }
    }

    // 添加聊天内容
    public void addChatEntity(ChatEntity chatEntity) {
        if (PatchProxy.proxy(new Object[]{chatEntity}, this, changeQuickRedirect, false, 1495, new Class[]{ChatEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CCBoardChatView.this.getVisibility() == VISIBLE){
            handler.sendEmptyMessage(MSG_SHOW);
        }
        // Keeps at most MAX_MESSAGES entries. For example, holding A, B and C and adding D removes
        // A, which leaves B, C and D.
        if (chatEntities.size() >= MAX_MESSAGES) {
            chatEntities.remove(0);
        }
        chatEntities.add(chatEntity);
        adapter.notifyDataSetChanged();
        // Scrolls to the newest entry, which is always last in the list.
        recyclerView.scrollToPosition(chatEntities.size() - 1);
    }

}
