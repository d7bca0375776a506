// Stand-in for the com.yao.guang SDK, which no registry serves: a plain dialog telling that the privacy policy changed.
package com.yao.guang.pack.dialog;

import android.app.Activity;
import android.app.AlertDialog;

public class PrivacyPolicyVChangeDialog {
    public static void show(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy policy updated")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
