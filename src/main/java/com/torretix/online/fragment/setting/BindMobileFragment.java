/*
 * Screen for binding a mobile number. The user picks a dialling code, types a number, requests a
 * verification code, enters it and submits the binding. The code chosen in tel_code is kept twice:
 * as visible text, and as a tag whose string is sent as tel_code_id, so both requests need a tag
 * to have been set. Typing in either field re-evaluates which buttons are enabled. Both requests
 * post JSON through XHttpUpdateHttpServiceImpl, and their callbacks check the is_success field of
 * the reply. Two code pickers exist: a fixed two-entry list dialog opened from tel_code, and a
 * searchable dialog built from MasterTelephoneCode data.
 */
package com.torretix.online.fragment.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torretix.online.R;
import com.torretix.online.bean.model.SupportLangBean;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.master.MasterTelephoneCode;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.XToastUtils;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl;
import com.torretix.online.widget.serach_select_dlalog.SerachSelectDialog;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.CountDownButton;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.edittext.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@Page(name = "BindMobile")
public class BindMobileFragment extends BaseFragment {
    @BindView(R.id.tel_code)
    TextView tel_code;
    @BindView(R.id.tv_bind_mobile)
    ClearEditText tvBindMobile;
    @BindView(R.id.text_code)
    ClearEditText tvCode;
    @BindView(R.id.bt_send_code)
    CountDownButton btSendCode;
    @BindView(R.id.bt_bind)
    RoundButton btBind;
    /**
     * Kept index-aligned with mTelephoneDatas, so a selected display string can be mapped back to
     * its entry.
     */
    private List<MasterTelephoneCode.DataBean> telephoneCodeList;
    private ArrayList<String> mTelephoneDatas;
    /**
     * list and strLang are parallel: strLang[i] is the label shown for list.get(i). chooseLang is
     * the index last picked and is passed back to the dialog.
     */
    List<SupportLangBean> list;
    String strLang[];
    int chooseLang = 0;

    @Override
    protected TitleBar initTitle() {
        TitleBar mTitleBar = super.initTitle();
        mTitleBar.setTitle(R.string.setting_bind_mobile_title);
        return mTitleBar;
    }

    @Override
    protected void initViews() {
        // The number and the tel_code tag are read when the button is clicked, not now. By then
        // the tag must be set, or toString() on null throws.
        btSendCode.setOnClickListener(v -> getBindCode(tvBindMobile.getText().toString(), tel_code.getTag().toString()));

        // One watcher is shared by both fields, so an edit to either one re-checks both.
        TextWatcher taw = new TextWatcher() {
        @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeBindBtStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        tvBindMobile.addTextChangedListener (taw);
        tvCode.addTextChangedListener(taw);

    }

    /**
     * Whitespace-only input counts as empty. For example, the number "13800000000" with the code "
     * " enables sending but leaves binding disabled.
     */
    private void changeBindBtStatus() {
        String tel = tvBindMobile.getText().toString();
        String code = tvCode.getText().toString();
        btSendCode.setEnabled(tel.trim().length()>0);
        btBind.setEnabled(tel.trim().length()>0 && code.trim().length()>0);

    }

    /**
     * Posts the mobile number and tel_code_id as one JSON object to the bind-code endpoint. A
     * reply whose is_success is not "1" cancels the send button's countdown; "1" only shows a
     * toast.
     */
    private void getBindCode(String mob,String tel_code_id){
        showLoading();

        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String json) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws if is_success is absent. The catch below then only prints
                    // the exception, after loading has already been hidden.
                    String state = jsonObject.getString("is_success");
                    if("1".equals(state)) {
                        getActivity().runOnUiThread(() -> {XToastUtils.toast("发送成功");});
                    }else{
                        getActivity().runOnUiThread(() -> {btSendCode.cancelCountDown();});
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable e) {
                // On a request error the countdown is cancelled as well. Any exception thrown by
                // these UI calls is caught and printed.
                try {
                    hideLoading();
                    btSendCode.cancelCountDown();
                    XToastUtils.toast("发送验证码失败");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            }
        };

        String url = SettingUtils.getApiDomain() + Api.api_student_q_get_bind_mobile_code_url;

        XHttpUpdateHttpServiceImpl xHttpUpdateHttpService =new XHttpUpdateHttpServiceImpl();

        Map<String,String> m = new HashMap<>();
        m.put("mobile", mob);
        m.put("tel_code_id", tel_code_id);

        xHttpUpdateHttpService.asyncPost(url,new Gson().toJson(m),null, callback,true);

    }

    /**
     * Builds one "name code" string per MasterTelephoneCode entry, in the same order as
     * telephoneCodeList. setTelephoneText relies on that order to map a string back to its entry.
     */
    private ArrayList<String> getTelephoneDatas() {
        mTelephoneDatas = new ArrayList<>();
        if (!mTelephoneDatas.isEmpty()) {
            return mTelephoneDatas;
        }
        telephoneCodeList = MasterTelephoneCode.get();
        for (int i = 0; i < telephoneCodeList.size(); i++) {
            MasterTelephoneCode.DataBean dataBean = telephoneCodeList.get(i);
            mTelephoneDatas.add(dataBean.getName() + " " + dataBean.getCode());
        }
        return mTelephoneDatas;
    }

