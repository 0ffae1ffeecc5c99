/*
 * Builds a new edit dialog on each click. The field is filled with the name now on screen. On OK,
 * the trimmed text goes both to MainActivity's shared editor and to tv_userName, so the stored and
 * shown names agree. Cancel changes nothing.
 */
package com.calroro.metrow10launcher.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.sublime.metro.launcher.R;

/**
 * Renames the user shown in the start menu; the name is kept in the "userName" preference.
 */
class UserNameClickListener implements View.OnClickListener {
    final InitRunnable parent;

    UserNameClickListener(InitRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        final MainActivity activity = parent.mainActivity;
        // Inflated with no parent, because the dialog, not the activity's layout, hosts this view.
        View dialogView = activity.getLayoutInflater().inflate(R.layout.custom_alert_dialog_layout, null);
        final EditText et_userName = (EditText) dialogView.findViewById(R.id.et_userName);
        et_userName.setText(activity.tv_userName.getText());
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.main_user_name_title).setView(dialogView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming means "   " counts as empty, and " Home " is stored as "Home".
                        String name = et_userName.getText().toString().trim();
                        // An empty name keeps the old one.
                        if (!name.isEmpty()) {
                            activity.editor.putString("userName", name);
                            // The editor is MainActivity's shared one, so apply also writes any
                            // other edits pending on it.
                            activity.editor.apply();
                            activity.tv_userName.setText(name);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).create();
        // Whichever button closes the dialog, and also the back key, FlagsDismissListener runs.
        dialog.setOnDismissListener(new FlagsDismissListener(activity));
        dialog.show();
    }
}
