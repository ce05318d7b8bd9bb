/*
 * Wraps a CountDownTimer that counts down whole seconds. It can show the seconds left in a
 * TextView and keeps them readable through getElapse. When it finishes it cancels itself and calls
 * the one registered TimeUpCallbacks. Call start to begin and reset to cancel.
 */
package com.torreza.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 计时器工具类
 */
public class CountDown {

    private TextView textView;
    private CountDownTimer timer;
    private long elapse;
    private TimeUpCallbacks timeUpCallbacks;

    public CountDown(TextView textView) {
        // With no time given, it counts down 5 seconds.
        this(textView, 5);
    }

    public CountDown(long time) {
        this(null, time);
    }

    public CountDown(TextView textView , long time) {
        this.textView = textView;
        // Starts at the full time, so getElapse before the first tick returns it.
        this.elapse = time;
        // The time is given in seconds, so it is turned into milliseconds, with a tick once a
        // second.
        timer = new CountDownTimer(time * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 2500 ms left shows as 2.
                elapse = millisUntilFinished / 1000;
                if (CountDown.this.textView != null) {
                    CountDown.this.textView.setText(String.valueOf(elapse));
                }
            }

            @Override
            public void onFinish() {
                // reset only cancels. elapse keeps its last tick value, and start can run the
                // timer again.
                reset();
                if (timeUpCallbacks != null) {
                    timeUpCallbacks.onTimeUp();
                }
            }
        };
    }

    public long getElapse() {
        return elapse;
    }

    /**
     * 开启计时器
     */
    public void start() {
        timer.start();
    }

    /**
     * 重置计时器
     */
    public void reset() {
        timer.cancel();
    }

    public void setTimeUpListener(TimeUpCallbacks callbacks) {
        // Only one listener is kept; a new one replaces the old, and null turns the callback off.
        this.timeUpCallbacks = callbacks;
    }

    public interface TimeUpCallbacks {
        void onTimeUp();
    }

}
