/*
 * Click handler that closes the folder popup by detaching FolderMenu's menu view from its current
 * parent.
 */
package app.folder;

import android.view.View;
import android.view.ViewGroup;

/**
 * Closes the folder popup: takes it off the view group it was added to.
 */
public class CrossClickListener implements View.OnClickListener {
    final FolderMenu folderMenu;

    public CrossClickListener(FolderMenu folderMenu) {
        this.folderMenu = folderMenu;
    }

    @Override
    public void onClick(View v) {
        // The view is fetched from FolderMenu on every click, so the view it holds at that moment
        // is the one removed.
        View menu = folderMenu.getMenu();
        // Already closed when it has no parent.
        if (menu.getParent() != null) {
            ((ViewGroup) menu.getParent()).removeView(menu);
        }
    }
}
