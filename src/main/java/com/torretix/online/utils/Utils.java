package com.torretix.online.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.torretix.online.R;
import com.xuexiang.xutil.app.AppUtils;

/**
 * 工具类: the privacy-consent dialog and the languages the app offers.
 */
public final class Utils {

    /** The languages of the welcome page's picker. */
    private static final String LANGUAGES = "{\"support_lang\":["
            + "{\"key\":\"zh\",\"name\":\"简体中文\"},"
            + "{\"key\":\"zh-TW\",\"name\":\"繁體中文\"},"
            + "{\"key\":\"en\",\"name\":\"English\"},"
            + "{\"key\":\"ja\",\"name\":\"日本語\"}]}";

    private Utils() {
    }

    /**
     * Asks for consent to the privacy policy. Agree runs the listener; disagree only closes the dialog,
     * so the question comes back on the next start.
     */
    public static void showMyPrivacyDialog(Context context, DialogInterface.OnClickListener onAgree) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_content)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, onAgree)
                .setNegativeButton(R.string.privacy_disagree, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** The supported languages as JSON: {"support_lang":[{"key":..,"name":..}]}. */
    public static String getLanguage() {
        return LANGUAGES;
    }
    /** Whether this is the Weihai Kuaiku store build (its own agreement pages). */
    public static boolean isWeihaiKuaiku() {
        return "weihaikuaiku".equalsIgnoreCase(AppUtils.h("InstallChannel"));
    }

    /** Opens a web page (title: what the page is) in the browser. */
    public static void goWeb(Context context, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra(Intent.EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
