/*
 * Binds HomeActivity's navigation bar field for ButterKnife. A constructor finds the
 * navigation_bar view, by default in the window's decor view, and unbind sets the field back to
 * null.
 */
package com.solverio.inputmethod.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.next.easynavigation.view.EasyNavigationBar;
import com.solverio.inputmethod.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", EasyNavigationBar.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Because the first call nulls target, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
  }
}
