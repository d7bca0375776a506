/*
 * Loads a magic detail first and then its paged list, copying the detail's elementGroup onto every
 * list item before passing the list to the inherited list handling. loadData asks detailPresenter
 * for the detail until one is stored, and onMagicBeanLoaded stores it and requests the current
 * page.
 */
package com.dalritro.pipi.wallpaper.make.history

import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.MagicItemFragment
import unnamed.MagicView

class MakeHistoryMagicFragment : MagicItemFragment(), MagicView{

    private var magicBean: MagicBean? = null
    private var detailPresenter = HomePresenter(this)

    override fun initData() {
        super.initData()
        detailPresenter.let {
            it.setMagicViewNonNull(this)
        }
    }

    /**
     * A null result leaves magicBean null, so items keep their own elementGroup and the next
     * loadData asks for the detail again.
     */
    override fun onMagicBeanLoaded(magicBean: MagicBean?) {
        this.magicBean = magicBean
        presenter.loadMagicList(page)
    }

    override fun onListLoaded(magicList: ArrayList<MagicBean>) {
        val beans = arrayListOf<MagicBean>()
        magicList.forEach {
            magicBean?.let { bean -> it.elementGroup = bean.elementGroup }
            beans.add(it)
        }
        super.onListLoaded(beans)
    }

    override fun loadData() {
        if (magicBean != null) {
            presenter.loadMagicList(page)
        } else {
            detailPresenter.loadMagicDetail()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
