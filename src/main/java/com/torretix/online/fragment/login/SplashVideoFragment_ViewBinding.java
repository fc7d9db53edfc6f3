/*
 * Connects the splash fragment's fields to views in the inflated layout and forwards taps from
 * five views to its onClick through debouncing listeners. The constructor looks up each required
 * view by id, assigns it to the fragment and keeps a private reference to every clickable view.
 * unbind then clears the fragment's fields and detaches those listeners, and it can run only once,
 * because a second call finds the target already null and throws.
 */
package com.torretix.online.fragment.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.torretix.online.widget.CustomVideoView;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;

public class SplashVideoFragment_ViewBinding implements Unbinder {
    private SplashVideoFragment target;

    /**
     * Held so that unbind can detach the listeners; the register and language views have no field
     * in the fragment and exist only here.
     */
    private View viewVoiceImage;
    private View viewBtLogin;
    private View viewBtLoginCampus;
    private View viewBtRegister;
    private View viewLlLan;

    @UiThread
    public SplashVideoFragment_ViewBinding(final SplashVideoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has the wrong type, and
        // the quoted text names the field in the error.
        target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", CustomVideoView.class);
        View view;
        // A view that is both a field and a click target is looked up once, cast for the field,
        // stored for unbind, and then given its listener.
        view = Utils.findRequiredView(source, R.id.voice_image, "field 'voiceImage' and method 'onClick'");
        target.voiceImage = Utils.castView(view, R.id.voice_image, "field 'voiceImage'", ImageView.class);
        viewVoiceImage = view;
        // DebouncingOnClickListener ignores a tap that follows another too closely, so a burst of
        // taps reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lanImage = Utils.findRequiredViewAsType(source, R.id.iv_lan, "field 'lanImage'", ImageView.class);
        target.videoBg = Utils.findRequiredViewAsType(source, R.id.video_bg, "field 'videoBg'", ImageView.class);
        target.mTvChangeLan = Utils.findRequiredViewAsType(source, R.id.tv_change_lan, "field 'mTvChangeLan'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onClick'");
        target.mBtLogin = Utils.castView(view, R.id.bt_login, "field 'mBtLogin'", RoundButton.class);
        viewBtLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_login_campus, "field 'mBtLoginCampus' and method 'onClick'");
        target.mBtLoginCampus = Utils.castView(view, R.id.bt_login_campus, "field 'mBtLoginCampus'", RoundButton.class);
        viewBtLoginCampus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The register and language views are looked up only to bind clicks, so they are never
        // cast or assigned to the fragment.
        view = Utils.findRequiredView(source, R.id.bt_register, "method 'onClick'");
        viewBtRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_lan, "method 'onClick'");
        viewLlLan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashVideoFragment target = this.target;
        // A second unbind fails here because the target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes any repeat call fail at the check above.
        this.target = null;

        target.videoview = null;
        target.voiceImage = null;
        target.lanImage = null;
        target.videoBg = null;
        target.mTvChangeLan = null;
        target.mBtLogin = null;
        target.mBtLoginCampus = null;

        // Removing the listeners drops their captured reference to the fragment, so the views no
        // longer keep it reachable.
        viewVoiceImage.setOnClickListener(null);
        viewVoiceImage = null;
        viewBtLogin.setOnClickListener(null);
        viewBtLogin = null;
        viewBtLoginCampus.setOnClickListener(null);
        viewBtLoginCampus = null;
        viewBtRegister.setOnClickListener(null);
        viewBtRegister = null;
        viewLlLan.setOnClickListener(null);
        viewLlLan = null;

    }
}
