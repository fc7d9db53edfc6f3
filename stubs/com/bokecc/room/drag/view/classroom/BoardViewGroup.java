// Stand-in for the room module's board area of the teacher/assistant rooms: the open document, the
// inserted media, video tiles on the board and screen-share windows.
package com.bokecc.room.drag.view.classroom;

import android.content.Context;
import android.widget.FrameLayout;

import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.multimedia.sharescreen.CCShareScreenView;
import com.bokecc.room.drag.view.multimedia.sharescreen.ShareScreenControl;
import com.bokecc.room.drag.view.video.widget.StreamVideoView;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BoardViewGroup extends FrameLayout {
    private final ConcurrentHashMap<String, StreamVideoView> streamVideoViews = new ConcurrentHashMap<>();
    private final List<VideoStreamView> videoStreamViews = new ArrayList<>();
    private final Map<String, CCShareScreenView> screenViews = new ConcurrentHashMap<>();
    private final Map<String, SubscribeRemoteStream> interCutStreams = new ConcurrentHashMap<>();
    private final android.widget.TextView shown;
    private DocLibDocBean doc;
    private String mediaId;
    private String mediaUrl;
    private boolean live;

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

    /** Puts an inserted audio/video on the board (the media engine plays it). */
    public void playMedia(String id, String url, String title, boolean video, boolean play) {
        mediaId = id;
        mediaUrl = url;
        shown.setText(title);
    }

    public void showInsertedMedia(boolean video, JSONObject media) {
        if (media != null) {
            playMedia(media.optString("mediaid"), media.optString("src"), media.optString("filename"), video, true);
        }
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
        CCShareScreenView view = new CCShareScreenView(getContext(), stream, 0, 0, getWidth(), getHeight(), new ShareScreenControl() {
            @Override
            public void close() {
                removeScreenStream(stream);
            }

            @Override
            public void bringToFront() {
                screenViews.get(stream.getStreamId()).bringToFront();
            }

            @Override
            public void hide() {
                screenViews.get(stream.getStreamId()).setVisibility(GONE);
            }

            @Override
            public int getZIndex() {
                return indexOfChild(screenViews.get(stream.getStreamId()));
            }
        });
        screenViews.put(stream.getStreamId(), view);
        addView(view);
    }

    public void removeScreenStream(SubscribeRemoteStream stream) {
        CCShareScreenView view = screenViews.remove(stream.getStreamId());
        if (view != null) {
            removeView(view);
        }
    }

    public void addInterCutStream(SubscribeRemoteStream stream) {
        interCutStreams.put(stream.getStreamId(), stream);
    }

    public void removeInterCutStream(SubscribeRemoteStream stream) {
        interCutStreams.remove(stream.getStreamId());
    }
}
