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

import java.util.LinkedHashSet;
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

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    private static final Set<String> recordedPurchases = new LinkedHashSet<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean asyncInProgress;
    private boolean disposed;

    public IabHelper(Context context, String base64PublicKey) {
    }

    /** Test hook: from now on the user owns sku. */
    public static void recordPurchaseForTest(String sku) {
        synchronized (recordedPurchases) {
            recordedPurchases.add(sku);
        }
    }

    /** Test hook: forget every purchase recorded by recordPurchaseForTest. */
    public static void clearPurchasesForTest() {
        synchronized (recordedPurchases) {
            recordedPurchases.clear();
        }
    }

    private static boolean isRecorded(String sku) {
        synchronized (recordedPurchases) {
            return recordedPurchases.contains(sku);
        }
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        }, false);
    }

    public void queryInventoryAsync(final OnQueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        startAsync("queryInventory");
        final Inventory inventory = new Inventory();
        synchronized (recordedPurchases) {
            for (String sku : recordedPurchases) {
                inventory.addPurchase(new Purchase(sku, ""));
            }
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
            }
        }, true);
    }

    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, final String extraData) throws IabAsyncInProgressException {
        startAsync("launchPurchaseFlow");
        final boolean paid = isRecorded(sku);
        deliver(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(sku, extraData));
                } else {
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase not completed: " + sku), null);
                }
            }
        }, true);
    }

    /** No purchase screen is ever started here, so no activity result belongs to this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Results not yet delivered are dropped. */
    public void disposeWhenFinished() {
        disposed = true;
    }

    private void startAsync(String operation) throws IabAsyncInProgressException {
        if (asyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation + ") because another async operation is in progress.");
        }
        asyncInProgress = true;
    }

    private void deliver(final Runnable result, final boolean endsAsync) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (endsAsync) {
                    asyncInProgress = false;
                }
                if (!disposed) {
                    result.run();
                }
            }
        });
    }
}
