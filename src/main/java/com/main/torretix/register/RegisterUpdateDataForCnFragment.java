/*
 * Collects a nickname and an age after registration and posts them, together with the phone number
 * passed in the arguments, to a server. onViewClicked is the only entry point: tapping the age row
 * opens a one-column picker that writes age and ageIndex, and tapping register calls
 * submitUserInfo. That method shows a loading state and sends an asynchronous POST. Its callback,
 * running on OkHttp's thread, hops to the UI thread to hide the loading state and then shows
 * either a success dialog or a toast. Both buttons of the success dialog finish the host activity,
 * and one of them opens the landing page first.
 */
package com.main.torretix.register;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.SubTitleParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.params.TitleParams;
import com.torretix.adult.R;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.fragment.landing_page.LandingFragmentPage;
import com.torretix.online.utils.UtilsOkhttp;
import com.torretix.online.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xutil.app.AppUtils;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

@Page(name = "完善个人信息")
public class RegisterUpdateDataForCnFragment extends BaseFragment {

  /**
   * Arguments key that the caller must fill with the phone number before this page is shown.
   */
  public static String ARG_PHONE = "phone";

  /**
   * Replaced in initViews, and becomes null there if the arguments lack ARG_PHONE.
   */
  private String phone = "";

  @BindView(R.id.et_auto_check)
  MaterialEditText etAutoCheck;

  @BindView(R.id.tv_age)
  TextView tvAge;

  @BindView(R.id.btn_register)
  RoundButton btnRegister;

  /**
   * age stays empty until the user confirms a choice in the picker, and ageIndex is its position
   * in the reg_age array.
   */
  String age = "";
  int ageIndex = 0;

  /**
   * Kept so the dialog's button handlers can dismiss it, and it is set only in showSuccessDialog.
   */
  BaseCircleDialog dialog;

  @Override
  public TitleBar initTitle() {
    return super.greyTitle();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_register_second;
  }

