/*
 * Builds the tab pages of a pager, each an AppListFragment whose arguments tell it which list to
 * show. The boolean given at construction picks one of two sets of "url" keys and is also passed
 * to every fragment as "isThemeActivity". The page count comes from the constructor, not from the
 * switch.
 */
package com.calroro.metrow10launcher.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calroro.metrow10launcher.fragment.AppListFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private int tabCount;
    private final boolean isThemeActivity;

    public MainPagerAdapter(FragmentManager fm, int NumOfTabs,boolean isThemeActivity) {
        super(fm);
        this.tabCount = NumOfTabs;
        this.isThemeActivity=isThemeActivity;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0, 1 and 2 yield a fragment; any other position returns null, so a tab
        // count above three leaves pages without one.
        switch (position) {
            case 0:
                AppListFragment tab1 = new AppListFragment();
                Bundle args = new Bundle();
                // The "url" value is a key string chosen per tab and per mode; for example, tab 0
                // gets ThemeNewLite when isThemeActivity is true and AppsNew otherwise.
                if(isThemeActivity){
                    args.putString("url", "ThemeNewLite");
                    args.putBoolean("isThemeActivity", true);
                }else {
                    args.putString("url", "AppsNew");
                    args.putBoolean("isThemeActivity", false);
                }
                tab1.setArguments(args);
                return tab1;
            case 1:
                AppListFragment tab2 = new AppListFragment();
                Bundle args2 = new Bundle();
                if(isThemeActivity) {
                    args2.putString("url", "ThemePopularLite");
                    args2.putBoolean("isThemeActivity", true);
                }else{
                    args2.putString("url", "AppsPopular");
                    args2.putBoolean("isThemeActivity", false);
                }
                tab2.setArguments(args2);
                return tab2;
            case 2:
                AppListFragment tab3 = new AppListFragment();
                Bundle args3 = new Bundle();
                if(isThemeActivity) {
                    args3.putString("url", "AppThemesLite");
                    args3.putBoolean("isThemeActivity", true);
                }else {
                    args3.putString("url", "AppCSApps");
                    args3.putBoolean("isThemeActivity", false);
                }
                tab3.setArguments(args3);
                return tab3;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
