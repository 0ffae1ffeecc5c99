// Stand-in for the app's in-app billing helper (util.billing.IabHelper; Google Play billing is not
// available here). Setup succeeds; the inventory holds no purchase and a purchase flow ends unpaid
// (a failed IabResult and a null Purchase), unless a test called recordPurchaseForTest(sku) first:
// then the inventory holds that sku and a purchase flow for it succeeds. Every result is posted to
// the main Looper, as the real helper delivers its results on the main thread.
package com.calroro.metrow10launcher.util.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnQueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /** Declared by the async calls as the real helper does; the stand-in never throws it. */
    public static class IabAsyncInProgressException extends Exception {
    }

    private static final Set<String> recordedPurchases = new HashSet<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Context and key are ignored in this stub, unlike the real helper, which keeps the key to
     * verify purchase signatures.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /** Test hook: from now on the user owns sku. */
    public static void recordPurchaseForTest(String sku) {
        recordedPurchases.add(sku);
    }

    /** Test hook: forget every purchase recorded by recordPurchaseForTest. */
    public static void clearPurchasesForTest() {
        recordedPurchases.clear();
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    /**
     * Called before startSetup has delivered its result, this stub still answers, unlike the real
     * helper, which throws IllegalStateException until setup has finished.
     */
    public void queryInventoryAsync(final OnQueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        final Inventory inventory = new Inventory();
        for (String sku : recordedPurchases) {
            inventory.addPurchase(new Purchase(sku, ""));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, final String extraData) throws IabAsyncInProgressException {
        final boolean paid = recordedPurchases.contains(sku);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(sku, extraData));
                } else {
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase not completed: " + sku), null);
                }
            }
        });
    }

    /** No purchase screen is ever started here, so no activity result belongs to this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Nothing to release; MainActivity drops its helper and its listeners check for that. */
    public void disposeWhenFinished() {
    }
}
