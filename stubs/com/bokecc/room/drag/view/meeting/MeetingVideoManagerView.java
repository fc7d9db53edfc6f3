// Stand-in for the room module's video strip of the meeting room: the local preview and one tile
// (StreamVideoView) per subscribed remote stream.
package com.bokecc.room.drag.view.meeting;

import android.content.Context;
import android.widget.LinearLayout;

import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.video.widget.StreamVideoView;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

import java.util.concurrent.ConcurrentHashMap;

public class MeetingVideoManagerView extends LinearLayout {
    private final ConcurrentHashMap<String, SubscribeRemoteStream> streams = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, SubscribeRemoteStream> assistStreams = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, StreamVideoView> tiles = new ConcurrentHashMap<>();
    private StreamVideoView localTile;

    public MeetingVideoManagerView(Context context) {
        super(context);
    }

    public void addLocalVideo(VideoStreamView local) {
        if (localTile == null) {
            localTile = new StreamVideoView(getContext());
            addView(localTile, 0);
        }
        localTile.setVideoView(local);
    }

    public void removeLocalVideo(VideoStreamView local) {
        if (localTile != null) {
            removeView(localTile);
            localTile = null;
        }
    }

    public void setAssistCameraEnabled(String streamKey, boolean enabled, int type) {
        StreamVideoView tile = tiles.get(streamKey);
        if (tile != null) {
            tile.setVisibility(enabled ? VISIBLE : GONE);
        }
    }

    public void addStream(SubscribeRemoteStream stream) {
        (stream.getUserId() != null && stream.getUserId().endsWith("-10") ? assistStreams : streams).put(stream.getStreamId(), stream);
        StreamVideoView tile = new StreamVideoView(getContext());
        tile.setRemoteStream(stream);
        tiles.put(stream.getStreamId(), tile);
        addView(tile);
    }

    public ConcurrentHashMap<String, SubscribeRemoteStream> getAllSubscribeRemoteStream() {
        return streams;
    }

    public ConcurrentHashMap<String, SubscribeRemoteStream> getAllSubscribeRemoteStream2() {
        return assistStreams;
    }

    public void removeStream(SubscribeRemoteStream stream, boolean unsubscribe) {
        streams.remove(stream.getStreamId());
        assistStreams.remove(stream.getStreamId());
        StreamVideoView tile = tiles.remove(stream.getStreamId());
        if (tile != null) {
            removeView(tile);
        }
    }
}
