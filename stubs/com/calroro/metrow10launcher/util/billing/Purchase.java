// Stand-in for the app's in-app billing helper classes (util.billing; Google Play billing is not
// available here): one owned item. Only a test's own IabHelper.recordPurchaseForTest creates one.
package com.calroro.metrow10launcher.util.billing;

public class Purchase {

    private final String sku;
    private final String developerPayload;

    Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    @Override
    public String toString() {
        return "Purchase(sku:" + sku + ", developerPayload:" + developerPayload + ")";
    }
}
