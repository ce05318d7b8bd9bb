/*
 * On each battery broadcast, shows a low battery dialog when the battery percent exactly equals
 * the threshold saved in preferences. It does this only when the app may draw over other apps. It
 * also needs the torch to be on, or the threshold to be zero or less. The dialog's button can turn
 * the shared torch off.
 */
package com.torreza.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;

import com.torreza.utils.FlashLightManager;
import com.torreza.utils.PreferenceManager;

public class BatteryLevelReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(final Context context, Intent intent) {
        int set = PreferenceManager.getElectricity();
        // Settings.canDrawOverlays exists only from API 23. Earlier versions are treated as
        // allowed.
        boolean canDrawOverlays = Build.VERSION.SDK_INT <23 || Settings.canDrawOverlays(context);
        // The method goes on only when overlays are allowed and either the torch is on or the
        // threshold is zero or below.
        if (!canDrawOverlays
                || (!FlashLightManager.getInstance().isTurnOnFlash()&&set>0)) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Multiplied before dividing, so level 15 and scale 100 give exactly 15.0 (0.15f * 100 does
        // not). If both extras are missing, -100 / -1 gives 100.
        float battery = level * 100f / scale;
        // The match must be exact. With threshold 20, level 20 of 100 gives 20.0 and shows the
        // dialog, while level 19 does not. Level 39 of scale 200 gives 19.5, which can never equal
        // a whole-number threshold.
        if(set==battery){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("低电量提醒");
            builder.setMessage("您的手机电量低于"+set+"%，是否继续开启手电筒？");
            builder.setCancelable(false);
            builder.setPositiveButton("立即关闭", (dialog, which) -> {
                // This uses the same singleton the screens use, so the torch goes off there too.
                FlashLightManager.getInstance().turnOff();
                dialog.dismiss();
            }).setNegativeButton("继续开启", (dialog, which) -> dialog.dismiss());
            final AlertDialog dialog = builder.create();
            Window window = dialog.getWindow();
            // The system alert type lets the dialog appear from a receiver context with no
            // activity. This needs the overlay permission checked at the top.
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.show();
        }


    }
}
