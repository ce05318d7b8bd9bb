/*
 * Keeps the app's settings, five booleans and one int, in the private SharedPreferences file
 * "light_config", with a static getter and setter for each key. Each getter returns its default
 * when the key has never been written: notification and auto music default to true, while shake,
 * widget and auto open default to false, and electricity to 0. Every setter takes a new editor,
 * writes one value and commits it synchronously, so a getter called after a setter returns reads
 * the new value.
 */
package com.torreza.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torreza.app.App;

/**
 * 设置选项管理类
 */

public class PreferenceManager {
    /**
     * 设置文件
     */
    public static final String SETTING_NAME = "light_config";
    /**
     * setting
     */
    public static final String SETTING_SHAKE = "settingShake";
    /**
     * These strings are the names saved in the file; renaming one leaves old values under the old
     * name, and the getter falls back to its default.
     */
    public static final String SETTING_NOTIFICATION = "settingNotification";
    public static final String SETTING_ELECTRICITY = "settingElectricity";
    public static final String SETTING_AUTO_OPEN = "settingAutoOpen";
    public static final String SETTING_AUTO_MUSIC = "settingAutoMusic";
    public static final String SETTING_WIDGET = "settingWidget";

    /**
     * 获取共享偏好值
     *
     * @return 共享偏好值操作对象
     */
    private static SharedPreferences getPreferences() {
        // Fetched by name on each call, so every getter and setter works on the same file.
        return App.getContext().getSharedPreferences(SETTING_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 编辑共享偏好
     *
     * @return 共享偏好操作对象
     */
    private static SharedPreferences.Editor getEditor() {
        // Each call returns a new editor, and its changes take effect only when it is committed.
        return getPreferences().edit();
    }

    /**
     * 设置摇一摇表示状态
     *
     * @param open 摇动状态(true:打开  false:关闭)
     */
    public static void setShakeState(boolean open) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(SETTING_SHAKE, open);
        // commit writes to disk before returning, unlike apply, which writes in the background.
        editor.commit();
    }

    /**
     * 查看摇一摇状态
     *
     * @return 摇一摇状态
     */
    public static boolean isShakeState() {
        return getPreferences().getBoolean(SETTING_SHAKE, false);
    }

    /**
     * 消息通知
     */
    public static void setNotification(boolean open) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(SETTING_NOTIFICATION, open);
        editor.commit();
    }

    /**
     * 消息是否打开
     *
     * @return 是否打开消息通知
     */
    public static boolean isNotificationOpen() {
        // Read by NotificationUtils.showNotification; defaulting to true means the notification
        // shows until the user turns it off.
        return getPreferences().getBoolean(SETTING_NOTIFICATION, true);
    }

    public static boolean isOpenWidget() {
        return getPreferences().getBoolean(SETTING_WIDGET, false);
    }

    public static void openWidget(boolean open) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(SETTING_WIDGET, open);
        editor.commit();
    }

    /**
     * 启动自动打开手电筒
     *
     * @return 自动打开手电筒
     */
    public static boolean isAutoOpen() {
        return getPreferences().getBoolean(SETTING_AUTO_OPEN, false);
    }

    public static void setAutoOpen(boolean open) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(SETTING_AUTO_OPEN, open);
        editor.commit();
    }

    public static boolean isAutoMusic() {
        // Defaults to true, so this setting is on until it is saved as false.
        return getPreferences().getBoolean(SETTING_AUTO_MUSIC, true);
    }

    public static void setAutoMusic(boolean open) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(SETTING_AUTO_MUSIC, open);
        editor.commit();
    }

    /**
     * 当前电量值
     *
     * @return 电量数值
     */
    public static int getElectricity() {
        // Returns 0 until a value has been saved.
        return getPreferences().getInt(SETTING_ELECTRICITY, 0);
    }

    /**
     * 保存电量
     *
     * @param electricity 电量
     */
    public static void setElectricity(int electricity) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(SETTING_ELECTRICITY, electricity);
        editor.commit();
    }
}
