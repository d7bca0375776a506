/*
 * A page that receives the loaded tag groups, which may be null.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean

interface TagGroupView : LevelSink {
    fun setTagGroups(tags: ArrayList<TagGroupBean>?)
}