  @Override
  protected void initViews() {
    // getArguments() must be non-null here, or this line throws.
    phone = getArguments().getString(ARG_PHONE);
    TextView tvTuitionWechatLabel = (TextView) findViewById(R.id.tv_age);
    Drawable drawable =
        getResources().getDrawable(R.drawable.ic_arrow_right);
    // setCompoundDrawables draws nothing unless the bounds are set, so the arrow is sized to its
    // intrinsic dimensions and placed in the right-hand slot.
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    tvTuitionWechatLabel.setCompoundDrawables(null, null, drawable, null);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * Lets the anonymous Callback reach the private showSuccessDialog through the outer instance.
   */
  static void launchSuccessDialog(RegisterUpdateDataForCnFragment target) {
    target.showSuccessDialog();
  }

  /**
   * The picker has a single column, so only option1 is used, as an index into ages. For example,
   * choosing the third entry sets ageIndex to 2, age to ages[2], and shows that label in tvAge.
   */
  private boolean onAgeSelected(
      String[] ages, View pickView, int option1, int option2, int option3) {
    ageIndex = option1;
    age = ages[option1];
    tvAge.setText(age);
    return false;
  }

  /**
   * Leaves the dialog's default parameters as they are.
   */
  private static void configDialog(DialogParams params) {}

  private static void configTitle(TitleParams params) {
    params.gravity = Gravity.CENTER;
    params.padding = new int[] {0, 10, 0, 0};
  }

  private static void configSubTitle(SubTitleParams params) {
    params.gravity = Gravity.TOP | Gravity.LEFT;
    params.padding = new int[] {0, 0, 0, 0};
    params.textColor = 0;
  }

  private static void disableSubTitle(SubTitleParams params) {
    params.isShow = false;
  }

  private static void configTextParams(TextParams params) {
    params.gravity = Gravity.TOP | Gravity.LEFT;
    params.padding = new int[] {20, 0, 20, 10};
  }

  /**
   * Only reachable from the success dialog, so dialog is already set when this runs.
   */
  private void onBackToLoginClicked(View view) {
    getActivity().finish();
    dialog.dismiss();
  }

  /**
   * The landing page is opened before this activity finishes, so the user lands there instead of
   * on the previous screen.
   */
  private void onContinueClicked(View view) {
    openNewPage(LandingFragmentPage.class);
    getActivity().finish();
    dialog.dismiss();
  }

  private static void configPositiveButton(ButtonParams params) {
    params.textSize = 15;
    params.height = 40;
  }

  private static void configNegativeButton(ButtonParams params) {
    params.textSize = 14;
    params.height = 40;
  }

  private void showAgePicker() {
    // The picker positions match this array's indexes, which is why ageIndex can be passed back to
    // setSelectOptions.
    String[] ages = getResources().getStringArray(R.array.reg_age);

    // setSelectOptions(ageIndex) reopens the picker at the last confirmed entry. On first use the
    // index is 0, which highlights the first entry, while age stays empty until the user confirms.
    OptionsPickerView<String> pickerView =
        new OptionsPickerBuilder(
                getContext(),
                (pickerView1, option1, option2, option3) ->
                    onAgeSelected(ages, pickerView1, option1, option2, option3))
            .setCancelText("取消")
            .setSubmitText("确定")
            .setTitleText("年龄选择")
            .setSelectOptions(ageIndex)
            .build();

    pickerView.setPicker(ages);
    pickerView.show();
  }

  /**
   * The dialog cannot be cancelled by the back key or by an outside touch, so the user has to pick
   * one of the two buttons, and both of them finish the activity.
   */
  private void showSuccessDialog() {
    dialog =
        new CircleDialog.Builder()
            .setWidth(0.8f)
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .configDialog(RegisterUpdateDataForCnFragment::configDialog)
            .setTitle("提示")
            .configTitle(RegisterUpdateDataForCnFragment::configTitle)
            .configSubTitle(RegisterUpdateDataForCnFragment::configSubTitle)
            .configSubTitle(RegisterUpdateDataForCnFragment::disableSubTitle)
            .setText("恭喜您注册成功!\n稍后会有班主任老师与您联系，请留意上海地区手机号码，注意接听~")
            .setTextColor(ContextCompat.getColor(getContext(), R.color.grey_700))
            .configText(RegisterUpdateDataForCnFragment::configTextParams)
            .setNegative("返回登录", this::onBackToLoginClicked)
            .setPositive("继续查看", this::onContinueClicked)
            .configPositive(RegisterUpdateDataForCnFragment::configPositiveButton)
            .configNegative(RegisterUpdateDataForCnFragment::configNegativeButton)
            .show(getActivity().getSupportFragmentManager());
  }

  /**
   * No validation happens here: an empty name, or the empty age from before any picker choice, is
   * sent as it is.
   */
  private void submitUserInfo(String name, String age) {
    showLoading();
    Callback callback =
        new Callback() {
          private void handleFailure() {
            hideLoading();
            XToastUtils.toast(getString(R.string.VT_NotNetwork));
          }

          @Override
          public void onFailure(Call call, IOException e) {
            // OkHttp runs its callbacks off the main thread, so all view and toast work is posted
            // with runOnUiThread.
            getActivity().runOnUiThread(this::handleFailure);
          }

          private void hideLoadingOnUi() {
            hideLoading();
          }

          private void launchSuccessDialogOnUi() {
            launchSuccessDialog(RegisterUpdateDataForCnFragment.this);
          }

          private void showToastOnUi(String msg) {
            XToastUtils.toast(msg);
          }

          @Override
          public void onResponse(Call call, Response response) throws IOException {
            ResponseBody body = response.body();
            // The body is read fully into a string, and a ResponseBody can be consumed only once.
            String strResponse = body.string();
            // The loading state is hidden before parsing, so it clears whatever the body contains.
            getActivity().runOnUiThread(this::hideLoadingOnUi);
            try {
              JSONObject jsonObject = new JSONObject(strResponse);
              // org.json's getString converts a numeric 200 to "200" as well. A missing "success"
              // or "msg" key, or a body that is not JSON, ends in the catch below, which shows an
              // error toast.
              if ("200".equals(jsonObject.getString("success"))) {
                getActivity().runOnUiThread(this::launchSuccessDialogOnUi);
              } else {
                String msg = jsonObject.getString("msg");
                getActivity().runOnUiThread(() -> showToastOnUi(msg));
              }
            } catch (JSONException e) {
              e.printStackTrace();
              getActivity().runOnUiThread(() -> showToastOnUi(getString(R.string.VT_NotNetwork)));
            }
          }
        };
    List<NameValuePair> params = new ArrayList<>();
    params.add(new BasicNameValuePair("csr_mobile", phone));
    params.add(new BasicNameValuePair("csr_age", age));
    params.add(new BasicNameValuePair("csr_nickname", name));
    // Appending "" turns missing meta-data into the text "null" instead of a null value.
    String channel = AppUtils.getAppMetaData("InstallChannel") + "";
    params.add(new BasicNameValuePair("store_channel", channel));

    // The call returns at once and the outcome arrives in the callback above.
    UtilsOkhttp.asyncPost(
        "https://api.example/Register_Action/supply_user_info", params, callback);
  }

  /**
   * The binding class routes clicks on both ids to this method, so the switch picks the action by
   * view id.
   */
  @OnClick({R.id.tv_age, R.id.btn_register})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_age:
        showAgePicker();
        break;
      case R.id.btn_register:
        String name = etAutoCheck.getEditValue();
        submitUserInfo(name, age);
        break;
      default:
        break;
    }
  }
}
