/*
 * Pairs a list of wallpapers with a position; both are mutable.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

data class WallPaperPage(var dataList: ArrayList<WallPaperBean>, var pos: Int)
