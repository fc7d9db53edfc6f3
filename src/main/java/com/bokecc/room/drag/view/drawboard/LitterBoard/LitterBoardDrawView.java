/*
 * Hosts a small drawing whiteboard with a header, a drawing area, a bottom tool bar and a commit
 * dialog, and drives each board session through server requests. initWhiteBoard fetches a token,
 * and every later request passes that token field, which stays null until the token request
 * succeeds. The open, reopen, publish, close and clear methods switch the view between drawing
 * mode (countdown, commit, tools) and read-only publish mode, and load saved history into the
 * board. Strokes reported by the board are queued and sent in batches by a main-looper handler,
 * which also runs a one-second countdown.
 */
package com.bokecc.room.drag.view.drawboard.LitterBoard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.WhiteBoardTokenRequest;
import com.bokecc.room.drag.common.network.SendPendingMessagesRequest;
import com.bokecc.room.drag.common.network.GetUserWhiteBoardHistoryRequest;
import com.bokecc.room.drag.common.network.GetWhiteBoardHistoryRequest;
import com.bokecc.room.drag.common.network.CloseWhiteBoardRequest;
import com.bokecc.room.drag.common.utils.ToastUtils2;
import com.bokecc.room.drag.view.drawboard.CCLitterBoardWareView;
import com.bokecc.room.drag.view.menu.DocMenuParams;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.ArrayList;
import java.util.List;

public class LitterBoardDrawView extends FrameLayout {
    private LitterBoardBottomToolsView bottomToolsView;
    private CCLitterBoardWareView boardView;

    private FrameLayout commitDialogLayout;
    private View commitButton;
    private View cancelButton;
    private View closeButton;
    private FrameLayout headerLayout;
    private FrameLayout whiteBoardLayout;
    private FrameLayout bottomLayout;
    private View headerCommitContainer;
    private TextView publicNameText;

    /**
     * Message codes for the shared handler: one sends queued strokes, the other drives the
     * countdown.
     */
    public final static int MSG_SEND_PENDING = 0x1004;
    public final static int MSG_COUNTDOWN_TICK = 0x1005;
    private TextView timeText;
    private View publicContainer;
    private View timeContainer;
    private View timeClockView;

    private AlbumClickListener albumClickListener;

    public static final String TAG = "LitterBoardDrawView";
    /**
     * Strokes reported by the board and not yet confirmed by the server; an entry leaves only
     * after a successful send or when the lists are cleared.
     */
    private List<PendingMessage> pendingMessages = new ArrayList<>();
    /**
     * Entries already inside a request in flight, so a second send triggered in the meantime skips
     * them rather than posting them twice.
     */
    private List<PendingMessage> sendingMessages = new ArrayList<>();

    /**
     * Set only by a successful token request and passed to every history, send and close request.
     */
    private String token;
    /**
     * Id of the current session, set by open, reopen and publish; sends and the close request go
     * to this id.
     */
    private String activityId;

    private InitSuccessListener initSuccessListener;

    /**
     * Remaining countdown seconds, decremented once per tick.
     */
    private int time;

