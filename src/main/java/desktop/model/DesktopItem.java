/*
 * A plain data holder for one desktop entry, whose fields match the columns of the desktop items
 * table one to one. ColorRecord extends it with the row id and position, and
 * DesktopDbHelper.updateDBItem copies it field by field into a record. The constructors fill
 * different subsets, chaining to shorter ones, and leave every other field at false, 0 or null.
 */
package desktop.model;

/**
 * One desktop entry (app, app folder, file-folder shortcut, system icon, ad slot, widget or empty slot).
 * Stored as a desktop.records.ColorRecord row with the same fields.
 */
public class DesktopItem {
    public String type;
    public String pkg;
    public String label;
    public boolean useMask;
    public int widgetId;
    public String parentFolder;
    public boolean useTheme;
    public int notiColor;
    public String themePackage;
    public String themeResIdName;
    public String url;
    public String resIdName;
    public String color;
    public long time;
    public String infoName;
    public int noti_count;
    public int folderIconIndex;
    public boolean isHidden;
    public boolean isSystemWidget;

    public DesktopItem() {
    }

    /**
     * For entries identified by resource name and url; pkg stays null, which
     * ColorRecord.deleteItem matches with IS NULL.
     */
    public DesktopItem(String label, String type, String resIdName, String url) {
        this.label = label;
        this.type = type;
        this.resIdName = resIdName;
        this.url = url;
    }

    public DesktopItem(String label, String type, String pkg, String infoName, boolean isHidden) {
        this.label = label;
        this.type = type;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isHidden = isHidden;
    }

    /**
     * Each longer constructor first runs the shorter one it calls, then sets only its extra
     * fields.
     */
    public DesktopItem(String label, String type, String pkg, String infoName, boolean isHidden, int folderIconIndex) {
        this(label, type, pkg, infoName, isHidden);
        this.folderIconIndex = folderIconIndex;
    }

    public DesktopItem(String label, String type, String resIdName, String url, boolean isHidden, String color, int folderIconIndex) {
        this(label, type, resIdName, url);
        this.isHidden = isHidden;
        this.color = color;
        this.folderIconIndex = folderIconIndex;
    }

    public DesktopItem(String label, String type, String pkg, String infoName, boolean isHidden, int folderIconIndex,
                       boolean useTheme, boolean useMask, String themePackage, String themeResIdName) {
        this(label, type, pkg, infoName, isHidden, folderIconIndex);
        this.useTheme = useTheme;
        this.useMask = useMask;
        this.themePackage = themePackage;
        this.themeResIdName = themeResIdName;
    }
}
