/*
 * Returns the app tapped in the apps list to the activity that started it, then finishes the list.
 * The extras it returns depend on whether the list was opened for a numbered slot.
 */
package com.calroro.metrow10launcher.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AppPickResultListener implements AdapterView.OnItemClickListener {
    final  AppsListActivity activity;

    AppPickResultListener(AppsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent in = new Intent();
        // When a slot position is set, the result carries that slot, its section and the tapped
        // app. For example, with position 3 and the fifth row tapped, "position" is 3 and "name"
        // is that row's label. Otherwise the stored name and the isTaskBar flag are returned in
        // place of a label.
        if (activity.position != -1) {
            in.putExtra("position", activity.position);
            // The tapped row index is used on applications, so it must match the adapter's
            // current, possibly filtered, list.
            in.putExtra("name", activity.applications.get(position).label);
            in.putExtra("section", activity.section);
            in.putExtra("pkg", activity.applications.get(position).pkg);
            in.putExtra("activity_info",
                    activity.applications.get(position).info.name);
        } else {
            in.putExtra("name", activity.name);
            in.putExtra("pkg", activity.applications.get(position).pkg);
            in.putExtra("activity_info",
                    activity.applications.get(position).info.name);
            in.putExtra("isTaskBar", activity.isTaskBar);
        }

        activity.setResult(Activity.RESULT_OK, in);
        activity.finish();

    }
}
