/*
 * Shows a three-column grid of wallpapers from one list, chosen by the post_type extra. loadData
 * sends the set-history request for HISTORY and otherwise a category request named after the
 * lowercased PostType name; either result fills the adapter. A tap opens MultiWallpaperDetailAct
 * with the item as JSON and the same post type.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.view.MulticlassAdapter
import org.json.JSONObject
import unnamed.ApiRequestSender

/** The user's collected, downloaded or already set video wallpapers, to pick one for the rotating set. */
class MulticlassWallpaperListAct : BaseActivity() {

    enum class PostType(val code: Int) { COL(1), HISTORY(2), DOWNLOAD(3) }

    companion object {
        const val postTypeKey = "post_type"

        /**
         * Maps a code back to its name; for example, 3 gives DOWNLOAD, and an unknown code gives
         * an empty string.
         */
        fun postTypeName(code: Int): String = PostType.values().firstOrNull { it.code == code }?.name ?: ""
    }

    private val adapter = MulticlassAdapter()
    private var postType = PostType.COL.code

    override fun getLayoutId(): Int = R.layout.activity_multiclass_wallpaper_list

    override fun readIntentExtras() {
        // A missing extra means COL, code 1.
        postType = intent.getIntExtra(postTypeKey, PostType.COL.code)
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.rcvList).apply {
            layoutManager = GridLayoutManager(this@MulticlassWallpaperListAct, 3)
            adapter = this@MulticlassWallpaperListAct.adapter
        }
        findViewById<android.view.View>(R.id.imgBack).setOnClickListener { finish() }
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(this, MultiWallpaperDetailAct::class.java).apply {
                putExtra(MultiWallpaperDetailAct.extraKey, GsonUtils.toJson(adapter.data[position]))
                putExtra(postTypeKey, postType)
            })
        }
    }

    override fun loadData() {
        // Both requests send type 0.
        val params = JSONObject().put("type", 0)
        if (postType == PostType.HISTORY.code) {
            ApiRequestSender().requestSetHistory(params, MulticlassWallpaperListActCallback2 { adapter.setList(it) })
        } else {
            // For example, postType 3 sends "download", and an unknown code sends an empty name.
            ApiRequestSender().sendCategoryRequest(params, postTypeName(postType).lowercase(),
                MulticlassWallpaperListActCallback1 { adapter.setList(it) })
        }
    }
}
