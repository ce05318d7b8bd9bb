/*
 * Shows short toasts through one shared Toast, setting new text on it, so a new message replaces
 * the shown one instead of queuing; a null message shows nothing.
 */
package com.torreza.utils;

import android.widget.Toast;

import com.torreza.app.App;

/**
 * Toast 显示工具类
 */

public class ToastUtils {
    private static Toast toast;

    /**
     * 显示短的提示
     *
     * @param msg 提示内容
     */
    public static void showToast(String msg) {
        if (null != msg) {
            if (toast == null) {
                toast = Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT);
            } else {
                toast.setText(msg);
            }
            toast.show();
        }
    }

}
