/*
 * Plays a bundled splash video behind the login, register and language controls, and sends each
 * tap to the matching next page. initViews starts the video and wires its prepare and completion
 * listeners. It also requests the caller's country over the network to set a stored flag, and
 * shows a privacy dialog until consent is given; accepting the dialog starts the app services that
 * were held back. Tags on the voice image and the language arrow hold the toggle state that
 * settingVideoSound and settingLan flip, while the static lanKey and lanName carry the picker's
 * choice until its submit button saves it. onResume and onPause restart and stop playback and any
 * pending replay.
 */
package com.torretix.online.fragment.login;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.language.MultiLanguages;
import com.main.torretix.register.RegisterFragment;
import com.torretix.online.CommonApp;
import com.torretix.online.R;
import com.torretix.online.activity.MyXPageActivityReSize;
import com.torretix.online.bean.master.LanguageBean;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.ApiSite;
import com.torretix.online.core.http.callback.ICallback;
import com.torretix.online.event.EventBusBean;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.LoadConfigData;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.XToastUtils;
import com.torretix.online.widget.CustomVideoView;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.CustomListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectChangeListener;
import com.xuexiang.xutil.common.ClickUtils;
import com.xuexiang.xutil.data.SPUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ClickUtils.OnClick2ExitListener to supply the onRetry and onExit callbacks that
 * exitBy2Click invokes from onKeyDown.
 */
@SuppressLint("NonConstantResourceId")
@Page(name = "splashVideoPage", anim = CoreAnim.none)
public class SplashVideoFragment extends BaseFragment implements ClickUtils.OnClick2ExitListener {

    @BindView(R.id.videoview)
    CustomVideoView videoview;
    @BindView(R.id.voice_image)
    ImageView voiceImage;
    @BindView(R.id.iv_lan)
    ImageView lanImage;
    @BindView(R.id.video_bg)
    ImageView videoBg;
    @BindView(R.id.tv_change_lan)
    TextView mTvChangeLan;
    @BindView(R.id.bt_login)
    RoundButton mBtLogin;
    @BindView(R.id.bt_login_campus)
    RoundButton mBtLoginCampus;

    /**
     * Captured in the prepared listener and null until then, so settingVideoSound does nothing
     * before the video has been prepared.
     */
    private MediaPlayer mediaPlayer = null;

    /**
     * Kept as a single instance so the completion listener and onPause can cancel a pending replay
     * with removeCallbacks before they post again or pause.
     */
    private final Runnable replayRunnable = () -> {
        if (videoview != null) {
            videoview.start();
        }
    };

    /**
     * Supported languages from the last showLanDialog call; the picker's row index is used
     * directly as an index into this list.
     */
    List<LanguageBean.SupportLangBean> list;
    OptionsPickerView pvOptions;
    /**
     * Static, so the values are shared across instances; they are written by the picker's change
     * listener and by settingLan, and read by the picker's submit button.
     */
    public static String lanKey = "";
    public static String lanName = "";
    /**
     * Last country code from the IP lookup, stored lower-cased; an empty reply leaves it empty.
     */
    static String countryCode = "";


    @Override
    protected int getLayoutId() {
        // Making the activity full screen here ties that change to every request for the layout
        // id.
        StatusBarUtils.fullScreen(getActivity());
        return R.layout.fragment_splash_video_main;
    }


    @Override
    protected void initViews() {
        // The IP lookup and video setup run before the privacy check, so they happen whether or
        // not the dialog is shown.
        loadIPAddress();
        ininVideoData();
        initVideo();
        prelogin();
        mBtLogin.setText(getString(R.string.logIn));
        mBtLoginCampus.setText(getString(R.string.logIn) + "/" + getString(R.string.register));

        findViewById(R.id.bt_login_campus).setVisibility(View.GONE);

        if (!SettingUtils.isAgreePrivacy()) {
            // Accepting consent starts the deferred app services, records the consent so the
            // dialog is not shown again, and then loads the site configuration.
            Utils.showMyPrivacyDialog(getContext(), (dialog, which) -> {
                dialog.dismiss();
                CommonApp.getInstance().initSentry();
                CommonApp.getInstance().initializeTrueTime();
                CommonApp.getInstance().initUMengAndOther();
                CommonApp.getInstance().initClassRoom();
                SettingUtils.setIsAgreePrivacy(true);
                LoadConfigData.INSTANCE.loadSiteConfig();
                initJVerify();
            });
        }

        // The stored language has the form "key/name", as written by the picker's submit button,
        // for example "zh/简体中文"; only the part after the slash is shown, and the label keeps its
        // layout text when there is no slash.
        String[] lanList = com.torretix.online.utils.SPUtils.getLanguage(getActivity()).split("/");
        if (lanList.length > 1) {
            mTvChangeLan.setText(lanList[1]);
        }
    }

