/*
 * Hosts a single fragment whose class name and arguments travel in the intent extras. onCreate
 * instantiates the fragment through the fragment factory and adds it under a fixed tag into a
 * frame whose id survives recreation. The static show helpers build the same intent from a
 * fragment or an activity and start it for a result. Back and search presses go to the hosted
 * fragment first through the two callback interfaces. After that, the not-cancelable extra
 * swallows any back press the fragment did not take.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * A page that hosts one fragment, named by its class, with its arguments.
 */
public class SimpleActivity extends ZMActivity {
    public static final String ARG_FRAGMENT_CLASS = "fragmentClass";
    public static final String ARG_FRAGMENT_ARGS = "fragmentArgs";
    public static final String ARG_NOT_CANCELABLE = "notCancelable";
    private static final String FRAGMENT_TAG = "SimpleActivity.content";
    private static final String STATE_CONTAINER_ID = "SimpleActivity.containerId";

    private int mContainerId;

    /** A hosted fragment that wants back presses first. */
    public interface FragmentCallback {
        boolean onBackPressed();
    }

    /** A hosted fragment that follows back presses, the keyboard and search requests. */
    public interface Listener {
        boolean shouldInterceptBack();

        void onKeyboardOpen();

        void onKeyboardClosed();

        boolean onBackPressed();

        boolean onSearchRequested();
    }

    /**
     * All three extras are always written. A null args bundle comes back as null from
     * getBundleExtra, so the fragment gets null arguments.
     */
    private static Intent intentOf(Context context, String fragmentClass, Bundle args, boolean notCancelable) {
        Intent intent = new Intent(context, SimpleActivity.class);
        intent.putExtra(ARG_FRAGMENT_CLASS, fragmentClass);
        intent.putExtra(ARG_FRAGMENT_ARGS, args);
        intent.putExtra(ARG_NOT_CANCELABLE, notCancelable);
        return intent;
    }

    public static void show(Fragment fragment, String fragmentClass, Bundle args, int requestCode) {
        show(fragment, fragmentClass, args, requestCode, false, 0);
    }

    public static void show(Fragment fragment, String fragmentClass, Bundle args, int requestCode, boolean notCancelable, int animType) {
        fragment.startActivityForResult(intentOf(fragment.requireContext(), fragmentClass, args, notCancelable), requestCode);
    }

    public static void showFromActivity(ZMActivity activity, String fragmentClass, Bundle args, int requestCode, boolean notCancelable) {
        activity.startActivityForResult(intentOf(activity, fragmentClass, args, notCancelable), requestCode);
    }

    /**
     * The flag arrives as an int here, and any nonzero value, such as 1 or -1, makes the page not
     * cancelable.
     */
    public static void showFromFragment(Fragment fragment, String fragmentClass, Bundle args, int requestCode, int notCancelable) {
        show(fragment, fragmentClass, args, requestCode, notCancelable != 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The saved id is reused on recreation so the fragment the framework restores finds its
        // container again. A fresh id is made on first creation, or when the saved state lacks the
        // key.
        mContainerId = savedInstanceState != null
                ? savedInstanceState.getInt(STATE_CONTAINER_ID, View.generateViewId())
                : View.generateViewId();
        content.setId(mContainerId);
        setContentView(content);
        // After recreation the fragment manager restores the hosted fragment itself, so adding
        // another here would put two fragments under one tag.
        if (savedInstanceState != null) {
            return;
        }
        String fragmentClass = getIntent().getStringExtra(ARG_FRAGMENT_CLASS);
        // Without a class name there is nothing to host, so the page closes at once.
        if (fragmentClass == null) {
            finish();
            return;
        }
        // The fragment factory throws if the named class cannot be found or instantiated.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), fragmentClass);
        fragment.setArguments(getIntent().getBundleExtra(ARG_FRAGMENT_ARGS));
        // commitNow adds the fragment synchronously, so content() finds it by FRAGMENT_TAG as soon
        // as onCreate returns.
        getSupportFragmentManager().beginTransaction().add(content.getId(), fragment, FRAGMENT_TAG).commitNow();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTAINER_ID, mContainerId);
    }

    private Fragment content() {
        return getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = content();
        // FragmentCallback is asked before Listener, and a true result from either one ends the
        // back press.
        if (fragment instanceof FragmentCallback && ((FragmentCallback) fragment).onBackPressed()) {
            return;
        }
        if (fragment instanceof Listener && ((Listener) fragment).onBackPressed()) {
            return;
        }
        // A not-cancelable page ignores back when the fragment did not consume it, so only a
        // finish from inside can close it.
        if (getIntent().getBooleanExtra(ARG_NOT_CANCELABLE, false)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSearchRequested() {
        Fragment fragment = content();
        // Search goes to the fragment first, and the default handling runs only when the fragment
        // returns false.
        if (fragment instanceof Listener && ((Listener) fragment).onSearchRequested()) {
            return true;
        }
        return super.onSearchRequested();
    }
}
