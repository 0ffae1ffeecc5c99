/*
 * Launcher home activity that owns the shared state of the desktop, taskbar, start menu, widget
 * pager, action centre, contacts panel and billing. onCreate reads preferences and binds views,
 * seeds the desktop folder table and creates the interstitial. It then runs InitRunnable, reads
 * the purchase flags, registers three receivers, starts the app-loading thread, applies a newly
 * chosen icon theme and asks for the weather. Helper classes in this package read and write the
 * public fields directly and call the package-private methods, so most methods here are small
 * steps for InitRunnable, receivers and listeners. onDestroy undoes every registration made during
 * setup.
 */
package com.calroro.metrow10launcher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.graphics.Palette;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calroro.metrow10launcher.adapter.AlphabetGridAdapter;
import com.calroro.metrow10launcher.adapter.FolderAppsAdapter;
import com.calroro.metrow10launcher.adapter.NotificationAdapter;
import com.calroro.metrow10launcher.adapter.SectionedAppAdapter;
import com.calroro.metrow10launcher.adapter.WidgetsPagerAdapter;
import com.calroro.metrow10launcher.dao.DesktopFolderAppsDao;
import com.calroro.metrow10launcher.dao.StartMenuDao;
import com.calroro.metrow10launcher.dao.WidgetIdsDao;
import com.calroro.metrow10launcher.data.FolderAppItem;
import com.calroro.metrow10launcher.data.HiddenApp;
import com.calroro.metrow10launcher.listitem.ListEntry;
import com.calroro.metrow10launcher.model.AlphabetItem;
import com.calroro.metrow10launcher.model.AppAttributes;
import com.calroro.metrow10launcher.model.AppInfo;
import com.calroro.metrow10launcher.model.NotificationItem;
import com.calroro.metrow10launcher.model.SectionItem;
import com.calroro.metrow10launcher.model.ThemeIcon;
import com.calroro.metrow10launcher.model.WidgetItem;
import com.calroro.metrow10launcher.model.weather.GpsHelper;
import com.calroro.metrow10launcher.service.NotificationService;
import com.calroro.metrow10launcher.util.LauncherUtils;
import com.calroro.metrow10launcher.util.SettingsContentObserver;
import com.calroro.metrow10launcher.util.billing.IabBroadcastReceiver;
import com.calroro.metrow10launcher.util.billing.IabHelper;
import com.calroro.metrow10launcher.util.billing.Purchase;
import com.calroro.metrow10launcher.widget.BatteryWidget;
import com.calroro.metrow10launcher.widget.RamWidget;
import com.calroro.metrow10launcher.widget.StorageWidget;
import com.calroro.metrow10launcher.widget.WeatherWidget;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sublime.metro.launcher.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import desktop.CustomViews.DesktopView;
import desktop.db.DesktopDbHelper;
import desktop.model.DesktopItem;
import desktop.records.ColorRecord;

/**
 * The home screen: desktop, taskbar, start menu, action centre and the panels around them. Most of
 * the setup runs in InitRunnable against the fields bound in onCreate.
 */
public class MainActivity extends Activity implements IabBroadcastReceiver.IabBroadcastListener {

    // Request codes of the activities started for a result.
    static final int REQUEST_PICK_APPWIDGET = 5;
    /**
     * Each result is routed in onActivityResult by these codes; the pick and configure codes share
     * the widget branch.
     */
    static final int REQUEST_CONFIGURE_APPWIDGET = 6;
    static final int REQUEST_SETTINGS = 21;
    static final int REQUEST_COLORS = 22;
    /**
     * Sent with launchPurchaseFlow; onActivityResult offers every result to mHelper before any
     * other branch.
     */
    static final int REQUEST_PURCHASE = 10001;
    // Host id of the app widgets shown in the widgets pager.
    static final int APPWIDGET_HOST_ID = 1024;

    /**
     * Static, so other classes can reach them. apps is the full list that getFilteredList
     * searches; appList holds only what is on screen.
     */
    public static ArrayList<AppInfo> apps;
    public static ArrayList<AppInfo> allApps;
    /**
     * Purchase state, loaded from preferences by loadData and written back by saveData. They are
     * static so LiveWallpaperActivity.showBanner can read them without an instance.
     */
    public static boolean isAdRemoved;
    public static boolean isAllUnlocked;

    /**
     * Package of the applied icon theme, with resources holding that package's Resources.
     * getIdsArray returns early and theme icons are skipped whenever either one is null.
     */
    public String pkgeName;
    public Resources resources;
    public int bg_id;
    public DesktopView desktopView;
    public GpsHelper gps;
    public DrawerLayout mDrawerLayout;
    public ProgressDialog pd_progressDialog;
    public boolean isDesktopEmpty;
    public ImageView iv_volume;
    public PhoneStateCallback mPhoneStatelistener;
    public TelephonyManager mTelephonyManager;
    public SettingsContentObserver mSettingsContentObserver;
    public StartMenuDao startMenuDAO;

    /**
     * One shared editor; each writer in this class calls apply() after its puts.
     */
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    public int count;

    public View start;
    public ImageView iv_action_center;
    public LinearLayout ll_action_center;
    public LinearLayout ll_hidden_icons;
    public LinearLayout ll_hidden_calendar;
    public ImageView iv_folder_opened;
    public TextView tv_userName;
    public View rl_main_screen;
    public View fragment_layout;
    public View mainLinear_layout;
    public EditText searchBar;
    public ImageView iv_gsmSignalInfo;
    public ImageView iv_wifi;
    public TextView tv_wifi;

    public WidgetIdsDao widgetIdsDAO;
    /**
     * widgetIdsList holds the stored app-widget ids. modifiedWidgetsArrayList puts the built-in
     * widgets in front of them, and it is the list the pager shows.
     */
    public List<WidgetItem> widgetIdsList;
    public ArrayList<WidgetItem> modifiedWidgetsArrayList;
    public WidgetsPagerAdapter widgetsViewPagerAdapter;
    public ViewPager widgets_view_pager;
    public BatteryWidget batteryWidget;
    public Intent batteryIntent;
    public WeatherWidget weatherWidget;
    public RamWidget ramWidget;
    public StorageWidget storageWidget;
    public AppWidgetHost appWidgetHost;
    public AppWidgetManager appWidgetManager;

    public ArrayList<NotificationItem> notificationList;
    public NotificationAdapter notificationAdapter;
    /**
     * The last item passed to updateDesktopAppIcons, stored whether or not any icon matched.
     */
    public NotificationItem tempNoti;

    /**
     * The filtered, sorted list from which the sectioned adapter derives its rows. It is always
     * changed in place and the adapter notified afterwards.
     */
    public ArrayList<AppInfo> appList;
    public SectionedAppAdapter sectionedAppListAdapter;
    /**
     * Set by loadApps before the loader thread starts.
     */
    public boolean isThreadWorking;
    public boolean isShowHiddenApp;
    public List<HiddenApp> hiddenApps;
    public String promotionAppPkg;
    /**
     * The JSON entry of the app currently promoted by fetchResponse; startAlarm clears it once
     * that app is installed.
     */
    public Object appIconObj;
    public List<ThemeIcon> themeInfo;
    public String appToBeDeletedPkg;

