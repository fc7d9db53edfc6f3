// Stand-in for the room module's board area of the meeting room: the document board (drawing on or
// off), the video tiles placed on it, screen-share windows, the inserted-media window and inserted media streams.
package com.bokecc.room.drag.view.meeting;

import android.content.Context;
import android.widget.FrameLayout;

import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.classroom.InsertedMediaWindow;
import com.bokecc.room.drag.view.classroom.ScreenShareWindows;
import com.bokecc.room.drag.view.video.widget.StreamVideoView;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MeetingBoardView extends FrameLayout {
    private final ConcurrentHashMap<String, StreamVideoView> streamVideoViews = new ConcurrentHashMap<>();
    private final List<VideoStreamView> videoStreamViews = new ArrayList<>();
    private final ScreenShareWindows screenWindows = new ScreenShareWindows(this);
    private final Map<String, SubscribeRemoteStream> interCutStreams = new ConcurrentHashMap<>();
    private final Map<String, Boolean> drawUsers = new ConcurrentHashMap<>();
    private String setupTeacher;
    private boolean boardEnabled = true;
    private final InsertedMediaWindow mediaWindow = new InsertedMediaWindow(this);

    public MeetingBoardView(Context context) {
        super(context);
    }

    public void setSetupTeacher(String userId, boolean setup, boolean notify) {
        setupTeacher = setup ? userId : null;
    }

    public void setAllowDraw(String userId, boolean allow, boolean notify) {
        drawUsers.put(userId, allow);
    }

    public void setBoardEnabled(boolean enabled) {
        boardEnabled = enabled;
    }

    public void clearBoard() {
        drawUsers.clear();
    }

    /** Media the room already had when joining goes to the inserted-media window. */
    public void restoreInsertMedia(boolean video, JSONObject media) {
        mediaWindow.show(video, media);
    }

    /** The teacher's commands to the inserted-media window. */
    public void handleMediaCommand(JSONObject command) {
        mediaWindow.handle(command);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mediaWindow.destroy();
    }

    public void controlPlayAudio(String play, String userId) {
    }

    public StreamVideoView findAssistView(String userId) {
        return streamVideoViews.get(userId);
    }

    public boolean containsAssistView(String userId) {
        return streamVideoViews.containsKey(userId);
    }

    public void setAssistCameraEnabled(String userId, boolean enabled, boolean notify, int type) {
        StreamVideoView view = streamVideoViews.get(userId);
        if (view != null) {
            view.setVisibility(enabled ? VISIBLE : GONE);
        }
    }

    public void notifyDataSetChanged() {
        requestLayout();
    }

    public void addScreenStream(SubscribeRemoteStream stream) {
        screenWindows.add(stream);
    }

    public void removeScreenStream(SubscribeRemoteStream stream) {
        screenWindows.remove(stream);
    }

    public void addInterCutStream(SubscribeRemoteStream stream, boolean play) {
        interCutStreams.put(stream.getStreamId(), stream);
    }

    public void removeInterCutStream(SubscribeRemoteStream stream) {
        interCutStreams.remove(stream.getStreamId());
    }

    public ConcurrentHashMap<String, StreamVideoView> getStreamVideoViews() {
        return streamVideoViews;
    }

    public List<VideoStreamView> getVideoStreamViews() {
        return videoStreamViews;
    }

    public void closeStreamView(SubscribeRemoteStream stream, int type) {
        StreamVideoView view = streamVideoViews.remove(stream.getStreamId());
        if (view != null) {
            removeView(view);
        }
        videoStreamViews.removeIf(v -> v.getStream() == stream);
    }
}
