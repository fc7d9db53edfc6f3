/*
 * Recycler adapter that binds each ServiceBean to a row showing its name and a check mark. The
 * mark is visible only on rows whose name equals serviceName; TextUtils.equals accepts nulls, so a
 * null serviceName marks only rows with a null name. serviceName is public, and a change shows on
 * rows bound after it.
 */
package com.zalnotra.ui.view.changenetline;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zalnotra.R;
import com.zalnotra.adapter.BaseRecyclerViewAdapter;
import com.zalnotra.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * Lists the server lines; the line in use (serviceName) is marked.
 */
public class OptimalNetworkAdapter extends BaseRecyclerViewAdapter<ServiceBean> {

    public String serviceName;

    public OptimalNetworkAdapter(Context context, List<ServiceBean> data, String serviceName) {
        super(context, data, R.layout.tk_item_optimal_network);
        this.serviceName = serviceName;
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, ServiceBean data, int position) {
        holder.getTextView(R.id.tk_tv_service_name).setText(data.getServiceName());
        holder.getImageView(R.id.tk_iv_service_check).setVisibility(
                TextUtils.equals(serviceName, data.getServiceName()) ? View.VISIBLE : View.GONE);
    }
}
