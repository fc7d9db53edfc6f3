// Stand-in for the renamed WebRTC org.tkwebrtc.EglBase (called members only); no GL here.
package org.tkwebrtc;

public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() {
    };

    public Context getEglBaseContext() {
        return context;
    }
}
