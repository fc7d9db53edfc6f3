/*
 * Renders one participant's video tile inside a CCDragScaleView, with overlays for name, cup
 * count, closed microphone, video-off state and teacher flag. Video arrives through setVideoView,
 * which reuses a VideoStreamView's texture, or through setRemoteStream, which asks CCAtlasClient
 * for a new render view and binds it with VideoViewBinder. Both setters first record the stream,
 * user id, stream id and role and refresh the overlays through initState. When the layer
 * topPipLayout is visible, both setters and clearVideo stop before attaching or removing the
 * render view. setVideoLayout turns fractions of the parent's size into pixels, and reportPosition
 * turns pixel edges back into fractions and sends them through ToastUtils2.sendVideoLayout.
 */
package com.bokecc.room.drag.view.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.ToastUtils2;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.video.uitls.VideoViewBinder;
import com.bokecc.room.drag.view.widget.CCDragScaleView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.stream.bean.CCStream;

/**
 * Description：多流视频框
 * <p>
 */
public class StreamVideoView extends CCDragScaleView {

    /**
     * Passed to each PatchProxy.proxy check below; when that check reports isSupported, the method
     * returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private FrameLayout videoRootLayout;          //视频区域
    private RelativeLayout otherLayout;               //其它
    private TextView closeVideoNameText;          //关闭视频姓名
    private RelativeLayout topLayout;             //头部布局
    private ImageView handUpIcon;            //举手图标
    private LinearLayout cupLayout;              //奖杯
    private TextView cupNumText;              //奖杯数量
    private RelativeLayout bottomLayout;          //底部布局
    private ImageView micIcon;               //麦克风用户状态（闭麦）
    private ImageView videoIcon;             //视频图标
    private ImageView drawIcon;              //画笔图标
    private ImageView setupTeacherIcon;      //设为讲师图标
    private TextView userNameText;            //userName
    private RelativeLayout topPipLayout;          //画中画显示层
    private ImageView docToTopButton;         //投影到顶部按钮
    private final String TAG = "StreamVideoView";
    private CCAtlasClient atlasClient;
    /**
     * Render view for this tile; it may be replaced while the pip layer is visible without being
     * attached to videoRootLayout.
     */
    private View streamView;//视频view
    private String userId;//视频userId
    private CCStream remoteStream = null;
    private SubscribeRemoteStream subscribeStream;//订阅流
    private VideoStreamView videoStreamView = null;
    /**
     * Sent with layout messages; setRemoteStream takes it from the stream, while setVideoView sets
     * it from the interact bean only when the stream has no remote stream and otherwise leaves the
     * previous value.
     */
    private String streamId;
    /**
     * User role of the current stream, sent with layout messages.
     */
    private int role;

    public StreamVideoView(Context context) {
        super(context);
        initView(context);
    }

