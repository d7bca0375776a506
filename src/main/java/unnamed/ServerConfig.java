package unnamed;

/**
 * Where the app's requests go. The base URL is the system property {@code server.url}; runs and tests point it at the
 * stand-in server on this machine (stubs/server), and it defaults to that server's usual loopback port.
 */
public final class ServerConfig {
    public static final String PROPERTY = "server.url";
    public static final String DEFAULT_URL = "http://127.0.0.1:8080/";

    private ServerConfig() {
    }

    public static String getServerUrl() {
        String url = System.getProperty(PROPERTY, DEFAULT_URL);
        return url.endsWith("/") ? url : url + "/";
    }
}
