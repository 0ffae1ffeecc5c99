/*
 * Tests the hide-app PIN screen together with the launcher settings screen, always reaching the
 * PIN screen the way the app does: a click on the settings row whose started Intent is then built
 * into a HideAppSetPin activity. submit fills the old, new and confirm fields and presses done.
 * Each test then reads the stored hideAppPin preference, the latest toast, field errors and
 * whether an activity is finishing. The two activities are built separately, so a result from a
 * started screen only reaches settings when a test delivers it with receiveResult.
 */
package com.calroro.metrow10launcher.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calroro.metrow10launcher.activity.HideAppSetPin;
import com.calroro.metrow10launcher.activity.LauncherSettingsActivity;
import com.calroro.metrow10launcher.activity.LiveWallpaperActivity;
import com.calroro.metrow10launcher.activity.ParallaxWallpaperActivity;
import com.sublime.metro.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinAndSettingsTest {

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    // As MainActivity's settings entry starts it.
    private LauncherSettingsActivity settings() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), LauncherSettingsActivity.class);
        return Robolectric.buildActivity(LauncherSettingsActivity.class, in).setup().get();
    }

    // Opens the PIN screen by tapping the settings row, as the app does.
    private HideAppSetPin pinScreen(LauncherSettingsActivity s) {
        s.findViewById(R.id.tv_pin_hide_app).performClick();
        // Building the PIN screen from the Intent the row actually started keeps whatever extras
        // settings put on it.
        Intent in = shadowOf(s).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(HideAppSetPin.class, in).setup().get();
    }

    /**
     * All three fields are set before done is clicked, so validation sees them together; callers
     * pass an empty old PIN when no PIN is stored.
     */
    private void submit(HideAppSetPin a, String old, String pin, String confirm) {
        ((EditText) a.findViewById(R.id.et_enter_old_pin)).setText(old);
        ((EditText) a.findViewById(R.id.et_enter_pin)).setText(pin);
        ((EditText) a.findViewById(R.id.et_confirm_pin)).setText(confirm);
        a.findViewById(R.id.tv_done).performClick();
    }

    @Test
    public void setPinFromSettings_storesPinAndRowBecomesChangePin() {
        LauncherSettingsActivity s = settings();
        TextView row = (TextView) s.findViewById(R.id.tv_pin_hide_app);
        assertEquals(s.getString(R.string.set_pin), row.getText().toString());
        HideAppSetPin pin = pinScreen(s);
        // With no PIN stored yet the old-PIN field is hidden.
        assertEquals(View.GONE, pin.findViewById(R.id.et_enter_old_pin).getVisibility());
        submit(pin, "", "4321", "4321");
        assertEquals("4321", prefs().getString("hideAppPin", null));
        assertTrue(pin.isFinishing());
        assertEquals("Hide app pin setup successful", ShadowToast.getTextOfLatestToast());
        // The result delivered is RESULT_CANCELED with no data, yet the row must read change_pin
        // afterwards, so relabelling cannot depend on RESULT_OK or on result data.
        shadowOf(s).receiveResult(pin.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals(s.getString(R.string.change_pin), row.getText().toString());
    }

    @Test
    public void pin_emptyPinIsFlagged() {
        HideAppSetPin pin = pinScreen(settings());
        // The PIN is empty and also differs from the confirmation "12"; getting the Empty error
        // with no mismatch toast shows the empty check runs first and stops there.
        submit(pin, "", "", "12");
        assertEquals("Empty", ((EditText) pin.findViewById(R.id.et_enter_pin)).getError().toString());
        // A null latest toast means this screen showed no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(pin.isFinishing());
    }

    @Test
    public void pin_mismatchIsRefused() {
        HideAppSetPin pin = pinScreen(settings());
        // 1243 is 1234 with two digits swapped and is still refused, so the match is exact.
        submit(pin, "", "1234", "1243");
        assertEquals("Pin doesn't match", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("hideAppPin"));
    }

    @Test
    public void pin_changeNeedsTheRightOldPin() {
        // The PIN is stored before settings is built, so the PIN screen opens in change mode with
        // the old-PIN field visible.
        prefs().edit().putString("hideAppPin", "2468").commit();
        LauncherSettingsActivity s = settings();
        HideAppSetPin pin = pinScreen(s);
        assertEquals(View.VISIBLE, pin.findViewById(R.id.et_enter_old_pin).getVisibility());
        // After the wrong old PIN the stored 2468 stays, and the same activity is used for the
        // second attempt, so a failed submit must leave the screen usable.
        submit(pin, "1357", "9999", "9999");
        assertEquals("Incorrect old Pin", ShadowToast.getTextOfLatestToast());
        assertEquals("2468", prefs().getString("hideAppPin", null));
        submit(pin, "2468", "9999", "9999");
        assertEquals("Hide app pin updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("9999", prefs().getString("hideAppPin", null));
    }

    @Test
    public void pin_backButtonCloses() {
        HideAppSetPin pin = pinScreen(settings());
        pin.findViewById(R.id.iv_back).performClick();
        assertTrue(pin.isFinishing());
    }

    @Test
    public void settingsEntriesAndFinishWithResult() {
        LauncherSettingsActivity s = settings();
        s.findViewById(R.id.tv_notification_settings).performClick();
        // The notification row starts the system listener settings by action string, with no
        // component set.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(s).getNextStartedActivity().getAction());
        s.findViewById(R.id.tv_parallax_wallpapers).performClick();
        assertEquals(ParallaxWallpaperActivity.class.getName(),
                shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        // Back finishes settings with RESULT_OK, which is what the screen that opened settings
        // receives.
        s.findViewById(R.id.iv_back).performClick();
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
    }

    @Test
    public void themeAppliedIsPassedOn() {
        LauncherSettingsActivity s = settings();
        s.findViewById(R.id.tv_themes).performClick();
        // The themes row starts LiveWallpaperActivity, and its result is fed back below.
        Intent themes = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(LiveWallpaperActivity.class.getName(), themes.getComponent().getClassName());
        // A cancelled themes result leaves settings open.
        shadowOf(s).receiveResult(themes, Activity.RESULT_CANCELED, null);
        assertFalse(s.isFinishing());
        // RESULT_OK carrying isApplyDefaultTheme closes settings with RESULT_OK as well, passing
        // the outcome on to whoever opened settings.
        shadowOf(s).receiveResult(themes, Activity.RESULT_OK, new Intent().putExtra("isApplyDefaultTheme", true));
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
    }
}
