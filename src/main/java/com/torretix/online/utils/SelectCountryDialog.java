/*
 * Shows a full-width picker anchored to the bottom of the screen, listing calling codes for China,
 * Hong Kong and the Philippines. Row taps go to the SelectCountryAdapter.OnItemClickListener
 * passed at construction. The submit and cancel views call the confirm and cancel listeners, which
 * reuse NewCustomDialog's listener interfaces. Unlike NewCustomDialog, these clicks do not dismiss
 * the dialog.
 */
package com.torretix.online.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torretix.online.R;
import com.torretix.online.bean.master.TelephoneCodeBean;
import com.torretix.online.fragment.login.SelectCountryAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectCountryDialog extends Dialog implements View.OnClickListener {
    private NewCustomDialog.OnCancelListener cancelListener;
    private NewCustomDialog.OnConfirmListener confirmListener;
    Window window = null;
    SelectCountryAdapter.OnItemClickListener onItemClickListener;

    /**
     * Leaves onItemClickListener null, so the adapter receives null for row clicks.
     */
    public SelectCountryDialog(@NonNull Context context) {
        super(context);
    }

    public SelectCountryDialog(@NonNull Context context, SelectCountryAdapter.OnItemClickListener listener) {
        super(context);
        onItemClickListener = listener;
    }

    /**
     * Builds a fixed three-entry list in this order: +86 China, +852 Hong Kong, +63 Philippines.
     * It then hands the list, together with the item listener, to a new adapter.
     */
    private void initData(RecyclerView recyclerView) {
        List<TelephoneCodeBean> list = new ArrayList<>();
        TelephoneCodeBean tel = new TelephoneCodeBean();
        tel.setCode("+86");
        tel.setCountry("China");
        TelephoneCodeBean hkTel = new TelephoneCodeBean();
        hkTel.setCode("+852");
        hkTel.setCountry("Hong Kong");
        TelephoneCodeBean philippinesTel = new TelephoneCodeBean();
        philippinesTel.setCode("+63");
        philippinesTel.setCountry("Philippines");
        list.add(tel);
        list.add(hkTel);
        list.add(philippinesTel);
        SelectCountryAdapter adapter = new SelectCountryAdapter(list, onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Must run after setContentView in onCreate, because it looks up views in the inflated layout.
     * LinearLayoutManager's default orientation lays the rows out vertically.
     */
    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.include_picker_tv_submit).setOnClickListener(this);
        findViewById(R.id.include_picker_tv_cancle).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        initData(recyclerView);
    }

    /**
     * Neither branch calls dismiss(), so the dialog stays open after submit or cancel unless a
     * listener closes it. If the listener is unset, the click does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_picker_tv_submit:
                if (confirmListener != null) {
                    confirmListener.onConfirm(this);
                }
                break;
            case R.id.include_picker_tv_cancle:
                if (cancelListener != null) {
                    cancelListener.onCancel(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_country_dialog);
        initView();
        window = this.getWindow();
        // A transparent decor, bottom gravity and full width together make the dialog sit as a
        // sheet along the screen's bottom edge.
        window.getDecorView().setBackgroundColor(0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * The dialog passed to onCancel and onConfirm is this SelectCountryDialog, typed as a plain
     * Dialog.
     */
    public void setCancel(NewCustomDialog.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirm(NewCustomDialog.OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }


}
