// Stand-in for the renamed WebRTC org.tkwebrtc.RendererCommon (called members only).
package org.tkwebrtc;

public class RendererCommon {
    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }

    public interface RendererEvents {
    }
}
