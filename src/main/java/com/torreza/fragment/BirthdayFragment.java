/*
 * Drives a birthday scene with two modes chosen by a radio group: a cake icon with particles over
 * a solid colour, or a text image over picture backgrounds. The group listener and notifyLight
 * share checkedId, which decides what each blink tick from BaseFragment changes. Each tick picks a
 * random background, swaps the foreground image between its on and off drawable, and fades both
 * through startAnimator. The particle view starts shortly after onStart and stops in onStop.
 */
package com.torreza.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.torreza.R;
import com.github.glomadrian.grav.GravView;

import java.util.Random;

/**
 * 生日模块
 */
public class BirthdayFragment extends BaseFragment {
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;
    @BindView(R.id.iv_birthday_one)
    ImageView mIvBirthdayOne;
    @BindView(R.id.iv_birthday_two)
    ImageView mIvBirthdayTwo;
    @BindView(R.id.grav)
    GravView mGravView;
    @BindView(R.id.rg_birthday)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_01)
    RadioButton mRadioButton;
    private Random random;
    private int[] colors = new int[]{Color.BLUE, Color.CYAN, Color.DKGRAY, Color.GRAY, Color.GREEN, Color.RED};
    private int[] pictures = new int[]{R.drawable.pic_01, R.drawable.pic_02, R.drawable.pic_03};
    /**
     * Starts as rb_01 so notifyLight has a mode before the listener has run; the listener
     * overwrites it on every check change.
     */
    private int checkedId = R.id.rb_01;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_birthday;
    }

    @Override
    protected void init() {
        random = new Random();
        // Set before the setChecked call below, so that call can run the rb_01 branch when it
        // changes the checked button.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            this.checkedId = checkedId;
            // Any other id only updates checkedId; nothing is redrawn here, and notifyLight then
            // only fades mFrameLayout.
            switch (checkedId) {
                case R.id.rb_01:
                    mFrameLayout.setBackgroundColor(Color.BLUE);
                    applyVisibility(true);
                    mIvBirthdayOne.setImageResource(R.drawable.ic_birthday_cake_on);
                    break;
                case R.id.rb_02:
                    mFrameLayout.setBackgroundResource(R.drawable.pic_01);
                    applyVisibility(false);
                    mIvBirthdayTwo.setImageResource(R.drawable.text1);
                    break;
            }
        });
        mRadioButton.setChecked(true);
    }

    /**
     * True shows the cake and particles and hides the text image; false does the reverse. The two
     * image views are never both visible after a call.
     */
    private void applyVisibility(boolean showTypeOne) {
        mIvBirthdayOne.setVisibility(showTypeOne ? View.VISIBLE : View.GONE);
        mGravView.setVisibility(showTypeOne ? View.VISIBLE : View.GONE);
        mIvBirthdayTwo.setVisibility(!showTypeOne ? View.VISIBLE : View.GONE);
    }

    @Override
    public void notifyLight(boolean lightOn) {
        switch (checkedId) {
            case R.id.rb_01:
                // nextInt(6) gives 0..5, so the same colour can come up on two ticks in a row.
                int i1 = random.nextInt(colors.length);
                mFrameLayout.setBackgroundColor(colors[i1]);
                mIvBirthdayOne.setImageResource(lightOn ? R.drawable.ic_birthday_cake_on : R.drawable.ic_birthday_cake_off);
                // This class never calls setTime, so ticks keep BaseFragment's 100 ms default, and
                // each 100 ms fade ends about when the next tick starts.
                startAnimator(lightOn, mIvBirthdayOne, 100);
                break;
            case R.id.rb_02:
                int i2 = random.nextInt(pictures.length);
                mFrameLayout.setBackgroundResource(pictures[i2]);
                mIvBirthdayTwo.setImageResource(lightOn ? R.drawable.text1 : R.drawable.text2);
                startAnimator(lightOn, mIvBirthdayTwo, 100);
                break;
        }
        // Runs in every mode. lightOn true fades the frame's alpha from 0.8 to 0.2, and false
        // fades it back, so the background alternates dim and bright on each tick.
        startAnimator(lightOn, mFrameLayout, 100);
    }

    /**
     * Kept in a field so onStop can pass this same instance to removeCallbacks.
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
