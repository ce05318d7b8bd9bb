/*
 * Binds ColorFragment's two sliders and parent layout from the inflated view by id, and reads the
 * colors integer array through the view's resources. unbind clears the three views.
 */
package com.torreza.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreza.R;

public class ColorFragment_ViewBinding implements Unbinder {
  private ColorFragment target;

  @UiThread
  public ColorFragment_ViewBinding(ColorFragment target, View source) {
    this.target = target;

    target.mLightSlider = Utils.findRequiredViewAsType(source, R.id.lightSlider, "field 'mLightSlider'", SeekBar.class);
    target.mSpeedSlider = Utils.findRequiredViewAsType(source, R.id.speedSlider, "field 'mSpeedSlider'", SeekBar.class);
    target.mParentLayout = Utils.findRequiredView(source, R.id.parentLayout, "field 'mParentLayout'");
    Context context = source.getContext();
    // Resolved through source's context. unbind does not clear colorArray, so the fragment keeps
    // the array after its view is destroyed.
    target.colorArray = context.getResources().getIntArray(R.array.colors);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorFragment target = this.target;
    // A second unbind throws here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLightSlider = null;
    target.mSpeedSlider = null;
    target.mParentLayout = null;
  }
}
