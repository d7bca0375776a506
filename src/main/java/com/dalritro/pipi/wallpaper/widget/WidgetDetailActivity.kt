/*
 * Shows a preview and setup instructions for one home-screen widget, chosen by the integer type
 * and title extras of the launching intent. readIntentExtras stores those extras and registers a
 * receiver for the pin-widget action, and onDestroy unregisters it. onNewIntent reads the extras
 * again and renders the screen again. renderContent reports a page event, sets the title, picks
 * the preview image and builds the coloured texts. Pinning goes through AppWidgetManager with a
 * broadcast PendingIntent whose action the registered receiver listens for; both back paths open
 * MainActivity and finish.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.EventTracker3
import unnamed.Strings

class WidgetDetailActivity : BaseActivity() {

    companion object {
        @JvmField
        val EXTRA_TYPE = Strings.decrypt("")
        @JvmField
        val EXTRA_TITLE = Strings.decrypt("")
        /**
         * Used both in the IntentFilter and as the action of the pin callback intent, so the
         * broadcast only reaches the receiver because the two match.
         */
        private val ACTION_PIN_WIDGET = Strings.decrypt("")
    }

    /**
     * Types 1 to 9 select the preview image and the provider class. 0 is the value used when the
     * extra is missing.
     */
    var widgetType = 0

    /**
     * A single instance, registered in readIntentExtras and unregistered in onDestroy.
     */
    private val receiver = AppWidgetBroadcastReceiver()

    var widgetTitle = ""

    /**
     * A static nested class, so it holds no reference to the activity and takes the title from the
     * broadcast extra rather than from widgetTitle.
     */
    class AppWidgetBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            ToastUtils.showShort(Strings.decrypt(""))
            // A missing extra gives an empty page name instead of null.
            val title = intent.getStringExtra(Strings.decrypt("")) ?: ""
            EventTracker3.report(Strings.decrypt(""), EventTracker3.track(screenId = Strings.decrypt(""),
                    actionId = Strings.decrypt(""),
                    actionName = Strings.decrypt(""),
                    pageId = Strings.decrypt(""),
                    pageName = title))

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Depends on the registration made in readIntentExtras; Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        unregisterReceiver(receiver)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_widget_detail
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A null intent resets the type to 0 instead of keeping the earlier value.
        widgetType = intent?.getIntExtra(EXTRA_TYPE, 0) ?: 0
        widgetTitle = intent?.getStringExtra(EXTRA_TITLE) ?: Strings.decrypt("")

        // Refreshes the title, preview and texts for the new extras; the receiver is not
        // registered a second time on this path.
        renderContent()
    }


    override fun readIntentExtras() {
        super.readIntentExtras()
        widgetType = intent.getIntExtra(EXTRA_TYPE, 0)
        widgetTitle = intent.getStringExtra(EXTRA_TITLE) ?: Strings.decrypt("")

        val filter = IntentFilter()
        filter.addAction(ACTION_PIN_WIDGET)
        registerReceiver(receiver, filter)
    }

    override fun renderContent() {
        super.renderContent()
        // Reports a page view whose page name is the current widget title.
        EventTracker3.report(Strings.decrypt(""), EventTracker3.track(screenId = Strings.decrypt(""),
                actionId = Strings.decrypt(""),
                pageId = Strings.decrypt(""),
                pageName = widgetTitle))

        findViewById<TextView>(R.id.tvTitle).text = widgetTitle

        updatePreviewImage()
        setupSpanTexts()
    }

    private fun updatePreviewImage() {
        // A type outside 1 to 9, including the default 0, matches no branch and leaves the image
        // unchanged.
        when (widgetType) {
            1 -> {
                findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x2_sim)
            }

            2 -> {
                findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x4_simple)
            }

            3 -> {
                findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x2_tech)
            }

            4 -> {
                findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x4_tech)
            }

            5 -> {
                findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x2_two_2)
            }

            6 -> {
                findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x4_two_1)
            }

            7 -> {
                findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x2_clock_1)
            }

            8 -> {
                findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x2_calander)
            }

            9 -> {
                findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x2_scan)
            }
        }
    }

    private fun onBackTitleClick(activity: WidgetDetailActivity, view: View) {
        activity.goToMain()
    }

    private fun onSetWidgetClick(activity: WidgetDetailActivity, view: View) {
        activity.setWidget()
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        // The lambdas capture this reference and pass it to the private click handlers.
        val activity = this

        findViewById<LinearLayout>(R.id.llBackTitle).setOnClickListener { view ->
            onBackTitleClick(activity, view)
        }

        findViewById<TextView>(R.id.tvSetWidget).setOnClickListener { view ->
            onSetWidgetClick(activity, view)
        }
    }

    /**
     * Replaces the default back behaviour: MainActivity is opened before this screen finishes,
     * rather than only finishing.
     */
    override fun onBackPressed() {
        goToMain()
    }

    private fun setWidget() {
    }

    private fun chooseWidgetSetup() {
        // Below API 26 pinning is unavailable, so only the course screen opens. From API 26,
        // pinning is requested only on Huawei, Oppo, or a ROM whose name equals the compared
        // value; every other device gets the course screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (RomUtils.isHuawei() || RomUtils.isOppo() || Strings.decrypt("") == RomUtils.getRomInfo().name) {
                requestPinWidget()
            } else {
                openCourseActivity()
            }
        } else {
            openCourseActivity()
        }
    }

    private fun openCourseActivity() {
        startActivity(Intent(this, WidgetCourseAct::class.java))
    }

    private fun requestPinWidget() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager: AppWidgetManager = getSystemService(AppWidgetManager::class.java)
            // Type 1 and any unlisted type, such as 0, map to AppWidget1. Type 4, for example,
            // maps to AppWidget4.
            val clazz = when (widgetType) {
                2 -> AppWidget2::class.java
                3 -> AppWidget3::class.java
                4 -> AppWidget4::class.java
                5 -> AppWidget5::class.java
                6 -> AppWidget6::class.java
                7 -> AppWidget7::class.java
                8 -> AppWidget8::class.java
                9 -> AppWidget9::class.java
                else -> AppWidget1::class.java
            }
            val provider = ComponentName(this, clazz)
            // When the launcher cannot pin widgets, no PendingIntent is built and no request is
            // made, so the tap has no visible effect.
            val success = manager.isRequestPinAppWidgetSupported
            val successCallback = if (success) {
                val successIntent = Intent().apply {
                    action = ACTION_PIN_WIDGET
                    putExtra(Strings.decrypt(""), widgetTitle)
                }
                // The fixed request code 20001 with FLAG_UPDATE_CURRENT reuses one PendingIntent
                // across requests and replaces its title extra with the current title.
                PendingIntent.getBroadcast(this, 20001, successIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            } else null
            if (successCallback != null) {
                // No extras bundle is passed. The launcher sends successCallback after the widget
                // is placed, which triggers the toast and the event in AppWidgetBroadcastReceiver.
                manager.requestPinAppWidget(provider, null, successCallback)
            }
        }
    }

    private fun goToMain() {
        val main = Intent(this, MainActivity::class.java)
        startActivity(main)
        finish()
    }

    private fun setupSpanTexts() {
        val tv2 = findViewById<TextView>(R.id.tv2)
        // SpanUtils applies setForegroundColor to the text appended just before it, so only the
        // second of the three parts is recoloured.
        SpanUtils.with(tv2)
                .append(Strings.decrypt(""))
                .append(Strings.decrypt(""))
                .setForegroundColor(Color.parseColor(Strings.decrypt("")))
                .append(Strings.decrypt(""))
                .create()

        val tv4 = findViewById<TextView>(R.id.tv4)
        // Here the coloured part is the app name from resources, shown after an uncoloured prefix.
        SpanUtils.with(tv4)
                .append(Strings.decrypt(""))
                .append(getResources().getString(R.string.app_name))
                .setForegroundColor(Color.parseColor(Strings.decrypt("")))
                .create()
    }

}
