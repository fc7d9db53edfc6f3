/*
 * Registration step that collects a birthday. Tapping the field, or pressing next while it is
 * empty, opens a date picker limited to 1900-01-01 through now. The picked date is written as
 * yyyy-MM-dd into the field's right string. Next with a value saves it through RegisterUtil and
 * opens the work page, and jump opens that page without saving. Both the back key and popToBack go
 * through ClickUtils.exitBy2Click with this fragment as listener, and its onExit returns to the
 * splash page.
 */
package com.main.torretix.register;

import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.torretix.adult.R;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.fragment.login.SplashVideoFragment;
import com.torretix.online.utils.DateUtil;
import com.torretix.online.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.common.ClickUtils;

import java.util.Calendar;
import java.util.Date;

@Page(anim = CoreAnim.none, name = "RegisterAddBirthdayFragment")
public class RegisterAddBirthdayFragment extends BaseFragment implements ClickUtils.OnClick2ExitListener {
    /**
     * Its right string holds the chosen date and is empty until one is picked; hasBirthday and the
     * save path read it.
     */
    @BindView(R.id.tv_birthday)
    SuperTextView birthday;
    @BindView(R.id.btn_next)
    RoundButton next;

    public RegisterAddBirthdayFragment() {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_add_birthday;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onExit() {
        // Pops the page stack back to the splash page, looked up by its registered page name.
        popToBack(PageConfig.getPageInfo(SplashVideoFragment.class).getName(), null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and handed to ClickUtils.exitBy2Click with a 2000 value, so this page
        // is not left directly by back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ClickUtils.exitBy2Click(2000, this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRetry() {
        XToastUtils.toast("请完善账户信息");
    }

    @Override
    public void popToBack() {
        // Routes this page's own popToBack through the same double-press handling as the back key,
        // so a single call does not leave the page.
        ClickUtils.exitBy2Click(2000, this);
    }

    @Override
    public TitleBar initTitle() {
        return super.initTitle().setTitle("补充个人信息");
    }

    /**
     * 输入合法性判断
     * 生日
     */
    public Boolean hasBirthday() {
        // Any non-empty text counts as present; its format comes only from updateBirthdayText.
        return birthday.getRightString().length() > 0;
    }

    @OnClick({R.id.tv_birthday, R.id.btn_next, R.id.jump})
    @SingleClick
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_next) {
            /* 保存个人信息 */
            if (!hasBirthday()) {
                showBirthdayPicker();
            } else {
                RegisterUtil.updateBirthday(birthday.getRightString());
                openPage(RegisterAddWorkFragment.class);
            }
        } else if (id == R.id.jump) {
            // Skipping moves to the next step without calling RegisterUtil.
            openPage(RegisterAddWorkFragment.class);
        } else if (id == R.id.tv_birthday) {
            showBirthdayPicker();
        }
    }

    /**
     * 打开生日选择器
     */
    private void showBirthdayPicker() {
        Calendar selectedDate = DateUtil.strToCalendar("");
        Calendar startDate = DateUtil.strToCalendar("1900-01-01");
        // The upper bound is the current moment, so future dates cannot be chosen.
        Calendar endDate = Calendar.getInstance();
        TimePickerView pvTime = new TimePickerBuilder(getContext(), (date, v) -> {
            updateBirthdayText(date, v);
        })
                .setRangDate(startDate, endDate)
                .build();
        pvTime.setDate(selectedDate);
        pvTime.show();
    }

    /**
     * 更新生日文本内容
     */
    private void updateBirthdayText(Date date, View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1 below; for example, 5 March 1990 gives MONTH
        // 2 and the text "1990-03-05".
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        String birthdayStr = String.format("%d-%02d-%02d", year, month + 1, dayOfMonth);
        birthday.setRightString(birthdayStr);
    }

}
