/*
 * Runs a staged check before account deletion and shows the result. initViews starts a chain:
 * checkLesson asks the server for one lesson page and, two seconds later, records pending lessons
 * and calls checkSub. checkSub fetches the student and passes it to showLoadingView, which starts
 * two timers. The first reveals an active subscription after two seconds. The second reveals
 * active tickets after four, then reads all three flags to swap the progress bar for a pass or
 * fail icon and to choose which sure button shows.
 */
package com.torretix.online.fragment.setting.account;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torretix.online.R;
import com.torretix.online.bean.ApiListLesson;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.ButtonView;

/**
 * 删除账号
 */
@Page(name = "DeleteAccountFragment")
public class DeleteAccountFragment extends BaseFragment {
    @BindView(R.id.btn_cancel)
    ButtonView btCancel;
    @BindView(R.id.btn_sure)
    ButtonView btSure;
    /**
     * Shown instead of btSure when a check fails; it has no click handler, so tapping it does
     * nothing.
     */
    @BindView(R.id.btn_sure_dis)
    ButtonView btSureDis;//取消、确定按钮
    @BindView(R.id.bar1)
    ProgressBar bar1; //加载条
    @BindView(R.id.l_checkview1)
    LinearLayout l_checkview1;
    @BindView(R.id.l_checkview2)
    LinearLayout l_checkview2;
    @BindView(R.id.l_checkview3)
    LinearLayout l_checkview3; //三个LinearLayout
    @BindView(R.id.check_ok1)
    ImageView check_ok1;
    @BindView(R.id.check_ok2)
    ImageView check_ok2;
    @BindView(R.id.check_ok3)
    ImageView check_ok3;
    @BindView(R.id.check_ok4)
    ImageView check_ok4; //检测结果图标

    @BindView(R.id.check_text1)
    TextView check_text1;
    @BindView(R.id.check_text2)
    TextView check_text2;
    @BindView(R.id.check_text3)
    TextView check_text3;
    @BindView(R.id.check_text4)
    TextView check_text4; //文本
    @BindView(R.id.toast_text1)
    TextView toast_text1;
    @BindView(R.id.toast_text2)
    TextView toast_text2;
    @BindView(R.id.toast_text3)
    TextView toast_text3;
    @BindView(R.id.toast_text4)
    TextView toast_text4; //提示文本

