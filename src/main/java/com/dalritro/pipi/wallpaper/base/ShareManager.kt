/*
 * Sends a webpage share request to WeChat through an IWXAPI that is created on first use and
 * reused afterwards. shareWebpage builds the page object and message and attaches a 150x150 PNG
 * thumbnail made from the app icon. It then tags the request with a time-based transaction id and
 * picks a chat session or the timeline from the scene argument.
 */
package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import java.io.ByteArrayOutputStream
import unnamed.Strings

/**
 * 微信分享管理单例
 */
object ShareManager {
    /**
     * Built only on first access to api, so MainApplication.instance must already be set before
     * the first share.
     */
    private val apiLazy = lazy {
        WXAPIFactory.createWXAPI(MainApplication.instance, Strings.decrypt(""), false)
    }
    private val api: IWXAPI
        get() = apiLazy.value

    /**
     * Appends the current milliseconds to the type. For example, type "a" at time 12345 gives
     * "a12345", and a null type gives just "12345".
     */
    private fun buildTransaction(type: String?): String =
        if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()

    /**
     * Encodes the bitmap as PNG, where the quality value of 100 is ignored. It can recycle the
     * source afterwards and copies the bytes out before closing the stream.
     */
    private fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) bmp.recycle()
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 分享网页（链接）到微信
     * @param context 上下文
     * @param scene 分享场景。0：会话中。1：朋友圈；
     */
    fun shareWebpage(context: Context, scene: Int = 0) {
        val wxWebpageObject = WXWebpageObject().apply {
            webpageUrl = ""
        }

        val wxMediaMessage = WXMediaMessage(wxWebpageObject).apply {
            title = Strings.decrypt("")
            description = Strings.decrypt("")
        }

        val thumbBmp = BitmapFactory.decodeResource(context.resources, R.mipmap.icon)
        val scaledBitmap = Bitmap.createScaledBitmap(thumbBmp, 150, 150, true)
        thumbBmp.recycle()
        // Passing true recycles the scaled bitmap once its bytes are encoded.
        wxMediaMessage.thumbData = bmpToByteArray(scaledBitmap, true)
        val req = SendMessageToWX.Req().apply {
            transaction = buildTransaction(Strings.decrypt(""))
            message = wxMediaMessage
        }
        // Scene 1 selects the timeline; 0 and any other value fall back to a chat session.
        when (scene) {
            1 -> {
                req.scene = SendMessageToWX.Req.WXSceneTimeline
            }

            else -> {
                req.scene = SendMessageToWX.Req.WXSceneSession
            }

        }
        api.sendReq(req)
    }
}
