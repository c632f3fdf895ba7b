/*
 * Binds each @BindView field of JigsawActivity to the view with its id under a root view, and
 * clears those fields again in unbind. A view that is missing or of the wrong type makes
 * findRequiredViewAsType throw, naming the field in its message. The one-argument constructor
 * searches the activity window's decor view.
 */
package com.privitor.watermark.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privitor.watermark.custom.doodling.MyDoodlingView;
import com.privitor.watermark.custom.doodling.MyDoodlingViewGroup;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.svg.library.photoEdit.view.MyMixView;
import com.svg.library.photoEdit.view.PhotoEditorView;
import com.solverio.inputmethod.R;

public class JigsawActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here marks bindings as already cleared.
   */
  private JigsawActivity target;

  /**
   * Uses the whole window's decor view as the search root, so every bound id must exist in the
   * activity's content.
   */
  public JigsawActivity_ViewBinding(JigsawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JigsawActivity_ViewBinding(JigsawActivity target, View source) {
    this.target = target;

    // Each lookup fails fast on a missing id or wrong type, so a layout change that drops one of
    // these views shows up at bind time.
    target.myMixView = Utils.findRequiredViewAsType(source, R.id.myMixView, "field 'myMixView'", MyMixView.class);
    target.ajDvDoodlingView = Utils.findRequiredViewAsType(source, R.id.aj_dv_doodlingView, "field 'ajDvDoodlingView'", MyDoodlingView.class);
    target.mAjhRlEdit = Utils.findRequiredViewAsType(source, R.id.ajh_rl_edit, "field 'mAjhRlEdit'", PhotoEditorView.class);
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
    target.dragView = Utils.findRequiredViewAsType(source, R.id.dragView, "field 'dragView'", LinearLayout.class);
    target.adWord = Utils.findRequiredViewAsType(source, R.id.ad_word, "field 'adWord'", TextView.class);
    target.adWatermark = Utils.findRequiredViewAsType(source, R.id.ad_watermark, "field 'adWatermark'", TextView.class);
    target.adDoodling = Utils.findRequiredViewAsType(source, R.id.ad_doodling, "field 'adDoodling'", TextView.class);
    target.adDragView = Utils.findRequiredViewAsType(source, R.id.ad_dragView, "field 'adDragView'", LinearLayout.class);
    target.adIntroduceHead = Utils.findRequiredViewAsType(source, R.id.ad_introduce_head, "field 'adIntroduceHead'", TextView.class);
    target.adFramelayout = Utils.findRequiredViewAsType(source, R.id.ad_framelayout, "field 'adFramelayout'", FrameLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ScrollView.class);
    target.mAjhMvgEditGroup = Utils.findRequiredViewAsType(source, R.id.ajh_mvg_edit_group, "field 'mAjhMvgEditGroup'", MyDoodlingViewGroup.class);
  }

  @Override
  public void unbind() {
    JigsawActivity target = this.target;
    // A second call to unbind throws, so bindings can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.myMixView = null;
    target.ajDvDoodlingView = null;
    target.mAjhRlEdit = null;
    target.slidingLayout = null;
    target.dragView = null;
    target.adWord = null;
    target.adWatermark = null;
    target.adDoodling = null;
    target.adDragView = null;
    target.adIntroduceHead = null;
    target.adFramelayout = null;
    target.list = null;
    target.mAjhMvgEditGroup = null;
  }
}
