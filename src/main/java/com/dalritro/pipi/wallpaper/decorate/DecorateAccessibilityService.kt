/*
 * Reacts to each accessibility event by reading the package name of the active window's root node.
 * When that name differs from the previous one, it is passed to the decoration, text-lock and
 * desktop-island managers in that order. lastPackage is the only state, so repeated events from
 * the same app are dropped until another package comes forward; the lifecycle callbacks only log.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.accessibilityservice.AccessibilityService
import android.text.TextUtils
import android.view.accessibility.AccessibilityEvent

import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandManager
import com.dalritro.pipi.wallpaper.lock.TextLockManager

import unnamed.DecorateManager
import unnamed.Strings

class DecorateAccessibilityService : AccessibilityService() {
    /**
     * Starts empty, and empty names are rejected first, so the first non-empty package always goes
     * through.
     */
    private var lastPackage = ""

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        var packageStr = ""
        // rootInActiveWindow can be null when no window is available; the resulting exception
        // leaves packageStr empty, which the next check drops.
        try {
            packageStr = rootInActiveWindow.packageName.toString()
        } catch (e: Exception) {
        }
        try {
            if (TextUtils.isEmpty(packageStr)) {
                // 空值舍弃
                return
            }
            if (lastPackage == packageStr) {
                // 相同包名去重
                return
            }
            // Set before the manager calls, so if one of them throws, the same package is still
            // not re-sent on the next event.
            lastPackage = packageStr
            Tag.log(Strings.secret("") + packageStr)
            // 功能点1：壁纸装扮
            DecorateManager.onToggleAction(packageStr)
            // 功能点1.1：文字锁屏
            TextLockManager.onAppStateChanged(packageStr)
            // 功能点2：桌面岛
            DesktopIslandManager.onForegroundChanged(packageStr)
        } catch (e: Exception) {
            // An exception in one manager skips the managers after it for this package change.
            Tag.log(Strings.secret("") + e.message)
        }
    }

    override fun onInterrupt() {
        Tag.log(Strings.secret(""))
    }

    override fun onServiceConnected() {
        Tag.log(Strings.secret(""))
    }

    override fun onDestroy() {
        super.onDestroy()
        Tag.log(Strings.secret(""))
    }
}
