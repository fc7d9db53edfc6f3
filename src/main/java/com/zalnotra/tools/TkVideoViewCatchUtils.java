/*
 * Caches one TkSurfaceViewRenderer per peer id in a map owned by the singleton. A request reuses
 * the cached renderer only when it was built for the same context; otherwise a new one is created,
 * initialised with g.b().getEglBaseContext(), sized to fill its parent and stored in place of the
 * old entry. Every returned renderer is first detached from its previous parent, so callers can
 * add it to a new layout straight away.
 */
package com.zalnotra.tools;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import com.zalnotra.ui.holder.TkSurfaceViewRenderer;

import org.tkwebrtc.g;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one video renderer per stream, so a video moved between layouts is not re-created.
 */
public class TkVideoViewCatchUtils {

    private static final TkVideoViewCatchUtils INSTANCE = new TkVideoViewCatchUtils();
    private final Map<String, TkSurfaceViewRenderer> renderers = new HashMap<>();

    public static TkVideoViewCatchUtils getmInstance() {
        return INSTANCE;
    }

    public TkSurfaceViewRenderer getRenderer(Context context, String peerId) {
        return getRenderer(context, peerId, 0);
    }

    /** The stream's renderer, taken out of its old parent; radius rounds its corners. */
    public TkSurfaceViewRenderer getRenderer(Context context, String peerId, int radius) {
        TkSurfaceViewRenderer renderer = renderers.get(peerId);
        // A renderer made for another context, such as an earlier activity, is replaced instead of
        // reused, since a view belongs to the context it was created with.
        if (renderer == null || renderer.getContext() != context) {
            renderer = new TkSurfaceViewRenderer(context);
            renderer.init(g.b().getEglBaseContext(), null);
            renderer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            renderers.put(peerId, renderer);
        }
        // A radius of zero leaves any outline set by an earlier call in place; rounding is only
        // added here, never taken off.
        if (radius > 0) {
            renderer.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            renderer.setClipToOutline(true);
        }
        // A View can have only one parent; adding it to a new layout while still attached would
        // throw IllegalStateException.
        removeSelfFromParent(renderer);
        return renderer;
    }

    public void removeSelfFromParent(View view) {
        // Only a ViewGroup parent can remove the view; a view with no parent is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
