/*
 * Declares a contract exposing an id string, an Int value and an optional AuthorBean that defaults
 * to null.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.AuthorBean

interface ExecInfo {
    val execId: String
    val execAuthorPhoto: AuthorBean? get() = null
    val execVipFeatures: Int
}
