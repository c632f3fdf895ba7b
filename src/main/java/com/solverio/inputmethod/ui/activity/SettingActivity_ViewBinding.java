/*
 * Binds the settings screen's menu views to a SettingActivity. The constructor finds five required
 * views under a root view and stores two of them in the activity's TextView fields. Clicks on all
 * five go to the activity's single onClicked method through debouncing listeners. Each view is
 * also kept in a field here, so unbind can later detach its listener and null out the activity's
 * references; unbind works only once.
 */
package com.solverio.inputmethod.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solverio.inputmethod.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which also treats a null value as the sign that bindings were already
   * cleared.
   */
  private SettingActivity target;

  private View menuLoginOutView;

  private View menuCancelAccountView;

  private View menuAboutMeView;

  private View menuWithdrawPrivacyView;

  private View menuUpdateView;

  /**
   * Searches from the window's decor view, so the activity's content must already be set when this
   * constructor runs.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found under source; the description string is used only to build
    // that error message.
    view = Utils.findRequiredView(source, R.id.menu_login_out, "field 'loginOut' and method 'onClicked'");
    target.loginOut = Utils.castView(view, R.id.menu_login_out, "field 'loginOut'", TextView.class);
    menuLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_cancel_account, "field 'cancelAccount' and method 'onClicked'");
    target.cancelAccount = Utils.castView(view, R.id.menu_cancel_account, "field 'cancelAccount'", TextView.class);
    menuCancelAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // The about, update and withdraw views get click handling but no activity field, so they are
    // only looked up and never cast.
    view = Utils.findRequiredView(source, R.id.menu_about_me, "method 'onClicked'");
    menuAboutMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_update, "method 'onClicked'");
    menuUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_withdraw_privacy, "method 'onClicked'");
    menuWithdrawPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of dereferencing
    // the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginOut = null;
    target.cancelAccount = null;

    // Removing each listener drops the anonymous listener objects, which hold the activity through
    // the captured target.
    menuLoginOutView.setOnClickListener(null);
    menuLoginOutView = null;
    menuCancelAccountView.setOnClickListener(null);
    menuCancelAccountView = null;
    menuAboutMeView.setOnClickListener(null);
    menuAboutMeView = null;
    menuUpdateView.setOnClickListener(null);
    menuUpdateView = null;
    menuWithdrawPrivacyView.setOnClickListener(null);
    menuWithdrawPrivacyView = null;
  }
}
