/*
 * Base screen for making a wallpaper, where subclasses supply the type, save directory, page name,
 * name prefix and size limit. parseIntent reads a MakeWallpaperParameters extra, onLoaded hides
 * the loading view and calls the subclass's onResult, and the set-wallpaper button passes several
 * checks before save hands the built file name and parameters to the presenter. Page views, loads
 * and clicks are reported through EventTracker3.
 */
package com.dalritro.pipi.wallpaper.make

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import java.io.IOException
import unnamed.AppPrefs
import unnamed.EventTracker3
import unnamed.MakePresenter
import unnamed.MakeView
import unnamed.Strings
import unnamed.WallpaperSaver

abstract class MakeBaseActivity : BaseActivity(), MakeView {

    /**
     * Built during construction using the subclass's wallpaperType and saveDir, with this activity
     * passed as its view.
     */
    private val presenter = MakePresenter(wallpaperType(), saveDir(), this)
    /**
     * Both counts are read once when the activity is created and default to 0, so the click checks
     * do not see stored changes made while this screen is open.
     */
    val paidCount = AppPrefs.prefs().getInt(Strings.decode(""), 0)
    val basicCount = AppPrefs.prefs().getInt(Strings.decode(""), 0)
    /**
     * Null until parseIntent finds a MakeWallpaperParameters extra, and null again when the extra
     * is missing or of another type.
     */
    var parameters: MakeWallpaperParameters? = null
    abstract fun maxSize(): Long

    // Types 1, 3 and 4 are limited by paidCount
    private fun isPaidType(): Boolean =
        wallpaperType() == 1 || wallpaperType() == 3 || wallpaperType() == 4
    override fun onStart() {
        super.onStart()
        EventTracker3.track(Strings.decode(""),
            EventTracker3.buildParams(Strings.decode(""), pageName(), action = Strings.decode(""), source = pageSource()))
    }

    override fun parseIntent() {
        // Sets the application context on WallpaperSaver before any save builds a file name.
        WallpaperSaver.setContext(applicationContext)
        val serializableExtra = intent.getSerializableExtra(Strings.decode(""))
        parameters = if (serializableExtra is MakeWallpaperParameters) {
            serializableExtra
        } else {
            null
        }
    }

    @Throws(IOException::class)
    override fun onLoaded() {
        EventTracker3.track(Strings.decode(""),
            EventTracker3.buildParams(Strings.decode(""), pageName(), Strings.decode(""), Strings.decode(""), source = pageSource()))
        findViewById<View>(R.id.loadingView).visibility = View.GONE
        onResult()
    }

    override fun showLoadError() {
        // Wrapped in runOnUiThread so it can be called from any thread and still touch views.
        runOnUiThread {
            findViewById<View>(R.id.loadingView).visibility = View.GONE
            Toast.makeText(this, Strings.decode(""), Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * 生成结果
     */
    @Throws(IOException::class)
    abstract fun onResult()

    override fun initViews() {
        findViewById<View>(R.id.loadingView).findViewById<TextView>(R.id.loadingName).setText(Strings.decode(""))
        findViewById<BoomTextView>(R.id.tvSetWallpaper).setOnClickListener {
            // Checks run in order: paid quota, basic quota, then size. Type 3 with paidCount 50
            // shows a toast and returns before any tracking. Types outside 0, 1, 3 and 4 skip both
            // quotas.
            if (isPaidType() && paidCount >= 50) {
                ToastUtils.showShort(Strings.decode(""))
                return@setOnClickListener
            }
            if (wallpaperType() == 0 && basicCount >= 50) {
                ToastUtils.showShort(Strings.decode(""))
                return@setOnClickListener
            }
            EventTracker3.track(Strings.decode(""),
                EventTracker3.buildParams(Strings.decode(""), pageName(), Strings.decode(""), Strings.decode(""), source = pageSource()))
            // The !! throws if parameters was never set. A size equal to maxSize still passes.
            if (parameters?.size!! > maxSize()) {
                Toast.makeText(this, Strings.decode(""), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            save()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventTracker3.track(Strings.decode(""),
                EventTracker3.buildParams(Strings.decode(""), pageName(), Strings.decode(""), Strings.decode("")))
            finish()
        }
    }

    open fun save() {
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        // Kotlin string concatenation appends "null" when parameters is null, and the presenter
        // then receives null parameters.
        val suffixName = namePrefix() + parameters?.name
        val file =
            WallpaperSaver.buildFileName(saveDir(), this, suffixName)
        presenter.save(file, parameters)
    }

    /**
     * 壁纸目录
     */
    abstract fun saveDir(): String

    /**
     * 页面名称
     */
    abstract fun pageName(): String

    /**
     * 事件名称前缀
     */
    abstract fun eventPrefix(): String

    abstract fun namePrefix(): String

    /**
     * The values 0, 1, 3 and 4 select which stored count limits the set button.
     */
    abstract fun wallpaperType(): Int
    abstract fun pageSource(): String
}
