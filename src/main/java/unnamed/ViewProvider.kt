/*
 * Interface exposing a read-only View property that may be null.
 */
package unnamed

import android.view.View

interface ViewProvider {
    val view: View?
}
