/*
 * A TabLayout subclass that, whichever constructor is used, writes the value 10 into a private
 * TabLayout field found by reflection.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.AttrRes

import com.google.android.material.tabs.TabLayout

import unnamed.Strings

class MinAbleTabLayout: TabLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Overrides a private TabLayout field by reflection
        try {
            val c: Class<*> = TabLayout::class.java
            val declaredField = c.getDeclaredField(Strings.decrypt(""))
            declaredField.isAccessible = true
            declaredField.set(this, 10)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
