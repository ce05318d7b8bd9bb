/*
 * Binds WhiteLightActivity's seek bar field and sends clicks on the iv_exit view to onViewClicked,
 * which takes no arguments. unbind clears the field and removes that listener, and a second unbind
 * throws because target is already null.
 */
package com.torreza;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WhiteLightActivity_ViewBinding implements Unbinder {
  private WhiteLightActivity target;

  private View exitView;

  @UiThread
  public WhiteLightActivity_ViewBinding(WhiteLightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhiteLightActivity_ViewBinding(final WhiteLightActivity target, View source) {
    this.target = target;

    View view;
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_exit, "method 'onViewClicked'");
    exitView = view;
    // Debounced like the other ButterKnife click bindings, so a click that comes right after
    // another is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WhiteLightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBar = null;

    // exitView is kept only so that this listener can be removed without looking the view up
    // again.
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
