/*
 * Checks FlashLightManager's torch switching against Robolectric's camera and permission shadows
 * in three cases: a flash camera, a removed camera, and a denied CAMERA permission. Each test sets
 * up cameras first and then takes the singleton through manager(), which calls init().
 * Host.torchOn() gives the device torch state and isTurnOnFlash() the manager's own flag, and the
 * two are checked together.
 */
package com.torreza.utils;

import android.Manifest;
import android.app.Application;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.torreza.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlashLightManagerTest {

    private Application app;

    @Before
    public void setUp() {
        app = Host.device();
    }

    private static FlashLightManager manager() {
        FlashLightManager manager = FlashLightManager.getInstance();
        // init() runs after each test has added or removed cameras, so it sees that setup.
        manager.init();
        return manager;
    }

    /** Torch rule: with a flash camera, turnOn and turnOff switch the real torch, also when a later back camera has no flash. */
    @Test
    public void turnOnAndOffSwitchTorch() {
        // Builds camera "1" with FLASH_INFO_AVAILABLE false and an empty stream configuration map.
        CameraCharacteristics noFlash = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(noFlash);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().build());
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("1", noFlash);
        FlashLightManager manager = manager();
        // Flash support stays true with the flashless camera added after the existing one.
        assertTrue(manager.isSupportFlash());
        manager.turnOn();
        assertTrue(Host.torchOn());
        assertTrue(manager.isTurnOnFlash());
        manager.turnOff();
        assertFalse(Host.torchOn());
        assertFalse(manager.isTurnOnFlash());
    }

    /** Torch rule: a device without a flash gets the "no flash" toast and no torch. */
    @Test
    public void noFlashToasts() {
        // Removing camera "0" before init() leaves the manager without the flash camera.
        shadowOf(app.getSystemService(CameraManager.class)).removeCamera("0");
        FlashLightManager manager = manager();
        manager.turnOn();
        assertEquals("设备不支持闪光灯！", ShadowToast.getTextOfLatestToast());
        assertFalse(manager.isTurnOnFlash());
    }

    /** Torch rule: without the camera permission turnOn and turnOff toast and leave the torch as it was. */
    @Test
    public void noCameraPermissionToasts() {
        FlashLightManager manager = manager();
        // The permission is denied after init(), so only turnOn's own check is exercised.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        manager.turnOn();
        assertEquals("应用未开启访问相机权限！", ShadowToast.getTextOfLatestToast());
        assertFalse(manager.isTurnOnFlash());

        // With the permission granted, turnOn() really lights the torch, giving turnOff() a lit
        // torch to refuse on.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        manager.turnOn();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // Clears the earlier toasts so the one checked next must come from turnOff().
        ShadowToast.reset();
        manager.turnOff();
        assertEquals("应用未开启访问相机权限！", ShadowToast.getTextOfLatestToast());
        // The torch is still lit, so the refused turnOff() changed nothing.
        assertTrue(Host.torchOn());
    }
}
