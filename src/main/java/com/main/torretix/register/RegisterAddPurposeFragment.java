/*
 * Handles the registration step where the user picks any number of six learning purposes, each a
 * text view that toggles its selected state. After every toggle initData rebuilds both
 * selectedPurposes, from the tags of selected views in id order, and the summary text in
 * select_job. btn_next requires at least one purpose, passes the list to
 * RegisterUtil.updatePurpose and opens the English level page; jump opens it without saving.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 注册添加用户目标
 */
@Page(name = "RegisterAddPurposeFragment", anim = CoreAnim.none)
public class RegisterAddPurposeFragment extends BaseFragment {

    List selectedPurposes = new ArrayList();

    @Override
    public TitleBar initTitle() {
        return super.initTitle().setTitle("补充个人信息");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_add_purpose;
    }

    @Override
    protected void initViews() {
        // Toggles job1 on at start so one purpose is preselected and the summary is filled.
        findViewById(R.id.job1).callOnClick();
    }

    private void initData() {
        //目的选项的id
        Integer jobIds[] = {R.id.job1, R.id.job2,R.id.job3,R.id.job4, R.id.job5, R.id.job6};
        int seletedJobIndex = 0;
        String workString = "";
        List purposes = new ArrayList();
        for (int i=0; i<jobIds.length; i++) {
            TextView textView = (TextView) findViewById(jobIds[i]);
            if (textView.isSelected()) {
                // Joins selected texts with 、 and starts a new line before the third and fifth
                // items. Example: job1, job2, job3 with texts A, B, C build A、B、 then a line break
                // then C、, and the trailing 、 is cut to leave A、B、 line break C.
                if (seletedJobIndex%2 == 0 && seletedJobIndex != 0) {
                    workString += ("" + "\n");
                }
                workString += (textView.getText().toString());
                seletedJobIndex=seletedJobIndex +1;
                purposes.add(textView.getTag().toString());

                if (seletedJobIndex != jobIds.length) {
                    workString += ("、");
                }
            }
        }
        if (workString.endsWith("、")) {
            workString = workString.substring(0, workString.length() - 1);
        }
        workString = String.join("", workString);

        // The list is replaced rather than mutated, so it matches the selection as of the latest
        // toggle.
        selectedPurposes = purposes;
        ((TextView)findViewById(R.id.select_job)).setText(workString);


    }

    @OnClick({R.id.btn_next, R.id.jump, R.id.job1, R.id.job2, R.id.job3, R.id.job4, R.id.job5, R.id.job6})
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.job1:
            case R.id.job2:
            case R.id.job3:
            case R.id.job4:
            case R.id.job5:
            case R.id.job6:
                view.setSelected(!view.isSelected());
                //根据已选择的目的变化
                initData();
                break;

            case R.id.btn_next:
                // An empty list shows a toast and stays on this page.
                if (selectedPurposes.isEmpty()) {
                    ToastUtils.showLong("请选择您学习英语的目的");
                    return;
                }

                RegisterUtil.updatePurpose(selectedPurposes);
                openPage(RegisterAddEnglishLevelFragment.class);
                break;
            case R.id.jump:
                openPage(RegisterAddEnglishLevelFragment.class);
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
