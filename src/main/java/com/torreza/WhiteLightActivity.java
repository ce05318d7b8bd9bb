/*
 * Shows a full-screen, title-less white page whose window brightness follows a seek bar, through
 * BrightnessUtils.setBrightness. That method divides the 0 to 255 value by 255 to get this
 * window's screenBrightness and leaves the system setting alone. actionStart opens the page from
 * any context, and the exit icon finishes it.
 */
package com.torreza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreza.utils.BrightnessUtils;

/**
 * Full-screen white light. The seek bar sets the window brightness from 0 to 255.
 */
public class WhiteLightActivity extends AppCompatActivity {

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, WhiteLightActivity.class));
    }

    @BindView(R.id.seekBar)
    SeekBar mSeekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform throws if a window feature is requested after content has been set, so this
        // must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_white_light);
        ButterKnife.bind(this);

        // Opens at full brightness with the bar at its max (255 in the layout).
        mSeekBar.setProgress(mSeekBar.getMax());
        // The listener is attached only below, so setProgress above triggers no callback and the
        // brightness is set here; 255 / 255 gives screenBrightness 1.0.
        BrightnessUtils.setBrightness(this, 255.0F);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 128, for example, gives 128 / 255, which is about 0.50.
                BrightnessUtils.setBrightness(WhiteLightActivity.this, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @OnClick(R.id.iv_exit)
    void onViewClicked() {
        finish();
    }
}
