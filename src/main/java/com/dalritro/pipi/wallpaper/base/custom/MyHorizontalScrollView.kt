/*
 * A HorizontalScrollView that claims every touch sequence. On each dispatched event, it asks its
 * parent not to intercept, so enclosing scrolling containers cannot take over its gestures. It
 * also keeps a lookup cache of child views by id, where ids that are not found are not stored.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView

class MyHorizontalScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // This runs for every event, not only ACTION_DOWN, so the request is renewed throughout
        // the gesture.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }
    private val viewCache = mutableMapOf<Int, View>()

    fun <T : View> findCachedViewById(id: Int): T? {
        return viewCache.getOrPut(id) {
            // A null lookup returns early and leaves nothing in the cache.
            findViewById<T>(id) ?: return null
        } as T?
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
