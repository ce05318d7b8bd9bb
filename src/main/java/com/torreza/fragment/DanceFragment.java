/*
 * Animates a dance scene. init sets the tick period to 200 ms and starts the frame animation held
 * by the dancer image. Each tick from BaseFragment swaps the light image at once. A second handler
 * then swaps the parent background 100 ms later, to match the state stored in lightOn.
 * onDestroyView removes a pending background swap before BaseFragment unbinds the views.
 */
package com.torreza.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.torreza.R;
import com.github.glomadrian.grav.GravView;

/**
 * 舞灯模块
 */
public class DanceFragment extends BaseFragment {
    @BindView(R.id.iv_dance)
    ImageView mIvDance;
    @BindView(R.id.iv_dance_light)
    ImageView mIvDanceLight;
    @BindView(R.id.parentLayout)
    View mParentLayout;
    @BindView(R.id.grav)
    GravView mGravView;
    /**
     * This handler is separate from BaseFragment's, so removing its task in onDestroyView has to
     * stay in this class.
     */
    private Handler backgroundHandler = new Handler();
    /**
     * Stored on each tick so backgroundTask, which runs 100 ms later, reads the latest state.
     */
    private boolean lightOn;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_dance;
    }

    @Override
    protected void init() {
        setTime(200);
        // Throws ClassCastException if the dancer image's drawable is not an AnimationDrawable.
        AnimationDrawable drawable = (AnimationDrawable) mIvDance.getDrawable();
        drawable.start();
    }

    @Override
    protected void notifyLight(boolean lightOn) {
        this.lightOn = lightOn;
        // With the 200 ms period, the background lags the light image by half a period.
        backgroundHandler.postDelayed(backgroundTask, 100);
        mIvDanceLight.setBackgroundResource(lightOn ? R.drawable.dance_light1 : R.drawable.dance_light2);
    }

    Runnable backgroundTask = () -> mParentLayout.setBackgroundResource(lightOn ? R.drawable.dance_bg1 : R.drawable.dance_bg2);

    /**
     * Starts the particles 100 ms after onStart; onStop drops it if still pending.
     */
    Runnable startGrav = () -> mGravView.start();

    @Override
    public void onStart() {
        super.onStart();
        mGravView.postDelayed(startGrav, 100);
    }

    @Override
    public void onStop() {
        super.onStop();
        mGravView.removeCallbacks(startGrav);
        mGravView.stop();
    }

    @Override
    public void onDestroyView() {
        // Removed before super.onDestroyView unbinds mParentLayout, so a pending task cannot run
        // against a null field.
        backgroundHandler.removeCallbacks(backgroundTask);
        super.onDestroyView();
    }
}
