// Stand-in for the CircleDialog library (com.mylhyl.circledialog, not served by any registry): a dialog
// builder with a title, a text and two buttons.
package com.mylhyl.circledialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigSubTitle;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.SubTitleParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.params.TitleParams;

public class CircleDialog {

    public static class Builder {
        final DialogParams dialogParams = new DialogParams();
        final TitleParams titleParams = new TitleParams();
        final SubTitleParams subTitleParams = new SubTitleParams();
        final TextParams textParams = new TextParams();
        final ButtonParams positiveParams = new ButtonParams();
        final ButtonParams negativeParams = new ButtonParams();
        boolean cancelable = true;
        boolean touchOutside = true;
        private String title;
        private String text;
        private int textColor;
        private String negativeText;
        private String positiveText;
        private View.OnClickListener negativeListener;
        private View.OnClickListener positiveListener;

        public Builder() {
            dialogParams.width = 0.9f;
        }

        /** Width as a share of the screen. */
        public Builder setWidth(float width) {
            dialogParams.width = width;
            return this;
        }

        /** Closes on a touch outside. */
        public Builder setCanceledOnTouchOutside(boolean touchOutside) {
            this.touchOutside = touchOutside;
            return this;
        }

        /** Closes on back. */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * This stub uses only the width from these dialog settings, in BaseCircleDialog.
         * CircleDialog applies its other dialog settings as well.
         */
        public Builder configDialog(ConfigDialog config) {
            config.onConfig(dialogParams);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder configTitle(ConfigTitle config) {
            config.onConfig(titleParams);
            return this;
        }

        /**
         * This stub never reads the subtitle settings in createView, and it has no way to set a
         * subtitle text. CircleDialog uses these settings to style the subtitle it shows under the
         * title.
         */
        public Builder configSubTitle(ConfigSubTitle config) {
            config.onConfig(subTitleParams);
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder configText(ConfigText config) {
            config.onConfig(textParams);
            return this;
        }

        /** The negative button. */
        public Builder setNegative(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /** The positive button. */
        public Builder setPositive(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder configPositive(ConfigButton config) {
            config.onConfig(positiveParams);
            return this;
        }

        public Builder configNegative(ConfigButton config) {
            config.onConfig(negativeParams);
            return this;
        }

        /** Shows the dialog. */
        public BaseCircleDialog show(FragmentManager manager) {
            BaseCircleDialog dialog = new BaseCircleDialog();
            dialog.builder = this;
            dialog.show(manager, "circleDialog");
            return dialog;
        }

        View createView(BaseCircleDialog dialog, Context context) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            if (title != null) {
                layout.addView(text(context, title, titleParams.gravity, titleParams.padding));
            }
            if (text != null) {
                TextView textView = text(context, text, textParams.gravity, textParams.padding);
                if (textColor != 0) {
                    textView.setTextColor(textColor);
                }
                layout.addView(textView);
            }
            LinearLayout buttons = new LinearLayout(context);
            if (negativeText != null) {
                buttons.addView(button(context, negativeText, negativeListener, negativeParams));
            }
            if (positiveText != null) {
                buttons.addView(button(context, positiveText, positiveListener, positiveParams));
            }
            layout.addView(buttons);
            return layout;
        }

        private static TextView text(Context context, String s, int gravity, int[] padding) {
            TextView view = new TextView(context);
            view.setText(s);
            if (gravity != 0) {
                view.setGravity(gravity);
            }
            if (padding != null) {
                view.setPadding(padding[0], padding[1], padding[2], padding[3]);
            }
            return view;
        }

        private static Button button(Context context, String s, View.OnClickListener listener, ButtonParams params) {
            Button button = new Button(context);
            button.setText(s);
            // This stub applies only the text size and the height from the button settings and
            // ignores the rest. CircleDialog applies all of its button settings.
            if (params.textSize > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, params.textSize);
            }
            button.setOnClickListener(listener);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                    params.height > 0 ? (int) (params.height * context.getResources().getDisplayMetrics().density) : -2, 1);
            button.setLayoutParams(lp);
            return button;
        }
    }
}
