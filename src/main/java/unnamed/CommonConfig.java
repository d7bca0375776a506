package unnamed;

import java.util.List;

/**
 * The SDK's common config from its server (ConfigParser fills it); code is the answer's state: 200 when the server
 * answered, -1 offline, -2 refused, 500 on a failed request.
 */
public class CommonConfig {
    public int code;
    public boolean enabled;
    public String token;
    public int version;
    public boolean autoSync;
    public String cacheKey;
    public boolean fromCache;
    public String name;
    public boolean visible;
    public int type;
    public int level;
    public ExtraInfo extraInfo;
    public boolean autoStart;
    public String channel;
    public boolean testMode;
    public List<String> ids;
    public long timeout;

    public boolean isEnabled() {
        return enabled;
    }
}
