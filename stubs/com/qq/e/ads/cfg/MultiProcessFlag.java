// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: loads no ad; only the members this app calls.
package com.qq.e.ads.cfg;

public final class MultiProcessFlag {
    private MultiProcessFlag() {
    }

    public static void setMultiProcess(boolean multiProcess) {
    }
}
