/*
 * Calling this casts the presenter's view to SuggestView and asks it to refresh its suggestions.
 */
package com.dalritro.pipi.wallpaper.home

import unnamed.SuggestView

/**
 * 通报显示换一换
 */
class SuggestRefreshAction(private val presenter: HomePresenter) : () -> Unit {

	override fun invoke() {
		(presenter.getView() as SuggestView).refreshSuggest()
	}

}
