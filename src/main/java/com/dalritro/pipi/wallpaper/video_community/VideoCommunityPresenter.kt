/*
 * Loads the video-community list and routes a tapped community item to the matching detail or
 * preview screen. loadList posts a page request and hands its callback either the parsed list or
 * null. jumpDetail picks a branch by the item's sourceType. Most branches call requestConfig (one
 * branch calls requestById), and both go through fetchJson, which shows a loading indicator and
 * passes the JSON on only when the request succeeds. The callback then takes the first bean from
 * the response with parseFirst and opens the matching screen tagged VIDEO_COMMUNITY, doing nothing
 * when no bean comes back. Two branches open their screen at once without any request.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.content.Context
import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.decorate.DecorateDetailActivity
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import com.dalritro.pipi.wallpaper.magic.MagicPreviewActicity
import com.dalritro.pipi.wallpaper.pet.PetBean
import com.dalritro.pipi.wallpaper.pet.PetDetailAct
import com.dalritro.pipi.wallpaper.theme.ThemeDetailAct
import com.dalritro.pipi.wallpaper.transparent.TransparentActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean

import org.json.JSONObject

import unnamed.ApiRequestSender
import unnamed.LoadingHelper
import unnamed.NetRequest
import unnamed.Strings
import unnamed.WallPaperPage
import unnamed.WidgetRouter

object VideoCommunityPresenter {

    /**
     * Requests one page of the community list; for example, page 2 with pageSize 20 puts 2 and 20
     * into the request body. onResult gets null on failure or when the success body is null, and
     * otherwise the list parsed from one string field of the body.
     */
    fun loadList(page: Int, pageSize: Int, onResult: (ArrayList<VideoCommunityBean>?) -> Unit) {
        val data = JSONObject()
        data.put(Strings.decrypt(""), page)
        data.put(Strings.decrypt(""), pageSize)
        val request = ApiRequestSender()
        request.requestVideoCommunityList(data, object : NetRequest.NetRequestListener {
            override fun onFailure2(json: JSONObject?) {
                onResult(null)
            }

            override fun onSuccess(json: JSONObject?) {
                // The list comes from a string field holding a JSON array, which is parsed with
                // Gson's list type for VideoCommunityBean.
                val list = json?.let {
                    val parsed: ArrayList<VideoCommunityBean> = GsonUtils.fromJson(
                        it.optString(Strings.decrypt("")),
                        GsonUtils.getListType(VideoCommunityBean::class.java)
                    )
                    parsed
                }
                if (list == null) {
                    onResult(null)
                } else {
                    onResult(list)
                }
            }
        })
    }

    /* First item of the list in the response, or null when it can't be parsed. */
    inline fun <reified T> JSONObject.parseFirst(): T? {
        // If the list field holds [a, b], the result is a. An empty array makes list[0] throw, and
        // a missing or malformed field makes parsing fail; both are caught and turned into null,
        // so callers only need a null check.
        return try {
            val list: ArrayList<T> = GsonUtils.fromJson(
                this.optString(Strings.decrypt("")),
                GsonUtils.getListType(T::class.java)
            )
            list[0]
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Sends id and sourceType to the config endpoint through fetchJson; onResult runs only when
     * the response succeeds and is non-null.
     */
    fun requestConfig(id: String, sourceType: String, onResult: (JSONObject) -> Unit) {
        val data = JSONObject()
        data.put(Strings.decrypt(""), id)
        data.put(Strings.decrypt(""), sourceType)
        fetchJson(data, onResult)
    }

    /**
     * Builds the same request shape and uses the same endpoint as requestConfig, but the branch
     * that calls it passes the item's own id instead of its configId.
     */
    fun requestById(id: String, sourceType: String, onResult: (JSONObject) -> Unit) {
        val data = JSONObject()
        data.put(Strings.decrypt(""), id)
        data.put(Strings.decrypt(""), sourceType)
        fetchJson(data, onResult)
    }

    /**
     * Shows the loading indicator before the request and dismisses it in both callbacks, so the
     * indicator goes away once a reply arrives. On failure onResult is never called, so callers
     * get no signal and jumpDetail simply opens nothing.
     */
    private fun fetchJson(data: JSONObject, onResult: (JSONObject) -> Unit) {
        LoadingHelper.show()
        val request = ApiRequestSender()
        request.requestVideoCommunityConfig(data, object : NetRequest.NetRequestListener {
            override fun onFailure2(json: JSONObject?) {
                LoadingHelper.dismiss()
            }

            override fun onSuccess(json: JSONObject?) {
                LoadingHelper.dismiss()
                json?.let { onResult(it) }
            }
        })
    }

    /**
     * Branches are tested in order, and the first one whose decrypted key equals sourceType runs;
     * an unmatched sourceType does nothing. The context is captured by the async callbacks and
     * used only when the reply arrives, so it is that later moment that starts the screen.
     */
    fun jumpDetail(context: Context, bean: VideoConfigBean) {
        when (bean.sourceType) {

            /*  壁纸. */
            Strings.decrypt("") -> {
                // Wraps the single parsed wallpaper in a one-item WallPaperPage for the detail
                // launcher. This branch and the next are identical except for type, which is 0
                // here and 1 there.
                requestConfig(bean.configId, bean.sourceType) {
                    val wallpaperBean = it.parseFirst<WallPaperBean>()
                    if (wallpaperBean != null) {
                        val page = WallPaperPage(arrayListOf(wallpaperBean), 0)
                        DetailPresenter.DetailLauncher.launch(
                            context = context,
                            wallPaperPage = page,
                            pageTag = PageTag.VIDEO_COMMUNITY,
                            type = 0,
                        )
                    }
                }
            }

            /*  壁纸. */
            Strings.decrypt("") -> {
                requestConfig(bean.configId, bean.sourceType) {
                    val wallpaperBean = it.parseFirst<WallPaperBean>()
                    if (wallpaperBean != null) {
                        val page = WallPaperPage(arrayListOf(wallpaperBean), 0)
                        DetailPresenter.DetailLauncher.launch(
                            context = context,
                            wallPaperPage = page,
                            pageTag = PageTag.VIDEO_COMMUNITY,
                            type = 1,
                        )
                    }
                }
            }

            Strings.decrypt("") -> {
                // Unlike the other branches, this one parses the whole list from the response
                // rather than only its first item and passes all of it to MulticlassWallpaperAct.
                requestById(bean.id, bean.sourceType) {
                    val list: ArrayList<WallPaperBean> = GsonUtils.fromJson(
                        it.optString(Strings.decrypt("")),
                        GsonUtils.getListType(WallPaperBean::class.java)
                    )
                    MulticlassWallpaperAct.startWithList(context, list, pageTag = PageTag.VIDEO_COMMUNITY)
                }
            }

            /*  重力动效. */
            Strings.decrypt("") -> {
                requestConfig(bean.configId, bean.sourceType) {
                    // The local bean shadows the parameter bean inside this callback. The preview
                    // gets a one-item GravityBeanList that starts at position 0.
                    val bean = it.parseFirst<GravityBean>()
                    if (bean != null) {
                        val list = GravityBeanList().apply {
                            listData = arrayListOf(bean)
                            position = 0
                        }
                        GravityPreviewActivity.start(context, list, PageTag.VIDEO_COMMUNITY)
                    }
                }
            }

            /*  魔法特效. */
            Strings.decrypt("") -> {
                requestConfig(bean.configId, bean.sourceType) {
                    val magicBean = it.parseFirst<MagicBean>()
                    if (magicBean != null) {
                        MagicPreviewActicity.launch(context, magicBean, fromSource = PageTag.VIDEO_COMMUNITY)
                    }
                }
            }

            /*  落地页. */
            Strings.decrypt("") -> {
                requestConfig(bean.configId, bean.sourceType) {
                    val landing = it.parseFirst<LandingBean>()
                    if (landing != null) {
                        // Uses the same one-item list starting at position 0 as the gravity
                        // branch, here for the landing preview.
                        val list = LandingBeanList().apply {
                            listData = arrayListOf(landing)
                            position = 0
                        }
                        LandingPreviewActivity.start(context, list, fromSource = PageTag.VIDEO_COMMUNITY)
                    }
                }
            }

            /*  萌宠. */
            Strings.decrypt("") -> {
                requestConfig(bean.configId, bean.sourceType) {
                    val pet = it.parseFirst<PetBean>()
                    if (pet != null) {
                        PetDetailAct.start(context, pet, fromSource = PageTag.VIDEO_COMMUNITY)
                    }
                }
            }

            /* 透明. */
            Strings.decrypt("") -> {
                // Opens directly, with no network request and no loading indicator.
                TransparentActivity.start(context, pageTag = PageTag.VIDEO_COMMUNITY)
            }

            /* 主题. */
            Strings.decrypt("") -> {
                // Also skips the request and hands configId straight to the theme screen.
                ThemeDetailAct.start(context, bean.configId, tag = PageTag.VIDEO_COMMUNITY)
            }

            /* 装扮. */
            Strings.decrypt("") -> {
                requestConfig(bean.configId, bean.sourceType) {
                    // Decorate items parse into WallPaperBean rather than a type of their own.
                    val decorateBean = it.parseFirst<WallPaperBean>()
                    if (decorateBean != null) {
                        DecorateDetailActivity.start(context, decorateBean, pageTag = PageTag.VIDEO_COMMUNITY)
                    }
                }
            }

            /* 挂件. */
            Strings.decrypt("") -> {
                requestConfig(bean.configId, bean.sourceType) {
                    val widgetCenterBean = it.parseFirst<WidgetInfoBean>()
                    val widgetCode = widgetCenterBean?.widgetCode
                    val widgetCategory = widgetCenterBean?.widgetCategory
                    // TextUtils.isEmpty returns true for null as well as for an empty string. So a
                    // missing bean or either missing field ends the callback here, and the !!
                    // below never sees null.
                    if (TextUtils.isEmpty(widgetCode) || TextUtils.isEmpty(widgetCategory)) return@requestConfig
                    WidgetRouter.openWidgetDetail(context, mode = widgetCode!!, templateId = widgetCategory!!)
                }
            }

            /* 充电动画 */
            Strings.decrypt("") -> {
                requestConfig(bean.configId, bean.sourceType) {
                    // Charge animations also parse as WallPaperBean and use the ordinary detail
                    // launcher. The targetScene SET_CHARGE_ANIM is what sets this branch apart
                    // from the plain wallpaper branch.
                    val chargeAnimationBean = it.parseFirst<WallPaperBean>()
                    if (chargeAnimationBean != null) {
                        val wallPaperPage = WallPaperPage(arrayListOf(chargeAnimationBean), 0)
                        DetailPresenter.DetailLauncher.launch(
                            context,
                            wallPaperPage,
                            pageTag = PageTag.VIDEO_COMMUNITY,
                            type = 0,
                            targetScene = DetailPresenter.TargetScene.SET_CHARGE_ANIM
                        )
                    }
                }
            }

            /* 文字锁屏 */
            Strings.decrypt("") -> {
                requestConfig(bean.configId, bean.sourceType) {
                    val wallpaperBean = it.parseFirst<WallPaperBean>()
                    if (wallpaperBean != null) {
                        val page = WallPaperPage(arrayListOf(wallpaperBean), 0)
                        // apply sets ext to 1 on the VIDEO_COMMUNITY object itself and passes that
                        // same object on, with SET_TEXT_LOCK as the target scene.
                        DetailPresenter.DetailLauncher.launch(
                            context = context,
                            wallPaperPage = page,
                            pageTag = PageTag.VIDEO_COMMUNITY.apply { ext = 1 },
                            type = 0,
                            targetScene = DetailPresenter.TargetScene.SET_TEXT_LOCK
                        )
                    }
                }
            }

        }
    }

}
