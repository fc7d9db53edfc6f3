/*
 * Builds the settings screen and sends every row tap through one onClick switch: clearing and
 * re-measuring the cache, a confirmed logout, an upgrade check, account management, optional
 * notice settings, and agreement pages that only two specific accounts see. The calendar reminder
 * switch is stored in shared preferences as "true" or "false" under SystemCalendarTip. Turning it
 * on runs goPermission, which may request the calendar permissions; onRequestPermissionsResult
 * then checks them again and sets both the switch and the stored value. Turning it off removes the
 * student's calendar reminders. Logout clears crash-report ids, the token and the login state
 * before opening the login screen.
 */
package com.torretix.online.fragment.setting;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.torretix.online.BuildConfig;
import com.torretix.online.CommonApp;
import com.torretix.online.R;
import com.torretix.online.UtilsCustom;
import com.torretix.online.activity.LoginActivity;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.fragment.setting.account.ManageAccountFragment;
import com.torretix.online.fragment.setting.notice.NoticeSettingsFragment;
import com.torretix.online.utils.MultiLanguageUtils;
import com.torretix.online.utils.MyDataCleanManager;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.SharedPreferencesUtil;
import com.torretix.online.utils.TokenUtils;
import com.torretix.online.utils.UtilCalendarProvider;
import com.torretix.online.utils.Utils;
import com.tencent.bugly.crashreport.CrashReport;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.app.AppUtils;

import java.util.ArrayList;

/**
 * 系统设置
 *
 */
@Page(name = "系统设置")
public class SettingsFragment extends BaseFragment implements SuperTextView.OnSuperTextViewClickListener {
    @BindView(R.id.menu_logout)
    SuperTextView menuLogout;
    @BindView(R.id.stv_clear_cache)
    SuperTextView stvClearCache;
    @BindView(R.id.stv_app_version)
    SuperTextView stvAppVersion;
    @BindView(R.id.super_switch_tv)
    SuperTextView superSwitchTv;
    @BindView(R.id.tv_user_agreement)
    SuperTextView superUserAgreement;
    @BindView(R.id.tv_privacy_agreement)
    SuperTextView superPrivacyAgreement;
    @BindView(R.id.tv_manage_account)
    SuperTextView superManageAccount;
    @BindView(R.id.tv_notice_setting)
    SuperTextView superNoticeSetting;

    /**
     * Preferences holder, assigned in initViews before the switch listener that reads and writes
     * the calendar value is attached.
     */
    SharedPreferencesUtil sp;
    /**
     * Same string as the key passed as a literal everywhere in this class.
     */
    public static final String CalendarKey="SystemCalendarTip";

    /**
     * Request code for the calendar permission request; onRequestPermissionsResult only acts on
     * this value.
     */
    int  REQUEST_CODED_CALENDAR = 77;
    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.setTitle(R.string.VT_Mine_Setting);
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void initViews() {
        initCacheSize();
        sp=SharedPreferencesUtil.getInstance(getContext());
        // Only the exact stored string "true" turns the switch on; an absent value or any other
        // value leaves it off.
        superSwitchTv.setSwitchIsChecked("true".equals(sp.getSP("SystemCalendarTip") ));
        stvAppVersion.setRightString("V " + AppUtils.getAppVersionName());
        stvClearCache.setOnSuperTextViewClickListener(this);

        menuLogout.setOnSuperTextViewClickListener(this);
        superSwitchTv.setOnSuperTextViewClickListener(this);
        Student studentModel = SettingUtils.getStudent();
        // The two agreement rows stay hidden and get no listeners unless the saved student's email
        // equals one of these two values.
        if ("reviewer-store@demo.example".equals(studentModel.getEmail()) || "reviewer@demo.example".equals(studentModel.getEmail())) {
            superPrivacyAgreement.setVisibility(View.VISIBLE);
            superUserAgreement.setVisibility(View.VISIBLE);

            superPrivacyAgreement.setOnSuperTextViewClickListener(this);
            superUserAgreement.setOnSuperTextViewClickListener(this);
        }

        "reviewer-store@demo.example".equals(SettingUtils.getStudent().getEmail());
        // Account management is shown for every student.
        superManageAccount.setVisibility(View.VISIBLE);
        superManageAccount.setOnSuperTextViewClickListener(this);
        stvAppVersion.setOnSuperTextViewClickListener(this);
        // Each checked change of the switch goes to CalendarTipChangeClick, which handles both
        // turning it on and turning it off.
        superSwitchTv.setSwitchCheckedChangeListener((buttonView, isChecked) -> CalendarTipChangeClick(isChecked));

        // The notice settings row only appears and reacts to taps when this build flag is true.
        if(BuildConfig.hasJPush) {
            superNoticeSetting.setVisibility(View.VISIBLE);
            superNoticeSetting.setOnSuperTextViewClickListener(this);
        }

    }

