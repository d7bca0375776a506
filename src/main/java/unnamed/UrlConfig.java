package unnamed;

import java.util.List;

/** The SDK's URL lists: allowed, blocked and redirected. */
public class UrlConfig {
    public List<String> whiteList;
    public List<String> blackList;
    public List<String> redirectList;
}
