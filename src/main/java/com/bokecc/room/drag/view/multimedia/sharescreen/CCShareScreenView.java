/*
 * Shows a subscribed shared-desktop stream in a draggable, scalable window, sends its layout
 * changes as operation messages and applies received ones. The constructor sets drag limits from
 * half the screen up to the full screen and wires the header buttons before it subscribes, because
 * bindStream adds the render view into the inflated video frame. Local drags go through the drag
 * listener to resizeWindow and sendOperation, which express the window's position and size as
 * fractions of the screen. handleDeskOperation reads messages of the same shape and scales them
 * back through applyRelativeLayout. The render view exists only after a successful subscription,
 * so layoutVideo, setContentSize and applyRelativeLayout need binding to have happened first.
 */
package com.bokecc.room.drag.view.multimedia.sharescreen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.ToastUtils2;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.view.widget.CCDragScaleView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.stream.bean.CCStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 说明：共享桌面view
 */
public class CCShareScreenView extends CCDragScaleView {
    /**
     * Read by PatchProxy in the opening check of most methods; when the proxy reports a call as
     * supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = CCShareScreenView.class.getSimpleName();
    private Context context;
    /**
     * Stays null until bindStream runs; updateSharerName does nothing while it is null.
     */
    private SubscribeRemoteStream remoteStream = null;

    private ShareScreenControl shareScreenControl;
    /**
     * Screen size from the constructor; handleDeskOperation scales incoming fractions by it.
     */
    private int screenWidth;
    private int screenHeight;

    private TextView nameText;
    /**
     * Once a non-empty name is cached, updateSharerName stops looking it up.
     */
    private String sharerName;
    /**
     * Render view returned by setSubRender2; null until bindStream gets a stream with a surface
     * view.
     */
    private View mView;

    // 最大化or最小化标志位
    private boolean maximized2 = true;

    private FrameLayout videoFrame;
    private ImageView topOutButton;

    /**
     * Called from the subscribe success path after binding. Subscribing starts in the constructor,
     * so the listener fires only if it has been set by the time that callback runs.
     */
    private CCShareScreenView.ShareScreenViewInitSuccessListener initSuccessListener;

    public CCShareScreenView(Context context, SubscribeRemoteStream remoteStream, final int left, final int top, final int screenWidth,
                             final int screenHeight, ShareScreenControl shareScreenControl) {
        super(context);
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.shareScreenControl = shareScreenControl;
        // Minimum size is half the screen in each dimension and maximum is the full screen.
        initViews(context, screenWidth / 2, screenHeight / 2, screenWidth, screenHeight);
        subscribeStream(remoteStream, screenWidth, screenHeight);
    }

