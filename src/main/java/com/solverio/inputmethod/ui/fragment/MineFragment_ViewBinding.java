/*
 * Binds MineFragment to its inflated layout. The constructor looks up fourteen clickable views and
 * sends every click to the fragment's otherOnClicked. Two of those views, plus an image view with
 * no listener, are also stored in the fragment's fields. Each clickable view is kept in a private
 * field so that unbind can detach its listener later. The constructor must run against the
 * inflated layout before the fragment reads vipView, vipStateView or vipFlagImageView. unbind
 * undoes every binding and can succeed only once.
 */
package com.solverio.inputmethod.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solverio.inputmethod.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null marks the bindings as cleared, so a second unbind call
   * throws.
   */
  private MineFragment target;

  /**
   * Each private View field here holds a clickable view only so unbind can remove its listener and
   * drop the reference.
   */
  private View llVipAdView;

  private View tvVipStateView;

  private View menuShareFriendView;

  private View menuFeedbackView;

  private View menuSettingView;

  private View menuUserView;

  private View menuPrivacyView;

  private View menuListView;

  private View menuThirdView;

  private View tvVipUserNameView;

  private View ivHeaderHitForLoginView;

  private View menuSignSettingView;

  private View menuHelpCommonQuestionView;

  private View menuContactServiceView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and puts the quoted field and
    // method description in the message. The layout must therefore contain every id used in this
    // constructor.
    view = Utils.findRequiredView(source, R.id.ll_vip_ad, "field 'vipView' and method 'otherOnClicked'");
    // castView throws if the found view is not an ImageView. The same view then serves both as the
    // fragment's vipView field and as a click target.
    target.vipView = Utils.castView(view, R.id.ll_vip_ad, "field 'vipView'", ImageView.class);
    llVipAdView = view;
    // ButterKnife's debouncing listener drops a click on any debounced view that arrives before
    // the main thread re-enables clicks. A quick double tap therefore reaches otherOnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view itself, so otherOnClicked has to tell the
        // fourteen views apart by their ids.
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_state, "field 'vipStateView' and method 'otherOnClicked'");
    target.vipStateView = Utils.castView(view, R.id.tv_vip_state, "field 'vipStateView'", TextView.class);
    tvVipStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    // This image view is bound as a field only and gets no click listener, so unbind only nulls
    // it.
    target.vipFlagImageView = Utils.findRequiredViewAsType(source, R.id.iv_vip_flag, "field 'vipFlagImageView'", ImageView.class);
    // From here on, views are bound for clicks only, and the fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.menu_share_friend, "method 'otherOnClicked'");
    menuShareFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_feedback, "method 'otherOnClicked'");
    menuFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_setting, "method 'otherOnClicked'");
    menuSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_user, "method 'otherOnClicked'");
    menuUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_privacy, "method 'otherOnClicked'");
    menuPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_list, "method 'otherOnClicked'");
    menuListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_third, "method 'otherOnClicked'");
    menuThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_user_name, "method 'otherOnClicked'");
    tvVipUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header_hit_for_login, "method 'otherOnClicked'");
    ivHeaderHitForLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_sign_setting, "method 'otherOnClicked'");
    menuSignSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_help_common_question, "method 'otherOnClicked'");
    menuHelpCommonQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_contact_service, "method 'otherOnClicked'");
    menuContactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
  }

  /**
   * Reads and clears target first, so a repeated call finds null and throws. It then nulls the
   * three fragment fields and detaches all fourteen listeners.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the three fields assigned in the constructor are nulled on the fragment.
    target.vipView = null;
    target.vipStateView = null;
    target.vipFlagImageView = null;

    // Each anonymous listener captures the fragment. Setting it to null stops the view from
    // keeping the fragment reachable, and then the binding drops its own reference.
    llVipAdView.setOnClickListener(null);
    llVipAdView = null;
    tvVipStateView.setOnClickListener(null);
    tvVipStateView = null;
    menuShareFriendView.setOnClickListener(null);
    menuShareFriendView = null;
    menuFeedbackView.setOnClickListener(null);
    menuFeedbackView = null;
    menuSettingView.setOnClickListener(null);
    menuSettingView = null;
    menuUserView.setOnClickListener(null);
    menuUserView = null;
    menuPrivacyView.setOnClickListener(null);
    menuPrivacyView = null;
    menuListView.setOnClickListener(null);
    menuListView = null;
    menuThirdView.setOnClickListener(null);
    menuThirdView = null;
    tvVipUserNameView.setOnClickListener(null);
    tvVipUserNameView = null;
    ivHeaderHitForLoginView.setOnClickListener(null);
    ivHeaderHitForLoginView = null;
    menuSignSettingView.setOnClickListener(null);
    menuSignSettingView = null;
    menuHelpCommonQuestionView.setOnClickListener(null);
    menuHelpCommonQuestionView = null;
    menuContactServiceView.setOnClickListener(null);
    menuContactServiceView = null;
  }
}
