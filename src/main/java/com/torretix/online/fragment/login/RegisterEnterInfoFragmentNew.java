/*
 * Collects a new student's profile (name, English nickname, gender, birthday and an optional
 * avatar) and submits it to the register service. On start, initViews signs in with the stored
 * access token and loads the male and female nickname lists in the background. Picking a gender
 * reveals the suggestions, paged six at a time. Pressing the submit button first uploads the
 * avatar if one was chosen, then posts the profile with any returned image URL. The avatar flows
 * through the shared uri, file and imageUrl fields, and gender through mGenderId. Submission is
 * blocked while that is 0.
 */
package com.torretix.online.fragment.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.contrarywind.view.WheelView;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.torretix.online.R;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiKT;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.ICallback;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.core.http.util.XHttpHttpServiceImpl;
import com.torretix.online.event.EventBusBean;
import com.torretix.online.utils.DateUtil;
import com.torretix.online.utils.JwtUtils;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.ToastUtils;
import com.torretix.online.utils.TokenUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.UtilsOkhttp;
import com.torretix.online.utils.XToastUtils;
import com.torretix.online.widget.FlowLayoutManager;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as an XPage page under the name given here, and the class itself handles check
 * changes of both gender radio buttons.
 */
@Page(anim = CoreAnim.fade, name = "registerEnterInfoFragmentNew")
@SuppressLint("NonConstantResourceId")
public class RegisterEnterInfoFragmentNew extends BaseFragment
        implements CompoundButton.OnCheckedChangeListener {
    /**
     * Request code for the camera capture intent; onActivityResult matches on it to read the
     * returned thumbnail.
     */
    public static final int TAKE_PHOTO_REQ_CODE = 101;
    public static final int GALLERY_IMAGE_REQ_CODE = 103;
    /**
     * Request code passed with the runtime camera permission request made from the photo option of
     * the avatar dialog.
     */
    private static final int MY_PERMISSIONS_CAMERA = 1;

    /**
     * Start index of the page of recommended English names currently shown
     */
    private int mNameIndex = 0;
    /**
     * Student record filled by findStudent after the token login succeeds.
     */
    ApiLoginStudent mStu;
    @BindView(R.id.rv_eng_names)
    RecyclerView mRvEngNames;
    /**
     * Points at whichever gender list changeData last selected; the change-names button pages
     * through it.
     */
    List<String> mNames;
    List<String> mNamesMale;
    List<String> mNamesFeMale;
    /**
     * Current page of at most six names, taken as a subList view of mNames and handed to the
     * adapter.
     */
    List<String> mNamesUse;
    EngNameAdapter mAdapter;
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    /**
     * Last value the birthday wheel scrolled to; stays null until the wheel is moved.
     */
    Date mDate;
    @BindView(R.id.rl_recommend_names)
    RelativeLayout mRlRecommendNames;
    @BindView(R.id.edt_name)
    EditText mEdtName;
    @BindView(R.id.et_eng_name)
    EditText mEdtEngName;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    /**
     * A non-null uri is what makes doUpdateIcon upload the avatar; it is set by a gallery pick, a
     * select_images event or saveBitmap.
     */
    Uri uri;
    /**
     * Local file uploaded as the avatar, derived from uri or written by saveBitmap.
     */
    File file;
    Dialog dialogIcon;
    /**
     * Server URL of the uploaded avatar, sent as imageFile; it stays empty when there is no upload
     * or the upload fails.
     */
    String imageUrl = "";
    /**
     * 0 means no gender chosen yet and blocks submission; 1 is male and 2 is female, matching the
     * radio buttons.
     */
    int mGenderId = 0;
    Bitmap bitmap;
    /**
     * Timestamps of the last accepted gallery and camera taps, kept apart so each option has its
     * own 2000 ms guard.
     */
    private long lastClickTime = 0;
    private long lastClickTimePhoto = 0;
    /**
     * Assigned when the birthday picker is built; the custom submit and cancel buttons dismiss
     * through it.
     */
    TimePickerView pvTime;


    /**
     * Shows the next page of up to six names for the selected gender
     */
    private void changeData() {
        // The female button decides the list; when neither button is checked, the male list is
        // used.
        if (rbFemale.isChecked()) {
            mNames = mNamesFeMale;
        } else {
            mNames = mNamesMale;
        }
        // The page end is clamped to the list size. With 14 names and mNameIndex 12, r is 14 and
        // the page holds the last two names.
        int r = Math.min(mNameIndex + 6, mNames.size());
        // The start index must not exceed the size, which onViewClicked keeps by wrapping to 0.
        // onCheckedChanged also resets it to 0.
        mNamesUse = mNames.subList(mNameIndex, r);
        mAdapter.setList(mNamesUse);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Submission entry point. Every path, whether there is no avatar, the upload fails, the code
     * is non-zero or the JSON is bad, still reaches handleUploadInfo, so the profile is posted
     * with or without an image.
     */
    private void doUpdateIcon() {
        if (uri != null) {
            // upload the avatar first, then the profile info
            String url = SettingUtils.getCrmRegisterBaseUrl("app-api/study/sys/file/upload");
            // The multipart field name is "file"; the response is read as JSON with a code and the
            // URL in data.
            new XHttpHttpServiceImpl().uploadFileEnterInfo(url, "file", file, new ICallback() {
                @Override
                public void onError(@NonNull Throwable e) {
                    super.onError(e);
                    handleUploadInfo();
                }

                @Override
                public void onSuccess(@NonNull String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            // imageUrl is only replaced on code 0, so a failed upload leaves the
                            // earlier value in place.
                            imageUrl = jsonObject.getString("data");
                        }
                        handleUploadInfo();
                    } catch (JSONException e) {
                        handleUploadInfo();
                    }
                }
            });

        } else {
            handleUploadInfo();
        }

    }

    /**
     * Loads the student record once the site token is accepted. Loading is shown only when
     * TokenUtils.handleLoginSuccess returns true, and both callbacks hide it again.
     */
    private void findStudent(String token) {
        String url = SettingUtils.getApiURL();
        // The XHttp base URL is switched to the stored API URL before the request.
        // loginQQEWithToken saves a new URL just before calling here.
        XHttpSDK.setBaseUrl(url);
        if (TokenUtils.handleLoginSuccess(token)) {
            showLoading();
            Api.findStudent(new TipCallBack<ApiLoginStudent>() {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    hideLoading();
                }

                @Override
                public void onSuccess(ApiLoginStudent result) {
                    // Keeps the result for later use; nothing else is done with it here.
                    mStu = result;
                    hideLoading();
                }
            }, ApiParams.getNullParams());
        }
    }

    /**
     * Formats as four-digit year, two-digit month and two-digit day, separated by dashes.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Validates the form and posts the profile. The checks run in order (Chinese name, English
     * name, birthday, gender), and the first one that fails shows its toast and returns before
     * loading is shown.
     */
    private void handleUploadInfo() {
        Callback uploadInfo = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                ToastUtils.showShortSafe(getString(R.string.VT_NotNetwork));
                hideLoading();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Loading is hidden before the body is inspected, so an empty body or bad JSON
                // still clears the spinner.
                hideLoading();
                if (response.body() == null) {
                    return;
                }
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        // On success, the stored access token is handed to Utils.loginQQEWithToken
                        // to continue into the app.
                        Utils.loginQQEWithToken(SettingUtils.getAccessToken());
                    } else {
                        ToastUtils.showShortSafe(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // The request map is built only after the callback, so a validation return discards both
        // without a request.
        String url = SettingUtils.getCrmRegisterBaseUrl("app-api/study/profile/fill");
        Map<String, Object> map = new ArrayMap<>();
        String sName = mEdtName.getText().toString();
        // The fields are not trimmed, so a value of only spaces passes these checks.
        if (TextUtils.isEmpty(sName)) {
            ToastUtils.showShort(R.string.please_enter_name);
            return;
        }
        String sEngName = mEdtEngName.getText().toString();
        if (TextUtils.isEmpty(sEngName)) {
            ToastUtils.showShort(R.string.please_enter_eng_name);
            return;
        }
        String birthday = mTvBirthday.getText().toString();
        if (TextUtils.isEmpty(birthday)) {
            ToastUtils.showShort(R.string.please_select_birthday);
            return;
        }
        // The birthday check relies on the text view being empty until the picker's submit button
        // sets it.
        if (mGenderId == 0) {
            ToastUtils.showShort(R.string.please_select_gender);
            return;
        }
        map.put("detailFirstName", sName);
        map.put("nickname", sEngName);
        map.put("genderId", mGenderId);
        map.put("birthday", birthday);
        // Sent even when no avatar was uploaded, in which case it holds the initial empty value or
        // an earlier upload's URL.
        map.put("imageFile", imageUrl);
        // The JSON body is posted with the access token as a header, and uploadInfo receives the
        // result.
        showLoading();
        UtilsOkhttp.postJsonWithHeaders(url, map, uploadInfo, SettingUtils.getAccessToken());
    }

    /**
     * Loads recommended nicknames: type 1 fills the male list, any other type the female list.
     * Falls back to the bundled name arrays when the request fails.
     */
    private void initData(int type) {
        // The lists are replaced synchronously on the calling thread before the request starts;
        // the worker fills them later on the UI thread.
        mNames = new ArrayList<>();
        mNamesMale = new ArrayList<>();
        mNamesFeMale = new ArrayList<>();
        // The blocking GET runs on a plain thread, and parsing is posted back to the UI thread so
        // the lists are only changed there.
        new Thread(() -> {
            String url = SettingUtils.getCrmRegisterBaseUrl("app-api/study/sys/nicknames") + "?type=" + type;
            String result = UtilsOkhttp.GetWithToken(url, SettingUtils.getAccessToken());
            // If the fragment is detached when the request finishes, the result is dropped.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                    } catch (JSONException e) {

                    }
                    try {
                        // A null jsonObject, meaning the response did not parse, takes the
                        // fallback branch just like a non-zero code.
                        if (jsonObject != null && jsonObject.getInt("code") == 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String nickname = jsonObject1.getString("nickname");
                                if (type == 1) {
                                    mNamesMale.add(nickname);
                                } else {
                                    mNamesFeMale.add(nickname);
                                }
                            }
                        } else {
                            // The fallback swaps in a fixed-size Arrays.asList view of the bundled
                            // names instead of adding to the current list.
                            if (type == 1) {
                                mNamesMale = Arrays.asList(getResources().getStringArray(R.array.male_name));
                            } else {
                                mNamesFeMale = Arrays.asList(getResources().getStringArray(R.array.female_name));
                            }
                        }
                    } catch (JSONException e) {

                    }
                }
            });
        }).start();
    }

    /**
     * Builds the avatar source dialog once; the avatar click then only calls show().
     */
    private void initDetailDialog() {
        dialogIcon = new Dialog(getContext());

        View dialogView = getLayoutInflater().inflate(R.layout.take_photo_select_pic_dialog, null, true);
        dialogIcon.setContentView(dialogView);

        initDialogView(dialogView);

        Window window = dialogIcon.getWindow();
        dialogIcon.setCanceledOnTouchOutside(true);
        // Bottom gravity, zero decor padding, full width and a transparent background let the
        // custom layout sit flush at the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Wires the dialog's buttons. Cancel and taps on the outer layout both dismiss, and the two
     * picker options start the image flows.
     */
    private void initDialogView(View dialogView) {
        dialogView.findViewById(R.id.cv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogIcon.dismiss();
            }
        });

        dialogView.findViewById(R.id.rl_photo_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogIcon.dismiss();
            }
        });

        dialogView.findViewById(R.id.tv_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long time = System.currentTimeMillis();
                // Taps within 2000 ms of the last accepted gallery tap are ignored. For example,
                // taps at 0, 1500 and 2100 ms open the picker at 0 and 2100 only.
                if (time - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = time;
                // Without the storage permission the picker starts only from onGranted; a denial
                // starts nothing.
                if (!XXPermissions.isGranted(getActivity(), Permission.MANAGE_EXTERNAL_STORAGE)) {
                    XXPermissions.with(getContext())
                            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    // Gallery only, with cropping, a compression limit of 1024 and
                                    // results capped at 1080 by 1080. The result comes back under
                                    // GALLERY_IMAGE_REQ_CODE.
                                    ImagePicker.with(getActivity())
                                            .galleryOnly()
                                            .crop()
                                            .compress(1024)
                                            .maxResultSize(1080, 1080)
                                            .start(GALLERY_IMAGE_REQ_CODE);
                                }
                            });
                } else {
                    ImagePicker.with(getActivity())
                            .galleryOnly()
                            .crop()
                            .compress(1024)
                            .maxResultSize(1080, 1080)
                            .start(GALLERY_IMAGE_REQ_CODE);
                }
            }
        });

        dialogView.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long time = System.currentTimeMillis();
                if (time - lastClickTimePhoto < 2000) {
                    return;
                }
                lastClickTimePhoto = time;
                // camera permission first, then storage permission
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // This tap only asks for camera permission; the camera is not opened on it.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_CAMERA);
                } else {
                    // With camera permission already granted, storage permission is checked next,
                    // and takePhoto runs once both are held.
                    if (!XXPermissions.isGranted(getActivity(), Permission.MANAGE_EXTERNAL_STORAGE)) {
                        XXPermissions.with(getContext())
                                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                                        takePhoto();

                                    }
                                });
                    } else {
                        takePhoto();
                    }
                }
            }
        });

    }

    /**
     * The flow layout manager wraps the name tags across lines. The adapter must exist before
     * changeData runs, so this comes before the radio listeners are set.
     */
    private void initRecyclerView() {
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        mRvEngNames.setLayoutManager(layoutManager);
        mAdapter = new EngNameAdapter(getContext());
        mRvEngNames.setAdapter(mAdapter);

    }

    /**
     * Exchanges the stored access token for API credentials: it saves the bearer token and the API
     * base URL, then loads the student.
     */
    private void loginQQEWithToken(String token) {

        Map<String, String> params = new HashMap<>();
        params.put("source", "campus_top");
        params.put("token", token);

        // The error override only defers to TipCallBack, so a failed login has no extra handling
        // here.
        ApiKT.INSTANCE.loginWithToken(params, new TipCallBack<Object>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Object response) throws Throwable {
                // The untyped response is round-tripped through Gson into a JSONObject so its keys
                // can be read with org.json.
                String result = new Gson().toJson(response);
                JSONObject jsonObject = new JSONObject(result);
                // Without api_token nothing is stored and findStudent is not called.
                if (jsonObject.has("api_token")) {
                    JwtUtils.setToken("Bearer " + jsonObject.getString("api_token"));
                    // getString throws if site_token or uri_https_base is missing, and that ends
                    // onSuccess after the JWT has already been stored.
                    String siteToken = jsonObject.getString("site_token");
                    String urlHttpsBase = jsonObject.getString("uri_https_base");
                    if (!TextUtils.isEmpty(urlHttpsBase)) {
                        // The URL is saved before findStudent because findStudent reads it back
                        // through getApiURL.
                        SettingUtils.setApiURL(urlHttpsBase);
                        findStudent(siteToken);
                    }


                }
            }
        });
    }

    /**
     * Opens a date wheel limited to the range from the lower bound below up to now. The chosen
     * date reaches the screen only through the custom submit button.
     */
    private void showBirthDayDialog() {
        Calendar calendarLeft = DateUtil.strToCalendar("");
        // Lower bound of the selectable range; endDate below is the current moment.
        Calendar calendarFrom = DateUtil.strToCalendar("1900-01-01");

        Calendar endDate = Calendar.getInstance();

        // The label is set by the submit button in customLayout rather than by this select
        // callback.
        pvTime = new TimePickerBuilder(getContext(), (date, v) -> {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(date);
            int year = calendar1.get(Calendar.YEAR);
            int month = calendar1.get(Calendar.MONTH);
            int day = calendar1.get(Calendar.DAY_OF_MONTH);
            String time = String.format("%d-%02d-%02d", year, month + 1, day);


        })
                .setRangDate(calendarFrom, endDate).setLayoutRes(R.layout.birthday_pick, new CustomListener() {
                    @Override
                    public void customLayout(View view) {

                        final TextView tvSubmit = (TextView) view.findViewById(R.id.picker_lan).findViewById(R.id.include_picker_tv_submit);
                        final TextView tvCancel = (TextView) view.findViewById(R.id.picker_lan).findViewById(R.id.include_picker_tv_cancle);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                                // If the wheel was never scrolled, mDate is null and the current
                                // time is used, so submitting at once records today.
                                mDate = mDate != null ? mDate : new Date(System.currentTimeMillis());
                                mTvBirthday.setText(getTime(mDate));
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });
                    }

                }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Each wheel movement updates mDate, so submit formats the latest
                        // position.
                        mDate = date;
                    }
                }).setDividerType(WheelView.DividerType.FILL).setLineSpacingMultiplier(1.6f)
                .build();

        // Sets the wheel's starting position before the picker is shown.
        pvTime.setDate(calendarLeft);

        pvTime.show();
    }

    /**
     * Shows the recommended names area once a gender is chosen
     */
    private void showHideView() {
        if (mRlRecommendNames.getVisibility() != View.VISIBLE) {
            mRlRecommendNames.setVisibility(View.VISIBLE);
            mRvEngNames.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Because no output Uri is given, the camera app returns only a small thumbnail bitmap in the
     * data extra, which onActivityResult reads.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Write-grant flag on the capture intent.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, TAKE_PHOTO_REQ_CODE);
    }

    /**
     * Converts a Uri to a File; content Uris are copied into the cache directory.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static File uriToFileApiQ(Uri uri, Context context) {
        File file = null;
        if (uri == null) {
            return null;
        }
        // A file Uri maps straight to its path with no copy.
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver contentResolver = context.getContentResolver();
            // The name is the current millis plus a random 1000 to 2000. At time T with a random
            // value of 0.5 it is T+1500, then the MIME type's extension is appended, such as .jpg.
            String nowTime = System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000)
                    + "";
            // The extension comes from the content type. Any scheme other than file or content
            // leaves file null.
            String fileName = nowTime + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
            File cache = new File(context.getCacheDir().getAbsolutePath(), fileName);
            // The stream copy uses android.os.FileUtils, which is why the method requires API 29.
            // On any exception the method returns null instead of the partial cache file.
            try (InputStream is = contentResolver.openInputStream(uri);
                 FileOutputStream fos = new FileOutputStream(cache)) {
                FileUtils.copy(is, fos);
                file = cache;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The result is null for a null Uri, an unknown scheme or a failed copy.
        return file;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_enter_info_new;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {

        // Token login starts first. The dialog and the recycler view are built before the gender
        // listeners are attached, because a check change calls changeData on mAdapter.
        loginQQEWithToken(SettingUtils.getAccessToken());
        initDetailDialog();
        initRecyclerView();
        rbMale.setOnCheckedChangeListener(this);
        rbFemale.setOnCheckedChangeListener(this);
        Glide.with(this)
                .load(R.drawable.student_icon)
                .centerCrop()
                .into(ivAvatar);
        // Type 1 loads the male nicknames and type 2 the female ones, each on its own thread.
        initData(1);
        initData(2);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In the camera case the dialog is dismissed whatever the result code, while the avatar
        // and files change only on RESULT_OK.
        if (requestCode == TAKE_PHOTO_REQ_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                // The thumbnail is read from the data extra because takePhoto gives no output Uri.
                Bitmap bitmap = (Bitmap) extras.get("data");
                Glide.with(this)
                        .load(bitmap)
                        .centerCrop()
                        .into(ivAvatar);
                // saveBitmap writes the thumbnail to a file and sets both file and uri, so the
                // next submit uploads it.
                saveBitmap(bitmap);
            }
            // Dismissed for a cancelled capture too.
            dialogIcon.dismiss();
        } else if (requestCode == GALLERY_IMAGE_REQ_CODE) {
            // The gallery Uri is read without checking resultCode.
            uri = data.getData();
            if (uri != null) {
                Glide.with(this)
                        .load(uri)
                        .centerCrop()
                        .into(ivAvatar);
                // From API 29 the content is copied into the cache dir. Earlier versions take the
                // Uri path as a file path directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    file = uriToFileApiQ(uri, getContext());
                } else {
                    file = new File(uri.getPath());
                }

            }
            dialogIcon.dismiss();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switching gender unchecks one button and checks the other, so this runs twice. Each call
        // resets paging to the first six names of the now-checked gender.
        mNameIndex = 0;
        showHideView();
        changeData();
        // Only the call with isChecked true recolours the buttons and sets mGenderId; the
        // unchecking call does no more here.
        switch (buttonView.getId()) {
            case R.id.rb_male:
                if (isChecked) {
                    rbMale.setTextColor(Color.WHITE);
                    rbFemale.setTextColor(Color.parseColor("#222222"));
                    // Male maps to genderId 1 in the profile request.
                    mGenderId = 1;
                    if (uri == null && file != null) {
                        file.length();
                    }
                }
                break;
            case R.id.rb_female:

                if (isChecked) {
                    rbFemale.setTextColor(Color.WHITE);
                    rbMale.setTextColor(Color.parseColor("#222222"));
                    // Female maps to genderId 2.
                    mGenderId = 2;
                    if (uri == null && file != null) {
                        file.length();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Time of the last back press, for press-back-twice-to-exit
     */
    long firstTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back-twice-to-exit handling. Only ACTION_DOWN of the back key counts.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                long thisTime = System.currentTimeMillis();
                // A press more than 2000 ms after the last recorded one shows the hint, records
                // the time and consumes the key. For example, presses at 0 and 1500 ms exit, while
                // presses at 0 and 2500 ms show the hint twice.
                if (thisTime - firstTime > 2000) {
                    XToastUtils.toast(getString(R.string.touch_exit));
                    firstTime = thisTime;
                    return true;
                }
                // A second press within the window closes every activity in the task, then falls
                // through to the superclass.
                requireActivity().finishAffinity();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMessageEvent(EventBusBean msg) {
        super.onMessageEvent(msg);
        if (msg == null) return;
        switch (msg.getType()) {
            // The English nickname field is filled from an event's bean, which is cast to String.
            case "select_eng_name":
                String sEngName = (String) msg.getBean();
                mEdtEngName.setText(sEngName);
                break;
            // An image from the select_images event takes the same path as a gallery result: the
            // Uri is shown, turned into the upload file and the dialog is dismissed.
            case "select_images":
                uri = (Uri) msg.getBean();
                if (uri != null) {
                    Glide.with(this)
                            .load(uri)
                            .centerCrop()
                            .into(ivAvatar);
                    // Same API 29 split as in onActivityResult: the content is copied into the
                    // cache before that version and the path is used directly otherwise.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        file = uriToFileApiQ(uri, getContext());
                    } else {
                        file = new File(uri.getPath());
                    }
                }
                dialogIcon.dismiss();
                break;
        }
    }


    /**
     * Bound to the avatar, birthday row, submit button and change-names row. SingleClick filters
     * rapid repeated taps.
     */
    @SingleClick
    @OnClick({R.id.iv_avatar, R.id.rl_birthday, R.id.btn_login, R.id.ll_change_names})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                doUpdateIcon();
                break;
            case R.id.iv_avatar:
                dialogIcon.show();
                break;
            case R.id.ll_change_names:

                // Pages forward six names and wraps to the start once past the end. With 14 names
                // the index goes 0, 6, 12, then 18 wraps to 0.
                mNameIndex += 6;
                if (mNameIndex >= mNames.size()) {
                    mNameIndex = 0;
                }
                changeData();
                break;
            case R.id.rl_birthday:
                showBirthDayDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Saves the camera thumbnail as a JPEG and makes it the avatar to upload. It sets file and, on
     * success, uri, and publishes the image to the media store.
     */
    public void saveBitmap(Bitmap bitmap) {
        // The target is the root of external storage; if it is missing and cannot be created,
        // nothing is saved and file and uri keep their values.
        File sdCardDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        if (!sdCardDir.exists() && !sdCardDir.mkdirs()) {
            return;
        }
        // A fixed name means every capture overwrites the previous temp.jpg.
        File currentFile = new File(sdCardDir.getPath() + File.separator + "Pictures/temp.jpg");
        if (currentFile.exists()) {
            currentFile.delete();
        }
        // file is set before the write, so even when writing fails it points at this path.
        file = currentFile;

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(currentFile);
            boolean b = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Gallery insertion happens only if compression succeeded, at JPEG quality 90.
            if (b) {
                out.flush();
                out.close();
                MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                        currentFile.getAbsolutePath(), "temp.jpg", null);
            }
            // Set whenever the stream opened without an exception, which is what lets doUpdateIcon
            // start the upload.
            uri = Uri.fromFile(currentFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A media scan of the file path is requested even after a failed write.
        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + currentFile.getAbsolutePath())));
    }

}
