// Part of the room module stand-in: the screen-share windows a board area (the teacher/assistant rooms' board
// group, the meeting room's board) shows, one per shared stream, each closing, raising and hiding itself.
package com.bokecc.room.drag.view.classroom;

import android.view.View;
import android.widget.FrameLayout;

import com.bokecc.room.drag.view.multimedia.sharescreen.CCShareScreenView;
import com.bokecc.room.drag.view.multimedia.sharescreen.ShareScreenControl;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ScreenShareWindows {
    private final FrameLayout board;
    private final Map<String, CCShareScreenView> screenViews = new ConcurrentHashMap<>();

    public ScreenShareWindows(FrameLayout board) {
        this.board = board;
    }

    public void add(SubscribeRemoteStream stream) {
        CCShareScreenView view = new CCShareScreenView(board.getContext(), stream, 0, 0, board.getWidth(), board.getHeight(), new ShareScreenControl() {
            @Override
            public void close() {
                remove(stream);
            }

            @Override
            public void bringToFront() {
                screenViews.get(stream.getStreamId()).bringToFront();
            }

            @Override
            public void hide() {
                screenViews.get(stream.getStreamId()).setVisibility(View.GONE);
            }

            @Override
            public int getZIndex() {
                return board.indexOfChild(screenViews.get(stream.getStreamId()));
            }
        });
        screenViews.put(stream.getStreamId(), view);
        board.addView(view);
    }

    public void remove(SubscribeRemoteStream stream) {
        CCShareScreenView view = screenViews.remove(stream.getStreamId());
        if (view != null) {
            board.removeView(view);
        }
    }
}
