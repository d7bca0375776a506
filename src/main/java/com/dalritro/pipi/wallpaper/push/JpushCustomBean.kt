/*
 * Serializable holder for push payload fields, extended by the notification bean. Every field
 * starts as zero, an empty string or an empty list, so a bean has usable values before any field
 * is set.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep

import java.io.Serializable

import unnamed.Strings

@Keep
open class JpushCustomBean : Serializable {

    /**
     * 目标页面
     */
    var targetPage: Int =
        0

    /**
     * 消息id
     */
    var messageId: String =
        ""

    /**
     * 背景图
     */
    var backgroundImage: String =
        ""

    /**
     * 背景色
     */
    var backgroundColor: String =
        ""

    /**
     * 文案ID
     */
    var copywritingId: String =
        ""

    /**
     * 图片地址列表
     */
    var imageArrList: ArrayList<String> =
        arrayListOf()

    /**
     * Interleaves Strings.decrypt pieces with each field's value in a fixed order, ending with
     * targetPage.
     */
    override fun toString(): String {
        return "${Strings.decrypt("")}$messageId${Strings.decrypt("")}$backgroundImage${Strings.decrypt("")}$backgroundColor${Strings.decrypt("")}$copywritingId${Strings.decrypt("")}$imageArrList${Strings.decrypt("")}$targetPage)"
    }
}
