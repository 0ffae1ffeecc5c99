/*
 * Builds a floating folder panel from the apps_folder layout: a FolderView holding the given
 * DesktopItem list, a title label and a close button. showMenu places the panel and shows it at
 * once. The items are laid out 100 ms later by FolderLayoutRunnable, which writes the resulting
 * list back to viewItem. Item clicks go from FolderView through FolderItemClickRelay to
 * mOnViewClickListener.
 */
package app.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sublime.metro.launcher.R;

import app.listener.OnItemClickListener;
import desktop.model.DesktopItem;
import desktop.CustomViews.DesktopView;
import desktop.CustomViews.FolderView;
import desktop.CustomViews.LockableScrollView;

import java.util.ArrayList;

public class FolderMenu
{

    private View viewContainer;
    Context context;
    FolderView folderView;
    /**
     * FolderItemClickRelay reads this only when a click happens, so it must be set through
     * setOnViewClickListener before any item is tapped.
     */
    OnItemClickListener mOnViewClickListener;
    ArrayList<DesktopItem> viewItem;

    public FolderMenu(Context context, ArrayList<DesktopItem> items, String label, DesktopView desktopview)
    {
        this.context = context;
        viewItem = items;
        viewContainer = LayoutInflater.from(context).inflate(R.layout.apps_folder, null, false);
        folderView = (FolderView)viewContainer.findViewById(R.id.folderView);
        folderView.enableShadow = true;
        folderView.desktopView = desktopview;
        folderView.setIconBg(desktopview.getIconBg());
        folderView.setFolderViewScroll((LockableScrollView)viewContainer.findViewById(R.id.folderViewScroll));
        viewContainer.findViewById(R.id.cross_btn).setOnClickListener(new CrossClickListener(this));
        ((TextView)viewContainer.findViewById(R.id.item_lable)).setText(label);
        folderView.setOnViewClickListener(new FolderItemClickRelay(this));
    }

    public View getMenu()
    {
        return viewContainer;
    }

    public void setOnViewClickListener(OnItemClickListener onitemclicklistener)
    {
        mOnViewClickListener = onitemclicklistener;
    }

    public void showMenu(int x, int y)
    {
        folderView.postDelayed(new FolderLayoutRunnable(this), 100L);
        viewContainer.setVisibility(View.VISIBLE);
        viewContainer.setX(x);
        viewContainer.setY(y);
    }
}
