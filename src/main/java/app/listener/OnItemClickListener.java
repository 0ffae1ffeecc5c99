/*
 * Callback for a click on a list item.
 */
package app.listener;

public interface OnItemClickListener {
    /**
     * index is the clicked item's index; FolderView passes 0 as extra.
     */
    void onItemClick(int index, int extra);
}
