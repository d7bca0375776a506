package unnamed

// The lottie animation loading, under the names the widgets use.
typealias CompositionLoader = com.airbnb.lottie.LottieCompositionFactory
typealias AnimationComposition = com.airbnb.lottie.LottieComposition
