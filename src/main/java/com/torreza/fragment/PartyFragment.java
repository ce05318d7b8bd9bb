/*
 * Runs the party screen: an image ripple, a star ripple that spins without stopping, and a
 * background that changes color. init sets up both ripples and starts the spin. Each notifyLight
 * call swaps the ripple image and picks a new background color, so the base class's timing sets
 * how often the screen changes. onDestroyView stops the spin. notifyLight uses the Random that
 * init creates, so init must run before it.
 */
package com.torreza.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;

import butterknife.BindView;

import com.torreza.R;
import com.torreza.utils.DensityUtils;
import com.torreza.widget.WaveView;
import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;
import com.rodolfonavalon.shaperipplelibrary.model.Image;
import com.rodolfonavalon.shaperipplelibrary.model.Star;

import java.util.Random;

public class PartyFragment extends BaseFragment {


    @BindView(R.id.ripple)
    ShapeRipple mRipple;
    @BindView(R.id.ripple_star)
    ShapeRipple mRippleStar;
    @BindView(R.id.waveView)
    WaveView mWaveView;
    @BindView(R.id.parentLayout)
    View mParentLayout;

    private Random random;
    private ObjectAnimator mRotateAnimator;
    /**
     * Six colors to choose from. random.nextInt(colors.length) gives an index from 0 to 5, and the
     * same color can come up twice in a row.
     */
    private int[] colors = new int[]{Color.BLUE,Color.CYAN,Color.DKGRAY,Color.GRAY,Color.GREEN,Color.RED};

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_party;
    }

    @Override
    protected void init() {
        setTime(2000);
        random = new Random();
        DisplayMetrics displayMetrics = DensityUtils.getDisplayMetrics(getContext());
        mRipple.setRippleShape(new Image(R.drawable.ic_party_01));
        mRipple.setEnableColorTransition(true);
        mRipple.setEnableRandomPosition(true);
        mRipple.setRippleDuration(3000);
        mRipple.setRippleCount(5);
        // This is integer division, so a 1080 px wide screen gives 108. The star below divides by
        // the float 1.5f, so the same screen gives 720.
        mRipple.setRippleMaximumRadius(displayMetrics.widthPixels/10);

        mRippleStar.setRippleShape(new Star());
        mRippleStar.setEnableRandomColor(true);
        mRippleStar.setEnableColorTransition(true);
        mRippleStar.setRippleDuration(3000);
        mRippleStar.setRippleCount(10);
        mRippleStar.setRippleMaximumRadius(displayMetrics.widthPixels/1.5f);

        // A linear full turn repeated forever keeps the spin at constant speed with no visible
        // jump at the 360 to 0 wrap. onDestroyView cancels it.
        mRotateAnimator = ObjectAnimator.ofFloat(mRippleStar, "rotation", 0.0f, 360.0f);
        mRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mRotateAnimator.setInterpolator(new LinearInterpolator());
        mRotateAnimator.setDuration(3000);
        mRotateAnimator.start();


    }


    @Override
    protected void notifyLight(boolean turnOn) {
        // turnOn shows ic_party_01, the same image init sets, and off shows ic_party_02. A new
        // Image is made on every call.
        mRipple.setRippleShape(turnOn?new Image(R.drawable.ic_party_01):new Image(R.drawable.ic_party_02));
        // Each call draws a fresh index, so the background changes on every toggle whether the
        // light is turning on or off.
        int index = random.nextInt(colors.length);
        mParentLayout.setBackgroundColor(colors[index]);

    }

    @Override
    public void onDestroyView() {
        // With an infinite repeat count the rotation would keep running against the star view
        // after its view is gone, so it is stopped before the base teardown runs.
        mRotateAnimator.cancel();
        super.onDestroyView();
    }
}
