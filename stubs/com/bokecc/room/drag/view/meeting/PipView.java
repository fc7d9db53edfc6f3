// Stand-in for the room module's picture-in-picture holder: one PipVideoView.
package com.bokecc.room.drag.view.meeting;

import android.content.Context;
import android.widget.FrameLayout;

import com.bokecc.room.drag.view.video.widget.PipVideoView;

public class PipView extends FrameLayout {
    private final PipVideoView pipVideoView;

    public PipView(Context context) {
        super(context);
        pipVideoView = new PipVideoView(context);
        addView(pipVideoView);
    }

    public PipVideoView getPipVideoView() {
        return pipVideoView;
    }

    public void reset() {
        pipVideoView.setVisibility(GONE);
    }
}
