/*
 * Runs the warning screen: each notifyLight call switches the background between red and blue, the
 * image between on and off, and the real torch on or off together. setTime(500) passes a shorter
 * interval to the base class than PartyFragment's 2000. Leaving the view always tries to turn the
 * torch off.
 */
package com.torreza.fragment;

import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.torreza.R;
import com.torreza.utils.FlashLightManager;

public class WarningFragment extends BaseFragment {

    @BindView(R.id.iv_waring)
    ImageView mIvWarning;

    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;

    private FlashLightManager flashLightManager;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_warning;
    }

    @Override
    protected void init() {
        setTime(500);
        // This is the shared manager, so this screen and the other callers see the same torch
        // state.
        flashLightManager = FlashLightManager.getInstance();
    }

    @Override
    protected void notifyLight(boolean turnOn) {
        mFrameLayout.setBackgroundResource(turnOn?R.drawable.red:R.drawable.blue);
        mIvWarning.setImageResource(turnOn?R.drawable.on:R.drawable.off);
        if(turnOn){
            flashLightManager.turnOn();
        }else{
            flashLightManager.turnOff();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // flashLightManager is set only in init, so if the view is destroyed before init ran it is
        // still null and the torch is left alone.
        if(flashLightManager!=null){
            flashLightManager.turnOff();
        }
    }
}
