// Stand-in for the JCore (Jiguang) Android SDK, which no registry serves: keeps the flag locally; only the members this app calls.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    private static boolean imLbsEnabled = true;

    public static void setImLBSEnable(Context context, boolean enable) {
        imLbsEnabled = enable;
    }
}
