// Stand-in for the bytedance UROI stats SDK (com.bytedance.uroi), which no registry serves: only the members this app calls.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public final class UROIAdEnum {
    private UROIAdEnum() {
    }

    /** The ad networks an ad report can name. */
    public enum ADN {
        bytedance_pangle,
        gdt,
        baidu,
        other
    }
}
