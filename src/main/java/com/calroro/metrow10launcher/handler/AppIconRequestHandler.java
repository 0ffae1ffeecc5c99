/*
 * Adds an "appicon" scheme to Picasso, so app icons load through its cache and threads like
 * images. getUri builds the request uri from an app's label joined to its package. load finds that
 * app in the rows the adapter shows and turns its icon into a bitmap. The rows list is shared with
 * the UI thread, which is why the lookup copies it first.
 */
package com.calroro.metrow10launcher.handler;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.calroro.metrow10launcher.listitem.ListEntry;
import com.calroro.metrow10launcher.model.AppInfo;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;
import java.util.ArrayList;

import desktop.db.DesktopDbHelper;

/**
 * Serves app icons to Picasso. A request names an app by its label joined to its package; the
 * icon is looked up among the app entries (indexes 1 and 2) of the rows the adapter shows.
 */
public class AppIconRequestHandler extends RequestHandler {
    private static final String SCHEME = "appicon";

    private final Activity activity;
    /**
     * Held, not copied, so the lookup sees the rows the adapter currently shows.
     */
    private final ArrayList<ArrayList<ListEntry>> rows;

    public AppIconRequestHandler(Activity activity, ArrayList<ArrayList<ListEntry>> rows) {
        this.activity = activity;
        this.rows = rows;
    }

    /**
     * The key goes into the scheme-specific part, which Uri encodes, so labels with spaces work.
     */
    public static Uri getUri(String key) {
        // For example, label "Clock" and package "com.example.clock" give the key
        // "Clockcom.example.clock".
        return Uri.fromParts(SCHEME, key, null);
    }

    @Override
    public boolean canHandleRequest(Request data) {
        // Picasso asks each handler in turn; this one answers only for uris built by getUri.
        return data.uri != null && SCHEME.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        // The scheme-specific part returns the key decoded, so it compares equal to the label +
        // pkg built in findApp.
        AppInfo app = findApp(request.uri.getSchemeSpecificPart());
        if (app == null) {
            throw new IOException("No app for " + request.uri);
        }
        PackageManager pm = activity.getPackageManager();
        try {
            // The activity's own icon is used when ActivityInfo is present; otherwise the
            // package's application icon is used.
            Drawable icon = app.info != null ? app.info.loadIcon(pm) : pm.getApplicationIcon(app.pkg);
            return new Result(DesktopDbHelper.drawableToBitmap(activity, icon, false), Picasso.LoadedFrom.DISK);
        } catch (PackageManager.NameNotFoundException e) {
            // Wrapped so that Picasso sees the failure as an ordinary load error.
            throw new IOException(e);
        }
    }

    /**
     * Runs on Picasso's threads while the UI thread may clear and refill the rows, so it works on
     * a copy and skips rows that were emptied meanwhile.
     */
    private AppInfo findApp(String key) {
        // Each toArray takes a copy, so the loop never iterates a list while the UI thread changes
        // it.
        Object[] snapshot = rows.toArray();
        for (Object item : snapshot) {
            if (item == null) {
                continue;
            }
            Object[] row = ((ArrayList<?>) item).toArray();
            // Only positions 1 and 2 are checked, and never past the end of a short row; a
            // one-entry row yields nothing.
            for (int i = 1; i < row.length && i <= 2; i++) {
                AppInfo app = (AppInfo) row[i];
                if (app != null && key.equals(app.label + app.pkg)) {
                    return app;
                }
            }
        }
        return null;
    }
}
