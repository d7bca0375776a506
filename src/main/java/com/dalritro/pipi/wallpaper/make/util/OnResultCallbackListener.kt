/*
 * Base activity that receives a media-picker result list. A null or empty list is treated as a
 * cancel. Any other list is forwarded to deliverResult with the request code and target class
 * stored earlier through the setters.
 */
package com.dalritro.pipi.wallpaper.make.util

import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.base.BaseActivity
import unnamed.OnResultListener

abstract class OnResultCallbackListener<T> : BaseActivity(), OnResultListener<LocalMedia>{

    /**
     * Stays -1 unless setRequestCode runs before the result arrives.
     */
    private var requestCode = -1

    private var targetClass: Class<*> ?=null

    fun setTargetClass(targetClass: Class<*>?) {
        this.targetClass = targetClass
    }

    fun setRequestCode(requestCode: Int) {
        this.requestCode = requestCode
    }

    abstract fun deliverResult(requestCode: Int, targetClass: Class<*>, result: ArrayList<LocalMedia>)

    override fun onResult(result: ArrayList<LocalMedia>?) {
        if(result == null || result.size <= 0 ){
            this.onCancel()
            return
        }

        // setTargetClass must have stored a non-null class first, or the !! throws
        // NullPointerException.
        this.deliverResult(this.requestCode, this.targetClass!!, result);
    }
}
