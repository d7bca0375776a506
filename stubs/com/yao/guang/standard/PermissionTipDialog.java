// Stand-in for the com.yao.guang SDK, which no registry serves: a plain dialog explaining why a permission is needed.
package com.yao.guang.standard;

import android.app.Activity;
import android.app.AlertDialog;

public class PermissionTipDialog {
    private final Activity activity;

    public PermissionTipDialog(Activity activity) {
        this.activity = activity;
    }

    /** Runs onSettings when the user chooses to open the settings, onCancel otherwise. */
    public void show(String title, String message, final Runnable onSettings, final Runnable onCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("Cancel", (d, w) -> onCancel.run())
                .setPositiveButton("Settings", (d, w) -> onSettings.run())
                .show();
    }
}
