/*
 * Runs a disco screen with three modes chosen by a radio group. The listener stores the choice in
 * checkedId, cancels any running pulse, sets the tick period and picks which background image
 * shows. rb_01 pulses one image by scale. rb_02 shows random number images with 800 ms fades.
 * rb_03 blinks one number image against black every 200 ms. On every tick from BaseFragment, the
 * ball image is also swapped, whatever the mode. onDestroyView cancels the pulse before the views
 * are unbound.
 */
package com.torreza.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.torreza.R;

import java.util.Random;

/**
 * 迪灯模块
 */
public class DiscoFragment extends BaseFragment {
    @BindView(R.id.iv_rb_bg_01)
    ImageView mIvRbBg01;
    @BindView(R.id.iv_rb_bg_02)
    ImageView mIvRbBg02;
    @BindView(R.id.rg_disco)
    RadioGroup mRadioGroup;
    @BindView(R.id.iv_rb_01)
    ImageView mIvRb01;
    @BindView(R.id.rb_01)
    RadioButton mRadioButton;
    private Random random;
    private int[] numberDrawables =
            new int[]{R.drawable.num_01, R.drawable.num_02, R.drawable.num_03, R.drawable.num_04};
    /**
     * Matches the button that init checks, so notifyLight has a mode before the listener first
     * runs.
     */
    private int checkedId = R.id.rb_01;
    /**
     * The rb_01 pulse; cancelled on every mode change and when the view is destroyed.
     */
    private ObjectAnimator pulser;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_disco;
    }

    @Override
    protected void init() {
        random = new Random();
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            this.checkedId = checkedId;
            // Cancelling first keeps at most one pulse running. Without it, choosing rb_01 again
            // would replace pulser and leave the old infinite animator running.
            if (pulser != null) {
                pulser.cancel();
            }
            switch (checkedId) {
                case R.id.rb_01:
                    // notifyLight has no rb_01 branch, so in this mode each 1000 ms tick only
                    // swaps the ball image.
                    setTime(1000);
                    mIvRbBg01.setVisibility(View.VISIBLE);
                    mIvRbBg02.setVisibility(View.GONE);
                    pulse(mIvRbBg01);
                    break;
                case R.id.rb_02:
                    setTime(1000);
                    mIvRbBg01.setVisibility(View.GONE);
                    mIvRbBg02.setVisibility(View.VISIBLE);
                    mIvRbBg02.setImageResource(R.drawable.num_01);
                    // lightOn true fades alpha from 0.8 to 0.2 over 800 ms, so the mode opens by
                    // dimming num_01.
                    startAnimator(true, mIvRbBg02, 800);
                    break;
                case R.id.rb_03:
                    // 200 ms per tick, which matches the 200 ms fades, so each fade spans one
                    // tick.
                    setTime(200);
                    mIvRbBg01.setVisibility(View.GONE);
                    mIvRbBg02.setVisibility(View.VISIBLE);
                    mIvRbBg02.setImageResource(R.drawable.num_05);
                    startAnimator(true, mIvRbBg02, 200);
                    break;
            }
        });
        mRadioButton.setChecked(true);
    }

    /**
     * Scales from 1 to 1.5 and back over 2 s, repeating until cancelled.
     */
    private void pulse(View view) {
        pulser = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.5f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.5f, 1f));
        pulser.setRepeatCount(ValueAnimator.INFINITE);
        pulser.setInterpolator(new LinearInterpolator());
        pulser.setDuration(2000);
        pulser.start();
    }

    @Override
    protected void notifyLight(boolean lightOn) {
        mIvRb01.setImageResource(lightOn ? R.drawable.ball_01 : R.drawable.ball_02);
        switch (checkedId) {
            case R.id.rb_02:
                // nextInt(4) picks one of num_01 to num_04; num_05 is used only by rb_03.
                int i1 = random.nextInt(numberDrawables.length);
                mIvRbBg02.setImageResource(numberDrawables[i1]);
                // The 800 ms fade ends before the next 1000 ms tick.
                startAnimator(lightOn, mIvRbBg02, 800);
                break;
            case R.id.rb_03:
                // Alternates between num_05 and the black drawable, one per tick.
                mIvRbBg02.setImageResource(lightOn ? R.drawable.num_05 : R.drawable.black);
                startAnimator(lightOn, mIvRbBg02, 200);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Null if pulse has never run.
        if (pulser != null) {
            pulser.cancel();
        }
        super.onDestroyView();
    }
}
