/*
 * Handles a broadcast carrying an integer under EXTRA_REQUEST_CODE. It logs the code and matches
 * it against four AddWidgetRequestCode entries. On a match, it sends a tracking event whose last
 * parameter is that entry's des.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.EventTracker3
import unnamed.Strings

class AddWidgetReceiver : BroadcastReceiver() {


    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent gives a null code, which matches no branch and is logged as the text null.
        // A missing extra gives 0.
        val code = intent?.getIntExtra(EXTRA_REQUEST_CODE, 0)
        Tag.log(Strings.decrypt("") + code)
        // The first matching branch wins, and an unmatched code is silently ignored.
        when {
            code == AddWidgetRequestCode.PUSH.code -> {
                trackRequest(AddWidgetRequestCode.PUSH)
            }

            code == AddWidgetRequestCode.QUICK_ENTRY.code -> {
                trackRequest(AddWidgetRequestCode.QUICK_ENTRY)
            }

            code == AddWidgetRequestCode.WEEK.code -> {
                trackRequest(AddWidgetRequestCode.WEEK)
            }

            code == AddWidgetRequestCode.ICON.code -> {
                trackRequest(AddWidgetRequestCode.ICON)
            }
        }
    }

    private fun trackRequest(requestCode: AddWidgetRequestCode) {
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                requestCode.des
            )
        )
    }


    companion object {
        @JvmField
        val EXTRA_REQUEST_CODE = Strings.decrypt("")
    }

}
