/*
 * Activity that lists every launchable app on the device, narrows the list by label prefix as the
 * user types, and hands taps to an AppPickResultListener. onCreate reads the caller's extras, then
 * loadApps fills apps from the package manager, loadListView copies apps into applications and
 * builds the adapter on it, and addClickListener wires taps. This order matters because
 * addClickListener uses the list view that loadListView looks up. apps always holds the full set,
 * while applications holds what the adapter shows.
 */
package com.calroro.metrow10launcher.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.calroro.metrow10launcher.adapter.AppListAdapter;
import com.calroro.metrow10launcher.model.AppInfo;
import com.sublime.metro.launcher.R;

import java.util.ArrayList;
import java.util.List;

public class AppsListActivity extends Activity {
    List<AppInfo> apps;
    private ListView list;
    AppListAdapter adapter;
    ArrayList<AppInfo> applications = new ArrayList<AppInfo>();
    String name, section;
    boolean isTaskBar;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applist_activity);
        name = getIntent().getStringExtra("name");
        section = getIntent().getStringExtra("section");
        // Defaults apply when the extra is absent: true for isTaskBar and -1 for position.
        isTaskBar = getIntent().getBooleanExtra("isTaskBar", true);
        position = getIntent().getIntExtra("position", -1);
        loadApps();
        loadListView();
        addClickListener();
    }

    private void addClickListener() {
        list.setOnItemClickListener(new AppPickResultListener(this));
    }


    /**
     * Prefix match on the lower-cased label and filter, so "ca" and "Ca" both match "Camera".
     */
    final void getFilteredList(String filter) {
        // Matches come from the full apps list, not from applications, so shortening the filter
        // widens the results again; e.g. after typing "cam" and then deleting back to "ca",
        // "Calendar" reappears. An empty filter matches every label.
        final ArrayList<AppInfo> filteredList = new ArrayList<AppInfo>();
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).label.toLowerCase().startsWith(filter.toLowerCase())) {
                filteredList.add(apps.get(i));
            }
        }

        // Clears and refills the existing list instead of assigning a new one, then notifies the
        // adapter that was built with this list.
        applications.clear();
        applications.addAll(filteredList);
        adapter.notifyDataSetChanged();
    }

    private void loadApps() {
        try {
            PackageManager manager = getPackageManager();
            // Reuses the list if it already exists, so repeated calls start empty instead of
            // appending duplicates.
            if (apps != null) {
                apps.clear();
            } else {
                apps = new ArrayList<AppInfo>();
            }

            // Selects activities that answer ACTION_MAIN with CATEGORY_LAUNCHER; an app with two
            // launcher activities yields two entries.
            Intent i = new Intent(Intent.ACTION_MAIN, null);
            i.addCategory(Intent.CATEGORY_LAUNCHER);

            List<ResolveInfo> availableActivities = manager.queryIntentActivities(i, 0);
            for (ResolveInfo ri : availableActivities) {
                AppInfo app = new AppInfo();
                app.label = ri.loadLabel(manager).toString();
                app.pkg = ri.activityInfo.packageName;
                app.info = ri.activityInfo;
                apps.add(app);
            }
        } catch (Exception e) {
            // A failure leaves apps with whatever entries were added before it, and only the stack
            // trace is printed.
            e.printStackTrace();
        }

    }

    private void loadListView() {
        ((EditText) findViewById(R.id.search_field)).addTextChangedListener(new AppSearchWatcher(this));
        list = (ListView) findViewById(R.id.apps_list);

        // The list starts out showing every loaded app, with no filter applied.
        applications.clear();
        applications.addAll(apps);
        adapter = new AppListAdapter(this, applications);
        list.setAdapter(adapter);
    }


}
