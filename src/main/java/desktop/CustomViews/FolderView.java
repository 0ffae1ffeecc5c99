/*
 * Draws an open folder's items and reports taps. setViews stores the items, builds one IconCell
 * each and requests layout. onMeasure sizes the height to whole rows, and onDraw and indexAt share
 * the same column count and centred offset, so taps land on the drawn cells. A long press locks
 * the surrounding LockableScrollView, and lifting or cancelling the touch unlocks it. For this
 * reason setFolderViewScroll and setOnViewClickListener must both be called before the view is
 * touched.
 */
package desktop.CustomViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.listener.OnItemClickListener;
import desktop.model.DesktopItem;

/**
 * The items of an open desktop folder, laid out row by row in square cells with the label at the
 * bottom of each cell. A tap reports onItemClick(index, 0).
 */
public class FolderView extends View {
    /**
     * Read only inside setViews, so changing it takes effect at the next setViews call.
     */
    public boolean enableShadow;
    public DesktopView desktopView;

    private final TextPaint labelPaint;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final List<IconCell> cells = new ArrayList<IconCell>();
    private ArrayList<DesktopItem> items = new ArrayList<DesktopItem>();
    /**
     * Zero until setViews runs; columns and indexAt check for this, so an unset view has one
     * column and takes no taps.
     */
    private float cellSize;
    private float labelSize;
    private Bitmap iconBg;
    private LockableScrollView folderViewScroll;
    private OnItemClickListener onViewClickListener;

    public FolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint = IconCell.labelPaint(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int index = indexAt(e.getX(), e.getY());
                if (index != -1) {
                    onViewClickListener.onItemClick(index, 0);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The folder stays still while an item is held.
                folderViewScroll.setScrollingEnabled(false);
            }
        });
    }

    public void setIconBg(Bitmap iconBg) {
        this.iconBg = iconBg;
        invalidate();
    }

    public void setFolderViewScroll(LockableScrollView folderViewScroll) {
        this.folderViewScroll = folderViewScroll;
    }

    public void setOnViewClickListener(OnItemClickListener listener) {
        this.onViewClickListener = listener;
    }

    /**
     * Lays out the items in cells of cellSize pixels whose bottom labelSize pixels hold the label;
     * returns the laid-out list.
     */
    public ArrayList<DesktopItem> setViews(ArrayList<DesktopItem> items, float cellSize, float labelSize) {
        this.items = items;
        this.cellSize = cellSize;
        this.labelSize = labelSize;
        labelPaint.setShadowLayer(enableShadow ? 2F : 0F, 1F, 1F, Color.BLACK);
        cells.clear();
        for (DesktopItem item : items) {
            cells.add(new IconCell(getContext(), item.type, item.label, item.pkg, item.infoName, item.resIdName,
                    item.useTheme, item.useMask, item.themePackage, item.themeResIdName, item.color,
                    item.notiColor));
        }
        requestLayout();
        return items;
    }

    private int columns(int width) {
        // Counts the whole cells that fit, at least 1: a width of 1000 px with 240 px cells gives
        // 4 columns and 40 px to spare.
        return cellSize <= 0 ? 1 : Math.max(1, (int) (width / cellSize));
    }

    private float gridLeft() {
        // Splits the spare width evenly: 40 px spare puts the grid 20 px from the left edge.
        return (getWidth() - columns(getWidth()) * cellSize) / 2;
    }

    private int indexAt(float x, float y) {
        if (cellSize <= 0 || x < gridLeft() || y < 0) {
            return -1;
        }
        int col = (int) ((x - gridLeft()) / cellSize);
        // Row-major, unlike DesktopView: with 4 columns, a tap in row 1, column 2 is index 1 * 4 +
        // 2 = 6.
        int index = (int) (y / cellSize) * columns(getWidth()) + col;
        // Taps in the right margin give col equal to the column count and are rejected, as are
        // cells past the last item.
        return col < columns(getWidth()) && index < items.size() ? index : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The offered width is taken whatever the measure mode. The height is whole rows times
        // cellSize: 7 items in 4 columns need (7 + 3) / 4 = 2 rows.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int columns = columns(width);
        int rows = (items.size() + columns - 1) / columns;
        setMeasuredDimension(width, (int) (rows * cellSize));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < cells.size(); i++) {
            // The icon size is the cell minus the label band, so the icon and its label share one
            // square cell.
            cells.get(i).draw(canvas, gridLeft() + (i % columns(getWidth())) * cellSize, (i / columns(getWidth())) * cellSize, cellSize,
                    cellSize, cellSize - labelSize, iconBg, labelPaint, fillPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Unlocks scrolling whenever a gesture ends, whether or not it was a long press.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            folderViewScroll.setScrollingEnabled(true);
        }
        return true;
    }
}
