// Part of the room module stand-in: the inserted-media window a board area (the teacher/assistant rooms' board
// group, the meeting room's board) shows, the room module's CCInterMediaVideoView, made on first use.
package com.bokecc.room.drag.view.classroom;

import android.widget.FrameLayout;

import com.bokecc.room.drag.view.multimedia.inter.CCInterMediaCallback;
import com.bokecc.room.drag.view.multimedia.inter.CCInterMediaVideoView;

import org.json.JSONObject;

public final class InsertedMediaWindow {
    private final FrameLayout board;
    private CCInterMediaVideoView mediaView;

    public InsertedMediaWindow(FrameLayout board) {
        this.board = board;
    }

    public CCInterMediaVideoView view() {
        if (mediaView == null) {
            mediaView = new CCInterMediaVideoView(board.getContext(), 0, 0, board.getWidth(), board.getHeight(), new CCInterMediaCallback() {
                @Override
                public void hide() {
                    // the window is hidden and keeps playing; inserting media again shows it
                }

                @Override
                public void close() {
                    board.removeView(mediaView);
                    mediaView = null;
                }
            });
            board.addView(mediaView);
        }
        return mediaView;
    }

    /** Media the room already had when joining (status "1": playing). */
    public void show(boolean video, JSONObject media) {
        if (media != null) {
            view().setMediaInfo(video, "1".equals(media.optString("status")), media.optString("src"),
                    media.optString("filename"), media.optString("mediaid"), 0, 0);
        }
    }

    /** A command of the teacher's media window: "init" opens this window, the others reach it while it is open. */
    public void handle(JSONObject command) {
        if ("syncMediaTime".equals(command.optString("handler"))) {
            if (mediaView != null) {
                mediaView.syncMediaTime(command);
            }
        } else if (mediaView != null || "init".equals(command.optString("handler"))) {
            view().handleMediaCommand(command);
        }
    }

    /** The room is gone: its media player stops with it. */
    public void destroy() {
        if (mediaView != null) {
            mediaView.destroyPlayer();
        }
    }
}
