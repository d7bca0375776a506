package unnamed;

/**
 * Posted on the EventBus when the ad show config has been applied (null when none could be had).
 */
public class ConfigUpdateEvent {

    public final AdConfig2 config;

    public ConfigUpdateEvent(AdConfig2 config) {
        this.config = config;
    }
}
