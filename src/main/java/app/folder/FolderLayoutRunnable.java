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
        FolderMenu foldermenu = folderMenu;
        // Passes 80dp and 30dp, converted to pixels, and keeps the list setViews returns before
        // redrawing.
        foldermenu.viewItem = foldermenu.folderView.setViews(folderMenu.viewItem, DesktopDbHelper.convertDpToPixel(folderMenu.context, 80F), DesktopDbHelper.convertDpToPixel(folderMenu.context, 30F));
        folderMenu.folderView.invalidate();
    }
}
