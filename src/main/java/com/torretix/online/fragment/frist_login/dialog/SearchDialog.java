/*
 * Builds a bottom dialog that filters by audience (adult or kid) and by length (the 25 and 50
 * buttons), with reset, confirm and close buttons. Each pair works as a toggle group: selecting
 * one button clears its partner, and reset clears all four. getType and getMin read the choices
 * back from the views' selected state. The dialog and its view live in static fields, so only one
 * is live at a time. setType must be called before the view is built for a preset to show.
 */
package com.torretix.online.fragment.frist_login.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torretix.online.R;
import com.torretix.online.utils.SettingUtils;

public class SearchDialog {

    /**
     * Preset values that are compared with the buttons' tags when the view is built; mins is kept
     * as text for that comparison.
     */
    String type, mins;
    private static Dialog dialog;
    @SuppressLint("StaticFieldLeak")
    private static View searchTeacherTypeView;

    @SuppressLint("NonConstantResourceId")
    private static void dialogClick(View v) {
        //点击时更换选中状态
        v.setSelected(!v.isSelected());

        TextView adult = searchTeacherTypeView.findViewById(R.id.adult);
        TextView kid = searchTeacherTypeView.findViewById(R.id.kid);
        TextView mins_25 = searchTeacherTypeView.findViewById(R.id.mins_25);
        TextView mins_50 = searchTeacherTypeView.findViewById(R.id.mins_50);
        // Close and confirm match no case here and only toggle their own selected state.
        switch (v.getId()) {
            case R.id.adult:
                kid.setSelected(false);
                break;
            case R.id.kid:
                adult.setSelected(false);
                break;
            case R.id.tx_reset:
                adult.setSelected(false);
                kid.setSelected(false);
                mins_25.setSelected(false);
                mins_50.setSelected(false);
                break;
            case R.id.mins_25:
                mins_50.setSelected(false);
                break;
            case R.id.mins_50:
                mins_25.setSelected(false);
                break;
        }
    }

    public static Dialog getTeacherTypeDialog() {
        return dialog;
    }

    /**
     * The 25 button yields 30, the 50 button yields 60, and no selection yields 0.
     */
    public int getMin() {
        TextView mins_25 = searchTeacherTypeView.findViewById(R.id.mins_25);
        if (mins_25.isSelected())
            return 30;
        TextView mins_50 = searchTeacherTypeView.findViewById(R.id.mins_50);
        if (mins_50.isSelected())
            return 60;
        return 0;
    }

    public View getSearchTeacherTypeView(Context context, View.OnClickListener onClick) {
        searchTeacherTypeView = View.inflate(context, R.layout.dialog_select_curriculum_type_layout, null);
        View.OnClickListener listener = v -> {
            dialogClick(v);
            switch (v.getId()) {
                // Both forward the click before the statics are nulled, so a caller reading
                // getType or getMin inside onClick still finds the view; reset matches no case, so
                // the dialog stays open.
                case R.id.img_close:
                case R.id.tx_sure:
                    if (onClick != null)
                        onClick.onClick(v);
                    dialog.dismiss();
                    searchTeacherTypeView = null;
                    dialog = null;
                    break;
            }
        };
        searchTeacherTypeView.findViewById(R.id.img_close).setOnClickListener(listener);
        searchTeacherTypeView.findViewById(R.id.tx_reset).setOnClickListener(listener);
        searchTeacherTypeView.findViewById(R.id.tx_sure).setOnClickListener(listener);

        TextView adult = searchTeacherTypeView.findViewById(R.id.adult);
        TextView kid = searchTeacherTypeView.findViewById(R.id.kid);
        TextView mins_25 = searchTeacherTypeView.findViewById(R.id.mins_25);
        TextView mins_50 = searchTeacherTypeView.findViewById(R.id.mins_50);
        adult.setOnClickListener(listener);
        kid.setOnClickListener(listener);
        mins_25.setOnClickListener(listener);
        mins_50.setOnClickListener(listener);

        // A null or unmatched preset equals no tag, so nothing is preselected; e.g. setType("kid",
        // 25) selects the kid and 25 buttons only if their tags are "kid" and "25".
        if (adult.getTag().toString().equals(type)) {
            adult.setSelected(true);
        } else if (kid.getTag().toString().equals(type)) {
            kid.setSelected(true);
        }
        if (mins_25.getTag().toString().equals(mins)) {
            mins_25.setSelected(true);
        } else if (mins_50.getTag().toString().equals(mins)) {
            mins_50.setSelected(true);
        }

        return searchTeacherTypeView;
    }

    /**
     * At most one of the pair can be selected, so checking kid first is not a priority; with
     * neither selected the result is an empty string.
     */
    public String getType() {
        TextView kid = searchTeacherTypeView.findViewById(R.id.kid);
        if (kid.isSelected())
            return "kid";
        TextView adult = searchTeacherTypeView.findViewById(R.id.adult);
        if (adult.isSelected())
            return "adult";
        return "";
    }


    public void setType(String type, int mins) {
        this.type = type;
        this.mins = String.valueOf(mins);
    }

    public void showTeacherTypeBottomDialog(Context context, View.OnClickListener onClick) {
        dialog = new Dialog(context, R.style.DialogTheme);
        // Building the view here also sets the static view field that the click handler and the
        // getters use.
        dialog.setContentView(getSearchTeacherTypeView(context, onClick));
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setLayout(-1, -2);
        dialog.show();
        // The kid button is hidden after the preset has been applied.
        if (!SettingUtils.canShowChildCurriculum()) {
            View page = dialog.findViewById(R.id.kid);
            page.setVisibility(View.GONE);
        }
    }


}
