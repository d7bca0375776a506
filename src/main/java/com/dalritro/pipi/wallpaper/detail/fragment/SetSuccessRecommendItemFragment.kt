/*
 * A fragment whose view is a two-column grid built in code. onCreateView reads tabCode and
 * setSuccessScene to request the list and hands each tapped item, with tabCode, to beanCallback,
 * so these fields must be set before the view is created.
 */
package com.dalritro.pipi.wallpaper.detail.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.detail.adapter.SetSuccessRecommendListAdapter
import unnamed.BeanCallback
import unnamed.RecommendApi

/** A tab of the recommendations after a set: the wallpapers or themes of [tabCode]; a tap hands the pick on. */
class SetSuccessRecommendItemFragment : Fragment() {
    /**
     * These plain fields are not kept in the fragment's arguments, so a fragment the system
     * recreates starts with the defaults.
     */
    var tabCode = ""
    var bean: BaseBean? = null
    var setSuccessScene = SetSuccessScene.DYNAMIC_WALLPAPER
    var beanCallback: BeanCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val listAdapter = SetSuccessRecommendListAdapter(tabCode)
        // A click reads the adapter's current data, so the item is taken from the list the request
        // filled.
        listAdapter.setOnItemClickListener { _, _, position -> beanCallback?.onBeanResult(listAdapter.data[position], tabCode) }
        // The scene is sent as its ordinal in string form; for example, STATIC_WALLPAPER is sent
        // as "1".
        RecommendApi().fetchWallpaperList(setSuccessScene.code.toString(), tabCode, "1") { listAdapter.setList(it) }
        return RecyclerView(inflater.context).apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = listAdapter
        }
    }
}
