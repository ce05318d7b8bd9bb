/*
 * Flashes a full-screen colour. On each blink tick from BaseFragment, the parent layout is set to
 * a random entry of the colors array resource, with no fade. init sets the tick period to 500 ms
 * and the screen brightness to 127 through BrightnessUtils. It also wires two sliders: one passes
 * its progress to BrightnessUtils as the brightness, and the other sets the tick period.
 */
package com.torreza.fragment;

import android.view.View;
import android.widget.SeekBar;

import butterknife.BindArray;
import butterknife.BindView;

import com.torreza.R;
import com.torreza.utils.BrightnessUtils;

import java.util.Random;

/**
 * 彩灯模块
 */
public class ColorFragment extends BaseFragment {
    @BindView(R.id.parentLayout)
    View mParentLayout;
    @BindView(R.id.speedSlider)
    SeekBar mSpeedSlider;
    @BindView(R.id.lightSlider)
    SeekBar mLightSlider;
    /**
     * Read once from the colors array resource when the view is bound. It must not be empty,
     * because nextInt(0) throws.
     */
    @BindArray(R.array.colors)
    int[] colorArray;
    private Random random;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_color;
    }

    @Override
    protected void init() {
        random = new Random();
        // 500 ms replaces BaseFragment's 100 ms default until the speed slider moves.
        setTime(500);
        BrightnessUtils.setBrightness(getActivity(), 127.0F);
        mLightSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                BrightnessUtils.setBrightness(getActivity(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mSpeedSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A higher progress gives a shorter period. Progress 0 gives 1050 ms, 50 gives
                // 1000 ms and 1000 gives 50 ms.
                setTime(1050 - progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void notifyLight(boolean lightOn) {
        // The index runs from 0 to length-1, and the same colour can be picked on consecutive
        // ticks.
        int i = random.nextInt(colorArray.length);
        mParentLayout.setBackgroundColor(colorArray[i]);
    }
}
