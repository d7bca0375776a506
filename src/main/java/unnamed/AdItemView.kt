package unnamed

import android.content.Context
import android.view.ViewGroup

/**
 * The theme list's view of a style-51 native ad, shown in [container].
 */
class AdItemView(val context: Context, val container: ViewGroup) : AdResponse
