// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh), which no registry serves: only the members this app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** A header row above the content that tells the user what the pull will do. */
public class ClassicsHeader extends LinearLayout {

    private final TextView title;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextColor(Color.DKGRAY);
        addView(title);
        onStateChanged(RefreshState.None);
    }

    /** Called by SmartRefreshLayout on every state change. */
    public void onStateChanged(RefreshState state) {
        switch (state) {
            case ReleaseToRefresh:
                title.setText("Release to refresh");
                break;
            case Refreshing:
                title.setText("Refreshing...");
                break;
            case RefreshFinish:
                title.setText("Refresh complete");
                break;
            default:
                title.setText("Pull down to refresh");
                break;
        }
    }
}
