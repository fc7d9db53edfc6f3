/*
 * Handles the registration step where the user picks one English level out of five option pairs,
 * each a text view plus a row layout whose tag holds the level value. The chosen tag lives in
 * selectedLevelTag. btn_next hands it to RegisterUtil.updateEnglishLevel and shows
 * RegisterOKForGoReserveFtlDialog, while jump shows that dialog in its tips mode without saving.
 * The public login() path posts the email and password kept by RegisterAddEmailFragment, may retry
 * once on a backup site, stores the returned student and domain, and after a 200 ms delay opens
 * MainActivity.
 */
package com.main.torretix.register;

import android.os.CountDownTimer;
import android.view.View;

import butterknife.OnClick;

import com.torretix.adult.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.ext.EventBusExtKt;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.torretix.online.utils.um.MobclickAgent;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.security.EncodeUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册添加英语水平
 */
@Page(name = "RegisterAddEnglishLevelFragment", anim = CoreAnim.none)
public class RegisterAddEnglishLevelFragment extends BaseFragment {
    /**
     * Holds the 200 ms timer that defers opening the main page after login.
     */
    CountDownTimer cdt;

    /**
     * 选择的英语水平标签
     */
    String selectedLevelTag = "";


    @Override
    public TitleBar initTitle() {
        return super.initTitle().setTitle("补充个人信息");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_add_english_level;
    }

    @Override
    protected void initViews() {
        // Runs the first option's click handler so the page opens with that pair selected and
        // selectedLevelTag filled; without it btn_next does nothing until an option is tapped.
        findViewById(R.id.textView2).callOnClick();
    }
    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @OnClick({R.id.btn_next, R.id.XUILinearLayout2, R.id.XUILinearLayout3, R.id.XUILinearLayout4, R.id.XUILinearLayout5, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6, R.id.XUILinearLayout6, R.id.jump})
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // An empty tag means no option is chosen, so the click is ignored with no message.
                if (selectedLevelTag.isEmpty()) {
                    return;
                }
                RegisterUtil.updateEnglishLevel(selectedLevelTag);
                new RegisterOKForGoReserveFtlDialog(this).show2();

                break;

                //跳过
            case R.id.jump:
                new RegisterOKForGoReserveFtlDialog(this).showWithTips(true);
                break;