    public StreamVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StreamVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors; every view looked up below belongs to
     * cc_stream_video_layout, so inflation has to come first.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3650,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        this.context = context;
        atlasClient = CCAtlasClient.getInstance();
        LayoutInflater.from(context).inflate(R.layout.cc_stream_video_layout, this);
        videoRootLayout = (FrameLayout) findViewById(R.id.id_video_root_rl);
        otherLayout = (RelativeLayout) findViewById(R.id.id_video_item_other_layout_rl);
        closeVideoNameText = (TextView) findViewById(R.id.id_video_item_close_video_name_tv);
        topLayout = (RelativeLayout) findViewById(R.id.id_video_top_rl);
        handUpIcon = (ImageView) findViewById(R.id.id_video_top_hand_up_iv);
        cupLayout = (LinearLayout) findViewById(R.id.id_video_top_cup_ll);
        cupNumText = (TextView) findViewById(R.id.id_video_top_cup_num_tv);
        bottomLayout = (RelativeLayout) findViewById(R.id.id_video_bottom_rl);
        micIcon = (ImageView) findViewById(R.id.id_video_item_mic_iv);
        videoIcon = (ImageView) findViewById(R.id.id_video_item_video_iv);
        drawIcon = (ImageView) findViewById(R.id.id_video_item_draw_iv);
        setupTeacherIcon = (ImageView) findViewById(R.id.id_video_item_setup_theacher_iv);
        userNameText = (TextView) findViewById(R.id.id_video_item_username_tv);
        topPipLayout = (RelativeLayout) findViewById(R.id.rl_top_video_top_pip);
        docToTopButton = (ImageView) findViewById(R.id.id_doc_to_top);
        // The button shows only when the local client's role is 0 or 4.
        if (CCAtlasClient.getInstance().getRole() == 0 || CCAtlasClient.getInstance().getRole() == 4) {
            docToTopButton.setVisibility(View.VISIBLE);
        } else {
            docToTopButton.setVisibility(View.GONE);
        }
        docToTopButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3658,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The role is checked again at tap time, so a tap does nothing if the local role
                // is no longer 0 or 4.
                if (CCAtlasClient.getInstance().getRole() != 0
                        && CCAtlasClient.getInstance().getRole() != 4) return;
                // Sends layout type 1 for this tile's stream id, user id and role, with all four
                // coordinates zero.
                ToastUtils2.sendVideoLayout(1, streamId, userId, role, 0.0, 0.0, 0.0, 0.0);
            }
        });
    }

    /**
     * The visibility of topPipLayout decides whether setVideoView, setRemoteStream and clearVideo
     * attach or remove the render view, so set it before calling them.
     */
    public synchronized void setPipVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 3653,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        topPipLayout.setVisibility(visibility);
    }

    /**
     * 设置视频流
     *
     * @param videoView
     */
    public synchronized void setVideoView(VideoStreamView videoView) {
        if (PatchProxy.proxy(new Object[]{videoView}, this, changeQuickRedirect, false, 3652,
                new Class[]{VideoStreamView.class}, void.class).isSupported) {
            return;
        }
        // A null view, or one without a texture, leaves every field and overlay unchanged.
        if (videoView == null || videoView.getTexture() == null) {

        } else {
            this.videoStreamView = videoView;
            subscribeStream = videoView.getStream();
            setUserId(videoView.getUserId());
            if (videoView.getStream().getRemoteStream() == null) {
                streamId = CCAtlasClient.getInstance().getInteractBean().getZegoStreamId();
            }
            role = videoView.getRole();
            // initState runs before the pip check, so the overlays stay current even while the pip
            // layer is visible.
            initState();
            streamView = videoView.getTexture();
            // streamView has already been replaced at this point, but with the pip layer visible
            // it is not attached here; getStreamVideoViewSurfaceView still returns the new view.
            if (topPipLayout.getVisibility() == VISIBLE) {
                return;
            }
            // An Android view can have only one parent, and addView throws for a view that still
            // has one, so the texture is detached from its earlier container first.
            ViewGroup parent = (ViewGroup) streamView.getParent();
            if (parent != null) {
                parent.removeView(streamView);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置放置位置
            params.gravity = Gravity.CENTER;
            if (streamView != null) {
                streamView.setLayoutParams(params);
                setVideoTop(false);
            }
            videoRootLayout.addView(streamView);
            streamView.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        }
    }

    public void clearVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3654,
                new Class[0], void.class).isSupported) {
            return;
        }
        // While the pip layer is visible nothing is cleared, including remoteStream and
        // videoStreamView.
        if (topPipLayout.getVisibility() == VISIBLE) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置放置位置
        params.gravity = Gravity.CENTER;
        // The removed view is left hidden with centered full-width params, and the reference is
        // dropped, so getStreamVideoViewSurfaceView returns null until a new video is set.
        if (streamView != null) {
            videoRootLayout.removeView(streamView);
            streamView.setLayoutParams(params);
            streamView.setVisibility(GONE);
            streamView = null;
        }
        remoteStream = null;
        videoStreamView = null;
    }

    public void initState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3656,
                new Class[0], void.class).isSupported) {
            return;
        }
        // Without a stream there is nothing to show, so every overlay keeps its current state.
        if (subscribeStream == null) return;
        userNameText.setText(subscribeStream.getUserName());
        // The cup row appears only for a non-null user id whose count is above zero; a count of 3,
        // for example, shows the text " x 3".
        if (subscribeStream.getUserId() != null && CCAtlasClient.getInstance().getCupNum(subscribeStream.getUserId()) > 0) {
            cupLayout.setVisibility(VISIBLE);
            cupNumText.setText(" x " + CCAtlasClient.getInstance().getCupNum(subscribeStream.getUserId() + ""));
        } else {
            cupLayout.setVisibility(GONE);
        }
        // The microphone icon appears, with the closed-mic image, only when audio is not allowed.
        if (subscribeStream.isAllowAudio()) {
            micIcon.setVisibility(GONE);
        } else {
            micIcon.setVisibility(VISIBLE);
            micIcon.setImageResource(R.mipmap.mic_close_icon);
        }
        if (subscribeStream.isSetupTeacher()) {
            setupTeacherIcon.setVisibility(VISIBLE);
        } else {
            setupTeacherIcon.setVisibility(GONE);
        }
        // For user roles 0 and 4, or any media mode other than 0, the name overlay follows
        // isAllowVideo. For everyone else the overlay always shows, except for user id "isScreen".
        // A null user id counts as not "isScreen".
        if (subscribeStream.getUserRole() == 0 || subscribeStream.getUserRole() == 4 || CCAtlasClient.getInstance().getMediaMode() != 0) {
            if (!subscribeStream.isAllowVideo()) {
                otherLayout.setVisibility(VISIBLE);
                videoIcon.setVisibility(VISIBLE);
                userNameText.setVisibility(GONE);
                closeVideoNameText.setText(subscribeStream.getUserName());
            } else {
                otherLayout.setVisibility(GONE);
                videoIcon.setVisibility(GONE);
                userNameText.setVisibility(VISIBLE);
            }
        } else {
            if ("isScreen".equals(subscribeStream.getUserId())) {
                otherLayout.setVisibility(GONE);
                videoIcon.setVisibility(GONE);
                userNameText.setVisibility(VISIBLE);
            } else {
                // This branch does not change videoIcon, so it keeps the visibility left by the
                // previous call.
                otherLayout.setVisibility(VISIBLE);
                userNameText.setVisibility(GONE);
                closeVideoNameText.setText(subscribeStream.getUserName());
            }
        }
    }

    /**
     * 设置视频流
     *
     * @param stream
     */
    public synchronized void setRemoteStream(SubscribeRemoteStream stream) {
        if (PatchProxy.proxy(new Object[]{stream}, this, changeQuickRedirect, false, 3651,
                new Class[]{SubscribeRemoteStream.class}, void.class).isSupported) {
            return;
        }
        // A null stream is ignored and nothing changes.
        if (stream == null) {

        } else {
            subscribeStream = stream;
            setUserId(stream.getUserId());
            streamId = stream.getStreamId();
            role = stream.getUserRole();
            initState();
            remoteStream = subscribeStream.getRemoteStream();
            // The fields and overlays are updated before this check; with the pip layer visible,
            // no render view is created and streamView keeps its previous value.
            if (topPipLayout.getVisibility() == VISIBLE) {
                return;
            }
            // Asks CCAtlasClient for a render view of the remote stream, mirrored according to the
            // room's interact settings.
            streamView = atlasClient.setSubRender2(context, stream.getRemoteStream(),
                    1, atlasClient.getInteractBean().isRoomMirror());
            // The returned view may already sit in another container, and addView throws for a
            // view that still has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) streamView.getParent();
            if (parent != null) {
                parent.removeView(streamView);
            }

            ViewGroup wrap = (ViewGroup) streamView.getParent();
            if (wrap != null) {
                wrap.removeView(streamView);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;

            if (streamView != null) {
                streamView.setLayoutParams(params);
                setVideoTop(false);
            }
            // VideoViewBinder.bind is given the render view, this tile and the stream's user id
            // before the view is attached.
            VideoViewBinder.bind(streamView, this, stream.getUserId());
            videoRootLayout.addView(streamView);
            setVisibility(VISIBLE);
        }
    }

    /**
     * 获取视频流
     *
     * @return
     */
    public View getStreamVideoViewSurfaceView() {
        return streamView;
    }

    /**
     * 获取userId
     *
     * @return
     */
    public String getUserId() {
        return userId;
    }

    /**
     * docToTopButton and reportPosition both send this value, so it decides which user their
     * layout messages name.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoLayout(double top, double left, double width, double height) {
        if (PatchProxy.proxy(new Object[]{Double.valueOf(top), Double.valueOf(left),
                        Double.valueOf(width), Double.valueOf(height)}, this, changeQuickRedirect, false, 3655,
                new Class[]{double.class, double.class, double.class, double.class}, void.class).isSupported) {
            return;
        }
        // Arguments are fractions of the parent's size: top and height are scaled by the parent
        // height, left and width by the parent width, then truncated to int. For a 1000x500
        // parent, (0.1, 0.2, 0.5, 0.4) gives top 50, left 200, width 500 and height 200. A parent
        // ViewGroup is required, and its size is read as it stands now.
        double realParentW = ((ViewGroup) getParent()).getWidth();
        double realParentH = ((ViewGroup) getParent()).getHeight();
        int topReal = (int) (top * realParentH);
        int leftReal = (int) (left * realParentW);
        int widthReal = (int) (width * realParentW);
        int heightReal = (int) (height * realParentH);
        FrameLayout.LayoutParams videoParam =
                new FrameLayout.LayoutParams(widthReal, heightReal);
        videoParam.leftMargin = leftReal;
        videoParam.topMargin = topReal;
        setLayoutParams(videoParam);
        // The render view gets the same pixel size as the tile, not match-parent.
        FrameLayout.LayoutParams subVideoParam = new FrameLayout.LayoutParams(widthReal, heightReal);
        if (streamView != null)
            streamView.setLayoutParams(subVideoParam);
        Tools.log("videoParam Top:" + topReal + "-left-" + leftReal + "-width-" + widthReal
                + "-height-" + heightReal);
    }

    public void reportPosition(int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(left), Integer.valueOf(top),
                        Integer.valueOf(right), Integer.valueOf(bottom)}, this, changeQuickRedirect, false, 3657,
                new Class[]{int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Pixel edges become fractions of the parent's size; right and bottom are edges, not the
        // width and height that setVideoLayout takes. For a 1000x500 parent, edges 200, 50, 700,
        // 250 give 0.2, 0.1, 0.7, 0.5.
        ViewGroup wrap = (ViewGroup) getParent();
        int w = 0;
        int h = 0;
        if (wrap != null) {
            w = wrap.getWidth();
            h = wrap.getHeight();
        }
        // With no parent, or a parent that is not yet measured, nothing is sent, which also keeps
        // the divisions below from using zero.
        if (h == 0 || w == 0) return;
        // Sends layout type 2 for this tile's stream id, user id and role.
        ToastUtils2.sendVideoLayout(2, streamId, userId, role, left * 1.0 / w, top * 1.0 / h, right * 1.0 / w, bottom * 1.0 / h);

    }

    private void setVideoTop(boolean top) {

    }
}
