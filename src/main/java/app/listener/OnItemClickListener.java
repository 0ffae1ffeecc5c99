package app.listener;

public interface OnItemClickListener {
    /**
     * i is the clicked item's index; FolderView passes 0 as j.
     */
    void onItemClick(int i, int j);
}
