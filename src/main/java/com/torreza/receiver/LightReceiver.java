/*
 * Holds at most one LightMessage listener and calls its updateState for each matching broadcast.
 * Other actions, and broadcasts that arrive with no listener set, are ignored. setMessage replaces
 * any earlier listener, and passing null stops the forwarding.
 */
package com.torreza.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards the "com.torreza.click" broadcast to the listener that updates the button state.
 */
public class LightReceiver extends BroadcastReceiver {

    private LightMessage message;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant comes first, so a broadcast with a null action simply does not match.
        if("com.torreza.click".equals(intent.getAction())){
            if(message!=null){
                message.updateState();
            }
        }
    }

    public void setMessage(LightMessage message) {
        this.message = message;
    }

    public interface LightMessage {
        /**
         * 更新手电筒按钮状态
         */
        void updateState();
    }
}
