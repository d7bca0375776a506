// Stand-in for the com.yao.guang SDK, which no registry serves: a plain dialog asking to confirm the revoking of privacy consent.
package com.yao.guang.pack.dialog;

import android.app.Activity;
import android.app.AlertDialog;

public class RevokePrivacyPolicyDialog {
    public static void show(Activity activity, final Runnable onCancel, final Runnable onRevoke) {
        new AlertDialog.Builder(activity)
                .setTitle("Revoke consent")
                .setMessage("Revoke your consent to the privacy policy?")
                .setNegativeButton("Cancel", (d, w) -> onCancel.run())
                .setPositiveButton("Revoke", (d, w) -> onRevoke.run())
                .show();
    }
}
