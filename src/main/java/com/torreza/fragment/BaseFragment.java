package com.torreza.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base for the light screens: it binds the views, calls init, then drives notifyLight on a
 * repeating tick whose period is `time`.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    private Handler handler = new Handler();
    private boolean lightOn;
    /**
     * Tick period in milliseconds. Subclasses change it through setTime.
     */
    private long time = 100;

    // Toggles the light state and reschedules itself every `time` milliseconds
    Runnable blinker = new Runnable() {
        @Override
        public void run() {
            lightOn = !lightOn;
            notifyLight(lightOn);
            // `time` is read again on every run, so a setTime call takes effect from the next
            // tick.
            handler.postDelayed(this, time);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init runs after binding, so subclasses may use their bound views there.
        View view = inflater.inflate(getLayoutResource(), container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        // The first toggle comes 100 ms later plus one `time`. With the default of 100 ms, that is
        // 200 ms after the view is created. Both steps go through `handler`, which
        // onDestroyView clears.
        handler.postDelayed(() -> handler.postDelayed(blinker, time), 100);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Removes any pending tick, and the delayed start, so that notifyLight is not called after
        // the views are unbound.
        handler.removeCallbacksAndMessages(null);
    }

    @LayoutRes
    protected abstract int getLayoutResource();

    protected abstract void notifyLight(boolean lightOn);

    protected abstract void init();

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * When on, fades alpha from 0.8 to 0.2. When off, fades from 0.2 to 0.8.
     */
    public void startAnimator(boolean lightOn, View target, long time) {
        ValueAnimator animator;
        if (lightOn) {
            animator = ObjectAnimator.ofFloat(target, "alpha", 0.8f, 0.2f);
        } else {
            animator = ObjectAnimator.ofFloat(target, "alpha", 0.2f, 0.8f);
        }
        animator.setDuration(time);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }
}
