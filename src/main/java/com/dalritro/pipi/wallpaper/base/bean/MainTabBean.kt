/*
 * Wraps an optional list of MainTab entries with two Boolean switches that default to true.
 * toString prints only the list, or null when the list is unset.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

import java.util.ArrayList

import unnamed.Strings

@Keep
class MainTabBean {
    var naturalStatus = true
    var controlAppStyle = true
    var tabList: ArrayList<MainTab>? = null

    override fun toString(): String {
        return Strings.decrypt("") +
                tabList +
                ")"
    }
}
