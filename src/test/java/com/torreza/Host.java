package com.torreza;

import android.app.Application;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;

import butterknife.internal.DebouncingOnClickListener;

import com.torreza.utils.FlashLightManager;
import com.torreza.utils.NotificationUtils;
import com.torreza.utils.Player;
import com.torreza.utils.ToastUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a device gives the app under Robolectric: a back camera "0" with a flash, the granted
 * runtime and overlay permissions, playable media, the torch off; and a fresh start for the app's singletons,
 * which outlive a test in the same sandbox.
 */
public final class Host {

    public static Application device() {
        Application app = RuntimeEnvironment.getApplication();
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(camera);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().build());
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", camera);
        try {
            app.getSystemService(CameraManager.class).setTorchMode("0", false);
        } catch (CameraAccessException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowSettings.setCanDrawOverlays(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        fresh();
        return app;
    }

    /**
     * Drops the singletons that hold the previous test's Application, and lets ButterKnife take
     * clicks again when a test ended before its debounce was reset.
     */
    public static void fresh() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(FlashLightManager.class, "instance", null);
        ReflectionHelpers.setStaticField(NotificationUtils.class, "instanceRef", null);
        ReflectionHelpers.setStaticField(Player.class, "instance", null);
        ReflectionHelpers.setStaticField(ToastUtils.class, "toast", null);
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
    }

    public static boolean torchOn() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).getTorchMode("0");
    }
}
