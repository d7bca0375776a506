package unnamed

/** The look of the coach-mark guides shown over the detail page. */
class GuideStyle
