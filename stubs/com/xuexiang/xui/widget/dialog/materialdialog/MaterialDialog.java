// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): a message dialog
// with a title, content and two buttons, built on the platform AlertDialog.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;

public class MaterialDialog {

    /** A button of the dialog. */
    public enum DialogAction {
        POSITIVE, NEGATIVE
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final AlertDialog dialog;

    private MaterialDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String content;
        private int positive;
        private int negative;
        private int negativeColor;
        private SingleButtonCallback onPositive;

        public Builder(Context context) {
            this.context = context;
        }

        /** Title gravity. */
        public Builder d(GravityEnum gravity) {
            return this;
        }

        /** Title. */
        public Builder J(String title) {
            this.title = title;
            return this;
        }

        /** Content gravity. */
        public Builder K(GravityEnum gravity) {
            return this;
        }

        /** Content. */
        public Builder k(String content) {
            this.content = content;
            return this;
        }

        /** Buttons gravity. */
        public Builder l(GravityEnum gravity) {
            return this;
        }

        /** Positive button text. */
        public Builder F(int textRes) {
            this.positive = textRes;
            return this;
        }

        /** Negative button text. */
        public Builder z(int textRes) {
            this.negative = textRes;
            return this;
        }

        /** Negative button colour. */
        public Builder x(int color) {
            this.negativeColor = color;
            return this;
        }

        /** What the positive button does. */
        public Builder C(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        /** Builds and shows the dialog. */
        public MaterialDialog H() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(content);
            final MaterialDialog[] holder = new MaterialDialog[1];
            if (positive != 0) {
                builder.setPositiveButton(positive, (d, w) -> {
                    if (onPositive != null) {
                        onPositive.onClick(holder[0], DialogAction.POSITIVE);
                    }
                });
            }
            if (negative != 0) {
                builder.setNegativeButton(negative, (d, w) -> d.dismiss());
            }
            holder[0] = new MaterialDialog(builder.show());
            Button button = holder[0].dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (button != null && negativeColor != 0) {
                button.setTextColor(negativeColor);
            }
            return holder[0];
        }
    }
}
