/*
 * Checks the Picasso request handler that serves launcher app icons. The handler is built from
 * rows of list entries, with section headers mixed among apps. Its icon URI comes from getUri,
 * applied to an app's label plus package, and load finds the app with that key and returns that
 * package's icon from the package manager.
 */
package com.calroro.metrow10launcher.homedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.calroro.metrow10launcher.handler.AppIconRequestHandler;
import com.calroro.metrow10launcher.listitem.ListEntry;
import com.calroro.metrow10launcher.model.AppInfo;
import com.calroro.metrow10launcher.model.SectionItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppIconRequestHandlerTest {

    /**
     * Builds an AppInfo with only the two fields that make up the key.
     */
    private static AppInfo app(String label, String pkg) {
        AppInfo app = new AppInfo();
        app.label = label;
        app.pkg = pkg;
        return app;
    }

    @Test
    public void loadsTheIconOfTheAppWhoseLabelPlusPackageIsTheKey() throws IOException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The two icons have different sizes and are different objects, so assertSame shows which
        // one was returned.
        Bitmap mailIcon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap filesIcon = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
        shadowOf(activity.getPackageManager()).setApplicationIcon("x.mail", new BitmapDrawable(activity.getResources(), mailIcon));
        shadowOf(activity.getPackageManager()).setApplicationIcon("x.files", new BitmapDrawable(activity.getResources(), filesIcon));
        String pkg = "x.files";
        ArrayList<ArrayList<ListEntry>> rows = new ArrayList<ArrayList<ListEntry>>();
        ArrayList<ListEntry> row = new ArrayList<ListEntry>();
        // The section header comes first, so the search has to skip entries that are not apps.
        row.add(new SectionItem("M"));
        row.add(app("Mail", "x.mail"));
        row.add(app("My Files", pkg));
        rows.add(row);
        AppIconRequestHandler handler = new AppIconRequestHandler(activity, rows);

        Uri uri = AppIconRequestHandler.getUri("My Files" + pkg);
        assertTrue(handler.canHandleRequest(new Request.Builder(uri).build()));
        // Ordinary web URLs are left to Picasso's other handlers.
        assertFalse(handler.canHandleRequest(new Request.Builder(Uri.parse("http://h.example/a.png")).build()));

        // The second slot of the row is searched too; a key with a space survives the Uri.
        RequestHandler.Result result = handler.load(new Request.Builder(uri).build(), 0);
        assertSame(filesIcon, result.getBitmap());
        // Icons are reported as loaded from DISK.
        assertEquals(Picasso.LoadedFrom.DISK, result.getLoadedFrom());

        try {
            // Mail's label combined with the files package matches no app, because the key must
            // match label and package together, and a miss fails with IOException.
            handler.load(new Request.Builder(AppIconRequestHandler.getUri("Mail" + pkg)).build(), 0);
            fail("a key matching no app must fail the request");
        } catch (IOException expected) {
        }
    }
}
