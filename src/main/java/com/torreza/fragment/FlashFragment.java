/*
 * Shows expanding circular ripples over a background whose colour changes slowly. init sets the
 * tick period to 2000 ms and configures the ripple view, capping each ripple at half the screen
 * height. On each tick from BaseFragment, the frame gets a random colour and a 3000 ms fade.
 * Particles start shortly after onStart and stop in onStop.
 */
package com.torreza.fragment;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.torreza.R;
import com.torreza.utils.DensityUtils;
import com.github.glomadrian.grav.GravView;
import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;
import com.rodolfonavalon.shaperipplelibrary.model.Circle;

import java.util.Random;

/**
 * 闪耀模块
 */
public class FlashFragment extends BaseFragment {
    @BindView(R.id.ripple)
    ShapeRipple mRipple;
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;
    @BindView(R.id.grav)
    GravView mGravView;
    private Random random;
    private int[] colors = new int[]{Color.BLUE, Color.CYAN, Color.DKGRAY, Color.GRAY, Color.GREEN, Color.RED};

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_flash;
    }

    @Override
    protected void init() {
        setTime(2000);
        random = new Random();
        DisplayMetrics dm = DensityUtils.getDisplayMetrics(getContext());
        mRipple.setRippleShape(new Circle()); // Set the shape of ripples
        mRipple.setEnableColorTransition(true); // Color transition
        mRipple.setEnableRandomColor(true); // Random color
        mRipple.setRippleDuration(5000); // Ripple's duration
        mRipple.setRippleCount(10); // count of ripple
        // This is integer division: a display 1920 pixels high gives a maximum radius of 960.
        mRipple.setRippleMaximumRadius(dm.heightPixels/2); // Ripple max size

    }

    @Override
    protected void notifyLight(boolean lightOn) {
        int i = random.nextInt(colors.length);
        mFrameLayout.setBackgroundColor(colors[i]);
        // A new 3000 ms fade starts every 2000 ms, while the previous fade on the same alpha
        // property is still running.
        startAnimator(lightOn, mFrameLayout, 3000);
    }

    /**
     * Kept in a field so onStop removes exactly this instance.
     */
    Runnable startGrav = () -> mGravView.start();

    @Override
    public void onStart() {
        super.onStart();
        // Particles start 100 ms after onStart. onStop drops a start still pending and stops them.
        mGravView.postDelayed(startGrav, 100);
    }

    @Override
    public void onStop() {
        super.onStop();
        mGravView.removeCallbacks(startGrav);
        mGravView.stop();
    }
}
