/*
 * Stores one-shot guide flags in the default SharedPreferences. Each mark method writes true, and
 * each query reads the flag, which defaults to not shown.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils

/** Whether the guides of the Themes tab, a theme's detail and the custom icons were shown. */
object ThemeHelper {
    private const val THEME_TAB = "theme_tab_shown"
    private const val LIST_GUIDE = "theme_list_guide_shown"
    private const val DETAILS_GUIDE = "theme_details_guide_shown"
    private const val ICON_GUIDE = "customize_icon_guide_shown"

    private fun shown(key: String) = SPUtils.getInstance().getBoolean(key, false)
    private fun mark(key: String) = SPUtils.getInstance().put(key, true)

    fun onThemeShown() = mark(THEME_TAB)
    /**
     * Each query returns true until its matching mark method has run once, so the guide keeps
     * appearing until it is marked.
     */
    fun shouldShowHint() = !shown(LIST_GUIDE)
    fun markThemeListGuideShown() = mark(LIST_GUIDE)
    fun shouldShowTutorial() = !shown(DETAILS_GUIDE)
    fun markThemeDetailsGuideShown() = mark(DETAILS_GUIDE)
    fun isTutorialNeeded() = !shown(ICON_GUIDE)
    fun markCustomizeIconGuideShown() = mark(ICON_GUIDE)
}
