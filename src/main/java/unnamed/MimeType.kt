package unnamed

import com.luck.picture.lib.config.PictureMimeType

/** The media kinds the make screens pick, as the picker numbers them. */
object MimeType {
    fun ofImage(): Int = PictureMimeType.ofImage()
    fun ofVideo(): Int = PictureMimeType.ofVideo()
    fun getImageType(): Int = ofImage()
    fun getVideoType(): Int = ofVideo()
}
