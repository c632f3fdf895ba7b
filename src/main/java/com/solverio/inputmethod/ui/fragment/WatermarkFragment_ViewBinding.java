/*
 * ButterKnife binding for WatermarkFragment. The constructor assigns three view fields of the
 * fragment and hooks the title menu text to its onClick, and unbind reverses all of it. Views are
 * looked up as required, so a layout missing any of these ids fails at bind time.
 */
package com.solverio.inputmethod.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solverio.inputmethod.R;

/**
 * Binds WatermarkFragment's grid, state text, grant button and the title bar's menu text.
 */
public class WatermarkFragment_ViewBinding implements Unbinder {
  private WatermarkFragment target;

  private View pubTitleMenuTextView;

  public WatermarkFragment_ViewBinding(final WatermarkFragment target, View source) {
    this.target = target;

    View view;
    target.rvMedias = Utils.findRequiredViewAsType(source, R.id.rv_medias, "field 'rvMedias'", RecyclerView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'stateTv'", TextView.class);
    target.writeBtn = Utils.findRequiredViewAsType(source, R.id.bt_write, "field 'writeBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.pub_title_menu_text, "method 'onClick'");
    pubTitleMenuTextView = view;
    // The debouncing listener drops taps that arrive before the previous one has been handled, so
    // a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WatermarkFragment target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMedias = null;
    target.stateTv = null;
    target.writeBtn = null;

    pubTitleMenuTextView.setOnClickListener(null);
    pubTitleMenuTextView = null;
  }
}
