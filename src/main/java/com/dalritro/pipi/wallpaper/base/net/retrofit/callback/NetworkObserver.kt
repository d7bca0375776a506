package com.dalritro.pipi.wallpaper.base.net.retrofit.callback

import androidx.lifecycle.Observer

/** Observer of a request's state or progress, as the LiveData of the calls hand it on. */
interface NetworkObserver<T> : Observer<T>
