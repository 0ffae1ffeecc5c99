/*
 * Builds the desktop from stored rows. refreshAppGrid loads the Desktop records in ascending order
 * and makes one IconCell per record, kept index-aligned with the records. onDraw places each cell
 * through cellLeft and cellTop, and indexAt maps a touch back to the same index. A tap dispatches
 * on the row's type: it launches an app, calls MainActivity's item handler or opens a folder menu.
 * A long press on a folder row hands off to MainActivity. Every handler casts the context, so it
 * must be a MainActivity.
 */
package desktop.CustomViews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calroro.metrow10launcher.activity.MainActivity;
import com.calroro.metrow10launcher.data.FolderAppItem;
import com.calroro.metrow10launcher.model.AppAttributes;

import java.util.ArrayList;
import java.util.List;

import app.folder.CrossClickListener;
import app.folder.FolderMenu;
import app.listener.OnItemClickListener;
import desktop.db.DesktopDbHelper;
import desktop.model.DesktopItem;
import desktop.records.ColorRecord;

/**
 * The desktop: the stored rows of the "Desktop" section drawn as a grid of icon cells, filled column
 * by column from the top left.
 */
public class DesktopView extends View {
    private static final float CELL_WIDTH_DP = 80F;
    private static final float CELL_HEIGHT_DP = 90F;
    private static final float ICON_DP = 48F;
    private static final float FOLDER_WIDTH_DP = 280F;

    /**
     * Sizes in pixels, fixed at construction from the dp constants above.
     */
    private final float cellWidth;
    private final float cellHeight;
    private final float iconSize;
    private final TextPaint labelPaint;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    /**
     * Replaced, not mutated, by refreshAppGrid. It must keep the same length and order as cells,
     * since indexAt returns indexes into records while onDraw walks cells.
     */
    private List<ColorRecord> records = new ArrayList<ColorRecord>();
    private final List<IconCell> cells = new ArrayList<IconCell>();
    private Bitmap iconBg;
    /**
     * The last folder menu shown, kept so that the next openFolder can close it first.
     */
    private FolderMenu openFolder;

