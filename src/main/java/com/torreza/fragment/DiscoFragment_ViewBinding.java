/*
 * Assigns DiscoFragment's two background images, ball image, radio group and first radio button
 * from the inflated view by id. Each lookup fails on a missing id or a wrong type. unbind sets
 * those five fields back to null.
 */
package com.torreza.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreza.R;

public class DiscoFragment_ViewBinding implements Unbinder {
  private DiscoFragment target;

  @UiThread
  public DiscoFragment_ViewBinding(DiscoFragment target, View source) {
    this.target = target;

    // mIvRbBg01 and mIvRbBg02 are the two background images that the mode listener shows or hides.
    target.mIvRbBg01 = Utils.findRequiredViewAsType(source, R.id.iv_rb_bg_01, "field 'mIvRbBg01'", ImageView.class);
    target.mIvRbBg02 = Utils.findRequiredViewAsType(source, R.id.iv_rb_bg_02, "field 'mIvRbBg02'", ImageView.class);
    target.mIvRb01 = Utils.findRequiredViewAsType(source, R.id.iv_rb_01, "field 'mIvRb01'", ImageView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_disco, "field 'mRadioGroup'", RadioGroup.class);
    target.mRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_01, "field 'mRadioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields; a second unbind then throws at the null check above.
    this.target = null;

    target.mIvRbBg01 = null;
    target.mIvRbBg02 = null;
    target.mIvRb01 = null;
    target.mRadioGroup = null;
    target.mRadioButton = null;
  }
}
