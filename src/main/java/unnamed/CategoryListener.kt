/*
 * Listener that receives an ArrayList of CategoryBean entries through onCategoriesReady.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import java.util.ArrayList

interface CategoryListener : BaseListener {
    fun onCategoriesReady(categories: ArrayList<CategoryBean>)
}