    /**
     * Shows the total cache size; if measuring it throws, "0M" is shown instead.
     */
    private void initCacheSize() {
        String totalCacheSize;
        try {
            totalCacheSize = MyDataCleanManager.getTotalCacheSize(CommonApp.getInstance());
        } catch (Exception e) {
            e.printStackTrace();

            totalCacheSize = "0M";
        }

        stvClearCache.setRightString(totalCacheSize);
    }

    /**
     * Asks for confirmation. The confirm callback runs exitStudent and then dismisses the dialog,
     * while the other callback only dismisses it.
     */
    public void logout() {

        int color = ContextCompat.getColor(getContext(), R.color.grey_400);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                .h(R.string.VT_Mine_Set_Quit)
                .z(R.string.VT_Global_Sure)
                .v(R.string.VT_Global_Cancel)
                .t(color)
                .y((dialog, which) -> {

                    exitStudent();
                    dialog.dismiss();

                })
                .x((dialog, which) -> dialog.dismiss());


        builder.B();
    }

    @Override
    @SingleClick
    public void onClick(SuperTextView view) {

        switch (view.getId()) {
            case R.id.stv_clear_cache:
                // The size is read again after clearing so the row shows what remains.
                MyDataCleanManager.clearAllCache(CommonApp.getInstance());
                initCacheSize();
                break;
            case R.id.menu_logout:
                logout();
                break;
            case R.id.stv_app_version:
                UtilsCustom.checkUpgrade(getActivity());
                break;

            case R.id.tv_privacy_agreement:
                privacyProtocol(view);
                break;
            case R.id.tv_user_agreement:
                userAgreement(view);
                break;
            case R.id.tv_manage_account:
                openNewPage(ManageAccountFragment.class);
                break;
            case R.id.super_switch_tv:
                // A tap on the row itself flips the switch state.
                superSwitchTv.setSwitchIsChecked(!superSwitchTv.getSwitchIsChecked(), true);
                break;
            case R.id.tv_notice_setting:
                openNewPage(NoticeSettingsFragment.class);
                break;
        }
    }


    @SingleClick
    public void privacyProtocol(View v){
        Utils.goWeb(getContext(),"https://www.app-site.example/static/privacy_policy/index.html","隐私保护政策");

    }

    @SingleClick
    public void userAgreement(View view){
        Utils.goWeb(getContext(),"https://www.app-site.example/static/service_agreement/index.html","服务协议");

    }


    /**
     * Turning on checks the permissions, which can leave the switch off until they are granted.
     * Turning off deletes all reminders added for the saved student and stores "false".
     */
    private void CalendarTipChangeClick(boolean isChecked){
        // 权限排查,申请权限
        if(isChecked) {

            goPermission();

        }
        // 取消提示时删除已添加的日历提醒
        else
        {
            UtilCalendarProvider.removeCalendarAll(this.getContext(), SettingUtils.getStudent());
            sp.putSP("SystemCalendarTip","false");
        }
    }

