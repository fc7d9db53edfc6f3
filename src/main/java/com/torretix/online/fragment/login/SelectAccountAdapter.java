/*
 * Shows a list of student accounts and acts on the one the user taps. The host fragment calls
 * setList, which keeps the list and marks the entry with the newest numeric login date, so each
 * bound row can show a last-login label. A tap on a row not flagged invalid either opens the
 * reset-password page or, through tempGetAccessToken, trades the account's temp token for access
 * and refresh tokens stored in SettingUtils; mShowStyle, fixed at construction, picks which.
 * Binding reads mLastAccountLogin, so setList must run before the RecyclerView binds any row.
 */
package com.torretix.online.fragment.login;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torretix.online.R;
import com.torretix.online.bean.NewRegisterAndLoginBean;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.ToastUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.UtilsOkhttp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//选择账号适配器
public class SelectAccountAdapter extends RecyclerView.Adapter<SelectAccountAdapter.SelectAccountHolder> {

    private List<NewRegisterAndLoginBean.DataBean.StudentsBean> mList = new ArrayList<>();


    private BaseFragment mBf;
    /**
     * Entry with the newest parseable login date, set only by setList; it is null until then, and
     * onBindViewHolder dereferences it.
     */
    NewRegisterAndLoginBean.DataBean.StudentsBean mLastAccountLogin;

    //展示样式
    // 1 重置密码跳转样式
    // 2 手机号登录样式
    //3. 三方 微信
    private int mShowStyle;

    /**
     * Only the four-argument constructor sets these two, and tempGetAccessToken sends them only
     * when mShowStyle is 3.
     */
    private int mSocialType;
    private String mSocialOpenid;

    /**
     * Used for styles 1 and 2, which need no social binding data; mSocialType stays 0 and
     * mSocialOpenid stays null.
     */
    public SelectAccountAdapter(BaseFragment tBaseFragment, int showStyle) {
        mBf = tBaseFragment;
        mShowStyle = showStyle;
    }

    public SelectAccountAdapter(BaseFragment tBaseFragment, int showStyle,int socialType,String socialOpenid) {
        mBf = tBaseFragment;
        mShowStyle = showStyle;
        mSocialType = socialType;
        mSocialOpenid = socialOpenid;
    }

