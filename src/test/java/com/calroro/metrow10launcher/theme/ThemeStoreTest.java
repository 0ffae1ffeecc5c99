/*
 * Follows the theme store from the home screen: MainActivity's settings icon, the settings themes
 * row, then LiveWallpaperActivity. The store reads its lists from a JSON file whose path goes into
 * the remoteconfig.file system property before the activity is built. The AppThemes key fills the
 * rv_app_themes strip, whose tile 0 is the Default tile, and the ThemeNewLite key fills the
 * AppListFragment tab of that name. tap binds one row to a fresh holder and clicks it. Results are
 * carried back by hand with receiveResult, store to settings to MainActivity, and Home.background
 * reads the home screen's colours to show the default theme applied.
 */
package com.calroro.metrow10launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calroro.metrow10launcher.activity.LauncherSettingsActivity;
import com.calroro.metrow10launcher.activity.LiveWallpaperActivity;
import com.calroro.metrow10launcher.activity.MainActivity;
import com.calroro.metrow10launcher.fragment.AppListFragment;
import com.calroro.metrow10launcher.home.Home;
import com.sublime.metro.launcher.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The theme store as the settings screen starts it, fed by the Remote Config stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void clearConfig() {
        // The property is JVM-wide, so it is cleared after each test to keep one test's config
        // file from reaching the next.
        System.clearProperty("remoteconfig.file");
    }

    private LiveWallpaperActivity start(String json) throws Exception {
        File file = tmp.newFile("remote.json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", file.getPath());
        LiveWallpaperActivity activity = Robolectric.buildActivity(LiveWallpaperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveWallpaperActivity.class)).setup().get();
        // Idling the main looper runs work the store posted while loading its lists, so the
        // adapters are filled before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Binds row i of the list's adapter to a fresh tile and taps it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View tap(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is made for row i's own view type, so rows of different kinds, such as the
        // Default tile and a theme tile, each get a matching layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        holder.itemView.performClick();
        return holder.itemView;
    }

    private static View firstTab(FragmentActivity activity) {
        // Tabs are told apart by getUrl, not by position; a missing ThemeNewLite tab fails the
        // test with an AssertionError.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof AppListFragment && "ThemeNewLite".equals(((AppListFragment) f).getUrl()))
                return f.getView();
        throw new AssertionError("no ThemeNewLite tab");
    }

    @Test
    public void themeStoreShowsRemoteListsAppliesDefaultAndOpensThemeApp() throws Exception {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.example.theme.blue";
        ri.activityInfo.name = "com.example.theme.blue.Main";
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = "com.example.theme.blue";
        // The query is limited to the Blue package, so Blue counts as installed, while Dark has no
        // entry and counts as not installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.theme.blue"), ri);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("taskbar_color", "#FF112233").putString("startmenu_color", "#FF445566").apply();
        MainActivity main = Home.start();
        // Reading back the seeded colour shows the home screen paints its taskbar from the stored
        // taskbar_color when it starts.
        assertEquals(0xFF112233, Home.background(main, R.id.ll_taskbar));
        main.findViewById(R.id.iv_settings).performClick();
        ShadowActivity.IntentForResult toSettings = shadowOf(main).getNextStartedActivityForResult();
        LauncherSettingsActivity settings = Robolectric.buildActivity(LauncherSettingsActivity.class, toSettings.intent).setup().get();
        settings.findViewById(R.id.tv_themes).performClick();
        Intent themes = shadowOf(settings).getNextStartedActivityForResult().intent;
        shadowOf(settings).clearNextStartedActivities();
        // AppThemes holds only Blue; ThemeNewLite holds Dark and Blue.
        LiveWallpaperActivity activity = start("{\"AppThemes\":[{\"name\":\"Blue\",\"image\":\"http://apps.example/b.png\","
                + "\"pkg\":\"com.example.theme.blue\"}],\"ThemeNewLite\":[{\"name\":\"Dark\",\"image\":\"http://apps.example/d.png\",\"pkg\":\"com.example.theme.dark\"},"
                + "{\"name\":\"Blue\",\"image\":\"http://apps.example/b.png\",\"pkg\":\"com.example.theme.blue\"}]}");

        RecyclerView top = (RecyclerView) activity.findViewById(R.id.rv_app_themes);
        // Two tiles: the Default tile plus the single AppThemes entry.
        assertEquals(2, top.getAdapter().getItemCount());
        RecyclerView tab = (RecyclerView) firstTab(activity).findViewById(R.id.rv_app_list);
        assertEquals(2, tab.getAdapter().getItemCount());
        // tap returns the tile, so its label is read after the click has been made.
        assertEquals("Dark", ((TextView) tap(tab, 0).findViewById(R.id.launcher_name)).getText().toString());
        // not installed: no launch, the theme's AppDialog instead
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Tile 1 is Blue, which is registered as installed, so tapping it launches an Intent for
        // its package.
        tap(top, 1);
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.theme.blue", launched.getComponent().getPackageName());

        tap(top, 0);
        assertTrue(activity.isFinishing());
        // The fallback is 5, so only a stored -1 passes: the Default tile writes -1 for color_pos.
        assertEquals(-1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("color_pos", 5));
        // The Default tile's result goes back through Settings and repaints the home screen.
        shadowOf(settings).receiveResult(themes, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        shadowOf(main).receiveResult(toSettings.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        // The taskbar no longer shows the seeded colour, so the default theme repaints the running
        // MainActivity from the result alone, without restarting it.
        assertEquals(0xCC000000, Home.background(main, R.id.ll_taskbar));
        assertEquals(0x77171717, Home.background(main, R.id.ll_all_apps));
    }

    @Test
    public void badValueShowsErrorAndMissingValueShowsEmptyList() throws Exception {
        // AppThemes is a string that is not a valid list, and ThemeNewLite is missing entirely.
        LiveWallpaperActivity activity = start("{\"AppThemes\":\"[{oops\"}");

        RecyclerView top = (RecyclerView) activity.findViewById(R.id.rv_app_themes);
        assertEquals(1, top.getAdapter().getItemCount()); // only the default-theme tile
        assertEquals(activity.getString(R.string.theme_list_error), ShadowToast.getTextOfLatestToast());
        View tab = firstTab(activity);
        // A missing key gives an empty tab with its empty text shown, and neither a bad nor a
        // missing list closes the store.
        assertEquals(0, ((RecyclerView) tab.findViewById(R.id.rv_app_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_empty).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
