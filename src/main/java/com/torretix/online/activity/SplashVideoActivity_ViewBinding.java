/*
 * Wires SplashVideoActivity's views for Butter Knife: the constructor finds the video view and
 * speaker icon by id, writes them into the activity's fields, and gives the icon and both buttons
 * debounced listeners that forward to target.onClick. The clicked views are kept in fields so
 * unbind can detach their listeners and drop every reference.
 */
package com.torretix.online.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.torretix.online.widget.CustomVideoView;

public class SplashVideoActivity_ViewBinding implements Unbinder {
    private SplashVideoActivity target;

    private View view7f0a1b52;
    private View view7f0a01bc;
    private View view7f0a01bf;

    @UiThread
    public SplashVideoActivity_ViewBinding(SplashVideoActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashVideoActivity_ViewBinding(final SplashVideoActivity target, View source) {
        this.target = target;

        View view;
        // A missing view makes the required lookup throw, with the quoted text naming the field or
        // method in the message.
        target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", CustomVideoView.class);
        // One lookup serves both the voiceImage field and its click handler.
        view = Utils.findRequiredView(source, R.id.voice_image, "field 'voiceImage' and method 'onClick'");
        target.voiceImage = Utils.castView(view, R.id.voice_image, "field 'voiceImage'", ImageView.class);
        view7f0a1b52 = view;
        // Debouncing drops a click that arrives too soon after another debounced click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_login, "method 'onClick'");
        view7f0a01bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_register, "method 'onClick'");
        view7f0a01bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashVideoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a second unbind hits the exception above instead of touching
        // null views.
        this.target = null;

        target.videoview = null;
        target.voiceImage = null;

        this.view7f0a1b52.setOnClickListener(null);
        this.view7f0a1b52 = null;
        this.view7f0a01bc.setOnClickListener(null);
        this.view7f0a01bc = null;
        this.view7f0a01bf.setOnClickListener(null);
        this.view7f0a01bf = null;
    }
}