    /**
     * Submits the code, the mobile number and tel_code_id together. Only failure is reported to
     * the user; a reply with is_success "1" produces no message here.
     */
    private void GoBind(){
        showLoading();



        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String json) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String state = jsonObject.getString("is_success");
                    if(!"1".equals(state)) {
                            getActivity().runOnUiThread(() -> {XToastUtils.toast("绑定失败");});
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable e) {
                try {
                    hideLoading();
                    XToastUtils.toast("绑定失败");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            }
        };

        // 地址
        String url = SettingUtils.getApiDomain() + Api.api_student_q_bind_mobile_url;

        // 传递参数
        XHttpUpdateHttpServiceImpl xHttpUpdateHttpService =new XHttpUpdateHttpServiceImpl();
        Map<String,String> m = new HashMap<>();
        m.put("code", tvCode.getText().toString());
        m.put("mobile", tvBindMobile.getText().toString());
        m.put("tel_code_id", tel_code.getTag().toString());

        xHttpUpdateHttpService.asyncPost(url,new Gson().toJson(m),null, callback,true);


    }

    /**
     * Picking an item writes its NameX as the visible code and its key as the tag later sent as
     * tel_code_id. It also records the index in chooseLang.
     */
    private void selectLang(){
        new MaterialDialog.Builder(getContext())
                .q(strLang)
                .s(chooseLang, (dialog1, view, which, text) -> {
                    // For example, picking index 1 shows "+852" and stores the tag "92".
                    tel_code.setText(list.get(which).getNameX());
                    tel_code.setTag(list.get(which).getKey());
                    chooseLang = which;
                    return true;
                }
                ).z(R.string.QQ_Sure).v(R.string.QQ_Cancle)
                .B();
    }
    /**
     * Rebuilds list and strLang with the same two fixed entries, China first, so strLang becomes
     * {"China +86", "Hong Kong +852"}.
     */
    public void initLang(){
        list = new ArrayList<>();

        if(list.size()==0) {
            list = new ArrayList<>();
            SupportLangBean zh = new SupportLangBean();
            zh.setKey("43");
            zh.setNameX("+86");
            zh.setShowName("China +86");

            SupportLangBean en = new SupportLangBean();
            en.setKey("92");
            en.setNameX("+852");
            en.setShowName("Hong Kong +852");

            list.add(zh);
            list.add(en);
        }

        strLang  = new String[list.size()];
        for(int i=0;i<list.size();i++) {
            strLang[i] = list.get(i).getShowName();

        }

    }
    @OnClick({R.id.tel_code, R.id.tv_bind_mobile, R.id.text_code, R.id.bt_send_code, R.id.bt_bind})
    @SingleClick
    public void onClick(View view) {
        // Only tel_code and bt_bind act here. Clicks on the other three bound ids reach this
        // method but match no case.
        switch (view.getId()) {
            case R.id.tel_code:
                // initLang runs first so that list and strLang exist when selectLang builds the
                // dialog.
                initLang();
                selectLang();
                break;
            case R.id.bt_bind:
                GoBind();
                break;
        }
    }
    /**
     * Shows a searchable list dialog with the given items and title. It returns the builder so the
     * caller can attach a selection listener.
     */
    public SerachSelectDialog.Builder openSearchSelectDialog(String title, List<String> list) {
        final SerachSelectDialog.Builder builder = new SerachSelectDialog.Builder(getContext());
        builder.setListData(list);
        builder.setTitle(title);
        SerachSelectDialog noNewFriendsDialog1 = builder.show();
        builder.searchBtnOnClick(); //加上这句，进去展示的时候就有推荐了
        noNewFriendsDialog1.setDialogWindowAttr(0.9, 0.9, getActivity());
        return builder;
    }
    /**
     * The listener captures the same datas list the dialog shows, which keeps its indices in step
     * with telephoneCodeList.
     */
    public void openSearchSelectDialogForTelephoneCode() {
        ArrayList<String> datas = getTelephoneDatas();
        SerachSelectDialog.Builder builder = openSearchSelectDialog("", datas);
        builder.setSelectedListiner(new SerachSelectDialog.Builder.OnSelectedListiner() {
            @Override
            public void onSelected(String selected, int pos) {
                setTelephoneText(datas, selected, pos);
            }
        });
    }
    /**
     * Maps the chosen string back by equality, not by pos, and the first matching entry wins. For
     * example, with datas ["A +1", "B +44"], selecting "B +44" stops at i = 1 and shows the code
     * of telephoneCodeList.get(1). If nothing matches, the raw string becomes the visible code and
     * the tag is set to an empty string.
     */
    private void setTelephoneText(ArrayList<String> datas, String selected, int pos) {
        //根据码确定的
        boolean isFind = false;
        for (int i = 0; i < datas.size(); i++) {
            if (selected.equals(datas.get(i))) {
                MasterTelephoneCode.DataBean ter = telephoneCodeList.get(i);
                this.tel_code.setText(ter.getCode());
                this.tel_code.setTag(ter.getId());
                isFind = true;
                break;
            }
        }
        if (!isFind) {
            this.tel_code.setText(selected);
            this.tel_code.setTag("");
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_bind_mobile;
    }
}
