/*
 * Abstract base for an interlude player that plays through the CCAtlasClient singleton. One
 * constructor creates a local player view. The other subscribes to a remote stream, plays its
 * audio and uses the returned view. updateStream records the stream's type, pause state, id and
 * name, starts playback, and for role 0 broadcasts the layout. The pause, resume, close, seek and
 * volume controls and the position queries are forwarded to the singleton. Subclasses supply the
 * title, the view height and the positioning and sizing of the view.
 */
package com.bokecc.room.drag.view.multimedia.inter;

import android.content.Context;
import android.view.View;

import com.bokecc.common.stream.CCStreamPlayerCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.ToastUtils2;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

import org.json.JSONObject;

public abstract class CCInterWebrtcView extends CCInterBaseView {

    protected View mView;
    private int mediaWidth;
    private int mediaHeight;

    public CCInterWebrtcView(Context context, int x, int y, int width, int height, CCInterMediaCallback callback) {
        super(context, callback);
        playerType = 1;
        mView = ToastUtils2.createPlayerView(context);
        // getViewHeight is a subclass method called during construction, so it must not rely on
        // subclass fields. Any value other than -1 replaces y; returning 300 makes y, the view
        // height and mediaHeight all 300.
        int height2 = getViewHeight();
        if (height2 != -1) {
            y = height2;
        }
        setViewSize(mView, x, y);
        initPosition(x, y, width, height);
        // These stored sizes are what updateStream later sends in the layout change.
        this.mediaWidth = x;
        this.mediaHeight = y;
    }

    public CCInterWebrtcView(Context context, SubscribeRemoteStream remoteStream, int x, int y, int width, int height, CCInterMediaCallback callback) {
        super(context, callback);
        // Any failure while subscribing is logged and shown as a toast. The position and size
        // fields are still set, and mView may be null.
        try {
            mView = CCAtlasClient.getInstance().subscribeRemoteStream(context, remoteStream.getRemoteStream(), 2,false);
            CCAtlasClient.getInstance().playAudio(remoteStream.getRemoteStream());
            if (mView != null) {
                setViewSize(mView, x, y);
            } else {
                Tools.showToast(Tools.getString(R.string.cc_saas_subscription_failed));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Tools.showToast(Tools.getString(R.string.cc_saas_subscription_failed));
        }
        initPosition(x, y, width, height);
        this.mediaWidth = x;
        this.mediaHeight = y;
    }

    @Override
    public void updateStream(boolean video, boolean camera, String id, String name, String rid, int width, int height) {
        // The camera flag acts as the paused flag for whichever media type applies, and isPlaying
        // is its inverse. Video gives mediaType 1 and audio gives 2.
        isVideo = video;
        if (video) {
            mediaType = 1;
            videoPaused = camera;
        } else {
            mediaType = 2;
            audioPaused = camera;
        }
        isPlaying = !camera;
        streamId = id;
        mediaName = name;
        setName(name);
        mediaId = rid;
        this.rid = rid;
        startPlayback(video, id);
        // Only role 0 broadcasts the layout, sending the constructor's stored size together with
        // the width and height passed here.
        if (CCAtlasClient.getInstance().getRole() == 0) {
            sendLayoutChange(1, mediaWidth, mediaHeight, width, height);
        }
    }

    @Override
    public void onRemoteData(JSONObject object) {

    }

    @Override
    public void onStateData(JSONObject object) {

    }

    @Override
    public void startPlayback(boolean video, String id) {
        // Playback is drawn into mView for the given stream id. Only start and stop are passed on
        // to the base class; every other player event is ignored.
        CCAtlasClient.getInstance().startPlay(mView, id, true, new CCStreamPlayerCallback() {
            @Override
            public void onPlayStart() {
                Tools.log("mika","webrtc:onPlayStart");
                onMediaPlayStart();
            }

            @Override
            public void onPlayStop() {
                onMediaPlayStop();
            }

            @Override
            public void onLoadComplete() {

            }

            @Override
            public void onVideoBegin() {

            }

            @Override
            public void onAudioBegin() {

            }

            @Override
            public void onSize(int width, int height) {

            }

            @Override
            public void onPlayPause() {

            }

            @Override
            public void onPlayResume() {

            }

            @Override
            public void onPlayError(int errCode) {

            }

            @Override
            public void onPlayEnd() {

            }

            @Override
            public void onBufferBegin() {

            }

            @Override
            public void onBufferEnd() {

            }

            @Override
            public void onSeekComplete(int positon, long timestamp) {

            }

            @Override
            public void onProcessInterval(long position) {

            }
        });
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void setPlayTime(long time) {

    }

    @Override
    public void setVolume2(float volume) {
        // The volume is truncated to an int, so 0.8 becomes 0 and 37.9 becomes 37.
        CCAtlasClient.getInstance().setVolume((int) volume);
    }

    @Override
    public void resumePlayback() {
        CCAtlasClient.getInstance().resumePlay();
    }

    @Override
    public void pausePlayback() {
        CCAtlasClient.getInstance().pausePlay();
    }

    @Override
    public void closePlayback() {
        CCAtlasClient.getInstance().closePlayer();
    }

    @Override
    public void seekTo(long position) {
        CCAtlasClient.getInstance().seekToPlayer(position);
    }

    @Override
    public long mediaPlayerCurrentPosition() {
        return CCAtlasClient.getInstance().mediaPlayerCurrentPosition();
    }

    @Override
    public long mediaPlayerDuration() {
        return CCAtlasClient.getInstance().mediaPlayerDuration();
    }

    @Override
    public boolean canSeek() {
        // This player always reports that it cannot seek.
        return false;
    }

    @Override
    public String getMediaId() {
        return mediaId;
    }

    @Override
    public String getMediaName() {
        return mediaName;
    }

    /**
     * Subclasses give the title text, a view height (-1 keeps the constructor's y), the window
     * position and the sizing of the player view.
     */
    public abstract void setName(String name);
    public abstract int getViewHeight();
    @Override
    public abstract void setPosition(int x, int y);
    public abstract void setViewSize(View view, int width, int height);
}
