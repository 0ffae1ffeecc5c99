/*
 * Forwards each item click from the folder view to the listener held by FolderMenu, passing both
 * int values through unchanged.
 */
package app.folder;

import app.listener.OnItemClickListener;

class FolderItemClickRelay implements OnItemClickListener
{

    final FolderMenu folderMenu;

    FolderItemClickRelay(FolderMenu foldermenu)
    {
        folderMenu = foldermenu;
    }

    @Override
    public void onItemClick(int index, int extra)
    {
        folderMenu.mOnViewClickListener.onItemClick(index, extra);
    }
}
