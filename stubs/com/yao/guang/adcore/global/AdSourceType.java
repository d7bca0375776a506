// Stand-in for the com.yao.guang SDK, which no registry serves: the kinds of ad a loader serves; only the members this app calls.
package com.yao.guang.adcore.global;

public enum AdSourceType {
    ERROR, FEED, FULL_VIDEO, INTERACTION, REWARD_VIDEO, SPLASH
}
