/*
 * Builds the bottom-tab list for the home screen and remembers one pending tab to open. getTabs
 * picks one of two fixed layouts based on the login state from AppUserManager. A caller stores a
 * fragment class name with setPendingTab, then indexOfTab reads it against a built list and clears
 * it. So a pending choice applies to exactly one lookup, and a later lookup falls back to the
 * first tab.
 */
package unnamed

import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.home.fragment.InteractFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.nature.NatureHomeFragment
import com.dalritro.pipi.wallpaper.nature.NatureMineFragment
import com.dalritro.pipi.wallpaper.nature.NatureTouchWallpaperListFragment
import com.dalritro.pipi.wallpaper.theme.ThemeFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetFragment

object TabProvider {
    /**
     * Holds a fully qualified fragment class name, because indexOfTab compares it with
     * javaClass.name; it is reset after each lookup.
     */
    private var pendingTab = ""
    fun getTabs(): ArrayList<TabBean> = ArrayList<TabBean>().apply {
        // 满足条件时使用三个Nature标签，否则使用五个默认标签
        if (AppUserManager.isLoggedIn()) {
            // it runs 0..2, so createTab gets 1, 2 and 3, giving the order touch-wallpaper list,
            // nature home, nature mine.
            repeat(3) { add(createTab(it + 1)) }
        } else {
            // Without login the five tabs appear in this order: main, interact, widget, theme,
            // mine; indexOfTab positions follow this order.
            val mainTab = TabBean().apply {
                tag = Strings.decrypt("")
                fragment = MainFragment()
                iconRes = R.mipmap.el2l
                selectedIconRes = R.mipmap.el0q
            }
            add(mainTab)
            val dynamicWallpaperTab = TabBean().apply {
                tag = Strings.decrypt("")
                fragment = InteractFragment()
                iconRes = R.mipmap.elp9
                selectedIconRes = R.mipmap.ih88
            }
            add(dynamicWallpaperTab)
            val widgetTab = TabBean().apply {
                tag = Strings.decrypt("")
                fragment = WidgetFragment()
                iconRes = R.mipmap.elec
                selectedIconRes = R.mipmap.el6_
            }
            add(widgetTab)
            val themeTab = TabBean().apply {
                tag = Strings.decrypt("")
                fragment = ThemeFragment()
                iconRes = R.mipmap.elzm
                selectedIconRes = R.mipmap.el3x
            }
            add(themeTab)
            val mineTab = TabBean().apply {
                tag = Strings.decrypt("")
                fragment = MineFragment()
                iconRes = R.mipmap.el5b
                selectedIconRes = R.mipmap.el47
            }
            add(mineTab)
        }
    }

    fun setPendingTab(tag: String) {
        pendingTab = tag
    }

    // 返回待选标签（按Fragment类名匹配）的位置，找不到时返回0；调用后清空待选标签
    fun indexOfTab(tabs: List<TabBean>): Int {
        // Copying and then clearing the field makes the pending tab single-use, even when no tab
        // matches.
        val pendingTab = this.pendingTab
        this.pendingTab = ""
        // Example: with the logged-in list and pendingTab set to NatureMineFragment's class name,
        // the third tab matches and the result is 2.
        var index = tabs.indexOfFirst { it.fragment?.javaClass?.name == pendingTab }
        // indexOfFirst gives -1 on no match, including an empty list or no pending tab, and that
        // is turned into the first tab.
        if (index < 0) index = 0
        return index
    }

    /**
     * Only index values 1 to 3 set any fields; any other value returns a TabBean with its
     * defaults.
     */
    private fun createTab(index: Int): TabBean =
        TabBean().apply {
            when (index) {
                2 -> {
                    tag = Strings.decrypt("")
                    fragment = NatureHomeFragment().withSelectedTab(0)
                    iconRes = R.mipmap.dlf_
                    selectedIconRes = R.mipmap.dljy
                }
                1 -> {
                    tag = Strings.decrypt("")
                    fragment = NatureTouchWallpaperListFragment()
                    iconRes = R.mipmap.dldh
                    selectedIconRes = R.mipmap.dlsc
                }
                3 -> {
                    tag = Strings.decrypt("")
                    fragment = NatureMineFragment()
                    iconRes = R.mipmap.dlbw
                    selectedIconRes = R.mipmap.dl76
                }
            }
        }
}