    /**
     * Logs out by blanking the crash-report ids and clearing the token and login state. It then
     * resets the HTTP base URL, starts the login screen, and finishes both MainActivity and the
     * host activity.
     */
    private void exitStudent() {

        CrashReport.putUserData(getContext(), "student_id", "");
        CrashReport.putUserData(getContext(), "site_id", "");

        TokenUtils.clearToken();

        SettingUtils.loginOut();

        // 恢复默认语言
        MultiLanguageUtils.settingStudentLocale(getContext());

        // Runs after loginOut, so the base URL is taken from the API URL as it stands once
        // loginOut has finished.
        XHttpSDK.setBaseUrl(SettingUtils.getApiURL());

        // 恢复默认语言
        MultiLanguageUtils.settingStudentLocale(getContext());

        ActivityUtils.startActivity(LoginActivity.class);
        MainActivity.getInstance().finish();
        getActivity().finish();
    }

    /**
     * grantResults is not read; both calendar permissions are checked again. For example, write
     * granted but read denied leaves a list of one, so the switch goes off and "false" is stored;
     * only both granted turns it on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if(requestCode==REQUEST_CODED_CALENDAR)
        {
            ArrayList<String> permissionList=new ArrayList<>();
            //判断权限
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_CALENDAR);
            }
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_CALENDAR);
            }
            // 仍有权限未授予,关闭设置
            if(permissionList.size()>0) {
                superSwitchTv.setSwitchIsChecked(false);
                sp.putSP("SystemCalendarTip","false");
            }
            else
            {
                superSwitchTv.setSwitchIsChecked(true);
                sp.putSP("SystemCalendarTip","true");
            }
        }
    }

    /**
     * Before Android 6.0 there are no runtime permissions, so "true" is stored. From 6.0 on, any
     * missing calendar permission turns the switch off, stores "false" and requests the missing
     * ones, then returns early.
     */
    private void goPermission()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            sp.putSP("SystemCalendarTip","true");

        } else {
            ArrayList<String> permissionList=new ArrayList<>();
            //判断权限
            if (ContextCompat.checkSelfPermission(this.getContext(),Manifest.permission.WRITE_CALENDAR) !=PackageManager.PERMISSION_GRANTED)
            {
                permissionList.add(Manifest.permission.WRITE_CALENDAR);
            }
            if(ContextCompat.checkSelfPermission(this.getContext(),Manifest.permission.READ_CALENDAR) !=PackageManager.PERMISSION_GRANTED)
            {
                permissionList.add(Manifest.permission.READ_CALENDAR);
            }
            // 如果列表不是空,申请权限
            if(permissionList.size()>0) {
                // The missing permissions as an array; for example, only READ_CALENDAR when write
                // access is already granted.
                int size=permissionList.size();
                String requestPermission[]=new String[size];
                requestPermission=permissionList.toArray(requestPermission);  //把list类型 转换成 数组 类型；
                //本地校验所有的权限都没有开启或是部分开启
                if(size>0&&requestPermission[0]!=null)
                {
                    // The switch is set off before the request, so it stays off unless
                    // onRequestPermissionsResult finds both permissions granted.
                    superSwitchTv.setSwitchIsChecked(false);
                    sp.putSP("SystemCalendarTip","false");
                    requestPermissions(requestPermission, REQUEST_CODED_CALENDAR);
                    return;

                }
                else
                {
                    sp.putSP("SystemCalendarTip","true");
                }
            }
            else
            {
                sp.putSP("SystemCalendarTip","true");
            }
        }
        // Reached only when no request was made above. If write access is still not granted, both
        // calendar permissions are requested with the same code; otherwise "true" is stored again.
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_CALENDAR,Manifest.permission.READ_CALENDAR}, REQUEST_CODED_CALENDAR);
        }
        else
        {
            sp.putSP("SystemCalendarTip","true");
        }
    }
}
