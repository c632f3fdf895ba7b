/*
 * Wires SimpleModeFragment to its layout. It stores the input EditText in the fragment's
 * inputContent field and sends clicks on the tutorial, transform and clear views to the fragment's
 * onClick, which picks a branch by view id. The constructor must run against the inflated layout
 * before onClick reads inputContent. unbind clears the field and detaches the three listeners, and
 * a second call throws.
 */
package com.solverio.inputmethod.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solverio.inputmethod.R;

public class SimpleModeFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind and used as its already-cleared marker.
   */
  private SimpleModeFragment target;

  private View menuTutorialView;

  private View btnTransformView;

  private View tvClearView;

  public SimpleModeFragment_ViewBinding(final SimpleModeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if et_input_content is missing from the layout or is not an EditText.
    target.inputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'inputContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.menu_tutorial, "method 'onClick'");
    menuTutorialView = view;
    // The debounced listener drops a repeat tap that lands before clicks are re-enabled. A quick
    // double tap on the transform button therefore copies once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_transform, "method 'onClick'");
    btnTransformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SimpleModeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other fields means any later unbind call fails at the check
    // above.
    this.target = null;

    target.inputContent = null;

    // Each listener captures the fragment, so it is removed before the view reference is dropped.
    menuTutorialView.setOnClickListener(null);
    menuTutorialView = null;
    btnTransformView.setOnClickListener(null);
    btnTransformView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
  }
}
