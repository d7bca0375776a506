package unnamed;

/**
 * Shows a native ad's image or own view in a template's banner container.
 */
public abstract class BaseBannerRender {
    public abstract void bind(AdWrapper<?> adWrapper);
}
