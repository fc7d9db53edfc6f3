/*
 * Shows a dialog with the given email and phone that cannot be closed by touching outside it. Its
 * next button opens RegisterAddBirthdayFragment through the fragment and then dismisses the
 * dialog.
 */
package com.main.torretix.register;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torretix.adult.R;
import com.torretix.online.core.BaseFragment;

public class RegisterOKDialog {
    BaseFragment fragment;
    String email;
    String phone;

    public RegisterOKDialog(BaseFragment fragment, String email, String phone) {
        this.fragment = fragment;
        this.email = email;
        this.phone = phone;
    }

    private void onNextClicked(AlertDialog dialog, View source) {
        fragment.openPage(RegisterAddBirthdayFragment.class);
        dialog.dismiss();
    }

    public void show() {
        // Without a fragment there is no context to inflate the layout or build the dialog, so
        // nothing is shown.
        if (fragment == null) {
            return;
        }

        View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_register_ok, null, false);

        AlertDialog dialog = new AlertDialog.Builder(fragment.getContext(), R.style.TransparentDialog)
                .setView(view)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView tvEmail = view.findViewById(R.id.email);
        tvEmail.setText(email);
        TextView tvPhone = view.findViewById(R.id.phone);
        tvPhone.setText(phone);

        // The listener captures this dialog so the next step can dismiss it.
        view.findViewById(R.id.next).setOnClickListener(v -> onNextClicked(dialog, v));
    }
}
