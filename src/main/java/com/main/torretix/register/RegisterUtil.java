package com.main.torretix.register;

import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.UtilsOkhttp;
import com.torretix.online.utils.XToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Static helpers that post profile updates. Every request carries the static customerId and
 * siteId, so customerId must be set first; otherwise "" is sent.
 */
public class RegisterUtil {
    public static String customerId = "";
    public static int siteId = 113;
    /**
     * This is the only update that reports back. The listener is called with the raw response text
     * under the "data" key.
     */
    public static void updateNameAndEmail(String name, String email, OnCommonCallBackListener callBackListener){
        Map<String, Object> data = new HashMap<>();
        data.put("customerId", customerId);
        data.put("siteId", siteId);
        data.put("englishName", name);
        data.put("email", email);
        postRegisterUpdate(data, callBackListener);
    }


    /**
     * Posts without a listener, so the caller never learns the outcome.
     */
    public static void postUpdate(Map<String, Object> data){
        postRegisterUpdate(data, null);
    }
    /**
     * The callback runs on OkHttp's thread, and so does the listener. Without a listener, a non-zero
     * code shows the server's "msg" as a toast. A body that is not JSON, or has no "code", is logged and
     * otherwise ignored. On a network failure the listener gets the error message under the "error" key.
     */
    public static void postRegisterUpdate(Map<String, Object> data, OnCommonCallBackListener callBackListener) {
        Callback callback =
                new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (callBackListener != null) {
                            Map map = new HashMap();
                            map.put("error", e.getMessage());
                            callBackListener.onCallBack(map);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String str = response.body().string();
                        try {
                            JSONObject json = new JSONObject(str);
                            Integer code = json.getInt("code");
                            // A listener gets every answer; it tells success from failure by the code.
                            if (callBackListener != null) {
                                Map map = new HashMap();
                                map.put("data", str);
                                callBackListener.onCallBack(map);
                            } else if (code != 0) {
                                XToastUtils.toast(json.getString("msg"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                };
        new ArrayList<>();
        String url = SettingUtils.getCrmRegisterBaseUrl("admin-api/crm/student/register/update-app-register");
        UtilsOkhttp.postJson(url, data, callback);
    }

    public static void updateSourceOfDiscovery(String sourceOfDiscovery) {
        Map<String, Object> data = new HashMap<>();
        data.put("customerId", customerId);
        data.put("siteId", siteId);
        data.put("sourceOfDiscovery", sourceOfDiscovery);
        postUpdate(data);
    }

    public static void updateBirthday(String birthday) {
        Map<String, Object> data = new HashMap<>();
        data.put("customerId", customerId);
        data.put("siteId", siteId);
        data.put("birthday", birthday);
        postUpdate(data);
    }

    public static void updateCustomerType(String customerType) {
        Map<String, Object> data = new HashMap<>();
        data.put("customerId", customerId);
        data.put("siteId", siteId);
        data.put("customerType", customerType);
        postUpdate(data);
    }

    public static void updateEnglishLevel(String englishLevel) {
        Map<String, Object> data = new HashMap<>();
        data.put("customerId", customerId);
        data.put("siteId", siteId);
        data.put("englishLevel", englishLevel);
        postUpdate(data);
    }

    public static void updatePurpose(List purpose) {
        Map<String, Object> data = new HashMap<>();
        data.put("customerId", customerId);
        data.put("siteId", siteId);
        data.put("purpose", purpose);
        postUpdate(data);
    }

}
