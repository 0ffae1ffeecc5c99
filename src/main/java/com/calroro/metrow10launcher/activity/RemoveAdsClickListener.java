/*
 * Click handler from InitRunnable that hands a fixed product id to MainActivity.purchaseItem,
 * where the purchase flow itself lives.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;

/**
 * Starts buying the "no_ads" item.
 */
class RemoveAdsClickListener implements View.OnClickListener {
    final InitRunnable parent;

    RemoveAdsClickListener(InitRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.mainActivity.purchaseItem("no_ads");
    }
}
