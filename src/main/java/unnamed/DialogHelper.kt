package unnamed

import android.app.AlertDialog
import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation

/** Shows the app's popups: a Builder takes the options and the popup, then show() puts it over the activity. */
object DialogHelper {

    /** Shows a plain message with an OK button. */
    fun showPrompt(context: Context, message: String) {
        AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    class Builder(val context: Context) {
        private var popup: BasePopupView? = null
        private var dismissOnTouchOutside = true
        private var dismissOnBackPressed = true
        private var hasShadowBg = true
        private var destroyOnDismiss = false
        private var backgroundColor: Int? = null

        /** The popup to show; the other names below set it as well. */
        fun asCustom(popup: BasePopupView?) = apply { this.popup = popup }
        fun setDialog(popup: BasePopupView?) = asCustom(popup)
        fun setView(popup: BasePopupView?) = asCustom(popup)
        fun setContent(popup: BasePopupView?) = asCustom(popup)
        fun setDialogView(popup: BasePopupView?) = asCustom(popup)
        fun setCustomView(popup: BasePopupView?) = asCustom(popup)
        fun setCustomDialog(popup: BasePopupView?) = asCustom(popup)
        fun withDialog(popup: BasePopupView?) = asCustom(popup)

        /** Whether the back key and a tap outside close the popup. */
        fun setCancelable(cancelable: Boolean) = apply {
            dismissOnBackPressed = cancelable
            dismissOnTouchOutside = cancelable
        }
        fun dismissOnTouchOutside(dismiss: Boolean) = apply { dismissOnTouchOutside = dismiss }
        fun setCanceledOnTouchOutside(dismiss: Boolean) = dismissOnTouchOutside(dismiss)
        fun setOutsideCancelable(dismiss: Boolean) = dismissOnTouchOutside(dismiss)
        fun dismissOnBackPressed(dismiss: Boolean) = apply { dismissOnBackPressed = dismiss }
        fun setBackCancelable(dismiss: Boolean) = dismissOnBackPressed(dismiss)
        fun hasShadowBg(shadow: Boolean) = apply { hasShadowBg = shadow }
        fun hasShadow(shadow: Boolean) = hasShadowBg(shadow)
        fun destroyOnDismiss(destroy: Boolean) = apply { destroyOnDismiss = destroy }
        fun setDestroyOnDismiss(destroy: Boolean) = destroyOnDismiss(destroy)
        fun isDestroyOnDismiss(destroy: Boolean) = destroyOnDismiss(destroy)

        /** The colour laid behind the popup in place of the shadow. */
        fun setBackgroundColor(color: Int) = apply { backgroundColor = color }
        fun setColor(color: Int) = setBackgroundColor(color)

        // The stand-in popups neither animate nor drag, and always cover the window: these options change nothing.
        fun setPopupAnimation(animation: PopupAnimation) = this
        fun popupAnimation(animation: PopupAnimation) = this
        fun enableDrag(enable: Boolean) = this
        fun isViewMode(viewMode: Boolean) = this
        fun setFullScreen(fullScreen: Boolean) = this
        fun setStyle(style: Any) = this
        fun setGuideStyle(style: Any) = this

        fun show(): BasePopupView? {
            val p = popup ?: return null
            p.dismissOnTouchOutside = dismissOnTouchOutside
            p.dismissOnBackPressed = dismissOnBackPressed
            p.hasShadowBg = hasShadowBg
            p.destroyOnDismiss = destroyOnDismiss
            p.show()
            backgroundColor?.let { p.setBackgroundColor(it) }
            return p
        }
    }
}
