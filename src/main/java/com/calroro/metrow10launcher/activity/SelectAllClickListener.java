/*
 * Selects or clears every file in the explorer adapter, depending on the current text of the
 * select-all popup item, then refreshes the list and toolbar and closes the popup.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sublime.metro.launcher.R;

class SelectAllClickListener implements View.OnClickListener {
    final PopupWindow popupWindow;
    final FileExplorerFragment fragment;
    final TextView tvSelectAll;

    SelectAllClickListener(FileExplorerFragment fileExplorerFragment, TextView tvSelectAll, PopupWindow popupWindow) {
        this.fragment=fileExplorerFragment;
        this.tvSelectAll=tvSelectAll;
        this.popupWindow=popupWindow;
    }

    public void onClick(View v) {

        // The current label decides the action, so a label matching neither string only refreshes
        // and dismisses.
        if (tvSelectAll.getText().equals(fragment.getString(R.string.select_all))) {
            // Selecting all also turns on selection mode and the cut/copy flag, so the toolbar can
            // offer those actions.
            fragment.adapter.isSelectable = true;
            fragment.adapter.selectAll = true;
            fragment.cutCopyFlag=true;
            for (int i = 0; i < fragment.adapter.files.size(); i++) {
                fragment.adapter.files.get(i).setIsSelected(true);
            }
        } else if (tvSelectAll.getText().equals(fragment.getString(R.string.unselect_all))) {
            // Unselecting all turns off selection mode and the cut/copy flag, along with each
            // file's selected state.
            fragment.adapter.isSelectable = false;
            fragment.adapter.selectAll = false;
            fragment.cutCopyFlag=false;
            for (int i = 0; i < fragment.adapter.files.size(); i++) {
                fragment.adapter.files.get(i).setIsSelected(false);
            }
        }

        // The adapter must redraw before enableDisableToolbar runs, since the toolbar state
        // follows the new selection.
        fragment.adapter.notifyDataSetChanged();
        fragment.enableDisableToolbar();

        popupWindow.dismiss();
    }
}
