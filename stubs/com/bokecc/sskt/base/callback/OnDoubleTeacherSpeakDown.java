// Stand-in for the live-class SDK's double-teacher switch listener.
package com.bokecc.sskt.base.callback;

public interface OnDoubleTeacherSpeakDown {
    void doubleTeacherSpeakDown();
}
