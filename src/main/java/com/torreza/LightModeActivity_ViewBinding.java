/*
 * Binds LightModeActivity's music view to its ivMusic field and routes taps on the music and exit
 * views to onViewClicked; unbind reverses this once.
 */
package com.torreza;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LightModeActivity_ViewBinding implements Unbinder {
  private LightModeActivity target;

  private View musicView;

  private View exitView;

  @UiThread
  public LightModeActivity_ViewBinding(LightModeActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightModeActivity_ViewBinding(final LightModeActivity target, View source) {
    this.target = target;

    View view;
    // The music view is looked up once and serves as both the field and a click source; castView
    // checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_music, "field 'ivMusic' and method 'onViewClicked'");
    target.ivMusic = Utils.castView(view, R.id.iv_music, "field 'ivMusic'", ImageView.class);
    musicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_exit, "method 'onViewClicked'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LightModeActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMusic = null;

    // Listeners are removed so the views stop calling into the activity.
    musicView.setOnClickListener(null);
    musicView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
