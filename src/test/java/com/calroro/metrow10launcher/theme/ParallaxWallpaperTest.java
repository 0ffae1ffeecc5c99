/*
 * Runs the parallax wallpaper screen against a local StubHttpServer and checks its list, toasts
 * and empty text for a good listing, a body that is not a listing, a 404 and a refused connection.
 * serve writes the listing under a folder path made of the requested host and path. It also sets
 * the JVM's http.proxyHost and http.proxyPort, which plain-HTTP URL connections obey, so the
 * screen's request to its own host reaches loopback. startAndWait pumps the main looper until the
 * progress dialog closes, because Volley does the network work on its own threads and delivers on
 * the main thread. tearDown undoes all of this so later tests start clean.
 */
package com.calroro.metrow10launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calroro.metrow10launcher.activity.ParallaxWallpaperActivity;
import com.sublime.metro.launcher.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubHttpServer;

/** The parallax listing fetched through Volley from the HTTP stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class ParallaxWallpaperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Kept in fields only so tearDown can release them; either stays null when a test never
     * creates it.
     */
    private StubHttpServer server;
    private ActivityController<ParallaxWallpaperActivity> controller;

    @After
    public void tearDown() {
        if (controller != null)
            controller.destroy();
        if (server != null)
            server.stop();
        // System properties are JVM-wide and outlive the test, so a proxy left set would redirect
        // the HTTP of later tests.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Serves listing (null: no listing file) and points the app's HTTP at the stand-in. */
    private void serve(String listing) throws Exception {
        File folder = tmp.newFolder("http");
        if (listing != null) {
            // The file path is host plus request path, the same string the 404 message quotes in
            // errorResponseWithBodyShowsItsMessage.
            File file = new File(folder, "wallpapers.example/api/parallax/list.json");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), listing.getBytes(StandardCharsets.UTF_8));
        }
        server = StubHttpServer.start(folder, 0);
        // The server's actual port is read back with getPort rather than assumed.
        proxyTo(server.getPort());
    }

    private static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Starts the screen as the settings screen does and waits until its progress dialog closes. */
    private ParallaxWallpaperActivity startAndWait() throws Exception {
        controller = Robolectric.buildActivity(ParallaxWallpaperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParallaxWallpaperActivity.class)).setup();
        // Taken right after setup, the latest dialog is the progress dialog the screen shows while
        // loading.
        Dialog progress = ShadowDialog.getLatestDialog();
        // The deadline is 15 seconds; at about 20 ms a round the loop idles the main looper up to
        // roughly 750 times, each idle running any response Volley has posted, and each sleep
        // leaving time for its network threads.
        long end = System.currentTimeMillis() + 15000;
        while (progress.isShowing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A dialog still open at the deadline fails the test with a message instead of leaving it
        // hanging.
        assertFalse("progress dialog still showing", progress.isShowing());
        // One more idle runs work posted by the same callback that closed the dialog, such as a
        // toast or a list update.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static RecyclerView list(ParallaxWallpaperActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.rv_wallpapers);
    }

    @Test
    public void listingFromServerShowsTilesThatOpenStorePage() throws Exception {
        // The second entry has no pkg, and the expected count of 2 shows such an entry is still
        // listed.
        serve("[{\"folder\":\"forest\",\"name\":\"Forest\",\"pkg\":\"com.example.parallax.forest\"},"
                + "{\"folder\":\"city\",\"name\":\"City\"}]");
        ParallaxWallpaperActivity activity = startAndWait();

        RecyclerView rv = list(activity);
        assertEquals(2, rv.getAdapter().getItemCount());
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        bind(rv, holder, 0);
        // The name Forest is shown upper-cased on the tile.
        assertEquals("FOREST", ((TextView) holder.itemView.findViewById(R.id.launcher_name)).getText().toString());
        holder.itemView.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Clicking the tile opens the store page for the entry's pkg, built into a play.google.com
        // details URL.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.parallax.forest", store.getDataString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    /**
     * getAdapter returns a wildcard-typed Adapter, so bindViewHolder only accepts the holder
     * through the raw type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(RecyclerView rv, RecyclerView.ViewHolder holder, int i) {
        ((RecyclerView.Adapter) rv.getAdapter()).bindViewHolder(holder, i);
    }

    @Test
    public void badListingShowsErrorAndEmptyText() throws Exception {
        serve("<html>not a listing</html>");
        ParallaxWallpaperActivity activity = startAndWait();

        // A body that cannot be parsed leaves the list empty, shows the theme_list_error toast and
        // makes the empty text visible.
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.theme_list_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void errorResponseWithBodyShowsItsMessage() throws Exception {
        serve(null); // the stand-in answers 404 with {"error": "Not found: ..."}
        ParallaxWallpaperActivity activity = startAndWait();

        // The toast shows the error text taken from the 404 response body, not a fixed string.
        assertEquals("Not found: wallpapers.example/api/parallax/list.json", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void errorWithoutResponseClosesDialogSilently() throws Exception {
        // The free port is taken and released at once, so this test starts no server and tearDown
        // skips stopping one.
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close(); // nothing listens there: the connection is refused, no response at all
        proxyTo(port);
        ParallaxWallpaperActivity activity = startAndWait();

        // getLatestToast being null shows that no toast at all followed the refused connection.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }
}
