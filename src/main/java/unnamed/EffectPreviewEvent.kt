package unnamed

/** Posted to preview a special effect on the widget detail page, by its effect name. */
class EffectPreviewEvent(val effectName: String)
