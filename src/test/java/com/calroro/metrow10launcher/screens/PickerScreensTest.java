/*
 * Drives the launcher's picker screens under Robolectric and checks what each one leaves in the
 * default SharedPreferences and in its result Intent. Each test builds one activity with setup(),
 * which runs create, start and resume, from an Intent made by to(). It then types into or clicks
 * its views and reads the outcome through shadowOf. Values a test writes through prefs() before
 * building an activity are already stored when that activity starts. Robolectric gives every test
 * a fresh application, so preferences and registered apps never carry over between tests.
 */
package com.calroro.metrow10launcher.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calroro.metrow10launcher.activity.AppsListActivity;
import com.calroro.metrow10launcher.activity.ColorsActivity;
import com.calroro.metrow10launcher.activity.MainActivity;
import com.calroro.metrow10launcher.activity.SplashActivity;
import com.sublime.metro.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class PickerScreensTest {

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private Intent to(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /**
     * Registers one app with the shadow package manager as an answer to the MAIN/LAUNCHER query.
     * ResolveInfo.loadLabel returns nonLocalizedLabel when it is set, so the label given here is
     * the text a list built from that query shows.
     */
    private void addLauncherApp(String pkg, String cls, String label) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = cls;
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = pkg;
        ri.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
    }

    @Test
    public void splash_themePackageExtraIsStored() {
        // The theme package comes in as the pkgeName extra and is expected under the same key in
        // the default preferences.
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class,
                to(SplashActivity.class).putExtra("pkgeName", "com.example.theme")).setup().get();
        assertEquals("com.example.theme", prefs().getString("pkgeName", null));
        // getNextStartedActivity pops the first Intent the splash screen started, so this shows
        // that MainActivity was the first screen opened.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchAndPickAnApp() {
        addLauncherApp("com.example.camera", "com.example.camera.Main", "Camera");
        addLauncherApp("com.example.maps", "com.example.maps.Main", "Maps");
        // Position 4 is not used by the list itself; the last assertion checks that the screen
        // hands it back unchanged with the picked app.
        AppsListActivity a = Robolectric.buildActivity(AppsListActivity.class,
                to(AppsListActivity.class).putExtra("position", 4).putExtra("section", "Desktop")).setup().get();
        ListView list = (ListView) a.findViewById(R.id.apps_list);
        ((EditText) a.findViewById(R.id.search_field)).setText("Ma");
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Maps", ((TextView) row.findViewById(R.id.item_app_label)).getText().toString());
        // Camera was registered first and also sorts first, so row 0 of the filtered adapter being
        // Maps shows the click resolves through the filtered data.
        list.performItemClick(row, 0, 0);
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("com.example.maps", result.getStringExtra("pkg"));
        assertEquals("com.example.maps.Main", result.getStringExtra("activity_info"));
        assertEquals(4, result.getIntExtra("position", -1));
    }

    @Test
    public void resetRestoresDefaultColours() {
        // A colour index and a custom taskbar colour are seeded so the reset has stored values to
        // overwrite.
        prefs().edit().putInt("color_pos", 3).putString("taskbar_color", "#CC112233").commit();
        ColorsActivity a = Robolectric.buildActivity(ColorsActivity.class,
                to(ColorsActivity.class).putExtra("colorPos", 3)).setup().get();
        a.findViewById(R.id.tv_default_color).performClick();
        // The fallback is 0, so only a stored -1 passes: the reset writes -1 rather than removing
        // the key.
        assertEquals(-1, prefs().getInt("color_pos", 0));
        assertEquals("#CC000000", prefs().getString("taskbar_color", null));
        // This key was never seeded, so the reset writes it as well as overwriting the seeded
        // ones.
        assertEquals("#0078d7", prefs().getString("action_center_button_color", null));
        assertTrue(a.isFinishing());
    }

    @Test
    public void colours_globalPickWritesTaskbarAndStartMenuColour() {
        // A stored taskbar drawable id is seeded so the test can check that picking a colour
        // removes it.
        prefs().edit().putString("taskbar_drawable_id", "2131165184").commit();
        ColorsActivity a = Robolectric.buildActivity(ColorsActivity.class,
                to(ColorsActivity.class).putExtra("colorPos", 1)).setup().get();
        GridView grid = (GridView) a.findViewById(R.id.gv_colors);
        String[] colors = a.getResources().getStringArray(R.array.colors);
        assertEquals(colors.length, grid.getAdapter().getCount());
        // Cell 1 shows the check mark because the colorPos extra is 1.
        assertEquals(View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.screens_swatch_check).getVisibility());
        // The cell comes from getView and is not attached to the grid, so this click only
        // registers if the adapter sets a click listener on each cell view.
        grid.getAdapter().getView(6, null, grid).performClick();
        assertEquals(6, prefs().getInt("color_pos", -1));
        assertEquals(colors[6], prefs().getString("taskbar_color", null));
        assertEquals(colors[6], prefs().getString("startmenu_color", null));
        assertFalse(prefs().contains("taskbar_drawable_id"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void colours_perAppPickReturnsTheColourOnly() {
        // Per-app mode gets pkg and label extras and no colorPos.
        ColorsActivity a = Robolectric.buildActivity(ColorsActivity.class, to(ColorsActivity.class)
                .putExtra("pkg", "com.example.mail").putExtra("label", "Mail")).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.tv_default_color).getVisibility());
        GridView grid = (GridView) a.findViewById(R.id.gv_colors);
        grid.getAdapter().getView(2, null, grid).performClick();
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(a.getResources().getStringArray(R.array.colors)[2], result.getStringExtra("color"));
        assertEquals("com.example.mail", result.getStringExtra("pkg"));
        assertEquals(2, result.getIntExtra("colorPos", -1));
        // In per-app mode the colour only travels back in the result; nothing global is written.
        assertFalse(prefs().contains("taskbar_color"));
        assertFalse(prefs().contains("color_pos"));
    }
}
