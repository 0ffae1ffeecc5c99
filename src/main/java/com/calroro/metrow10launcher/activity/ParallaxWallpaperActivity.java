/*
 * Grid screen for parallax wallpapers. onCreate builds a two-column RecyclerView over
 * wallpaperList and blocks the screen with a progress dialog. It then queues one Volley GET for
 * the listing, whose reply goes to ParallaxResponseListener or ParallaxErrorListener.
 * parseParallaxDirResponse takes the raw text and refills the shared list in place, so the adapter
 * built once in onCreate always sees the current tiles. A banner ad is placed below the grid and
 * follows the activity's pause, resume and destroy.
 */
package com.calroro.metrow10launcher.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.calroro.metrow10launcher.adapter.WallpaperAdapter;
import com.calroro.metrow10launcher.model.WallpaperItem;
import com.google.android.gms.ads.AdView;
import com.sublime.metro.launcher.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parallax wallpapers: fetches the folder listing (a JSON array of objects with "folder", "name"
 * and "pkg") behind a progress dialog and shows one WallpaperAdapter tile per folder.
 */
public class ParallaxWallpaperActivity extends Activity {
    static final String PARALLAX_DIR_URL = "http://wallpapers.example/api/parallax/list.json";

    ProgressDialog pd_progressDialog;
    /**
     * This list is handed to WallpaperAdapter once and is final, so it is only cleared and
     * refilled in place, never replaced, and the adapter keeps seeing the same list.
     */
    final ArrayList<WallpaperItem> wallpaperList = new ArrayList<>();
    WallpaperAdapter wallpaperAdapter;
    TextView tv_empty;
    RequestQueue requestQueue;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_parallax_wallpaper_activity);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        RecyclerView rv_wallpapers = (RecyclerView) findViewById(R.id.rv_wallpapers);
        // Two tiles per row.
        rv_wallpapers.setLayoutManager(new GridLayoutManager(this, 2));
        wallpaperAdapter = new WallpaperAdapter(this, wallpaperList);
        rv_wallpapers.setAdapter(wallpaperAdapter);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        pd_progressDialog = new ProgressDialog(this);
        pd_progressDialog.setMessage(getString(R.string.theme_loading));
        // Back cannot cancel the dialog, so the grid stays covered until the dialog is dismissed;
        // onDestroy always dismisses it.
        pd_progressDialog.setCancelable(false);
        pd_progressDialog.show();
        // The queue is kept in a field so onDestroy can stop it.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(new BasicAuthStringRequest(this, Request.Method.GET, PARALLAX_DIR_URL,
                new ParallaxResponseListener(this), new ParallaxErrorListener(this)));
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.ll_ad_container);
        // The lifecycle methods below check mAdView for null before pausing, resuming or
        // destroying it; the failure listener gets the container so it can act on it if the ad
        // fails.
        mAdView = LiveWallpaperActivity.showBanner(this, adContainer, new AdFailureListener(this, adContainer));
    }

    /**
     * Shows the folders of the listing. An empty listing shows the empty text; a listing that is
     * not a JSON array of objects shows an error toast and keeps what was parsed before it failed.
     */
    void parseParallaxDirResponse(String response) {
        // Clearing first means a second response replaces the tiles rather than adding to them.
        wallpaperList.clear();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // optString gives an empty string for a missing name or folder. pkg stays null
                // when the key is absent or holds JSON null, instead of becoming the text "null";
                // e.g. {"folder":"a","name":"A"} becomes WallpaperItem("A", "a", null).
                wallpaperList.add(new WallpaperItem(item.optString("name"), item.optString("folder"),
                        item.isNull("pkg") ? null : item.getString("pkg")));
            }
        } catch (JSONException e) {
            Toast.makeText(this, R.string.theme_list_error, Toast.LENGTH_LONG).show();
        }
        // This also runs after a JSONException, so tiles parsed before the bad entry still show.
        wallpaperAdapter.notifyDataSetChanged();
        // The empty text shows for "[]" and also for a reply that failed on its very first entry.
        tv_empty.setVisibility(wallpaperList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        finish();
        // The slide animation replaces the default close transition.
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
    }

    @Override
    protected void onPause() {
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
        // Stops the queue's threads; a response still on its way is dropped with the activity.
        requestQueue.stop();
        pd_progressDialog.dismiss();
        if (mAdView != null) {mAdView.destroy();}
        super.onDestroy();
    }
}
