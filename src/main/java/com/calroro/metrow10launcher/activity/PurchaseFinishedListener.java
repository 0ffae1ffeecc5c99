/*
 * Handles the end of a purchase flow. Nothing happens once the billing helper is null. A failed
 * result only hides the wait screen; a purchase that fails payload verification is reported and
 * also hides it. A verified no_ads purchase sets isAdRemoved, saves, clears one desktop item whose
 * app is not installed and removes ads. A verified unlock_all purchase sets isAllUnlocked, saves
 * and removes ads.
 */
package com.calroro.metrow10launcher.activity;

import android.util.Log;

import com.calroro.metrow10launcher.util.billing.IabHelper.OnIabPurchaseFinishedListener;
import com.calroro.metrow10launcher.util.billing.IabResult;
import com.calroro.metrow10launcher.util.billing.Purchase;

import desktop.model.DesktopItem;
import desktop.records.ColorRecord;

class PurchaseFinishedListener implements OnIabPurchaseFinishedListener {
    final MainActivity activity;

    PurchaseFinishedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        Log.d("InAppPurchase", "Purchase finished: " + result + ", purchase: " + purchase);
        if (this.activity.mHelper != null) {
            if (result.isFailure()) {
                this.activity.setWaitScreen(false);
            } else if (this.activity.verifyDeveloperPayload(purchase)) {
                Log.d("InAppPurchase", "Purchase successful.");
                if (purchase.getSku().equals("no_ads")) {
                    MainActivity.isAdRemoved = true;
                    this.activity.saveData();
                    // Clear the first desktop item with a package that is not among the installed apps
                    for (int i = 0; i < this.activity.desktopItems.size(); i++) {
                        // An item with no package (a system icon, an empty slot) is never cleared.
                        boolean isFind = this.activity.desktopItems.get(i).pkg == null || this.activity.desktopItems.get(i).pkg.isEmpty();
                        // Scans all of allApps without breaking, and any package match marks the
                        // item as found. Example: for desktop items [empty, package not installed,
                        // installed package], only index 1 is cleared, and then the outer loop
                        // stops.
                        for (int j = 0; j < MainActivity.allApps.size(); j++) {
                            if (!(this.activity.desktopItems.get(i).pkg == null || this.activity.desktopItems.get(i).pkg.isEmpty() || !this.activity.desktopItems.get(i).pkg.equals(MainActivity.allApps.get(j).pkg))) {
                                isFind = true;
                            }
                        }
                        if (!isFind) {
                            // The stored row goes first; then the slot is replaced rather than
                            // removed, so indices and size stay fixed.
                            ColorRecord.deleteItem(this.activity.desktopItems.get(i));
                            this.activity.desktopItems.set(i, new DesktopItem("", "AppEmpty", "transparent", ""));
                            // The grid is refreshed only when an item was actually cleared.
                            this.activity.desktopView.refreshAppGrid();
                            break;
                        }
                    }
                    // Runs even when no desktop item was cleared.
                    this.activity.removeAds();
                }
                if (purchase.getSku().equals("unlock_all")) {
                    MainActivity.isAllUnlocked = true;
                    this.activity.saveData();
                    this.activity.removeAds();
                }
            } else {
                this.activity.complain("Error purchasing. Authenticity verification failed.");
                this.activity.setWaitScreen(false);
            }
        }
    }
}
