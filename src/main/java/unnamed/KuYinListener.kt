package unnamed

/** The end of the video ringtone offer: subscribed, failed, cancelled, or already subscribed. */
abstract class KuYinListener {
    open fun success() {}

    open fun fail() {}

    open fun cancel() {}

    open fun opened() {}
}
