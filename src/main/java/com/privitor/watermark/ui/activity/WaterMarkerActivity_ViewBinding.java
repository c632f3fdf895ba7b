/*
 * Connects WaterMarkerActivity's tab group and panel pager to its fields. It routes clicks on five
 * views (the title menu text, three tab buttons and the image area) to the activity's single
 * onClick(View). Each listener passes the clicked view along, so onClick can switch on its id. The
 * clickable views are kept so that unbind can detach them; unbind may run only once.
 */
package com.privitor.watermark.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solverio.inputmethod.R;
import com.solverio.inputmethod.custom.MultiRadioGroup;

public class WaterMarkerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null means the bindings have been cleared.
   */
  private WaterMarkerActivity target;

  private View pubTitleMenuTextView;

  private View cbFilterView;

  private View cbWatermarkView;

  private View cbCropView;

  private View llImgView;

  public WaterMarkerActivity_ViewBinding(WaterMarkerActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public WaterMarkerActivity_ViewBinding(final WaterMarkerActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the quoted field if the id is missing or the view is of
    // another type.
    target.topTab = Utils.findRequiredViewAsType(source, R.id.mrg_top_tab, "field 'topTab'", MultiRadioGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_edit, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.pub_title_menu_text, "method 'onClick'");
    pubTitleMenuTextView = view;
    // Debounced, so a rapid double tap on save or a tab reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes p0, the clicked view, because all five listeners share one handler that tells
        // them apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_filter, "method 'onClick'");
    cbFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_watermark, "method 'onClick'");
    cbWatermarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_crop, "method 'onClick'");
    cbCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_img, "method 'onClick'");
    llImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WaterMarkerActivity target = this.target;
    // A second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTab = null;
    target.mViewPager = null;

    // Removing each listener frees the anonymous class and its reference to the activity.
    pubTitleMenuTextView.setOnClickListener(null);
    pubTitleMenuTextView = null;
    cbFilterView.setOnClickListener(null);
    cbFilterView = null;
    cbWatermarkView.setOnClickListener(null);
    cbWatermarkView = null;
    cbCropView.setOnClickListener(null);
    cbCropView = null;
    llImgView.setOnClickListener(null);
    llImgView = null;
  }
}
