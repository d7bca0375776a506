/*
 * Hosts the widget selection screen. Every incoming intent, on first launch or on reuse through
 * onNewIntent, goes through handleIntent, which reads a widget id and a title, shows a formatted
 * title and replaces the single content fragment. One particular title value shows a
 * WidgetCategoryFragment that preselects the widget id. Any other title opens a MyWidgetFragment
 * in edit mode, using the title as the widget code. While registered on EventBus, the activity
 * waits for a WidgetBoundEvent with the current widgetId, then launches an implicit intent and
 * closes.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.MyWidgetFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetCategoryFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CourseLauncher
import unnamed.EventTracker3
import unnamed.ScreenConfig
import unnamed.Strings
import unnamed.WidgetBoundEvent

/**
 * 小组件选择页 - 根据标题显示不同内容
 */
class AppWidgetSelectAct : BaseActivity() {

    /**
     * Stays -1 until an intent is handled; after that it holds the id from the intent, or 0 when
     * the extra is missing, and it is matched against WidgetBoundEvent ids.
     */
    private var widgetId = -1
    /**
     * Remembers the fragment now in flContainer so the next handleIntent can remove it before
     * adding a new one, keeping exactly one fragment there.
     */
    private var currentFragment: BaseFragment? = null

    companion object {
        @JvmField
        val EXTRA_TITLE: String = Strings.decrypt("")

        /**
         * 创建 Intent
         */
        fun createIntent(context: Context, widgetId: Int, title: String): Intent {
            return Intent(context, AppWidgetSelectAct::class.java).apply {
                putExtra(Strings.decrypt(""), widgetId)
                putExtra(Strings.decrypt(""), title)
                // NEW_TASK lets callers that are not activities, such as a widget provider
                // context, start this screen.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_app_widget_select
    }

    override fun onInitialize() {
        super.onInitialize()
        // Paired with the unregister in onDestroy; without it, onMessageEvent never receives
        // events.
        EventBus.getDefault().register(this)
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.close).setOnClickListener {
            EventTracker3.trackEvent(
                Strings.decrypt(""),
                EventTracker3.buildParams(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
                )
            )
            finish()
        }
        // 攻略按钮点击事件
        findViewById<TextView>(R.id.tvGuide).setOnClickListener {
            EventTracker3.trackEvent(
                Strings.decrypt(""),
                EventTracker3.buildParams(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
                )
            )
            CourseLauncher.showWidgetCourse(this)
        }
    }

    override fun loadIntentData() {
        super.loadIntentData()
        // 处理来自外部的Intent（首次启动）
        intent?.let { handleIntent(it) }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // 处理新的Intent（Activity复用时）
        intent ?: return
        // A reused activity runs the full handling again, replacing widgetId, the title and the
        // fragment.
        handleIntent(intent)
    }

    /**
     * 统一处理Intent
     */
    private fun handleIntent(intent: Intent) {
        EventTracker3.trackEvent(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt("")
            )
        )

        // 提取参数
        widgetId = intent.getIntExtra(Strings.decrypt(""), 0)
        // A missing title falls back to a fixed default, and that value then goes through the same
        // fragment choice below.
        val title = intent.getStringExtra(EXTRA_TITLE) ?: Strings.decrypt("")

        // 格式化显示标题
        val displayTitle = ScreenConfig.getSizeName(title)
        findViewById<TextView>(R.id.tvTitle).text = displayTitle

        // 根据标题决定显示哪个Fragment
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // 移除旧的Fragment
        currentFragment?.let {
            // Removal and addition share one transaction, so the old and new fragments are swapped
            // in a single commit.
            fragmentTransaction.remove(it)
        }

        val newFragment = if (title == Strings.decrypt("")) {
            WidgetCategoryFragment().apply {
                categoryCode = Strings.decrypt("")
                autoRefresh = true
                // 设置默认选中索引
                selectedIndex = widgetId
            }
        } else {
            // 其他标题 -> MyWidgetFragment
            MyWidgetFragment().apply {
                widgetCode = title
                position = widgetId
                // Edit mode is set on the new instance before the fragment is added to the
                // container.
                switchToEditMode()
            }
        }

        currentFragment = newFragment
        newFragment?.let {
            fragmentTransaction.add(R.id.flContainer, it)
        }
        // commit is asynchronous, so the fragment attaches after this method returns.
        fragmentTransaction.commit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WidgetBoundEvent) {
        // Events for other widgets are ignored; for example, an event with id 5 while widgetId is
        // 3 does nothing.
        if (event.widgetId == widgetId) {
            val intent = android.content.Intent(Strings.decrypt("")).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                addCategory(Strings.decrypt(""))
            }
            startActivity(intent)
            // Finishing after the launch removes the selection screen from the back stack.
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
