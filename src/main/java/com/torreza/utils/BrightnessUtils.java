package com.torreza.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 屏幕亮度工具类
 */
public class BrightnessUtils {

    /**
     * Sets this window's brightness only, not the system setting.
     *
     * @param brightness 亮度, from 0 to 255
     */
    public static void setBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(params);
    }
}
