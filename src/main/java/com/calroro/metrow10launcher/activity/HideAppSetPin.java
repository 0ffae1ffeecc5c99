/*
 * Screen that sets or changes the PIN for hiding apps, stored under hideAppPin in the default
 * shared preferences. The isSetPin extra chooses the mode, and change mode also shows an old-PIN
 * field. PinSubmitListener calls setOrUpdatePin when every check passes, and otherwise calls
 * checkPinValidation to report a problem.
 */
package com.calroro.metrow10launcher.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sublime.metro.launcher.R;

public class HideAppSetPin extends Activity {
    EditText et_confirm_pin;
    EditText et_enter_old_pin;
    EditText et_enter_pin;
    boolean isSetPin;
    SharedPreferences sharedPreferences;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hide_app_set_pin_layout);
        // Defaults to true, so starting the screen without the extra opens set mode.
        this.isSetPin = getIntent().getBooleanExtra("isSetPin", true);
        this.et_enter_pin = (EditText) findViewById(R.id.et_enter_pin);
        this.et_confirm_pin = (EditText) findViewById(R.id.et_confirm_pin);
        this.et_enter_old_pin = (EditText) findViewById(R.id.et_enter_old_pin);
        TextView tv_old_pin = (TextView) findViewById(R.id.tv_old_pin);
        if (!this.isSetPin) {
            // The old-PIN row is shown only in change mode.
            tv_old_pin.setVisibility(View.VISIBLE);
            this.et_enter_old_pin.setVisibility(View.VISIBLE);
        }
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        findViewById(R.id.tv_done).setOnClickListener(new PinSubmitListener(this));
        findViewById(R.id.iv_back).setOnClickListener(new PinBackClickListener(this));
    }

    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same slide animation as after a successful save, so both exits look alike.
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
    }

    /**
     * Saves the new-PIN field without checking it again, so callers must validate first. apply
     * writes asynchronously, and the screen finishes right away.
     */
    final void setOrUpdatePin() {
        SharedPreferences.Editor sharedPreferencesEditor = this.sharedPreferences.edit();
        sharedPreferencesEditor.putString("hideAppPin", this.et_enter_pin.getText().toString());
        sharedPreferencesEditor.apply();
        if (this.isSetPin) {
            Toast.makeText(this, "Hide app pin setup successful", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Hide app pin updated successfully", Toast.LENGTH_SHORT).show();
        }
        finish();
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
    }

    /**
     * Runs only after the submit checks failed. It reports the first failing rule in this order:
     * empty old PIN, empty new PIN, empty confirmation, then mismatch. In set mode, reaching the
     * mismatch branch means both fields are filled but differ.
     */
    final void checkPinValidation() {
        // The old pin field is only shown when updating an existing pin
        if (!this.isSetPin && this.et_enter_old_pin.getText().toString().isEmpty()) {
            this.et_enter_old_pin.setError("Empty");
        } else if (this.et_enter_pin.getText().toString().isEmpty()) {
            this.et_enter_pin.setError("Empty");
        } else if (this.et_confirm_pin.getText().toString().isEmpty()) {
            this.et_confirm_pin.setError("Empty");
        } else if (this.isSetPin) {
            Toast.makeText(this, "Pin doesn't match", Toast.LENGTH_SHORT).show();
        } else if (!this.et_enter_old_pin.getText().toString().equals(this.sharedPreferences.getString("hideAppPin", ""))) {
            Toast.makeText(this, "Incorrect old Pin", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "New Pin doesn't match", Toast.LENGTH_SHORT).show();
        }
    }
}
