/*
 * Theme screen. A horizontal list is filled from one remote-config value, and values for other
 * keys are handed to the pager's list fragments. onCreate binds the views, wires the tabs,
 * requests a config fetch and shows the banner. The fetch completes later and reaches
 * parseAppThemesResponse with the key it was started for. That method rebuilds the entries and
 * either refills the list the adapter holds or gives them to matching fragments. The banner
 * AdView, when there is one, follows this activity's pause, resume and destroy.
 */
package com.calroro.metrow10launcher.activity;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calroro.metrow10launcher.adapter.MainPagerAdapter;
import com.calroro.metrow10launcher.adapter.ThemeAdapter;
import com.calroro.metrow10launcher.fragment.AppListFragment;
import com.calroro.metrow10launcher.model.AppThemeEntry;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sublime.metro.launcher.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Theme store. The top row lists the "AppThemes" remote-config list (ThemeAdapter screen 20, whose
 * first tile applies the built-in default theme); below it three tabs of AppListFragment show the
 * lists MainPagerAdapter names. Every list is a remote-config value: a JSON array of objects with
 * "name", "image" and "pkg".
 */
public class LiveWallpaperActivity extends FragmentActivity {
    /**
     * Key whose entries go to the top row; parseAppThemesResponse sends every other key to the tab
     * fragments.
     */
    static final String APP_THEMES_KEY = "AppThemes";

    FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Final and shared with ThemeAdapter, so updates clear and refill this same list instead of
     * replacing it.
     */
    final ArrayList<AppThemeEntry> appThemes = new ArrayList<>();
    ThemeAdapter appThemesAdapter;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_live_wallpaper_activity);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        RecyclerView rv_app_themes = (RecyclerView) findViewById(R.id.rv_app_themes);
        rv_app_themes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts on the empty list; rows appear only after parseAppThemesResponse
        // fills it and notifies.
        appThemesAdapter = new ThemeAdapter(this, appThemes, 20);
        rv_app_themes.setAdapter(appThemesAdapter);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.vp_app_lists);
        // Three pages, in the same order as the three tab ids below.
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), 3, true));
        int[] tabs = {R.id.tv_tab_new, R.id.tv_tab_popular, R.id.tv_tab_all};
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so each anonymous listener captures its own index: tab new
            // opens page 0, popular page 1 and all page 2.
            final int page = i;
            findViewById(tabs[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Only the AppThemes key is fetched here; parseAppThemesResponse also handles any other
        // key passed to fetchAppThemes.
        fetchAppThemes(APP_THEMES_KEY);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.ll_ad_container);
        // mAdView stays null when ads are off, and onPause, onResume and onDestroy check for that.
        mAdView = showBanner(this, adContainer, new AdFailedListener(this, adContainer));
    }

    /**
     * The file explorer's banner rule: a banner in adContainer unless ads are removed or disabled,
     * else the container is hidden and null returned.
     */
    static AdView showBanner(Activity activity, LinearLayout adContainer, AdListener listener) {
        // The two static flags are MainActivity's purchase state. isAdEnabled counts as true when
        // it was never written, so ads show by default.
        if (MainActivity.isAdRemoved || MainActivity.isAllUnlocked
                || !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isAdEnabled", true)) {
            adContainer.setVisibility(View.GONE);
            return null;
        }
        AdView adView = new AdView(activity);
        // SMART_BANNER sizes the ad to the screen's width.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner_ad_unit_id));
        adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(listener);
        return adView;
    }

    /**
     * Fetches the remote config and hands the value of key to parseAppThemesResponse (through
     * RemoteConfigCompleteListener, on the main thread while this activity is started).
     */
    public void fetchAppThemes(String key) {
        mFirebaseRemoteConfig.fetch().addOnCompleteListener(this, new RemoteConfigCompleteListener(this, key));
    }

    /**
     * Parses a list value and shows it: "AppThemes" in the top row after the default-theme tile,
     * any other key in the tab whose url it is. An empty value is an empty list; a value that is
     * not a JSON array of objects shows an error toast and keeps what was parsed before it failed.
     */
    void parseAppThemesResponse(String response, String key) {
        // Built apart from appThemes and copied in only at the end, so the list the adapter holds
        // is not touched during parsing.
        ArrayList<AppThemeEntry> entries = new ArrayList<>();
        if (APP_THEMES_KEY.equals(key)) {
            // The tile with a null image and package is added before parsing, so it is present
            // even for an empty or broken value.
            entries.add(new AppThemeEntry(getString(R.string.theme_default_name), null, null));
        }
        if (!response.isEmpty()) {
            try {
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // optString gives an empty string for a missing name or image, while a missing
                    // or JSON-null pkg becomes null. For {"name":"A","image":"u"} the entry is (A,
                    // u, null).
                    entries.add(new AppThemeEntry(item.optString("name"), item.optString("image"),
                            item.isNull("pkg") ? null : item.getString("pkg")));
                }
            } catch (JSONException e) {
                Toast.makeText(this, R.string.theme_list_error, Toast.LENGTH_LONG).show();
            }
        }
        // The top row is cleared and refilled in place, then notified so the RecyclerView rebinds.
        if (APP_THEMES_KEY.equals(key)) {
            appThemes.clear();
            appThemes.addAll(entries);
            appThemesAdapter.notifyDataSetChanged();
        } else {
            // Only fragments the manager currently holds are checked, and every one whose url
            // equals key receives the same entries.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                // key is the receiver of equals, so a fragment whose url is null is skipped rather
                // than throwing.
                if (fragment instanceof AppListFragment && key.equals(((AppListFragment) fragment).getUrl())) {
                    ((AppListFragment) fragment).showAppThemes(entries);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Must follow finish() so the closing slide replaces the default exit animation.
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
    }

    @Override
    protected void onPause() {
        // The ad is paused before the activity's own pause, resumed after super.onResume, and
        // destroyed before super.onDestroy.
        if (mAdView != null) {mAdView.pause();}
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {mAdView.resume();}
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {mAdView.destroy();}
        super.onDestroy();
    }
}