    private void initJVerify() {
    }

    private void ininVideoData() {
        // Points the video view at a resource URI packaged with the app and starts playback right
        // away.
        videoview.setVideoURI(Uri.parse("android.resource://com.torretix.adult/2131820544"));
        videoview.start();
    }


    private void initVideo() {
        // Each time the video is prepared, the volume follows the voice image's tag: "voice_no"
        // mutes both channels, and any other tag, including none, plays at full volume.
        videoview.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            if (!"voice_no".equals(voiceImage.getTag())) {
                mediaPlayer.setVolume(1, 1);
            } else {
                mediaPlayer.setVolume(0, 0);
            }
            // Hides the still cover image 400 ms after preparation, but only while the fragment
            // still has an activity; any exception is printed rather than thrown.
            new Handler().postDelayed(() -> {
                try {
                    if (getActivity() != null) {
                        videoBg.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 400);
        });
        // Replay the video 5 seconds after it finishes
        videoview.setOnCompletionListener(mp -> {
            // Removing the earlier post first means repeated completions never queue more than one
            // restart.
            videoview.removeCallbacks(replayRunnable);
            videoview.postDelayed(replayRunnable, TimeUnit.SECONDS.toMillis(5));
        });

    }

    @Override
    public TitleBar initTitle() {
        // Returning null leaves this page without a title bar.
        return null;
    }

    @SingleClick
    @OnClick({R.id.bt_login, R.id.bt_login_campus, R.id.bt_register, R.id.ll_lan, R.id.voice_image})
    public void onClick(View view) {
        // Login, campus and register taps pause the video before anything else happens; the
        // language and voice taps leave it playing.
        switch (view.getId()) {
            case R.id.bt_login:
                videoview.pause();
                useEmailLogin();
                break;
            case R.id.bt_login_campus:
                videoview.pause();
                break;
            case R.id.bt_register:
                videoview.pause();
                // Stores the string "true" under this preference key before the register page is
                // opened.
                SPUtils.putString(SPUtils.getDefaultSharedPreferences(), "sp_register_page_frist", "true");
                // The register page depends on the build: one build opens RegisterFragment in a
                // new resizing activity, and the two others load RegisterAutoFragment by name in
                // the current activity, printing any failure. In any other build nothing opens,
                // although the video stays paused.
                if (AppConfig.INSTANCE.isQQEnglishApp()) {
                    PageOption.to(RegisterFragment.class).setNewActivity(true, MyXPageActivityReSize.class).open(this);
                } else if (AppConfig.INSTANCE.isCNApp()){
                    try {
                        Class clazz = Class.forName("com.main.torretix.register.RegisterAutoFragment", true, Thread.currentThread().getContextClassLoader());
                        PageOption.to(clazz).open(this);
                    }catch (Exception e){
                       e.printStackTrace();
                    }

                }else if (AppConfig.INSTANCE.isAdultApp()){
                    try {
                        Class clazz = Class.forName("com.main.torretix.register.RegisterAutoFragment", true, Thread.currentThread().getContextClassLoader());
                        PageOption.to(clazz).open(this);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll_lan:
                // settingLan runs first, so it flips the arrow and resets lanKey and lanName to
                // the default; submitting without scrolling therefore saves that default.
                settingLan();
                showLanDialog();
                break;
            case R.id.voice_image:
                settingVideoSound();
                break;
            default:
                break;
        }
    }

    private void loadIPAddress() {
        if (AppConfig.INSTANCE.isCnAdultOrCNApp() && !SettingUtils.isAgreePrivacy()) {
            //如果在门户 cn在没点同意之前，不是哟偶去校验ip
        } else {
            ApiSite.INSTANCE.getIpAddress(new ICallback() {
                @Override
                public void onError(@NonNull Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onSuccess(@NonNull String t) {
                    // getJson is expected to return an object that has a string countryCode field.
                    JsonObject jsonObject = getJson(t);
                    countryCode = jsonObject.get("countryCode").getAsString();
                    if (TextUtils.isEmpty(countryCode)) {
                        return;
                    }
                    countryCode = countryCode.toLowerCase();

                    // Codes cn, hk and mo set need_show_crm to true, and any other non-empty code
                    // sets it to false; for example "CN" becomes "cn" and stores true, while an
                    // empty code returns early and leaves the stored flag unchanged.
                    if (TextUtils.equals("cn", countryCode) || TextUtils.equals("hk", countryCode) || TextUtils.equals("mo", countryCode)) {
                        SPUtils.putBoolean(SPUtils.getDefaultSharedPreferences(), "need_show_crm", true);
                    } else {
                        SPUtils.putBoolean(SPUtils.getDefaultSharedPreferences(), "need_show_crm", false);
                    }
                }

            });
        }

    }

    private void prelogin() {
        if (AppConfig.INSTANCE.isCnAdultOrCNApp()) {
            if (SettingUtils.isAgreePrivacy()) {

            } else {

            }
        }

    }

    private void showLanDialog() {
        //条件选择器
        String lanString = Utils.getLanguage();
        // Parses the supported-language JSON and builds an array of display names in the same
        // order, so picker row i maps back to list entry i.
        LanguageBean languageBean = new Gson().fromJson(lanString, LanguageBean.class);
        list = languageBean.getSupport_lang();
        String[] lanList = new String[list.size()];
        int i = 0;
        for (LanguageBean.SupportLangBean lan : list) {
            lanList[i] = lan.getName();
            i++;
        }
        // The select callback does nothing and returns false; the choice is tracked by the change
        // listener and applied by the custom submit button. Outside taps are disabled, so only
        // those buttons close the picker, which opens at row 0.
        pvOptions = new OptionsPickerBuilder(getContext(), (v, options1, options2, options3) -> {
            return false;
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                // Runs on every scroll and reads only the first column, since the picker has a
                // single list.
                lanKey = list.get(options1).getKey();
                lanName = list.get(options1).getName();
            }
        }).setLayoutRes(R.layout.lan_picker, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvSubmit = v.findViewById(R.id.picker_lan).findViewById(R.id.include_picker_tv_submit);
                TextView tvCancel = v.findViewById(R.id.picker_lan).findViewById(R.id.include_picker_tv_cancle);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves "key/name" and posts a "Language" event. It then calls settingLan,
                        // which flips the arrow back and also resets lanKey and lanName to the
                        // default after they have been saved.
                        com.torretix.online.utils.SPUtils.setLanguage(getActivity(), lanKey + "/" + lanName);
                        EventBus.getDefault().post(new EventBusBean<>("Language"));
                        settingLan();
                        pvOptions.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvOptions.dismiss();
                    }
                });

            }
        }).setLineSpacingMultiplier(2.4f).setSelectOptions(0).isDialog(true)
                .setOutSideCancelable(false).build();
        pvOptions.setPicker(lanList);
        pvOptions.show();
    }

    public void settingLan() {
        // Besides resetting the default key and name, toggles the arrow by its tag: "down" becomes
        // "up", and "up" or no tag becomes "down", so the first call on an untagged view shows the
        // down image.
        lanKey = "zh";
        lanName = "简体中文";
        if ("down".equals(lanImage.getTag())) {
            lanImage.setTag("up");
            lanImage.setImageResource(R.drawable.lan_up);
        } else {
            lanImage.setTag("down");
            lanImage.setImageResource(R.drawable.lan_down);
        }
    }

    public void settingVideoSound() {
        // Taps made before the player exists change neither the icon nor the volume.
        if (null == mediaPlayer) {
            return;
        }
        // The tag is what the prepared listener reads, so the mute choice is applied again
        // whenever the video is prepared.
        if ("voice_no".equals(voiceImage.getTag())) {
            voiceImage.setTag("voice");
            voiceImage.setImageResource(R.drawable.voice);
            mediaPlayer.setVolume(1, 1);
        } else {
            voiceImage.setTag("voice_no");
            voiceImage.setImageResource(R.drawable.voice_no);
            mediaPlayer.setVolume(0, 0);
        }
    }

    private void useEmailLogin() {

        // Opens LoginFragment for the campus-top build and LoginFragmentOld otherwise, both in a
        // new resizing activity.
        PageOption.to(AppConfig.INSTANCE.isCampusTopApp() ? LoginFragment.class : LoginFragmentOld.class)
                .setNewActivity(true, MyXPageActivityReSize.class).open(this);
    }

    private void usePhoneLogin() {
        try {
            Class clazz = Class.forName("com.torretix.online.fragment.login.LoginFragmentForCPTop", true, Thread.currentThread().getContextClassLoader());
            PageOption.to(clazz).setNewActivity(true, MyXPageActivityReSize.class).open(this);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the app language again, then re-registers the video listeners and resumes the
        // playback that onPause stopped.
        MultiLanguages.updateAppLanguage(getContext());
        initVideo();
        if (videoview != null) {
            videoview.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoview != null) {
            // Cancels the pending five-second replay so it cannot restart the video while the page
            // is paused.
            videoview.removeCallbacks(replayRunnable);
            videoview.pause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key: a first press calls onRetry to show a hint, and a second
            // press within 2000 ms calls onExit.
            ClickUtils.exitBy2Click(2 * 1000, this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRetry() {
        XToastUtils.toast(getString(R.string.touch_exit));
    }

    @Override
    public void onExit() {
        // Ends the whole process, not just this activity.
        System.exit(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(EventBusBean<String> event) {
        // Finishes the host activity only when the event reports both login success and success;
        // the event is delivered on the main thread.
        if (event.isLoginSuccess() && event.isSuccess()) {
            getActivity().finish();
        }
    }
}
