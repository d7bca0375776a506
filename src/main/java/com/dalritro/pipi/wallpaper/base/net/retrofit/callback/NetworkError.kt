package com.dalritro.pipi.wallpaper.base.net.retrofit.callback

/** Failure of a request or download, with what caused it. */
class NetworkError(cause: Throwable) : Exception(cause)
