package unnamed;

/** Gets the SDK's app config (ConfigManager2.getConfigAsync). */
public interface ConfigListener {
    void onConfig(AppConfig2 config);
}
