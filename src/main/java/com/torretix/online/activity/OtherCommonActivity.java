package com.torretix.online.activity;

import com.torretix.online.core.BaseActivity;

/**
 * The host of pages opened from outside the page screens (the classroom opens the lesson-finish
 * page in it): it shows the page named in its intent.
 */
public class OtherCommonActivity extends BaseActivity {
}
