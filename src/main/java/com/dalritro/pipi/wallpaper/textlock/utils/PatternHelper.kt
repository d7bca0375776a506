/*
 * Drives a pattern lock in two modes. In setting mode a pattern must be drawn twice the same way
 * before it is stored through PatternCipher.encrypt under PREF_KEY. In checking mode a drawn
 * pattern is compared with the stored one after PatternCipher.decrypt. Each validate call updates
 * hintText and the flags for the caller to read, and may report a LockViewState through
 * onStateChanged. errorCount and firstPattern carry over between calls until reset.
 */
package com.dalritro.pipi.wallpaper.textlock.utils

import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState
import unnamed.PatternCipher
import unnamed.StringDecoder

open class PatternHelper {
    companion object {
        //密码数字最小长度
        const val MIN_LENGTH = 2

        //密码输入错误次数
        const val MAX_ATTEMPTS = 5

        private val PREF_KEY = StringDecoder.decode("")
    }

    //控制信息文本
    var hintText: String? = null
        private set

    var isShowForgot: Boolean = false

    //第一次绘制内容
    private var firstPattern: String? = null

    //错误次数
    private var errorCount = 0

    //是否完成密码设置
    var isUnlocked: Boolean = false
        private set

    //检查是否通过
    var isCheckPassed: Boolean = false

    //是否绘制过第一次
    var isFirstDrawn: Boolean = false
        private set

    private var savedPattern: String? = null
    private val firstDrawHint = StringDecoder.decode("")
    private val confirmHint = StringDecoder.decode("")
    private val unlockHint = StringDecoder.decode("")
    private val minPointsHint = String.format(StringDecoder.decode(""), MIN_LENGTH)
    private val errorHint = StringDecoder.decode("")

    private fun buildAttemptsHint(): String =
        String.format(StringDecoder.decode(""), getRemainingAttempts())

    private fun loadSavedPattern(): String? =
        SPUtils.getInstance()?.getString(PREF_KEY)?.let { PatternCipher.decrypt(it) }

    /**
     * Patterns are compared by their list text: [0, 4, 8] becomes "[0, 4, 8]", so only the same
     * points in the same order match.
     */
    private fun patternToString(pattern: List<Int>): String = pattern.toString()

    /**
     * Never negative: with MAX_ATTEMPTS 5, errorCount 3 gives 2 and errorCount 7 gives 0.
     */
    private fun getRemainingAttempts() = if (errorCount < MAX_ATTEMPTS) MAX_ATTEMPTS - errorCount else 0

    private fun savePattern(pattern: String?) {
        Log.i(StringDecoder.decode(""), StringDecoder.decode(""))
        SPUtils.getInstance().put(PREF_KEY, PatternCipher.encrypt(pattern!!))
    }

    fun validateForSetting(pattern: List<Int>?, onStateChanged: (LockViewState) -> Unit = {}) {
        isFirstDrawn = false
        isUnlocked = false
        // A pattern that is too short only sets the hint; firstPattern is left unchanged and no
        // state is reported.
        if (pattern == null || pattern.size < MIN_LENGTH) {
            hintText = minPointsHint
        } else if (TextUtils.isEmpty(firstPattern)) {
            firstPattern = patternToString(pattern)
            hintText = firstDrawHint
            isFirstDrawn = true
            onStateChanged(LockViewState.FINISH_DRAW_LINE_FOR_FIRST)
        } else {
            if (firstPattern == patternToString(pattern)) {
                hintText = confirmHint
                savePattern(firstPattern)
                isFirstDrawn = true
                isUnlocked = true
                onStateChanged(LockViewState.FINISH_DRAW_LINE_FOR_SECOND)
            } else {
                hintText = errorHint
                onStateChanged(LockViewState.ERROR_DRAW_LINE_FOR_SECOND)
            }
        }
    }

    fun validateForChecking(
        pattern: List<Int>?,
        onStateChanged: (LockViewState) -> Unit = {}
    ) {
        isCheckPassed = false
        if (pattern == null || pattern.size < MIN_LENGTH) {
            // A pattern that is too short counts as a failed attempt but reports no state; from
            // the second failure on, isShowForgot is true.
            isShowForgot = ++errorCount >= 2
            hintText = buildAttemptsHint()
            return
        }
        // The stored pattern is read again on every check; an empty one never matches.
        savedPattern = loadSavedPattern()
        Log.i(StringDecoder.decode(""), StringDecoder.decode(""))
        if (!TextUtils.isEmpty(savedPattern) && savedPattern == patternToString(pattern)) {
            hintText = unlockHint
            isCheckPassed = true
            // A pass leaves errorCount unchanged; only reset clears it.
            isShowForgot = true
            onStateChanged(LockViewState.FINISH_UNLOCK)
        } else {
            isShowForgot = ++errorCount >= 2
            hintText = buildAttemptsHint()
            onStateChanged(LockViewState.ERROR_UNLOCK)
        }
    }

    fun reset() {
        errorCount = 0
        firstPattern = ""
        isFirstDrawn = false
        isUnlocked = false
        isCheckPassed = false
        isShowForgot = false
    }
}
