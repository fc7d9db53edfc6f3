// Stand-in for the renamed WebRTC org.tkwebrtc.EglRenderer (called members only).
package org.tkwebrtc;

import android.graphics.Bitmap;

public class EglRenderer {
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }
}
