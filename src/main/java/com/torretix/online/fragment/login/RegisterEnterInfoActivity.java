/*
 * An activity that only inflates the enter-info layout when it is created.
 */
package com.torretix.online.fragment.login;

import android.os.Bundle;

import com.torretix.online.R;
import com.torretix.online.core.BaseActivity;

public class RegisterEnterInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_info);
    }


}
