// Stand-in for the renamed WebRTC's obfuscated shared EGL holder org.tkwebrtc.g: b() gives the one
// root EglBase of the process.
package org.tkwebrtc;

public class g {
    private static final EglBase ROOT = new EglBase();

    public static EglBase b() {
        return ROOT;
    }
}
