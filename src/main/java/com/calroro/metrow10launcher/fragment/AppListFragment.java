/*
 * Shows one tab of themes in a three-column grid. When the view is created, it asks the host
 * LiveWallpaperActivity to fetch the list for this tab's url. The host later hands the results to
 * showAppThemes, which refills the list that the adapter shares.
 */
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
 * tiles (screen 26: the entries carry full image URLs).
 */
public class AppListFragment extends Fragment {
    /**
     * The adapter is given this same list, so its tiles change only through clear/addAll followed
     * by a notify.
     */
    private final ArrayList<AppThemeEntry> appThemes = new ArrayList<>();
    private ThemeAdapter adapter;
    private TextView tv_empty;
    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.theme_app_list_fragment, container, false);
        // The fragment must be created with arguments that hold "url"; without them getArguments
        // returns null.
        url = getArguments().getString("url");
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_app_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new ThemeAdapter(getActivity(), appThemes, 26);
        recyclerView.setAdapter(adapter);
        ((LiveWallpaperActivity) getActivity()).fetchAppThemes(url);
        return view;
    }

    /**
     * Returns the list url this tab was created with, or null before onCreateView has run.
     */
    public String getUrl() {
        return url;
    }

    /** Replaces the tiles with entries; an empty list shows the empty text instead. */
    public void showAppThemes(ArrayList<AppThemeEntry> entries) {
        // Must be called after onCreateView, because adapter and tv_empty are null until then.
        appThemes.clear();
        appThemes.addAll(entries);
        adapter.notifyDataSetChanged();
        tv_empty.setVisibility(appThemes.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
