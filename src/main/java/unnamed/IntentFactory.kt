package unnamed

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.vip.GrantVipAct

/** The VIP page opened from a desktop widget's launch, with the widget's code. */
object IntentFactory {
    private const val EXTRA_WIDGET_CODE = "widgetCode"

    fun create(context: Context, code: Int): Intent =
        Intent(context, GrantVipAct::class.java).putExtra(EXTRA_WIDGET_CODE, code)

    fun isFromIntent(intent: Intent): Boolean = intent.hasExtra(EXTRA_WIDGET_CODE)
}
