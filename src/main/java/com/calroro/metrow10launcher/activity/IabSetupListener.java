/*
 * Callback for when the in-app billing helper finishes setup. On failure it reports the result
 * through the activity's complain method. On success, if the activity still holds a helper, it
 * registers a receiver for purchase-update broadcasts and then starts an asynchronous inventory
 * query with the activity's inventory listener.
 */
package com.calroro.metrow10launcher.activity;

import android.content.IntentFilter;
import android.util.Log;

import com.calroro.metrow10launcher.util.billing.IabBroadcastReceiver;
import com.calroro.metrow10launcher.util.billing.IabHelper;
import com.calroro.metrow10launcher.util.billing.IabResult;

class IabSetupListener implements IabHelper.OnIabSetupFinishedListener {

    final BillingSetupStarter starter;

    IabSetupListener(BillingSetupStarter starter2) {
        this.starter = starter2;
    }

    public void onIabSetupFinished(IabResult result) {
        Log.d("InAppPurchase", "Setup finished.");
        if (!result.isSuccess()) {
            starter.parent.mainActivity.complain("Problem setting up in-app billing: " + result);
        } else if (this.starter.parent.mainActivity.mHelper != null) {
            starter.parent.mainActivity.mBroadcastReceiver = new IabBroadcastReceiver(this.starter.parent.mainActivity);
            this.starter.parent.mainActivity.registerReceiver(this.starter.parent.mainActivity.mBroadcastReceiver, new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED"));
            Log.d("InAppPurchase", "Setup successful. Querying inventory.");
            try {
                this.starter.parent.mainActivity.mHelper.queryInventoryAsync(this.starter.parent.mainActivity.mGotInventoryListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                // The helper refuses to start a second async operation while one is running. This
                // is reported and not retried.
                this.starter.parent.mainActivity.complain("Error querying inventory. Another async operation in progress.");
            }
        }
    }
}
