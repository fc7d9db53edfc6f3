// Stand-in for the room module's top video bar of the teacher/assistant rooms: the local tile and
// one tile (StreamVideoView) per remote stream.
package com.bokecc.room.drag.view.classroom;

import android.content.Context;
import android.widget.LinearLayout;

import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.video.widget.StreamVideoView;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TopVideoView extends LinearLayout {
    private final ConcurrentHashMap<String, SubscribeRemoteStream> streams = new ConcurrentHashMap<>();
    private final Map<String, StreamVideoView> tiles = new ConcurrentHashMap<>();
    private final Map<VideoStreamView, StreamVideoView> localTiles = new ConcurrentHashMap<>();

    public TopVideoView(Context context) {
        super(context);
    }

    public void addStreamView(VideoStreamView video) {
        StreamVideoView tile = new StreamVideoView(getContext());
        tile.setVideoView(video);
        localTiles.put(video, tile);
        addView(tile, 0);
    }

    public void addVideoView(VideoStreamView video) {
        addStreamView(video);
    }

    public void removeStreamView(VideoStreamView video) {
        StreamVideoView tile = localTiles.remove(video);
        if (tile != null) {
            removeView(tile);
        }
    }

    public void removeVideoView(VideoStreamView video) {
        removeStreamView(video);
    }

    public void addRemoteStream(SubscribeRemoteStream stream) {
        streams.put(stream.getStreamId(), stream);
        StreamVideoView tile = new StreamVideoView(getContext());
        tile.setRemoteStream(stream);
        tiles.put(stream.getStreamId(), tile);
        addView(tile);
    }

    public void addStream(SubscribeRemoteStream stream) {
        addRemoteStream(stream);
    }

    public ConcurrentHashMap<String, SubscribeRemoteStream> getAllSubscribeRemoteStream() {
        return streams;
    }

    public void removeRemoteStream(SubscribeRemoteStream stream, boolean unsubscribe) {
        streams.remove(stream.getStreamId());
        StreamVideoView tile = tiles.remove(stream.getStreamId());
        if (tile != null) {
            removeView(tile);
        }
    }

    public void removeStream(SubscribeRemoteStream stream, boolean unsubscribe) {
        removeRemoteStream(stream, unsubscribe);
    }
}
