package com.zalnotra.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the classroom screens: how the videos are laid out and the margin around them.
 */
public class TKBaseActivity extends AppCompatActivity {

    /** Screens with a notch ("haiping") reserve the status bar height on the left. */
    public static boolean isHaiping;

    /** Video layout of the room; 1 puts the videos beside the whiteboard, 5 below the tools. */
    public int mLayoutState;
    public int allMargin;
}
