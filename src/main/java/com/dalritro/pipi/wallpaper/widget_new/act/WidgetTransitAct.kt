/*
 * A trampoline activity that forwards a launch request and closes itself. createIntent packs a
 * widget id and an entity id into a new-task intent for it, and both onCreate and onNewIntent pass
 * the intent to handleIntent. After a decorView post, handleIntent checks
 * MainActivity.isAccessAllowed: if set, it closes any open WidgetDetailAct and starts a fresh one
 * carrying both ids; otherwise it restarts MyLauncherActivity in a cleared task. In both branches
 * the transition animation is suppressed.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.blankj.utilcode.util.ActivityUtils
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity

import unnamed.ExecEntity
import unnamed.Strings

/**
 * 中转页：根据主页状态跳转到组件详情页或启动页，随后关闭自身
 */
class WidgetTransitAct : Activity() {

    companion object IntentFactory {
        /**
         * 构造用来调起此中转页的 Intent
         */
        fun createIntent(context: Context, id: Int, entity: ExecEntity): Intent {
            return Intent(context, WidgetTransitAct::class.java).apply {
                putExtra(Strings.decrypt(""), entity.id)
                putExtra(Strings.decrypt(""), id)
                // FLAG_ACTIVITY_NEW_TASK is required when the intent is started from a
                // non-activity context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.dalritro.pipi.wallpaper.R.layout.activity_null_icon)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        if (intent == null) return
        // 通过 decorView post 后再跳转
        window.decorView.post {
            if (MainActivity.isAccessAllowed) {
                // Both ids fall back to -1 when the extra is absent.
                val id = intent.getIntExtra(Strings.decrypt(""), -1).toInt()
                val entityId = intent.getIntExtra(Strings.decrypt(""), -1).toInt()

                val widgetIntent = Intent(this, WidgetDetailAct::class.java).apply {
                    putExtra(Strings.decrypt(""), Strings.decrypt(""))
                    putExtra(Strings.decrypt(""), id)
                    putExtra(Strings.decrypt(""), entityId)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // Closing any existing WidgetDetailAct first leaves only the newly started one;
                // false means it closes without an animation.
                ActivityUtils.finishActivity(WidgetDetailAct::class.java, false)
                startActivity(widgetIntent)
                overridePendingTransition(0, 0)
                finish()
            } else {
                val launcherIntent = Intent(this, MyLauncherActivity::class.java)
                // Combined with NEW_TASK, CLEAR_TASK removes the existing task's activities before
                // the launcher starts.
                launcherIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(launcherIntent)
                overridePendingTransition(0, 0)
                finish()
            }
        }
    }
}
