package com.calroro.metrow10launcher.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calroro.metrow10launcher.activity.LiveWallpaperActivity;
import com.calroro.metrow10launcher.adapter.ThemeAdapter;
import com.calroro.metrow10launcher.model.AppThemeEntry;
import com.sublime.metro.launcher.R;

import java.util.ArrayList;

/**
 * One tab of the theme store: the remote-config list named by the "url" argument, as ThemeAdapter
 * tiles. AppCSApps entries carry an image file name (screen 24); every other list carries full
 * image URLs (screen 26).
 */
public class AppListFragment extends Fragment {
    private final ArrayList<AppThemeEntry> appThemes = new ArrayList<>();
    private ThemeAdapter adapter;
    private TextView tv_empty;
    private String url;

    public AppListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.theme_app_list_fragment, container, false);
        url = getArguments().getString("url");
        boolean isThemeActivity = getArguments().getBoolean("isThemeActivity");
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        tv_empty.setText(isThemeActivity ? R.string.theme_empty_themes : R.string.theme_empty_apps);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_app_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new ThemeAdapter(getActivity(), appThemes, "AppCSApps".equals(url) ? 24 : 26);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((LiveWallpaperActivity) getActivity()).fetchAppThemes(url);
    }

    public String getUrl() {
        return url;
    }

    /** Replaces the tiles with entries; an empty list shows the empty text instead. */
    public void showAppThemes(ArrayList<AppThemeEntry> entries) {
        appThemes.clear();
        appThemes.addAll(entries);
        adapter.notifyDataSetChanged();
        tv_empty.setVisibility(appThemes.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
