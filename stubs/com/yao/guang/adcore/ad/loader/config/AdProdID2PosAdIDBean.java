// Stand-in for the com.yao.guang SDK, which no registry serves: maps a product position id to an ad position id; only the members this app calls.
package com.yao.guang.adcore.ad.loader.config;

public class AdProdID2PosAdIDBean {
    public String productID;
    public String positionId;
}
