// Stand-in for the room module's board area of the teacher/assistant rooms: the open document, the
// inserted media (handed to the room module's media window), video tiles on the board and screen-share windows.
package com.bokecc.room.drag.view.classroom;

import android.content.Context;
import android.widget.FrameLayout;

import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.multimedia.inter.CCInterMediaVideoView;
import com.bokecc.room.drag.view.video.widget.StreamVideoView;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BoardViewGroup extends FrameLayout {
    private final ConcurrentHashMap<String, StreamVideoView> streamVideoViews = new ConcurrentHashMap<>();
    private final List<VideoStreamView> videoStreamViews = new ArrayList<>();
    private final ScreenShareWindows screenWindows = new ScreenShareWindows(this);
    private final Map<String, SubscribeRemoteStream> interCutStreams = new ConcurrentHashMap<>();
    private final android.widget.TextView shown;
    private DocLibDocBean doc;
    private String mediaId;
    private String mediaUrl;
    private boolean live;
    private final InsertedMediaWindow mediaWindow = new InsertedMediaWindow(this);

    public BoardViewGroup(Context context) {
        super(context);
        shown = new android.widget.TextView(context);
        addView(shown);
    }

    public void onLiveStart() {
        live = true;
    }

    public void showRoomViews() {
        setVisibility(VISIBLE);
    }

    public void openDoc(DocLibDocBean doc) {
        this.doc = doc;
        shown.setText(doc.getName());
    }

    public void showDoc(DocLibDocBean doc) {
        openDoc(doc);
    }

    public void clearDocData() {
        doc = null;
        shown.setText("");
    }

    public void clearBoard() {
        clearDocData();
        mediaId = null;
        mediaUrl = null;
    }

    public void refreshBoard() {
        invalidate();
    }

    /** Puts an inserted audio/video on the board: the media window gets the "init" and "play" commands. */
    public void playMedia(String id, String url, String title, boolean video, boolean play) {
        mediaId = id;
        mediaUrl = url;
        shown.setText(title);
        CCInterMediaVideoView view = mediaWindow.view();
        try {
            JSONObject msg = new JSONObject().put("src", url).put("filename", title).put("mediaId", id);
            view.handleMediaCommand(mediaCommand("init", video).put("msg", msg));
            if (play) {
                view.handleMediaCommand(mediaCommand("play", video));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        view.showView();
    }

    /** Media the room already had when joining. */
    public void showInsertedMedia(boolean video, JSONObject media) {
        if (media != null) {
            shown.setText(media.optString("filename"));
            mediaWindow.show(video, media);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mediaWindow.destroy();
    }

    private static JSONObject mediaCommand(String handler, boolean video) throws JSONException {
        return new JSONObject().put("handler", handler).put("type", video ? "videoMedia" : "audioMedia");
    }

    public ConcurrentHashMap<String, StreamVideoView> getStreamVideoViews() {
        return streamVideoViews;
    }

    public List<VideoStreamView> getVideoStreamViews() {
        return videoStreamViews;
    }

    public void changeStreamView(SubscribeRemoteStream stream, int type) {
        updateStreamView(stream, type);
    }

    /** A tile leaves the board (its stream ended or went back to the top bar). */
    public void updateStreamView(SubscribeRemoteStream stream, int type) {
        StreamVideoView view = streamVideoViews.remove(stream.getStreamId());
        if (view != null) {
            removeView(view);
        }
        videoStreamViews.removeIf(v -> v.getStream() == stream);
    }

    public void addScreenStream(SubscribeRemoteStream stream) {
        screenWindows.add(stream);
    }

    public void removeScreenStream(SubscribeRemoteStream stream) {
        screenWindows.remove(stream);
    }

    public void addInterCutStream(SubscribeRemoteStream stream) {
        interCutStreams.put(stream.getStreamId(), stream);
    }

    public void removeInterCutStream(SubscribeRemoteStream stream) {
        interCutStreams.remove(stream.getStreamId());
    }
}
