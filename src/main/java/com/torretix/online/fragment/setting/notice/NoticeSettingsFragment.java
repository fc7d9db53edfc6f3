package com.torretix.online.fragment.setting.notice;

import com.torretix.online.R;
import com.torretix.online.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;

/**
 * 通知设置: the push-notice settings of builds with the push service (BuildConfig.hasJPush). This build has
 * none, so the page only shows its title.
 */
@Page(name = "通知设置")
public class NoticeSettingsFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice_settings;
    }

    @Override
    protected void initViews() {
    }
}
