/*
 * Each test builds MainActivity, opens the explorer fragment through onItemClickListener with a
 * view name and a path, then works through the fragment's real views, popups and dialogs. It
 * checks the files on disk, the listed names, and the intents or toasts that result. Background
 * tasks run inline and settle drains the main looper, so after each helper the listing and dialogs
 * are up to date. /sdcard, /storage and the recycle bin are removed afterwards only when a test
 * created them.
 */
package com.calroro.metrow10launcher.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calroro.metrow10launcher.activity.FileExplorerFragment;
import com.calroro.metrow10launcher.activity.ImageViewerActivity;
import com.calroro.metrow10launcher.activity.MainActivity;
import com.calroro.metrow10launcher.model.AppAttributes;
import com.calroro.metrow10launcher.model.FileEntry;
import com.calroro.metrow10launcher.util.LauncherUtils;
import com.sublime.metro.launcher.R;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.zip.ZipFile;

/**
 * The file explorer and the image viewer, opened inside MainActivity the way
 * the desktop opens them, on real files in a temporary folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FileExplorerTest {
    /**
     * The explorer's recycle bin; deletes made outside it move files here, and the tests compare
     * paths against it.
     */
    private static final File BIN = new File("/sdcard/Recycle Bin");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MainActivity activity;
    private File root;
    /**
     * Paths that did not exist before the test, so tearDown deletes only what the tests brought
     * into being.
     */
    private final List<File> created = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        // Background tasks run at once; their results still arrive through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        // Checked before the activity is built, so a folder that appears later during the test is
        // cleaned up afterwards.
        for (File f : new File[]{new File("/sdcard"), new File("/storage")}) {
            if (!f.exists()) {
                created.add(f);
            }
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        root = tmp.newFolder("files");
        write(new File(root, "a.txt"), "alpha");
        write(new File(root, "sub/inner.txt"), "inner");
    }

    @After
    public void tearDown() {
        for (File f : created) {
            FileUtils.deleteQuietly(f);
        }
    }

    private static void write(File f, String text) throws IOException {
        FileUtils.writeStringToFile(f, text, StandardCharsets.UTF_8);
    }

    private static void settle() {
        // Six one-second steps of looper time, so work posted with delays of a few seconds also
        // runs before the checks.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private FileExplorerFragment open(String name, String path) {
        // The same call the desktop makes for a tapped icon. The name picks the view (This PC,
        // User, Recycle Bin), and a non-empty path gives the folder to list.
        activity.onItemClickListener(new AppAttributes(name, 0, ""), path);
        settle();
        return activity.myFrag;
    }

    private View v(int id) {
        return activity.myFrag.getView().findViewById(id);
    }

    private void click(int id) {
        v(id).performClick();
        settle();
    }

    /**
     * Position of name in the adapter's current listing, which is the position the ListView clicks
     * take; a missing name fails with the whole listing in the message.
     */
    private int row(String name) {
        List<FileEntry> files = activity.myFrag.adapter.files;
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed in " + names());
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (FileEntry e : activity.myFrag.adapter.files) {
            names.add(e.getName());
        }
        return names;
    }

    private void tap(String name) {
        ListView lv = (ListView) v(R.id.listView);
        lv.performItemClick(lv, row(name), 0);
        settle();
    }

    private void longPress(String name) {
        ListView lv = (ListView) v(R.id.listView);
        // Calls the long-click listener directly, without laying out rows; repeated on several
        // rows, it selects them all for the next action.
        lv.getOnItemLongClickListener().onItemLongClick(lv, new View(activity), row(name), 0);
    }

    private void popupEntry(int id) {
        // The more button opens a popup whose entries act on the current selection or folder.
        click(R.id.more);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        settle();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void ok(AlertDialog d) {
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static String message(AlertDialog d) {
        return shadowOf(d).getMessage().toString();
    }

    /** Runs action as on an Android 7.0 (API 24) device. */
    private static void onApi24(Runnable action) {
        // SDK_INT is a static field read by the code under test; it is restored in finally, so
        // later tests see the real level even when action throws.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N);
        try {
            action.run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private Intent chosen() {
        // File openings and shares arrive wrapped in a chooser; this checks the wrapper and
        // returns the intent inside it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * This PC shows the drive list and its own title, and User hides the drives. Recycle Bin lists
     * BIN, and a real path lists folders first, sub before a.txt.
     */
    @Test
    public void opensEachViewFromTheDesktop() {
        FileExplorerFragment f = open("This PC", "");
        assertEquals(View.VISIBLE, activity.fragment_layout.getVisibility());
        assertEquals(View.VISIBLE, v(R.id.this_pc).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.drivesLayout).getVisibility());
        assertEquals("This PC", f.folderpath.getText().toString());

        open("User", "");
        assertEquals(View.GONE, v(R.id.drivesLayout).getVisibility());
        assertEquals("User", ((TextView) v(R.id.Titlebar_name)).getText().toString());

        f = open("Recycle Bin", "");
        assertEquals(BIN, f.currentDir);
        assertEquals(View.VISIBLE, v(R.id.listView_linear_layout).getVisibility());

        f = open("files", root.getPath());
        assertEquals(root, f.currentDir);
        assertEquals(Arrays.asList("sub", "a.txt"), names());
        assertEquals(root.getPath(), f.folderpath.getText().toString());
    }

    /**
     * Moves by tapping a folder, the up button, the address dialog, the quick links, the folder
     * tiles and the C drive; the network entry only shows the full-version message.
     */
    @Test
    public void browsesFoldersLinksAndDrives() {
        FileExplorerFragment f = open("files", root.getPath());
        tap("sub");
        assertEquals(new File(root, "sub"), f.currentDir);
        assertEquals(Arrays.asList("inner.txt"), names());

        click(R.id.up_btn);
        assertEquals(root, f.currentDir);

        click(R.id.address);
        AlertDialog d = dialog();
        EditText input = (EditText) d.findViewById(R.id.et_userName);
        assertEquals(root.getPath(), input.getText().toString());
        input.setText(new File(root, "sub").getPath());
        ok(d);
        assertEquals(new File(root, "sub"), f.currentDir);

        ExpandableListView quick = (ExpandableListView) v(R.id.quick_link_listview);
        quick.expandGroup(0);
        // Child 2 of the first quick-link group is the Downloads folder.
        quick.performItemClick(new View(activity), 2, 0);
        settle();
        assertEquals(LauncherUtils.getDownloadsFolder(), f.currentDir);

        GridView tiles = (GridView) v(R.id.gridView);
        // A tile view built straight from the adapter still carries the click that opens its
        // folder; tile 0 is Documents.
        tiles.getAdapter().getView(0, null, tiles).performClick();
        settle();
        assertEquals(LauncherUtils.getDocumentsFolder(), f.currentDir);

        click(R.id.c_drive);
        assertEquals(Environment.getExternalStorageDirectory(), f.currentDir);

        ExpandableListView network = (ExpandableListView) v(R.id.network_listview);
        network.expandGroup(0);
        network.performItemClick(new View(activity), 1, 0);
        assertEquals(activity.getString(R.string.full_version), message(dialog()));
    }

    /**
     * A name creates the folder, closes the dialog and lists the new folder. An empty name leaves
     * the dialog open and creates nothing, so root still holds only a.txt, sub and made.
     */
    @Test
    public void createsAFolderAndKeepsTheDialogForAnEmptyName() {
        open("files", root.getPath());
        click(R.id.newfolder);
        AlertDialog d = dialog();
        ((EditText) d.findViewById(R.id.et_userName)).setText("made");
        ok(d);
        assertTrue(new File(root, "made").isDirectory());
        assertFalse(d.isShowing());
        assertTrue(names().contains("made"));

        click(R.id.newfolder);
        d = dialog();
        ok(d);
        assertTrue(d.isShowing());
        assertEquals(3, root.list().length);
    }

    /**
     * Copy keeps the source and lists a.txt in sub. Cut then moves the second a.txt, and since sub
     * already holds one, the pasted file is renamed a (1).txt while the view stays in sub.
     */
    @Test
    public void copiesAndCutsThenPastesAfterConfirming() throws IOException {
        FileExplorerFragment f = open("files", root.getPath());
        longPress("a.txt");
        click(R.id.copy_btn);
        tap("sub");
        click(R.id.paste_btn);
        AlertDialog d = dialog();
        assertEquals("Paste a.txt here?", message(d));
        ok(d);
        assertEquals("alpha", FileUtils.readFileToString(new File(root, "sub/a.txt"), StandardCharsets.UTF_8));
        assertTrue(new File(root, "a.txt").exists());
        assertTrue(names().contains("a.txt"));

        click(R.id.up_btn);
        longPress("a.txt");
        click(R.id.cut_btn);
        tap("sub");
        click(R.id.paste_btn);
        ok(dialog());
        assertFalse(new File(root, "a.txt").exists());
        assertTrue(new File(root, "sub/a (1).txt").exists());
        assertEquals(new File(root, "sub"), f.currentDir);
    }

    /**
     * From a normal folder, delete moves the selection into BIN with one toast; inside BIN it asks
     * first and then deletes for good; the bin folder itself is refused.
     */
    @Test
    public void movesToTheBinThenDeletesForGoodAndRefusesTheBin() throws IOException {
        if (!BIN.exists()) {
            created.add(BIN);
        }
        // The names carry the nano time, so files left in the shared bin by earlier runs never
        // clash with these.
        String x = "expl-" + System.nanoTime() + ".txt";
        String y = "expl-" + System.nanoTime() + "-y.txt";
        write(new File(root, x), "x");
        write(new File(root, y), "y");
        open("files", root.getPath());
        longPress(x);
        longPress(y);
        click(R.id.delete_btn);
        assertTrue(new File(BIN, x).exists());
        assertTrue(new File(BIN, y).exists());
        assertFalse(new File(root, x).exists());
        assertEquals("File(s) moved to Recycle Bin", ShadowToast.getTextOfLatestToast());
        // Only x is needed in the bin view below, so y is removed here.
        FileUtils.deleteQuietly(new File(BIN, y));

        open("Recycle Bin", "");
        longPress(x);
        click(R.id.delete_btn);
        ok(dialog());
        assertFalse(new File(BIN, x).exists());
        assertEquals("File(s) deleted", ShadowToast.getTextOfLatestToast());

        // The bin is a folder of /sdcard, so it is long-pressed in that listing.
        open("sd", "/sdcard");
        longPress("Recycle Bin");
        click(R.id.delete_btn);
        assertEquals("Recycle Bin cannot be deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(BIN.isDirectory());
    }

    /**
     * Rename starts from the old name and lists the folder again; properties show the name and
     * then the parent folder first.
     */
    @Test
    public void renamesAndShowsProperties() {
        open("files", root.getPath());
        longPress("a.txt");
        click(R.id.rename_btn);
        AlertDialog d = dialog();
        EditText input = (EditText) d.findViewById(R.id.et_userName);
        assertEquals("a.txt", input.getText().toString());
        input.setText("b.txt");
        ok(d);
        assertTrue(new File(root, "b.txt").exists());
        assertFalse(new File(root, "a.txt").exists());
        assertEquals(Arrays.asList("sub", "b.txt"), names());

        longPress("b.txt");
        click(R.id.property_btn);
        assertTrue(message(dialog()).startsWith("Name: b.txt\nLocation: " + root.getPath()));
    }

    /**
     * Select all marks every entry, and zip writes a Zipped-….zip that holds sub's contents at its
     * top level. Unzip extracts into a folder named after the zip without .zip. Share sends a
     * file, and on API 24 it sends a content URI.
     */
    @Test
    public void moreMenuSelectsAllZipsUnzipsAndShares() throws IOException {
        FileExplorerFragment f = open("files", root.getPath());
        popupEntry(R.id.rl_select_all);
        assertTrue(f.adapter.selectAll);
        for (FileEntry e : f.adapter.files) {
            assertTrue(e.isSelected());
        }

        // Opened again so that only sub is selected for the zip.
        f = open("files", root.getPath());
        longPress("sub");
        popupEntry(R.id.zip);
        String zipName = null;
        for (String n : names()) {
            if (n.startsWith("Zipped-") && n.endsWith(".zip")) {
                zipName = n;
            }
        }
        assertNotNull(names().toString(), zipName);
        ZipFile zip = new ZipFile(new File(root, zipName));
        assertNotNull(zip.getEntry("inner.txt"));
        zip.close();

        longPress(zipName);
        popupEntry(R.id.unzip);
        // E.g. Zipped-x.zip is extracted to Zipped-x/inner.txt, since the last four characters,
        // .zip, are cut off.
        File out = new File(root, zipName.substring(0, zipName.length() - 4) + "/inner.txt");
        assertEquals("inner", FileUtils.readFileToString(out, StandardCharsets.UTF_8));

        longPress("a.txt");
        popupEntry(R.id.share);
        Intent share = chosen();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // From API 24 on, a file:// URI may not leave the app: the share goes through the provider.
        longPress("a.txt");
        onApi24(new Runnable() {
            public void run() {
                popupEntry(R.id.share);
            }
        });
        assertEquals("content", ((Uri) chosen().getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    /**
     * A folder shortcut becomes a FileFolderIcon row of the Desktop section whose url is the
     * folder's path; a file only gets a toast.
     */
    @Test
    public void createsADesktopShortcutForAFolder() {
        open("files", root.getPath());
        longPress("sub");
        popupEntry(R.id.rl_createShortcut);
        boolean found = false;
        for (desktop.records.ColorRecord r : desktop.records.ColorRecord.getAll("Desktop", "ASC")) {
            found |= "FileFolderIcon".equals(r.type) && new File(root, "sub").getPath().equals(r.url);
        }
        assertTrue(found);

        longPress("a.txt");
        popupEntry(R.id.rl_createShortcut);
        assertEquals("Please select a folder to create shortcut", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Pictures open the in-app viewer with their path in image_path. Text files open a chooser
     * around ACTION_VIEW with text/plain, and APKs an install chooser; on API 24 the view goes
     * through a content URI. The file contents do not match their extensions, so only the names
     * decide.
     */
    @Test
    public void opensPicturesInTheViewerAndOtherFilesThroughAChooser() throws IOException {
        write(new File(root, "pic.png"), "not really a png");
        write(new File(root, "app.apk"), "not really an apk");
        open("files", root.getPath());
        tap("pic.png");
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(new File(root, "pic.png").getPath(), viewer.getStringExtra("image_path"));

        tap("a.txt");
        Intent view = chosen();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());

        tap("app.apk");
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, chosen().getAction());

        onApi24(new Runnable() {
            public void run() {
                tap("a.txt");
            }
        });
        assertEquals("content", chosen().getData().getScheme());
    }

    /**
     * Minimise hides the explorer layout, shows the main screen and puts the minimised explorer
     * icon in iv_folder_opened. Maximise toggles isMarginAdded, and the cross removes the
     * fragment, clears myFrag and hides the icon.
     */
    @Test
    public void minimisesMaximisesAndCloses() {
        FileExplorerFragment f = open("files", root.getPath());
        click(R.id.min_btn);
        assertEquals(View.GONE, activity.fragment_layout.getVisibility());
        assertEquals(View.VISIBLE, activity.rl_main_screen.getVisibility());
        assertEquals(R.drawable.file_explorer_minimized,
                shadowOf(activity.iv_folder_opened.getDrawable()).getCreatedFromResId());

        boolean margin = activity.isMarginAdded;
        click(R.id.max_btn);
        assertEquals(!margin, activity.isMarginAdded);

        f.getView().findViewById(R.id.cross_btn).performClick();
        settle();
        assertNull(activity.myFrag);
        assertFalse(f.isAdded());
        assertEquals(View.GONE, activity.iv_folder_opened.getVisibility());
    }

    /**
     * A card under /storage that holds an Android folder is shown as the D drive. Deleting from it
     * first asks for access, and only the document-tree grant from the picker finishes the waiting
     * move into the bin.
     */
    @Test
    public void sdCardGrantCompletesTheWaitingDelete() throws IOException {
        File card = new File("/storage/EXPLCARD" + System.nanoTime());
        created.add(card);
        new File(card, "Android").mkdirs();
        write(new File(card, "card.txt"), "card");
        if (!BIN.exists()) {
            created.add(BIN);
        }
        String binName = "card.txt";
        // Finds the name the bin will give the file: card.txt, then card (1).txt, card (2).txt and
        // so on while the name is taken.
        for (int i = 1; new File(BIN, binName).exists(); i++) {
            binName = "card (" + i + ").txt";
        }
        created.add(new File(BIN, binName));

        FileExplorerFragment f = open("This PC", "");
        click(R.id.d_drive);
        assertEquals(card, f.currentDir);
        longPress("card.txt");
        click(R.id.delete_btn);
        AlertDialog d = dialog();
        assertEquals("Permission Required", shadowOf(d).getTitle().toString());
        assertTrue(new File(card, "card.txt").exists());
        ok(d);

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.getAction());
        // A tree URI for the card's volume root: the volume name followed by an encoded colon.
        Intent picked = new Intent().setData(
                Uri.parse("content://com.android.externalstorage.documents/tree/" + card.getName() + "%3A"));
        // Hands the result back as the picker would; this stores the grant in preferences and
        // resumes the delete.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, picked);
        settle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isSDCardPermGranted", false));
        assertFalse(new File(card, "card.txt").exists());
        assertTrue(new File(BIN, binName).exists());
    }

    /**
     * The viewer pages through the pictures in the opened picture's folder, two here since a.txt
     * and sub are not pictures. Its detail and share buttons act on the picture shown.
     */
    @Test
    public void imageViewerPagesSharesAndShowsDetails() throws IOException {
        write(new File(root, "p1.png"), "1");
        write(new File(root, "p2.jpg"), "2");
        open("files", root.getPath());
        tap("p2.jpg");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent the explorer started is fed into a new viewer activity, as the system would
        // do.
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());

        viewer.findViewById(R.id.iv_detail).performClick();
        assertTrue(message(dialog()).startsWith("Name: p2.jpg"));

        viewer.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("p2.jpg"));

        // A picture whose folder cannot be listed is shown alone.
        intent = new Intent(activity, ImageViewerActivity.class).putExtra("image_path", "p3.png");
        viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getAdapter().getCount());
    }

    /**
     * A missing folder falls back to This PC, and a file deleted after listing gives the
     * cant_open_dir message. Going up from the external storage root leads to This PC.
     */
    @Test
    public void rules_protectedAndRootPathsShowThisPc() {
        open("gone", new File(root, "missing").getPath());
        assertEquals(View.VISIBLE, v(R.id.this_pc).getVisibility());
        assertEquals(View.GONE, v(R.id.listView_linear_layout).getVisibility());

        open("files", root.getPath());
        new File(root, "a.txt").delete();
        tap("a.txt");
        assertEquals(activity.getString(R.string.cant_open_dir, "a.txt"), message(dialog()));

        FileExplorerFragment f = open("C", Environment.getExternalStorageDirectory().getPath());
        click(R.id.up_btn);
        assertEquals(View.VISIBLE, v(R.id.this_pc).getVisibility());
        assertEquals("This PC", f.folderpath.getText().toString());
    }

    /**
     * Paste without a copy only shows a toast, and a folder pasted into itself is refused after
     * the confirmation. Two selected entries are pasted together after the paste-all confirmation.
     */
    @Test
    public void rules_pasteNeedsACopyRefusesAFolderIntoItselfAndPastesEverySelected() {
        open("files", root.getPath());
        click(R.id.paste_btn);
        assertEquals("Please select a file/folder to paste", ShadowToast.getTextOfLatestToast());

        longPress("sub");
        click(R.id.copy_btn);
        tap("sub");
        click(R.id.paste_btn);
        ok(dialog());
        assertEquals("Unable to paste: Cannot paste a folder into itself", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(root, "sub/sub").exists());

        click(R.id.up_btn);
        new File(root, "dest").mkdir();
        // dest is made outside the explorer, so the listing is refreshed before dest can be
        // tapped.
        activity.myFrag.refresh();
        settle();
        longPress("sub");
        longPress("a.txt");
        click(R.id.copy_btn);
        tap("dest");
        click(R.id.paste_btn);
        AlertDialog d = dialog();
        assertEquals(activity.getString(R.string.confirm_paste_all), message(d));
        ok(d);
        assertTrue(new File(root, "dest/sub/inner.txt").exists());
        assertTrue(new File(root, "dest/a.txt").exists());
        // The view is now in dest, which lists the pasted folder before the pasted file.
        assertEquals(Arrays.asList("sub", "a.txt"), names());
    }

    /**
     * A file row's meta line starts with its size, 5 B for the five bytes of alpha; a folder row
     * starts with Folder.
     */
    @Test
    public void rules_metaLineShowsSizeOrFolderAndDate() {
        open("files", root.getPath());
        ListView lv = (ListView) v(R.id.listView);
        View fileRow = activity.myFrag.adapter.getView(row("a.txt"), null, lv);
        View folderRow = activity.myFrag.adapter.getView(row("sub"), null, lv);
        assertTrue(((TextView) fileRow.findViewById(R.id.explorer_resMeta)).getText().toString().startsWith("5 B | "));
        assertTrue(((TextView) folderRow.findViewById(R.id.explorer_resMeta)).getText().toString().startsWith("Folder | "));
    }
}
