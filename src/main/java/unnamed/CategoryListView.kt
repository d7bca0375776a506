/*
 * Is shown a category list, and also takes whatever its LevelSink parent receives.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

interface CategoryListView : LevelSink {
    fun showCategories(list: ArrayList<CategoryBean>)
}
