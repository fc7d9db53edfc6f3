/*
 * Routes this activity's base context, application context and resources through a localization
 * delegate, so the language the delegate holds decides which strings and locale-dependent
 * resources the screen sees. The delegate is told of onCreate and onResume, and setLanguage and
 * getCurrentLanguage pass straight to it. finish and rlocaleLocale also call
 * MultiLanguageUtils.settingStudentLocale.
 */
package com.torretix.online.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.akexorcist.localizationactivity.core.LanguageSetting;
import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;
import com.torretix.online.utils.MultiLanguageUtils;
import com.torretix.online.utils.VirturlUtil;
import com.xuexiang.xpage.base.XPageActivity;

import java.util.Locale;

public class MyXPageActivity extends XPageActivity {
    /**
     * Created at construction because attachBaseContext runs before onCreate and already needs a
     * delegate; onCreate then swaps in a fresh one.
     */
    private LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);

    public MyXPageActivity() {
    }

    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(this.localizationDelegate.attachBaseContext(newBase));
    }

    public void finish() {
        MultiLanguageUtils.settingStudentLocale(this);
        super.finish();
    }

    @NonNull
    public Context getApplicationContext() {
        return this.localizationDelegate.getApplicationContext(super.getApplicationContext());
    }

    @NonNull
    public final Locale getCurrentLanguage() {
        return this.localizationDelegate.getLanguage(this);
    }

    public Resources getResources() {
        try {
            // While finishing, the delegate is bypassed; any exception it throws also falls back
            // to the unwrapped resources.
            return this.isFinishing() ? super.getResources() : this.localizationDelegate.getResources(super.getResources());
        } catch (Exception e) {
            return super.getResources();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.localizationDelegate = new LocalizationActivityDelegate(this);
        this.localizationDelegate.onCreate();
        VirturlUtil.assistActivity(findViewById(android.R.id.content));
    }

    public void onResume() {
        // Exceptions from either call are discarded, and if super.onResume throws, the delegate's
        // onResume is skipped.
        try {
            super.onResume();
            this.localizationDelegate.onResume(this);
        } catch (Exception e) {
        }

    }

    public void rlocaleLocale() {
        // Takes the first entry of getSystemLanguage(); an empty list would throw
        // IndexOutOfBoundsException here.
        LanguageSetting.setDefaultLanguage(this, MultiLanguageUtils.getSystemLanguage().get(0));
        MultiLanguageUtils.settingStudentLocale(this);
    }

    public final void setLanguage(@NonNull String language) {
        this.localizationDelegate.setLanguage(this, language);
    }

    public final void setLanguage(@NonNull Locale locale) {
        this.localizationDelegate.setLanguage(this, locale);
    }
}
