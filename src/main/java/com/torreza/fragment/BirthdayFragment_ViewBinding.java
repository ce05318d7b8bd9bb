/*
 * Connects a BirthdayFragment to its inflated layout. The constructor looks up each view by id in
 * source, checks its type and stores it in the matching field. unbind sets the same fields back to
 * null. BaseFragment keeps the Unbinder returned by ButterKnife.bind and calls unbind in
 * onDestroyView, so these fields are null once the view is gone.
 */
package com.torreza.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreza.R;
import com.github.glomadrian.grav.GravView;

public class BirthdayFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private BirthdayFragment target;

  @UiThread
  public BirthdayFragment_ViewBinding(BirthdayFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in source or the view has another type; the
    // quoted field name goes into that error message.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mIvBirthdayOne = Utils.findRequiredViewAsType(source, R.id.iv_birthday_one, "field 'mIvBirthdayOne'", ImageView.class);
    target.mIvBirthdayTwo = Utils.findRequiredViewAsType(source, R.id.iv_birthday_two, "field 'mIvBirthdayTwo'", ImageView.class);
    target.mGravView = Utils.findRequiredViewAsType(source, R.id.grav, "field 'mGravView'", GravView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_birthday, "field 'mRadioGroup'", RadioGroup.class);
    target.mRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_01, "field 'mRadioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BirthdayFragment target = this.target;
    // A second unbind fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding drops its reference to the fragment.
    this.target = null;

    target.mFrameLayout = null;
    target.mIvBirthdayOne = null;
    target.mIvBirthdayTwo = null;
    target.mGravView = null;
    target.mRadioGroup = null;
    target.mRadioButton = null;
  }
}
