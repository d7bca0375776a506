/*
 * Tags paged list data with ad slots. One counter numbers data items across calls until reset, and
 * nextType advances it and compares it with the fixed and N21 positions from
 * AdManager.innerAdConfig. build and its aliases pass each item with its slot to a callback.
 * changeData2AdList also inserts an item built by adCreator before each slotted item. add and its
 * aliases store a slot on a BaseBean.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/**
 * 列表分页数据的广告位：按 InnerAdConfigBean 的规则，第 bannerAdFixedPos 条为固定广告位，
 * 之后每 bannerAdN21Pos 条一个 N21 广告位。位置跨页累计，刷新第一页前 reset。
 */
class ListDataHelper {

    /**
     * NULL means no ad; the BANNER_ types are given only to the items that changeData2AdList
     * creates.
     */
    enum class ListAdType { NULL, FIXED_AD, N21_AD, BANNER_FIXED_AD, BANNER_N21_AD }

    private var position = 0

    fun reset() {
        position = 0
    }

    fun clear() = reset()
    fun setAdShowIndexList() = reset()

    /** 下一条数据所在位置的广告类型 */
    private fun nextType(): ListAdType {
        // Incrementing first makes the first item position 1.
        position++
        val config = AdManager.innerAdConfig
        val fixedPos = config?.bannerAdFixedPos ?: 3
        val n21Pos = config?.bannerAdN21Pos ?: 4
        return when {
            position == fixedPos -> ListAdType.FIXED_AD
            // With the defaults 3 and 4, item 3 gets FIXED_AD and items 7 and 11 get N21_AD; an
            // N21 step of 0 or less gives no N21 slots.
            position > fixedPos && n21Pos > 0 && (position - fixedPos) % n21Pos == 0 -> ListAdType.N21_AD
            else -> ListAdType.NULL
        }
    }

    /** 给每条数据交出它的广告类型，返回这一页的数据 */
    fun <T> build(list: List<T>, onItem: (T, ListAdType) -> Unit): ArrayList<T> {
        list.forEach { onItem(it, nextType()) }
        // Returns a new list with the same items; any tagging was done by the callback.
        return ArrayList(list)
    }

    fun <T> buildList(list: List<T>, onItem: (T, ListAdType) -> Unit) = build(list, onItem)
    fun <T> insertAds(list: List<T>, onItem: (T, ListAdType) -> Unit) = build(list, onItem)
    fun <T> wrapList(list: List<T>, onItem: (T, ListAdType) -> Unit) = build(list, onItem)
    fun <T> convert(list: List<T>, onItem: (T, ListAdType) -> Unit) = build(list, onItem)
    fun <T> withAdType(list: List<T>, onItem: (T, ListAdType) -> Unit) = build(list, onItem)
    fun <T> dealAdShow(list: List<T>, onItem: (T, ListAdType) -> Unit) = build(list, onItem)

    /** 在广告位前插入 adCreator 建的横幅广告条目 */
    fun <T> changeData2AdList(dataList: List<T>, adInjector: (T, ListAdType) -> Unit, adCreator: (ListAdType) -> T): ArrayList<T> {
        val result = ArrayList<T>()
        for (bean in dataList) {
            val type = nextType()
            // Only data items advance the counter, and each data item is then passed NULL; the
            // slot type goes to the ad item inserted before it.
            if (type != ListAdType.NULL) {
                val bannerType = if (type == ListAdType.FIXED_AD) ListAdType.BANNER_FIXED_AD else ListAdType.BANNER_N21_AD
                val ad = adCreator(bannerType)
                adInjector(ad, bannerType)
                result.add(ad)
            }
            adInjector(bean, ListAdType.NULL)
            result.add(bean)
        }
        return result
    }

    fun <T> mapList(list: List<T>, map: (T) -> T): ArrayList<T> = ArrayList(list.map(map))

    fun <T> getBean(bean: T): T = bean

    /** 记下条目的广告类型，适配器据此显示广告 */
    fun add(bean: BaseBean, type: ListAdType) {
        bean.coverAdType = type
    }

    fun bindItem(bean: BaseBean, type: ListAdType) = add(bean, type)
    fun addAd(bean: BaseBean, type: ListAdType) = add(bean, type)
    fun attachAd(bean: BaseBean, type: ListAdType) = add(bean, type)
    fun addItem(bean: BaseBean, type: ListAdType) = add(bean, type)
    fun dealOneAd(bean: BaseBean, type: ListAdType) = add(bean, type)
}
