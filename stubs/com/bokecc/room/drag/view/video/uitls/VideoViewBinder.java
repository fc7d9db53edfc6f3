// Stand-in for the room module's video binder: tags the rendered view with its tile and user.
package com.bokecc.room.drag.view.video.uitls;

import android.view.View;

public class VideoViewBinder {
    public static void bind(View streamView, View tile, String userId) {
        streamView.setTag(userId);
        streamView.setContentDescription(userId);
    }
}
