/*
 * Broadcast receiver that routes system status broadcasts to MainActivity. A battery change
 * updates the activity, stores the latest intent and updates the battery widget if there is one.
 * Wi-Fi state and signal changes update the Wi-Fi views. Bluetooth and airplane-mode changes call
 * the activity's matching checks.
 */
package com.calroro.metrow10launcher.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.calroro.metrow10launcher.util.LauncherUtils;

class StatusReceiver extends BroadcastReceiver {
    final MainActivity mainActivity;

    StatusReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().matches(Intent.ACTION_BATTERY_CHANGED)) {
            mainActivity.batteryInfo(intent);
            // Stored after batteryInfo runs, so during that call batteryIntent still holds the
            // previous broadcast.
            mainActivity.batteryIntent = intent;
            // The widget may not exist; it is updated only when set.
            if (mainActivity.batteryWidget != null) {
                mainActivity.batteryWidget.batteryInfo(intent);
            }
        }

        if (intent.getAction().matches(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            LauncherUtils.showWifiState(intent, mainActivity, mainActivity.iv_wifi, mainActivity.tv_wifi);
        }

        if (intent.getAction().matches(WifiManager.RSSI_CHANGED_ACTION)) {
            // A signal change updates only the icon; tv_wifi keeps what the last state change set.
            LauncherUtils.wifiLevel(mainActivity, mainActivity.iv_wifi);
        }

        if (intent.getAction().matches(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            mainActivity.isBluetoothOn();
        }

        if (intent.getAction().matches(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
            mainActivity.isAirplaneModeOn();
        }
    }
}
