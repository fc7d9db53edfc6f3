// Stand-in for the renamed WebRTC video view org.tkwebrtc.SurfaceViewRenderer (called members only).
// No GL: a frame listener added while frames come in gets the current frame once, as EglRenderer
// hands it the next rendered frame.
package org.tkwebrtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView {
    private Bitmap frame;
    private boolean mirror;
    private EglBase.Context eglContext;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events) {
        eglContext = sharedContext;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setFrameSource(Bitmap frame) {
        this.frame = frame;
    }

    public void addFrameListener(EglRenderer.FrameListener listener, float scale) {
        if (frame == null || listener == null) return;
        Bitmap f = frame;
        post(() -> listener.onFrame(Bitmap.createScaledBitmap(f,
                Math.max(1, (int) (f.getWidth() * scale)), Math.max(1, (int) (f.getHeight() * scale)), true)));
    }

    public void removeFrameListener(EglRenderer.FrameListener listener) {
    }
}
