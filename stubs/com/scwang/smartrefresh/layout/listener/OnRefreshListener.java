// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh), which no registry serves: only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Told when the user has pulled the content far enough and let go. */
public interface OnRefreshListener {
    void onRefresh(SmartRefreshLayout refreshLayout);
}
