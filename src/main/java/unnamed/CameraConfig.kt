package unnamed

/** What camera sizes [CameraPreview] picks: the least heights and the width-to-height ratio. */
class CameraConfig {
    var previewMinHeight = 0
    var pictureMinHeight = 0
    var aspectRatio = 0f
}
