/*
 * Drives a shared error-hint area made of a root, an image, a text and a reload button, found by
 * id in either a room activity or a document list page. Callers choose one state: a plain hint
 * with image and text, where reload is hidden, or the no-network state, which is the only one that
 * shows reload. A reload tap calls the RetryListener, which can be given to the constructor or set
 * later. showErrorIfEmpty chooses between no-data and no-network from the current network status,
 * and hide collapses the whole area.
 */
package com.bokecc.room.drag.view.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.common.utils.NetUtils;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.base.CCRoomActivity;

import java.util.List;

/**
 * 错误提示视图帮助类
 */

public class ErrorHintHelper implements View.OnClickListener {

    private View errorHintRoot; // 提示根布局

    private View reloadButton; // 重新加载

    private ImageView hintImage; // 提示图片

    private TextView hintText; // 提示文字

    private RetryListener retryListener;

    /**
     * Used for resources and the network check; the fragment constructors take it from
     * getActivity, so the fragment must be attached when the helper is built.
     */
    private Activity activity;

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public ErrorHintHelper(CCRoomActivity activity) {
        super();
        this.activity = activity;
        bindViews(activity);
    }

    public ErrorHintHelper(CCRoomActivity activity, RetryListener retryListener) {
        super();
        this.retryListener = retryListener;
        this.activity = activity;
        bindViews(activity);
    }

    public ErrorHintHelper(BaseDocListFragment fragment) {
        super();
        this.activity = fragment.getActivity();
        bindViews(fragment);
    }

    public ErrorHintHelper(BaseDocListFragment fragment, RetryListener retryListener) {
        super();
        this.retryListener = retryListener;
        this.activity = fragment.getActivity();
        bindViews(fragment);
    }

    /**
     * The container must include all four ids, and the reload button takes this helper as its
     * click listener right away.
     */
    private void bindViews(CCRoomActivity activity) {
        errorHintRoot = activity.findViewById(R.id.errorHintRoot);
        reloadButton = activity.findViewById(R.id.reLoad);
        hintImage = activity.findViewById(R.id.hintImage);
        hintText = activity.findViewById(R.id.hintText);
        reloadButton.setOnClickListener(this);
    }

    private void bindViews(BaseDocListFragment fragment) {
        errorHintRoot = fragment.findViewById(R.id.errorHintRoot);
        reloadButton = fragment.findViewById(R.id.reLoad);
        hintImage = (ImageView) fragment.findViewById(R.id.hintImage);
        hintText = (TextView) fragment.findViewById(R.id.hintText);
        reloadButton.setOnClickListener(this);
    }

    /**
     * 错误提示距顶部距离
     */
    @SuppressWarnings("WeakerAccess")
    public void setHintTopMargin(int dp) {
        // Converts dp to pixels and writes the top margin into the image's current layout params,
        // which must be margin params for the cast.
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) hintImage.getLayoutParams();
        params.topMargin = Tools.dipToPixel(dp);
    }

    /**
     * 显示空视图
     */
    @SuppressWarnings("WeakerAccess")
    public void showEmpty(String hintText) {
        showHint(hintText, R.mipmap.doc_lib_list_empty);
    }

    /**
     * 仅在返回数据为空时显示错误提示，根据当前网络状态分别显示无网络视图和无数据视图
     *
     * @param dataList 返回的数据
     */
    public void showErrorIfEmpty(List dataList) {
        // Null and empty lists are treated alike. For example, an empty list with network
        // available shows the no-related-courseware hint, and without network it shows the reload
        // view.
        if (dataList == null || dataList.isEmpty()) {
            if (NetUtils.isNetworkAvailable(activity)) {
                showNoRelevance();
            } else {
                showNoNetwork();
            }
        } else {
            // When data is present nothing on screen changes; only a log line is written.
            Tools.log("onError :");
        }
    }

    /**
     * 无相关课件
     */
    @SuppressWarnings("WeakerAccess")
    public void showNoRelevance() {
        showHint(Tools.getString(R.string.cc_saas_class_no_relevance),
                R.mipmap.doc_lib_list_empty);
    }

    public void showNoSearchResult() {
        showHint(Tools.getString(R.string.cc_saas_no_search_file),
                R.mipmap.doc_lib_list_empty_search);
    }

    /**
     * 无网络视图
     */
    public void showNoNetwork() {
        errorHintRoot.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.VISIBLE);
        // Unlike showHint, this state makes the reload button visible, so retry can only be
        // reached from here.
        hintImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.load_error_image));
        hintText.setText(R.string.cc_saas_no_net);
    }

    /**
     * 显示提示图片和文字
     * @param hintText 提示文字
     * @param hintImageId 提示图片id
     */
    @SuppressWarnings("WeakerAccess")
    public void showHint(String hintText, int hintImageId) {
        errorHintRoot.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.GONE);
        hintImage.setImageDrawable(activity.getResources().getDrawable(hintImageId));
        this.hintText.setText(hintText);
    }

    /**
     * 提示页面是否正在显示
     */
    public boolean isHintShowing () {
        // Reports the root's visibility, so any hint state counts, including no network.
        return errorHintRoot.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏
     */
    public void hide() {
        errorHintRoot.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, reload taps do nothing.
        if (this.retryListener != null) {
            this.retryListener.onRetry();
        }
    }

    public void setBackgroundColor(int color) {
        errorHintRoot.setBackgroundColor(color);
    }

    public interface RetryListener {
        void onRetry();
    }
}
