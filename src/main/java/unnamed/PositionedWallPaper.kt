/*
 * Pairs a wallpaper with its list position; equality and hash cover both fields, so the same
 * wallpaper at another position counts as different.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * Description: 带位置的壁纸
 *
 */
data class PositionedWallPaper(var position: Int, var wallPaper: WallPaperBean) {
    override fun toString(): String {
        return StringDecoder.decode("") + position + StringDecoder.decode("") + wallPaper + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PositionedWallPaper) return false

        if (position != other.position) return false
        if (wallPaper != other.wallPaper) return false

        return true
    }

    override fun hashCode(): Int {
        var result = position
        // The multiplier of 31 mixes the position into the hash; for example, position 2
        // contributes 62 plus the wallpaper's hash.
        result = 31 * result + wallPaper.hashCode()
        return result
    }
}
