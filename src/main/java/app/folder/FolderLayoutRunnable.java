/*
 * Lays out a folder's items. It hands FolderMenu's item list and two dp sizes, converted to
 * pixels, to the folder view, stores the list it returns back in viewItem, then redraws.
 */
package app.folder;

import desktop.db.DesktopDbHelper;

class FolderLayoutRunnable
    implements Runnable
{

    final FolderMenu folderMenu;

    FolderLayoutRunnable(FolderMenu foldermenu)
    {
        folderMenu = foldermenu;
    }

    @Override
    public void run()
    {
        folderMenu.viewItem = folderMenu.folderView.setViews(folderMenu.viewItem, DesktopDbHelper.convertDpToPixel(folderMenu.context, 80F), DesktopDbHelper.convertDpToPixel(folderMenu.context, 30F));
        folderMenu.folderView.invalidate();
    }
}
