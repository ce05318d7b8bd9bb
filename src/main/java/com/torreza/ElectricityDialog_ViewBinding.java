/*
 * Wires an ElectricityDialog's views with Butterknife. The constructor looks up four radio buttons
 * and a radio group by id and assigns them to the dialog's fields, then routes taps on the OK and
 * Cancel views to the dialog's onViewClicked. unbind undoes both steps and may run only once.
 */
package com.torreza;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ElectricityDialog_ViewBinding implements Unbinder {
  private ElectricityDialog target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View okView;

  private View cancelView;

  @UiThread
  public ElectricityDialog_ViewBinding(final ElectricityDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing from source or the
    // view has another type.
    target.rbClose = Utils.findRequiredViewAsType(source, R.id.rb_close, "field 'rbClose'", RadioButton.class);
    target.rb10 = Utils.findRequiredViewAsType(source, R.id.rb_10, "field 'rb10'", RadioButton.class);
    target.rb15 = Utils.findRequiredViewAsType(source, R.id.rb_15, "field 'rb15'", RadioButton.class);
    target.rb20 = Utils.findRequiredViewAsType(source, R.id.rb_20, "field 'rb20'", RadioButton.class);
    target.rgElectricity = Utils.findRequiredViewAsType(source, R.id.rg_electricity, "field 'rgElectricity'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    okView = view;
    // The debouncing listener filters rapid repeated taps; both views share one handler, which
    // tells them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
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
    ElectricityDialog target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbClose = null;
    target.rb10 = null;
    target.rb15 = null;
    target.rb20 = null;
    target.rgElectricity = null;

    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
