/*
 * Countdown timer that puts the signal_0 image on the main activity's signal icon once it runs
 * out. Ticks do nothing.
 */
package com.calroro.metrow10launcher.activity;

import android.os.CountDownTimer;

import com.sublime.metro.launcher.R;

class SignalResetTimer extends CountDownTimer {
    final  MainActivity activity;

    /**
     * startTime and interval are in milliseconds, as CountDownTimer takes them.
     */
    SignalResetTimer(MainActivity activity, long startTime, long interval) {
        super(startTime, interval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.iv_gsmSignalInfo.setImageResource(R.drawable.signal_0);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
