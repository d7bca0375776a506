/*
 * Feeds a landing list into LandingItemFragment. When no landing is selected it calls
 * presenter.loadLanding; once a landing is selected it loads pages and stamps every item with that
 * landing's elementGroup before handing the list to the superclass.
 */
package com.dalritro.pipi.wallpaper.make.history

import android.util.Log
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.landing.LandingItemFragment
import unnamed.LandingListener
import unnamed.Strings

class MakeHistoryLandingFragment : LandingItemFragment(), LandingListener {

    private var selectedBean: LandingBean? = null

    override fun initData() {
        super.initData()
        presenter.attachView(this)
    }

    override fun onLandingData(bean: LandingBean) {
        this.selectedBean = bean
        presenter.loadPage(page)
    }

    override fun onDataLoaded(list: ArrayList<LandingBean>) {
        Log.e(Strings.decrypt(""), Strings.decrypt(""))
        val dataList = ArrayList<LandingBean>()

        list.forEach {
            // Requires onLandingData to have set selectedBean first; if it is still null, the !!
            // throws NullPointerException.
            it.elementGroup = selectedBean!!.elementGroup
            dataList.add(it)
        }
        Log.e(Strings.decrypt(""), Strings.decrypt(""))
        super.onDataLoaded(dataList)
    }

    override fun loadData() {
        if (selectedBean != null) {
            presenter.loadPage(page)
        } else {
            presenter.loadLanding()
        }
    }
}
