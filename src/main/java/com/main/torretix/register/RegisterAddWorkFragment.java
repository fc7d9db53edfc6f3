/*
 * Handles the registration step where the user picks exactly one of five occupations, storing the
 * chosen view's tag in selectedWork and echoing its text into select_work. btn_next requires a
 * choice, passes it to RegisterUtil.updateCustomerType and opens the purpose page; jump opens that
 * page without saving.
 */
package com.main.torretix.register;

import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.torretix.adult.R;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.utils.ToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 注册添加用户工作
 */
@Page(name = "RegisterAddWorkFragment", anim = CoreAnim.none)
public class RegisterAddWorkFragment extends BaseFragment {

    String selectedWork = "";

    @Override
    public TitleBar initTitle() {
        return super.initTitle().setTitle("补充个人信息");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_add_work;
    }

    @Override
    protected void initViews() {
        // Selects work1 at start so selectedWork is filled and the summary shows its text.
        findViewById(R.id.work1).callOnClick();
    }

    @OnClick({R.id.btn_next, R.id.jump, R.id.work1, R.id.work2, R.id.work3, R.id.work4, R.id.work5})
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.work1:
            case R.id.work2:
            case R.id.work3:
            case R.id.work4:
            case R.id.work5:
                // Clearing all five before selecting the tapped one keeps the choice single; the
                // tapped view needs a non-null tag and must be a TextView, or the calls below
                // fail.
                findViewById(R.id.work1).setSelected(false);
                findViewById(R.id.work2).setSelected(false);
                findViewById(R.id.work3).setSelected(false);
                findViewById(R.id.work4).setSelected(false);
                findViewById(R.id.work5).setSelected(false);
                view.setSelected(true);
                selectedWork = view.getTag().toString();

                ((TextView)findViewById(R.id.select_work)).setText(((TextView) view).getText());
                break;
            case R.id.btn_next:
                // With nothing chosen a toast asks for an occupation and the page stays.
                if (selectedWork.isEmpty()) {
                    ToastUtils.showLong("请选择职业");
                    return;
                }

                RegisterUtil.updateCustomerType(selectedWork);
                openPage(RegisterAddPurposeFragment.class);
                break;
            case R.id.jump:
                openPage(RegisterAddPurposeFragment.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