    public interface VisibilityChangeListener {
        void onVisibilityChanged(boolean isPlaying);
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SEND_PENDING) {
                if (pendingMessages.size() == 0) {
                    return;
                }
                final List<PendingMessage> snapshot = new ArrayList<>(pendingMessages);
                // PendingMessage does not override equals, so this removal matches by identity;
                // with pending [a, b, c] and sending [a], the snapshot becomes [b, c].
                snapshot.removeAll(sendingMessages);
                if (snapshot.isEmpty()) {
                    return;
                }
                sendingMessages.addAll(snapshot);
                // Snapshot the queue so strokes added while the request is in flight stay in
                // pendingMessages and go out with a later send. On failure the entries stay in
                // pendingMessages, so the same entries are resent next time.
                new SendPendingMessagesRequest(activityId, snapshot, token,
                        new CCRequestCallback() {
                            // Removes exactly the snapshot entries from both lists, so strokes
                            // queued after the snapshot stay pending for the next send.
                            public void onPendingSent(String resp) {
                                pendingMessages.removeAll(snapshot);
                                sendingMessages.removeAll(snapshot);
                            }

                            @Override
                            public void onSuccess(Object result) {
                                onPendingSent((String) result);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                // Clearing only the in-flight mark makes these entries eligible
                                // again, but nothing here schedules a retry; they go out with the
                                // next stroke or submit.
                                sendingMessages.removeAll(snapshot);
                            }
                        });
            } else if (msg.what == MSG_COUNTDOWN_TICK) {
                // The tick decrements before drawing, so the first tick sent by openWhiteBoard
                // already shows time minus one, e.g. 120 shows 01:59.
                time--;
                timeText.setText(formatTime((long) time));
                // The clock turns red once 60 or fewer seconds remain: 62 gives 61 (orange), the
                // next tick gives 60 (red).
                if (time > 60) {
                    timeClockView.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 9));
                } else {
                    timeClockView.setBackground(Tools.getGradientDrawable(Color.parseColor("#F55757"), 9));
                }
                // Rescheduling stops at 0, so the countdown ends itself by clearing and hiding the
                // board. Only removing MSG_COUNTDOWN_TICK from the handler stops it earlier.
                if (time > 0) {
                    sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, 1000);
                } else {
                    boardView.clearBoard(false);
                    setVisibility(GONE);
                }
            }
        }
    };

    public LitterBoardDrawView(Context context) {
        super(context);
        initViews(context);
    }

    public LitterBoardDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LitterBoardDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Only starts the token request; InitSuccessListener reports when it has succeeded.
     */
    public void initWhiteBoard(String accountId, String roomId) {
        Tools.log(TAG, "initWhiteBoard/accountId = " + accountId + "& roomId = " + roomId);
        requestWhiteBoardToken(accountId, roomId);
    }

    /**
     * 发布个人小白板
     */
    public void publishWhiteBoard(String targetUserId, String fileurl, String userName) {
        Tools.log(TAG, "publishUserWhiteBoard/activityId = " + targetUserId + "& userName = " + userName);
        boardView.clearBoard(false);
        commitDialogLayout.setVisibility(GONE);
        this.activityId = targetUserId;
        setVisibility(VISIBLE);
        loadHistory(targetUserId, fileurl);
        timeContainer.setVisibility(GONE);
        headerCommitContainer.setVisibility(GONE);
        publicContainer.setVisibility(VISIBLE);
        publicNameText.setText(userName);
        boardView.setAllowDraw(false);
        boardView.setTouchEnabled(false);
        bottomLayout.setVisibility(GONE);
    }

    /**
     * 结束该次活动
     */
    public void closeWhiteBoard(String targetUserId) {
        Tools.log(TAG, "closeWhiteBoard/activityId & " + targetUserId);
        handler.removeMessages(MSG_COUNTDOWN_TICK);
        boardView.clearBoard(false);
        setVisibility(GONE);
        pendingMessages.clear();
        sendingMessages.clear();
        resetBoardState();
        bottomToolsView.resetTools();
    }

    /**
     * 收集该次活动
     */
    public void clearWhiteBoard(String targetUserId) {
        Tools.log(TAG, "collectionWhiteBoard/activityId & " + targetUserId);
        if (boardView != null) {
            boardView.clearBoard(false);
        }
        pendingMessages.clear();
        sendingMessages.clear();
        setVisibility(GONE);
        // Unlike closeWhiteBoard, this also drops queued sends.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 重新打开小白板
     */
    public void reopenWhiteBoard(String targetUserId) {
        Tools.log(TAG, "reopenLitterWhiteBoard/activityId & " + targetUserId);
        commitDialogLayout.setVisibility(GONE);
        this.activityId = targetUserId;
        setVisibility(GONE);
        timeContainer.setVisibility(GONE);
        headerCommitContainer.setVisibility(VISIBLE);
        publicContainer.setVisibility(GONE);
        bottomLayout.setVisibility(VISIBLE);
        resetBoardState();
        bottomToolsView.resetTools();
        loadHistory(this.activityId, null);
    }

    /**
     * 开启小白板并开始倒计时
     */
    public void openWhiteBoard(String targetUserId, int time) {
        Tools.log(TAG, "openLitterWhiteBoard/activityId & " + targetUserId);
        resetBoardState();
        bottomToolsView.resetTools();
        commitDialogLayout.setVisibility(GONE);
        this.time = time;
        this.activityId = targetUserId;
        timeContainer.setVisibility(VISIBLE);
        headerCommitContainer.setVisibility(VISIBLE);
        publicContainer.setVisibility(GONE);
        bottomLayout.setVisibility(VISIBLE);
        handler.removeMessages(MSG_COUNTDOWN_TICK);
        handler.sendEmptyMessage(MSG_COUNTDOWN_TICK);
        loadHistory(this.activityId, null);
    }

    public String getActivityId() {
        return activityId;
    }

    /**
     * The stroke send and the close request are independent requests with no ordering between
     * them. On success every queued handler message is dropped; on failure the dialog stays open
     * so the user can retry.
     */
    private void submitWhiteBoard() {
        handler.sendEmptyMessage(MSG_SEND_PENDING);
        new CloseWhiteBoardRequest(activityId, token, new CCRequestCallback() {
            @Override
            public void onSuccess(Object result) {
                boardView.clearBoard(false);
                setVisibility(GONE);
                handler.removeCallbacksAndMessages(null);
                commitDialogLayout.setVisibility(GONE);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Tools.showToast("提交失败");
            }
        });
    }

    /**
     * Restores the same defaults the board gets at creation and clears its contents; skipped when
     * the board does not exist yet.
     */
    private void resetBoardState() {
        if (boardView != null) {
            boardView.setAllowDraw(true);
            boardView.setTouchEnabled(true);
            boardView.clearBoard(false);
            boardView.setColor("#FFC107");
            boardView.setCurrentPaintTool(1);
            boardView.setTextSize(10);
        }
    }

    @Override
    public void detachAllViewsFromParent() {
        super.detachAllViewsFromParent();
        if (boardView != null) {
            boardView.release();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Resets tools and board and empties both queues, but leaves the handler's queued messages in
     * place.
     */
    public void release() {
        resetBoardState();
        if (bottomToolsView != null) {
            bottomToolsView.resetTools();
        }
        if (boardView != null) {
            boardView.release();
        }
        if (sendingMessages != null) {
            sendingMessages.clear();
        }
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
    }

    /**
     * Replaces the whole bottom container, including the tool bar added at init.
     */
    public void setBottom(View view) {
        bottomLayout.removeAllViews();
        bottomLayout.addView(view);
    }

    /**
     * Replaces the whole header; fields such as timeText and publicNameText still point at the
     * views from initHeader.
     */
    public void setHeader(View view) {
        headerLayout.removeAllViews();
        headerLayout.addView(view);
    }

    public void setWhiteBoardArea(View view) {
        whiteBoardLayout.removeAllViews();
        whiteBoardLayout.addView(view);
    }

    /**
     * Forwards board data received from elsewhere to the board with its source width and height.
     */
    public void sendBoardData(String boardData, int width, int height) {
        boardView.handleBoardData(boardData, width, height);
    }

    /**
     * The init listener is cleared after its first call, so it fires at most once; on failure the
     * token keeps its previous value and only a toast is shown.
     */
    private void requestWhiteBoardToken(String accountId, String roomId) {
        new WhiteBoardTokenRequest(accountId, roomId, new CCRequestCallback() {
            @Override
            public void onSuccess(Object result) {
                token = (String) result;
                Tools.log(TAG, "requestWhiteBoardToken Success!");
                if (initSuccessListener != null) {
                    initSuccessListener.onInitSuccess();
                    initSuccessListener = null;
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Tools.loge(TAG, "requestWhiteBoardToken errorMsg = " + errorMsg);
                ToastUtils2.showToast(errorMsg);
            }
        });
    }

    /**
     * The three containers must be found before initChildViews, which adds child views into them.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.cc_view_litter_board, this);
        headerLayout = (FrameLayout) findViewById(R.id.header);
        whiteBoardLayout = (FrameLayout) findViewById(R.id.white_board);
        bottomLayout = (FrameLayout) findViewById(R.id.bottom);
        commitDialogLayout = (FrameLayout) findViewById(R.id.commit_dialog);
        initChildViews(context);
    }

    /**
     * The board is created first so its field exists before the header, tool bar and dialog set up
     * listeners that use it.
     */
    private void initChildViews(Context context) {
        initWhiteBoardView(context);
        initHeader(context);
        initBottomTools(context);
        initCommitDialog(context);
    }

    /**
     * Inflating with commitDialogLayout as root attaches the layout and returns that container, so
     * the lookups search inside the dialog.
     */
    private void initCommitDialog(Context context) {
        View view = inflate(context, R.layout.layout_white_board_commit_dialog, commitDialogLayout);
        commitButton = view.findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitWhiteBoard();
            }
        });
        cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                commitDialogLayout.setVisibility(GONE);
            }
        });
        closeButton = view.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                commitDialogLayout.setVisibility(GONE);
            }
        });
    }

    /**
     * An empty woUserId loads the group history and lets the request toggle visibility, which
     * casts the context to Activity, so the view must be built with an Activity context. Otherwise
     * one user's history is loaded and the board is cleared before it is applied. openWhiteBoard
     * passes null and takes the first branch.
     */
    private void loadHistory(String groupId, String woUserId) {
        if (TextUtils.isEmpty(woUserId)) {
            new GetWhiteBoardHistoryRequest(groupId, token, new VisibilityChangeListener() {
                @Override
                public void onVisibilityChanged(final boolean visible) {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (visible) {
                                setVisibility(VISIBLE);
                            } else {
                                setVisibility(GONE);
                            }
                        }
                    });
                }
            }, new CCRequestCallback<List<CCCoursewareInfo>>() {
                @Override
                public void onSuccess(List<CCCoursewareInfo> result) {
                    boardView.setHistory(result);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    Tools.log(TAG, "getHistory/CCLitterBoardDrawSelfHistoryRequest? 获取小白板历史数据失败");
                    Tools.showToast("获取小白板历史数据失败");
                }
            });
        } else {
            new GetUserWhiteBoardHistoryRequest(groupId, woUserId, token, new CCRequestCallback<List<CCCoursewareInfo>>() {
                @Override
                public void onSuccess(List<CCCoursewareInfo> result) {
                    boardView.clearBoard(false);
                    boardView.setHistory(result);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    Tools.log(TAG, "getHistory/CCLitterBoardDrawSelfHistoryRequest? 获取小白板历史数据失败" + woUserId);
                    Tools.showToast("获取小白板历史数据失败");
                }
            });
        }
    }

    /**
     * Both listeners apply the same tool rules: tool 3 calls prepareToolChange before switching,
     * and tool 9 notifies the album listener while still being set as the current tool.
     */
    private void initBottomTools(Context context) {
        bottomToolsView = new LitterBoardBottomToolsView(context);
        bottomLayout.addView(bottomToolsView);
        bottomToolsView.setListeners(new DocMenuParams() {
            @Override
            public void onColorChanged(String color) {
                boardView.setColor(color);
            }

            @Override
            public void settingOnTrigger(boolean padding) {

            }

            @Override
            public void onTextSizeChanged(int size) {
                boardView.setTextSize(size);
            }

            @Override
            public void setStrokeWidth(float width) {
                boardView.setStrokeWidth(width);
            }

            @Override
            public void onPaintToolChanged(int tool) {
                if (tool == 3) {
                    boardView.prepareToolChange();
                } else if (tool == 9 && albumClickListener != null) {
                    albumClickListener.onAlbumClick();
                }
                boardView.setCurrentPaintTool(tool);
            }

            @Override
            public void openImageToCoursewareView() {
                Tools.log(TAG, "openImageToCoursewareView");
            }

            @Override
            public void openResourceLib() {
                Tools.log(TAG, "openResourceLib");
            }
        }, new LitterBoardBottomToolsView.OnToolsActionListener() {
            @Override
            public void onPaintToolSelected(int paintTool) {
                if (paintTool == 3) {
                    boardView.prepareToolChange();
                } else if (paintTool == 9 && albumClickListener != null) {
                    albumClickListener.onAlbumClick();
                }
                boardView.setCurrentPaintTool(paintTool);
            }
        });
    }

    /**
     * Inflated without a root, so nothing is attached until addView at the end; the commit button
     * in the header only opens the dialog, and submitting happens from the dialog.
     */
    private void initHeader(Context context) {
        View view = inflate(context, R.layout.cc_white_board_head_view, null);
        headerCommitContainer = view.findViewById(R.id.btn_commit);
        headerCommitContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                commitDialogLayout.setVisibility(VISIBLE);
            }
        });
        publicNameText = view.findViewById(R.id.tv_public_name);
        timeText = view.findViewById(R.id.tv_time);
        publicContainer = view.findViewById(R.id.ll_public);
        timeContainer = view.findViewById(R.id.ll_time);
        timeClockView = view.findViewById(R.id.ll_time_clock);
        headerLayout.addView(view);
    }

    /**
     * The board starts drawable with the same color that resetBoardState restores.
     */
    private void initWhiteBoardView(Context context) {
        boardView = new CCLitterBoardWareView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        boardView.setLayoutParams(layoutParams);
        boardView.setTouchEnabled(true);
        boardView.setAllowDraw(true);
        whiteBoardLayout.addView(boardView);
        boardView.setColor("#FFC107");
        boardView.setSendMessageListener(new CCLitterBoardWareView.SendMessageListener() {
            @Override
            public void onSendMessage(String message, CCCoursewareInfo coursewareInfo) {
                // Removing the queued send before adding one leaves a single send per handler
                // pass, so three strokes reported in one pass go out in one request.
                handler.removeMessages(MSG_SEND_PENDING);
                PendingMessage pendingMessage = new PendingMessage(message, coursewareInfo);
                pendingMessages.add(pendingMessage);
                handler.sendEmptyMessage(MSG_SEND_PENDING);
            }
        });
    }

    /**
     * Hours appear only when nonzero: 539 gives 08:59 and 3725 gives 01:02:05. Null or negative
     * input gives 00:00, and hours of 10 or more are printed without padding.
     */
    private String formatTime(Long mss) {
        String show = "00:00";
        if (mss == null || mss < 0) {
            return show;
        }
        long seconds = mss % 60;
        long minutes = (mss / 60) % 60;
        long hours = mss / (60 * 60);
        show = "";
        if (hours > 0) {
            show = (hours < 10 ? "0" + hours : hours) + ":";
        }
        show += (minutes < 10 ? "0" + minutes : minutes) + ":";
        show += seconds < 10 ? "0" + seconds : seconds;
        return show;// 00:08:59
    }

    /**
     * Called when paint tool 9 is chosen from the tool bar.
     */
    public void setOnClickAlbumListener(AlbumClickListener albumClickListener) {
        this.albumClickListener = albumClickListener;
    }

    public interface AlbumClickListener {
        void onAlbumClick();
    }

    /**
     * The message string is stored in the field named type. Identity equality is what lets the
     * handler's list removals tell snapshot entries apart.
     */
    public static class PendingMessage {
        private String type;
        private CCCoursewareInfo coursewareInfo;

        public PendingMessage(String type, CCCoursewareInfo coursewareInfo) {
            this.type = type;
            this.coursewareInfo = coursewareInfo;
        }

        public CCCoursewareInfo getCoursewareInfo() {
            return coursewareInfo;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Called at most once, after the first token success; a listener set after that success is
     * never called.
     */
    public void setLitterBoardDrawViewInitSuccessListener(
            InitSuccessListener initSuccessListener) {
        this.initSuccessListener = initSuccessListener;
    }

    public interface InitSuccessListener {
        void onInitSuccess();
    }
}
