/*
 * Assigns FlashFragment's frame, particle view and ripple view from the inflated view by id, and
 * unbind clears all three; a second unbind throws.
 */
package com.torreza.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreza.R;
import com.github.glomadrian.grav.GravView;
import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;

public class FlashFragment_ViewBinding implements Unbinder {
  private FlashFragment target;

  @UiThread
  public FlashFragment_ViewBinding(FlashFragment target, View source) {
    // Kept so unbind can clear the fields; null marks the binding as already cleared.
    this.target = target;

    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mGravView = Utils.findRequiredViewAsType(source, R.id.grav, "field 'mGravView'", GravView.class);
    target.mRipple = Utils.findRequiredViewAsType(source, R.id.ripple, "field 'mRipple'", ShapeRipple.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.mGravView = null;
    target.mRipple = null;
  }
}
