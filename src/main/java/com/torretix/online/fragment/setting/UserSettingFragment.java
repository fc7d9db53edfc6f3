/*
 * Shows the logged-in student's profile (avatar, nickname, gender, birthday, video tool, time
 * zone, language, email, password and mobile binding) and saves the edits to the server. initViews
 * fills each row from the in-memory student, and it runs again after every bottom-dialog choice to
 * refresh the display. The pickers and dialogs change only that in-memory object until btn_sure is
 * pressed. If a new avatar was picked, uploadImage copies it to a cache file, uploads it, stores
 * the returned path in newImageFile and then calls httpUpdateStudent; otherwise httpUpdateStudent
 * posts at once. A successful save replaces the stored login student, and a changed language
 * restarts the app through the splash activity.
 */
package com.torretix.online.fragment.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.FileUtils;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torretix.online.R;
import com.torretix.online.activity.Act_Splash2;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.SiteAccount;
import com.torretix.online.bean.model.Student;
import com.torretix.online.bean.model.SupportLangBean;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.master.MasterSiteConfig;
import com.torretix.online.master.MasterTimeZone;
import com.torretix.online.utils.DateUtil;
import com.torretix.online.utils.LoadConfigData;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl;
import com.torretix.online.widget.serach_select_dlalog.SerachSelectDialog;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.display.DensityUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@Page(name = "个人信息")
public class UserSettingFragment extends BaseFragment implements SuperTextView.OnSuperTextViewClickListener {
    /**
     * Passed to ImagePicker and matched in onActivityResult to recognise the gallery result.
     */
    private static final int GALLERY_IMAGE_REQ_CODE = 102; //图片请求码

    @BindView(R.id.btn_sure)
    ButtonView btn_sure;
    @BindView(R.id.user_img)
    SuperTextView userImg;
    @BindView(R.id.tv_nickname)
    SuperTextView tvNickname;
    @BindView(R.id.tv_gender)
    SuperTextView tvGender;
    @BindView(R.id.tv_birthday)
    SuperTextView tvBirthday;
    @BindView(R.id.tv_video_tool)
    SuperTextView tvVideoTool;
    @BindView(R.id.tv_time_zone)
    SuperTextView tvTimeZone;
    @BindView(R.id.tv_emile)
    SuperTextView tvEmile;
    @BindView(R.id.tv_pwd)
    SuperTextView tvPwd;
    @BindView(R.id.tv_bind_mobile)
    SuperTextView tvMobile;
    @BindView(R.id.tv_lang)
    SuperTextView tvLang;
    @BindView(R.id.v_bind_mobile)
    LinearLayout vBindMobile;
    @BindView(R.id.bt_bind)
    ButtonView btBindView;


