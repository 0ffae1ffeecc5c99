/*
 * Drives the launcher's home screen through Robolectric to check that taskbar and start-menu taps
 * open, close and launch the right things. Each test gets a running MainActivity from
 * Home.start(), clicks real views, and then reads back visibility, started intents, dialogs,
 * preferences and the widget DAO. Home.idle and Home.waitFor let delayed panel work and the
 * contacts load finish before the assertions run, so the order of clicks and waits within a test
 * matters.
 */
package com.calroro.metrow10launcher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calroro.metrow10launcher.activity.LauncherSettingsActivity;
import com.calroro.metrow10launcher.activity.MainActivity;
import com.sublime.metro.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HomePanelsTest {

    /**
     * Looks the view up on every call, so the result reflects the current layout. An id missing
     * from the layout throws a NullPointerException rather than failing an assertion.
     */
    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** Start menu, action centre, hidden icons, calendar and contacts open and close. */
    @Test
    public void taskbarOpensAndClosesThePanels() throws Exception {
        final MainActivity main = Home.start();
        // The start button is a toggle: the first tap shows the app list and hides the tiles, and
        // the second tap hides the app list again.
        main.start.performClick();
        assertEquals(View.VISIBLE, visibility(main, R.id.ll_all_apps));
        assertEquals(View.GONE, visibility(main, R.id.ll_tiles));
        main.start.performClick();
        assertEquals(View.GONE, visibility(main, R.id.ll_all_apps));

        // The hidden-icons strip opens from its arrow but closes when the strip itself is tapped.
        main.findViewById(R.id.iv_hidden_icons_arrow).performClick();
        assertEquals(View.VISIBLE, main.ll_hidden_icons.getVisibility());
        main.ll_hidden_icons.performClick();
        assertEquals(View.GONE, main.ll_hidden_icons.getVisibility());

        main.findViewById(R.id.ll_date_time).performClick();
        assertEquals(View.VISIBLE, main.ll_hidden_calendar.getVisibility());
        // The calendar is added as a single child when it opens, so a count of 1 shows it was
        // built; the later count of 0 shows it was removed, not merely hidden.
        assertEquals(1, main.ll_hidden_calendar.getChildCount());
        // The action centre closes the calendar and opens itself; a second tap closes it.
        main.iv_action_center.performClick();
        assertEquals(View.VISIBLE, main.ll_action_center.getVisibility());
        // The calendar closes after a delay, so time must pass before its visibility and children
        // are checked, while the action centre is already visible right after the tap.
        Home.idle(300);
        assertEquals(View.GONE, main.ll_hidden_calendar.getVisibility());
        assertEquals(0, main.ll_hidden_calendar.getChildCount());
        main.iv_action_center.performClick();
        // The same wait lets the action centre's own close finish.
        Home.idle(300);
        assertEquals(View.GONE, main.ll_action_center.getVisibility());

        main.findViewById(R.id.iv_people).performClick();
        assertTrue(main.mDrawerLayout.isDrawerOpen(main.findViewById(R.id.ll_contacts)));
        // Contacts load after the drawer opens; waiting until the progress bar is GONE means the
        // list has finished loading before the next tap closes the drawer.
        Home.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.progressbar_contacts).getVisibility() == View.GONE;
            }
        });
        // Opening the action centre also closes the contacts drawer.
        main.iv_action_center.performClick();
        assertTrue(!main.mDrawerLayout.isDrawerOpen(main.findViewById(R.id.ll_contacts)));
    }

    /** Start-menu entries: labels, settings, user name, date settings. */
    @Test
    public void startMenuEntriesDoTheirJobs() throws Exception {
        MainActivity main = Home.start();
        // The menu icon expands the start-menu entries so their labels show; tapping the menu
        // label collapses them again, which hides the power label.
        main.findViewById(R.id.iv_menu).performClick();
        assertEquals(View.VISIBLE, visibility(main, R.id.tv_settings));
        main.findViewById(R.id.tv_menu).performClick();
        assertEquals(View.GONE, visibility(main, R.id.tv_power));

        main.findViewById(R.id.iv_settings).performClick();
        // The settings screen is started for a result with request code 21, and the intent must
        // name LauncherSettingsActivity.
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LauncherSettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(21, settings.requestCode);

        main.findViewById(R.id.iv_userName).performClick();
        // The user-name dialog is the latest one shown. Its positive button both updates the
        // start-menu label and stores the name under the "userName" preference.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_userName)).setText("Ada");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives any work queued by the button time to run before the label and the preference are
        // read.
        Home.idle(10);
        assertEquals("Ada", main.tv_userName.getText().toString());
        assertEquals("Ada", main.sharedPreferences.getString("userName", ""));

        // A long press on the clock, unlike a tap, opens the system date settings.
        main.findViewById(R.id.ll_date_time).performLongClick();
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    /** Remove mode, picking an app widget, deleting it again. */
    @Test
    public void widgetsAreAddedAndDeleted() throws Exception {
        MainActivity main = Home.start();
        TextView remove = (TextView) main.findViewById(R.id.tv_remove_widget);
        // Remove mode is a toggle whose label reads "Done" while it is on.
        remove.performClick();
        assertEquals("Done", remove.getText().toString());

        main.findViewById(R.id.tv_widgets).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.intent.getAction());
        // The pick intent carries the widget id that the launcher allocated, and the result hands
        // the same id back, as the widget picker does.
        int id = pick.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // The id is stored, and the pager grows from the 4 built-in pages to 5.
        assertEquals(id, main.widgetIdsDAO.getAll().get(0).widgetId);
        assertEquals(5, main.widgets_view_pager.getAdapter().getCount());

        // Two taps turn remove mode off and on again, leaving it on with the added widget among
        // the pages, so its page shows the delete button.
        remove.performClick();
        remove.performClick();
        // Page 4, counting from 0, is the added widget after the four built-in ones; deleting it
        // brings the count back to 4.
        View page = (View) main.widgetsViewPagerAdapter.instantiateItem(new FrameLayout(main), 4);
        page.findViewById(R.id.home_tv_delete_widget).performClick();
        assertTrue(main.widgetIdsDAO.getAll().isEmpty());
        assertEquals(4, main.widgets_view_pager.getAdapter().getCount());
    }

    /** Power while this launcher is home offers to change the default launcher. */
    @Test
    public void powerOffersToChangeTheDefaultLauncher() throws Exception {
        MainActivity main = Home.start();
        main.findViewById(R.id.tv_power).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog is identified by its title, and its positive button starts a settings screen.
        assertEquals("Launcher Settings", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Home.idle(10);
        // The intent is read from the application's shadow, and either the home settings or the
        // app-details screen is accepted.
        Intent next = shadowOf(main.getApplication()).getNextStartedActivity();
        assertTrue(next.getAction().equals(Settings.ACTION_HOME_SETTINGS)
                || next.getAction().equals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
    }
}
