/*
 * Provides static helpers plus one piece of shared state, the explorer clipboard kept in static
 * fields. The explorer side covers storage folders, path and type tests, row icons and metadata,
 * removable-card detection and the document-tree grant used to write on a card; the home-screen
 * side covers storage totals, status icons, contacts, drawables and the saved weather. The card
 * grant takes two steps: getSDCardPermission starts the picker and the activity must route its
 * result to onSDCardPermissionResult, after which getDocumentFileIfAllowedToWrite can resolve card
 * paths.
 */
package com.calroro.metrow10launcher.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v4.provider.DocumentFile;
import android.support.v7.view.ContextThemeWrapper;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calroro.metrow10launcher.activity.FileExplorerFragment;
import com.calroro.metrow10launcher.callback.ActionCallback;
import com.calroro.metrow10launcher.model.FileEntry;
import com.calroro.metrow10launcher.model.WeatherInfo;
import com.google.gson.Gson;
import com.sublime.metro.launcher.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import desktop.db.DesktopDbHelper;

/**
 * Static helpers shared by the file explorer and the home screen.
 */
public class LauncherUtils {

    /**
     * Paste modes kept with the clipboard file: a move (cut, move to bin) or a copy.
     */
    public static final int PASTE_MODE_MOVE = 1;
    public static final int PASTE_MODE_COPY = 2;

    /**
     * Request code that ties the picker's result back to onSDCardPermissionResult; any other code
     * is left to the caller.
     */
    private static final int SD_CARD_PERMISSION_REQUEST = 42;
    /**
     * Preference key of the granted tree URI; its presence is what getDocumentFileIfAllowedToWrite
     * checks.
     */
    private static final String SD_TREE_URI = "sdCardTreeUri";
    /**
     * Preference key of the Gson text written by SaveWeather and read by RetriveWeatherInfo.
     */
    private static final String WEATHER_INFO = "weatherInfo";

    /**
     * The clipboard: one file and its mode, shared by every caller. This class does not save them,
     * so they last only as long as the process.
     */
    private static File pasteSrcFile;
    /**
     * Starts at 0, which matches neither paste mode, until setPasteSrcFile runs.
     */
    private static int pasteMode;

    // ---- storage folders and path tests

    public static File getDownloadsFolder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public static File getDocumentsFolder() {
        // DIRECTORY_DOCUMENTS exists only from KitKat on; older devices get a folder of the same
        // name built at the storage top.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        }
        return new File(Environment.getExternalStorageDirectory(), "Documents");
    }

    public static File getPicturesFolder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    public static File getDcimFolder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    /**
     * The Recycle Bin folder, the same one FileExplorerFragment.moveToBin moves into; created
     * when missing.
     */
    public static File getRecyceBin() {
        File bin = new File("/sdcard/Recycle Bin");
        if (!bin.exists()) {
            bin.mkdirs();
        }
        return bin;
    }

    /**
     * The top of a browsable tree: the file-system root, the primary storage (C:) and the root of
     * a storage volume under /storage (D:); also null (no folder listed yet).
     */
    public static boolean isRoot(File file) {
        // A null parent means the file-system root "/" or a relative single name; null itself also
        // counts, so an unset folder is treated as the top.
        if (file == null || file.getParentFile() == null) {
            return true;
        }
        // Any folder directly under /storage counts, so "/storage/card" is a root while
        // "/storage/card/DCIM" is not.
        return file.equals(Environment.getExternalStorageDirectory())
                || file.getParentFile().getAbsolutePath().equals("/storage");
    }

    /**
     * A path that cannot be read, including one that no longer exists.
     */
    public static boolean isProtected(File file) {
        return !file.canRead();
    }

    public static boolean isPicture(File file) {
        // Folders are excluded first, so a folder named "x.jpg" is not a picture.
        if (file.isDirectory()) {
            return false;
        }
        String ext = extension(file);
        // The test uses the extension only; the content is never read.
        return ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif")
                || ext.equals("bmp") || ext.equals("webp");
    }

