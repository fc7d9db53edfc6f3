/*
 * Shows the bind-phone layout and hands the launching intent's "result" extra to the
 * BindPhoneFragment that the layout contains.
 */
package com.torretix.online.fragment.login;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torretix.online.R;
import com.torretix.online.core.BaseActivity;

public class BindPhoneActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the fragment is looked up by its id within this
        // layout.
        setContentView(R.layout.activity_bind_phone);

        // 获取 Fragment 实例
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_bind_phone);

        if (fragment != null && fragment instanceof BindPhoneFragment) {
            // Fragment 已经添加，您可以直接获取其引用并进行操作
            BindPhoneFragment bindPhoneFragment = (BindPhoneFragment) fragment;
            // Passes null when the intent carries no "result" extra.
            bindPhoneFragment.setResult(getIntent().getStringExtra("result"));
        }
    }
}
