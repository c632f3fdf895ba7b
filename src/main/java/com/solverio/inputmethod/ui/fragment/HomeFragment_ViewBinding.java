/*
 * Connects HomeFragment to its inflated layout. The constructor looks up the tab layout, pager and
 * reward count text in source and assigns them to the fragment's fields. It sends clicks on the
 * reward image to the fragment's onClick through a debouncing listener. unbind reverses this and
 * may run only once per binding.
 */
package com.solverio.inputmethod.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.solverio.inputmethod.R;
import com.solverio.inputmethod.custom.WrapContentHeightViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call sees null and throws.
   */
  private HomeFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View imgAdRewardView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tabLayout'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", WrapContentHeightViewPager.class);
    target.rewordNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_reward_num, "field 'rewordNumTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_ad_reward, "method 'onClick'");
    imgAdRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.rewordNumTextView = null;

    imgAdRewardView.setOnClickListener(null);
    imgAdRewardView = null;
  }
}
