/*
 * Copies the eight SuperTextView rows that SettingsFragment declares with @BindView out of the
 * inflated layout into its fields, and sets all of them back to null on unbind. Each lookup throws
 * when the id is missing from the layout or the view is not a SuperTextView. So the layout must
 * contain every one of these rows, including those whose visibility SettingsFragment changes. The
 * binding holds the fragment until unbind, and calling unbind a second time throws
 * IllegalStateException.
 */
package com.torretix.online.fragment.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    target.menuLogout = Utils.findRequiredViewAsType(source, R.id.menu_logout, "field 'menuLogout'", SuperTextView.class);
    target.stvClearCache = Utils.findRequiredViewAsType(source, R.id.stv_clear_cache, "field 'stvClearCache'", SuperTextView.class);
    target.stvAppVersion = Utils.findRequiredViewAsType(source, R.id.stv_app_version, "field 'stvAppVersion'", SuperTextView.class);
    target.superSwitchTv = Utils.findRequiredViewAsType(source, R.id.super_switch_tv, "field 'superSwitchTv'", SuperTextView.class);
    target.superUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'superUserAgreement'", SuperTextView.class);
    target.superPrivacyAgreement = Utils.findRequiredViewAsType(source, R.id.tv_privacy_agreement, "field 'superPrivacyAgreement'", SuperTextView.class);
    target.superManageAccount = Utils.findRequiredViewAsType(source, R.id.tv_manage_account, "field 'superManageAccount'", SuperTextView.class);
    target.superNoticeSetting = Utils.findRequiredViewAsType(source, R.id.tv_notice_setting, "field 'superNoticeSetting'", SuperTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes any later unbind fail at the check above
    // instead of running again.
    this.target = null;

    target.menuLogout = null;
    target.stvClearCache = null;
    target.stvAppVersion = null;
    target.superSwitchTv = null;
    target.superUserAgreement = null;
    target.superPrivacyAgreement = null;
    target.superManageAccount = null;
    target.superNoticeSetting = null;
  }
}
