/*
 * Binds InputModeFragment's views. The add and switch buttons become both fields and click
 * sources, the checkbox is a field only, and the VIP image, tutorial entry and signature settings
 * entry only forward clicks. Every click listener is debouncing and calls the fragment's single
 * onClick, which branches on the view id. unbind clears the three fields and the five listeners
 * once; calling it again throws.
 */
package com.solverio.inputmethod.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solverio.inputmethod.R;

public class InputModeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and so acts as the guard against unbinding twice.
   */
  private InputModeFragment target;

  /**
   * Each of these five views is held only so unbind can remove the listener that was set on it.
   */
  private View addInputMethodView;

  private View switchInputMethodView;

  private View imgVipAdView;

  private View menuTutorialView;

  private View menuSignSettingView;

  public InputModeFragment_ViewBinding(final InputModeFragment target, View source) {
    this.target = target;

    View view;
    // Found once as a plain view and then cast, so the same instance serves as the field and as
    // the listener host; the description string names both uses for the error raised if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_add_input_method, "field 'addInputMethod' and method 'onClick'");
    target.addInputMethod = Utils.castView(view, R.id.btn_add_input_method, "field 'addInputMethod'", TextView.class);
    addInputMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch_input_method, "field 'switchInputMethod' and method 'onClick'");
    target.switchInputMethod = Utils.castView(view, R.id.btn_switch_input_method, "field 'switchInputMethod'", TextView.class);
    switchInputMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // cbAdd has no click binding; only the fragment sets its checked state.
    target.cbAdd = Utils.findRequiredViewAsType(source, R.id.cb_add, "field 'cbAdd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.img_vip_ad, "method 'onClick'");
    imgVipAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_tutorial, "method 'onClick'");
    menuTutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_sign_setting, "method 'onClick'");
    menuSignSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InputModeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second call fails at the check above.
    this.target = null;

    target.addInputMethod = null;
    target.switchInputMethod = null;
    target.cbAdd = null;

    addInputMethodView.setOnClickListener(null);
    addInputMethodView = null;
    switchInputMethodView.setOnClickListener(null);
    switchInputMethodView = null;
    imgVipAdView.setOnClickListener(null);
    imgVipAdView = null;
    menuTutorialView.setOnClickListener(null);
    menuTutorialView = null;
    menuSignSettingView.setOnClickListener(null);
    menuSignSettingView = null;
  }
}
