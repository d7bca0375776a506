// Stand-in for the com.yao.guang SDK, which no registry serves: one recorded bid (kept by the app as JSON); only the members this app calls.
package com.yao.guang.pack.bean;

public class BidRecordBean {
    public String sessionId;
    public String sourceSessionId;
    public String adapterName;
    public String sourceType;
    public int adId;
    public double ecpm;
    public String requestId;
    public boolean isVideo;
    public long requestTime;
    public boolean isShowed;

    public BidRecordBean() {
    }

    public BidRecordBean(String sessionId, String sourceSessionId, String adapterName, String sourceType, int adId,
                         double ecpm, String requestId, boolean isVideo, long requestTime) {
        this.sessionId = sessionId;
        this.sourceSessionId = sourceSessionId;
        this.adapterName = adapterName;
        this.sourceType = sourceType;
        this.adId = adId;
        this.ecpm = ecpm;
        this.requestId = requestId;
        this.isVideo = isVideo;
        this.requestTime = requestTime;
    }
}
