/*
 * Attaches VideoPlayActivity's back image and video view to their views under a root view.
 * Back-image clicks go to backOnClicked through a debouncing listener. unbind clears both fields
 * and the listener, and may run only once.
 */
package com.solverio.inputmethod.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solverio.inputmethod.R;
import com.solverio.inputmethod.custom.FullScreenVideoView;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  private View imgBackView;

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the backImg field and the click handler, so the view is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'backImg' and method 'backOnClicked'");
    target.backImg = Utils.castView(view, R.id.img_back, "field 'backImg'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnClicked();
      }
    });
    // The video view gets no listener, so unbind only needs to clear its field.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", FullScreenVideoView.class);
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.videoView = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
