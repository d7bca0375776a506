package unnamed

import com.luck.picture.lib.listener.OnResultCallbackListener

/** The picker's result callback, taking the picked media as an ArrayList. */
interface OnResultListener<T> : OnResultCallbackListener<T> {
    fun onResult(result: ArrayList<T>?)
    override fun onResult(result: MutableList<T>?) = onResult(result?.let { ArrayList(it) })
}
