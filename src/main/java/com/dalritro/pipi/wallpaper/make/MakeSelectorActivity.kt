/*
 * Shows a menu of six wallpaper-making tiles. Tapping a tile asks for a permission through
 * PermissionHelper2 and, once it is granted, opens a PictureHelper media picker that is told which
 * maker activity comes next. The picker's result goes through a ResultForwarder into
 * deliverResult. There, each chosen item becomes a MakeWallpaperParameters with a generated file
 * name and is handed to that maker activity. The layout, view-binding, listener and result hooks
 * are overrides of the OnResultCallbackListener base class, and onStart and the close button send
 * tracking events.
 */
package com.dalritro.pipi.wallpaper.make

import android.content.Intent
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.PermissionUtils
import com.luck.picture.lib.entity.LocalMedia
import com.pipi.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.make.chargeo.MakeChargeoActivity
import com.dalritro.pipi.wallpaper.make.landing.MakeLandingActivity
import com.dalritro.pipi.wallpaper.make.magic.MakeMagicActivity
import com.dalritro.pipi.wallpaper.make.picture.MakePictureActivity
import com.dalritro.pipi.wallpaper.make.util.OnResultCallbackListener
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity
import com.dalritro.pipi.wallpaper.make.wechat.MakeWeChatActivity
import kotlinx.android.synthetic.main.activity_make_selector.*
import unnamed.Callback2
import unnamed.EventTracker3
import unnamed.MimeType
import unnamed.PermissionHelper2
import unnamed.PictureHelper
import unnamed.Strings

class MakeSelectorActivity : OnResultCallbackListener<Any>() {
    /**
     * The views named makeVideo, makeLanding and so on are synthetic properties taken from this
     * layout.
     */
    override fun getLayoutId(): Int = R.layout.activity_make_selector

    // Hands a media picker result on to deliverResult.
    inner class ResultForwarder : Callback2<PictureHelper.SelectionResult> {
        /**
         * result.type arrives as requestCode, so the picker's media type decides which branch of
         * deliverResult runs, and result.clazz decides which activity is started.
         */
        override fun call(result: PictureHelper.SelectionResult) {
            deliverResult(result.type, result.clazz, result.items)
        }
    }

    /**
     * All six tiles share the child ids makeIcon and makeName, so each lookup is scoped to its
     * tile view rather than the whole activity. Each tile gets the same three steps: a background
     * drawable, an icon and a label.
     */
    override fun bindViews() {
        makeVideo.background = applicationContext.getDrawable(R.drawable.bg_fffcea04_c12)
        makeVideo.findViewById<ImageView>(R.id.makeIcon).setBackgroundResource(R.mipmap.make_video_logo)
        makeVideo.findViewById<TextView>(R.id.makeName).text = Strings.decode("")
        makeLanding.background = applicationContext.getDrawable(R.drawable.bg_fffdf2ee_c12)
        makeLanding.findViewById<ImageView>(R.id.makeIcon).setBackgroundResource(R.mipmap.make_landing_logo)
        makeLanding.findViewById<TextView>(R.id.makeName).text = Strings.decode("")
        makeMagic.background = applicationContext.getDrawable(R.drawable.bg_fff9edfa_c12)
        makeMagic.findViewById<ImageView>(R.id.makeIcon).setBackgroundResource(R.mipmap.make_magic_logo)
        makeMagic.findViewById<TextView>(R.id.makeName).text = Strings.decode("")
        makeWeChat.background = applicationContext.getDrawable(R.drawable.bg_ffe7ffe5_c12)
        makeWeChat.findViewById<ImageView>(R.id.makeIcon).setBackgroundResource(R.mipmap.make_wechat_logo)
        makeWeChat.findViewById<TextView>(R.id.makeName).text = Strings.decode("")
        makeCharge.background = applicationContext.getDrawable(R.drawable.bg_ffe7f1fe_c12)
        makeCharge.findViewById<ImageView>(R.id.makeIcon).setBackgroundResource(R.mipmap.make_charge_logo)
        makeCharge.findViewById<TextView>(R.id.makeName).text = Strings.decode("")
        makePicture.background = applicationContext.getDrawable(R.drawable.bg_fff7f1e6_c12)
        makePicture.findViewById<ImageView>(R.id.makeIcon).setBackgroundResource(R.mipmap.make_picture_logo)
        makePicture.findViewById<TextView>(R.id.makeName).text = Strings.decode("")
    }

