/*
 * Runs a file-browser window inside MainActivity. It switches between a "This PC" screen with
 * drive tiles and folder shortcuts and a file list for browsing directories, with quick-access and
 * network lists beside them. Navigation goes through listContents, which falls back to This PC for
 * unusable directories and otherwise starts ListContentsTask; setCurrentDirAndChilren takes a
 * finished DirectoryListing, sets currentDir and refills the list the adapter shows. onClick
 * gathers the checked rows into selectedFileEnteries and hands them to cutTask, copyTask,
 * moveToBin or deleteTask, while cutCopyFlag picks which toolbar is visible. On Lollipop and later
 * with removable storage, paste and delete may first ask for SD card access and park the action in
 * pendingTask until completeSDCardsTask runs it.
 */
package com.calroro.metrow10launcher.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.view.ContextThemeWrapper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calroro.metrow10launcher.FileExplorerApp;
import com.calroro.metrow10launcher.adapter.ExpandableItemsAdapter;
import com.calroro.metrow10launcher.adapter.HeaderChildListAdapter;
import com.calroro.metrow10launcher.adapter.ThisPcAdapter;
import com.calroro.metrow10launcher.model.AppAttributes;
import com.calroro.metrow10launcher.model.FileEntry;
import com.calroro.metrow10launcher.util.FileOperations;
import com.calroro.metrow10launcher.util.LauncherUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sublime.metro.launcher.R;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileExplorerFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle key under which onSaveInstanceState stores currentDir's absolute path as a String;
     * initRootDir reads it back with toString(), so the stored value must stay a path string.
     */
    private static final String CURRENT_DIR_DIR = "current-dir";
    private static final String TAG = "com.calroro.metrow10launcher.activity.FileExplorerFragment";
    SharedPreferences sharedPreferences;
    FileEntry fileListEntry;
    public com.calroro.metrow10launcher.adapter.FileExplorerAdapter adapter;
    public Activity mcontext;
    File RecycleBin;
    boolean isFirstTime;
    ImageView TitleBarImage;
    TextView TitleBarName;
    File file;
    /**
     * Holds "paste" or "delete" when onClick showed the SD card permission dialog instead of
     * acting; completeSDCardsTask runs the matching action and resets it to the empty string,
     * which its own check treats like null.
     */
    String pendingTask;
    String IP;
    AdView mAdView;
    public EditText folderpath;
    ListView explorerListView;
    LinearLayout listViewLinearLayout;
    LinearLayout toolBarLayout;
    LinearLayout toolBarLayout_b;
    protected Object mCurrentActionMode;
    /**
     * Static, so all instances share these lists, and each call to addQuickListItems or
     * addNetworkListItems replaces what an earlier call built.
     */
    public static ArrayList<com.calroro.metrow10launcher.model.CategoryChild> quickSubLinkItems;
    public static ArrayList<com.calroro.metrow10launcher.model.AppCategoryHeader> quickLinkArrayListItems;
    public static ArrayList<com.calroro.metrow10launcher.model.CategoryChild> networkSubLinkItems;
    public static ArrayList<com.calroro.metrow10launcher.model.ListGroupHeader> networkArrayListItems;
    HashMap<String, ArrayList<com.calroro.metrow10launcher.model.CategoryChild>> listDataChild;
    HashMap<String, ArrayList<com.calroro.metrow10launcher.model.CategoryChild>> networkExpListDetail;
    /**
     * Read from the preferences in onCreateView; when true, setCurrentDirAndChilren selects the
     * child folder the user just came back from instead of scrolling to the top.
     */
    private boolean focusOnParent;
    /**
     * The directory whose listing is shown; set by initRootDir at creation and by
     * setCurrentDirAndChilren for each listing, and reset to the start directory by the This PC
     * button while the list is hidden.
     */
    public File currentDir;
    /**
     * Copy of the child passed to listContents(File, File), which setCurrentDirAndChilren looks up
     * and selects in the new listing; null after a plain listContents(File).
     */
    private File previousOpenDirChild;
    /**
     * Loaded from a string array resource in onCreateView; setCurrentDirAndChilren rewrites slot 0
     * with the filesystem label at a root or the folder name elsewhere, so the array needs at
     * least one entry.
     */
    private CharSequence[] gotoLocations;
    private List<FileEntry> files;
    protected com.calroro.metrow10launcher.util.PreferenceHelper prefs;
    private FileExplorerApp app;
    LinearLayout drivesLayout;
    LinearLayout thisPcLayout;
    boolean isPicker = false;
    /**
     * Taken from each DirectoryListing; setMediaExclusionForFolder flips it while creating or
     * deleting .nomedia in currentDir, so it must match currentDir's listing for the toggle to go
     * the right way.
     */
    private boolean excludeFromMedia = false;
    /**
     * Set true by a cut or copy that had a selection, which makes enableDisableToolbar show
     * toolBarLayout; paste, delete, properties and rename set it false, bringing back
     * toolBarLayout_b.
     */
    Boolean cutCopyFlag = false;
    protected boolean shouldRestartApp = false;
    private LinearLayout dDriveBtn;
    private TextView list_d_drive;

    /**
     * Parallel to FolderImages: onCreateView pairs them by index to build the This PC grid, so
     * both arrays need the same length and order.
     */
    public static String[] FolderNames = new String[]{"Documents", "Downloads", "Pictures",
            "Videos"};

    public static int[] FolderImages = new int[]{R.drawable.document_folder,
            R.drawable.download_folder, R.drawable.pictures_folder, R.drawable.videos_folder};
    /**
     * Rebuilt by getSelectedFiles from the adapter's checked rows; copyTask, cutTask, deleteTask
     * and moveToBin each remove the head entry they act on, so the list shrinks as work proceeds.
     */
    ArrayList<FileEntry> selectedFileEnteries;
    View view;
    /**
     * Built once per fragment: callbackDelete goes to FileOperations.deleteFile, and callbackMove
     * goes to FileMoveTask and to moveToBin's skip branch.
     */
    com.calroro.metrow10launcher.callback.Callback<Void> callbackDelete = new DeleteCallback(this);
    com.calroro.metrow10launcher.callback.Callback<Void> callbackPaste = new PasteCallback(this);
    com.calroro.metrow10launcher.callback.Callback<Void> callbackMove = new MoveCallback(this);
    /**
     * True after cutTask and false after copyTask, recording which of the two the last clipboard
     * action was.
     */
    Boolean isCut = false;
    private TextView tv_drive_c_detail;
    private ProgressBar drive_c_progress;
    private ProgressBar drive_d_progress;
    private TextView tv_drive_d_detail;
    /**
     * Path of the first /storage entry that onStart takes for removable storage; while null, the D
     * drive clicks list nothing and onResume skips the D usage bar.
     */
    String sd_card_path = null;
    int loginTry = 0;

    /**
     * Rebuilds the static network header list with one "Network" header and its children FTP and
     * LAN; prepareListData keys the children map by that header's name, so header text and map key
     * must agree.
     */
    private void addNetworkListItems() {
        networkArrayListItems = new ArrayList<>();
        com.calroro.metrow10launcher.model.ListGroupHeader item1 = new com.calroro.metrow10launcher.model.ListGroupHeader("Network", mcontext.getResources()
                .getDrawable(R.drawable.network));
        networkArrayListItems.add(item1);

        networkSubLinkItems = new ArrayList<>();

        com.calroro.metrow10launcher.model.CategoryChild subItem1 = new com.calroro.metrow10launcher.model.CategoryChild("FTP", mcontext.getResources()
                .getDrawable(R.drawable.ftp));
        networkSubLinkItems.add(subItem1);

        com.calroro.metrow10launcher.model.CategoryChild subItem2 = new com.calroro.metrow10launcher.model.CategoryChild("LAN", mcontext.getResources()
                .getDrawable(R.drawable.lan));
        networkSubLinkItems.add(subItem2);
    }

    /**
     * Rebuilds the static Quick Access header and its four children in display order; the header's
     * name, "Quick Access", is what prepareListData uses as the map key.
     */
    private void addQuickListItems() {
        quickLinkArrayListItems = new ArrayList<>();
        com.calroro.metrow10launcher.model.AppCategoryHeader item1 = new com.calroro.metrow10launcher.model.AppCategoryHeader("","Quick Access", mcontext
                .getResources().getDrawable(R.drawable.quick_acces));
        quickLinkArrayListItems.add(item1);

        quickSubLinkItems = new ArrayList<>();

        com.calroro.metrow10launcher.model.CategoryChild subItem1 = new com.calroro.metrow10launcher
                .model.CategoryChild("Desktop", mcontext.getResources()
                .getDrawable(R.drawable.desktop));
        quickSubLinkItems.add(subItem1);

        com.calroro.metrow10launcher.model.CategoryChild subItem2 = new com.calroro.metrow10launcher
                .model.CategoryChild("Downloads", mcontext.getResources()
                .getDrawable(R.drawable.downloaad));
        quickSubLinkItems.add(subItem2);


        com.calroro.metrow10launcher.model.CategoryChild subItem3 = new com.calroro.metrow10launcher
                .model.CategoryChild("Documents", mcontext.getResources()
                .getDrawable(R.drawable.documents));
        quickSubLinkItems.add(subItem3);

        com.calroro.metrow10launcher.model.CategoryChild subItem4 = new com.calroro.metrow10launcher
                .model.CategoryChild("Pictures", mcontext.getResources()
                .getDrawable(R.drawable.picture));
        quickSubLinkItems.add(subItem4);
    }

    /**
     * Looks up the views that later steps read, so onCreateView must call it before building the
     * This PC adapter and initFileListView; it ends with displayFileManagerLayout, which needs
     * drivesLayout, the title views and folderpath found here.
     */
    private void clickListners() {
        thisPcLayout = (LinearLayout) view.findViewById(R.id.this_pc);
        listViewLinearLayout = (LinearLayout) view.findViewById(R.id.listView_linear_layout);
        toolBarLayout = (LinearLayout) view.findViewById(R.id.toolbar_layout);
        toolBarLayout_b = (LinearLayout) view.findViewById(R.id.toolbar_layout_b);
        drivesLayout = (LinearLayout) view.findViewById(R.id.drivesLayout);
        view.findViewById(R.id.c_drive).setOnClickListener(this);
        dDriveBtn = (LinearLayout) view.findViewById(R.id.d_drive);
        dDriveBtn.setOnClickListener(this);
        folderpath = (EditText) view.findViewById(R.id.address);
        folderpath.setOnClickListener(this);
        list_d_drive = (TextView) view.findViewById(R.id.list_d_drive);
        list_d_drive.setOnClickListener(this);
        TitleBarName = (TextView) view.findViewById(R.id.Titlebar_name);
        TitleBarImage = (ImageView) view.findViewById(R.id.Titlebar_image);
        view.findViewById(R.id.back_btn).setOnClickListener(this);
        view.findViewById(R.id.next_btn).setOnClickListener(this);
        view.findViewById(R.id.up_btn).setOnClickListener(this);
        view.findViewById(R.id.newfolder).setOnClickListener(this);
        view.findViewById(R.id.more).setOnClickListener(this);
        view.findViewById(R.id.copy_btn).setOnClickListener(this);
        view.findViewById(R.id.cut_btn).setOnClickListener(this);
        view.findViewById(R.id.paste_btn).setOnClickListener(this);
        view.findViewById(R.id.property_btn).setOnClickListener(this);
        view.findViewById(R.id.delete_btn).setOnClickListener(this);
        view.findViewById(R.id.rename_btn).setOnClickListener(this);
        view.findViewById(R.id.thisPc).setOnClickListener(this);
        view.findViewById(R.id.list_c_drive).setOnClickListener(this);
        view.findViewById(R.id.cross_btn).setOnClickListener(this);
        view.findViewById(R.id.max_btn).setOnClickListener(this);
        view.findViewById(R.id.min_btn).setOnClickListener(this);
        hideSoftKeyboard();
        displayFileManagerLayout();
    }

    /**
     * Asks for a folder name in a dialog that the back key and outside taps cannot cancel; the
     * creation itself happens in CreateFolderClickListener, and CreateFolderDismissListener runs
     * when the dialog closes.
     */
    @SuppressLint("RestrictedApi")
    private void confirmCreateFolder() {
        View newDialogView = mcontext.getLayoutInflater().inflate(R.layout.custom_alert_dialog_layout,
                null);
        AlertDialog.Builder popDialog = new AlertDialog.Builder(new ContextThemeWrapper(mcontext,
                R.style.AlertDialogCustom));
        popDialog.setTitle(getString(R.string.create_folder));
        popDialog.setCancelable(false);
        final EditText et_userName = (EditText) newDialogView.findViewById(R.id.et_userName);
        et_userName.setHint("Enter folder name");
        popDialog.setView(newDialogView);
        // Button OK
        popDialog.setPositiveButton(android.R.string.ok, new EmptyDialogClickListener(this));
        // Button Cancel
        popDialog.setNegativeButton(android.R.string.cancel, new DismissDialogClickListener(this));
        final AlertDialog dialog = popDialog.create();
        dialog.show();
        // getButton returns null until show() has run, so the listener is attached here; a click
        // listener set on the button this way replaces the dialog's own handler, which would
        // otherwise dismiss after every OK press, and CreateFolderClickListener receives the
        // dialog and the text field instead.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new CreateFolderClickListener(this, et_userName, dialog));
        dialog.setOnDismissListener(new CreateFolderDismissListener(this));
    }

    /**
     * With multiple true the message covers all clipboard items; otherwise it names the single
     * file from LauncherUtils.getFileToPaste, and when that is null a toast is shown and no dialog
     * opens. PasteConfirmListener handles OK.
     */
    @SuppressLint("RestrictedApi")
    private void confirmPaste(Boolean multiple) {
        String msg;
        AlertDialog.Builder alertbox = new AlertDialog.Builder(new ContextThemeWrapper(mcontext, R.style.AlertDialogCustom));
        if (multiple) {
            msg = mcontext.getString(R.string.confirm_paste_all);
        } else {
            if (LauncherUtils.getFileToPaste() == null) {
                Toast.makeText(mcontext, "Please select a file/folder to paste", Toast.LENGTH_LONG).show();
                return;
            }
            msg = mcontext.getString(R.string.confirm_paste_text, LauncherUtils.getFileToPaste().getName());
        }
        alertbox.setTitle(getString(R.string.confirm));
        alertbox.setMessage(msg);
        alertbox.setCancelable(false);
        // Button Positive
        alertbox.setPositiveButton(android.R.string.ok, new PasteConfirmListener(this));
        // Button Negative
        alertbox.setNegativeButton(android.R.string.cancel, new DismissDialogListener(this));
        AlertDialog dialog = alertbox.create();
        dialog.show();
        dialog.setOnDismissListener(new PasteDialogDismissListener(this));
    }

    /**
     * Sets up the first screen from the "name" and "path" arguments. "User" and "File Explorer"
     * hide drivesLayout, "This PC" shows it, "Recycle Bin" lists the bin, and "Network" changes
     * nothing. Any other name lists "path" when one is given, and a null name leaves the layout as
     * inflated.
     */
    private void displayFileManagerLayout() {
        String name = getArguments().getString("name");
        String path = getArguments().getString("path");
        if (name != null) {
            switch (name) {
                case "User":
                    drivesLayout.setVisibility(View.GONE);
                    TitleBarImage.setImageDrawable(getResources().getDrawable(R.drawable.user_small));
                    TitleBarName.setText(name);
                    break;
                case "This PC":
                    drivesLayout.setVisibility(View.VISIBLE);
                    break;
                case "Recycle Bin":
                    listViewLinearLayout.setVisibility(View.VISIBLE);
                    thisPcLayout.setVisibility(View.GONE);
                    listContents(LauncherUtils.getRecyceBin());
                    TitleBarImage.setImageDrawable(getResources().getDrawable(R.drawable.bin));
                    TitleBarName.setText(name);
                    folderpath.setText("" + LauncherUtils.getRecyceBin());
                    break;
                case "File Explorer":
                    drivesLayout.setVisibility(View.GONE);
                    TitleBarImage.setImageDrawable(getResources().getDrawable(R.drawable.file_explorer_small));
                    TitleBarName.setText(name);
                    break;
                case "Network":
                    break;
                default:
                    // Any other name is treated as a folder opened by path, e.g. name "Music" with
                    // path "/sdcard/Music" shows that folder's list, titled "Music" with the plain
                    // folder icon; without a path nothing changes.
                    if (path != null) {
                        listViewLinearLayout.setVisibility(View.VISIBLE);
                        thisPcLayout.setVisibility(View.GONE);
                        listContents(new File(path));
                        TitleBarImage.setImageDrawable(getResources().getDrawable(R.drawable.empty_file_folder));
                        TitleBarName.setText(name);
                        folderpath.setText(path);
                    }
                    break;
            }
        }
    }

    /**
     * Protected entries and directories are ignored here, since select lists directories itself;
     * in picker mode the file is returned to the caller, otherwise it is opened.
     */
    private void doFileAction(File file) {
        if (!LauncherUtils.isProtected(file) && !file.isDirectory()) {
            if (isPicker) {
                pickFile(file);
            } else {
                openFile(file);
            }
        }
    }

    /**
     * cutCopyFlag true shows toolBarLayout and hides toolBarLayout_b, false does the opposite, so
     * one of the two toolbars is visible after each call; onClick calls it after every button
     * except "more".
     */
    final void enableDisableToolbar() {
        if (cutCopyFlag) {
            toolBarLayout_b.setVisibility(View.GONE);
            toolBarLayout.setVisibility(View.VISIBLE);
        } else {
            toolBarLayout_b.setVisibility(View.VISIBLE);
            toolBarLayout.setVisibility(View.GONE);
        }
    }

    private AdapterView.OnItemLongClickListener getLongPressListener() {
        return new ExplorerItemLongClickListener(this);
    }

    /**
     * Resolves a Uri to a filesystem path. Content Uris are queried for the MediaStore DATA column
     * of the first row, and file Uris give their path directly. Any other scheme, an empty result
     * or a failed query gives null, and the cursor is closed when one was opened.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = null;

            try {
                // ContentResolver.query may return null; the next call then throws, and the catch
                // turns that into a null result.
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                // Eat it
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * Shows an explanation that cannot be cancelled, naming the storage volume and showing an SD
     * card picture; SdCardPermissionClickListener handles OK and SetFlagsOnDismissListener runs on
     * dismiss. onClick sets pendingTask right after calling this so the action can be resumed by
     * completeSDCardsTask.
     */
    @SuppressLint("RestrictedApi")
    final void grantSDCARDPermissionDialog(String sd_name) {
        View dialogView = mcontext.getLayoutInflater().inflate(R.layout.custom_info_alert_dialog_layout,
                null);
        AlertDialog.Builder alertbox = new AlertDialog.Builder(new ContextThemeWrapper(mcontext,
                R.style.AlertDialogCustom));
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.iv_usernameInfo);
        alertbox.setCancelable(false);
        alertbox.setView(dialogView);
        alertbox.setTitle("Permission Required");
        alertbox.setMessage("Please choose the root directory of " + sd_name + " to grant Computer launcher permission to complete this action");
        imageView.setImageResource(R.drawable.sd_card_image);
        // Button positive
        alertbox.setPositiveButton("ok", new SdCardPermissionClickListener(this));
        final AlertDialog dialog = alertbox.create();
        dialog.show();
        dialog.setOnDismissListener(new SetFlagsOnDismissListener(this));

    }

    private void initGotoLocations() {
        gotoLocations = getResources().getStringArray(R.array.goto_locations);

    }

    /**
     * Picks the start directory in priority order: a folder argument, then the path saved in
     * savedInstanceState, then the preference start directory. A folder argument that does not
     * exist or is not a directory leaves currentDir unchanged instead of falling through to the
     * other two sources.
     */
    private void initRootDir(Bundle savedInstanceState) {
        String folder = getArguments().getString(
                "net.appositedesigns.fileexplorer.extra.FOLDER");
        if (folder != null) {
            File dir = new File(folder);
            if (dir.exists() && dir.isDirectory()) {
                currentDir = dir;
            }
        } else if (savedInstanceState != null && savedInstanceState.getSerializable(CURRENT_DIR_DIR) != null) {
            // onSaveInstanceState saved a String, so toString() gives the path back.
            currentDir = new File(savedInstanceState.getSerializable(
                    CURRENT_DIR_DIR).toString());
        } else {
            currentDir = getPreferenceHelper().getStartDir();
        }
    }

    /**
     * Pictures open in ImageViewerActivity by absolute path; everything else goes out through an
     * app chooser, and any exception while building or starting the intent ends in an "Unable to
     * open file" toast.
     */
    private void openFile(File file) {
        if (LauncherUtils.isPicture(file)) {
            Intent intent = new Intent(mcontext,
                    ImageViewerActivity.class);
            intent.putExtra("image_path", file.getAbsolutePath());
            startActivity(intent);
        } else {
            try {
                Intent intent = new Intent();
                Uri outputUri;
                // Before Android N a plain file Uri is used; from N on, file Uris in intents are
                // refused, so a FileProvider Uri under the package name plus ".fileprovider" is
                // used with a read grant for the receiving app.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    outputUri = Uri.fromFile(file);
                } else {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    outputUri = FileProvider.getUriForFile(
                            mcontext,
                            mcontext.getPackageName() + ".fileprovider", file);
                }

                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                String mimeType = myMime
                        .getMimeTypeFromExtension(MimeTypeMap
                                .getFileExtensionFromUrl(outputUri
                                        .toString()));
                // APK files get ACTION_INSTALL_PACKAGE so the chooser offers installers; all other
                // types use ACTION_VIEW.
                if (mimeType != null && mimeType.contains("application/vnd.android.package-archive")) {
                    intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
                } else {
                    intent.setAction(Intent.ACTION_VIEW);
                }
                intent.setDataAndType(
                        outputUri,
                        mimeType == null ? "*/*" : mimeType);
                startActivity(Intent.createChooser(intent,
                        getString(R.string.open_using)));
            } catch (Exception e) {
                Toast.makeText(mcontext, "Unable to open file", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Picker mode: puts the file as a file Uri into the application's attach intent, sets
     * RESULT_OK on the activity, then hides the fragment without removing it.
     */
    private void pickFile(File file) {
        Intent intent = app.getFileAttachIntent();
        intent.setData(Uri.fromFile(file));
        mcontext.setResult(Activity.RESULT_OK, intent);
        finishFragment(false);

    }

    /**
     * Must run after the two add* calls that assign the static lists it reads; each map is keyed
     * by its header's name text so the expandable adapters can find that header's children.
     */
    private void prepareListData() {
        addQuickListItems();
        addNetworkListItems();
        listDataChild = new HashMap<>();
        listDataChild.put(quickLinkArrayListItems.get(0).name.toString(), quickSubLinkItems); // Quick Acces Data
        networkExpListDetail = new HashMap<String, ArrayList<com.calroro.metrow10launcher.model.CategoryChild>>();
        networkExpListDetail.put(networkArrayListItems.get(0).name.toString(), networkSubLinkItems);
    }

    /**
     * Places the expand indicators, builds the side-list data and binds the quick-access and
     * network expandable lists to their adapters and child-click listeners.
     */
    private void quickLinkListView() {
        ExpandableListView quickLinkExpList, networkExpList;
        quickLinkExpList = (ExpandableListView) view.findViewById(R.id.quick_link_listview);
        networkExpList = (ExpandableListView) view.findViewById(R.id.network_listview);
        DisplayMetrics metrics = new DisplayMetrics();
        mcontext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // width - (width - x) is just x, so the indicator spans 2dp to 30dp from the edge, e.g. 4
        // to 60 pixels at density 2; from JELLY_BEAN_MR2 on, the relative variant measures from
        // the start side, which matters in right-to-left layouts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            quickLinkExpList.setIndicatorBounds(width - (width - GetPixelFromDips(
                    2)), width - (width - GetPixelFromDips(30)));
            networkExpList.setIndicatorBounds(width - (width - GetPixelFromDips(
                    2)), width - (width - GetPixelFromDips(30)));
        } else {
            quickLinkExpList.setIndicatorBoundsRelative(width - (width - GetPixelFromDips(
                    2)), width - (width - GetPixelFromDips(30)));
            networkExpList.setIndicatorBoundsRelative(width - (width - GetPixelFromDips(
                    2)), width - (width - GetPixelFromDips(30)));
        }
        // preparing list data
        prepareListData();
        HeaderChildListAdapter quickLinkAdapter = new HeaderChildListAdapter(mcontext, quickLinkArrayListItems,
                listDataChild);
        ExpandableItemsAdapter networkAdapter = new ExpandableItemsAdapter(mcontext, networkArrayListItems,
                networkExpListDetail);
        // setting list adapter
        quickLinkExpList.setAdapter(quickLinkAdapter);
        networkExpList.setAdapter(networkAdapter);
        quickLinkExpList.setOnChildClickListener(new QuickLinkClickListener(this));
        networkExpList.setOnChildClickListener(new NetworkItemClickListener(this));
    }

    /**
     * Toggles exclusion of currentDir from the media scanner. When excluded, it deletes .nomedia,
     * and deleteQuietly does not throw; otherwise it creates the file and sets the flag only if
     * that succeeded. The rescan and refresh follow in both cases, and setCurrentDirAndChilren
     * resets the flag from each listing it receives.
     */
    private void setMediaExclusionForFolder() {
        if (excludeFromMedia) {
            FileUtils.deleteQuietly(new File(
                    currentDir, ".nomedia"));
            excludeFromMedia = false;
        } else {
            try {
                FileUtils.touch(new File(
                        currentDir, ".nomedia"));
                excludeFromMedia = true;
            } catch (Exception e) {
                Log.e(TAG,
                        "Error occurred while creating .nomedia file", e);
            }
        }
        FileOperations.rescanMedia(mcontext);
        refresh();
    }

    /**
     * Converts dp to pixels, rounding half up through the +0.5 before truncation, e.g. 30dp at
     * density 2.0 gives 60.5 and so 60, and 2dp at density 2.75 gives 6.0 and so 6.
     */
    public int GetPixelFromDips(float dips) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dips * scale + 0.5f);
    }

    /**
     * Resumes the write that onClick parked behind the SD card permission dialog. "delete" sends
     * the selection to the bin when it is non-empty, and "paste" reopens the paste confirmation.
     * pendingTask is cleared only when the action ran, so a missing selection leaves it set.
     */
    public void completeSDCardsTask() {
        if (pendingTask != null && !pendingTask.isEmpty()) {
            switch (pendingTask) {
                case "delete":
                    if (selectedFileEnteries != null && !selectedFileEnteries.isEmpty()) {
                        moveToBin();
                        pendingTask = "";
                    }
                    break;
                case "paste":
                    // A non-empty selection asks about all clipboard items; an empty but non-null
                    // one gives the single-file dialog.
                    if (selectedFileEnteries != null) {
                        confirmPaste(selectedFileEnteries.size() > 0);
                        pendingTask = "";
                    }
                    break;
            }
        }
    }

    /**
     * Marks the clipboard as a copy, removes the first selected entry and passes it to
     * FileOperations.copyFile with a flag for whether more remain, e.g. three selected rows leave
     * two and pass true; selection mode then ends.
     */
    public void copyTask() {
        if (selectedFileEnteries.size() == 0) {
            return;
        }
        isCut = false;
        File file = selectedFileEnteries.get(0).getPath();
        selectedFileEnteries.remove(0);
        FileOperations.copyFile(selectedFileEnteries.size() > 0, file, mcontext);
        adapter.isSelectable = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * Same steps as copyTask for a cut: isCut becomes true and the head entry goes to
     * FileOperations.cutFile with the more-remaining flag.
     */
    public void cutTask() {
        if (selectedFileEnteries.size() == 0) {
            return;
        }
        isCut = true;
        File file = selectedFileEnteries.get(0).getPath();
        selectedFileEnteries.remove(0);
        FileOperations.cutFile(selectedFileEnteries.size()>0, file, mcontext);
        adapter.isSelectable = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * Same pop-first pattern as copyTask, deleting for good. callbackDelete is passed on to
     * FileOperations.deleteFile.
     */
    public void deleteTask() {
        if (selectedFileEnteries.size() == 0) {
            return;
        }
        File file = selectedFileEnteries.get(0).getPath();
        selectedFileEnteries.remove(0);
        FileOperations.deleteFile(selectedFileEnteries.size()>0, file, this, callbackDelete);
    }

    /**
     * Shows MainActivity's main screen and hides the fragment container; with flag true it also
     * removes the fragment and calls checkAndShowAd. The close button passes true, while minimise
     * and file picking pass false and keep the fragment.
     */
    public void finishFragment(boolean flag) {
        ((MainActivity) mcontext).rl_main_screen.setVisibility(View.VISIBLE);
        ((MainActivity) mcontext).fragment_layout.setVisibility(View.GONE);
        if (flag) {
            ((MainActivity) mcontext).removeFragment();
            ((MainActivity) mcontext).checkAndShowAd();
        }
    }

    public File getCurrentDir() {
        return currentDir;
    }

    /**
     * Returns the helper created at the start of onCreateView; before that it is null.
     */
    public synchronized com.calroro.metrow10launcher.util.PreferenceHelper getPreferenceHelper() {
        return prefs;
    }

    /**
     * Walks the adapter rows in order and collects the selected FileEntry objects into a fresh
     * list, so entries left from an earlier action are dropped.
     */
    public void getSelectedFiles() {
        selectedFileEnteries = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((FileEntry) adapter.getItem(i)).isSelected()) {
                selectedFileEnteries.add((FileEntry) adapter.getItem(i));
            }
        }
    }

    /**
     * Back and Up both land here. Selection mode is cleared first, and the clipboard flag is
     * dropped only when select-all was on during selection mode. At a root, the This PC screen is
     * shown instead of a listing.
     */
    public void goToPreviousDirectory() {
        if (adapter.isSelectable && adapter.selectAll && cutCopyFlag) {
            cutCopyFlag = false;
        }
        adapter.isSelectable = false;
        adapter.selectAll = false;
        adapter.notifyDataSetChanged();
        if (LauncherUtils.isRoot(currentDir)) {
            setHomeDirectory();
        } else {
            gotoParent();
            if (currentDir != null) {
                // The title and address change only when currentDir's parent is a directory that
                // isProtected does not flag; a parent named "Recycle Bin" gets the bin icon, any
                // other the plain folder icon.
                if ((currentDir.getParentFile().isDirectory() && !LauncherUtils
                        .isProtected(currentDir.getParentFile()))) {
                    folderpath.setText(currentDir.getParentFile()
                            .getAbsolutePath());
                    TitleBarName.setText(currentDir.getParentFile().getName());
                    if (currentDir.getParentFile().getName()
                            .equals("Recycle Bin")) {
                        TitleBarImage.setImageDrawable(getResources()
                                .getDrawable(R.drawable.bin));
                    } else {
                        TitleBarImage.setImageDrawable(getResources()
                                .getDrawable(R.drawable.empty_file_folder));
                    }
                }
            }
        }
    }

    /**
     * Lists the parent and passes the current directory as the child to focus, so
     * setCurrentDirAndChilren can select it in the parent's listing; does nothing at a root.
     */
    public void gotoParent() {
        if (!LauncherUtils.isRoot(currentDir)) {
            listContents(currentDir.getParentFile(), currentDir);
        }
    }

    /**
     * Hides the keyboard only when the activity has a focused view, since that view's window token
     * is needed.
     */
    public void hideSoftKeyboard() {

        if (mcontext.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mcontext
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(mcontext.getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    /**
     * Creates the file list and its adapter over the files list, which setCurrentDirAndChilren
     * later refills in place, and wires click, long-click and context-menu handling.
     */
    public void initFileListView() {

        files = new ArrayList<FileEntry>();
        explorerListView = (ListView) view.findViewById(R.id.listView);
        adapter = new com.calroro.metrow10launcher.adapter.FileExplorerAdapter(mcontext, files);
        explorerListView.setAdapter(adapter);
        explorerListView.setTextFilterEnabled(true);
        explorerListView.setOnItemClickListener(new ExplorerItemClickListener(this));
        explorerListView.setOnItemLongClickListener(getLongPressListener());
        registerForContextMenu(explorerListView);

        // Keeps the maximise button's icon in step with MainActivity's margin state when the view
        // is created again.
        if (((MainActivity) mcontext).isMarginAdded) {
            ((ImageButton) view.findViewById(R.id.max_btn)).setImageResource(R.drawable.restore_selector);
        }
    }

    /**
     * Checks if external storage is available to at least read
     */
    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /* Checks if external storage is available for read and write */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Lists a directory with no child to focus, so setCurrentDirAndChilren scrolls to the top.
     */
    public void listContents(File dir) {
        listContents(dir, null);
    }

    /**
     * Opens the "more" menu as a focusable popup anchored top-right, 40dp down. Its share, zip,
     * unzip, shortcut and select-all entries each receive the popup window.
     */
    public void moreSettingPopup(View v) {
        LayoutInflater layoutInflater
                = (LayoutInflater) mcontext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.more_popup, null, false);
        // 160dp at density 3.0 gives 480 pixels.
        final int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics());
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.pop_up_bg_drawable));
        TextView tv_selectAll = (TextView) popupView.findViewById(R.id.tv_select_all);
        // Select-all is hidden while the address shows the This PC label, where no file list is
        // visible; its text follows adapter.selectAll.
        if (folderpath != null && !folderpath.getText().toString().equals(getString(R.string.this_pc))) {
            popupView.findViewById(R.id.rl_select_all).setVisibility(View.VISIBLE);
        }else {
            popupView.findViewById(R.id.rl_select_all).setVisibility(View.GONE);
        }
        if (adapter.selectAll) {
            tv_selectAll.setText(getString(R.string.unselect_all));
        } else {
            tv_selectAll.setText(getString(R.string.select_all));
        }
        popupView.findViewById(R.id.share).setOnClickListener(new ShareFileClickListener(this, popupWindow));

        popupView.findViewById(R.id.zip).setOnClickListener(new ZipFileClickListener(this, popupWindow));

        popupView.findViewById(R.id.unzip).setOnClickListener(new UnzipFileClickListener(this, popupWindow));

        popupView.findViewById(R.id.rl_createShortcut).setOnClickListener(new CreateShortcutClickListener(this, popupWindow));

        popupView.findViewById(R.id.rl_select_all).setOnClickListener(new SelectAllClickListener(this, tv_selectAll, popupWindow));

        popupWindow.showAtLocation(
                v, Gravity.TOP | Gravity.RIGHT,
                0, (int) (LauncherUtils.convertDpToPixel(40, getActivity())));
        popupWindow.setOnDismissListener(new ExplorerPopupDismissListener(this));
    }

    /**
     * Sends the first selected entry to "/sdcard/Recycle Bin" as a move through FileMoveTask with
     * callbackMove; an entry named "Recycle Bin" is not moved, and callbackMove.onSuccess runs at
     * once instead.
     */
    public void moveToBin() {
        RecycleBin = new File("/sdcard/Recycle Bin");
        if (selectedFileEnteries.size() == 0) {
            return;
        }
        File file = selectedFileEnteries.get(0).getPath();
        selectedFileEnteries.remove(0);
        if (!file.getName().equals("Recycle Bin")) {
            LauncherUtils.setPasteSrcFile(file, LauncherUtils.PASTE_MODE_MOVE);
            new com.calroro.metrow10launcher.task.FileMoveTask(
                    this, LauncherUtils.getPasteMode(), callbackMove).execute(RecycleBin);
        } else {
            callbackMove.onSuccess();
        }
    }

    /**
     * Request code 11 with RESULT_OK carries a directory path in the bookmark extra, and that
     * directory is then listed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            String newDir = data
                    .getStringExtra("net.appositedesigns.fileexplorer.extra.SELECTED_BOOKMARK");
            listContents(new File(newDir));
        }

    }

    /**
     * Dispatches toolbar, window and drive buttons. After the switch, the toolbar is refreshed
     * from cutCopyFlag for every button but "more", and select-all is cleared; the delete branch
     * that refuses the Recycle Bin returns early and skips both.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and Up behave the same and do nothing while the address shows "This PC".
            case R.id.back_btn:
                if (!folderpath.getText().toString().equals("This PC")) {
                    goToPreviousDirectory();
                }
                break;
            case R.id.up_btn:
                if (!folderpath.getText().toString().equals("This PC")) {
                    goToPreviousDirectory();
                }
                break;
            case R.id.newfolder:
                confirmCreateFolder();
                adapter.isSelectable = false;
                adapter.selectAll = false;
                listContents(currentDir);
                adapter.notifyDataSetChanged();
                break;
            case R.id.min_btn:
                finishFragment(false);
                ((MainActivity) getActivity()).iv_folder_opened
                        .setImageResource(R.drawable.file_explorer_minimized);
                break;
            // addMarginToFragmentLayout is called before the flag flips, and the icon then follows
            // the new flag: restore when margins are on, maximise when off.
            case R.id.max_btn:
                ((MainActivity) mcontext).addMarginToFragmentLayout();
                ((MainActivity) mcontext).isMarginAdded = !((MainActivity) mcontext).isMarginAdded;
                if (((MainActivity) mcontext).isMarginAdded) {
                    ((ImageButton) view.findViewById(R.id.max_btn)).setImageResource(R.drawable.restore_selector);
                } else {
                    ((ImageButton) view.findViewById(R.id.max_btn)).setImageResource(R.drawable.max_selector);
                }
                break;
            // Close removes the fragment and hides iv_folder_opened, while minimise above keeps
            // the fragment and only swaps that icon.
            case R.id.cross_btn:
                finishFragment(true);
                ((MainActivity) getActivity()).iv_folder_opened
                        .setVisibility(View.GONE);
                break;
            case R.id.more:
                moreSettingPopup(v);
                break;
            // With a selection, the clipboard flag is set before cutTask so the paste toolbar
            // appears after the switch; without one, a toast is shown and selection mode ends.
            case R.id.cut_btn:
                getSelectedFiles();
                if (selectedFileEnteries != null && selectedFileEnteries.size() > 0) {
                    cutCopyFlag = true;
                    cutTask();
                } else {
                    Toast.makeText(getActivity(), "Please select a file/folder to cut", Toast.LENGTH_LONG).show();
                    adapter.isSelectable = false;
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.copy_btn:
                getSelectedFiles();
                if (selectedFileEnteries != null && selectedFileEnteries.size() > 0) {
                    cutCopyFlag = true;
                    copyTask();
                } else {
                    Toast.makeText(getActivity(), "Please select a file/folder to copy", Toast.LENGTH_LONG).show();
                    adapter.isSelectable = false;
                    adapter.notifyDataSetChanged();
                }
                break;
            // Paste proceeds only after a cut or copy. On Lollipop and later with external memory,
            // it needs write access to currentDir or the stored "isSDCardPermGranted" flag;
            // otherwise the permission dialog names the first external storage directory and
            // "paste" is parked in pendingTask. The clipboard flag is cleared at the end in every
            // case.
            case R.id.paste_btn:
                boolean canPasteOrDelete;
                if (cutCopyFlag) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && LauncherUtils.externalMemoryAvailable(mcontext)) {
                        canPasteOrDelete = LauncherUtils.canPasteORDelete(mcontext, currentDir);
                        if (selectedFileEnteries != null && (canPasteOrDelete || sharedPreferences.getBoolean("isSDCardPermGranted", false))) {
                            confirmPaste(selectedFileEnteries.size() > 0);
                        } else {
                            // With no external storage directory reported, no dialog is shown and
                            // nothing is parked.
                            if (LauncherUtils.getExternalStorageDirectories(mcontext).length > 0
                                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                String sd_name = new File(LauncherUtils.getExternalStorageDirectories(mcontext)[0]).getName();
                                grantSDCARDPermissionDialog(sd_name);
                                pendingTask = "paste";
                            }
                        }
                    } else {
                        if (selectedFileEnteries != null) {
                            confirmPaste(selectedFileEnteries.size() > 0);
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "Please select a file/folder to paste", Toast.LENGTH_LONG).show();
                    adapter.isSelectable = false;
                    adapter.notifyDataSetChanged();
                }
                cutCopyFlag = false;
                break;
            case R.id.property_btn:
                cutCopyFlag = false;
                FileOperations.showProperties(fileListEntry, mcontext);
                adapter.isSelectable = false;
                listContents(currentDir);
                adapter.notifyDataSetChanged();
                break;
            // Inside the Recycle Bin, delete is permanent; elsewhere entries are moved to the bin
            // behind the same SD card access check as paste, parking "delete" in pendingTask when
            // access is missing.
            case R.id.delete_btn:
                cutCopyFlag = false;
                // Any path containing "Recycle Bin" counts, including folders inside the bin.
                if (currentDir.getAbsolutePath().contains("Recycle Bin")) {
                    permanentlyDeleteItems();
                    break;
                }
                getSelectedFiles();
                // A selection holding only the bin is refused; a bin among other entries reaches
                // moveToBin, which skips it.
                if (selectedFileEnteries.size() == 1
                        && selectedFileEnteries.get(0).getName().equals("Recycle Bin")) {
                    Toast.makeText(getActivity(), "Recycle Bin cannot be deleted", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && LauncherUtils.externalMemoryAvailable(mcontext)) {
                    canPasteOrDelete = LauncherUtils.canPasteORDelete(mcontext, currentDir);

                    if (selectedFileEnteries != null && !selectedFileEnteries.isEmpty() && (canPasteOrDelete || sharedPreferences.getBoolean("isSDCardPermGranted", false))) {
                        moveToBin();
                    } else {
                        // Reached when write access is missing or the selection is empty; the
                        // inner LOLLIPOP check always holds here because the outer branch already
                        // required it.
                        if (LauncherUtils.getExternalStorageDirectories(mcontext).length > 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                String sd_name = new File(LauncherUtils.getExternalStorageDirectories(mcontext)[0]).getName();
                                grantSDCARDPermissionDialog(sd_name);
                                pendingTask = "delete";
                            }
                            adapter.isSelectable = false;
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (selectedFileEnteries != null && !selectedFileEnteries.isEmpty()) {
                        moveToBin();
                    } else {
                        adapter.isSelectable = false;
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            // Rename acts on the file field rather than on the checked rows, and a toast asks for
            // a selection while it is null; VoidCallback receives this fragment.
            case R.id.rename_btn:
                cutCopyFlag = false;
                adapter.isSelectable = false;
                adapter.notifyDataSetChanged();
                if (file != null) {
                    FileOperations.rename(file, this, new VoidCallback(this));
                } else {
                    Toast.makeText(getActivity(), "Please select a file/folder to rename", Toast.LENGTH_LONG).show();
                }
                break;
            // Shows the This PC screen without listing anything and resets currentDir to the start
            // directory, which later actions then use.
            case R.id.thisPc:
                listViewLinearLayout.setVisibility(View.GONE);
                thisPcLayout.setVisibility(View.VISIBLE);
                if (drivesLayout.getVisibility() == View.GONE) {
                    drivesLayout.setVisibility(View.VISIBLE);
                }
                setThisPcNamePathImage();
                currentDir = getPreferenceHelper().getStartDir();
                break;
            // Both C drive buttons list the preference start directory and put "Local Drive (C:)"
            // in the title and address bar in place of a real path.
            case R.id.list_c_drive:
                listContents(getPreferenceHelper().getStartDir());
                thisPcLayout.setVisibility(View.GONE);
                listViewLinearLayout.setVisibility(View.VISIBLE);
                TitleBarName.setText("Local Drive (C:)");
                folderpath.setText("Local Drive (C:)");
                TitleBarImage.setImageDrawable(getResources().getDrawable(R.drawable.c_drive));

                break;
            case R.id.c_drive:
                listContents(getPreferenceHelper().getStartDir());
                thisPcLayout.setVisibility(View.GONE);
                listViewLinearLayout.setVisibility(View.VISIBLE);
                TitleBarName.setText("Local Drive (C:)");
                folderpath.setText("Local Drive (C:)");
                TitleBarImage.setImageDrawable(getResources().getDrawable(R.drawable.c_drive));
                break;
            // Both D drive buttons list the sd_card_path found by onStart; the screen still
            // switches to the list and gets the D labels when it is null, though onStart hides
            // these buttons in that case.
            case R.id.list_d_drive:
                if (sd_card_path != null) {
                    listContents(new File(sd_card_path));
                }
                thisPcLayout.setVisibility(View.GONE);
                listViewLinearLayout.setVisibility(View.VISIBLE);
                TitleBarName.setText("Local Drive (D:)");
                folderpath.setText("Local Drive (D:)");
                TitleBarImage.setImageDrawable(getResources().getDrawable(R.drawable.d_drive));
                break;
            case R.id.d_drive:
                if (sd_card_path != null) {
                    listContents(new File(sd_card_path));
                }
                thisPcLayout.setVisibility(View.GONE);
                listViewLinearLayout.setVisibility(View.VISIBLE);
                TitleBarName.setText("Local Drive (D:)");
                folderpath.setText("Local Drive (D:)");
                TitleBarImage.setImageDrawable(getResources().getDrawable(R.drawable.d_drive));
                break;
            // Tapping the address bar opens LauncherUtils.gotoPath with currentDir's path and puts
            // the full path in the title and address.
            case R.id.address:
                LauncherUtils.gotoPath(currentDir.getAbsolutePath(), this, new CancelListener(this));
                folderpath.setText("" + currentDir.getAbsolutePath());
                TitleBarName.setText(currentDir.getAbsolutePath());
                hideSoftKeyboard();
                break;
        }
        // "more" only opens a popup, so the toolbar is left as it is.
        if (v.getId() != R.id.more) {
            enableDisableToolbar();
        }
        if (adapter.selectAll) {
            adapter.selectAll = false;

        }

    }

    /**
     * Order matters: preferences and context come first, then the optional ad, the locations
     * array, view lookup through clickListners, the start directory, the This PC grid, the file
     * list and side lists, and only then the first listing.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        prefs = new com.calroro.metrow10launcher.util.PreferenceHelper(getActivity());
        mcontext = getActivity();
        app = (FileExplorerApp) getActivity().getApplication();
        view = inflater.inflate(R.layout.drives_layout, null);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mcontext.getApplicationContext());
        // create ad banner programmatically
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.adContainer);
        // The banner is built only when neither ad removal nor full unlock is set and the
        // "isAdEnabled" preference, which defaults to true, is on; otherwise the container is
        // hidden. When shown, the container is handed to the failure listener.
        if (!MainActivity.isAdRemoved && !MainActivity.isAllUnlocked && sharedPreferences.getBoolean("isAdEnabled", true)) {
            linearLayout.setVisibility(View.VISIBLE);
            mAdView = new AdView(getActivity());
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
            linearLayout.addView(mAdView);
            AdRequest.Builder b = new AdRequest.Builder();
            AdRequest adRequest = b.build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new ExplorerAdFailureListener(this, linearLayout));
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        initGotoLocations();
        clickListners();
        initRootDir(savedInstanceState);
        ArrayList<AppAttributes> thisPcItems = new ArrayList<>();

        // One grid item per folder name, with the image at the same index and an empty third
        // value.
        for (int i = 0; i < FolderNames.length; i++) {
            thisPcItems.add(new AppAttributes(FolderNames[i], FolderImages[i], ""));
        }

        // The This PC grid has its own adapter; the adapter field, which initFileListView
        // sets, is for the file list.
        ThisPcAdapter thisPcAdapter = new ThisPcAdapter(this, thisPcItems, listViewLinearLayout,
                thisPcLayout, TitleBarImage, folderpath, TitleBarName);

        // ThisPcAdapter receives the list and This PC layouts plus the title and address views
        // along with the folder items.
        GridView gridview = (GridView) view.findViewById(R.id.gridView);
        gridview.setAdapter(thisPcAdapter);
        initFileListView();
        quickLinkListView();
        focusOnParent = getPreferenceHelper().focusOnParent();
        // If EULA is accepted only then list the files, unless a view or path already asked for
        // its own listing (the list is shown then), which this one would replace
        if (getPreferenceHelper().isEulaAccepted() && listViewLinearLayout.getVisibility() != View.VISIBLE) {
            listContents(currentDir);
        }

        // Found here and filled in onResume, which the lifecycle runs after this method.
        drive_c_progress = (ProgressBar) view.findViewById(R.id.drive_c_progress);
        drive_d_progress = (ProgressBar) view.findViewById(R.id.drive_d_progress);
        tv_drive_c_detail = (TextView) view.findViewById(R.id.tv_drive_c_detail);
        tv_drive_d_detail = (TextView) view.findViewById(R.id.tv_drive_d_detail);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {mAdView.destroy();}
    }

    /**
     * The banner is paused before the fragment's own pause.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {mAdView.pause();}
        super.onPause();
    }

    /**
     * The banner resumes after the fragment, then the drive usage bars are refreshed each time the
     * fragment comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {mAdView.resume();}

        // Used over total is computed in float and scaled to a percentage, e.g. 24 of 32 gives 75;
        // the text adds " GB" after each formatSize result.
        drive_c_progress.setProgress((int) ((float) LauncherUtils.getUsedInternalMemorySize() / LauncherUtils.getTotalInternalMemorySize() * 100.0F));
        tv_drive_c_detail.setText(LauncherUtils.formatSize(LauncherUtils.getFreeInternalMemorySize()) + " GB free of " + LauncherUtils.formatSize(LauncherUtils.getTotalInternalMemorySize()) + " GB");
        if (sd_card_path != null) {

            // A failed SD card query is printed, and the D bar keeps its earlier value.
            try {
                drive_d_progress.setProgress((int) ((float) LauncherUtils.getExternalMemoryInfo(sd_card_path, "external_memory_used_space") / LauncherUtils.getExternalMemoryInfo(sd_card_path, "external_memory_total_space") * 100.0F));
                tv_drive_d_detail.setText(LauncherUtils.formatSize(LauncherUtils.getExternalMemoryInfo(sd_card_path, "external_memory_free_space")) + " GB free of " + LauncherUtils.formatSize(LauncherUtils.getExternalMemoryInfo(sd_card_path, "external_memory_total_space")) + " GB");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Saves the path as a String rather than the File; initRootDir restores from it when no folder
     * argument is given.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentDir != null) {
            outState.putSerializable(CURRENT_DIR_DIR,
                    currentDir.getAbsolutePath());
        }
    }

    /**
     * Looks for removable storage before the fragment starts: the first /storage entry that has an
     * Android subfolder and whose path lacks "sdcard0" becomes sd_card_path, and the D drive
     * buttons are shown only when one is found. A null result from listFiles counts as not found.
     */
    @Override
    public void onStart() {
        boolean sdCardFound = false;
        File[] storageEntries = new File("/storage").listFiles();
        if (storageEntries != null) {
            for (File inFile : storageEntries) {
                Log.d("Files", "FileName:" + inFile.getAbsolutePath());
                if (new File(inFile.getAbsolutePath() + "/Android").exists() && !inFile.getAbsolutePath().contains("sdcard0")) {
                    sd_card_path = inFile.getAbsolutePath();
                    sdCardFound = true;
                    break;
                }
            }
        }
        if (!sdCardFound){
            dDriveBtn.setVisibility(View.GONE);
            list_d_drive.setVisibility(View.GONE);
        }
        else {
            dDriveBtn.setVisibility(View.VISIBLE);
            list_d_drive.setVisibility(View.VISIBLE);
        }
        // Keeps the keyboard hidden when the window appears.
        mcontext.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onStart();
    }

    /**
     * Used inside the Recycle Bin: gathers the selection and deletes its first entry through
     * deleteTask; with nothing selected, only selection mode ends.
     */
    public void permanentlyDeleteItems() {
        getSelectedFiles();
        if (selectedFileEnteries != null && !selectedFileEnteries.isEmpty()) {
            deleteTask();

        } else {
            adapter.isSelectable = false;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Re-lists currentDir with no child to focus.
     */
    public void refresh() {
        listContents(currentDir);
    }

    /**
     * Handles a tapped entry. The address bar gets the full path with the cursor at its end, and
     * the title changes only for directories. Protected entries then show an access-denied dialog,
     * directories are listed and files go to doFileAction.
     */
    void select(File item) {
        if (item.isDirectory()) {
            TitleBarName.setText("" + item.getName());
        }
        folderpath.setText("" + item.getAbsolutePath());
        TitleBarImage.setImageDrawable(getResources().getDrawable(R.drawable.empty_file_folder));
        folderpath.setSelection(item.getAbsolutePath().length());
        if (LauncherUtils.isProtected(item)) {
            new AlertDialog.Builder(mcontext).setTitle(getString(R.string.access_denied))
                    .setMessage(getString(R.string.cant_open_dir, item.getName()))
                    .show();
        } else if (item.isDirectory()) {
            listContents(item);
        } else {
            doFileAction(item);
        }
    }

    /**
     * Applies a finished listing: sets currentDir and the media flag, refills the files list in
     * place and notifies the adapter, updates the first go-to location, then scrolls; synchronized
     * on this fragment like getPreferenceHelper.
     */
    public synchronized void setCurrentDirAndChilren(File newDir,
                                                     final com.calroro.metrow10launcher.model.DirectoryListing currentDirAndChildren) {
        currentDir = newDir;
        List<FileEntry> children = currentDirAndChildren.getChildren();
        excludeFromMedia = currentDirAndChildren.isExcludeFromMedia();
        TextView emptyView = (TextView) view
                .findViewById(android.R.id.empty);
        if (emptyView != null) {
            emptyView.setText(R.string.empty_folder);
        }
        files.clear();
        files.addAll(children);
        adapter.notifyDataSetChanged();
        // getString needs the fragment to be attached, so the go-to label is updated only while
        // isAdded() holds.
        if (LauncherUtils.isRoot(currentDir) && isAdded()) {
            gotoLocations[0] = getString(R.string.filesystem);
        } else if (isAdded()) {
            gotoLocations[0] = currentDir.getName();
        }

        // if needed don't focus on parent
        if (previousOpenDirChild != null && focusOnParent) {
            // Finds the child by building a FileEntry from its path, so the match depends on
            // FileEntry.equals; a miss returns -1 and leaves the scroll position alone.
            int position = files
                    .indexOf(new FileEntry(
                            previousOpenDirChild.getAbsolutePath()));
            if (position >= 0) {
                explorerListView.setSelection(position);
            }
        } else {
            // Without a remembered child, or with focusOnParent off, the list starts at the top.
            explorerListView.setSelection(0);
        }
    }

    /**
     * Switches to the This PC screen and labels; currentDir is left unchanged.
     */
    public void setHomeDirectory() {
        thisPcLayout.setVisibility(View.VISIBLE);
        listViewLinearLayout.setVisibility(View.GONE);
        if (drivesLayout.getVisibility() == View.GONE) {
            drivesLayout.setVisibility(View.VISIBLE);
        }
        setThisPcNamePathImage();
    }

    /**
     * The address text "This PC" is what the Back and Up buttons check before doing anything.
     */
    public void setThisPcNamePathImage() {
        folderpath.setText("This PC");
        TitleBarName.setText("This PC");
        TitleBarImage.setImageDrawable(getResources().getDrawable(R.drawable.pc));
    }

    /**
     * toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
     */
    protected void showSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mcontext
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /**
     * A null, non-directory or protected target sends the user to the This PC screen instead of
     * listing; otherwise the child to focus is remembered and ListContentsTask is started with
     * this fragment and the activity.
     */
    public void listContents(File newDir, File previousChild) {
        if ((newDir == null) || !newDir.isDirectory()
                || LauncherUtils.isProtected(newDir)) {
            setHomeDirectory();

        } else {
            // A new File is built from the child's path and kept in previousOpenDirChild instead
            // of the caller's object.
            if (previousChild != null) {
                previousOpenDirChild = new File(previousChild.getAbsolutePath());
            } else {
                previousOpenDirChild = null;
            }
            new com.calroro.metrow10launcher.task.ListContentsTask(
                    this, getActivity()).execute(newDir);
        }
    }
}
