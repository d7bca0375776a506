package unnamed

import androidx.fragment.app.Fragment

/** One tab of MainActivity's tab bar: its name, page and icons (normal and selected). */
class TabBean {
    var tag: String = ""
    var fragment: Fragment? = null
    var iconRes: Int = 0
    var selectedIconRes: Int = 0
}
