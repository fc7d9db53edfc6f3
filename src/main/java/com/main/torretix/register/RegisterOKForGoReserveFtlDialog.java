/*
 * Shows a dialog of six options, each a row holding a check box, and lets at most one box be
 * checked; the checked box's tag is kept in selectedValue. Pressing go passes a nonempty
 * selectedValue to RegisterUtil.updateSourceOfDiscovery, then calls fragment.login() whether or
 * not anything was chosen. show2 builds and shows the dialog and only then binds its views, and
 * showWithTips can also hide two tip views.
 */
package com.main.torretix.register;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.torretix.adult.R;
import com.xuexiang.xui.widget.button.SmoothCheckBox;

import java.util.ArrayList;
import java.util.List;

public class RegisterOKForGoReserveFtlDialog {
    RegisterAddEnglishLevelFragment fragment;
    /**
     * Empty means no option is chosen; the shared listener sets it to a box's tag or clears it
     * back to empty.
     */
    String selectedValue = "";

    boolean tipsEnabled = false;
    AlertDialog dialog = null;

    public RegisterOKForGoReserveFtlDialog(RegisterAddEnglishLevelFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each row forwards its click to its own box, all six boxes share one listener, and the go
     * button leads to onGoClicked.
     */
    private void bindDialogViews(AlertDialog newDialog) {
        View.OnClickListener rowItemClick = v -> RegisterOKForGoReserveFtlDialog.this.onOptionClicked(v);
        newDialog.findViewById(R.id.l1).setOnClickListener(rowItemClick);
        newDialog.findViewById(R.id.l2).setOnClickListener(rowItemClick);
        newDialog.findViewById(R.id.l3).setOnClickListener(rowItemClick);
        newDialog.findViewById(R.id.l4).setOnClickListener(rowItemClick);
        newDialog.findViewById(R.id.l5).setOnClickListener(rowItemClick);
        newDialog.findViewById(R.id.l6).setOnClickListener(rowItemClick);

        final SmoothCheckBox checkBox1 = (SmoothCheckBox) newDialog.findViewById(R.id.c1);
        final SmoothCheckBox checkBox2 = (SmoothCheckBox) newDialog.findViewById(R.id.c2);
        final SmoothCheckBox checkBox3 = (SmoothCheckBox) newDialog.findViewById(R.id.c3);
        final SmoothCheckBox checkBox4 = (SmoothCheckBox) newDialog.findViewById(R.id.c4);
        final SmoothCheckBox checkBox5 = (SmoothCheckBox) newDialog.findViewById(R.id.c5);
        final SmoothCheckBox checkBox6 = (SmoothCheckBox) newDialog.findViewById(R.id.c6);
        final List<SmoothCheckBox> checkBoxAll = new ArrayList<>();
        checkBoxAll.add(checkBox1);
        checkBoxAll.add(checkBox2);
        checkBoxAll.add(checkBox3);
        checkBoxAll.add(checkBox4);
        checkBoxAll.add(checkBox5);
        checkBoxAll.add(checkBox6);
        // One shared listener keeps at most one of the six boxes checked and tracks selectedValue.
        SmoothCheckBox.OnCheckedChangeListener oncheck = (checkbox, isChecked) -> {
            // This runs before the new value is stored, so the checked box's tag is what ends up
            // in selectedValue.
            RegisterOKForGoReserveFtlDialog.uncheckOthers(checkBoxAll, checkbox, isChecked);
            Object tag = checkbox.getTag();
            // Boxes without a tag never change the selection. Example: checking a box tagged A
            // gives A, and unchecking that box gives empty. Unchecking any other box leaves A.
            if (isChecked && tag != null) {
                selectedValue = tag.toString();
            } else if (!isChecked && tag != null && selectedValue.equals(tag.toString())) {
                selectedValue = "";
            }
        };
        checkBox1.setOnCheckedChangeListener(oncheck);
        checkBox2.setOnCheckedChangeListener(oncheck);
        checkBox3.setOnCheckedChangeListener(oncheck);
        checkBox4.setOnCheckedChangeListener(oncheck);
        checkBox5.setOnCheckedChangeListener(oncheck);
        checkBox6.setOnCheckedChangeListener(oncheck);

        View.OnClickListener goClick = v -> RegisterOKForGoReserveFtlDialog.this.onGoClicked(v);
        newDialog.findViewById(R.id.go).setOnClickListener(goClick);
    }


    private void onOptionClicked(View source) {
        // The cast assumes each row is a LinearLayout whose first child is the check box;
        // otherwise the exception is printed and the click has no effect.
        try {
            LinearLayout line = (LinearLayout) source;
            // Toggles the row's box as if it were tapped; the boxes' shared listener then sets or
            // clears selectedValue.
            SmoothCheckBox checkBox = (SmoothCheckBox) line.getChildAt(0);
            checkBox.callOnClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void uncheckOthers(final List<SmoothCheckBox> checkBoxAll,
                                      SmoothCheckBox checkBox, boolean isChecked) {
        // Only a newly checked box clears the others, matched by view id. Unchecking a box leaves
        // the rest alone, so having no box checked is allowed.
        if (isChecked) {
            for (int i = 0; i < checkBoxAll.size(); i++) {
                if (checkBoxAll.get(i).getId() != checkBox.getId()) {
                    checkBoxAll.get(i).setChecked(false);
                }
            }
        }
    }

    private void onGoClicked(View source) {
        if (!selectedValue.isEmpty()) {
            RegisterUtil.updateSourceOfDiscovery(selectedValue);
        }
        fragment.login();
    }

    public void show2() {
        if (fragment == null) {
            return;
        }

        View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_register_ok_go_reserve_ftl, null, false);
        dialog = new AlertDialog.Builder(fragment.getContext(), R.style.TransparentDialog)
                .setView(view)
                .create();
        dialog.show();
        // Binding comes after show() because the AlertDialog installs its content when first
        // shown, and findViewById on the dialog needs that content.
        bindDialogViews(dialog);
    }

    public void showWithTips(boolean tipsEnabled) {
        this.tipsEnabled = tipsEnabled;
        show2();

        // Hiding comes after show2 and is skipped when the dialog was never created.
        if (this.tipsEnabled) {
            if (dialog != null) {
                dialog.findViewById(R.id.submit_ok).setVisibility(View.GONE);
                dialog.findViewById(R.id.submit_ok_text_tip).setVisibility(View.GONE);
            }
        }
    }
}
