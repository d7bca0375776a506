/*
 * Acts as the relay activity that O-and-above shortcuts open: it reads a package name and activity
 * class from the intent extras and starts that activity in a new task. Both onCreate and
 * onNewIntent go through handleIntent, so an already running instance also forwards a new shortcut
 * tap.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.StringDecoder

class ShortcutsTransitAct : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_null_icon)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        val act = this
        // Posting to the decor view runs the launch on a later main-thread pass rather than inside
        // onCreate or onNewIntent.
        window.decorView.post { launchTarget(intent, act) }
    }

    private fun launchTarget(intent: Intent?, act: ShortcutsTransitAct) {
        Tag.log(StringDecoder.decrypt(""))
        var pkg = intent?.getStringExtra(StringDecoder.decrypt(""))
        var activity = intent?.getStringExtra(StringDecoder.decrypt(""))
        // Both extras must be present; if either is missing, nothing is started.
        if (pkg != null && activity != null) {
            val intent = Intent(
                StringDecoder.decrypt("")
            )
            intent.addCategory(StringDecoder.decrypt(""))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setComponent(ComponentName(pkg, activity))
            Tag.log(StringDecoder.decrypt(""))
            act.startActivity(intent)
            // Passing 0 and 0 turns off the transition, so the hop through this activity is not
            // animated.
            act.overridePendingTransition(0,0)
            Tag.log(StringDecoder.decrypt(""))
        }
    }
}