    public static boolean isVideo(Context context, File file) {
        String mime = mimeType(file);
        // Folders get a null MIME type from mimeType and so are never videos.
        return mime != null && mime.startsWith("video/");
    }

    private static String extension(File file) {
        String name = file.getName();
        // Only the text after the last dot counts: "a.TAR.GZ" gives "gz", "README" gives "",
        // ".nomedia" gives "nomedia"; Locale.US makes the lowercasing the same in every device
        // language.
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    private static String mimeType(File file) {
        if (file.isDirectory()) {
            return null;
        }
        // MimeTypeMap returns null for extensions it does not know, the empty one included.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(file));
    }

    // ---- row rendering

    /**
     * The type icon of a list row: folder, audio, text/document, archive or plain file.
     */
    public static Drawable getIcon(Context context, File file) {
        int res;
        String mime = mimeType(file);
        String ext = extension(file);
        // The order of tests decides the icon: folders first, then audio by MIME type, then
        // archive extensions, then text MIME types or document extensions; e.g. "notes.txt"
        // matches through "text/plain".
        if (file.isDirectory()) {
            res = R.drawable.empty_file_folder;
        } else if (mime != null && mime.startsWith("audio/")) {
            res = R.drawable.explorer_audio;
        } else if (ext.equals("zip") || ext.equals("rar") || ext.equals("7z") || ext.equals("tar")
                || ext.equals("gz")) {
            res = R.drawable.explorer_archive;
        } else if ((mime != null && mime.startsWith("text/")) || ext.equals("pdf") || ext.equals("doc")
                || ext.equals("docx")) {
            res = R.drawable.explorer_text;
        } else {
            res = R.drawable.explorer_file;
        }
        return ContextCompat.getDrawable(context, res);
    }

    /**
     * The second line of a row: "Folder" or the file's size, then the last-modified date.
     */
    public static String prepareMeta(FileEntry entry, Context context) {
        File file = entry.getPath();
        String date = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                .format(new Date(file.lastModified()));
        if (file.isDirectory()) {
            return "Folder | " + date;
        }
        // The short size form keeps fewer digits than the formatFileSize used in the properties
        // dialog.
        return Formatter.formatShortFileSize(context, file.length()) + " | " + date;
    }

    // ---- clipboard

    public static void setPasteSrcFile(File src, int mode) {
        // Both fields are replaced together, so a new copy or cut forgets the previous one.
        pasteSrcFile = src;
        pasteMode = mode;
    }

    public static int getPasteMode() {
        return pasteMode;
    }

    public static File getFileToPaste() {
        // Null until something is copied or cut.
        return pasteSrcFile;
    }

    // ---- SD card

    public static boolean externalMemoryAvailable(Context context) {
        // True when at least one removable volume passes the test in
        // getExternalStorageDirectories.
        return getExternalStorageDirectories(context).length > 0;
    }

    /**
     * Root paths of the removable volumes, never the primary storage. A volume is a folder under
     * /storage holding an "Android" folder, the same test FileExplorerFragment.onStart uses for D:.
     */
    public static String[] getExternalStorageDirectories(Context context) {
        ArrayList<String> roots = new ArrayList<>();
        // listFiles gives null when /storage cannot be listed, and the result is then empty.
        File[] volumes = new File("/storage").listFiles();
        if (volumes != null) {
            for (File volume : volumes) {
                // Paths containing "sdcard0" and the primary storage itself are skipped, so C: is
                // never reported as a card.
                if (new File(volume, "Android").exists() && !volume.getAbsolutePath().contains("sdcard0")
                        && !volume.equals(Environment.getExternalStorageDirectory())) {
                    roots.add(volume.getAbsolutePath());
                }
            }
        }
        return roots.toArray(new String[roots.size()]);
    }

    /**
     * Whether dir can be changed with plain file calls. From KitKat on, an app may write on a
     * removable card with the file API only inside its own folder there; elsewhere on the card it
     * needs the granted document tree.
     */
    public static boolean canPasteORDelete(Context context, File dir) {
        // Each card root is tested as a path prefix; a folder on no card is taken to be on the
        // primary storage, where plain file calls are allowed.
        for (String root : getExternalStorageDirectories(context)) {
            if (dir.getAbsolutePath().startsWith(root)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // With root "/storage/card" and package "com.x",
                    // "/storage/card/Android/data/com.x/files" passes while "/storage/card/DCIM"
                    // needs the document tree.
                    return dir.getAbsolutePath().startsWith(root + "/Android/data/" + context.getPackageName());
                }
                // Before KitKat the folder's own write flag decides.
                return dir.canWrite();
            }
        }
        return true;
    }

