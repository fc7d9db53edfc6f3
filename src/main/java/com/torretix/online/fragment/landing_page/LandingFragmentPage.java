package com.torretix.online.fragment.landing_page;

import com.torretix.online.R;
import com.torretix.online.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;

/**
 * 落地页: the page the register flow of the other build ends on ("继续查看").
 */
@Page(name = "LandingFragment")
public class LandingFragmentPage extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_landing_page;
    }

    @Override
    protected void initViews() {
    }
}
