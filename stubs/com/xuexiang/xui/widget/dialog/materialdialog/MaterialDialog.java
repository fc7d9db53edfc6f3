// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): a message dialog
// with a title, content and two buttons, built on the platform AlertDialog.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;

public class MaterialDialog {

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

        /**
         * A button text: the positive one while none is set (callers that set it with F give the negative one
         * here).
         */
        public Builder z(int textRes) {
            if (positive == 0) {
                this.positive = textRes;
            } else {
                this.negative = textRes;
            }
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
                builder.setNegativeButton(negative, (d, w) -> {
                    if (onNegative != null) {
                        onNegative.onClick(holder[0], DialogAction.NEGATIVE);
                    } else {
                        d.dismiss();
                    }
                });
            }
            builder.setCancelable(cancelable);
            holder[0] = new MaterialDialog(builder.show());
            Button button = holder[0].dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (button != null && negativeColor != 0) {
                button.setTextColor(negativeColor);
            }
            return holder[0];
        }
            private int contentRes;
        private int titleRes;
        private int cancelText;
        private int cancelColor;
        private SingleButtonCallback onNegative;
        private CharSequence[] items;
        private int selectedIndex = -1;
        private ListCallbackSingleChoice singleChoice;

        /** Content (text resource). */
        public Builder h(int contentRes) {
            this.contentRes = contentRes;
            return this;
        }

        /** Content. */
        public Builder j(String content) {
            this.content = content;
            return this;
        }

        /** Title (text resource). */
        public Builder C(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        /** Negative button text (with z as the positive one, shown by B). */
        public Builder v(int textRes) {
            this.cancelText = textRes;
            return this;
        }

        /** Negative button colour (shown by B). */
        public Builder t(int color) {
            this.cancelColor = color;
            return this;
        }

        /** What the positive button does (shown by B). */
        public Builder y(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        /** What the negative button does. */
        public Builder x(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        /** The items of a single-choice list. */
        public Builder q(CharSequence... items) {
            this.items = items;
            return this;
        }

        private boolean cancelable = true;

        /** Whether back or a touch outside closes the dialog. */
        public Builder f(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** The selected item and what choosing one does (the positive button confirms the choice). */
        public Builder s(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.singleChoice = callback;
            return this;
        }

        /**
         * Builds and shows the dialog. In this form of the builder z gave the positive button's text and v the
         * negative one's.
         */
        public MaterialDialog B() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(titleRes != 0 ? context.getString(titleRes) : title);
            final MaterialDialog[] holder = new MaterialDialog[1];
            final int[] chosen = {selectedIndex};
            if (items != null) {
                builder.setSingleChoiceItems(items, selectedIndex, (d, which) -> chosen[0] = which);
            } else {
                builder.setMessage(contentRes != 0 ? context.getString(contentRes) : content);
            }
            int ok = positive != 0 ? positive : negative;
            if (ok != 0) {
                builder.setPositiveButton(ok, (d, w) -> {
                    if (singleChoice != null && chosen[0] >= 0) {
                        singleChoice.onSelection(holder[0], null, chosen[0], items[chosen[0]]);
                    }
                    if (onPositive != null) {
                        onPositive.onClick(holder[0], DialogAction.POSITIVE);
                    }
                });
            }
            if (cancelText != 0) {
                builder.setNegativeButton(cancelText, (d, w) -> {
                    if (onNegative != null) {
                        onNegative.onClick(holder[0], DialogAction.NEGATIVE);
                    }
                });
            }
            holder[0] = new MaterialDialog(builder.show());
            Button button = holder[0].dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (button != null && cancelColor != 0) {
                button.setTextColor(cancelColor);
            }
            return holder[0];
        }
    }

    /** Told of the item chosen in a single-choice list; true keeps the choice. */
    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, android.view.View itemView, int which, CharSequence text);
    }

}
