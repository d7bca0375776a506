/*
 * Opens single-item gallery pickers and hands back what the user selects. pickImage gives the
 * listener a square-cropped image directly. requestMedia and requestSingleMedia log a tracking
 * event carrying the caller's name, then open a video or image gallery and wrap the result with
 * its mime type and a caller-supplied class. All three disable the camera and load thumbnails
 * through the shared imageEngine.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.ImageView

import com.blankj.utilcode.util.ConvertUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.style.PictureSelectorUIStyle
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

object PictureHelper
{
    // Returns the object itself, so callers can write PictureHelper.instance where they expect a
    // singleton accessor.
    val instance get() = this

    // The picker's grid, folders and previews load through Glide
    val imageEngine = object : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            ImageLoader.with(context).load(url).into(imageView)
        }

        // Falls back to the plain load, so the long-image view and completion callback go unused
        // here.
        override fun loadImage(context: Context, url: String, imageView: ImageView,
                               longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?) {
            loadImage(context, url, imageView)
        }

        override fun loadFolderImage(context: Context, url: String, imageView: ImageView) = loadImage(context, url, imageView)

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) = loadImage(context, url, imageView)
    }

    // Crops the picked image to a square of at most 156dp per side
    fun pickImage(activity: Activity, listener: OnResultListener<LocalMedia>)
    {
        // The listener receives the raw selection list, with no SelectionResult wrapping, and an
        // image span count of 1 lays the grid out in one column.
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(imageEngine)
            .imageSpanCount(1)
            .selectionMode(PictureConfig.SINGLE)
            .setPictureUIStyle(PictureSelectorUIStyle.ofDefaultStyle())
            .isCamera(false)
            .isEnableCrop(true)
            .withAspectRatio(1, 1)
            .cropImageWideHigh(ConvertUtils.dp2px(156.0f), ConvertUtils.dp2px(156.0f))
            .isPreviewImage(false)
            .maxSelectNum(1)
            .forResult(listener)
    }

    // type holds the PictureMimeType value that opened the gallery, clazz passes the caller's
    // class through untouched, and items is always non-empty when built by this object.
    data class SelectionResult(val type: Int, var clazz: Class<*>, var items: ArrayList<LocalMedia>)

    fun requestMedia(name: String, activity: Activity, element: Class<*>, callback: Callback2<SelectionResult>)
    {
        val element = element
        /**
         * Captured once so the result reports the same mime kind used in openGallery below.
         */
        val type = PictureMimeType.ofVideo()
        /**
         * The event is sent before the gallery opens, so it is recorded even when the user then
         * cancels.
         */
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.buildEvent(
                Strings.decode(""),
                Strings.decode(""),
                Strings.decode(""),
                Strings.decode(""),
                type = name
            )
        )
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofVideo())
            .imageEngine(imageEngine)
            .maxVideoSelectNum(1)
            .selectionMode(PictureConfig.SINGLE)
            .setPictureUIStyle(PictureSelectorUIStyle.ofDefaultStyle())
            .isCamera(false)
            .maxSelectNum(1)
            .forResult(object : OnResultListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null or empty selection returns without calling back, so the callback
                    // fires only with at least one item.
                    if (result.isNullOrEmpty()) return
                    callback.call(SelectionResult(type, element, result))
                }

                // Cancelling is ignored, so the caller gets no signal at all in that case.
                override fun onCancel() {
                }
            })
    }

    // Same flow as requestMedia, but it opens images in a one-column grid and tags the result as
    // an image.
    fun requestSingleMedia(name: String, activity: Activity, element: Class<*>, callback: Callback2<SelectionResult>)
    {
        val element = element
        val type = PictureMimeType.ofImage()
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.buildEvent(
                Strings.decode(""),
                Strings.decode(""),
                Strings.decode(""),
                Strings.decode(""),
                type = name
            )
        )
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(imageEngine)
            .imageSpanCount(1)
            .selectionMode(PictureConfig.SINGLE)
            .setPictureUIStyle(PictureSelectorUIStyle.ofDefaultStyle())
            .isCamera(false)
            .maxSelectNum(1)
            .forResult(object : OnResultListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // As in requestMedia, an empty or null result never reaches the callback.
                    if (result.isNullOrEmpty()) return
                    callback.call(SelectionResult(type, element, result))
                }

                override fun onCancel() {
                }
            })
    }
}
