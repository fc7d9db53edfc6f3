package com.torretix.online.activity;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * The page host for pages with text input: the window resizes above the soft keyboard.
 */
public class MyXPageActivityReSize extends MyXPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
    }
}
