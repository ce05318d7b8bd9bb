/*
 * Main torch screen. A wheel picks the mode ("0" steady, "1" to "9" blinking, "sos"), a switch
 * turns the torch on and off through FlashLightManager, and a strip of tiles opens
 * LightModeActivity. Blinking runs as flashRunnable, which reposts itself on handler until it is
 * removed; toggleLight, updateState, wheel drags and the warning tile remove it before they change
 * state. The switch can also be flipped by a strong shake through messageHandler, by
 * LightReceiver, or at start-up from preferences. Navigation and exit wait on AdManager ads, and
 * onDestroy releases the sensor, receiver, sounds and pending callbacks.
 */
package com.torreza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreza.receiver.LightReceiver;
import com.torreza.utils.DensityUtils;
import com.torreza.utils.FlashLightManager;
import com.torreza.utils.LogUtils;
import com.torreza.utils.NotificationUtils;
import com.torreza.utils.PreferenceManager;
import com.torreza.widget.wheel.WheelRecyclerView;
import com.torreza.widget.wheel.WheelView;
import com.mobshift.android.core.MobShift;
import com.mobshift.android.core.MobShiftClass;
import com.mobshift.android.core.MobShiftListener;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends AppCompatActivity implements SensorEventListener,
        LightReceiver.LightMessage, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.wheelView)
    WheelView wheelView;
    @BindView(R.id.iv_light_switch)
    ImageView ivLightSwitch;
    @BindView(R.id.iv_light)
    ImageView ivLight;
    @BindView(R.id.iv_light_switch_bg)
    ImageView ivLightSwitchBg;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Requested together at start-up; hasPermissions is true only when both are granted.
     */
    private static final String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private FlashLightManager flashManager;
    /**
     * Current phase of the blink chain, meaning whether the last step turned the torch on. It is
     * separate from switchOn, which holds the user's switch state.
     */
    private boolean lightOn;
    /**
     * Delay in ms before the next flashRunnable step. startFlashing sets it from the mode, and the
     * SOS pattern changes it inside the runnable.
     */
    private long flashInterval = 500;
    /**
     * Label currently selected on the wheel: "0" is a steady light, a digit n blinks every 500 / n
     * ms, and "sos" uses the SOS pattern.
     */
    private String mode = "0";
    private Handler handler = new Handler();
    private boolean switchOn;
    /**
     * Flipped each time an SOS step turns the light on, so short and long periods alternate.
     */
    private boolean sosToggle = true;
    private SensorManager sensorManager;
    private LightReceiver lightReceiver;
    private SoundPool soundPool;
    private int toggleSoundId;
    private int clickSoundId;
    /**
     * First visible wheel position at the time of the last tick sound, used to play a tick only
     * when it changes.
     */
    private int lastPosition;
    /**
     * True only while the user drags the wheel. A selection made during a drag restarts flashing
     * even when the switch is off.
     */
    private boolean scrolling;
    private List<String> data;

    public static Intent newIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * Shake messages go through this handler. It holds the activity only weakly, so queued
     * messages do not keep a destroyed activity reachable, and onDestroy clears them.
     */
    private final MessageHandler messageHandler = new MessageHandler(this);

    static class MessageHandler extends Handler {

        WeakReference<MainActivity> activityRef;

        MessageHandler(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped.
            if (activityRef.get() != null) {
                activityRef.get().handleShake(msg);
            }
        }
    }

    /**
     * Sets the new height through setLayoutParams, which requests a new layout.
     */
    private void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        LogUtils.e(height+"数值");
        params.height = height;
        view.setLayoutParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdManager.init(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", 40);

        GiftAd.init(this);

        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        // Asks for camera and storage permission and, on API 23 and up, for overlay permission.
        // The requests are asynchronous, so setup below goes on without waiting for an answer.
        permissionsTask();

        new Handler().postDelayed(() -> {
            DisplayMetrics displayMetrics = DensityUtils.getDisplayMetrics(MainActivity.this);
            if (displayMetrics.heightPixels <= 1920) {
                // Runs 100 ms after onCreate. Only screens up to 1920 px tall get a smaller switch
                // background: 1920 px gives 1920 / 2.5 = 768 px, and 1280 px gives 512 px.
                int height = (int) (displayMetrics.heightPixels / 2.5);
                setViewHeight(ivLightSwitchBg, height);
            }
        }, 100);

        flashManager = FlashLightManager.getInstance();
        // Initialised before any call below that switches the torch.
        flashManager.init();

        lightReceiver = new LightReceiver();
        IntentFilter filter = new IntentFilter();
        // The receiver listens only on "com.torreza.click". This activity sends
        // "com.torreza.click.widget", a different action, so its own broadcasts never reach
        // updateState.
        filter.addAction("com.torreza.click");
        registerReceiver(lightReceiver, filter);
        // LightReceiver calls updateState on this activity through this link.
        lightReceiver.setMessage(this);

        // 11 000 labels. The adapter and the selection listener share this list, so wheel
        // positions index into it directly.
        data = getData();
        LoopAdapter adapter = new LoopAdapter(this, data);
        wheelView.setAdapter(adapter);

        WheelRecyclerView wheelRecyclerView = wheelView.getWheelRecyclerView();

        wheelView.setOnItemSelectedListener(position -> {
            mode = data.get(position);
            // A selection restarts the pattern only while the light is switched on or during a
            // drag. Otherwise only mode changes, and the next switch-on uses it.
            if (switchOn || scrolling) {
                startFlashing();
            }
        });

        // 4400 is 400 × 11, a multiple of the 11-label cycle, so the wheel starts on "0" with 4400
        // items to its left and 6599 to its right.
        wheelView.setCurrentItem(4400);

        soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
        toggleSoundId = soundPool.load(this, R.raw.sound_toggle, 1);
        clickSoundId = soundPool.load(this, R.raw.click, 1);

        wheelRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only horizontal movement counts. A tick plays at most once per scroll event, and
                // only when the first visible item has changed.
                if (dx != 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    if (lastPosition != firstVisibleItemPosition) {
                        soundPool.play(toggleSoundId, 1f, 1f, 0, 0, 1f);
                        lastPosition = firstVisibleItemPosition;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Grabbing the wheel stops the blink chain at once; it restarts only when the
                    // selection listener calls startFlashing.
                    handler.removeCallbacks(flashRunnable);
                    scrolling = true;
                } else {
                    // Settling and idle both clear the flag.
                    scrolling = false;
                }
            }
        });


        setupLightModes();

        // Auto-open turns the torch on steadily without starting the blink chain, marks the switch
        // as on and tells the widget through the broadcast.
        if (PreferenceManager.isAutoOpen() || PreferenceManager.isOpenWidget()) {
            switchOn = true;
            ivLight.setImageResource(R.drawable.light_on);
            ivLightSwitch.setSelected(true);
            sendBroadcast(new Intent("com.torreza.click.widget"));
            flashManager.turnOn();
        }

        initSensor();
        updateNotification();

        setupGiftAd();
        setupLotteryButton();
    }

    private void setupLotteryButton() {
        findViewById(R.id.lottery_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View lotteryLayout = findViewById(R.id.lottery_layout);
                if (lotteryLayout != null) {
                    ((TextView) findViewById(R.id.loading_text)).setText("Loading...");
                    // The shared overlay shows "Loading..." for 3 s, then is hidden before the ad
                    // is requested.
                    lotteryLayout.setVisibility(View.VISIBLE);

                    lotteryLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (lotteryLayout != null) {
                                lotteryLayout.setVisibility(View.GONE);
                                AdManager.showAd((Activity) lotteryLayout.getContext(), false, true, new AdManager.AdShowListener() {
                                    @Override
                                    public void showFinish(int errorCode) {
                                        // Only a not-shown result gets a message. The toast goes
                                        // through runOnUiThread, so it works whichever thread
                                        // calls the listener.
                                        if (errorCode == AdManager.CODE_AD_NOT_SHOWED) {
                                            ((Activity) lotteryLayout.getContext()).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(lotteryLayout.getContext(), "No Resource, try later.", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    }, 3000);
                }
            }
        });
    }

    private void setupGiftAd() {
        ((LinearLayout) findViewById(R.id.gift_layout)).addView(GiftAd.getGiftView());
        MobShift.loadGiftAd(this, new MobShiftListener.GiftAdListener() {
            @Override
            public void onListChange(String rootJson, String giftJson, List<MobShiftClass.GiftItem> giftList) {
                GiftAd.setData(rootJson, giftJson, giftList);
            }

            @Override
            public void onNewNumChange(int newGiftNum) {
                GiftAd.setNum(newGiftNum);
            }

            @Override
            public void onAppIconLoaded() {
                GiftAd.updateIcons();
            }
        });
    }

    private void startFlashing() {
        // Mode "0" turns the torch on at once with no chain. Other modes only schedule the first
        // flashRunnable step, so the light first changes after that delay.
        if (mode.equals("0")) {
            flashManager.turnOn();
            ivLight.setImageResource(R.drawable.light_on);
        } else {
            if (mode.equals("sos")) {
                flashInterval = 150;
                handler.postDelayed(flashRunnable, flashInterval);
            } else {
                // Integer division: "1" gives 500 ms, "2" gives 250 ms, "3" gives 166 ms and "9"
                // gives 55 ms. "0" never reaches this line.
                flashInterval = 500 / Long.parseLong(mode);
                handler.postDelayed(flashRunnable, flashInterval);
            }
        }
    }

    @OnClick({R.id.iv_setting, R.id.iv_phone, R.id.iv_setting_title, R.id.iv_light_switch})
    void onSwitch(View view) {
        switch (view.getId()) {
            case R.id.iv_light_switch:
                // Steps run in this order: click sound, local toggle, widget broadcast,
                // notification refresh, then an ad. The toggle does not wait for the ad.
                soundPool.play(clickSoundId, 1f, 1f, 0, 0, 1f);
                toggleLight();
                sendBroadcast(new Intent("com.torreza.click.widget"));
                if (PreferenceManager.isNotificationOpen()) {
                    NotificationUtils.getInstance().showNotification();
                }
                AdManager.showAd(this, false);
                break;
            case R.id.iv_phone:
                // The phone and setting buttons open their screens only after the ad attempt ends,
                // whatever its error code.
                AdManager.showAd(this, false, new AdManager.AdShowListener() {
                    @Override
                    public void showFinish(int errorCode) {
                        WhiteLightActivity.actionStart(MainActivity.this);
                    }
                });
                break;
            case R.id.iv_setting_title:
            case R.id.iv_setting:
                AdManager.showAd(this, false, new AdManager.AdShowListener() {
                    @Override
                    public void showFinish(int errorCode) {
                        SettingActivity.actionStart(MainActivity.this);
                    }
                });
                break;
            default:
                break;
        }
    }

    private void toggleLight() {
        // Removing the pending step first keeps a second chain from starting on switch-on and
        // stops blinking on switch-off.
        handler.removeCallbacks(flashRunnable);
        switchOn = !switchOn;
        ivLightSwitch.setSelected(switchOn);
        if (switchOn) {
            startFlashing();
        } else {
            ivLight.setImageResource(R.drawable.light_off);
            flashManager.turnOff();
        }
    }

    private void updateNotification() {
        // Shows or removes the notification to match the preference; onCreate calls this once.
        NotificationUtils instance = NotificationUtils.getInstance();
        if (PreferenceManager.isNotificationOpen()) {
            instance.showNotification();
        } else {
            instance.cancelNotification();
        }
    }

    public List<String> getData() {
        // The 11 labels "0" to "9" and "sos", repeated 1000 times, give 11 000 entries, so the
        // wheel can be scrolled a long way in either direction from the start index.
        List<String> source = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            source.add(String.valueOf(i));
        }
        source.add("sos");
        List<String> dst = new ArrayList<>();
        for (int j = 0; j < 1000; j++) {
            dst.addAll(source);
        }
        return dst;
    }

    /**
     * Each run flips lightOn, sets the torch and icon to match and reposts itself after
     * flashInterval, so it keeps running until removeCallbacks. In "sos" mode each switch-on flips
     * sosToggle and picks 150 or 500 ms, which holds for that on period and the off period after
     * it. From the initial values, after the first 150 ms wait the light is on 500 ms, off 500 ms,
     * on 150 ms, off 150 ms, and so on.
     */
    Runnable flashRunnable = new Runnable() {
        @Override
        public void run() {
            lightOn = !lightOn;
            if (lightOn) {
                if (mode.equals("sos")) {
                    sosToggle = !sosToggle;
                    if (sosToggle) {
                        flashInterval = 150;
                    } else {
                        flashInterval = 500;
                    }
                }
                ivLight.setImageResource(R.drawable.light_on);
                flashManager.turnOn();
            } else {
                ivLight.setImageResource(R.drawable.light_off);
                flashManager.turnOff();
            }
            handler.postDelayed(this, flashInterval);
        }
    };

    private void setupLightModes() {
        // List order sets the positions that clicks report: birthday is 0 and warning is 4.
        List<Integer> lightModes = new ArrayList<>();
        lightModes.add(R.drawable.birthday);
        lightModes.add(R.drawable.flash);
        lightModes.add(R.drawable.party);
        lightModes.add(R.drawable.disco);
        lightModes.add(R.drawable.warning);
        lightModes.add(R.drawable.icon_dance);
        lightModes.add(R.drawable.clow);

        LightModeAdapter adapter = new LightModeAdapter(this, lightModes);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((v, position) -> AdManager.showAd(this, false, new AdManager.AdShowListener() {
            @Override
            public void showFinish(int errorCode) {
                // Position 4 (warning) first stops the blink chain and turns the torch and switch
                // off. Other tiles leave the torch as it is.
                if (position == 4) {
                    handler.removeCallbacks(flashRunnable);
                    switchOn = false;
                    ivLightSwitch.setSelected(false);
                    ivLight.setImageResource(R.drawable.light_off);
                    flashManager.turnOff();
                }
                // LightModeActivity opens after the ad attempt, whatever its result.
                LightModeActivity.actionStart(MainActivity.this, position);
            }
        }));
    }

    private void initSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor mAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (mAccelerometer != null) {
                // Only registered when the device has an accelerometer, at the UI sampling rate.
                sensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Queued shake messages and the blink chain are cleared first, so neither touches views
        // after destroy. Then the sounds, the sensor listener and the receiver registered in
        // onCreate are released.
        messageHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(flashRunnable);
        soundPool.release();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        unregisterReceiver(lightReceiver);
        super.onDestroy();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // The shake preference is read on every sample, so turning it off takes effect at once.
        if (!PreferenceManager.isShakeState()) {
            return;
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            //加速度
            float xValue = sensorEvent.values[0];
            float yValue = sensorEvent.values[1];
            float zValue = sensorEvent.values[2];

            // 17 m/s² is well above gravity (about 9.8), so a device at rest never triggers on any
            // axis. A sample above the limit sends one toggle, and the queued message 1 (which
            // does nothing) makes the rest of the same shake, within 1 s, send none.
            if ((Math.abs(xValue) > 17 || Math.abs(yValue) > 17 || Math.abs(zValue) > 17)
                    && !messageHandler.hasMessages(1)) {
                Message message = new Message();
                message.what = 0;

                messageHandler.sendMessage(message);
                messageHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    private void handleShake(Message message) {
        switch (message.what) {
            // A shake toggles like a tap but refreshes only the notification: no click sound,
            // widget broadcast or ad.
            case 0:
                toggleLight();
                if (PreferenceManager.isNotificationOpen()) {
                    NotificationUtils.getInstance().showNotification();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called from LightReceiver. It stops the flash chain and flips the flag and the images; the
     * torch itself is switched by WidgetProvider.
     */
    @Override
    public void updateState() {
        handler.removeCallbacks(flashRunnable);
        switchOn = !switchOn;
        ivLightSwitch.setSelected(switchOn);
        ivLight.setImageResource(switchOn ? R.drawable.light_on : R.drawable.light_off);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed here and the rate dialog decides what happens. Closing or hiding it
            // leads to exitApp, and a click inside it does nothing.
            RateDialog.showQuitRate(this, new RateDialog.RateDialogListener() {
                @Override
                public void onDialogClick() {
                }

                @Override
                public void onDialogClose() {
                    exitApp();
                }

                @Override
                public void onDialogHide() {
                    exitApp();
                }
            });
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void exitApp() {
        AdManager.showAd(this, false, true, new AdManager.AdShowListener() {
            @Override
            public void showFinish(int errorCode) {
                // An ad not shown leaves at once; any other result first shows the leaving overlay
                // for 2 s. While the light is on, the task moves back instead of finishing, so the
                // activity keeps running.
                if (errorCode == AdManager.CODE_AD_NOT_SHOWED) {
                    if (switchOn) {
                        moveTaskToBack(false);
                    } else {
                        finish();
                    }
                } else {
                    ((TextView)findViewById(R.id.loading_text)).setText("Leaving app...");
                    findViewById(R.id.lottery_layout).setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.lottery_layout).setVisibility(View.GONE);
                            if (switchOn) {
                                moveTaskToBack(false);
                            } else {
                                finish();
                            }
                        }
                    }, 2000);
                }
            }
        });
    }

    private boolean hasPermissions() {
        // True only when both permissions are held.
        return EasyPermissions.hasPermissions(this, permissions);
    }

    /**
     * The annotation makes EasyPermissions call this again once request 123 has all permissions
     * granted. Each call asks again for whatever is still missing.
     */
    @AfterPermissionGranted(123)
    public void permissionsTask() {
        if (!hasPermissions()) {
            EasyPermissions.requestPermissions(this, getString(R.string.tip), 123, permissions);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                // Opens the system screen that allows drawing over other apps, for this package,
                // with request code 124.
                startActivityForResult(intent, 124);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume and pause to the analytics agent.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and the annotated permissionsTask.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // When all were granted, the @AfterPermissionGranted rerun does this instead.
        if (!hasPermissions()) {
            permissionsTask();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial opens the settings dialog; an ordinary denial is left alone.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from app settings checks the permissions again.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            permissionsTask();
        }
    }
}
