/*
 * Shows a list of ServiceBean lines in a RecyclerView, lets the user tap one, and on OK passes the
 * tapped entry to the CallBack before dismissing. initData builds the adapter only when mServices
 * is already set, so setData has to run before it for the list to appear. Later setData calls only
 * update the name on the existing adapter. The close button dismisses without calling back.
 */
package com.zalnotra.ui.view.changenetline;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.R;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.ui.dialogFragment.BaseFragmentDialog;

import java.util.List;

public class OptimalNetworkDialog extends BaseFragmentDialog {

    private RecyclerView recyclerView;
    private OptimalNetworkAdapter adapter;
    private ServiceBean serviceInfo;
    private List<ServiceBean> mServices;
    private String serviceName;
    private CallBack callBack;

    @Override
    protected void resolveBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View rootView) {
        ScreenScale.scaleView(rootView, "CourseDialog" + rootView.getId());
        rootView.findViewById(R.id.tk_iv_close).setOnClickListener(v -> {
            dismiss();
        });
		View queBtn = rootView.findViewById(R.id.tk_btn_ok);
        queBtn.setOnClickListener(v -> {
            // With no tapped row, serviceInfo stays null and OK only dismisses, without calling
            // back.
            if (callBack != null && serviceInfo != null)
                callBack.ChangeNetLine(serviceInfo);
            dismiss();
        });
        recyclerView = (RecyclerView) rootView.findViewById(R.id.tk_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }


    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // dim the background behind the dialog
        params.dimAmount = 0.3f;
        window.setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.tk_optimal_network_dialog;
    }

    @Override
    protected void initData() {
        if (mServices != null) {
            // Captured so the click handler indexes the same list the adapter was given, even if
            // setData later replaces mServices.
            final List<ServiceBean> shownServices = mServices;
            adapter = new OptimalNetworkAdapter(getContext(), mServices,serviceName);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setOnItemClickListener((adapter, view, position) -> {
                // Ignores positions outside the list the adapter was built with.
                if (position < shownServices.size()) {
                    serviceInfo = shownServices.get(position);
                }
            });
        }
    }

    public void setData(List<ServiceBean> services, String name) {
        this.mServices = services;
        this.serviceName = name;
        // Before initData the adapter is null, so only the fields are stored. Afterwards only the
        // adapter's serviceName is replaced and redrawn, and its list stays the one it was created
        // with.
        if (adapter != null) {
            adapter.serviceName = name;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

    }

    public interface CallBack {
        void ChangeNetLine(ServiceBean serviceInfo);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
