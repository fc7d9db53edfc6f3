/*
 * Hosts one video render view inside a draggable, scalable picture-in-picture frame inflated from
 * cc_pip_video_ui_layout. A caller supplies the video either as a VideoStreamView, whose existing
 * texture view is reused, or as a SubscribeRemoteStream, for which CCAtlasClient creates a new
 * render view. Both paths take the view off any earlier parent, center it in videoContainer and
 * make the frame visible. The stream, user id and render view are kept in fields so the getters
 * and clearVideo act on the last video set. Two buttons switch the zoom state and pass a restore
 * request to the registered PipRestoreListener.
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

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.widget.DragScaleView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.stream.bean.CCStream;

/**
 * Description：画中画视频view
 */
public class PipVideoView extends DragScaleView {

    /**
     * Passed to each PatchProxy.proxy check below; when that check reports isSupported, the method
     * returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private FrameLayout videoContainer;
    private ImageView outButton;
    private ImageView restoreButton;
    private final String TAG = "PipVideoView";
    private CCAtlasClient atlasClient;
    /**
     * Render view currently placed in videoContainer; each setVideoView or setRemoteStream call
     * that gets past its null check replaces it.
     */
    private View streamView;//视频view
    private String userId;//视频userId
    private PipRestoreListener restoreListener;//恢复监听
    /**
     * Engine stream taken from the last setRemoteStream call; clearVideo resets it to null.
     */
    private CCStream remoteStream = null;
    private SubscribeRemoteStream subscribeStream;//订阅流
    private VideoStreamView videoStreamView = null;

    public PipVideoView(Context context) {
        super(context);
        initView(context);
    }

    public PipVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PipVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors, so the layout is inflated here before any findViewById
     * lookup; the container and both buttons below come from that layout.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3644,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        this.context = context;
        atlasClient = CCAtlasClient.getInstance();
        LayoutInflater.from(context).inflate(R.layout.cc_pip_video_ui_layout, this);
        setOnCompleteDragListener(new OnCompleteDragListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleteDrag(int mWidth, boolean isLandscape, int lineNumber, int
                    totalNumber) {

            }
        });
        videoContainer = (FrameLayout) findViewById(R.id.fl_video);

        outButton = (ImageView) findViewById(R.id.iv_out);
        restoreButton = (ImageView) findViewById(R.id.iv_restore);
        outButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3648,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Switches between the zoomed-out and zoomed-in states kept by DragScaleView,
                // swapping the button background between the pip-in and pip-out icons in step with
                // that state.
                if (!isZoomOut()) {
                    zoomOut();
                    outButton.setBackground(getResources().getDrawable(R.mipmap.iv_pip_in_button));
                } else {
                    zoomIn();
                    outButton.setBackground(getResources().getDrawable(R.mipmap.iv_pip_out_button));
                }
            }
        });
        restoreButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3649,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // With no listener registered, a tap on restore does nothing.
                if (restoreListener != null)
                    restoreListener.restore();
            }
        });
    }

    private void setVideoTop(boolean top) {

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
     * 获取订阅流
     *
     * @return
     */
    public SubscribeRemoteStream getSubscribeRemoteStream() {
        return subscribeStream;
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
     * Only one listener is kept: a later call replaces the earlier one, and passing null turns
     * restore taps into no-ops.
     */
    public void setOnRestorePipListerening(PipRestoreListener restoreListener) {
        this.restoreListener = restoreListener;
    }

    /**
     * 设置视频流
     *
     * @param videoView
     */
    public synchronized void setVideoView(VideoStreamView videoView) {
        if (PatchProxy.proxy(new Object[]{videoView}, this, changeQuickRedirect, false, 3646,
                new Class[]{VideoStreamView.class}, void.class).isSupported) {
            return;
        }
        // A null view, or one without a texture, leaves every field and the displayed video
        // unchanged.
        if (videoView == null || videoView.getTexture() == null) {

        } else {
            this.videoStreamView = videoView;
            subscribeStream = videoView.getStream();
            setUserId(videoView.getUserId());
            // The previous render view is taken out of the container first, so the old video is
            // not left beneath the new one.
            if (streamView != null) {
                videoContainer.removeView(streamView);
            }
            streamView = videoView.getTexture();
            // An Android view can have only one parent, and addView throws IllegalStateException
            // for a view that still has one, so the texture is detached from wherever it was shown
            // before it is added here.
            ViewGroup parent = (ViewGroup) streamView.getParent();
            if (parent != null) {
                parent.removeView(streamView);
            }
            // Full width, height from content, centered in the container.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置放置位置
            params.gravity = Gravity.CENTER;
            if (streamView != null) {
                streamView.setLayoutParams(params);
                setVideoTop(true);
            }
            videoContainer.addView(streamView);
            streamView.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        }
    }

    /**
     * Takes the render view out of the container and drops the stream references; streamView,
     * subscribeStream and userId keep their values, so the getters still return the last video.
     */
    public void clearVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3647,
                new Class[0], void.class).isSupported) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置放置位置
        params.gravity = Gravity.CENTER;
        if (streamView != null) {
            videoContainer.removeView(streamView);
        }
        remoteStream = null;
        videoStreamView = null;
    }

    public synchronized void setRemoteStream(SubscribeRemoteStream stream) {
        if (PatchProxy.proxy(new Object[]{stream}, this, changeQuickRedirect, false, 3645,
                new Class[]{SubscribeRemoteStream.class}, void.class).isSupported) {
            return;
        }
        // A null stream is ignored and nothing changes.
        if (stream == null) {

        } else {
            subscribeStream = stream;
            setUserId(stream.getUserId());
            remoteStream = subscribeStream.getRemoteStream();
            if (streamView != null) {
                videoContainer.removeView(streamView);
            }
            // Asks CCAtlasClient for a render view of the subscribed remote stream, mirrored
            // according to the room's interact settings.
            streamView = atlasClient.setSubRender2(context, stream.getRemoteStream(),
                    1, atlasClient.getInteractBean().isRoomMirror());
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
            }
            videoContainer.addView(streamView);
            setVisibility(VISIBLE);
        }
    }

    /**
     * Callback invoked when the restore button is tapped.
     */
    public interface PipRestoreListener {
        void restore();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
