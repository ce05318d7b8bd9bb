/*
 * Assigns DanceFragment's particle view, dancer image, parent layout and light image from the
 * inflated view by id, and unbind sets all four back to null. mParentLayout uses findRequiredView,
 * which does no type cast, because the field is a plain View.
 */
package com.torreza.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreza.R;
import com.github.glomadrian.grav.GravView;

public class DanceFragment_ViewBinding implements Unbinder {
  private DanceFragment target;

  @UiThread
  public DanceFragment_ViewBinding(DanceFragment target, View source) {
    this.target = target;

    target.mGravView = Utils.findRequiredViewAsType(source, R.id.grav, "field 'mGravView'", GravView.class);
    target.mIvDance = Utils.findRequiredViewAsType(source, R.id.iv_dance, "field 'mIvDance'", ImageView.class);
    target.mParentLayout = Utils.findRequiredView(source, R.id.parentLayout, "field 'mParentLayout'");
    target.mIvDanceLight = Utils.findRequiredViewAsType(source, R.id.iv_dance_light, "field 'mIvDanceLight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields; calling unbind again then throws at the check above.
    this.target = null;

    target.mGravView = null;
    target.mIvDance = null;
    target.mParentLayout = null;
    target.mIvDanceLight = null;
  }
}
