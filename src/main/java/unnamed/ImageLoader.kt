package unnamed

// The image loading names the code uses are Glide's own types.
typealias ImageLoader = com.bumptech.glide.Glide
typealias Glide = com.bumptech.glide.Glide
typealias CustomTarget<T> = com.bumptech.glide.request.target.CustomTarget<T>
typealias LoadTarget<T> = com.bumptech.glide.request.target.CustomTarget<T>
typealias Transition<R> = com.bumptech.glide.request.transition.Transition<R>
typealias ImageTarget<R> = com.bumptech.glide.request.transition.Transition<R>
typealias RoundedCorners = com.bumptech.glide.load.resource.bitmap.RoundedCorners
