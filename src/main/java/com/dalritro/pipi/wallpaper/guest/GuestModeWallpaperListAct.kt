/*
 * Shows visitors a two-column wallpaper grid filled from a session request. The adapter is built
 * lazily with an empty list, and initView puts it in the grid. initListener opens the detail
 * screen on item taps and retries the load when the no-network panel is tapped. loadData either
 * fills the adapter and appends a footer that sends the visitor back to the launcher, or reveals
 * that panel. Back presses open an exit dialog instead of closing the screen.
 */
package com.dalritro.pipi.wallpaper.guest

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.elment.ExitDialog
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.json.JSONObject
import unnamed.ApiRequestSender
import unnamed.AppUserManager
import unnamed.DialogHelper
import unnamed.NetRequest
import unnamed.Strings
import unnamed.WallPaperPage

/**
 * 游客模式列表页
 */
class GuestModeWallpaperListAct : BaseActivity() {

	/**
	 * Built on first access with an empty list, so the grid stays empty until a load succeeds.
	 */
	private val adapter: WallPaperListAdapter by lazy { WallPaperListAdapter(this, ArrayList(), false) }

	override fun getLayoutId(): Int {
		return R.layout.activity_guest_mode_wallpaper_list
	}

	/**
	 * Does not call super, so back never closes the activity directly and leaving goes through the
	 * exit dialog.
	 */
	override fun onBackPressed() {
		DialogHelper.Builder(this)
			.setContent(ExitDialog(this, false))
			.show()
	}

	override fun initView() {
		super.initView()
		findViewById<LinearLayout>(R.id.llBackTitle).visibility = View.GONE
		findViewById<TextView>(R.id.tvTitle).text = Strings.decrypt("")
		findViewById<RecyclerView>(R.id.rcvList).layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
		findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
	}

	override fun initListener() {
		super.initListener()
		adapter.setOnItemClickListener { _, _, position ->
			val clone = ArrayList(adapter.data)
			val wallPaperPage = WallPaperPage(clone, position)
			DetailPresenter.DetailLauncher.launch(this, wallPaperPage, pageTag = PageTag.GUEST)
		}
		// Tapping the panel reruns the whole load, including the user info call.
		findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
			loadData()
		}
	}

	override fun loadData() {
		super.loadData()
		AppUserManager.loadUserInfo(activity = this)
		ApiRequestSender().sendSessionRequest(object : NetRequest.NetRequestListener {
			override fun onSuccess(json: JSONObject?) {
				findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.GONE
				AppUserManager.dismissProgress(this@GuestModeWallpaperListAct)
				// A null body gives a null list; otherwise one string field of the body is parsed
				// as a JSON array of WallPaperBean.
				val list = if (json == null) null else GsonUtils.fromJson<ArrayList<WallPaperBean>>(json.optString(Strings.decrypt("")), GsonUtils.getListType(WallPaperBean::class.java))
				adapter.setNewData(list)
				adapter.addFooterView(createFootView())
			}

			override fun onFailure2(json: JSONObject?) {
				AppUserManager.dismissProgress(this@GuestModeWallpaperListAct)
				// Progress is dismissed on both paths, and only failure makes the retry panel
				// visible.
				findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.VISIBLE
			}
		})
	}

	private fun createFootView(): View {
		val view = LayoutInflater.from(this).inflate(R.layout.layout_guest_mode_foot_view, null)
		view.findViewById<TextView>(R.id.tvGetMore).setOnClickListener {
			// The footer is the only path from this list back to the launcher.
			AppUserManager.restartToLauncher(this)
		}
		return view
	}
}
