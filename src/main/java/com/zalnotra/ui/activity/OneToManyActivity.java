package com.zalnotra.ui.activity;

import android.os.Bundle;

/**
 * Classroom screen of one teacher with many students.
 */
public class OneToManyActivity extends TKBaseActivity {

    /** Students hear only the teacher unless audio isolation lets them hear each other. */
    public boolean isAudioIsolation;
    /** Screen width and status bar height in px. */
    public int wid;
    public int heightStatusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wid = getResources().getDisplayMetrics().widthPixels;
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        heightStatusBar = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}
