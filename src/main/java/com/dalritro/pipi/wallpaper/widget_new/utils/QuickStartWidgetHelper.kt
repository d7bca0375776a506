/*
 * Builds the fixed app lists and size values used by the quick-start widgets, all from AppEnum
 * entries. Two methods pick the same eleven packages for a default bar: one turns them into
 * database beans and the other into display beans. Two other methods convert every entry.
 * getWidgetStyle and getWidgetSize map an ExecEntity's category to a cell count or to a per-cell
 * pixel size. The object keeps no state, so each call builds fresh lists.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPx
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartApp4DbBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import unnamed.StringDecoder
import unnamed.ExecEntity

object QuickStartWidgetHelper {

    fun getDefaultBarWidgetList() : List<QuickStartApp4DbBean> {
        // Only membership matters here. The result follows AppEnum declaration order, not the
        // order of these adds, and an enum entry is kept whenever its package is in this list.
        val filterPackage = mutableListOf<String>()
        // 微信、支付宝、网易云音乐、快手、抖音、美团、QQ、微博、QQ音乐、淘宝、饿了么
        filterPackage.add(AppEnum.WEI_XIN.appPackage)
        filterPackage.add(AppEnum.ZHI_FU_BAO.appPackage)
        filterPackage.add(AppEnum.WANG_YI_YUN_YIN_YUE.appPackage)
        filterPackage.add(AppEnum.KUAI_SHOU.appPackage)
        filterPackage.add(AppEnum.DOU_YIN.appPackage)
        filterPackage.add(AppEnum.MEI_TUAN.appPackage)
        filterPackage.add(AppEnum.QQ.appPackage)
        filterPackage.add(AppEnum.WEI_BO.appPackage)
        filterPackage.add(AppEnum.QQ_YIN_YUE.appPackage)
        filterPackage.add(AppEnum.TAO_BAO.appPackage)
        filterPackage.add(AppEnum.E_LE_ME.appPackage)

        // Filtered entries become six-argument database beans with an empty third field plus the
        // horizontal and vertical resources, while getAllAppDbBeans uses the four-argument form.
        return AppEnum.values().asSequence().filter {
            filterPackage.contains(it.appPackage)
        }.map {
            QuickStartApp4DbBean(
                it.appPackage, it.appName, "",
                it.resId, it.horizontalResId, it.verticalResId)
        }.toList()
    }

    /**
     * The when branches are tried in order and the first match wins. Any category that matches
     * none of them returns 4, the same value as the first branch.
     */
    fun getWidgetStyle(widgetData: ExecEntity):Int{
        // 小 ： 2 2*4
        // 中 ： 4 4*4
        // 大 ： 7 4*7

        return when (widgetData.category) {
            StringDecoder.decrypt("") -> {
                4
            }
            StringDecoder.decrypt("") -> {
                2
            }
            StringDecoder.decrypt("") -> {
                // 大
                7
            }
            else -> {
                4 // 默认(中)
            }
        }
    }


    fun getAllAppBeans():ArrayList<QuickStartAppBean>{
        val beans = ArrayList<QuickStartAppBean>()
        // map already yields a new list, and run only copies it into the ArrayList that the method
        // returns.
        AppEnum.values().map {
            QuickStartAppBean(it.appPackage, it.appName, null,
                "", it.resId)
        }.run {
            beans.addAll(this)
        }

        return beans
    }

    /**
     * A dimension resource is split by widthCell with integer division, so the remainder is
     * dropped (610 px over 4 cells gives 152). A widthCell of 0 throws ArithmeticException.
     */
    fun getWidgetSize(context: Context, widgetData: ExecEntity, widthCell:Int, heightCell:Int = 0, divW:Int = 0):Int{
        // The two listed categories take the wider pipi_dp_305 dimension, and every other category
        // takes pipi_dp_140.
        if (widgetData.category == StringDecoder.decrypt("") || widgetData.category == StringDecoder.decrypt("")) {
            // 大 , 中
            return context.getDimenPx(R.dimen.pipi_dp_305) / widthCell
        } else {
            return context.getDimenPx(R.dimen.pipi_dp_140) / widthCell
        }

    }

    /**
     * Uses the same eleven-package filter as getDefaultBarWidgetList, but builds display beans
     * that carry only resId as their image resource.
     */
    fun getDefaultBarAppList():ArrayList<QuickStartAppBean>{
        val filterPackage = mutableListOf<String>()
        // 微信、支付宝、网易云音乐、快手、抖音、美团、QQ、微博、QQ音乐、淘宝、饿了么
        filterPackage.add(AppEnum.WEI_XIN.appPackage)
        filterPackage.add(AppEnum.ZHI_FU_BAO.appPackage)
        filterPackage.add(AppEnum.WANG_YI_YUN_YIN_YUE.appPackage)
        filterPackage.add(AppEnum.KUAI_SHOU.appPackage)
        filterPackage.add(AppEnum.DOU_YIN.appPackage)
        filterPackage.add(AppEnum.MEI_TUAN.appPackage)
        filterPackage.add(AppEnum.QQ.appPackage)
        filterPackage.add(AppEnum.WEI_BO.appPackage)
        filterPackage.add(AppEnum.QQ_YIN_YUE.appPackage)
        filterPackage.add(AppEnum.TAO_BAO.appPackage)
        filterPackage.add(AppEnum.E_LE_ME.appPackage)

       val result =  AppEnum.values().asSequence().filter {
            filterPackage.contains(it.appPackage)
        }.map {
           QuickStartAppBean(
                it.appPackage, it.appName, null, "", it.resId
            )
        }.toList()
        // toList gives a read-only List type, so the items are copied into an ArrayList because
        // callers receive an ArrayList they can modify.
        val beans = ArrayList<QuickStartAppBean>()
        beans.addAll(result)
        return beans
    }

    fun getAllAppDbBeans():ArrayList<QuickStartApp4DbBean>{
        val beans = ArrayList<QuickStartApp4DbBean>()
        AppEnum.values().map {
            QuickStartApp4DbBean(
                it.appPackage, it.appName, "", it.resId)
        }.run {
            beans.addAll(this)
        }

        return beans
    }
}