    public ArrayList<DesktopItem> desktopItems;
    public List<FolderAppItem> desktopFolderAppList;
    public DesktopFolderAppsDao desktopFolderAppsDAO;
    public ArrayList<FolderAppItem> folderApps;
    public FolderAppsAdapter folderAppsAdapter;
    /**
     * addMarginToFragmentLayout reads this to pick the margin; changing it is left to its callers.
     */
    public boolean isMarginAdded;
    /**
     * The explorer fragment on screen, or null after removeFragment. It is also passed to the
     * SD-card permission handler in onActivityResult.
     */
    public FileExplorerFragment myFrag;
    public Bitmap bmp;

    public ArrayList<String> contactList;
    public ArrayAdapter<String> contactListAdapter;

    public IabHelper mHelper;
    public IabBroadcastReceiver mBroadcastReceiver;
    /**
     * Created with the field, so it already exists when billing setup or receivedBroadcast first
     * query the inventory.
     */
    public IabHelper.OnQueryInventoryFinishedListener mGotInventoryListener = new InventoryQueryListener(this);
    public InterstitialAd interstitial;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    PackageChangeReceiver packageChangeReceiver;
    StatusReceiver statusReceiver;
    NotificationReceiver notificationReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();
        // Every saved hidden-app name becomes a HiddenApp; a missing set gives an empty list.
        isShowHiddenApp = sharedPreferences.getBoolean("isShowHiddenApp", false);
        hiddenApps = new ArrayList<HiddenApp>();
        for (String name : sharedPreferences.getStringSet("hidden_apps", new HashSet<String>())) {
            hiddenApps.add(new HiddenApp(name));
        }

        desktopView = (DesktopView) findViewById(R.id.desktopView);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        widgets_view_pager = (ViewPager) findViewById(R.id.widgets_view_pager);
        start = findViewById(R.id.start);
        iv_action_center = (ImageView) findViewById(R.id.iv_action_center);
        ll_action_center = (LinearLayout) findViewById(R.id.ll_action_center);
        ll_hidden_icons = (LinearLayout) findViewById(R.id.ll_hidden_icons);
        ll_hidden_calendar = (LinearLayout) findViewById(R.id.ll_hidden_calendar);
        iv_folder_opened = (ImageView) findViewById(R.id.iv_folder_opened);
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        rl_main_screen = findViewById(R.id.rl_main_screen);
        fragment_layout = findViewById(R.id.fragment_layout);
        mainLinear_layout = findViewById(R.id.mainLinear_layout);
        searchBar = (EditText) findViewById(R.id.searchBar);
        iv_gsmSignalInfo = (ImageView) findViewById(R.id.iv_gsmSignalInfo);
        iv_wifi = (ImageView) findViewById(R.id.iv_wifi);
        tv_wifi = (TextView) findViewById(R.id.tv_wifi);
        iv_volume = (ImageView) findViewById(R.id.iv_volume);
        tv_userName.setText(sharedPreferences.getString("userName", getString(R.string.main_user_default)));

        widgetIdsDAO = new WidgetIdsDao();
        desktopFolderAppsDAO = new DesktopFolderAppsDao();
        desktopFolderAppList = desktopFolderAppsDAO.getAll();
        // The desktop folder starts with three apps the first time the table is empty.
        if (desktopFolderAppList.isEmpty()) {
            desktopFolderAppList.add(new FolderAppItem("Google", "com.google.android.googlequicksearchbox", null));
            desktopFolderAppList.add(new FolderAppItem("YouTube", "com.google.android.youtube", null));
            desktopFolderAppList.add(new FolderAppItem("WhatsApp", "com.whatsapp", null));
            // Written back straight away, so the next start reads three rows and skips this seed.
            desktopFolderAppsDAO.bulkInsert(desktopFolderAppList);
        }
        desktopItems = new ArrayList<DesktopItem>();
        themeInfo = new ArrayList<ThemeIcon>();
        appList = new ArrayList<AppInfo>();

