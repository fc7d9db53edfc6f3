/*
 * Lets the signed-in student choose between signing out and deleting the account, then acts on the
 * sure button. Listeners on two RadioGroups and their on and off buttons keep the choices in step,
 * so picking one option turns the other off and relabels btSure. onClick maps the cards and
 * buttons to choices. btSure either opens a confirmation dialog whose accept path runs
 * exitStudent, or opens DeleteAccountFragment.
 */
package com.torretix.online.fragment.setting.account;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.torretix.online.R;
import com.torretix.online.activity.LoginActivity;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.utils.MultiLanguageUtils;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.ActivityUtils;

/**
 * 管理账号
 */
@Page(name = "ManageAccountFragment")
public class ManageAccountFragment extends BaseFragment {
    @BindView(R.id.btn_cancel)
    ButtonView btCancel;
    @BindView(R.id.btn_sure)
    ButtonView btSure;//取消、确定按钮
    @BindView(R.id.delete_text)
    TextView delete_text;
    @BindView(R.id.logout_text)
    TextView logout_text;//注销、退出说明
    @BindView(R.id.radio_group_delete)
    RadioGroup radio_group_delete;
    @BindView(R.id.radio_group_logout)
    RadioGroup radio_group_logout; //单选按钮组
    @BindView(R.id.select_logout)
    RadioButton select_logout;
    @BindView(R.id.select_logout_off)
    RadioButton select_logout_off;
    @BindView(R.id.select_delete)
    RadioButton select_delete;
    @BindView(R.id.select_delete_off)
    RadioButton select_delete_off;//单选，关闭状态单选
    @BindView(R.id.view_delete_account)
    CardView view_delete_account;
    @BindView(R.id.view_logout)
    CardView view_logout;//注销、退出按钮



    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.setTitle(R.string.VT_Setting_Account_Manage);
        return titleBar;
    }
    @Override
    protected void initViews() {


        // Both detail strings are rendered through Html.fromHtml, so any markup in them shows as
        // styled text.
        String  delete_account_detail=getContext().getString(R.string.VT_Account_Manage_Delete_Detail);
        String  logout_detail=getContext().getString(R.string.VT_Account_Manage_Logout_Detail);
        logout_text.setText(Html.fromHtml(logout_detail));
        delete_text.setText(Html.fromHtml(delete_account_detail));
        // This is checked before the group listeners below are attached, so radio_group_logout's
        // listener does not fire for it; that is why btSure's label is set by hand on the next
        // line.
        select_logout.setChecked(true);//默认设置退出当前账户
        btSure.setText(getContext().getString(R.string.VT_Mine_Set_QuitLogin));
        // Click listeners run only on user taps, not on setChecked calls from code; each one
        // clears the opposite main choice directly.
        select_logout.setOnClickListener(v -> {
            if ( select_logout.isChecked())
            {
                select_delete.setChecked(false);
            }
        });//退出账户按钮监听

        select_delete.setOnClickListener(v -> {
            if ( select_delete.isChecked())
            {
                select_logout.setChecked(false);
            }
        });//删除账户按钮监听
        // Runs on checked changes from taps or from code. When select_delete becomes checked, it
        // checks select_logout_off and switches btSure to the delete label.
        radio_group_delete.setOnCheckedChangeListener((group, checkId) ->
        {
            if (checkId==R.id.select_delete && select_delete.isChecked())
            {

                select_logout_off.setChecked(true);
                btSure.setText(getContext().getString(R.string.VT_Account_Manage_Delete));
            }

        });

        // Mirrors the delete listener: choosing select_logout checks select_delete_off and shows
        // the logout label.
        radio_group_logout.setOnCheckedChangeListener((group, checkId) ->
        {
            if (checkId==R.id.select_logout && select_logout.isChecked())
            {
                select_delete_off.setChecked(true);
                btSure.setText(getContext().getString(R.string.VT_Account_Manage_Logout));
            }

        });

    }



    /**
     * 退出登录
     */
    public void logout() {

        // The color is passed to t. The callback given to y signs out and then closes the dialog;
        // the callback given to x only closes it.
        int colorValue  = ContextCompat.getColor(getContext(), R.color.grey_400);

        new MaterialDialog.Builder(getContext())
                .h(R.string.VT_Mine_Set_Quit)
                .z(R.string.VT_Global_Sure)
                .v(R.string.VT_Global_Cancel)
                .t(colorValue)
                .y((dialog, which) ->{
                    exitStudent();//退出登录
                    dialog.dismiss();
                })
                .x((dialog, which) ->
                        dialog.dismiss())
                .B();
    }
    /**
     * 学生统一退出
     */
    private void exitStudent() {
        //清空学生编号以及站点编号
        CrashReport.putUserData(getContext(),"student_id","");
        CrashReport.putUserData(getContext(),"site_id","");
        // The saved token and login settings are cleared before the base URL is reread, so
        // getApiURL is read after SettingUtils.loginOut has run.
        TokenUtils.clearToken();
        SettingUtils.loginOut();
        MultiLanguageUtils.settingStudentLocale(getContext());

        //重置域名
        XHttpSDK.setBaseUrl(SettingUtils.getApiURL());
        MultiLanguageUtils.settingStudentLocale(getContext());
        // Starts the login screen, then finishes both MainActivity's instance and the host
        // activity so that neither remains behind it.
        ActivityUtils.startActivity(LoginActivity.class);
        MainActivity.getInstance().finish();
        getActivity().finish();
    }

    @SingleClick
    @OnClick({R.id.btn_cancel, R.id.btn_sure, R.id.view_delete_account, R.id.view_logout})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_delete_account: //点击删除账号按钮
                // Calling setChecked from code fires radio_group_delete's listener, which relabels
                // btSure, but it does not fire select_delete's click listener.
                select_delete.setChecked(true);
                select_logout_off.setChecked(false);
                break;
            case R.id.view_logout://点击退出账号按钮
                select_logout.setChecked(true);
                select_delete_off.setChecked(true);
                break;
            case R.id.btn_cancel: //点击取消按钮
                getActivity().finish();
                break;
            case R.id.btn_sure: //点击确认按钮
                // Logout takes precedence if both are checked; if neither is checked, the tap does
                // nothing.
                if (select_logout.isChecked()) //按钮退出当前账户
                {
                    logout();

                }else if(select_delete.isChecked()) //按钮删除账号
                {
                    // Nothing is deleted here; DeleteAccountFragment runs its checks first.
                    openPage(DeleteAccountFragment.class);
                }
                break;
            default:
                break;
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manage_account;
    }
}
