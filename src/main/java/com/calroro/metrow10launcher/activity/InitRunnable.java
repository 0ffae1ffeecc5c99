/*
 * Runs the main activity's setup in one pass, writing most results into MainActivity fields. It
 * loads an icon background from a theme package if one is found, then wires the drawer, billing
 * setup, progress dialog, app list, widgets, telephony and system-settings observers, and restores
 * the taskbar and start menu colours. It finishes by attaching click, swipe and long-click
 * listeners to the taskbar, start menu and action centre views, many of which take this runnable
 * to reach the activity. Failures in theme loading, the desktop-empty check and the taskbar
 * drawable step are caught and printed, so the rest of setup still runs.
 */
package com.calroro.metrow10launcher.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v7.app.ActionBarDrawerToggle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calroro.metrow10launcher.adapter.WidgetsPagerAdapter;
import com.calroro.metrow10launcher.dao.StartMenuDao;
import com.calroro.metrow10launcher.model.weather.GpsHelper;
import com.calroro.metrow10launcher.util.LauncherUtils;
import com.calroro.metrow10launcher.util.SettingsContentObserver;
import com.sublime.metro.launcher.R;

import desktop.db.DesktopDbHelper;

class InitRunnable implements Runnable {
    final MainActivity mainActivity;
	final ImageView ivSettings;
	final ImageView ivRemoveAds;
	final SwipeMenuListView lvNotifications;


    InitRunnable(MainActivity mainActivity, SwipeMenuListView lvNotifications, ImageView ivSettings, ImageView ivRemoveAds) {
        this.mainActivity=mainActivity;
		this.lvNotifications=lvNotifications;
		this.ivSettings=ivSettings;
		this.ivRemoveAds=ivRemoveAds;
    }