    /**
     * Asks the user to pick the card's root folder; the result comes back to the activity's
     * onActivityResult, which hands it to onSDCardPermissionResult.
     */
    @SuppressLint("InlinedApi")
    public static void getSDCardPermission(Activity activity) {
        // getDocumentFileIfAllowedToWrite later treats the picked tree as the card's root, so card
        // paths resolve only when the user picks the root itself.
        activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), SD_CARD_PERMISSION_REQUEST);
    }

    /**
     * Handles the folder picker's result: keeps the access to the picked tree, records the grant
     * and resumes the explorer's waiting delete or paste. Returns false for other requests.
     */
    @SuppressLint("InlinedApi")
    public static boolean onSDCardPermissionResult(Activity activity, int requestCode, int resultCode, Intent data, FileExplorerFragment fragment) {
        // False lets the activity pass other request codes on to its own handling.
        if (requestCode != SD_CARD_PERMISSION_REQUEST) {
            return false;
        }
        // A cancelled picker still returns true but resumes nothing, so the waiting explorer task
        // is not carried out here.
        if (resultCode == Activity.RESULT_OK) {
            Uri treeUri = data.getData();
            // The persistable permission keeps access to the tree across restarts, not just for
            // this session.
            activity.getContentResolver().takePersistableUriPermission(treeUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The stored URI is what later lookups read; the boolean flag is written here but not
            // read in this class.
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                    .putString(SD_TREE_URI, treeUri.toString())
                    .putBoolean("isSDCardPermGranted", true).apply();
            // With no explorer showing, the grant is still saved, and nothing is resumed.
            if (fragment != null) {
                fragment.completeSDCardsTask();
            }
        }
        return true;
    }

    /**
     * The document for file inside the granted card tree, or null without a grant or when the
     * path is not on the card or does not exist.
     */
    public static DocumentFile getDocumentFileIfAllowedToWrite(File file, Context context) {
        String tree = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getString(SD_TREE_URI, null);
        // No stored tree means no grant, so every path gives null.
        if (tree == null) {
            return null;
        }
        for (String root : getExternalStorageDirectories(context)) {
            String path = file.getAbsolutePath();
            // Only the first matching root is used; a path on no card returns null after the loop.
            if (path.startsWith(root)) {
                DocumentFile document = DocumentFile.fromTreeUri(context, Uri.parse(tree));
                // Walks down from the tree one name at a time: "/storage/card/DCIM/a.jpg" splits
                // into "", "DCIM", "a.jpg", the empty part from the leading slash is skipped, and
                // a name that is not found makes findFile return null, which ends the walk.
                for (String part : path.substring(root.length()).split("/")) {
                    if (document == null) {
                        return null;
                    }
                    if (!part.isEmpty()) {
                        document = document.findFile(part);
                    }
                }
                // A null from the last findFile is caught here; a document that exists but cannot
                // be written also gives null.
                return document != null && document.canWrite() ? document : null;
            }
        }
        return null;
    }

    public static boolean mkDir(Context context, String parentPath, CharSequence name) {
        // File.mkdir makes just one level and returns false when the folder already exists or the
        // parent is missing.
        return new File(parentPath, name.toString()).mkdir();
    }

    public static void scanFolder(Context context, File file) {
        // No MIME type and no completion listener are given, so no result of the scan comes back.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    // ---- navigation UI

    /**
     * Asks for a folder path, prefilled with currentPath, and lists it in the explorer. Cancel
     * tells the callback.
     */
    @SuppressLint("RestrictedApi")
    public static void gotoPath(String currentPath, final FileExplorerFragment fragment, final ActionCallback callback) {
        View view = fragment.mcontext.getLayoutInflater().inflate(R.layout.custom_alert_dialog_layout, null);
        final EditText input = (EditText) view.findViewById(R.id.et_userName);
        input.setText(currentPath);
        new AlertDialog.Builder(new ContextThemeWrapper(fragment.mcontext, R.style.AlertDialogCustom))
                .setTitle("Go to path")
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String path = input.getText().toString();
                        // The path bar shows the typed text at once, before listContents has
                        // checked it.
                        fragment.folderpath.setText(path);
                        // A path that is not a readable folder shows This PC instead.
                        fragment.listContents(new File(path));
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only Cancel reaches the callback; OK never calls it.
                        callback.onCancel();
                    }
                })
                .show();
    }

    public static float convertDpToPixel(float dp, Context context) {
        // The arguments go to DesktopDbHelper in the opposite order.
        return DesktopDbHelper.convertDpToPixel(context, dp);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies a window token, so the keyboard can
        // be hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // ---- storage statistics (C: is the primary storage)

    public static long getTotalInternalMemorySize() {
        // C: here is the primary shared storage volume, not the app's private data partition.
        return getExternalMemoryInfo(Environment.getExternalStorageDirectory().getPath(), "external_memory_total_space");
    }

    public static long getFreeInternalMemorySize() {
        return getExternalMemoryInfo(Environment.getExternalStorageDirectory().getPath(), "external_memory_free_space");
    }

    public static long getUsedInternalMemorySize() {
        return getTotalInternalMemorySize() - getFreeInternalMemorySize();
    }

    /**
     * Bytes as gigabytes with one decimal, without the unit: 13207024435 gives "12.3".
     */
    public static String formatSize(long bytes) {
        // Divides by 1024³ as a float: 1610612736 gives "1.5"; Locale.US keeps the decimal point a
        // dot in every language.
        return String.format(Locale.US, "%.1f", bytes / (1024f * 1024f * 1024f));
    }

    /**
     * Total, free or (any other key) used bytes of the volume holding path.
     */
    public static long getExternalMemoryInfo(String path, String key) {
        StatFs stat = new StatFs(path);
        // Both values are cast to long before multiplying so the product cannot overflow int:
        // 16,000,000 blocks of 4096 bytes already exceed 2^31.
        long total = (long) stat.getBlockCount() * stat.getBlockSize();
        // getAvailableBlocks counts the blocks apps may use, which can be fewer than the raw free
        // blocks.
        long free = (long) stat.getAvailableBlocks() * stat.getBlockSize();
        if (key.equals("external_memory_total_space")) {
            return total;
        }
        // Any key other than the two names gives used space, total - free.
        return key.equals("external_memory_free_space") ? free : total - free;
    }

    // ---- launcher, status bar and weather

    /**
     * The chosen icon-theme package, or null when none is set.
     */
    public static String getPkgName(Context context) {
        String pkg = PreferenceManager.getDefaultSharedPreferences(context).getString("pkgeName", null);
        // An empty saved string counts as no theme, so callers need only a null check.
        return pkg == null || pkg.isEmpty() ? null : pkg;
    }

    /**
     * Shows the media volume as mute, low, medium or high.
     */
    public static void setSoundLevel(Context context, ImageView volumeIcon) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int level = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (level == 0 || max == 0) {
            volumeIcon.setImageResource(R.drawable.status_volume_mute);
        } else if (level * 3 <= max) {
            volumeIcon.setImageResource(R.drawable.status_volume_low);
        } else if (level * 3 <= max * 2) {
            volumeIcon.setImageResource(R.drawable.status_volume_medium);
        } else {
            volumeIcon.setImageResource(R.drawable.status_volume_high);
        }
    }

    /**
     * Whether the device has telephony with a usable SIM.
     */
    public static boolean isTelephonyEnabled(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts; a locked or missing SIM gives false even on a phone.
        return telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Handles a Wi-Fi network-state broadcast: connected shows the signal and the network name,
     * otherwise the off icon.
     */
    public static void showWifiState(Intent intent, Context context, ImageView wifiIcon, TextView wifiText) {
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        // A missing network extra is treated as disconnected.
        if (info != null && info.isConnected()) {
            wifiLevel(context, wifiIcon);
            String ssid = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
            // A readable SSID comes wrapped in quotes, which are stripped; an unknown SSID shows
            // the plain word "Connected".
            wifiText.setText(ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID) ? "Connected" : ssid.replace("\"", ""));
        } else {
            wifiIcon.setImageResource(R.drawable.status_wifi_off);
            wifiText.setText("Not connected");
        }
    }

    /**
     * Shows the current Wi-Fi signal in four steps.
     */
    public static void wifiLevel(Context context, ImageView wifiIcon) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // calculateSignalLevel with 4 levels returns 0 to 3, exactly the indexes of icons.
        int level = WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), 4);
        int[] icons = {R.drawable.status_wifi_1, R.drawable.status_wifi_2, R.drawable.status_wifi_3,
                R.drawable.status_wifi_4};
        wifiIcon.setImageResource(icons[level]);
    }

    /**
     * Display names of all contacts, sorted; empty when contacts cannot be read.
     */
    public static ArrayList<String> getAllContacts(Context context) {
        ArrayList<String> names = new ArrayList<>();
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        } catch (SecurityException e) {
            return names;
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Contacts with no display name are skipped.
                if (cursor.getString(0) != null) {
                    names.add(cursor.getString(0));
                }
            }
            cursor.close();
        }
        // Case-insensitive order puts "apple" before "Banana" instead of sorting capitals first.
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        return names;
    }

    public static ActivityInfo getActivityInfo(Context context, String pkg, String activityName) {
        try {
            // Null instead of an exception when the package or activity is not installed.
            return context.getPackageManager().getActivityInfo(new ComponentName(pkg, activityName), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The drawable redrawn as a bitmap; with toIconSize at the launcher icon size.
     */
    public static Drawable drawableToBitmap(Context context, Drawable drawable, boolean toIconSize) {
        return new BitmapDrawable(context.getResources(), DesktopDbHelper.drawableToBitmap(context, drawable, toIconSize));
    }

    /**
     * The drawable drawn over a bgColor background, or null when it has no size.
     */
    public static Bitmap drawableToBmp(Context context, Drawable drawable, int bgColor) {
        // A drawable without an intrinsic size, such as a ColorDrawable reporting -1, cannot size
        // the bitmap, so null is returned.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background is painted first so transparent parts of the drawable show bgColor.
        canvas.drawColor(bgColor);
        // Bounds equal to the canvas make the drawable fill the bitmap at its own size.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static void setMobWallpaper(Context context, Bitmap bitmap) {
        try {
            // A failure is only printed; the caller is not told.
            WallpaperManager.getInstance(context).setBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void SaveWeather(Context context, WeatherInfo info) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(WEATHER_INFO, new Gson().toJson(info)).apply();
    }

    /**
     * The weather SaveWeather stored, or null before the first save.
     */
    public static WeatherInfo RetriveWeatherInfo(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(WEATHER_INFO, null);
        // Gson rebuilds the object from the saved text; fields absent from that text keep their
        // default values.
        return json == null ? null : new Gson().fromJson(json, WeatherInfo.class);
    }

    /**
     * The string value of key in a JSON object text, or null when it is not JSON or has no such
     * key.
     */
    public static String trimMessage(String json, String key) {
        try {
            // JSONException comes both from text that is not a JSON object and from a missing key,
            // so both give null.
            return new JSONObject(json).getString(key);
        } catch (JSONException e) {
            return null;
        }
    }
}
