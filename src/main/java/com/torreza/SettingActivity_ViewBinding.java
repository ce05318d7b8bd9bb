/*
 * Binds SettingActivity's annotated fields and its click handler. The constructor looks up the
 * toolbar and the three switches, wires the tv_electricity row to onViewClicked and reads the
 * setting title string. unbind undoes the view work, and it can run only once.
 */
package com.torreza;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View electricityView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the activity's decor view as the search root, so it works only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.switchAutoOpen = Utils.findRequiredViewAsType(source, R.id.switch_auto_open, "field 'switchAutoOpen'", SwitchCompat.class);
    target.switchShake = Utils.findRequiredViewAsType(source, R.id.switch_shake, "field 'switchShake'", SwitchCompat.class);
    target.switchNotification = Utils.findRequiredViewAsType(source, R.id.switch_notification, "field 'switchNotification'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.tv_electricity, "method 'onViewClicked'");
    electricityView = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap opens a single dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    Context context = source.getContext();
    target.mStrSetting = context.getResources().getString(R.string.setting);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.switchAutoOpen = null;
    target.switchShake = null;
    target.switchNotification = null;

    electricityView.setOnClickListener(null);
    electricityView = null;
  }
}
