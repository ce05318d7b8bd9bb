/*
 * Controls the device torch through one shared instance built on the app context. From API 23 it
 * uses camera2's setTorchMode on camera id "0". Before that it opens the legacy Camera and
 * switches it to torch flash mode. turnOn and turnOff first check flash support and camera
 * permission, showing a toast and stopping if either is missing, and then act only when torchOn
 * differs from the request. On API 23 and later, init must run first to set cameraManager and
 * flashAvailable.
 */
package com.torreza.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.torreza.app.App;

import java.util.List;

public class FlashLightManager {

    /**
     * Only the on and off paths below set this, so repeated turnOn or turnOff calls in the same
     * state do nothing.
     */
    private boolean torchOn = false; //是否打开
    /**
     * Set only on the legacy path, from turnLightOnCamera until turnLightOffCamera releases it.
     * The off method needs an earlier on call in this process.
     */
    private Camera camera = null;

    private CameraManager cameraManager = null;

    private boolean flashAvailable = false;
    /**
     * Uses the application context, so the singleton does not hold on to any screen.
     */
    private Context context;

    /**
     * Held for the life of the process, so the torch state survives while no screen is open (the
     * widget and the notification toggle it then).
     */
    private static volatile FlashLightManager instance;

    private FlashLightManager() {
        context = App.getContext();
    }

    public static FlashLightManager getInstance() {
        if (instance == null) {
            instance = new FlashLightManager();
        }
        return instance;
    }

    /**
     * Must run before isSupportFlash on API 23 and later, since flashAvailable stays false until
     * detection runs.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void init() {
        // Before init, flashAvailable is false on API 23 and later. turnOn and turnOff then stop
        // at the support check and never reach a null cameraManager.
        cameraManager = (CameraManager)
                context.getSystemService(Context.CAMERA_SERVICE);
        if (isCamera2Supported()) {
            detectFlashAvailability();
        }
    }


    public void turnOn() {
        if (!isSupportFlash()) {
            ToastUtils.showToast("设备不支持闪光灯！");
            return;
        }
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showToast("应用未开启访问相机权限！");
            return;
        }
        // torchOn is set inside the branch methods, not here. If turning on fails, it stays false
        // and the next call tries again.
        if (!torchOn) {
            if (isCamera2Supported()) {
                turnOnTorch();
            } else {
                turnLightOnCamera();
            }
        }
    }

    public void turnOff() {
        if (!isSupportFlash()) {
            ToastUtils.showToast("设备不支持闪光灯！");
            return;
        }
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showToast("应用未开启访问相机权限！");
            return;
        }
        if (torchOn) {
            if (isCamera2Supported()) {
                turnOffTorch();
            } else {
                turnLightOffCamera();
            }
            // This is cleared even if turnOffTorch caught an exception, so the state reads off
            // after any attempt.
            torchOn = false;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void turnOnTorch() {
        if (isCamera2Supported()) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast("应用未开启访问相机权限！");
                return;
            }
            try {
                // Uses the id "0" directly; detectFlashAvailability's camera scan does not choose
                // which camera is lit.
                cameraManager.setTorchMode("0", true);
                torchOn = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
                ToastUtils.showToast("开启失败："+e.getMessage());
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void turnOffTorch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                cameraManager.setTorchMode("0", false);
                torchOn = false;
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Before API 23 this scans the system features. From API 23 on it reports the value found by
     * init.
     */
    public boolean isSupportFlash() {
        boolean isSupportFlash = false;
        if (!isCamera2Supported()) {
            // Scans the feature list on every call; nothing is cached.
            FeatureInfo[] fs = context.getPackageManager().getSystemAvailableFeatures();
            for (final FeatureInfo f : fs) {
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                    isSupportFlash = true;
                    break;
                }
            }
        } else {
            isSupportFlash = this.flashAvailable;
        }
        return isSupportFlash;
    }

    public boolean isTurnOnFlash() {
        // Reflects only changes made through this class, not torch changes made elsewhere on the
        // device.
        return torchOn;
    }

    /**
     * Camera2's torch mode (setTorchMode) exists from API 23; before that the legacy camera is used.
     */
    private boolean isCamera2Supported() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    public void turnLightOnCamera() {
        // Called only when torchOn is false, so a second open without a release does not happen
        // through turnOn.
        camera = Camera.open();
        camera.startPreview();
        Camera.Parameters params = camera.getParameters();
        List<String> flashModes = params.getSupportedFlashModes();
        // The mode is set only when the torch is not already on and the device lists torch mode.
        // torchOn becomes true either way.
        if (!Camera.Parameters.FLASH_MODE_TORCH.equals(params.getFlashMode())
                && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) { // 判断闪光灯是开启还是关闭
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH); // 设置Camera参数
            camera.setParameters(params);
        }
        torchOn = true;
    }

    public void turnLightOffCamera() {
        camera.stopPreview();
        Camera.Parameters params = camera.getParameters();
        List<String> flashModes = params.getSupportedFlashModes();
        if (!Camera.Parameters.FLASH_MODE_OFF.equals(params.getFlashMode())
                && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
        }
        // Releasing the camera frees it for other users. The camera field keeps the released
        // object until the next turnLightOnCamera replaces it.
        camera.release();
        torchOn = false;
    }

    /**
     * 获取手机是否支持闪关灯
     */
    private void detectFlashAvailability() {
        // Every camera that is not front facing is checked, and any one with a stream
        // configuration map and a flash sets flashAvailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                for (final String cameraId : cameraManager.getCameraIdList()) {
                    final CameraCharacteristics characteristics = cameraManager
                            .getCameraCharacteristics(cameraId);
                    final Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                    // A camera with no reported facing is treated as not front facing and is
                    // checked.
                    if (facing == null || facing != CameraMetadata.LENS_FACING_FRONT) {
                        final StreamConfigurationMap map = characteristics
                                .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                        if (map != null) {
                            // The OR keeps flashAvailable true once any camera reports a flash.
                            // Nothing sets it back to false, so running init again can only add
                            // cameras.
                            flashAvailable |= characteristics
                                    .get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                        }
                    }
                }
            } catch (Exception e) {
                // If an exception stops the scan, flashAvailable keeps whatever the cameras
                // checked so far gave it.
                LogUtils.e(e.getMessage(), e);
                ToastUtils.showToast("初始化失败："+e.getMessage());
            }
        }
    }
}
