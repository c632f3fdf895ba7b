/*
 * Connects the photo-share screen's views to PhotoShareActivity. The constructor looks up four
 * views by id and stores them in the activity's fields. It also attaches debounced click listeners
 * to three share icons, which call sharePYQOnClicked, shareQQOnClicked and shareWXOnClicked. The
 * icon views are kept here so that unbind can detach them later. unbind may run only once; it
 * clears the activity's fields and removes the listeners.
 */
package com.privitor.watermark.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solverio.inputmethod.R;

public class PhotoShareActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; null means the bindings have already been
   * cleared.
   */
  private PhotoShareActivity target;

  private View apsIvShareFriendView;

  private View apsIvShareQqView;

  private View apsIvShareWxView;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * runs.
   */
  public PhotoShareActivity_ViewBinding(PhotoShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoShareActivity_ViewBinding(final PhotoShareActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view is of another type.
    target.apsLlShare = Utils.findRequiredViewAsType(source, R.id.aps_ll_share, "field 'apsLlShare'", LinearLayout.class);
    target.apsIvPhoto = Utils.findRequiredViewAsType(source, R.id.aps_iv_photo, "field 'apsIvPhoto'", ImageView.class);
    target.apsTvHome = Utils.findRequiredViewAsType(source, R.id.aps_tv_home, "field 'apsTvHome'", TextView.class);
    target.arpaBtnConfirm = Utils.findRequiredViewAsType(source, R.id.arpa_btn_confirm, "field 'arpaBtnConfirm'", Button.class);
    view = Utils.findRequiredView(source, R.id.aps_iv_share_friend, "method 'sharePYQOnClicked'");
    apsIvShareFriendView = view;
    // The debouncing listener suppresses rapid repeat taps, so one quick burst of taps starts one
    // share action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePYQOnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.aps_iv_share_qq, "method 'shareQQOnClicked'");
    apsIvShareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQQOnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.aps_iv_share_wx, "method 'shareWXOnClicked'");
    apsIvShareWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWXOnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoShareActivity target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apsLlShare = null;
    target.apsIvPhoto = null;
    target.apsTvHome = null;
    target.arpaBtnConfirm = null;

    // Removing the listeners drops the anonymous classes, and with them their reference to the
    // activity through target.
    apsIvShareFriendView.setOnClickListener(null);
    apsIvShareFriendView = null;
    apsIvShareQqView.setOnClickListener(null);
    apsIvShareQqView = null;
    apsIvShareWxView.setOnClickListener(null);
    apsIvShareWxView = null;
  }
}
