// Stand-in for the Baidu ad SDK (com.baidu.mobads), which no registry serves: loads no ad; only the members this app calls.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {
    void onBiddingResult(boolean success, String msg, HashMap<String, Object> result);
}
