/*
 * A bottom popup that submits a gender to the server as soon as one of two images is tapped.
 * `selectedGender` is the shared state. It is 1 or 2 after a tap, 3 after a failed request, and 0
 * otherwise, and `onDismiss` picks its toast from it. A tap swaps both images, records the gender
 * and sends the request with this dialog as the callback. `onSuccess` refreshes user data and
 * reports a string to the listener, while `onFailure2` reports null. Creating the dialog also
 * writes a boolean preference and logs a tracking event.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.content.Context
import android.widget.ImageView
import android.widget.Toast
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import kotlinx.android.synthetic.main.dialog_gender.view.*
import unnamed.ApiRequestSender
import unnamed.AppUserManager
import unnamed.EventTracker3
import unnamed.GenderSelectListener
import unnamed.NetRequest
import unnamed.Strings

/**
 * 功能：性别弹窗
 */
class GenderDialog(
    context: Context,
    var gender: Int = 0,
    val listener: GenderSelectListener? = null
) : BaseBottomPopupView(context), NetRequest.NetRequestListener {
    var mContext = context


    /**
     * Kept apart from the `gender` argument, which only sets the first image. Because this starts
     * at 0, closing without a tap reaches the `else` toast in `onDismiss`.
     */
    private var selectedGender: Int = 0
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_gender
    }

    override fun onCreate() {
        super.onCreate()

        SPUtils.getInstance().put(Strings.decode(""), false)
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.copy(Strings.decode(""), Strings.decode(""), null, Strings.decode(""))
        )
        // Only 1 and 2 change an image. Any other value leaves both images as the layout draws
        // them.
        when (gender) {
            1 -> {
                boysImge.setImageResource(R.mipmap.bg_boy_checked)
            }

            2 -> {
                girlImge.setImageResource(R.mipmap.bg_girl_checked)
            }
        }



        close.setOnClickListener { onCancelClick(this) }
        boysImge.setOnClickListener { onBoyClick(this) }
        girlImge.setOnClickListener { onGirlClick(this) }

    }

    override fun onFailure2(jsonObject: org.json.JSONObject?) {
        // Set to 3 before `dismiss()` so that `onDismiss` shows the failure toast instead of the
        // toast for the tapped gender.
        selectedGender = 3
        listener?.onSelected(null)
        dismiss()
    }

    /**
     * Shows its own toast, and then `onDismiss` shows a second one chosen by `selectedGender`.
     */
    private fun onCancelClick(dialog: GenderDialog) {
        Toast.makeText(dialog.context, Strings.decode(""), Toast.LENGTH_SHORT).show()
        dialog.listener?.onSelected(null)
        dialog.dismiss()
    }

    private fun onBoyClick(dialog: GenderDialog) {
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.copy(Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""))
        )
        // Sets both images rather than only the tapped one, so an earlier pick or the initial
        // highlight is cleared.
        dialog.findViewById<ImageView>(R.id.girlImge).setImageResource(R.mipmap.bg_girl_unselected)
        dialog.findViewById<ImageView>(R.id.boysImge).setImageResource(R.mipmap.bg_boy_checked)
        // Has to be set before `submitGender`, because the request body and the later callbacks
        // read it.
        selectedGender = 1
        submitGender()

    }

    private fun onGirlClick(dialog: GenderDialog) {
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.copy(Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""))
        )
        dialog.findViewById<ImageView>(R.id.boysImge).setImageResource(R.mipmap.bg_boy_unselected)
        dialog.findViewById<ImageView>(R.id.girlImge).setImageResource(R.mipmap.bg_girl_checked)

        selectedGender = 2
        submitGender()

    }

    override fun onDismiss() {
        super.onDismiss()
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.copy(Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""))
        )

        when (selectedGender) {
            1 -> Toast.makeText(context, Strings.decode(""), Toast.LENGTH_SHORT).show()
            2 -> Toast.makeText(context, Strings.decode(""), Toast.LENGTH_SHORT).show()
            3 -> Toast.makeText(context, Strings.decode(""), Toast.LENGTH_SHORT).show()
            else -> Toast.makeText(context, Strings.decode(""), Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Each tap calls this, so two quick taps send two requests, and the callbacks report whatever
     * `selectedGender` holds when they arrive.
     */
    fun submitGender() {
        val jsonObject = org.json.JSONObject()
        jsonObject.put(Strings.decode(""), selectedGender)
        val apiRequestSender = ApiRequestSender()
        apiRequestSender.sendGenderRequest(jsonObject, this)
    }

    override fun onSuccess(jsonObject: org.json.JSONObject?) {
        AppUserManager.updateBodyType()
        // Any value other than 1, including 2, takes the second string.
        if (selectedGender == 1) {
            listener?.onSelected(Strings.decode(""))
        } else {
            listener?.onSelected(Strings.decode(""))
        }

        dismiss()
    }

}
