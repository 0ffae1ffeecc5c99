// Stand-in for the app's in-app billing helper classes (util.billing; Google Play billing is not
// available here): the outcome of a billing operation. Response 0 means success.
package com.calroro.metrow10launcher.util.billing;

public class IabResult {

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
