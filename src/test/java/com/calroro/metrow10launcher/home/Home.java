/*
 * Gives the home-screen tests a common way to fake installed apps, start the launcher and wait for
 * it under Robolectric. install registers a package whose one activity answers MAIN with LAUNCHER
 * in the shadow package manager. start builds SplashActivity from a launcher intent, idles the
 * main looper, then builds MainActivity from the intent the splash started and waits until it
 * reports ready. waitFor and idle drive the main looper between checks. startedAtStartup is the
 * one piece of shared static state: start overwrites it on every call.
 */
package com.calroro.metrow10launcher.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.calroro.metrow10launcher.activity.MainActivity;
import com.calroro.metrow10launcher.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Shared steps of the home-screen tests: fake installed apps, starting the launcher, waiting. */
public final class Home {
    /** What the launcher itself started while starting up. */
    static Intent startedAtStartup;

    private Home() {
    }

    static Context context() {
        // install edits this context's package manager and the tests write its default
        // preferences, so both must happen before start for MainActivity to see them.
        return RuntimeEnvironment.getApplication();
    }

    /** Installs an app with one launcher activity labelled label. */
    static void install(String pkg, String label) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The label goes on both the application and the activity, so either one reports it.
        info.applicationInfo.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = info.applicationInfo;
        activity.exported = true;
        shadowOf(context().getPackageManager()).installPackage(info);
        shadowOf(context().getPackageManager()).addOrUpdateActivity(activity);
        // The MAIN plus LAUNCHER filter is what lets a query for launchable activities find this
        // activity; installPackage on its own registers only the package.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, activity.name), filter);
    }

    /** Starts the launcher the way the user does: SplashActivity, then the MainActivity it opens. */
    public static MainActivity start() throws Exception {
        // setup() takes the activity through create, start, resume and into a visible window.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Runs the main-looper tasks due within 100 ms; if the splash opens MainActivity later
        // than that, getNextStartedActivity returns null.
        idle(100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // MainActivity gets the exact intent the splash sent, including any extras it added.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both fields belong to MainActivity; ready means its worker has finished and its
                // broadcast receiver is set.
                return !main.isThreadWorking && main.mBroadcastReceiver != null;
            }
        });
        // Keeps the first start that MainActivity made, then clears the queue so each test sees
        // only the starts it causes.
        startedAtStartup = shadowOf(main).getNextStartedActivity();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** The colour of the plain-colour background of view id. */
    public static int background(android.app.Activity a, int id) {
        // Throws ClassCastException if the view's background is not a ColorDrawable.
        return ((android.graphics.drawable.ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    static void idle(long millis) {
        // Moves the looper clock forward by millis and runs every task that falls due in that
        // span.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper (and lets worker threads run) until condition holds, at most 10 s. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 500 passes with a 20 ms sleep give about 10 s, plus the time the checks themselves take.
        for (int i = 0; i < 500; i++) {
            // Each pass first runs whatever worker threads have posted to the main looper since
            // the last pass, then checks the condition on the test thread.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }

    static android.widget.PopupWindow popup() {
        // Returns the newest popup in the whole application, so call it right after the action
        // that opens the popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The row view the list shows at position (with its click listeners bound). */
    static View row(android.widget.ListView list, int position) {
        // With a null convertView the adapter builds a new row on every call; that row is never
        // attached to the list, but its click listeners still fire.
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }
}
