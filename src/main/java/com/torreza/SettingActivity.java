/*
 * Settings screen with three switches that show and write flags in PreferenceManager, plus a row
 * that opens an ElectricityDialog. onCreate inflates the layout and lets ButterKnife fill the
 * annotated fields. It then sets the toolbar as the action bar, with a back arrow that finishes
 * the activity, and loads each switch from its stored flag before attaching the listeners. The
 * notification switch also shows or cancels the notification at once through NotificationUtils.
 */
package com.torreza;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreza.utils.NotificationUtils;
import com.torreza.utils.PreferenceManager;

public class SettingActivity extends AppCompatActivity{


    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.switch_auto_open)
    SwitchCompat switchAutoOpen;
    @BindView(R.id.switch_shake)
    SwitchCompat switchShake;
    @BindView(R.id.switch_notification)
    SwitchCompat switchNotification;

    @BindString(R.string.setting)
    String mStrSetting;


    public static void actionStart(Context context){
        context.startActivity(new Intent(context,SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        // Must follow setContentView, because the generated binding looks the views up in the
        // window's decor view.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.icon_back);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setTitle(mStrSetting);
        }
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationOnClickListener(view-> finish());


        // The initial states are set before any listener is attached, so loading them neither
        // writes the preferences back nor toggles the notification.
        switchAutoOpen.setChecked(PreferenceManager.isAutoOpen());
        switchShake.setChecked(PreferenceManager.isShakeState());
        switchNotification.setChecked(PreferenceManager.isNotificationOpen());

        switchAutoOpen.setOnCheckedChangeListener((buttonView, isChecked) -> PreferenceManager.setAutoOpen(isChecked));

        switchShake.setOnCheckedChangeListener((buttonView, isChecked) -> PreferenceManager.setShakeState(isChecked));

        switchNotification.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceManager.setNotification(isChecked);
            NotificationUtils mUtils = NotificationUtils.getInstance();
            if(isChecked){
                mUtils.showNotification();
            }else{
                mUtils.cancelNotification();
            }
        });

    }


    @OnClick({R.id.tv_electricity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_electricity:
                new ElectricityDialog().show(getSupportFragmentManager(),"electricityDialog");
                break;
        }
    }
}
