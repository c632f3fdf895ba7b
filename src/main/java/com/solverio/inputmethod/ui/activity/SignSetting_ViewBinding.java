/*
 * Connects SignSetting's editor and counter fields to their views. Clicks on the save button and
 * the title-bar back view both go to one onClicked method, which tells them apart by view id.
 * unbind reverses this once: it clears the two fields and both listeners, and throws if called
 * again.
 */
package com.solverio.inputmethod.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solverio.inputmethod.R;

public class SignSetting_ViewBinding implements Unbinder {
  private SignSetting target;

  private View btSaveSignedContentView;

  private View pubTitleBackView;

  public SignSetting_ViewBinding(SignSetting target) {
    // Searches from the window's decor view, which requires the activity's layout to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  public SignSetting_ViewBinding(final SignSetting target, View source) {
    this.target = target;

    View view;
    // Looks up and casts in one step, throwing if the id is missing or the view is of another
    // type.
    target.signContentET = Utils.findRequiredViewAsType(source, R.id.et_sign_content, "field 'signContentET'", EditText.class);
    target.curTextNumTV = Utils.findRequiredViewAsType(source, R.id.tv_cur_text_num, "field 'curTextNumTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_save_signed_content, "method 'onClicked'");
    btSaveSignedContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pub_title_back, "method 'onClicked'");
    pubTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignSetting target = this.target;
    // A null target marks an earlier unbind, so a repeat call fails before touching the nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signContentET = null;
    target.curTextNumTV = null;

    btSaveSignedContentView.setOnClickListener(null);
    btSaveSignedContentView = null;
    pubTitleBackView.setOnClickListener(null);
    pubTitleBackView = null;
  }
}
