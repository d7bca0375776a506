// Stand-in for the com.yao.guang SDK, which no registry serves: the app keys of one ad platform; only the members this app calls.
package com.yao.guang.adcore.ad.loader.config;

public class AdSourceIDConfig {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;
    public Integer bidType;
}