        notificationList = new ArrayList<NotificationItem>();
        notificationAdapter = new NotificationAdapter(this, notificationList);
        // The list is cleared in place, because the adapter holds this same object; the
        // action-centre icon then switches to its empty image.
        findViewById(R.id.tv_clearAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationList.clear();
                notificationAdapter.notifyDataSetChanged();
                changeNotiAndStartMenuIcon();
            }
        });

        contactList = new ArrayList<String>();
        contactListAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, contactList);
        ((ListView) findViewById(R.id.lv_contacts)).setAdapter(contactListAdapter);
        ((EditText) findViewById(R.id.et_contact_search)).addTextChangedListener(new ContactSearchWatcher(this));
        findViewById(R.id.iv_people).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View contacts = findViewById(R.id.ll_contacts);
                // A tap while the panel is open closes it instead of reopening it.
                if (mDrawerLayout.isDrawerOpen(contacts)) {
                    hideContacts();
                    return;
                }
                // The false argument opens the drawer without animation.
                mDrawerLayout.openDrawer(contacts, false);
                // Contacts are read once, the first time the panel opens.
                if (contactList.isEmpty() && findViewById(R.id.progressbar_contacts).getVisibility() == View.VISIBLE) {
                    // Contacts are read off the UI thread.
                    new Thread(new LoadContactsRunnable(MainActivity.this)).start();
                }
            }
        });
        findViewById(R.id.ll_date_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_hidden_calendar.getVisibility() == View.VISIBLE) {
                    hideCalendar();
                } else {
                    ll_hidden_calendar.removeAllViews();
                    // A new CalendarView is built on each opening, so it starts on the current
                    // date every time.
                    ll_hidden_calendar.addView(new CalendarView(MainActivity.this));
                    ll_hidden_calendar.setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.iv_hidden_icons_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_hidden_icons.setVisibility(ll_hidden_icons.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        // A long press on the taskbar opens the colour choice for the taskbar and start menu.
        findViewById(R.id.ll_taskbar).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Passes -1 when no colour position was ever saved; the choice comes back under
                // REQUEST_COLORS.
                startActivityForResult(new Intent(MainActivity.this, ColorsActivity.class)
                        .putExtra("colorPos", sharedPreferences.getInt("color_pos", -1)), REQUEST_COLORS);
                return true;
            }
        });

        // Created and loaded here, so an ad can be ready by the time checkAndShowAd is first
        // called.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.main_interstitial_ad_unit_id));
        interstitial.setAdListener(new InterstitialAdListener(this));
        requestNewInterstitial();

        // runOnUiThread called from the UI thread runs the runnable at once, so InitRunnable
        // finishes before loadData, the receivers and loadApps below. Fields it sets, such as gps,
        // are therefore ready for requestWeather.
        runOnUiThread(new InitRunnable(this, (SwipeMenuListView) findViewById(R.id.lv_notifications),
                (ImageView) findViewById(R.id.iv_settings), (ImageView) findViewById(R.id.iv_remove_ads)));

        // Runs after InitRunnable has bound the remove-ads views, so removeAds can hide them.
        loadData();

        packageChangeReceiver = new PackageChangeReceiver(this);
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package added and removed broadcasts carry a package: data URI, and without this scheme
        // the filter would match neither.
        packageFilter.addDataScheme("package");
        registerReceiver(packageChangeReceiver, packageFilter);

        statusReceiver = new StatusReceiver(this);
        IntentFilter statusFilter = new IntentFilter();
        statusFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        statusFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        statusFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        statusFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        statusFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        // One receiver handles battery, Wi-Fi state and signal, Bluetooth and airplane-mode
        // changes.
        registerReceiver(statusReceiver, statusFilter);

        notificationReceiver = new NotificationReceiver(this);
        // Only broadcasts carrying NotificationService.ACTION reach this receiver.
        registerReceiver(notificationReceiver, new IntentFilter(NotificationService.ACTION));

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));

        // Runs on a background thread; isThreadWorking is set before it starts.
        loadApps(null);

        // A newly chosen theme brings its icons and, if it has one, its wallpaper.
        if (pkgeName != null && !pkgeName.equals(sharedPreferences.getString("applied_theme_pkg", ""))) {
            // Saved first, so the icon refresh and wallpaper load happen once per theme change and
            // not on every start.
            editor.putString("applied_theme_pkg", pkgeName);
            editor.apply();
            desktopView.post(new RefreshIconsRunnable(this));
            // getIdentifier returns 0 when the theme has no drawable named wallpaper; a null
            // resources gives 0 as well.
            int wallpaperId = resources == null ? 0 : resources.getIdentifier("wallpaper", "drawable", pkgeName);
            if (wallpaperId != 0) {
                // The wallpaper is loaded on its own thread, away from the UI thread.
                new Thread(new WallpaperLoader(this, wallpaperId)).start();
            }
        } else {
            // Theme unchanged since the last start: the theme's icon list is read straight away.
            getIdsArray();
        }

        // Uses gps, which must be set by this point; setup has already run synchronously above.
        requestWeather();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted to run once the current resume pass finishes, after the view hierarchy is
        // attached.
        rl_main_screen.post(new SetFlagsRunnable(this));
        rl_main_screen.post(new HotSpotUpdater(this));
        desktopView.post(new DesktopRefreshRunnable(this));
        // Refreshes the taskbar's Bluetooth and airplane icons, which may have changed while
        // paused; the returned values are not used.
        isBluetoothOn();
        isAirplaneModeOn();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(packageChangeReceiver);
        unregisterReceiver(statusReceiver);
        unregisterReceiver(notificationReceiver);
        // The billing receiver may never have been created, hence the null check.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        if (mHelper != null) {
            mHelper.disposeWhenFinished();
            // Nulled so later callbacks find no helper.
            mHelper = null;
        }
        if (mTelephonyManager != null) {
            // LISTEN_NONE stops the signal callbacks for this listener.
            mTelephonyManager.listen(mPhoneStatelistener, PhoneStateListener.LISTEN_NONE);
        }
        // Assumes setup created mSettingsContentObserver and appWidgetHost before the activity is
        // destroyed.
        getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
        appWidgetHost.stopListening();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing gets the first look, and a result it handles goes no further.
        if (mHelper != null && mHelper.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        // Next comes the SD-card permission handler, which may act on the open explorer fragment.
        if (LauncherUtils.onSDCardPermissionResult(this, requestCode, resultCode, data, myFrag)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_APPWIDGET || requestCode == REQUEST_CONFIGURE_APPWIDGET) {
            // -1 stands for no widget id when the data or the extra is missing.
            int appWidgetId = data == null ? -1 : data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            if (resultCode != RESULT_OK) {
                if (appWidgetId != -1) {
                    // A cancelled pick or configuration frees the id allocated under this host, so
                    // the host does not keep unused ids.
                    appWidgetHost.deleteAppWidgetId(appWidgetId);
                }
                return;
            }
            // Null for an id the manager does not know, which skips the configuration step.
            AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(appWidgetId);
            // A widget with a configuration screen is stored once that screen returns OK.
            if (requestCode == REQUEST_PICK_APPWIDGET && info != null && info.configure != null) {
                Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                configure.setComponent(info.configure);
                configure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                // The configuration screen returns under REQUEST_CONFIGURE_APPWIDGET, which
                // reaches the store step below on OK or the delete step on cancel.
                startActivityForResult(configure, REQUEST_CONFIGURE_APPWIDGET);
                return;
            }
            // The id is stored, the lists are rebuilt and a new adapter is set; false leaves the
            // pager out of remove mode.
            widgetIdsDAO.insert(appWidgetId);
            widgetIdsList = widgetIdsDAO.getAll();
            createModifiedWidgetsArrayList();
            widgetsViewPagerAdapter = new WidgetsPagerAdapter(this, modifiedWidgetsArrayList, false);
            widgets_view_pager.setAdapter(widgetsViewPagerAdapter);
            // Jumps to the last page, where the new widget now sits.
            widgets_view_pager.setCurrentItem(modifiedWidgetsArrayList.size() - 1);
        } else if ((requestCode == REQUEST_SETTINGS || requestCode == REQUEST_COLORS) && resultCode == RESULT_OK) {
            // Settings or the colour choice may have changed the colours.
            String taskbarDrawableId = sharedPreferences.getString("taskbar_drawable_id", "");
            // The isApplyDefaultTheme flag comes from the theme screen and is forwarded by
            // LauncherSettingsActivity.
            if (requestCode == REQUEST_SETTINGS && data != null && data.getBooleanExtra("isApplyDefaultTheme", false)) {
                // The theme store's Default tile cleared the saved colours: paint the defaults.
                changeTaskBarAndStartMenuColor(Color.parseColor("#CC000000"), Color.parseColor(getStartMenuColor()), null);
            } else if (!taskbarDrawableId.isEmpty() && Integer.parseInt(taskbarDrawableId) > 0 && resources != null) {
                // A saved drawable id above 0 that can be resolved through the theme's resources
                // is painted on the taskbar instead of its colour.
                changeTaskBarAndStartMenuColor(Color.parseColor(sharedPreferences.getString("taskbar_color", "#CC000000")), Color.parseColor(getStartMenuColor()), resources.getDrawable(Integer.parseInt(taskbarDrawableId)));
            } else if (!sharedPreferences.getString("taskbar_color", "").isEmpty() && !sharedPreferences.getString("startmenu_color", "").isEmpty()) {
                // Colours are repainted only when both keys are set; otherwise the current colours
                // stay.
                changeTaskBarAndStartMenuColor(Color.parseColor(sharedPreferences.getString("taskbar_color", "#CC000000")), Color.parseColor(getStartMenuColor()), null);
            }
        }
    }

    @Override
    public void receivedBroadcast() {
        // Purchases changed elsewhere: ask the billing helper again.
        Log.d("InAppPurchase", "Received broadcast notification. Querying inventory.");
        try {
            // Needs a set-up mHelper; the inventory goes to mGotInventoryListener.
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            complain("Error querying inventory. Another async operation in progress.");
        }
    }

    // ---- Setup steps called by InitRunnable ----

    /**
     * Opens the notification-access settings once, while the launcher may not read notifications yet.
     */
    void openDesiredNotificationActivity() {
        // The secure setting lists enabled listener components, and finding this package's name in
        // it counts as granted.
        String enabled = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        boolean granted = enabled != null && enabled.contains(getPackageName());
        // The asked flag is saved before the settings screen opens, so the user is sent there at
        // most once even if access is never granted.
        if (!granted && !sharedPreferences.getBoolean("notification_access_asked", false)) {
            editor.putBoolean("notification_access_asked", true);
            editor.apply();
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        }
    }

    void loadListView() {
        // Final because the anonymous adapter below rebuilds this same list on every notify.
        final ArrayList<ArrayList<ListEntry>> rows = new ArrayList<ArrayList<ListEntry>>();
        // The adapter shows rows of a header slot and up to two apps, derived from appList every
        // time the list is notified.
        sectionedAppListAdapter = new SectionedAppAdapter(this, rows) {
            @Override
            public void notifyDataSetChanged() {
                rows.clear();
                String section = null;
                ArrayList<ListEntry> row = null;
                for (int i = 0; i < appList.size(); i++) {
                    AppInfo app = appList.get(i);
                    // An empty label or a first character that is not a letter, such as a digit,
                    // goes under #.
                    String letter = app.label.isEmpty() ? "#" : app.label.substring(0, 1).toUpperCase();
                    if (!Character.isLetter(letter.charAt(0))) {
                        letter = "#";
                    }
                    // Relies on appList being sorted so each letter's apps are contiguous;
                    // otherwise one letter would head several sections. With 1Pass, Apple,
                    // Avocado, Axe and Bee the rows are [#,1Pass], [A,Apple,Avocado], [blank,Axe]
                    // and [B,Bee].
                    if (!letter.equals(section)) {
                        section = letter;
                        row = new ArrayList<ListEntry>();
                        row.add(new SectionItem(letter));
                        rows.add(row);
                    } else if (row.size() == 3) {
                        // A full row starts a continuation row whose slot 0 is an empty AppInfo,
                        // so apps keep slots 1 and 2.
                        row = new ArrayList<ListEntry>();
                        row.add(new AppInfo());
                        rows.add(row);
                    }
                    row.add(app);
                }
                // The rows are rebuilt before the base call, so the list view reads the new rows.
                super.notifyDataSetChanged();
            }
        };
        ((ListView) findViewById(R.id.lv_apps)).setAdapter(sectionedAppListAdapter);
        // The search listeners are attached only here, so searching works only after this step has
        // run.
        searchBar.addTextChangedListener(new SearchTextWatcher(this));
        searchBar.setOnKeyListener(new SearchKeyListener(this));
        searchBar.setOnClickListener(new SearchFocusListener(this));
    }

    void initAppWidget() {
        appWidgetManager = AppWidgetManager.getInstance(this);
        // APPWIDGET_HOST_ID identifies this launcher's host; ids allocated under it are the ones
        // freed in onActivityResult and deleteWidget.
        appWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);
        // Listening lets hosted widget views receive their updates; it is stopped in onDestroy.
        appWidgetHost.startListening();
    }

    boolean checkIfEmpty() {
        // True before anything has been stored for the desktop, the same test
        // arrangeDesktopItemsList uses to seed it.
        return ColorRecord.getAll("Desktop", "ASC").isEmpty();
    }

    void createModifiedWidgetsArrayList() {
        modifiedWidgetsArrayList = new ArrayList<WidgetItem>();
        // The four built-in widgets come first, then the stored app widgets.
        for (int id = WidgetsPagerAdapter.BATTERY_WIDGET_ID; id <= WidgetsPagerAdapter.STORAGE_WIDGET_ID; id++) {
            // One item per id from BATTERY_WIDGET_ID through STORAGE_WIDGET_ID, so the built-in
            // ids must be consecutive.
            modifiedWidgetsArrayList.add(new WidgetItem(id));
        }
        // widgetIdsList must already be loaded, or this throws on null.
        modifiedWidgetsArrayList.addAll(widgetIdsList);
    }

    void changeTaskBarAndStartMenuColor(int taskbarColor, int startMenuColor, Drawable taskbarDrawable) {
        View taskbar = findViewById(R.id.ll_taskbar);
        // A drawable takes precedence, and taskbarColor is then unused; the start menu and action
        // centre always take startMenuColor.
        if (taskbarDrawable != null) {
            taskbar.setBackground(taskbarDrawable);
        } else {
            taskbar.setBackgroundColor(taskbarColor);
        }
        findViewById(R.id.ll_all_apps).setBackgroundColor(startMenuColor);
        ll_action_center.setBackgroundColor(startMenuColor);
    }

    String getStartMenuColor() {
        String color = sharedPreferences.getString("startmenu_color", "");
        // An unset value falls back to a fixed colour string; a stored value must itself parse
        // with Color.parseColor.
        return color.isEmpty() ? "#77171717" : color;
    }

    int getBrightness() {
        // Returns 125 when the setting cannot be read; the seek bar is moved to the value as a
        // side effect.
        int brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
        ((SeekBar) findViewById(R.id.sb_brightness)).setProgress(brightness);
        return brightness;
    }

    /**
     * Reloads desktopItems from the stored desktop; the first time, the desktop gets the system
     * icons and the two built-in widget views.
     */
    void arrangeDesktopItemsList() {
        // desktopItems is rebuilt in full on every call, so it is cleared first.
        desktopItems.clear();
        List<ColorRecord> records = ColorRecord.getAll("Desktop", "ASC");
        // No stored rows means first run: the six default items are stored together, then each
        // addWidgetViews call stores one more row and moves it.
        if (records.isEmpty()) {
            desktopItems.add(new DesktopItem("This PC", "SystemIcon", "pc", ""));
            desktopItems.add(new DesktopItem("User", "SystemIcon", "user_small", ""));
            desktopItems.add(new DesktopItem("Recycle Bin", "SystemIcon", "bin", ""));
            desktopItems.add(new DesktopItem("File Explorer", "SystemIcon", "file_explorer_small", ""));
            desktopItems.add(new DesktopItem("Network", "SystemIcon", "network", ""));
            desktopItems.add(new DesktopItem("Apps", "AppFolderIcon", "dir_icon", ""));
            DesktopDbHelper.addItems(desktopItems, "Desktop");
            // 20 and 60 are the positions the two rows are given in the stored desktop order.
            addWidgetViews(20, 10006, false);
            addWidgetViews(60, WidgetsPagerAdapter.BATTERY_WIDGET_ID, false);
        } else {
            // Every stored column is copied by hand, so a new ColorRecord column must also be
            // copied here or it is lost on reload.
            for (int i = 0; i < records.size(); i++) {
                ColorRecord record = records.get(i);
                DesktopItem desktopItem = new DesktopItem();
                desktopItem.pkg = record.pkg;
                desktopItem.label = record.label;
                desktopItem.type = record.type;
                desktopItem.useMask = record.useMask;
                desktopItem.widgetId = record.widgetId;
                desktopItem.parentFolder = record.parentFolder;
                desktopItem.useTheme = record.useTheme;
                desktopItem.notiColor = record.notiColor;
                desktopItem.themePackage = record.themePackage;
                desktopItem.themeResIdName = record.themeResIdName;
                desktopItem.url = record.url;
                desktopItem.resIdName = record.resIdName;
                desktopItem.color = record.color;
                desktopItem.time = record.time;
                desktopItem.infoName = record.infoName;
                desktopItem.noti_count = record.noti_count;
                desktopItem.folderIconIndex = record.folderIconIndex;
                desktopItem.isHidden = record.isHidden;
                desktopItem.isSystemWidget = record.isSystemWidget;
                desktopItems.add(desktopItem);
            }
        }
        // Redraws after either branch, so the grid matches the list just built.
        desktopView.refreshAppGrid();
    }

    // ---- Desktop, shortcuts, widgets and icons ----

    /**
     * Index of the theme's icon for pkg in themeInfo, or -1. Index 0 holds the theme's icon
     * background, so a found app icon is always above 0.
     */
    int getThemeIconIndex(String pkg) {
        // Starts at 1 to skip the background entry. pkg must not be null, and a package listed
        // twice returns its first index.
        for (int i = 1; i < themeInfo.size(); i++) {
            if (pkg.equals(themeInfo.get(i).pkg)) {
                return i;
            }
        }
        return -1;
    }

    void addShortcut(DesktopItem item) {
        // Forced to Desktop, so callers need not set parentFolder.
        item.parentFolder = "Desktop";
        desktopItems.add(item);
        ArrayList<DesktopItem> added = new ArrayList<DesktopItem>();
        added.add(item);
        // Only the new item is stored, passed as a one-element list.
        DesktopDbHelper.addItems(added, "Desktop");
        // The grid is redrawn at once, before addWidgetViews moves the row.
        desktopView.refreshAppGrid();
    }

    /**
     * Puts a widget view on the desktop as a "WidgetView" item stored at the given position of the
     * desktop order. isSystemWidget marks an app widget of the system rather than a built-in one.
     */
    void addWidgetViews(int position, int widgetId, boolean isSystemWidget) {
        DesktopItem item = new DesktopItem();
        item.type = "WidgetView";
        // Only the battery id gets its own label; every other widget is labelled Widget.
        item.label = widgetId == WidgetsPagerAdapter.BATTERY_WIDGET_ID ? "Battery" : "Widget";
        item.widgetId = widgetId;
        item.isSystemWidget = isSystemWidget;
        addShortcut(item);
        // The new row is the last one; it moves to the requested position.
        ColorRecord record = ColorRecord.getAll("Desktop", "DESC").get(0);
        // The first row of the DESC query is taken as the one just inserted. Its position is
        // overwritten and saved after the grid has already been redrawn, so the new order shows
        // from the next reload.
        record.position = position;
        record.save();
    }

    /**
     * Reads the theme package's icon list (its "appfilter" xml: component and drawable name per
     * app) into themeInfo. Entry 0 is the theme's icon background.
     */
    void getIdsArray() {
        // Cleared first, so with no theme the list stays empty and getThemeIconIndex finds
        // nothing.
        themeInfo.clear();
        if (pkgeName == null || resources == null) {
            return;
        }
        // Added before the appfilter lookup, so a theme without one still has its background entry
        // at index 0.
        themeInfo.add(new ThemeIcon(null, "blank"));
        int xmlId = resources.getIdentifier("appfilter", "xml", pkgeName);
        if (xmlId == 0) {
            return;
        }
        try {
            XmlResourceParser parser = resources.getXml(xmlId);
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    String component = parser.getAttributeValue(null, "component");
                    String drawable = parser.getAttributeValue(null, "drawable");
                    // component looks like ComponentInfo{package/activity}
                    if (component != null && drawable != null && component.contains("{") && component.contains("/")) {
                        // Example: ComponentInfo{com.a.b/com.a.b.Main} gives the package com.a.b.
                        String pkg = component.substring(component.indexOf('{') + 1, component.indexOf('/'));
                        // Several items for one package each add an entry, and getThemeIconIndex
                        // returns the first.
                        themeInfo.add(new ThemeIcon(pkg, drawable));
                    }
                }
            }
            parser.close();
        } catch (Exception e) {
            // A parse error keeps the entries read before it.
            e.printStackTrace();
        }
    }

    /**
     * Reloads the desktop items and gives the notifying app's desktop icons a badge colour taken
     * from the notification's icon, the theme icon or the app icon.
     */
    void updateDesktopAppIcons(boolean keepIcon, NotificationItem item) {
        // Reloads first so desktopItems is current before any badge colour is applied.
        arrangeDesktopItemsList();
        List<ColorRecord> records = new ArrayList<ColorRecord>();
        List<ColorRecord> all = ColorRecord.getAll("Desktop", "ASC");
        for (int i = 0; i < all.size(); i++) {
            // A null package matches no row, so nothing is coloured.
            if (item.pack != null && item.pack.equals(all.get(i).pkg)) {
                records.add(all.get(i));
            }
        }
        if (!records.isEmpty()) {
            try {
                // When keepIcon is true, the notification's own bitmap comes first, then the
                // themed icon of the first matching row, then the app icon; each source has its
                // own palette listener.
                if (!keepIcon) {
                    // A repeat within a second: the colour comes from the app's own icon.
                    Palette.from(DesktopDbHelper.drawableToBitmap(this, getPackageManager().getApplicationIcon(item.pack), false)).generate(new PaletteListener(this, records));
                } else if (item.icon != null) {
                    Palette.from(item.icon).generate(new NotiPaletteListener(this, records));
                } else if (records.get(0).useTheme && pkgeName != null && records.get(0).themeResIdName != null) {
                    // Only the first matching row's theme settings decide the source for all
                    // matches.
                    Drawable themeIcon = DesktopDbHelper.getDrawableFromPkg(this, pkgeName, resources.getIdentifier(records.get(0).themeResIdName, "drawable", pkgeName));
                    Palette.from(DesktopDbHelper.drawableToBitmap(this, themeIcon, false)).generate(new ViewItemPaletteListener(this, records));
                } else {
                    Palette.from(DesktopDbHelper.drawableToBitmap(this, getPackageManager().getApplicationIcon(item.pack), false)).generate(new ItemPaletteListener(this, records));
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Reached when the package is no longer installed; the icons are left uncoloured.
                e.printStackTrace();
            }
        }
        // Stored after the colour work, whatever its outcome.
        tempNoti = item;
    }

    /**
     * The Recycle Bin desktop icon shows whether the bin folder holds anything.
     */
    void changeRecycleBinIcon() {
        File[] files = LauncherUtils.getRecyceBin().listFiles();
        // listFiles returns null for a missing or unreadable folder, and that counts as empty.
        boolean full = files != null && files.length > 0;
        List<ColorRecord> records = ColorRecord.getAll("Desktop", "ASC");
        for (int i = 0; i < records.size(); i++) {
            // Found by its type and the Recycle Bin label it was seeded with; the change is saved
            // to the row, then the grid is redrawn.
            if ("SystemIcon".equals(records.get(i).type) && "Recycle Bin".equals(records.get(i).label)) {
                records.get(i).resIdName = full ? "main_bin_full" : "bin";
                records.get(i).save();
            }
        }
        desktopView.refreshAppGrid();
    }

    /**
     * Runs once a promoted app has been installed: the desktop icons are re-read shortly after, so
     * the ad slot shows the installed app's (themed) icon, and the promotion is done.
     */
    void startAlarm() {
        appIconObj = null;
        // Delayed by one second before the desktop icons are refreshed.
        desktopView.postDelayed(new RefreshIconsRunnable(this), 1000);
    }

    public void deleteWidget(int widgetId) {
        widgetIdsDAO.delete(widgetId);
        // Only ids below BATTERY_WIDGET_ID were allocated by the host, so only those are freed
        // there.
        if (widgetId < WidgetsPagerAdapter.BATTERY_WIDGET_ID) {
            appWidgetHost.deleteAppWidgetId(widgetId);
        }
        widgetIdsList = widgetIdsDAO.getAll();
        createModifiedWidgetsArrayList();
        // Deleting happens in remove mode, which stays on.
        widgetsViewPagerAdapter = new WidgetsPagerAdapter(this, modifiedWidgetsArrayList, true);
        widgets_view_pager.setAdapter(widgetsViewPagerAdapter);
    }

    // ---- Panels, taskbar and window ----

    void setFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The LAYOUT flags keep the content laid out full size while the bars are hidden;
            // IMMERSIVE_STICKY lets a swipe show the bars only briefly. Many dismiss listeners
            // call this again afterwards.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Slides v for 250 ms between offsets given as fractions of its own size.
     */
    static void slide(View v, float fromX, float toX, float fromY, float toY) {
        // Offsets are fractions of the view's own size: fromX 1 and toX 0 slide it in from one
        // full width to the right.
        TranslateAnimation slide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, fromX,
                TranslateAnimation.RELATIVE_TO_SELF, toX, TranslateAnimation.RELATIVE_TO_SELF, fromY,
                TranslateAnimation.RELATIVE_TO_SELF, toY);
        slide.setDuration(250);
        // A view animation moves only the drawing; the view's layout position and visibility stay
        // as they are.
        v.startAnimation(slide);
    }

    void showActionCenterMenu() {
        // Made visible before sliding, because a gone view would not draw the animation.
        ll_action_center.setVisibility(View.VISIBLE);
        slide(ll_action_center, 1f, 0f, 0f, 0f);
    }

    void hideActionCenterMenu() {
        slide(ll_action_center, 0f, 1f, 0f, 0f);
        // Posted after 250 ms, the slide's length, so the panel stays visible until it is off
        // screen.
        ll_action_center.postDelayed(new HideActionCenterRunnable(this), 250);
    }

    void hideCalendar() {
        slide(ll_hidden_calendar, 0f, 0f, 0f, 1f);
        // Slides down by its own height, and HideCalendarRunnable runs when the 250 ms slide ends.
        ll_hidden_calendar.postDelayed(new HideCalendarRunnable(this), 250);
    }

    void hideContacts() {
        // The false argument closes the drawer without animation.
        mDrawerLayout.closeDrawer(findViewById(R.id.ll_contacts), false);
    }

    void showTiles() {
        findViewById(R.id.ll_all_apps).setVisibility(View.GONE);
        findViewById(R.id.ll_tiles).setVisibility(View.VISIBLE);
        searchBar.setText("");
        // Puts the app list back in place of the alphabet grid for the next time the list opens.
        showHideStartMenuGrid(false);
    }

    void showAllApps() {
        findViewById(R.id.ll_tiles).setVisibility(View.GONE);
        findViewById(R.id.ll_all_apps).setVisibility(View.VISIBLE);
    }

    void hideDesktop() {
        // The desktop and fragment_layout swap places, so only one of them is shown.
        rl_main_screen.setVisibility(View.GONE);
        fragment_layout.setVisibility(View.VISIBLE);
    }

    void showDesktop() {
        fragment_layout.setVisibility(View.GONE);
        rl_main_screen.setVisibility(View.VISIBLE);
    }

    /**
     * The mobile-data icon shows while mobile data carries the connection, the hotspot icon while
     * the Wi-Fi hotspot is on.
     */
    void updateDataAndHotSpot() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = connectivity.getActiveNetworkInfo();
        // Only an active, connected mobile network shows the icon; Wi-Fi or no network hides it.
        boolean mobileData = active != null && active.isConnected() && active.getType() == ConnectivityManager.TYPE_MOBILE;
        findViewById(R.id.iv_data).setVisibility(mobileData ? View.VISIBLE : View.GONE);
        boolean hotspot = false;
        try {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // isWifiApEnabled is not part of the public WifiManager API, so it is called by
            // reflection; any failure leaves hotspot false.
            hotspot = (Boolean) WifiManager.class.getMethod("isWifiApEnabled").invoke(wifiManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.iv_hotspot).setVisibility(hotspot ? View.VISIBLE : View.GONE);
    }

    void batteryInfo(Intent intent) {
        // Integer division gives a whole percentage: level 45 of scale 50 shows 90%. With both
        // extras missing, the defaults give 0%.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        ((TextView) findViewById(R.id.tv_battery)).setText(level + "%");
    }

    boolean isBluetoothOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter is null on devices without Bluetooth, which then count as off.
        boolean on = adapter != null && adapter.isEnabled();
        findViewById(R.id.iv_bluetooth).setVisibility(on ? View.VISIBLE : View.GONE);
        return on;
    }

    boolean isAirplaneModeOn() {
        // Any non-zero value means on; a missing value counts as off.
        boolean on = Settings.Global.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        findViewById(R.id.iv_airplane).setVisibility(on ? View.VISIBLE : View.GONE);
        return on;
    }

    void changeNotiAndStartMenuIcon() {
        // Must be called after every change to notificationList, because this icon is derived only
        // from that list.
        iv_action_center.setImageResource(notificationList.isEmpty() ? R.drawable.main_noti_empty : R.drawable.main_noti_new);
    }

    /**
     * The hamburger shows or hides the labels beside the start menu's left-hand icons.
     */
    void showHideStartMenuText() {
        // The user-name label's current state decides the new state for every label, which keeps
        // them in step.
        int visibility = tv_userName.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        tv_userName.setVisibility(visibility);
        findViewById(R.id.tv_settings).setVisibility(visibility);
        // The remove-ads label stays hidden once ads are removed or everything is unlocked.
        findViewById(R.id.tv_remove_ads).setVisibility(isAdRemoved || isAllUnlocked ? View.GONE : visibility);
        findViewById(R.id.tv_power).setVisibility(visibility);
    }

    // ---- App list, search and popups ----

    void loadApps(Boolean isAppInstall) {
        // Set before the thread starts, so a check made right after the call already sees a load
        // in progress.
        isThreadWorking = true;
        new Thread(new LoadAppsRunnable(this, isAppInstall)).start();
    }

    /**
     * A new list sorted by label, ignoring case (both callers pass descending = false).
     */
    ArrayList<AppInfo> sortAppsAlphabetically(ArrayList<AppInfo> list, boolean descending) {
        // Sorts a copy, so the passed list keeps its order.
        ArrayList<AppInfo> sorted = new ArrayList<AppInfo>(list);
        Collections.sort(sorted, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                // Collections.sort is stable, so labels equal apart from case keep their input
                // order; labels must not be null.
                return a.label.compareToIgnoreCase(b.label);
            }
        });
        return sorted;
    }

    /**
     * Keeps the apps whose label starts with the (upper-cased) query.
     */
    void getFilteredList(String query) {
        ArrayList<AppInfo> filtered = new ArrayList<AppInfo>();
        for (int i = 0; i < apps.size(); i++) {
            // Labels are upper-cased but the query is not: CH keeps Chat and chess, while ch keeps
            // nothing. An empty query keeps every app.
            if (apps.get(i).label.toUpperCase().startsWith(query)) {
                filtered.add(apps.get(i));
            }
        }
        // Sorted again because loadListView's rows need each letter's apps to be contiguous.
        ArrayList<AppInfo> sorted = sortAppsAlphabetically(filtered, false);
        // Changed in place because the adapter's notify rebuilds its rows from this same list.
        appList.clear();
        appList.addAll(sorted);
        sectionedAppListAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void listClickListener(int rowPosition, int slot) {
        // rowPosition and slot index into loadListView's rows. Apps sit in slots 1 and 2, and slot
        // 0 of a header row holds a SectionItem, which this cast cannot take.
        AppInfo app = (AppInfo) ((ArrayList<ListEntry>) sectionedAppListAdapter.getItem(rowPosition)).get(slot);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(app.pkg, app.info.name);
        // The app opens in its own task, which is reset to its launch state if it already exists.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
        // Afterwards the start menu goes back to tiles, and the search text is cleared.
        showTiles();
    }

    public void listLongClickShowPopup(View anchor, AppInfo app, int rowPosition) {
        View popupView = getLayoutInflater().inflate(R.layout.main_app_popup, null);
        PopupWindow popupWindow = newPopup(popupView);
        // Each action gets the app and the popup it came from.
        popupView.findViewById(R.id.tv_add_to_desktop).setOnClickListener(new AddShortcutClickListener(this, app, popupWindow));
        popupView.findViewById(R.id.tv_uninstall).setOnClickListener(new UninstallClickListener(this, app, popupWindow));
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * A focusable popup showing content; closing it re-applies the window flags.
     */
    PopupWindow newPopup(View content) {
        // A focusable popup takes the touches and the back key, and a touch outside closes it.
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set because some platform versions dismiss on an outside touch
        // only when the popup has one.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        return popupWindow;
    }

    @SuppressWarnings("unchecked")
    public void loadStartMenuGridView() {
        ArrayList<AlphabetItem> alphabets = new ArrayList<AlphabetItem>();
        // Only header rows yield a letter, paired with its row index for scrollListView; with the
        // rows #, A, blank, B the grid maps # to 0, A to 1 and B to 3.
        for (int i = 0; i < sectionedAppListAdapter.getCount(); i++) {
            ListEntry first = ((ArrayList<ListEntry>) sectionedAppListAdapter.getItem(i)).get(0);
            if (first.isSection()) {
                alphabets.add(new AlphabetItem(((SectionItem) first).getAlphabet(), i));
            }
        }
        ((GridView) findViewById(R.id.gv_alphabets)).setAdapter(new AlphabetGridAdapter(this, alphabets));
        showHideStartMenuGrid(true);
    }

    public void showHideStartMenuGrid(boolean show) {
        findViewById(R.id.gv_alphabets).setVisibility(show ? View.VISIBLE : View.GONE);
        findViewById(R.id.lv_apps).setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * position is a row index of the sectioned adapter, such as those loadStartMenuGridView
     * stores.
     */
    public void scrollListView(int position) {
        ((ListView) findViewById(R.id.lv_apps)).setSelection(position);
    }

    void uninstallApp(String pkg) {
        // Opens the system uninstall prompt; a removal reaches packageChangeReceiver through the
        // package-removed filter.
        startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg)));
    }

    /**
     * An item with a package launches that app (or its store page when it is not installed);
     * anything else opens the file explorer on the named view or path.
     */
    public void onItemClickListener(AppAttributes attrs, String path) {
        // A non-empty extra is treated as a package name.
        if (attrs.extra != null && !attrs.extra.isEmpty()) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(attrs.extra);
            if (launch == null) {
                // Not installed: the store page for the package is opened instead.
                launch = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + attrs.extra));
            }
            startActivity(launch);
            return;
        }
        myFrag = new FileExplorerFragment();
        Bundle args = new Bundle();
        args.putString("name", attrs.name);
        args.putString("path", path);
        myFrag.setArguments(args);
        // replace drops any earlier explorer fragment in fragment_layout, and myFrag now points at
        // the new one for removeFragment.
        getFragmentManager().beginTransaction().replace(R.id.fragment_layout, myFrag).commit();
        hideDesktop();
        iv_folder_opened.setVisibility(View.VISIBLE);
        iv_folder_opened.setImageResource(R.drawable.file_explorer_opened);
    }

    public void openDesktopFolder() {
        // The adapter gets a copy, so its list is separate from desktopFolderAppList.
        folderApps = new ArrayList<FolderAppItem>(desktopFolderAppList);
        GridView grid = (GridView) getLayoutInflater().inflate(R.layout.main_folder_grid, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.main_folder_title).setView(grid).create();
        dialog.setOnDismissListener(new FlagsDismissListener(this));
        folderAppsAdapter = new FolderAppsAdapter(this, folderApps, dialog);
        grid.setAdapter(folderAppsAdapter);
        dialog.show();
    }

    public void showFolderAppPopup(View anchor, AppAttributes attrs, AlertDialog dialog) {
        View popupView = getLayoutInflater().inflate(R.layout.main_folder_app_popup, null);
        PopupWindow popupWindow = newPopup(popupView);
        popupView.findViewById(R.id.tv_folder_app_open).setOnClickListener(new PopupItemClickListener(this, attrs, dialog, popupWindow));
        popupView.findViewById(R.id.tv_folder_app_remove).setOnClickListener(new FolderAppRemoveClickListener(this, attrs, popupWindow));
        popupWindow.showAsDropDown(anchor);
    }

    // ---- File explorer ----

    void removeFragment() {
        if (myFrag != null) {
            getFragmentManager().beginTransaction().remove(myFrag).commit();
            // Cleared so a second call does nothing.
            myFrag = null;
        }
    }

    void checkAndShowAd() {
        // The ad shows only while ads are not bought, still enabled and already loaded; otherwise
        // the call does nothing.
        if (!isAdRemoved && !isAllUnlocked && sharedPreferences.getBoolean("isAdEnabled", true) && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Toggles the explorer between full screen and a window with a margin on every side.
     */
    void addMarginToFragmentLayout() {
        // The cast needs fragment_layout to sit inside a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fragment_layout.getLayoutParams();
        // 40 dp converted to pixels, for example 120 px at density 3, on all four sides.
        int margin = isMarginAdded ? 0 : (int) DesktopDbHelper.convertDpToPixel(this, 40);
        params.setMargins(margin, margin, margin, margin);
        fragment_layout.setLayoutParams(params);
    }

    // ---- Billing, ads and network ----

    void complain(String message) {
        Log.e("InAppPurchase", "**** InAppPurchase Error: " + message);
        // Every billing error is logged and also shown in a dialog whose only button closes it.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.main_billing_error).setMessage(message)
                .setNeutralButton(android.R.string.ok, null).create();
        dialog.setOnDismissListener(new FlagsDismissListener(this));
        dialog.show();
    }

    /**
     * A purchase counts only when it carries the payload this app sends with every purchase, the
     * empty string.
     */
    boolean verifyDeveloperPayload(Purchase p) {
        return "".equals(p.getDeveloperPayload());
    }

    void saveData() {
        // Together with loadData, these keys are what keeps the static purchase flags across
        // restarts.
        editor.putBoolean("isAdRemoved", isAdRemoved);
        editor.putBoolean("isAllUnlocked", isAllUnlocked);
        editor.apply();
    }

    void loadData() {
        isAdRemoved = sharedPreferences.getBoolean("isAdRemoved", false);
        isAllUnlocked = sharedPreferences.getBoolean("isAllUnlocked", false);
        // Either recorded purchase hides the remove-ads controls at startup.
        if (isAdRemoved || isAllUnlocked) {
            removeAds();
        }
    }

    void setWaitScreen(boolean set) {
        if (set) {
            // pd_progressDialog must have been created before the first purchase starts.
            pd_progressDialog.show();
        } else {
            pd_progressDialog.dismiss();
        }
    }

    void removeAds() {
        findViewById(R.id.iv_remove_ads).setVisibility(View.GONE);
        findViewById(R.id.tv_remove_ads).setVisibility(View.GONE);
    }

    /**
     * Starts buying sku ("no_ads" or "unlock_all"); PurchaseFinishedListener gets the outcome.
     */
    public void purchaseItem(String sku) {
        setWaitScreen(true);
        try {
            // REQUEST_PURCHASE ties the result to this flow, and the empty payload is exactly what
            // verifyDeveloperPayload expects back.
            mHelper.launchPurchaseFlow(this, sku, REQUEST_PURCHASE, new PurchaseFinishedListener(this), "");
        } catch (IabHelper.IabAsyncInProgressException e) {
            complain("Error launching purchase flow. Another async operation in progress.");
            // The wait screen is closed again when the flow could not start.
            setWaitScreen(false);
        }
    }

    void requestNewInterstitial() {
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Reads the remote list named by key (promoted apps: name, image, pkg) and, while ads are on,
     * puts the first promoted app that is not installed on the desktop as an ad icon.
     */
    void fetchResponse(String key) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // The returned task is not waited on, so activateFetched applies whatever an earlier fetch
        // already stored, and this fetch's values take effect on a later call.
        remoteConfig.fetch();
        remoteConfig.activateFetched();
        String response = remoteConfig.getString(key);
        // Nothing is done for an empty value or while ads are off.
        if (response.isEmpty() || isAdRemoved || isAllUnlocked || !sharedPreferences.getBoolean("isAdEnabled", true)) {
            return;
        }
        try {
            JSONArray promoted = new JSONArray(response);
            for (int i = 0; i < promoted.length(); i++) {
                JSONObject entry = promoted.getJSONObject(i);
                String pkg = entry.getString("pkg");
                // A launch intent means the app is installed, so it is skipped.
                if (getPackageManager().getLaunchIntentForPackage(pkg) != null) {
                    continue;
                }
                promotionAppPkg = pkg;
                appIconObj = entry;
                // An existing ad row for the package is not added a second time.
                if (ColorRecord.getAdItemByPkg(pkg).isEmpty()) {
                    DesktopItem adItem = new DesktopItem();
                    adItem.label = entry.getString("name");
                    adItem.type = "AppAdIcon";
                    adItem.pkg = pkg;
                    adItem.resIdName = entry.optString("image");
                    addShortcut(adItem);
                }
                // Only the first app that is not installed is promoted, even when its desktop row
                // already existed.
                break;
            }
        } catch (Exception e) {
            // Malformed JSON, or a missing pkg or name key, ends the scan here.
            e.printStackTrace();
        }
    }

    /**
     * Asks the weather service (base URL from the "weather_base_url" setting) for the weather at
     * the last known location.
     */
    void requestWeather() {
        String baseUrl = sharedPreferences.getString("weather_base_url", "http://api.openweathermap.org");
        double lat = gps.getLatitude();
        double lon = gps.getLongitude();
        // Example: lat 51.5 and lon -0.1 give the base URL plus
        // /data/2.5/weather?lat=51.5&lon=-0.1&units=metric&appid= followed by the app id string.
        String url = baseUrl + "/data/2.5/weather?lat=" + lat + "&lon=" + lon + "&units=metric&appid="
                + getString(R.string.main_weather_app_id);
        // lat and lon go to the listener too, so the response stays tied to the position that was
        // asked for.
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new WeatherResponseListener(this, lat, lon), new ResponseErrorListener(this));
        // Each call creates a new request queue.
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Shows the cell signal in the taskbar; without a new reading for a minute the icon falls
     * back to no signal.
     */
    public class PhoneStateCallback extends PhoneStateListener {
        /**
         * Null until the first reading arrives.
         */
        SignalResetTimer resetTimer;

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            int level;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On M and later, getLevel already returns 0 to 4.
                level = signalStrength.getLevel();
            } else {
                int asu = signalStrength.getGsmSignalStrength();
                // The GSM ASU value is bucketed: 99 (unknown) or 0 to 2 gives 0, 3 to 4 gives 1, 5
                // to 7 gives 2, 8 to 11 gives 3, and 12 or more gives 4; asu 9 gives 3.
                level = asu == 99 || asu <= 2 ? 0 : asu >= 12 ? 4 : asu >= 8 ? 3 : asu >= 5 ? 2 : 1;
            }
            int[] icons = {R.drawable.signal_0, R.drawable.signal_1, R.drawable.signal_2, R.drawable.signal_3, R.drawable.signal_4};
            // level indexes the five icons, so it must stay between 0 and 4.
            iv_gsmSignalInfo.setImageResource(icons[level]);
            if (resetTimer != null) {
                // The old timer is cancelled before it is replaced, or it would still fire and
                // reset the icon.
                resetTimer.cancel();
            }
            resetTimer = new SignalResetTimer(MainActivity.this, 60000, 60000);
            resetTimer.start();
        }
    }
}