    @NonNull
    @Override
    public SelectAccountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_account_adapter_item, parent, false);
        // 生成ViewHolder对象
        SelectAccountHolder holder = new SelectAccountHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectAccountHolder holder, int position) {
        NewRegisterAndLoginBean.DataBean.StudentsBean accountResultBean = mList.get(position);
        // The label is matched by login date text, not by identity, so every row whose date string
        // equals the newest one shows it; if that entry's date is null, rows with a null date
        // match too, since TextUtils.equals treats two nulls as equal.
        if(TextUtils.equals(accountResultBean.getLoginDate(),mLastAccountLogin.getLoginDate())){
            holder.mLastTime.setVisibility(View.VISIBLE);
        } else {
            holder.mLastTime.setVisibility(View.GONE);
        }
        holder.mName.setText(accountResultBean.getNickname());
        holder.mAge.setText(String.valueOf(accountResultBean.getAge()));
        // A recycled row may still hold an earlier avatar, so an empty path clears the view
        // instead of leaving the old image.
        if(!TextUtils.isEmpty(accountResultBean.getImageFile())){
            Glide.with(mBf.getContext()).load(accountResultBean.getImageFile()).centerCrop().into(holder.mAvatar);
        } else {
            Glide.with(mBf.getContext()).clear(holder.mAvatar);
        }
        // An invalid-flagged account shows its state label instead of the avatar. Its
        // container stays enabled so clicks reach the handler, which reads the flag.
        if(!accountResultBean.isInvalidFlag()){
            holder.mAccountState.setVisibility(View.GONE);
            holder.mAvatar.setVisibility(View.VISIBLE);
            holder.mRlContainer.setEnabled(true);
        }
        else{
            holder.mAccountState.setVisibility(View.VISIBLE);
            holder.mAvatar.setVisibility(View.GONE);
            holder.mRlContainer.setEnabled(true);
        }


        holder.mRlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invalid-flagged row only shows the canceled-account toast. Other rows act by style:
                // 1 opens the reset-password page with the temp token, and 2 and 3 exchange it for
                // an access token.
                if(!accountResultBean.isInvalidFlag()){
                    // Any other style value, such as the fragment's default of 0, does nothing on
                    // tap.
                    if(mShowStyle ==1){
                        mBf.openNewPage(NewResetPasswordFragment.class, SelectAccountFragment.KEY_TEMP_TOKEN,accountResultBean.getTempToken());
                    }
                    else if (mShowStyle == 2) {
                        tempGetAccessToken(accountResultBean.getTempToken());
                    }
                    else if(mShowStyle == 3){
                        tempGetAccessToken(accountResultBean.getTempToken());
                    }
                }
                else{
                    ToastUtils.showShortSafe(R.string.account_is_canceled);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows.
        return mList != null && !mList.isEmpty() ? mList.size() : 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void setList(List<NewRegisterAndLoginBean.DataBean.StudentsBean> list) {
        // The caller's list is kept as given and sets the row order; only the copy below is
        // sorted, so display order is unchanged. The list must be non-empty, because
        // copyList.get(0) is read unconditionally.
        this.mList = list;

        List<NewRegisterAndLoginBean.DataBean.StudentsBean> copyList = new ArrayList<>(list);
        // Sorts newest first by the login date read as a number. Example: dates "300", "100", null
        // and "x" sort as 300, 100, then null and "x" as equals, so the "300" entry becomes
        // mLastAccountLogin.
        Collections.sort(copyList, (o1, o2) -> {
            String loginDate1 = o1.getLoginDate();
            String loginDate2 = o2.getLoginDate();

            Long date1 = null;
            Long date2 = null;

            try {
                if (loginDate1 != null) {
                    date1 = Long.parseLong(loginDate1);
                }
            } catch (NumberFormatException e) {
                // 无法转换的日期按 null 处理
            }
            try {
                if (loginDate2 != null) {
                    date2 = Long.parseLong(loginDate2);
                }
            } catch (NumberFormatException e) {
                // 无法转换的日期按 null 处理
            }

            // 对空值和无法转换的值进行处理，确保不影响排序
            if (date1 == null && date2 == null) {
                return 0; // 如果两个日期都为 null，则它们相等
            } else if (date1 == null) {
                return 1; // 如果 date1 为 null，则将其放在较后位置
            } else if (date2 == null) {
                return -1; // 如果 date2 为 null，则将其放在较后位置
            } else {
                return date2.compareTo(date1); // 逆序排列，即最新的日期排在前面
            }
        });
        mLastAccountLogin = copyList.get(0);

    }

    /**
     * Posts the temp token as JSON to the temp_token auth endpoint, adding the social type and
     * openid only for style 3. The loading view shown here is hidden in both the failure and the
     * response callback.
     */
    private void tempGetAccessToken(String tempToken){
        if (mBf != null) {
            mBf.showLoading();
        }
        Callback tgetDramaThumb = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                ToastUtils.showShortSafe(mBf.getContext().getString(R.string.VT_NotNetwork));
                if (mBf != null) {
                    mBf.hideLoading();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body text is read once here and parsed below.
                String string = response.body().string();
                if (mBf != null) {
                    mBf.hideLoading();
                }
                try {
                    JSONObject o = new JSONObject(string);
                    // A code of 0 means success: the access, refresh and type strings from the
                    // nested token object are saved, and only then is the student info loaded for
                    // the activity. Any other code shows the server's msg text as a toast;
                    // malformed JSON is only printed.
                    int code = o.getInt("code");
                    if (code == 0) {
                        JSONObject data = o.getJSONObject("data");

                        //更新accessToken
                        JSONObject tToken = data.getJSONObject("token");
                        String access_token = tToken.getString("access_token");
                        String token_type = tToken.getString("token_type");
                        SettingUtils.setAccessToken(access_token);
                        String refresh_token = tToken.getString("refresh_token");
                        SettingUtils.setRefreshToken(refresh_token);
                        SettingUtils.setAccessTokenType(token_type);
                        Utils.getStudentInfo(mBf.getActivity());

                    }
                    else{
                        String msg = o.getString("msg");
                        ToastUtils.showShortSafe(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        String crmRegisterBaseUrl = SettingUtils.getCrmRegisterBaseUrl("auth/student/auth/temp_token");
        Map<String, Object> map = new ArrayMap<>();
        map.put("tempToken", tempToken);
        if(mShowStyle == 3){
            map.put("socialType", mSocialType);
            map.put("socialOpenid", mSocialOpenid);
        }
        UtilsOkhttp.postJson(crmRegisterBaseUrl, map, tgetDramaThumb);
    }

    /**
     * Holds the row views looked up once per inflated item, so binding does not search the view
     * tree again.
     */
    public static class SelectAccountHolder extends RecyclerView.ViewHolder {
        // 设置控件
        public TextView mName;
        public TextView mAge;
        public TextView mAccountState;
        public TextView mLastTime;

        public RelativeLayout mRlContainer;
        public ImageView mAvatar;

        public SelectAccountHolder(@NonNull View v) {
            super(v);
            mName = v.findViewById(R.id.tv_name);
            mAge = v.findViewById(R.id.tv_age);
            mLastTime = v.findViewById(R.id.tv_last_time);
            mAvatar = v.findViewById(R.id.iv_avatar);
            mRlContainer = v.findViewById(R.id.rl_item);
            mAccountState = v.findViewById(R.id.tv_state);
        }
    }
}