    /**
     * Only the image and video request codes are handled, and any other code starts nothing. An
     * empty list also starts nothing. Each selected item starts its own activity, so picking three
     * items launches three screens one after another.
     */
    override fun deliverResult(requestCode: Int, clazz: Class<*>, list: ArrayList<LocalMedia>) {
        if (requestCode == MimeType.ofImage()) {
            for (media in list) {
                // A new parameters object is built per item, so no item's fields leak into
                // another's intent.
                val parameters = MakeWallpaperParameters()
                // The numeric media id is stored as a string, while buildFileName below takes the
                // raw Long.
                parameters.id = media.id.toString()
                parameters.path = media.path
                parameters.name = buildFileName(media.id, media.mimeType)
                parameters.size = media.size
                parameters.mimeType = media.mimeType
                val intent = Intent(this, clazz)
                // The whole parameters object travels as one extra, so the target activity
                // receives all five fields together.
                intent.putExtra(Strings.decode(""), parameters)
                startActivity(intent)
            }
        } else if (requestCode == MimeType.ofVideo()) {
            for (media in list) {
                val parameters = MakeWallpaperParameters()
                parameters.id = media.id.toString()
                parameters.path = media.path
                parameters.name = buildFileName(media.id, media.mimeType)
                parameters.size = media.size
                parameters.mimeType = media.mimeType
                val intent = Intent(this, clazz)
                intent.putExtra(Strings.decode(""), parameters)
                startActivity(intent)
            }
        }
    }

    /**
     * The name is assembled in order from the sequence, an underscore, the device code, a
     * separator, the current time in milliseconds, a separator and the extension. For example, id
     * 42 with "image/jpeg" gives a name that starts with "42_" and ends with "jpg". If MimeTypeMap
     * knows no extension for the type, appending the null String adds the text "null". The
     * timestamp makes two calls for the same item in different milliseconds produce different
     * names.
     */
    private fun buildFileName(sequence: Long, mimeType: String): String {
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        return StringBuffer().append("${sequence}_")
            .append(DeviceInformation.instance.deviceCode())
            .append(Strings.decode("")).append(System.currentTimeMillis())
            .append(Strings.decode("")).append(extension)
            .toString()
    }

    /**
     * onStart runs whenever the activity becomes visible again, including on return from a maker
     * screen, so this event is sent each time and not once per creation.
     */
    override fun onStart() {
        super.onStart()
        EventTracker3.instance.track(Strings.decode(""), EventTracker3.instance.buildProperties(Strings.decode(""), Strings.decode(""), action = Strings.decode("")))
    }

    override fun onCancel() {
    }

    /**
     * Each tile opens its picker only inside onGranted. The onDenied callbacks are empty, so a
     * denied request leaves the screen unchanged.
     */
    override fun bindListeners() {
        // Inside the anonymous callbacks, this refers to the callback object, so the activity is
        // captured here first.
        val activity = this@MakeSelectorActivity
        makeVideo.setOnClickListener {
            PermissionHelper2.instance.requestPermission(activity, object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    // The video, charge and WeChat tiles call requestMedia, while the picture,
                    // magic and landing tiles call requestSingleMedia. Each tile passes its own
                    // target activity class.
                    PictureHelper.instance.requestMedia(Strings.decode(""), activity, MakeVideoActivity::class.java, ResultForwarder())
                }

                override fun onDenied() {
                }
            })
        }
        makePicture.setOnClickListener {
            PermissionHelper2.instance.requestPermission(activity, object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    PictureHelper.instance.requestSingleMedia(Strings.decode(""), activity, MakePictureActivity::class.java, ResultForwarder())
                }

                override fun onDenied() {
                }
            })
        }
        makeCharge.setOnClickListener {
            PermissionHelper2.instance.requestPermission(activity, object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    PictureHelper.instance.requestMedia(Strings.decode(""), activity, MakeChargeoActivity::class.java, ResultForwarder())
                }

                override fun onDenied() {
                }
            })
        }
        makeWeChat.setOnClickListener {
            PermissionHelper2.instance.requestPermission(activity, object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    PictureHelper.instance.requestMedia(Strings.decode(""), activity, MakeWeChatActivity::class.java, ResultForwarder())
                }

                override fun onDenied() {
                }
            })
        }
        makeMagic.setOnClickListener {
            PermissionHelper2.instance.requestPermission(activity, object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    PictureHelper.instance.requestSingleMedia(Strings.decode(""), activity, MakeMagicActivity::class.java, ResultForwarder())
                }

                override fun onDenied() {
                }
            })
        }
        makeLanding.setOnClickListener {
            PermissionHelper2.instance.requestPermission(activity, object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    PictureHelper.instance.requestSingleMedia(Strings.decode(""), activity, MakeLandingActivity::class.java, ResultForwarder())
                }

                override fun onDenied() {
                }
            })
        }
        // Calling finish does not stop this listener from running, so the tracking call after it
        // still executes.
        makeClose.setOnClickListener {
            finish()
            EventTracker3.instance.track(Strings.decode(""), EventTracker3.instance.buildProperties(Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode("")))
        }
    }
}
