/*
 * Fills WarningFragment's frame and image fields from a root view by their ids, and nulls them on
 * unbind. The fields are needed by the fragment's notifyLight calls while the view is bound. A
 * second unbind throws instead of clearing twice.
 */
package com.torreza.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreza.R;

public class WarningFragment_ViewBinding implements Unbinder {
  private WarningFragment target;

  @UiThread
  public WarningFragment_ViewBinding(WarningFragment target, View source) {
    this.target = target;

    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mIvWarning = Utils.findRequiredViewAsType(source, R.id.iv_waring, "field 'mIvWarning'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so the next unbind call throws at the check above.
    this.target = null;

    target.mFrameLayout = null;
    target.mIvWarning = null;
  }
}
