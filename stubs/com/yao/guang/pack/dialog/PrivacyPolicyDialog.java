// Stand-in for the com.yao.guang SDK, which no registry serves: a plain privacy-policy consent dialog.
package com.yao.guang.pack.dialog;

import android.app.Activity;
import android.app.AlertDialog;

public class PrivacyPolicyDialog {
    private final Activity activity;

    public PrivacyPolicyDialog(Activity activity) {
        this.activity = activity;
    }

    /** Shows the dialog; runs onDisagree or onAgree by the button the user taps. */
    public void show(final Runnable onDisagree, final Runnable onAgree) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy policy")
                .setMessage("Please read and accept the privacy policy to continue.")
                .setCancelable(false)
                .setNegativeButton("Disagree", (d, w) -> onDisagree.run())
                .setPositiveButton("Agree", (d, w) -> onAgree.run())
                .show();
    }
}