    /**
     * Sizes the window, then gives the video frame the height minus twice 24dp, placed 24dp down.
     * The render view is centered at 16:9 of that height, narrowed to the width minus 8dp on each
     * side when that is too wide. Example at 1 px per dp: height 600 gives a 552 px frame, and
     * 552*16/9 = 981; with width 800 that is too wide, so the render view becomes 784 x 552.
     */
    private void layoutVideo(int left, int top, int width, int height) {
        if (PatchProxy.proxy(new Object[]{left, top, width, height}, this, changeQuickRedirect, false, 3388, new Class[]{int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(width, height);
        fp.leftMargin = left;
        fp.topMargin = top;
        setLayoutParams(fp);

        int hImgHeight = height - Tools.dipToPixel(24) * 2;
        int wImgWidth = hImgHeight * 16 / 9;

        FrameLayout.LayoutParams videoFrameParam = new FrameLayout.LayoutParams(width, hImgHeight);
        videoFrameParam.topMargin = Tools.dipToPixel(24);
        videoFrame.setLayoutParams(videoFrameParam);

        if (wImgWidth > width) {
            wImgWidth = width - Tools.dipToPixel(8) * 2;
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(wImgWidth, hImgHeight);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        mView.setLayoutParams(lp);
    }

    /**
     * Does nothing before a stream is bound or after a name is cached. Roles 0 and 4 show the
     * local user's name, and other roles look up the stream's user id. An empty result leaves the
     * label unchanged, so the next call tries again.
     */
    private void updateSharerName() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3387, new Class[0], void.class).isSupported) {
            return;
        }
        if (remoteStream != null && TextUtils.isEmpty(sharerName)) {
            // 角色为 0 或 4 时取自己的名称，否则取共享者的名称
            if (CCAtlasClient.getInstance().getRole() != 0 && CCAtlasClient.getInstance().getRole() != 4) {
                sharerName = CCAtlasClient.getInstance().getUserName(remoteStream.getUserId());
            } else {
                sharerName = CCAtlasClient.getInstance().getUserName();
            }
            if (!TextUtils.isEmpty(sharerName)) {
                nameText.setText(Tools.getString(R.string.cc_saas_sharer) + "：" + sharerName);
            }
        }
    }

    /**
     * The params set here are replaced at once by layoutVideo, which puts the window at margins
     * 0,0 with the given size.
     */
    public void resizeWindow(int width, int height) {
        if (PatchProxy.proxy(new Object[]{width, height}, this, changeQuickRedirect, false, 3390, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        setLayoutParams(lp);
        layoutVideo(0, 0, width, height);
    }

    /**
     * Unlike layoutVideo, this stretches both the video frame and the render view to the full
     * given size with no 16:9 fit. The frame keeps its existing top margin because its params are
     * edited in place.
     */
    public void setContentSize(int width, int height) {
        if (PatchProxy.proxy(new Object[]{width, height}, this, changeQuickRedirect, false, 3386, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        setLayoutBounds(0, 0, width, height);
        ViewGroup.LayoutParams videoFrameParam = videoFrame.getLayoutParams();
        ViewGroup.LayoutParams mViewLayoutParams = mView.getLayoutParams();
        mViewLayoutParams.width = width;
        mViewLayoutParams.height = height;
        videoFrameParam.width = width;
        videoFrameParam.height = height;
        mView.setLayoutParams(mViewLayoutParams);
        videoFrame.setLayoutParams(videoFrameParam);
    }

    /**
     * 最大化或则最小化
     *
     * @param showAnim
     */
    public void toggleZoom(boolean showAnim) {
        if (PatchProxy.proxy(new Object[]{showAnim}, this, changeQuickRedirect, false, 3381, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        boolean toMax;
        // Starts true, so the first call minimizes: the inner bounds go to 0,0 at the minimum size
        // before setRestore. The next call maximizes through setMaximize.
        if (maximized2) {
            maximized2 = false;
            toMax = false;
            setInLeft(0);
            setInTop(0);
            setInWidth(getZoneMinWidth());
            setInHeight(getZoneMinHeight());
            setRestore(showAnim);
        } else {
            maximized2 = true;
            toMax = true;
            setMaximize(showAnim);
        }
        // The icon follows the state just switched to, not the old one.
        updateTopButton(toMax);
    }

    public void updateTopButton(boolean maximized2) {
        if (PatchProxy.proxy(new Object[]{maximized2}, this, changeQuickRedirect, false, 3382, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // True shows the in-button icon and false the out-button icon.
        if (maximized2) {// 最大化按钮
            topOutButton.setImageResource(R.mipmap.mdeia_top_in_button);
        } else {// 最小化按钮
            topOutButton.setImageResource(R.mipmap.mdeia_top_out_button);
        }
    }

    public void handleDeskOperation(DomVideoBean message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3384, new Class[]{DomVideoBean.class}, void.class).isSupported) {
            return;
        }
        // Operations other than these three names are ignored. Unlike toggleZoom, these branches
        // leave maximized2 unchanged.
        if ("deskVideoChangeBig".equals(message.getValue().getOperation())) {
            maximizeWithNotify();
        } else if ("deskVideoChangeSmall".equals(message.getValue().getOperation())) {
            setInWidth(getZoneMinWidth());
            setInHeight(getZoneMinHeight());
            setRestore(true);
        } else if ("deskVideoMove".equals(message.getValue().getOperation())) {
            // Position values arrive as fractions of the screen, in the shape buildOperationJson
            // produces.
            applyRelativeLayout(screenWidth, screenHeight, message.getValue().getData().getPosition().getTop(), message.getValue().getData().getPosition().getLeft(), message.getValue().getData().getPosition().getWidth(), message.getValue().getData().getPosition().getHeight());
        }
    }

    public void syncLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3378, new Class[0], void.class).isSupported) {
            return;
        }
        shareScreenControl.getZIndex();
        FrameLayout.LayoutParams currentParam = (FrameLayout.LayoutParams) getLayoutParams();
        int left = currentParam.leftMargin;
        getZoneMaxWidth();
        getZoneMaxHeight();
        getWidth();
        getZoneMaxWidth();
        getHeight();
        getZoneMaxHeight();
    }

    /**
     * 初始化自定义参数
     */
    private void initViews(Context context, int minWidth, int minHeight, final int screenWidth, final int screenHeight) {
        if (PatchProxy.proxy(new Object[]{context, minWidth, minHeight, screenWidth, screenHeight}, this, changeQuickRedirect, false, 3377, new Class[]{Context.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        this.context = context;
        // Inflates straight into this view, so the findViewById calls below search its own
        // children.
        LayoutInflater.from(context).inflate(R.layout.cc_board_multimedia_screen_share_layout, this);
        setDraggable(true);
        setZoneMinSize(minWidth, minHeight);
        setZoneMaxSize(screenWidth, screenHeight);
        setDragScaleListener(new CCDragScaleView.DragScaleListener() {
            @Override
            public void onStateChange(int scaleType, boolean completeDrag, int left, int top) {
                if (PatchProxy.proxy(new Object[]{scaleType, completeDrag, left, top}, this, changeQuickRedirect, false, 3391, new Class[]{int.class, boolean.class, int.class, int.class}, void.class).isSupported) {
                    return;
                }
                // While a drag is not complete, the listener's third and fourth values are used as
                // the new width and height. Every event, complete or not, is then passed on to
                // sendOperation.
                if (!completeDrag) {
                    Tools.log(TAG, "onCompleteDrag?width=" + left + "&height=" + top);
                    CCShareScreenView.this.resizeWindow(left, top);
                }

                CCShareScreenView.this.sendOperation(scaleType, left, top, screenWidth, screenHeight);
            }

            @Override
            public void bringToFront() {

            }
        });
        nameText = findViewById(R.id.tv_bottom_name);
        videoFrame = findViewById(R.id.fl_video);
        ImageView topHideImage = findViewById(R.id.iv_top_hide);
        topHideImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3392, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Hiding only changes visibility and tells the control; the stream and render view
                // stay in place.
                syncLayout();
                setVisibility(View.GONE);
                shareScreenControl.hide();
            }
        });
        topOutButton = findViewById(R.id.iv_top_out);
        topOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3393, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                toggleZoom(true);
            }
        });

        ImageView closeImage = findViewById(R.id.iv_top_close);
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3394, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Screen capture is stopped through the client before the control is notified.
                CCAtlasClient.getInstance().stopScreenCapture();
                shareScreenControl.close();
            }
        });

        // Roles 1, 2 and 3 get no header controls; INVISIBLE rather than GONE keeps their space in
        // the header.
        if (CCAtlasClient.getInstance().getRole() == 1 || CCAtlasClient.getInstance().getRole() == 2 || CCAtlasClient.getInstance().getRole() == 3) {
            topHideImage.setVisibility(View.INVISIBLE);
            topOutButton.setVisibility(View.INVISIBLE);
            closeImage.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 用户拖动改变视频大小、位置的时候，通知其它用户
     *
     * @param scaleType
     * @param left
     * @param top
     * @param parentWidth
     * @param parentHeight
     */
    public void sendOperation(int scaleType, int left, int top, int parentWidth, int parentHeight) {
        if (PatchProxy.proxy(new Object[]{scaleType, left, top, parentWidth, parentHeight}, this, changeQuickRedirect, false, 3379, new Class[]{int.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // scaleType 1 maps to deskVideoChangeBig, 2 to deskVideoChangeSmall and any other value to
        // deskVideoMove, the same names handleDeskOperation reads.
        String operation = "deskVideoMove";
        if (scaleType == 1) {
            operation = "deskVideoChangeBig";
        } else if (scaleType == 2) {
            operation = "deskVideoChangeSmall";
        }
        // Position comes from the current margins and size from the listener values, each divided
        // by the parent size. Example: leftMargin 100 and a width value of 500 on a 1000 px parent
        // give 0.1 and 0.5. A parent size of zero gives Infinity or NaN rather than an exception,
        // because the division is done in double.
        FrameLayout.LayoutParams currentParam = (FrameLayout.LayoutParams) getLayoutParams();
        double inLeftPercent = currentParam.leftMargin * 1.0 / parentWidth;
        double inTopPercent = currentParam.topMargin * 1.0 / parentHeight;
        double inWidthPercent = left * 1.0 / parentWidth;
        double inHeightPercent = top * 1.0 / parentHeight;

        // Only role 0 sends; for any other role the fractions are computed and nothing is sent.
        if (CCAtlasClient.getInstance().getRole() == 0) {
            if (operation.equals("insetChangeBig")) {
                CCAtlasClient.getInstance().sendDocOperator(buildOperationJson(inLeftPercent, inTopPercent, 1,
                        1, "", "shareScreenDone", operation));
            } else {
                CCAtlasClient.getInstance().sendDocOperator(buildOperationJson(inLeftPercent, inTopPercent,
                        inWidthPercent, inHeightPercent, "", "shareScreenDone", operation));
            }
        }
    }

    /**
     * Wraps the operation in a dom_operate_message envelope. Its value holds type, operation, rid
     * and data with position and property, plus live id, message id, viewer id and receive time.
     * On JSONException it logs and returns an empty string.
     */
    private String buildOperationJson(double left, double top, double width, double height, String rid,
                                      String type, String operation) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{left, top, width, height, rid, type, operation}, this, changeQuickRedirect, false, 3380, new Class[]{double.class, double.class, double.class, double.class, String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // getLiveTime must parse as a long, and it is read outside the try, so only JSONException
        // is caught below. The difference from the current time is divided by 1000, so it is taken
        // as milliseconds and sent as seconds.
        long time = Long.parseLong(CCAtlasClient.getInstance().getLiveTime());
        String json = "";
        try {
            long newTime = (System.currentTimeMillis() - time) / 1000;
            JSONObject pos = new JSONObject();
            pos.put("left", left);
            pos.put("top", top);
            pos.put("width", width);
            pos.put("height", height);
            JSONObject property = new JSONObject();
            property.put("streamId", "");
            property.put("uid", CCAtlasClient.getInstance().getUserIdInPusher());
            property.put("role", "presenter");

            JSONObject data = new JSONObject();
            data.put("position", pos);
            data.put("property", property);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("operation", operation);
            jsonObject.put("rid", rid);
            jsonObject.put("data", data);
            jsonObject.put("mode", 1);
            String liveId = CCAtlasClient.getInstance().getInteractBean().getLiveId();
            jsonObject.put("liveid", liveId);
            String uid = CCAtlasClient.getInstance().getUserIdInPusher();
            // The message id joins the live id, the user id and the current milliseconds with
            // underscores.
            jsonObject.put("msgid", liveId + "_" + uid + "_" + System.currentTimeMillis());
            jsonObject.put("viewerid", uid);
            jsonObject.put("receiveTime", System.currentTimeMillis());

            JSONObject message = new JSONObject();
            message.put("action", "dom_operate_message");
            message.put("value", jsonObject);
            message.put("time", newTime);
            message.put("message_from", uid);

            json = message.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 订阅大流
     */
    private void subscribeStream(final SubscribeRemoteStream remoteStream, final int parentWidth, final int parentHeight) {
        if (PatchProxy.proxy(new Object[]{remoteStream, parentWidth, parentHeight}, this, changeQuickRedirect, false, 3383, new Class[]{SubscribeRemoteStream.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Any exception while starting the subscription, including one from a null remoteStream,
        // is logged and swallowed, and the view is left without video.
        try {
            CCAtlasClient.getInstance().SubscribeStream(remoteStream.getRemoteStream(), 2, new CCAtlasCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // The success result is cast to CCStream; any other type would throw
                    // ClassCastException here.
                    onStreamReady((CCStream) o);
                }

                public void onStreamReady(CCStream ccStream) {
                    if (PatchProxy.proxy(new Object[]{ccStream}, this, changeQuickRedirect, false, 3395, new Class[]{CCStream.class}, void.class).isSupported) {
                        return;
                    }
                    // Binding runs before the listener fires, so the listener is told only after
                    // the render view has been set up.
                    bindStream(remoteStream, ccStream, parentWidth, parentHeight);
                    if (initSuccessListener != null) {
                        initSuccessListener.onInitSuccess();
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    if (PatchProxy.proxy(new Object[]{errorCode, msg}, this, changeQuickRedirect, false, 3396, new Class[]{int.class, String.class}, void.class).isSupported) {
                        return;
                    }
                    Tools.log(TAG, "SubscribeStream ：onFailure");
                    // On failure the message is logged and shown as a toast; no retry is made.
                    ToastUtils2.showToast(msg);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示视频
     */

    private void bindStream(final SubscribeRemoteStream subscribeRemoteStream, final CCStream ccStream, int parentWidth, int parentHeight) {
        if (PatchProxy.proxy(new Object[]{subscribeRemoteStream, ccStream, parentWidth, parentHeight}, this, changeQuickRedirect, false, 3385, new Class[]{SubscribeRemoteStream.class, CCStream.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Stored before the surface check, so updateSharerName can still fill in the name when no
        // surface view is available.
        this.remoteStream = subscribeRemoteStream;
        if (ccStream != null && ccStream.getSurfaceView() != null) {
            mView = CCAtlasClient.getInstance().setSubRender2(context, ccStream, 2, false);
            // A view can have only one parent, so the render view is detached from any earlier
            // parent before addView, which would otherwise throw.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            mView.setVisibility(View.VISIBLE);
            // Layout runs before adding, so the view enters the frame already at its 16:9 size.
            layoutVideo(0, 0, parentWidth, parentHeight);
            videoFrame.addView(mView);
            // Making the window visible here also undoes an earlier hide.
            setVisibility(View.VISIBLE);
        }
        updateSharerName();
    }

    /**
     * 根据值改变view位置和大小
     *
     * @param parentWidth
     * @param parentHeight
     * @param top
     * @param left
     * @param width
     * @param height
     */
    private void applyRelativeLayout(int parentWidth, int parentHeight, double top, double left, double width,
                                     double height) {
        if (PatchProxy.proxy(new Object[]{parentWidth, parentHeight, top, left, width, height}, this, changeQuickRedirect, false, 3389, new Class[]{int.class, int.class, double.class, double.class, double.class, double.class}, void.class).isSupported) {
            return;
        }
        // Fractions are scaled by the parent size and truncated to int. Example: a 1000 x 600
        // parent with top 0.25, left 0.1, width 0.5 and height 0.5 gives margins 100,150 and a
        // size of 500 x 300.
        int mTop = (int) (top * parentHeight);
        int mLeft = (int) (left * parentWidth);
        int mWidth = (int) (width * parentWidth);
        int mHeight = (int) (height * parentHeight);
        FrameLayout.LayoutParams lp;
        // Only a non-negative width that differs from the current one resizes the window;
        // otherwise the current size is kept and only the margins move.
        if (mWidth >= 0 && mWidth != getWidth()) {
            lp = new FrameLayout.LayoutParams(mWidth, mHeight);

            // Same fit as layoutVideo, except the fallback narrows by 12dp on each side instead of
            // 8dp.
            int hImgHeight = mHeight - Tools.dipToPixel(24) * 2;
            int wImgWidth = hImgHeight * 16 / 9;

            FrameLayout.LayoutParams videoFrameParam = new FrameLayout.LayoutParams(mWidth, hImgHeight);
            videoFrameParam.topMargin = Tools.dipToPixel(24);
            videoFrame.setLayoutParams(videoFrameParam);

            if (wImgWidth > mWidth) {
                wImgWidth = mWidth - Tools.dipToPixel(12) * 2;
            }

            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(wImgWidth, hImgHeight);
            lp2.gravity = Gravity.CENTER_HORIZONTAL;
            mView.setLayoutParams(lp2);
        } else {
            lp = new FrameLayout.LayoutParams(getWidth(), getHeight());
        }
        lp.leftMargin = mLeft;
        lp.topMargin = mTop;
        setLayoutParams(lp);
    }

    /**
     * Replaces any earlier listener; passing null stops the notification.
     */
    public void setOnShareScreenViewInitSuccessListener(CCShareScreenView.ShareScreenViewInitSuccessListener listener) {
        this.initSuccessListener = listener;
    }

    public interface ShareScreenViewInitSuccessListener {
        public void onInitSuccess();
    }
}
