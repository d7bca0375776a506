// Stand-in for the com.yao.guang SDK, which no registry serves: a stored ad material record (the app's Room DAO fills it); only the members this app calls.
package com.yao.guang.adcore.ad.material.repo.db;

public class MaterialInfo {
    public int id;
    public String sessionId;
    public String sourceId;
    public String requestId;
    public String placementId;
    public long insertTime;
    public long insertDayInYear;

    public String getRequestId() {
        return requestId;
    }
}
