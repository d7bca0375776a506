/*
 * Calling this hands the shared Ref's recommendation to the presenter's view, cast to HomeView.
 */
package com.dalritro.pipi.wallpaper.home

import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import kotlin.jvm.internal.Ref
import unnamed.HomeView

/**
 * 通报显示每日推荐结果
 */
class ShowDayRecommendAction(
	private val presenter: HomePresenter,
	private val response: Ref.ObjectRef<HomeDayRecommendInfo>
) : () -> Unit {

	/**
	 * The Ref must hold a value first, because a null element throws here.
	 */
	override fun invoke() {
		(presenter.getView() as HomeView).showDayRecommend(response.element!!)
	}

}
