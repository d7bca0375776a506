/*
 * Keeps one service per interface in a static map; registering a type again replaces its service,
 * and an unregistered type returns null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 按接口登记和取出服务（AppFacade 初始化时登记 AppConfig）
 */
public class ServiceLocator {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public static <T> T get(Class<T> type) {
        return type.cast(services.get(type));
    }

    public static <T> T getService(Class<T> type) {
        return get(type);
    }
}