    /**
     * Center EditText of the nickname row; its text is copied into student before each refresh or
     * save, because typing does not update student.
     */
    private EditText etNickname;
    private EditText etSkype;
    /**
     * The bottom dialog last opened by showDialog; onClickListener dismisses it after a choice or
     * on cancel.
     */
    private Dialog mCameraDialog;
    /**
     * Display strings built by getTimeZoneDatas, parallel by index to timeZoneList; selectTimeZone
     * relies on the two sharing indexes.
     */
    private ArrayList<String> mTimeZoneDatas;
    private List<MasterTimeZone.TimeZoneBean> timeZoneList;
    /**
     * Server path of the uploaded avatar. Null while a picked image has not been uploaded yet,
     * which makes btn_sure upload before saving.
     */
    String newImageFile;
    /**
     * Working copy edited by the pickers and replaced by the server's response after a successful
     * save.
     */
    private Student student;
    /**
     * Language read from SettingUtils in initViews; compared with the saved language to decide
     * whether the app must restart.
     */
    String oldStrLang;
    /**
     * langNames and langKeys are parallel arrays filled by initLang and indexed by chooseLang.
     */
    String[] langNames;
    String[] langKeys;
    /**
     * Kept so the next initViews can unregister it before adding a new one; otherwise each refresh
     * would stack another listener on the email view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener emailLayoutListener;
    /**
     * Shared by both settingStudentImage overloads: circle crop, a placeholder icon and disk
     * caching of all variants.
     */
    private final RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.drawable.student_icon).diskCacheStrategy(DiskCacheStrategy.ALL);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings_user;
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.setTitle(R.string.VT_Mine_PersonMsg_Title);
        return titleBar;
    }


    @Override
    protected void initViews() {
        // Needs a stored student; without one, no row is filled. This method also runs again from
        // onClickListener, so every step here must be safe to repeat.
        student = SettingUtils.getStudent();
        if (SettingUtils.getStudent() == null)
            return;
        oldStrLang = SettingUtils.getStudent().getLang();
        ImageView imageView = userImg.getRightIconIV();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = DensityUtils.dp2px(getContext(), 40);
        imageView.setLayoutParams(params);
        // A picked but unsaved image URI takes precedence over the stored image_file, so a refresh
        // after another edit keeps showing the new avatar.
        if (mProfileUri != null)
            this.settingStudentImage(mProfileUri);
        else {
            this.settingStudentImage(student.getImage_file());
        }
        // gender_id 1 shows male; any other value, including 2, shows female.
        if (student.getGender_id() == 1)
            tvGender.setRightString(getString(R.string.VT_Mine_PersonMsg_Male));
        else
            tvGender.setRightString(getString(R.string.VT_Mine_PersonMsg_Female));

        etNickname = this.initEditView(tvNickname, student.getNickname());
        tvBirthday.setRightString(student.getBirthday());
        // The isZoom and isGoogleMeet flags are checked first; only when both are false is the raw
        // default_video_tool string shown.
        if (student.isZoom()) {
            tvVideoTool.setRightString("zoom");
        } else if (student.isGoogleMeet()) {
            tvVideoTool.setRightString("Google Meet");
        } else {
            tvVideoTool.setRightString(student.getDefault_video_tool());
        }
        tvEmile.setRightString(student.getEmail());
        tvPwd.setVisibility(View.VISIBLE);
        TextView textView = tvEmile.getRightTextView();
        if (emailLayoutListener != null)
            textView.getViewTreeObserver().removeOnGlobalLayoutListener(emailLayoutListener);
        // Once the email text reaches 25 characters, the view is narrowed by 10 px and the
        // listener unregisters itself. Shorter text keeps the listener registered, so the check
        // repeats on every layout pass. Example: a 30-character address in a 400 px view becomes
        // 390 px wide with match_parent height (-1).
        emailLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                String strTemp = tvEmile.getRightString();
                if (strTemp.length() >= 25) {
                    textView.setLayoutParams(new LinearLayout.LayoutParams(textView.getWidth() - 10, -1));
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            }
        };
        textView.getViewTreeObserver().addOnGlobalLayoutListener(emailLayoutListener);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        textView.setMaxLines(1);

        // Sets the language row text and chooseLang before the row is made visible.
        initLang();
        tvTimeZone.setVisibility(View.VISIBLE);
        tvLang.setVisibility(View.VISIBLE);
        this.initTimeZone(student.getTime_zone());

        // The site account is requested only while siteAccount is null, so later refreshes do not
        // fetch it again once it has loaded. A failed fetch leaves it null, and the next initViews
        // retries.
        if (siteAccount == null) {
            if (SettingUtils.getStudent().getSite_id() == 102) {
                tvMobile.setVisibility(View.VISIBLE);
                tvMobile.setRightString(student.getTel());
            }
            if (SettingUtils.getStudent().getSite_id() == 102 || SettingUtils.getStudent().getSite_id() == 600) {
                getSiteAccount();
            }
        }
    }

    /**
     * Builds the language choices from the site config, falling back to a single English entry
     * when the list is null or empty. chooseLang becomes the index whose key equals the student's
     * language. Example: keys [en, ja] with lang "ja" give chooseLang 1. With no match, the row
     * text is unchanged and chooseLang keeps its previous value, initially 0.
     */
    public void initLang() {

        List<SupportLangBean> supportLangBeans = MasterSiteConfig.getSiteConfig(LoadConfigData.siteConfigs, student.getSite_id()).getSupport_lang();
        if (supportLangBeans == null || supportLangBeans.size() == 0) {
            supportLangBeans = new ArrayList<>();
            SupportLangBean langBean = new SupportLangBean();
            langBean.setKey("en");
            langBean.setNameX("English");
            supportLangBeans.add(langBean);
        }
        langNames = new String[supportLangBeans.size()];
        langKeys = new String[supportLangBeans.size()];
        for (int i = 0; i < supportLangBeans.size(); i++) {
            SupportLangBean langBean = supportLangBeans.get(i);
            langNames[i] = langBean.getNameX();
            langKeys[i] = langBean.getKey();
            if (langKeys[i].equals(student.getLang())) {
                tvLang.setRightString(langNames[i]);
                chooseLang = i;
            }
        }
    }

    /**
     * Turns the row's center EditText into a right-aligned, wrap-width, unfocused field holding
     * text, and returns it so the caller can read the edited value later.
     */
    private EditText initEditView(SuperTextView amendNickname, String text) {
        EditText amendNicknameCenterEditText = amendNickname.getCenterEditText();
        amendNicknameCenterEditText.setEllipsize(TextUtils.TruncateAt.END);
        amendNicknameCenterEditText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        amendNicknameCenterEditText.setPadding(0, 10, 1, 10);
        amendNicknameCenterEditText.setGravity(Gravity.END);
        amendNicknameCenterEditText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        amendNicknameCenterEditText.clearFocus();
        amendNicknameCenterEditText.setText(text);
        return amendNicknameCenterEditText;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String error = resultCode + "";
        // Any non-null data under this request code becomes the new avatar. Clearing newImageFile
        // forces the next save to upload this picture instead of reusing an earlier upload path.
        if (requestCode == GALLERY_IMAGE_REQ_CODE && data != null) {
            this.mProfileUri = data.getData();
            settingStudentImage(mProfileUri);
            newImageFile = null;
        }
    }

    @SingleClick
    @OnClick({R.id.user_img, R.id.tv_nickname, R.id.tv_gender, R.id.tv_birthday, R.id.tv_video_tool, R.id.tv_time_zone, R.id.tv_lang, R.id.tv_emile, R.id.tv_bind_mobile, R.id.tv_pwd, R.id.bt_bind, R.id.btn_sure})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_sure) { //编辑资料保存
            // Example: an image has been picked and newImageFile is null, so uploadImage runs and
            // calls httpUpdateStudent itself. After a successful upload, newImageFile is set, so
            // pressing save again skips the upload.
            if (mProfileUri != null && newImageFile == null) { //分两次请求, 第一次先上传图片,再传 基本资料
                uploadImage();
            } else {
                httpUpdateStudent();
            }

        } else if (id == R.id.user_img) { //用户头像
            // Gallery only, with cropping, compression to 1024 KB and at most 1080x1080 pixels;
            // the result comes back through onActivityResult.
            ImagePicker.with(this).galleryOnly().crop().compress(1024).maxResultSize(1080, 1080).start(GALLERY_IMAGE_REQ_CODE);
        } else if (id == R.id.tv_nickname) {//用户昵称
            etNickname.requestFocus(); //获取焦点
            InputMethodManager inputManager =
                    (InputMethodManager) etNickname.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.showSoftInput(etNickname, 0);
        } else if (id == R.id.tv_gender) { //性别
            this.selectGender();
        } else if (id == R.id.tv_birthday) { //生日
            // The picker opens on the stored birthday and allows dates from 1900-01-01 to today.
            Calendar selectedDate = DateUtil.strToCalendar(student.getBirthday());
            //起止日期
            Calendar startDate = DateUtil.strToCalendar("1900-01-01");
            Calendar endDate = Calendar.getInstance();
            TimePickerView pvTime = new TimePickerBuilder(getContext(),
                    (date, v) -> { //选中事件回调
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                        // Calendar.MONTH is zero-based, hence month + 1. For example, 5 March 2001
                        // becomes "2001-03-05". The value is stored only in student and is sent on
                        // the next save.
                        String strData = String.format("%d-%02d-%02d", year, month + 1, dayOfMonth);
                        ((SuperTextView)view).setRightString(strData);
                        student.setBirthday(strData);
                    })
                    .setRangDate(startDate, endDate).build();
            pvTime.setDate(selectedDate);
            pvTime.show();

        } else if (id == R.id.tv_video_tool) { //视频工具
            selectVideoTool();
        } else if (id == R.id.tv_time_zone) { //时区
            selectTimeZone();
        } else if (id == R.id.tv_lang) {
            selectLang();
        } else if (id == R.id.tv_pwd) {
            openNewPage(UserChangePasswordFragment.class);
        } else if (id == R.id.bt_bind) {
            openNewPage(BindMobileFragment.class);
        }

    }


    /**
     * Posts an empty JSON object. An is_success of "1" hides the bind button, and any other value
     * shows it. Parse errors are only printed, which leaves the button as it was.
     */
    private void getLastBind() {
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("is_success"))) {
                        btBindView.setVisibility(View.GONE);
                    } else {
                        btBindView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        };
        String strUrl = SettingUtils.getApiDomain() + Api.api_student_q_last_bind_mobile_url;
        XHttpUpdateHttpServiceImpl updateHttpService = new XHttpUpdateHttpServiceImpl();
        HashMap<String, String> hashMap = new HashMap<>();
        updateHttpService.asyncPost(strUrl, new Gson().toJson(hashMap), null, callback, true);
    }


    /**
     * Single-choice language dialog preselected at chooseLang. Its callback writes the chosen key
     * into student, shows the chosen name and remembers the index for the next opening.
     */
    private void selectLang() {
        MaterialDialog dialog = new MaterialDialog
                .Builder(this.getContext())
                .C(R.string.VT_Mine_PersonMsg_Language)
                .q(langNames)
                .s(chooseLang, (dialog1, itemView, which, text) -> {
                    student.setLang(langKeys[which]);
                    tvLang.setRightString(langNames[which]);
                    chooseLang = which;
                    return true;
                })
                .z(R.string.QQ_Sure)
                .v(R.string.QQ_Cancle)
                .B();
    }

    /**
     * Index into langNames and langKeys of the current language; selectLang uses it as the
     * preselected item.
     */
    int chooseLang = 0;

    /**
     * The classroom, zoom and Google Meet buttons and the cancel button all go to onClickListener.
     * The llZoom variable is reused for the Google Meet button.
     */
    private void selectVideoTool() {
        @SuppressLint("InflateParams")
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.bottom_setting_videtool, null);
        View llClassroom = inflate.findViewById(R.id.btn_classroom);
        llClassroom.setOnClickListener(onClickListener);
        View llZoom = inflate.findViewById(R.id.btn_zoom);
        llZoom.setOnClickListener(onClickListener);
        llZoom = inflate.findViewById(R.id.btn_googlemeet);
        llZoom.setOnClickListener(onClickListener);
        View llCancel = inflate.findViewById(R.id.btn_cancel);
        llCancel.setOnClickListener(onClickListener);
        this.showDialog(inflate);
    }

    private void selectGender() {
        @SuppressLint("InflateParams")
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.bottom_setting_gender, null);
        View llMale = inflate.findViewById(R.id.btn_male);
        llMale.setOnClickListener(onClickListener);
        View llFemale = inflate.findViewById(R.id.btn_female);
        llFemale.setOnClickListener(onClickListener);
        View llCancel = inflate.findViewById(R.id.btn_cancel);
        llCancel.setOnClickListener(onClickListener);
        this.showDialog(inflate);
    }

    private void selectTimeZone() {

        String title = this.getString(R.string.VT_Regist_Third_TimeZone_Tip);
        ArrayList arrayList = this.getTimeZoneDatas();
        // The selected display string is mapped back by finding the equal entry in arrayList and
        // reading timeZoneList at that same index. Both the row tag and student's time_zone
        // receive the label, not the display string.
        openSearchSelectDialog(title, arrayList).setSelectedListiner(new SerachSelectDialog.Builder.OnSelectedListiner() {
            @Override
            public void onSelected(String value, int position) {
                tvTimeZone.setRightString(value);
                for (int i = 0; i < arrayList.size(); i++) {
                    String strName = (String) arrayList.get(i);
                    if (value.equals(strName)) {
                        tvTimeZone.setTag(timeZoneList.get(i).getLabel());
                        student.setTime_zone(timeZoneList.get(i).getLabel());
                        break;
                    }
                }
            }
        });
    }


    /**
     * Shows the searchable list, triggers its search button, sizes the window to 0.9 of the
     * activity in each direction and returns the builder so the caller can attach a selection
     * listener afterwards.
     */
    public SerachSelectDialog.Builder openSearchSelectDialog(String title, List<String> list) {
        SerachSelectDialog.Builder builder = new SerachSelectDialog.Builder(this.getContext());
        builder.setListData(list);
        builder.setTitle(title);
        SerachSelectDialog searchSelectDialog = builder.show();
        builder.searchBtnOnClick();
        searchSelectDialog.setDialogWindowAttr(0.9, 0.9, getActivity());
        return builder;
    }

    /**
     * Shows inflate as a full-width dialog anchored to the bottom, with a dimmed background and
     * dismissal on outside touch.
     */
    private void showDialog(View inflate) {
        //初始化Dialog
        this.mCameraDialog = new Dialog(this.getContext(), R.style.DialogAnimation);
        mCameraDialog.setCanceledOnTouchOutside(true);
        //将布局设置给Dialog
        mCameraDialog.setContentView(inflate);
        //获取Window窗口对象
        Window dialogWindow = mCameraDialog.getWindow();
        if (dialogWindow != null) {
            //设置Dialog从窗口底部弹出
            dialogWindow.setGravity(Gravity.BOTTOM);
            //获得窗口的布局参数
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            //设置Dialog宽度适配全屏
            lp.width = getResources().getDisplayMetrics().widthPixels;
            //测量Dialog的高度
            inflate.measure(0, 0);
            lp.height = inflate.getMeasuredHeight();
            //将属性设置给Dialog
            lp.alpha = 9f;
            dialogWindow.setAttributes(lp);
            dialogWindow.setDimAmount(0.5f); //设置黑色背景透明度
        }
        mCameraDialog.show();//显示对话框
    }

    @Override
    public void onClick(SuperTextView superTextView) {

    }


    /**
     * Rebuilds both the display list and timeZoneList on each call, so the two always agree by
     * index. Each entry has the form "( GMT offset ) label", the same form initTimeZone shows.
     */
    private ArrayList<String> getTimeZoneDatas() {
        mTimeZoneDatas = new ArrayList<>();
        if (!mTimeZoneDatas.isEmpty()) {
            return this.mTimeZoneDatas;
        }
        timeZoneList = MasterTimeZone.get();
        for (int i = 0; i < timeZoneList.size(); i++) {
            MasterTimeZone.TimeZoneBean timeZoneBean = timeZoneList.get(i);
            mTimeZoneDatas.add("( GMT " + timeZoneBean.getOffset() + " ) " + timeZoneBean.getLabel());
        }
        return mTimeZoneDatas;
    }

    /**
     * URI of the avatar picked in the gallery; non-null means the avatar has changed since the
     * screen was opened.
     */
    Uri mProfileUri = null;

    /**
     * 头像设置
     */
    private void settingStudentImage(Uri fileUri) {

        // Loads the URI through the circle-crop options into the avatar row's right drawable. The
        // null checks cover the case where the bound row is null when Glide calls back.
        Glide.with(this).load(fileUri).apply(options).into(new CustomTarget<Drawable>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                if (userImg != null) {
                    userImg.setRightTvDrawableRight(placeholder);
                }
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @io.reactivex.annotations.Nullable Transition<? super Drawable> transition) {
                if (userImg != null) {
                    userImg.setRightTvDrawableRight(resource);
                }

            }
        });
    }

    private void settingStudentImage(String strImageFile) {
        // Same as the URI overload, but for the stored image_file string.
        Glide.with(this).load(strImageFile).apply(options).into(new CustomTarget<Drawable>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                if (userImg != null) {
                    userImg.setRightTvDrawableRight(placeholder);
                }
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @io.reactivex.annotations.Nullable Transition<? super Drawable> transition) {
                if (userImg != null) {
                    userImg.setRightTvDrawableRight(resource);
                }
            }
        });
    }

    /**
     * Copies the picked URI into a file and uploads it. On success, the path in
     * temporary_image_file is stored in newImageFile and the profile save follows. A malformed
     * response hides the loading view and stops without saving the profile. If the file cannot be
     * produced, the method stops silently.
     */
    private void uploadImage() {
        String strUrl = SettingUtils.getApiURL() + "/api/service/common/temporary_image_file/upload";
        XHttpUpdateHttpServiceImpl updateHttpService = new XHttpUpdateHttpServiceImpl();
        showLoading();
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                    JsonObject image = jsonObject.getAsJsonObject("temporary_image_file");
                    newImageFile = image.get("path").getAsString();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    hideLoading();
                    return;
                }
                httpUpdateStudent();
                hideLoading();

            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                hideLoading();
            }
        };
        File imageFile = uriToFileApiQ(mProfileUri, this.getContext());
        if (imageFile == null) {
            hideLoading();
            return;
        }
        updateHttpService.uploadFile(strUrl, "src:upload", imageFile, callback);
    }


    /**
     * 上传用户预存数据
     */
    private void httpUpdateStudent() {

        // The nickname is read from the EditText here because typing in it does not change
        // student.
        student.setNickname(etNickname.getText().toString());
        TipCallBack<Student> studentTipCallBack = new TipCallBack<Student>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                hideLoading();
            }

            // Replaces the stored login student and the local copy with the server's version and
            // clears the cached student lookup. The returned language is then compared with
            // oldStrLang. If they differ, MainActivity is finished (any failure is only printed)
            // and Act_Splash2 is started so the app reloads in the new language. Without a stored
            // login student, only the loading view is hidden.
            @Override
            public void onSuccess(Student student) {
                hideLoading();
                ApiLoginStudent apiStudentLogin = SettingUtils.getLoginStudent();
                if (apiStudentLogin != null) {
                    apiStudentLogin.setStudent(student);
                    UserSettingFragment.this.student = student;
                    SettingUtils.setLoginStudent(apiStudentLogin);
                    Api.reomveFindStudentCache(); //清除缓存
                    ToastUtils.toast(getString(R.string.VT_Mine_SaveSuccess));

                    if (oldStrLang.equals(student.getLang())) { //语言未变

                    } else {
                        try {
                            MainActivity.getInstance().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ActivityUtils.startActivity(Act_Splash2.class);

                    }
                }
            }
        };

        // image_file is sent only when an upload produced a path; otherwise the field is omitted.
        // video_tool carries default_video_tool.
        HttpParams httpParams = new HttpParams();
        httpParams.put("nickname", student.getNickname());
        httpParams.put("birthday", student.getBirthday());
        httpParams.put("gender_id", student.getGender_id());
        httpParams.put("video_tool", student.getDefault_video_tool());
        httpParams.put("default_video_tool_provider", student.getDefault_video_tool_provider());
        httpParams.put("time_zone", student.getTime_zone());
        httpParams.put("lang", student.getLang());
        if (!StringUtils.isEmpty(newImageFile)) {
            httpParams.put("image_file", newImageFile);
        }
        this.showLoading();
        Api.updateStudent(studentTipCallBack, httpParams);

    }

    /**
     * Returns true when the two language strings differ; the first student's language must not be
     * null.
     */
    private boolean isChangLang(Student student, Student student1) {
        return !student.getLang().equals(student1.getLang());
    }


    /**
     * Handles the gender and video tool buttons. Each choice updates student, dismisses the
     * dialog, copies the nickname and re-runs initViews so the rows show the new values. Cancel
     * only dismisses the dialog, and other ids are ignored.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_male: { //男
                    student.setNickname(etNickname.getText().toString());
                    student.setGender(((ShadowButton) view).getText().toString());
                    student.setGender_id(1);
                }
                break;
                case R.id.btn_female: { //女
                    student.setGender(((ShadowButton) view).getText().toString());
                    student.setGender_id(2);
                }
                break;
                case R.id.btn_classroom: { //教室
                    student.setDefault_video_tool("classroom");
                    student.setDefault_video_tool_provider("");
                }
                break;
                case R.id.btn_zoom: { //zoom
                    // All three video tool buttons set the tool to "classroom" and differ only by
                    // provider: "" for classroom, "4" for the zoom button and "5" for the Google
                    // Meet button.
                    student.setDefault_video_tool("classroom");
                    student.setDefault_video_tool_provider("4");
                }
                break;
                case R.id.btn_googlemeet: { //google meet
                    student.setDefault_video_tool("classroom");
                    student.setDefault_video_tool_provider("5");
                }
                break;
                case R.id.btn_cancel:
                    mCameraDialog.dismiss();
                    return;
                default:
                    return;
            }
            mCameraDialog.dismiss();
            student.setNickname(etNickname.getText().toString());
            initViews();

        }


    };

    /**
     * Uri转File
     */
    public static File uriToFileApiQ(Uri uri, Context context) {
        File file = null;
        if (uri == null) {
            return file;
        }
        //android10以上转换
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();
            // The millisecond clock and the random value from 1000 to 2000 are both long, so they
            // are added numerically before the string is joined. Example: 5000 plus 1500 gives
            // "6500.jpg" for an image/jpeg source.
            String displayName = System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000) + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = contentResolver.openInputStream(uri);
                File cache = new File(context.getCacheDir().getAbsolutePath(), displayName);
                fos = new FileOutputStream(cache);
                // API 29 and later use FileUtils.copy; older versions copy through an 8 KB buffer
                // loop.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    FileUtils.copy(is, fos);
                } else {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                }
                file = cache;
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) fos.close();
                } catch (IOException ignored) {
                }
                try {
                    if (is != null) is.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file;
    }

    /**
     * Stays null until getSiteAccount succeeds; initViews checks it to avoid fetching again.
     */
    private SiteAccount siteAccount = null;

    private void getSiteAccount() {

        // A bind_mobile of "1" reveals the mobile binding section. Errors are ignored, which
        // leaves siteAccount null.
        Api.getSiteAccount(new TipCallBack<SiteAccount>() {
            @Override
            public void onSuccess(SiteAccount account) {
                siteAccount = account;
                if ("1".equals(siteAccount.getBind_mobile())) {
                    showBindMobile();
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    /**
     * Shows the binding section with the student's mobile, then asks getLastBind whether the bind
     * button should appear.
     */
    private void showBindMobile() {
        vBindMobile.setVisibility(View.VISIBLE);
        tvMobile.setRightString(student.getMobile());
        getLastBind();
    }

    /**
     * An unknown label gives a blank row and an empty tag. Otherwise the row uses the same "( GMT
     * offset ) label" form as the picker list, and the tag holds the bare label.
     */
    private void initTimeZone(String label) {
        MasterTimeZone.TimeZoneBean timeZoneBean = MasterTimeZone.getTimeZone(label);

        if (timeZoneBean == null) {
            tvTimeZone.setRightString("");
            tvTimeZone.setTag("");
        } else {
            tvTimeZone.setRightString("( GMT " + timeZoneBean.getOffset() + " ) " + timeZoneBean.getLabel());
            tvTimeZone.setTag(timeZoneBean.getLabel());
        }
    }


}
