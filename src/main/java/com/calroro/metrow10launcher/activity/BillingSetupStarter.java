/*
 * Runnable in InitRunnable's setup work. It builds MainActivity's IabHelper from the billing key
 * string and starts the helper's asynchronous setup.
 */
package com.calroro.metrow10launcher.activity;

import com.calroro.metrow10launcher.util.billing.IabHelper;
import com.sublime.metro.launcher.R;

/**
 * Creates the billing helper and starts its setup; IabSetupListener continues once it is connected.
 */
class BillingSetupStarter implements Runnable {
    final InitRunnable parent;

    BillingSetupStarter(InitRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        MainActivity activity = parent.mainActivity;
        // Stored on the activity because onActivityResult, receivedBroadcast, purchaseItem and
        // onDestroy all read mHelper.
        activity.mHelper = new IabHelper(activity, activity.getString(R.string.main_billing_key));
        activity.mHelper.startSetup(new IabSetupListener(this));
    }
}
