// Stand-in for the room module's small UI helpers (toast, dialogs, player views, video layout message).
package com.bokecc.room.drag.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.widget.Toast;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.util.CCInteractSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class ToastUtils2 {
    public static void showToast(String msg) {
        Toast.makeText(CCInteractSDK.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void dismissDialogs(Dialog[] dialogs) {
        for (Dialog d : dialogs) {
            if (d != null && d.isShowing()) {
                d.dismiss();
            }
        }
    }

    public static TextureView createTextureView(Context context) {
        return new TextureView(context);
    }

    /** Tells the room where a video tile now sits (type 1: to top, 2: moved), as a dom operate message. */
    public static void sendVideoLayout(int type, String streamId, String userId, int role,
                                       double left, double top, double right, double bottom) {
        try {
            JSONObject data = new JSONObject().put("type", type).put("streamid", streamId).put("userid", userId)
                    .put("role", role).put("left", left).put("top", top).put("right", right).put("bottom", bottom);
            CCAtlasClient.getInstance().sendDocOperator(new JSONObject().put("action", "video_layout").put("data", data).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.5f);
    }
}