    public DesktopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cellWidth = DesktopDbHelper.convertDpToPixel(context, CELL_WIDTH_DP);
        cellHeight = DesktopDbHelper.convertDpToPixel(context, CELL_HEIGHT_DP);
        iconSize = DesktopDbHelper.convertDpToPixel(context, ICON_DP);
        labelPaint = IconCell.labelPaint(context);
        labelPaint.setShadowLayer(2F, 1F, 1F, Color.BLACK);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector go on to deliver the single-tap and
                // long-press callbacks.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int index = indexAt(e.getX(), e.getY());
                if (index != -1) {
                    openItem(index);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int index = indexAt(e.getX(), e.getY());
                if (index != -1 && "AppFolderIcon".equals(records.get(index).type)) {
                    ((MainActivity) getContext()).openDesktopFolder();
                }
            }
        });
        // Rows load during construction, but cell positions depend on the height, which is known
        // only after layout.
        refreshAppGrid();
    }

    public void setIconBg(Bitmap iconBg) {
        this.iconBg = iconBg;
        invalidate();
    }

    public Bitmap getIconBg() {
        return iconBg;
    }

    /**
     * Re-reads the Desktop rows and redraws.
     */
    public void refreshAppGrid() {
        records = ColorRecord.getAll("Desktop", "ASC");
        cells.clear();
        for (ColorRecord r : records) {
            cells.add(new IconCell(getContext(), r.type, r.label, r.pkg, r.infoName, r.resIdName, r.useTheme,
                    r.useMask, r.themePackage, r.themeResIdName, r.color, r.notiColor));
        }
        invalidate();
    }

    private int rows() {
        // Counts the rows that fit the padded height, at least 1, so the divisions in cellLeft and
        // cellTop never divide by zero. Before layout the height is 0, so all items fall in one
        // row. Example: height 1000 px, padding 40 + 60 and 270 px cells give 900 / 270 = 3 rows.
        return Math.max(1, (int) ((getHeight() - getPaddingTop() - getPaddingBottom()) / cellHeight));
    }

    private float cellLeft(int index) {
        // Column-major order: with 3 rows, index 7 sits in column 7 / 3 = 2, two cell widths right
        // of the padding, and in row 7 % 3 = 1.
        return getPaddingLeft() + (index / rows()) * cellWidth;
    }

    private float cellTop(int index) {
        return getPaddingTop() + (index % rows()) * cellHeight;
    }

    private int indexAt(float x, float y) {
        // Touches in the padding above or left of the grid hit nothing; otherwise truncating a
        // small negative value toward zero would map them to column or row 0.
        if (x < getPaddingLeft() || y < getPaddingTop()) {
            return -1;
        }
        int col = (int) ((x - getPaddingLeft()) / cellWidth);
        int row = (int) ((y - getPaddingTop()) / cellHeight);
        int index = col * rows() + row;
        // A point below the last full row, or past the last item in a partly filled column, gives
        // -1. Example with 3 rows and 8 items: column 2, row 2 gives index 8, which is past the
        // end.
        return row < rows() && index < records.size() ? index : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < cells.size(); i++) {
            // All cells share iconBg and the two paints; IconCell.draw sets fillPaint's colour
            // before each use, so no colour carries over from one cell to the next.
            cells.get(i).draw(canvas, cellLeft(i), cellTop(i), cellWidth, cellHeight, iconSize, iconBg, labelPaint,
                    fillPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is ignored and true is always returned, so this view keeps every
        // gesture that starts on it.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void openItem(int index) {
        ColorRecord item = records.get(index);
        MainActivity activity = (MainActivity) getContext();
        // App and ad rows launch directly. File folders pass their url as the path. System icons
        // pass an empty path, so only the label identifies them. Types not listed do nothing.
        if ("AppIcon".equals(item.type) || "AppAdIcon".equals(item.type)) {
            launchApp(item);
        } else if ("FileFolderIcon".equals(item.type)) {
            activity.onItemClickListener(new AppAttributes(item.label, 0, ""), item.url);
        } else if ("SystemIcon".equals(item.type)) {
            activity.onItemClickListener(new AppAttributes(item.label, 0, ""), "");
        } else if ("AppFolderIcon".equals(item.type)) {
            openFolder(index, item.label);
        }
    }

    /**
     * Starts the row's activity; when it has none (an ad slot, an app gone) MainActivity opens the
     * package's launch intent or its store page.
     */
    private void launchApp(ColorRecord item) {
        MainActivity activity = (MainActivity) getContext();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Falls back when the row has no infoName or when that exact component no longer resolves.
        if (item.infoName != null
                && activity.getPackageManager().resolveActivity(intent.setClassName(item.pkg, item.infoName), 0) != null) {
            activity.startActivity(intent);
        } else {
            activity.onItemClickListener(new AppAttributes(item.label, 0, item.pkg), "");
        }
    }

    /**
     * Shows the desktop folder's apps in a FolderMenu at the icon (kept inside the screen); one menu
     * is open at a time.
     */
    private void openFolder(int index, String label) {
        final MainActivity activity = (MainActivity) getContext();
        if (openFolder != null) {
            // Closes the previous menu by invoking its cross-click listener with a null view.
            new CrossClickListener(openFolder).onClick(null);
        }
        final ArrayList<DesktopItem> items = new ArrayList<DesktopItem>();
        // Whichever folder was tapped, its entries come from MainActivity.desktopFolderAppList;
        // only the label differs.
        for (FolderAppItem app : activity.desktopFolderAppList) {
            items.add(new DesktopItem(app.appName, "AppIcon", app.pkg, app.infoName, false));
        }
        final FolderMenu menu = new FolderMenu(activity, items, label, this);
        menu.setOnViewClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int index, int extra) {
                // Passes the tapped entry's label and package to MainActivity, then closes the
                // menu.
                activity.onItemClickListener(new AppAttributes(items.get(index).label, 0, items.get(index).pkg), "");
                new CrossClickListener(menu).onClick(null);
            }
        });
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        int width = (int) DesktopDbHelper.convertDpToPixel(getContext(), FOLDER_WIDTH_DP);
        View menuView = menu.getMenu();
        content.addView(menuView, new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Measured by hand right after adding it, because no layout pass has run yet and the
        // clamping below needs the height.
        menuView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int[] here = new int[2];
        int[] parent = new int[2];
        getLocationInWindow(here);
        content.getLocationInWindow(parent);
        // Both window positions are read so that the cell's offset inside this view becomes an
        // offset inside the content frame.
        float x = here[0] - parent[0] + cellLeft(index);
        float y = here[1] - parent[1] + cellTop(index);
        // Keeps the menu within the frame. Example: frame width 1080 px, menu width 840 px and a
        // cell at x 600 give min(600, 240) = 240. If the menu is wider than the frame, max pins it
        // at 0.
        x = Math.max(0, Math.min(x, content.getWidth() - width));
        y = Math.max(0, Math.min(y, content.getHeight() - menuView.getMeasuredHeight()));
        menu.showMenu((int) x, (int) y);
        openFolder = menu;
    }
}
