/*
 * Receives the result of the billing inventory query and turns owned purchases into MainActivity's
 * static flags. Nothing happens if the activity's billing helper is already null. A failed query
 * is reported through complain and returns early, leaving the wait screen as it was. Otherwise
 * each verified no_ads or unlock_all purchase sets its flag and saves, then loadData runs and the
 * wait screen is hidden.
 */
package com.calroro.metrow10launcher.activity;

import android.util.Log;

import com.calroro.metrow10launcher.util.billing.IabHelper.OnQueryInventoryFinishedListener;
import com.calroro.metrow10launcher.util.billing.IabResult;
import com.calroro.metrow10launcher.util.billing.Inventory;
import com.calroro.metrow10launcher.util.billing.Purchase;

class InventoryQueryListener implements OnQueryInventoryFinishedListener {
    final MainActivity activity;

    InventoryQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        Log.d("InAppPurchase", "Query inventory finished.");
        if (this.activity.mHelper != null) {
            if (result.isFailure()) {
                this.activity.complain("Failed to query inventory: " + result);
                return;
            }
            Log.d("InAppPurchase", "Query inventory was successful.");
            Purchase gasPurchase = inventory.getPurchase("no_ads");
            // A purchase counts only when verifyDeveloperPayload accepts it.
            if (gasPurchase != null && this.activity.verifyDeveloperPayload(gasPurchase)) {
                Log.d("InAppPurchase", "We have gas. Consuming it.");
                MainActivity.isAdRemoved = true;
                this.activity.saveData();
            }
            Purchase allPurchase = inventory.getPurchase("unlock_all");
            if (allPurchase != null && this.activity.verifyDeveloperPayload(allPurchase)) {
                Log.d("InAppPurchase", "We have gas. Consuming it.");
                MainActivity.isAllUnlocked = true;
                this.activity.saveData();
            }
            // loadData runs after both checks, whether or not anything was owned.
            this.activity.loadData();
            this.activity.setWaitScreen(false);
            Log.d("InAppPurchase", "Initial inventory query finished; enabling main UI.");
        }
    }
}
