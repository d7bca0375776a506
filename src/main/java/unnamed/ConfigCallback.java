package unnamed;

/** Gets the SDK's common config (ConfigManager2.fetchConfig). */
public interface ConfigCallback {
    void onConfig(CommonConfig config);
}