    public void run() {
        // pkgeName stays null when no theme package is found, which skips theme loading here and
        // makes other code, such as shortcut creation, use the no-theme path.
        mainActivity.pkgeName = LauncherUtils.getPkgName(mainActivity);
        if (mainActivity.pkgeName != null) {
            try {
                mainActivity.resources = mainActivity.getPackageManager()
                        .getResourcesForApplication(mainActivity.pkgeName);
                // getIdentifier returns 0 when the theme has no "blank" drawable; any exception
                // from the lookup or the bitmap conversion is caught below.
                mainActivity.bg_id = mainActivity.resources.getIdentifier("blank", "drawable",
                        mainActivity.pkgeName);
                mainActivity.desktopView.setIconBg(DesktopDbHelper.drawableToBitmap(mainActivity, DesktopDbHelper.getDrawableFromPkg(mainActivity, mainActivity.pkgeName, mainActivity.bg_id),true));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An existing GpsHelper is kept, so running setup again does not replace it.
        if (mainActivity.gps == null) {
            mainActivity.gps = new GpsHelper(mainActivity);
        }

        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(mainActivity, mainActivity.mDrawerLayout,
                null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle gets a null toolbar, and syncState aligns its indicator with whether the
        // drawer is open now.
        mainActivity.mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        mainActivity.openDesiredNotificationActivity();

        Log.d("InAppPurchase", "Creating IAB helper.");
        // Billing setup runs on its own thread instead of this one; nothing here waits for it.
        Thread iabThread = new Thread(new BillingSetupStarter(this));
        iabThread.start();

        // The dialog is only built and configured here, not shown, and with setCancelable(false)
        // the back key cannot dismiss it.
        mainActivity.pd_progressDialog = new ProgressDialog(mainActivity);
        mainActivity.pd_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mainActivity.pd_progressDialog.setMessage(" Please wait...");
        mainActivity.pd_progressDialog.setCancelable(false);
        mainActivity.pd_progressDialog.setTitle("Loading");

        // The ad counter falls back to 0 when "adCount" was never stored.
        mainActivity.count = mainActivity.sharedPreferences.getInt("adCount", 0);

        mainActivity.loadListView();

        mainActivity.initAppWidget();

        // The clear-all label is shown only on KitKat (API 19) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mainActivity.findViewById(R.id.tv_clearAll).setVisibility(View.VISIBLE);
        }

        // If checkIfEmpty throws, isDesktopEmpty keeps its previous value.
        try {
            mainActivity.isDesktopEmpty = mainActivity.checkIfEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LauncherUtils.setSoundLevel(mainActivity,mainActivity.iv_volume);

        // The people icon is hidden only when telephony is reported as disabled and the device
        // also has phone type NONE.
        if (!LauncherUtils.isTelephonyEnabled(mainActivity)) {
            TelephonyManager telephony = (TelephonyManager) mainActivity
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                mainActivity.findViewById(R.id.iv_people).setVisibility(View.GONE);
            }
        }

        // The listener is registered only for signal-strength changes, and only if the telephony
        // service is available.
        mainActivity.mPhoneStatelistener = mainActivity.new PhoneStateCallback();
        mainActivity.mTelephonyManager =  (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);

        if(mainActivity.mTelephonyManager!=null)
            mainActivity.mTelephonyManager.listen(mainActivity.mPhoneStatelistener,PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

        // With notifyForDescendants set to true, a change to any system setting under
        // Settings.System, such as volume, reaches the observer, which is given iv_volume.
        mainActivity.mSettingsContentObserver = new SettingsContentObserver(mainActivity, new Handler(), mainActivity.iv_volume);
        mainActivity.getApplicationContext().getContentResolver().registerContentObserver(
                android.provider.Settings.System.CONTENT_URI, true,
                mainActivity.mSettingsContentObserver);

        // Widget ids must be loaded before createModifiedWidgetsArrayList, since the pager adapter
        // is built from the list that call produces.
        mainActivity.widgetIdsList = mainActivity.widgetIdsDAO.getAll();

        mainActivity.createModifiedWidgetsArrayList();

        mainActivity.widgetsViewPagerAdapter = new WidgetsPagerAdapter(mainActivity, mainActivity.modifiedWidgetsArrayList ,false);
        mainActivity.widgets_view_pager.setAdapter(mainActivity.widgetsViewPagerAdapter);
        // A limit of 2 keeps two pages on each side of the current page alive.
        mainActivity.widgets_view_pager.setOffscreenPageLimit(2);
        mainActivity.widgets_view_pager.setOnTouchListener(new WidgetPagerTouchListener(this));
        mainActivity.findViewById(R.id.tv_widgets).setOnClickListener(new WidgetsClickListener(this));

        TextView tvRemoveWidget = (TextView) mainActivity.findViewById(R.id.tv_remove_widget);


        tvRemoveWidget.setOnClickListener(new RemoveWidgetClickListener(this, tvRemoveWidget));

        String taskbarDrawableId = mainActivity.sharedPreferences.getString("taskbar_drawable_id", "");
        // An empty preference or an id of 0 or below takes the colour-only branch; for example, a
        // stored "0" goes to else.
        if (!taskbarDrawableId.isEmpty() && (Integer.parseInt(taskbarDrawableId) > 0)) {
            PackageManager pManager = mainActivity.getPackageManager();
            try {
                String pkgThemeName = LauncherUtils.getPkgName(mainActivity);
                Resources resources = pManager.getResourcesForApplication(pkgThemeName);
                // The drawable is resolved from the theme package's resources; a missing theme or
                // resource is caught and leaves the taskbar unchanged.
                mainActivity.changeTaskBarAndStartMenuColor(Color.parseColor(mainActivity.sharedPreferences.getString("taskbar_color", "#CC000000")), Color.parseColor(mainActivity.getStartMenuColor()), resources.getDrawable(Integer.parseInt(mainActivity.sharedPreferences.getString("taskbar_drawable_id", ""))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Colours are applied only when both taskbar and start menu colours were saved; the
            // "#CC000000" default is an ARGB value.
            if (!mainActivity.sharedPreferences.getString("taskbar_color", "").isEmpty() && !mainActivity.sharedPreferences.getString("startmenu_color", "").isEmpty()) {
                mainActivity.changeTaskBarAndStartMenuColor(Color.parseColor(mainActivity.sharedPreferences.getString("taskbar_color", "#CC000000")), Color.parseColor(mainActivity.getStartMenuColor()), null);
            }
        }

        mainActivity.startMenuDAO = new StartMenuDao();

        mainActivity.getBrightness();

        // The notification list uses the activity's existing adapter, so that adapter must be
        // created before this runnable runs.
        lvNotifications.setAdapter(mainActivity.notificationAdapter);
        lvNotifications.setSwipeDirection(-1);
        lvNotifications.setOnSwipeListener(new NotificationSwipeListener(this));

        lvNotifications.setOnItemClickListener(new NotificationClickListener(this));

        // The battery refresh is posted on the desktop view and runs 2000 ms later.
        mainActivity.desktopView.postDelayed(new BatteryRefreshRunnable(this), 2000);

        mainActivity.findViewById(R.id.iv_menu).setOnClickListener(new StartMenuToggleClickListener(this));

        mainActivity.findViewById(R.id.tv_menu).setOnClickListener(new StartMenuLabelClickListener(this));

        mainActivity.start.setOnClickListener(new AllAppsToggleListener(this));

        mainActivity.iv_action_center.setOnClickListener(new ActionCenterToggleListener(this));

        mainActivity.ll_action_center.setOnClickListener(new HideActionCenterListener(this));

        mainActivity.ll_hidden_icons.setOnClickListener(new HideHiddenIconsListener(this));

        mainActivity.iv_folder_opened.setOnClickListener(new DesktopToggleListener(this));

        // The settings icon and its text label share one listener type, and so do the remove-ads,
        // power and user-name pairs below, so either view gives the same action.
        ivSettings.setOnClickListener(new SettingsClickListener(this));

        mainActivity.findViewById(R.id.tv_settings).setOnClickListener(new SettingsClickListener(this));

        ivRemoveAds.setOnClickListener(new RemoveAdsClickListener(this));

        mainActivity.findViewById(R.id.tv_remove_ads).setOnClickListener(new RemoveAdsClickListener(this));

        mainActivity.findViewById(R.id.tv_power).setOnClickListener(new PowerClickListener(this));

        mainActivity.findViewById(R.id.iv_power).setOnClickListener(new PowerClickListener(this));

        mainActivity.tv_userName.setOnClickListener(new UserNameClickListener(this));

        mainActivity.findViewById(R.id.iv_userName).setOnClickListener(new UserNameClickListener(this));

        mainActivity.findViewById(R.id.ll_date_time).setOnLongClickListener(new DateTimeLongClickListener(this));

        // Desktop items are arranged last, after all listeners are attached.
        mainActivity.arrangeDesktopItemsList();

    }

}
