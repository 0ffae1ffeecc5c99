/*
 * Rebuilds the desktop grid once while the refresh-grid setting is on. It resets the stored
 * positions, reads the desktop records, deletes them and re-adds only the icon-type items. It then
 * adds two widget views, refreshes the grid and clears the setting. It also sets both orientation
 * first-time flags back to true.
 */
package com.calroro.metrow10launcher.activity;

import java.util.List;

import desktop.model.DesktopItem;
import desktop.db.DesktopDbHelper;
import desktop.records.ColorRecord;
import com.calroro.metrow10launcher.adapter.WidgetsPagerAdapter;
import com.calroro.metrow10launcher.util.SettingsUtil;

class DesktopRefreshRunnable implements Runnable {
    final  MainActivity activity;

    DesktopRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When the setting is off, running this has no effect.
        if (SettingsUtil.getRefreshGrid(activity)) {
            DesktopDbHelper.setDefaultPositions("Desktop", "ASC");
            SettingsUtil.setPortFirstTime(activity, true);
            SettingsUtil.setLandFirstTime(activity, true);
            // The records are read before deleteAllDesktopItems. Reversing these two steps would
            // leave the list empty and lose every desktop item.
            List<ColorRecord> desktopItemsRecord = ColorRecord.getAll("Desktop", "ASC");
            ColorRecord.deleteAllDesktopItems();

            // The grid is refreshed here, after the delete, and again after the items and widgets
            // are re-added.
            activity.desktopView.refreshAppGrid();

            activity.desktopItems.clear();
            for (int i = 0; i < desktopItemsRecord.size(); i++) {
                // Only the five listed types are copied, and records of any other type are not
                // re-added here. For example, 4 AppIcon, 1 FileFolderIcon and 2 records of another
                // type give 5 items.
                if (desktopItemsRecord.get(i).type.equals("AppIcon") || desktopItemsRecord.get(i).type.equals("AppFolderIcon")
                        || desktopItemsRecord.get(i).type.equals("FileFolderIcon")
                        || desktopItemsRecord.get(i).type.equals("AppAdIcon")
                        || desktopItemsRecord.get(i).type.equals("SystemIcon")) {
                    // Fields are copied one by one, so a record field that is not listed here does
                    // not survive the rebuild.
                    DesktopItem desktopItem = new DesktopItem();
                    desktopItem.pkg = desktopItemsRecord.get(i).pkg;
                    desktopItem.label = desktopItemsRecord.get(i).label;
                    desktopItem.type = desktopItemsRecord.get(i).type;
                    desktopItem.useMask = desktopItemsRecord.get(i).useMask;
                    desktopItem.widgetId = desktopItemsRecord.get(i).widgetId;
                    desktopItem.parentFolder = desktopItemsRecord.get(i).parentFolder;
                    desktopItem.useTheme = desktopItemsRecord.get(i).useTheme;
                    desktopItem.notiColor = desktopItemsRecord.get(i).notiColor;
                    desktopItem.themePackage = desktopItemsRecord.get(i).themePackage;
                    desktopItem.themeResIdName = desktopItemsRecord.get(i).themeResIdName;
                    desktopItem.url = desktopItemsRecord.get(i).url;
                    desktopItem.resIdName = desktopItemsRecord.get(i).resIdName;
                    desktopItem.color = desktopItemsRecord.get(i).color;
                    desktopItem.time = desktopItemsRecord.get(i).time;
                    desktopItem.infoName = desktopItemsRecord.get(i).infoName;
                    desktopItem.noti_count = desktopItemsRecord.get(i).noti_count;
                    desktopItem.folderIconIndex = desktopItemsRecord.get(i).folderIconIndex;
                    desktopItem.isHidden = desktopItemsRecord.get(i).isHidden;
                    desktopItem.isSystemWidget = desktopItemsRecord.get(i).isSystemWidget;

                    activity.desktopItems.add(desktopItem);

                }
            }
            DesktopDbHelper.addItems(activity.desktopItems, "Desktop");

            // Two widget views are added with the fixed arguments shown. The second uses the
            // battery widget id, and both pass false.
            activity.addWidgetViews(20, 10006, false);
            activity.addWidgetViews(60, WidgetsPagerAdapter.BATTERY_WIDGET_ID, false);

            activity.desktopView.refreshAppGrid();
            // The setting is cleared last, so if an exception stops the steps above, the setting
            // stays on and the rebuild runs again next time.
            SettingsUtil.setRefreshGrid(activity, false);

        }
    }
}
