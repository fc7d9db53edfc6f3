// Stand-in for the XPage page framework (com.xuexiang.xpage, not served by any registry): the page fragment base.
package com.xuexiang.xpage.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xpage.model.PageInfo;

import java.io.Serializable;

/**
 * A page: inflates getLayoutId(), then runs initPage() (initViews, initListeners). Opens other pages in its
 * host activity or in a new one, and pops itself.
 */
public abstract class XPageFragment extends Fragment {
    protected View mRootView;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void initListeners() {
    }

    /** Runs once the layout is inflated. */
    protected void initPage() {
        initViews();
        initListeners();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPage();
    }

    public <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    /** Key events of the host; true consumes the event. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void popToBack() {
        ((XPageActivity) requireActivity()).popPage();
    }

    public void popToBack(String pageName, Bundle bundle) {
        ((XPageActivity) requireActivity()).popToPage(pageName);
    }

    protected void hideCurrentPageSoftInput() {
        Activity activity = getActivity();
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void openPage(Class<?> page) {
        openPage(page, null, null);
    }

    public void openNewPage(Class<?> page) {
        openNewPage(page, null, null);
    }

    /** Opens a page in this activity, with one argument. */
    public void openPage(Class<?> page, String key, Object value) {
        ((XPageActivity) requireActivity()).openPage(page, args(key, value));
    }

    /** Opens a page in a new host activity, with one argument. */
    public void openNewPage(Class<?> page, String key, Object value) {
        XPageActivity.openNewPage(requireActivity(), page, args(key, value), XPageActivity.class);
    }

    static Bundle args(String key, Object value) {
        Bundle bundle = new Bundle();
        if (key == null) {
            return bundle;
        }
        if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        }
        return bundle;
    }

    private XPageFragment mRequester;
    private int mRequestCode;
    private int mResultCode;
    private Intent mResultData;

    /**
     * Opens a page over this one in this activity (this page stays, hidden); when that page closes, its result
     * comes to this page's onFragmentResult.
     */
    public void openPageForResult(Class<?> page, Bundle args, int requestCode) {
        XPageFragment fragment;
        try {
            fragment = (XPageFragment) page.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("not a page: " + page, e);
        }
        fragment.setArguments(args);
        fragment.mRequester = this;
        fragment.mRequestCode = requestCode;
        PageInfo info = PageConfig.getPageInfo(page);
        String name = info != null ? info.getName() : page.getName();
        getParentFragmentManager().beginTransaction().hide(this).add(android.R.id.content, fragment, name)
                .addToBackStack(name).commitAllowingStateLoss();
    }

    /** The result handed to the page that opened this one for a result. */
    public void setFragmentResult(int resultCode, Intent data) {
        mResultCode = resultCode;
        mResultData = data;
    }

    /** The result of a page opened with openPageForResult. */
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRequester != null) {
            XPageFragment requester = mRequester;
            mRequester = null;
            // after the pop has shown the requester again
            new Handler(Looper.getMainLooper()).post(() -> requester.onFragmentResult(mRequestCode, mResultCode, mResultData));
        }
    }
}
