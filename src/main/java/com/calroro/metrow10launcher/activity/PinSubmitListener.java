/*
 * Done-button handler for HideAppSetPin. It saves only when every rule passes: in set mode both
 * new fields are filled and equal, and in change mode the old PIN must also equal the stored
 * hideAppPin. Any failure goes to checkPinValidation.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;

class PinSubmitListener implements View.OnClickListener {

    final HideAppSetPin activity;

    PinSubmitListener(HideAppSetPin activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (this.activity.isSetPin) {
            if (!this.activity.et_enter_pin.getText().toString().isEmpty() && !this.activity.et_confirm_pin.getText().toString().isEmpty() && this.activity.et_enter_pin.getText().toString().equals(this.activity.et_confirm_pin.getText().toString())) {
                this.activity.setOrUpdatePin();
            } else {
                this.activity.checkPinValidation();
            }
        } else if (!this.activity.et_enter_old_pin.getText().toString().isEmpty() && !this.activity.et_enter_pin.getText().toString().isEmpty() && !this.activity.et_confirm_pin.getText().toString().isEmpty() && this.activity.et_enter_old_pin.getText().toString().equals(this.activity.sharedPreferences.getString("hideAppPin", "")) && this.activity.et_enter_pin.getText().toString().equals(this.activity.et_confirm_pin.getText().toString())) {
            this.activity.setOrUpdatePin();
        } else {
            this.activity.checkPinValidation();
        }
    }
}