    /**
     * These flags are only ever set to true by the delayed callbacks. The four-second verdict
     * reads all three, so lesson_flag must be set before checkSub runs and sub_flag must be set by
     * the earlier two-second timer.
     */
    boolean     lesson_flag=false,sub_flag=false,ticket_flag=false;//看是否存在


    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.setTitle(R.string.VT_Account_Manage_Delete);
        return titleBar;
    }
    @Override
    protected void initViews() {

        // Nothing else starts checkSub or the verdict, so the screen keeps the progress bar until
        // every step of this chain finishes.
        checkLesson();
    }

    /**
     * 检测未完成的课程
     */
    private void checkLesson(){

        Api.getLesson(new TipCallBack<ApiListLesson>() {
            @Override
            public void onError(ApiException e) {
                // A failed lesson request ends the chain here: checkSub is never called, bar1
                // stays visible and neither sure button changes.
                super.onError(e);
            }

            @Override
            public void onSuccess(ApiListLesson response) {
                // Only the pager total is read, which is why the request below asks for one item
                // on page 1.
                String total=response.getPager().getTotal();

                 // Both the countdown and the tick interval are 2000 ms, so onTick does nothing
                 // and onFinish just runs two seconds after the response.
                 new CountDownTimer(2000,2000)
                {
                    @Override
                    public void onTick(long missTime) {

    }
                    @Override
                    public void onFinish() {

                        // The fragment may have been closed during the delay. Without an attached
                        // activity, the view updates are skipped and checkSub is not called.
                        if (getActivity()!=null)
                        {

                            // The total string is parsed as an integer. For example, "3" shows the
                            // lesson row and sets lesson_flag, while "0" leaves both unchanged.
                            if (Integer.valueOf(total)>0)
                            {
                                l_checkview1.setVisibility(View.VISIBLE);
                                lesson_flag=true;
                                check_text2.setText(getActivity().getString(R.string.VT_Account_Manage_HaveLesson));

                            }
                            checkSub(); //调检测订阅的接口
                        }

                    }
                }.start();



            }
        },  ApiParams.getHomeLesson().put("limit", "1").put("page",1));
    }

    /**
     * 检测订阅 课程
     *
     */
    private void checkSub()
    {
        Api.findStudent(new TipCallBack<ApiLoginStudent>() {
            @Override
            public void onSuccess(ApiLoginStudent response) {
                Student student = response.getStudent();
                showLoadingView(student);

            }
            @Override
            public void onError(ApiException e) {
                // A failed student request also ends the chain, leaving bar1 visible and the
                // buttons unchanged.
                super.onError(e);
            }
        },  ApiParams.getNullParams());
    }

    /**
     * 创建假加载的view
     */
    private void showLoadingView(Student student) {
        // Captured as locals for the anonymous timers. Only the value 1 counts as active; any
        // other value is treated as none.
        int has_active_subscription=student.getHas_active_subscription();

        // Fires once after 2000 ms. It is started at the same moment as timer2, so it finishes
        // first and sets sub_flag before the verdict is read.
        CountDownTimer timer= new CountDownTimer(2000, 2000)
        {
            public void onTick(long millisUntilFinished) {


            }

            public void onFinish()
            {

                if (getActivity()!=null)
                {

                    if (has_active_subscription==1)
                    {
                        sub_flag=true;
                        l_checkview2.setVisibility(View.VISIBLE);
                        check_text3.setText(getActivity().getString(R.string.VT_Account_Delete_HavePlan_Unfinished));

                    }


                }

            }
        };
        int has_active_tickets=student.getHas_active_tickets();
        // Fires once after 4000 ms and is the only place that decides the outcome. For example,
        // total "0", subscription 1 and tickets 0 set sub_flag at two seconds, so at four seconds
        // check_ok1 shows the error icon and btSureDis replaces btSure.
        CountDownTimer timer2   = new CountDownTimer(4000, 4000)
        {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

                if (getActivity()!=null)
                {
                    if ( has_active_tickets==1)
                    {
                        l_checkview3.setVisibility(View.VISIBLE);
                        ticket_flag=true;

                        check_text4.setText(getActivity().getString(R.string.VT_Account_Delete_HaveTickets_Unfinished));

                    }
                }

                if (getActivity()==null) {
                    return;
                }
                // Any one pending lesson, subscription or ticket blocks deletion; the ok icon and
                // btSure appear only when all three flags are false.
                if (sub_flag || ticket_flag || lesson_flag) {
                    check_ok1.setImageResource(R.drawable.error);
                    check_ok1.setVisibility(View.VISIBLE);
                    bar1.setVisibility(View.GONE);
                    changLoginBt(false);

                } else{
                    check_ok1.setImageResource(R.drawable.ok);
                    check_ok1.setVisibility(View.VISIBLE);
                    bar1.setVisibility(View.GONE);
                    changLoginBt(true);
                }
            }
        };
        timer.start();
        timer2.start();
    }

    @SingleClick
    @OnClick({R.id.btn_cancel, R.id.btn_sure})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Finishes the whole host activity rather than returning to the previous page.
                getActivity().finish();
                break;
            case R.id.btn_sure:
                // Reachable only through btSure, which becomes visible only after the four-second
                // check passes.
                openPage(VerificationDeleteAccountFragment.class);
                break;
        }
    }

    /**
     * 变换确认按钮的样式
     * @param enabled
     */
    private void changLoginBt(boolean enabled)
    {
            // After each call exactly one of btSure and btSureDis is visible; before the verdict,
            // the layout's starting state decides which one shows.
            if (enabled)
            {//可点击状态
                btSureDis.setVisibility(View.GONE);
                btSure.setVisibility(View.VISIBLE);
            }else
            {
                btSure.setVisibility(View.GONE);
                btSureDis.setVisibility(View.VISIBLE);
            }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_delete_account;
    }
}
