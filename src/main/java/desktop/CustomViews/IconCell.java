/*
 * Turns one row's stored fields into something drawable. The constructor resolves the label, icon,
 * tile colour and badge colour once. draw lays them out in whatever cell rectangle the owning view
 * passes, using paints that view owns. Icons are looked up through PackageManager and resources
 * only at construction, so a changed theme or app shows only once the cell is rebuilt.
 */
package desktop.CustomViews;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import desktop.db.DesktopDbHelper;

/**
 * One drawn grid cell of DesktopView or FolderView: icon (on the theme mask or the item's colour),
 * a notification badge in the item's notiColor and the label.
 */
class IconCell {
    final String label;
    final Drawable icon;
    final boolean useMask;
    final int tileColor;
    final boolean plainTile;
    final int notiColor;

    IconCell(Context context, String type, String label, String pkg, String infoName, String resIdName,
             boolean useTheme, boolean useMask, String themePackage, String themeResIdName, String color,
             int notiColor) {
        // A null label becomes empty, so ellipsize and drawText always get text.
        this.label = label == null ? "" : label;
        this.icon = loadIcon(context, type, pkg, infoName, resIdName, useTheme, themePackage, themeResIdName);
        this.useMask = useMask;
        this.notiColor = notiColor;
        // Null or empty means no tile, stored as 0. draw treats 0 as absent, so a colour that
        // parses to 0 also draws no tile.
        this.tileColor = color == null || color.isEmpty() ? 0 : Color.parseColor(color);
        // Types without an icon of their own (e.g. widget rows) are drawn as a labelled tile.
        this.plainTile = !"AppIcon".equals(type) && !"AppAdIcon".equals(type) && !"AppFolderIcon".equals(type)
                && !"FileFolderIcon".equals(type) && !"SystemIcon".equals(type) && !"AppEmpty".equals(type);
    }

    /**
     * The labels' paint: white centred 12 dp text.
     */
    static TextPaint labelPaint(Context context) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DesktopDbHelper.convertDpToPixel(context, 12F));
        return paint;
    }

    /**
     * A themed icon when the theme package has one, else the app's icon for app rows, else the
     * app's own drawable named resIdName.
     */
    private static Drawable loadIcon(Context context, String type, String pkg, String infoName, String resIdName,
                                     boolean useTheme, String themePackage, String themeResIdName) {
        PackageManager pm = context.getPackageManager();
        if (useTheme && themeResIdName != null && !themeResIdName.isEmpty()) {
            try {
                // Theme drawables come from the theme package's own resources. A name not found
                // there (id 0) falls through to the app icon, as a missing package does.
                Resources res = pm.getResourcesForApplication(themePackage);
                int id = res.getIdentifier(themeResIdName, "drawable", themePackage);
                if (id != 0) {
                    return res.getDrawable(id, null);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // theme package gone: fall back to the app icon
            }
        }
        if ("AppIcon".equals(type) || "AppAdIcon".equals(type)) {
            try {
                if (infoName != null && !infoName.isEmpty()) {
                    // A named activity gets its own icon, which can differ from the app's; without
                    // one, the application icon is used.
                    return pm.getActivityIcon(new ComponentName(pkg, infoName));
                }
                return pm.getApplicationIcon(pkg);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed: an ad slot shows its own drawable below
            }
        }
        if (resIdName != null && !resIdName.isEmpty()) {
            int id = context.getResources().getIdentifier(resIdName, "drawable", context.getPackageName());
            if (id != 0) {
                return context.getResources().getDrawable(id, null);
            }
        }
        // Null is allowed; draw then shows only the backdrop, tile or mask, badge and label.
        return null;
    }

    /**
     * Draws the cell whose top-left corner is (left, top): icon of iconSize centred at the top,
     * the label on one line below it.
     */
    void draw(Canvas canvas, float left, float top, float cellWidth, float cellHeight, float iconSize,
              Bitmap iconBg, TextPaint labelPaint, Paint fillPaint) {
        // The horizontal margin around the icon; half of it is used above the icon and half again
        // between icon and label. Example: an 80 dp cell and a 48 dp icon give 16 dp, so the icon
        // starts 8 dp from the top.
        float pad = (cellWidth - iconSize) / 2;
        RectF iconRect = new RectF(left + pad, top + pad / 2, left + pad + iconSize, top + pad / 2 + iconSize);
        // Plain tiles get a translucent dark backdrop over the whole cell, inset 2 px on each
        // side.
        if (plainTile) {
            fillPaint.setColor(0x55000000);
            canvas.drawRect(left + 2, top + 2, left + cellWidth - 2, top + cellHeight - 2, fillPaint);
        }
        Rect inner = new Rect();
        iconRect.round(inner);
        // A tile colour takes precedence over the mask. The icon then shrinks by an eighth of
        // iconSize on each side, or by a sixth on the mask. Example: a 48 px icon on a colour tile
        // is inset 6 px per side, leaving 36 px.
        if (tileColor != 0) {
            fillPaint.setColor(tileColor);
            canvas.drawRect(iconRect, fillPaint);
            inner.inset((int) (iconSize / 8), (int) (iconSize / 8));
        } else if (useMask && iconBg != null) {
            canvas.drawBitmap(iconBg, null, iconRect, null);
            inner.inset((int) (iconSize / 6), (int) (iconSize / 6));
        }
        if (icon != null) {
            // The drawable's bounds are restored after drawing, so it keeps whatever bounds it had
            // before.
            Rect old = icon.copyBounds();
            icon.setBounds(inner);
            icon.draw(canvas);
            icon.setBounds(old);
        }
        if (notiColor != 0) {
            fillPaint.setColor(notiColor);
            // The badge is a circle centred on the icon's top-right corner, with a radius of an
            // eighth of the icon size.
            canvas.drawCircle(iconRect.right, iconRect.top, iconSize / 8, fillPaint);
        }
        CharSequence text = TextUtils.ellipsize(label, labelPaint, cellWidth - 4, TextUtils.TruncateAt.END);
        // Subtracting the negative ascent places the top of the text, not its baseline, half a pad
        // below the icon.
        canvas.drawText(text, 0, text.length(), left + cellWidth / 2, iconRect.bottom + pad / 2 - labelPaint.ascent(),
                labelPaint);
    }
}