            case R.id.XUILinearLayout2:
            case R.id.textView2:
                // Each option case clears all ten views, selects its text view and row layout
                // together whichever of the two was tapped, and reads the level from the layout's
                // tag, which must be non-null. Example: tapping textView2 then XUILinearLayout3
                // leaves only the third pair selected and the tag of XUILinearLayout3 stored.
                resetSelection();
                findViewById(R.id.textView2).setSelected(true);
                findViewById(R.id.XUILinearLayout2).setSelected(true);
                selectedLevelTag = findViewById(R.id.XUILinearLayout2).getTag().toString();
                break;
            case R.id.XUILinearLayout3:
            case R.id.textView3:
                resetSelection();
                findViewById(R.id.textView3).setSelected(true);
                findViewById(R.id.XUILinearLayout3).setSelected(true);
                selectedLevelTag = findViewById(R.id.XUILinearLayout3).getTag().toString();
                break;
            case R.id.XUILinearLayout4:
            case R.id.textView4:
                resetSelection();
                findViewById(R.id.textView4).setSelected(true);
                findViewById(R.id.XUILinearLayout4).setSelected(true);
                selectedLevelTag = findViewById(R.id.XUILinearLayout4).getTag().toString();
                break;
            case R.id.XUILinearLayout5:
            case R.id.textView5:
                resetSelection();
                findViewById(R.id.textView5).setSelected(true);
                findViewById(R.id.XUILinearLayout5).setSelected(true);
                selectedLevelTag = findViewById(R.id.XUILinearLayout5).getTag().toString();
                break;
            case R.id.XUILinearLayout6:
            case R.id.textView6:
                resetSelection();
                findViewById(R.id.textView6).setSelected(true);
                findViewById(R.id.XUILinearLayout6).setSelected(true);
                selectedLevelTag = findViewById(R.id.XUILinearLayout6).getTag().toString();
                break;
        }
    }
    /**
     * Deselecting every text view and layout here is what keeps at most one pair selected.
     */
    private void resetSelection() {
        findViewById(R.id.textView2).setSelected(false);
        findViewById(R.id.textView3).setSelected(false);
        findViewById(R.id.textView4).setSelected(false);
        findViewById(R.id.textView5).setSelected(false);
        findViewById(R.id.textView6).setSelected(false);
        findViewById(R.id.XUILinearLayout2).setSelected(false);
        findViewById(R.id.XUILinearLayout3).setSelected(false);
        findViewById(R.id.XUILinearLayout4).setSelected(false);
        findViewById(R.id.XUILinearLayout5).setSelected(false);
        findViewById(R.id.XUILinearLayout6).setSelected(false);

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void login() {
        // Relies on RegisterAddEmailFragment having set these static fields earlier; both values
        // are URL-encoded before they are sent.
        String email = RegisterAddEmailFragment.email;
        String password = RegisterAddEmailFragment.argValue;
        String siteUrl = SettingUtils.getApiURL();

        //登录，传入邮箱和密码
        HttpParams params = new HttpParams();
        params.put("email", EncodeUtils.urlEncode(email));
        params.put("passwd", EncodeUtils.urlEncode(password));

        login(siteUrl, params);
    }

    /**
     * 登录处理
     *
     * @param siteUrl
     * @param params
     */
    private void login(final String siteUrl, final HttpParams params) {
        // Every attempt, backup retries included, first resets the stored flag to "false"; only
        // openMainPage sets it to "true".
        SPUtils.putString(SPUtils.getDefaultSharedPreferences(), "isLogin", "false");

        XHttpSDK.setBaseUrl(siteUrl);

        final  TipCallBack callBack = new TipCallBack<ApiLoginStudent>() {
            @Override
            public void onSuccess(ApiLoginStudent apiLoginStudent) {
                onLoginSuccess(apiLoginStudent);
                hideLoading();
            }

            @Override
            public void onError(ApiException e) {
                //当前站点无法访问 请求备用站点
                String backupSiteUrl = SettingUtils.getBackupSiteBaseUrl();
                // Retries on the backup site for codes 5001 to 5010 unless this attempt already
                // used it. Example: code 5003 from the primary URL calls login(backup, params); a
                // second 5003 falls through because siteUrl now equals backupSiteUrl, which ends
                // the recursion. The return skips hideLoading so the spinner stays up during the
                // retry.
                if (!siteUrl.equals(backupSiteUrl) && 5000<e.getCode() &&e.getCode()<5011) {
                    login(backupSiteUrl, params);
                    return;
                }

                // Only this exact server message gets the localized wrong-credentials toast; other
                // errors use TipCallBack's default handling.
                if ("login_id or passwd is incorrect.".equals(e.getMessage())) {
                    ToastUtils.toast(getString(R.string.login_error));
                } else {
                    super.onError(e);
                }
                hideLoading();
            }
        };

        showLoading();
        Api.login(callBack, params);
    }

    /**
     * Sends five fixed common curriculum ids as a student update; on success the returned student
     * replaces the one in the stored login record and MainActivity starts, but with no stored
     * record nothing opens.
     */
    private void loadCurriculum(){

        TipCallBack callBack = new TipCallBack<Student>() {
            @Override
            public void onSuccess(Student student) {
                hideLoading();
                ApiLoginStudent loginStudent = SettingUtils.getLoginStudent();
                if (null!=loginStudent) {
                    loginStudent.setStudent(student);
                    SettingUtils.setLoginStudent(loginStudent);
                    ActivityUtils.startActivity(MainActivity.class);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                hideLoading();
            }
        };
        HttpParams params = new HttpParams();
        params.put("common_curriculum_ids", "1002306,1002304,1002305,1002328,1002307");
        Api.updateStudent(callBack, params);
    }
    /**
     * Drops a response without a token. Otherwise it stores the login record, makes its domain the
     * API URL, and resets the HTTP base URL from that stored value, so later calls go to the
     * account's domain rather than the site used to log in.
     */
    private void onLoginSuccess(ApiLoginStudent loginStudent) {
        String token = loginStudent.getToken();
        if (null==token) return;

        //存储登录信息
        SettingUtils.setLoginStudent(loginStudent);
        //设置当前访问的接口地址
        SettingUtils.setApiURL(loginStudent.getDomain());
        //统计
        MobclickAgent.onProfileSignIn(("userID:" + loginStudent.getStudent().getId()));

        //设置baseUrl
        XHttpSDK.setBaseUrl(SettingUtils.getApiURL());

        // When TokenUtils rejects the token nothing opens and the stored flag stays "false".
        if (TokenUtils.handleLoginSuccess(token)) {
            //修改语言设置
            AppConfig.INSTANCE.settingLang(getContext());

            // With duration and interval both 200 ms, onFinish runs once after about 200 ms; the
            // activity check skips navigation if the fragment has been detached meanwhile.
            cdt=new CountDownTimer(200,200) {
                @Override
                public void onTick(long l) {}

                //延时跳转
                @Override
                public void onFinish() {
                    if(getActivity() != null){
                        openMainPage(loginStudent.getStudent());
                    }}
            }.start();
        }
    }

    /**
     * 打开主页
     */
    private void openMainPage(Student student) {

        // An empty curriculum id list opens MainActivity with openFTL=yes and closes this screen;
        // otherwise loadCurriculum opens MainActivity only after its update succeeds.
        SPUtils.putString(SPUtils.getDefaultSharedPreferences(), "isLogin", "true");

        if (student.getCommonCurriculumIds().isEmpty()) {
            ActivityUtils.startActivity(MainActivity.class, "openFTL", "yes");
            finishAndLogin();
        } else {
            loadCurriculum();
        }
    }

    private void finishAndLogin() {
        // Finishes the host activity before posting the login event on the default EventBus; a
        // null activity throws here, is caught and printed, and the event is then not posted.
        try {
            getActivity().finish();

            //通知登录成功
            EventBusExtKt.login(EventBus.getDefault());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
