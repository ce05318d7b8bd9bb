/*
 * Fills PartyFragment's four view fields from a root view by their ids, and clears them when
 * unbind is called. The constructor must run before the fragment touches those fields. Only the
 * first unbind call works; a second call throws.
 */
package com.torreza.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreza.R;
import com.torreza.widget.WaveView;
import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;

public class PartyFragment_ViewBinding implements Unbinder {
  private PartyFragment target;

  @UiThread
  public PartyFragment_ViewBinding(PartyFragment target, View source) {
    this.target = target;

    // These are required lookups, so a missing id stops construction instead of leaving the field
    // null.
    target.mRipple = Utils.findRequiredViewAsType(source, R.id.ripple, "field 'mRipple'", ShapeRipple.class);
    target.mRippleStar = Utils.findRequiredViewAsType(source, R.id.ripple_star, "field 'mRippleStar'", ShapeRipple.class);
    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.waveView, "field 'mWaveView'", WaveView.class);
    // This field stays a plain View because the fragment only sets its background color.
    target.mParentLayout = Utils.findRequiredView(source, R.id.parentLayout, "field 'mParentLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call hits the throw above.
    this.target = null;

    target.mRipple = null;
    target.mRippleStar = null;
    target.mWaveView = null;
    target.mParentLayout = null;
  }
}
