// Stand-in for the com.yao.guang SDK, which no registry serves: a cached statistics event (the app's Room DAO fills it); only the members this app calls.
package com.yao.guang.statistics.cache.repository;

public class Stat {
    public int id;
    public String sessionId;
    public String eventName;
    public String content;
    public long statCacheTime;
    public boolean uploadEnable;
    public boolean uploadSuccess;
}
