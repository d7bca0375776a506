package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView

import com.blankj.utilcode.util.ConvertUtils
import com.luck.picture.lib.entity.LocalMedia

object PictureHelper
{
    // Crops the picked image to a square of at most 156dp per side
    private fun cropLauncher(): CropLauncher =
        CropLauncher { fragment, source, dest, list, cropCode ->
            val builder = ImageCropBuilder.build(source!!, dest!!, list)
            builder.setAspectRatio(1.0f, 1.0f)
            builder.setMaxCropSize(ConvertUtils.dp2px(156.0f), ConvertUtils.dp2px(156.0f))
            builder.setCropImageEngine(object : ImageEngine {
                override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
                    ImageLoader.with(fragment.requireContext()).load(url).into(imageView!!)
                }

                override fun loadImageBitmap(
                    context: Context?,
                    url: Uri?,
                    maxWidth: Int,
                    maxHeight: Int,
                    callback: ImageEngine.LoadMoreModuleHelper<Bitmap>?
                ) {
                }
            })
            builder.start(fragment!!.requireActivity(), fragment, cropCode)
        }
    fun selectPictures(activity: Activity, listener: OnResultListener<LocalMedia>)
    {
        ImageRequestBuilder.from(activity)
            .chooseImages(MediaTypes.ofImage())
            .imageSpanCount(1)
            .selectMultiple(false)
            .selectorUiStyle(PictureStyle.create())
            .enableImageCrop(false)
            .enableCropControls(true)
            .enablePreview(false)
            .selectionLimit(1)
            .cropLauncher(cropLauncher())
            .withCallback(listener)
    }

    data class SelectionResult(val type: Int, var classStr: Class<*>, var list: ArrayList<LocalMedia>)

    fun requestMedia(name: String, activity: Activity, element: Class<*>, callback: Callback2<SelectionResult>)
    {
        val element = element
        val type = MediaTypes.ofAll()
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
        ImageRequestBuilder.from(activity)
            .chooseImages(MediaTypes.ofAll())
            .maxVideoCount(1)
            .selectMultiple(false)
            .use(true)
            .selectorUiStyle(PictureStyle.create())
            .enableImageCrop(false)
            .enableCropControls(true)
            .selectionLimit(1)
            .withCallback(object : OnResultListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (result.isNullOrEmpty()) return
                    callback.call(SelectionResult(type, element, result))
                }

                override fun onCancel() {
                }
            })
    }

    fun requestSingleMedia(name: String, activity: Activity, element: Class<*>, callback: Callback2<SelectionResult>)
    {
        val element = element
        val type = MediaTypes.ofImage()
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
        ImageRequestBuilder.from(activity)
            .chooseImages(MediaTypes.ofImage())
            .imageSpanCount(1)
            .selectMultiple(false)
            .selectorUiStyle(PictureStyle.create())
            .enableImageCrop(false)
            .enableCropControls(true)
            .selectionLimit(1)
            .withCallback(object : OnResultListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (result.isNullOrEmpty()) return
                    callback.call(SelectionResult(type, element, result))
                }

                override fun onCancel() {
                }
            })
    }
}
