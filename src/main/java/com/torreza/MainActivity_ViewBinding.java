/*
 * Connects MainActivity's annotated fields and its click handler to views in the layout.
 * ButterKnife.bind(this) in onCreate builds it with the window's decor view as the root. Every
 * lookup is required, so a missing id or a wrong view type fails at bind time with a message
 * naming the field or method. The four clickable views all call onSwitch through debouncing
 * listeners, and unbind undoes each assignment.
 */
package com.torreza;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torreza.widget.wheel.WheelView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind finds null and throws.
   */
  private MainActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View lightSwitchView;

  private View phoneView;

  private View settingView;

  private View settingTitleView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the decor view, so setContentView must already have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheelView, "field 'wheelView'", WheelView.class);
    // This view is both the ivLightSwitch field and a click source, so the description used in
    // error messages names both.
    view = Utils.findRequiredView(source, R.id.iv_light_switch, "field 'ivLightSwitch' and method 'onSwitch'");
    target.ivLightSwitch = Utils.castView(view, R.id.iv_light_switch, "field 'ivLightSwitch'", ImageView.class);
    lightSwitchView = view;
    // Ignores clicks that arrive too quickly one after another, so a fast double tap does not
    // toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSwitch(clicked);
      }
    });
    target.ivLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'ivLight'", ImageView.class);
    target.ivLightSwitchBg = Utils.findRequiredViewAsType(source, R.id.iv_light_switch_bg, "field 'ivLightSwitchBg'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // iv_phone, iv_setting and iv_setting_title are bound only for clicks; no field receives them.
    view = Utils.findRequiredView(source, R.id.iv_phone, "method 'onSwitch'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSwitch(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onSwitch'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSwitch(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting_title, "method 'onSwitch'");
    settingTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSwitch(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call fails at the check above.
    this.target = null;

    target.wheelView = null;
    target.ivLightSwitch = null;
    target.ivLight = null;
    target.ivLightSwitchBg = null;
    target.mRecyclerView = null;

    // Removing the listeners drops their references to the activity.
    lightSwitchView.setOnClickListener(null);
    lightSwitchView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    settingTitleView.setOnClickListener(null);
    settingTitleView = null;
  }
}
