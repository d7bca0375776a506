/*
 * Keeps one process-wide registry of ad-platform adapters keyed by name, built once from an
 * AdManagerConfig. Construction runs initSources, which resolves each platform through
 * resolveAdapter (the factory first, then a registered plugin, else a FallbackAdapter) and records
 * the upper-cased names of usable platforms in loadedNames. If canInitialize passes, the default
 * sources are loaded, and then any plugins not yet named are registered. loadConfigs later adds
 * platforms from AdConfigProvider's ID configs, and callers then start, load or toggle adapters by
 * name; getInstance must run before requireInstance.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 广告平台适配器管理工具
 *
 */
public class AdSourceManager {

    /**
     * Set once by getInstance; requireInstance throws while it is still null.
     */
    private static AdSourceManager instance;

    // 默认预加载的广告平台
    private final String[] defaultSourceNames = new String[]{StringDecoder.decrypt("")};

    // 广告平台适配器
    private final static Map<String, Class<? extends AdRequest2>> adapterClasses = new HashMap<>();

    /**
     * Static TypeInfo table keyed by description, filled by putConfig and read by getConfig;
     * initSources never clears it.
     */
    private final static Map<String, TypeInfo> configs = new HashMap<>();

    /**
     * isLoadedAdapter stores entries under the requested name, while createAdapter and
     * instantiateAdapter store them under adapter.getSourceName().
     */
    private Map<String, AdRequest2> adapters;
    /**
     * Set after startAll's first pass, so every later call returns at once.
     */
    private boolean loaded = false;
    private AdManagerConfig config;
    /**
     * Names are stored upper-cased; registerPlugins compares upper-cased plugin names against this
     * set.
     */
    private Set<String> loadedNames;

    /**
     * Only getInstance calls this; loadedNames must exist before initSources, because loadAdapter
     * writes to it.
     */
    private AdSourceManager(AdManagerConfig config) {
        this.config = config;
        loadedNames = new HashSet<>();
        initSources();
    }

    /**
     * 初始化广告平台工厂类
     */
    private void initSources() {
        // Reuses an existing map by clearing it, so a repeated run starts empty instead of keeping
        // old adapters.
        if (adapters == null) {
            adapters = new HashMap<>();
        } else {
            adapters.clear();
        }

        // Each call passes the config values the platform needs; if any is null or empty, the
        // platform is skipped and gets no map entry.
        loadAdapter(StringDecoder.decrypt(""), config.getAdapterA());

        loadAdapter(StringDecoder.decrypt(""), config.getAdapterB());

        loadAdapter(StringDecoder.decrypt(""), config.getAdapterC());

        // Platforms given two values need both to be non-empty, since hasEmpty returns true on the
        // first empty one.
        loadAdapter(StringDecoder.decrypt(""), config.getAdapterD(), config.getAdapterE());

        loadAdapter(StringDecoder.decrypt(""), config.getAdapterF());

        loadAdapter(StringDecoder.decrypt(""), config.getAdapterG(), config.getAdapterH());

        loadAdapter(StringDecoder.decrypt(""), config.getAdapterI());

        loadAdapter(StringDecoder.decrypt(""), config.getAdapterJ());

        loadAdapter(StringDecoder.decrypt(""), config.getAdapterK());

        loadAdapter(StringDecoder.decrypt(""), config.getAdapterL(), config.getAdapterM());

        loadAdapter(StringDecoder.decrypt(""), config.getAdapterN());

        loadAdapter(StringDecoder.decrypt(""), config.getAdapterO());

        // This entry's config value comes from StringDecoder rather than from AdManagerConfig.
        loadAdapter(StringDecoder.decrypt(""), StringDecoder.decrypt(""));

        loadAdapter(StringDecoder.decrypt(""), config.getAdapterP());

        loadAdapter(StringDecoder.decrypt(""), config.getAdapterQ());

        loadAdapter(StringDecoder.decrypt(""), config.getAdapterR(), config.getAdapterS());

        loadAdapter(StringDecoder.decrypt(""), config.getAdapterT());

        loadAdapter(StringDecoder.decrypt(""), config.getAdapterW());

        loadAdapter(StringDecoder.decrypt(""), config.getAdapterU(), config.getAdapterV());

        // Default sources are preloaded here only when canInitialize allows it; otherwise startAll
        // must be called later.
        if (canInitialize()) {
            startAll();
        }

        // 加载其它动态广告平台插件
        registerPlugins();
    }

    /**
     * Returns false when AppFacade has no config yet or when ConfigManager2 reports enabled, and
     * true only when both checks pass.
     */
    private boolean canInitialize() {
        if (AppFacade.getConfig() == null) {
            return false;
        }

        if (ConfigManager2.getInstance().isEnabled()) {
            return false;
        }

        return true;
    }

    /**
     * Returns null for any name never passed to putConfig.
     */
    @Nullable
    public static TypeInfo getConfig(String name) {
        return configs.get(name);
    }

    /**
     * Double-checked lock: config is used only on the first call, and later calls ignore their
     * argument and return the same instance.
     */
    public static AdSourceManager getInstance(AdManagerConfig config) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(config);
                }
            }
        }
        return instance;
    }

    private void registerPlugins() {
        // A plugin whose upper-cased name is already in loadedNames is skipped with a warning, so
        // a built-in platform keeps its entry; a plugin with an empty name is only logged.
        for (AdPlugin plugin : AdPluginRegistry.getAll()) {
            String name = plugin.getName();
            if (!TextUtils.isEmpty(name)) {
                if (!loadedNames.contains(name.toUpperCase())) {
                    loadAdapter(name, StringDecoder.decrypt(""));
                } else {
                    AdLogger.warn(StringDecoder.decrypt(""), "");
                }
            } else {
                AdLogger.warn(StringDecoder.decrypt(""), StringDecoder.decrypt("") + plugin.getClass().getCanonicalName() + StringDecoder.decrypt(""));
            }
        }
    }

    /**
     * Returns true as soon as one value is null or empty, but no values at all counts as not
     * empty. Example: ("id", "") gives true, while () gives false.
     */
    private boolean hasEmpty(String... values) {
        if (values == null || values.length == 0) {
            return false;
        }
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null callback is ignored, so callers may pass null.
     */
    private void notifyResult(AdRequest2.InitCallback callback, boolean result, String msg) {
        if (callback == null) {
            return;
        }
        callback.onResult(result, msg);
    }

    /**
     * The name must be in adapterClasses or an IllegalArgumentException is thrown. The class is
     * then built with its no-arg constructor only if every config value is present; a failed
     * construction is logged and leaves the map unchanged.
     */
    private void createAdapter(String name, String... configs) {
        Class<? extends AdRequest2> clazz = adapterClasses.get(name);
        if (clazz == null) {
            throw new IllegalArgumentException(StringDecoder.decrypt(""));
        }
        if (!hasEmpty(configs)) {
            AdRequest2 adapter = null;
            try {
                adapter = clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                AdLogger.warn(null, clazz.getSimpleName() + StringDecoder.decrypt(""));
            }
            if (adapter != null) {
                adapters.put(adapter.getSourceName(), adapter);
                loadedNames.add(name.toUpperCase());
                AdLogger.log(null, StringDecoder.decrypt("") + adapter.getClass().getSimpleName(), 2);
            }
        } else {
            AdLogger.warn(null, StringDecoder.decrypt("") + clazz.getSimpleName() + StringDecoder.decrypt(""));
        }
    }

    /**
     * Ignores null info and info with an empty description, since the description is the key; a
     * later info with the same description replaces the earlier one.
     */
    public static void putConfig(TypeInfo info) {
        if (info == null) {
            return;
        }
        if (TextUtils.isEmpty(info.description)) {
            return;
        }
        configs.put(info.description, info);
    }

    /**
     * Forwards to notifyResult on the given manager; startAdapter uses it, including from its init
     * callback.
     */
    public static void dispatchResult(AdSourceManager manager, AdRequest2.InitCallback callback, boolean result, String msg) {
        manager.notifyResult(callback, result, msg);
    }

    /**
     * Returns true only when all configs are non-empty and resolution gives a real adapter.
     * checkVersion either returns true or throws, so the result depends only on isLoadedAdapter. A
     * FallbackAdapter still ends up in the map.
     */
    private boolean loadAdapter(String name, String... configs) {
        if (!hasEmpty(configs)) {
            boolean result = isLoadedAdapter(name);
            if (result && checkVersion(name)) {
                loadedNames.add(name.toUpperCase());
            }
            return result;
        }
        return false;
    }

    /**
     * Throws a RuntimeException until getInstance has built the instance.
     */
    public static AdSourceManager requireInstance() {
        if (instance == null) {
            throw new RuntimeException(StringDecoder.decrypt(""));
        }
        return instance;
    }

    /**
     * Same build step as createAdapter but without config checks or logging; a failed newInstance
     * leaves both the map and loadedNames unchanged.
     */
    private void instantiateAdapter(String name, Class<? extends AdRequest2> clazz) {
        AdRequest2 adapter = null;
        try {
            adapter = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adapter != null) {
            adapters.put(adapter.getSourceName(), adapter);
            loadedNames.add(name.toUpperCase());
        }
    }

    /**
     * Only in debug builds, compares the local SDK version code with the required one and throws
     * when local is lower. For example, local 3 against required 5 throws; a null local version
     * skips the check.
     */
    private boolean checkVersion(String name) {
        if (AppFacade.isDebugBuild()) {
            SdkVersionManager.VersionInfo local = SdkVersionManager.getLocalVersion(name);
            SdkVersionManager.VersionInfo required = SdkVersionManager.getRequiredVersion(name);
            if (local != null && local.getCode() < required.getCode()) {
                throw new RuntimeException(StringDecoder.decrypt("") + name + StringDecoder.decrypt("") + required.getName());
            }

        }
        return true;
    }

    /**
     * Always stores the resolved adapter under the requested name, even a FallbackAdapter; only
     * the return value tells whether it is usable.
     */
    private boolean isLoadedAdapter(String name) {
        AdRequest2 adapter = resolveAdapter(name);
        adapters.put(name, adapter);
        return !(adapter instanceof FallbackAdapter);
    }
    
    /**
     * Read-only view of the live set, so it reflects names added later.
     */
    public Set<String> getLoadedNames() {
        return Collections.unmodifiableSet(loadedNames);
    }

    /**
     * Reports false when no adapter is mapped. A ready adapter reports true at once; otherwise
     * init runs under a lock on the name with a recheck of isReady, and the init result reaches
     * the callback.
     */
    public void startAdapter(final String name, final AdRequest2.InitCallback callback) {
        AdRequest2 adapter = getAdapter(name);
        if (adapter == null) {
            dispatchResult(AdSourceManager.this, callback, false, StringDecoder.decrypt(""));
        } else {
            if (!adapter.isReady()) {
                synchronized (name) {
                    if (!adapter.isReady()) {
                        adapter.init(AppFacade.getAppContext(), AppFacade.getConfig(), new AdRequest2.InitCallback() {

                            @Override
                            public void onResult(boolean success, String msg) {
                                dispatchResult(AdSourceManager.this, callback, success, msg);
                            }
                        });
                    } else {
                        notifyResult(callback, true, "");
                    }
                }
            } else {
                notifyResult(callback, true, "");
            }
        }
    }

    /**
     * For an unready mapped adapter, calls load under the same lock-and-recheck pattern; unknown
     * names do nothing.
     */
    public void stopAdapter(final String name) {
        AdRequest2 adapter = getAdapter(name);
        if (adapter != null) {
            if (!adapter.isReady()) {
                synchronized (name) {
                    if (!adapter.isReady()) {
                        adapter.load(AppFacade.getAppContext(), AppFacade.getConfig());
                    }
                }
            }
        }
    }

    /**
     * For each source config whose key is not in loadedNames and whose value is non-null, collects
     * the non-empty appId, appKey and appSecret in that order. For example, appId "a", an empty
     * appKey and appSecret "s" give ["a", "s"].
     */
    public void loadConfigs() {
        AdConfigProvider configManager = AdConfigProvider.getInstance();

        Map<String, AdSourceIDConfig> configs = configManager.getSourceConfigs();
        for (String key : configs.keySet()) {
            AdSourceIDConfig info = configs.get(key);
            if (!loadedNames.contains(key) && info != null) {

                //广告平台初始化
                List<String> configStrings = new ArrayList<>();
                if (!TextUtils.isEmpty(info.appId)) {
                    configStrings.add(info.appId);
                }
                if (!TextUtils.isEmpty(info.appKey)) {
                    configStrings.add(info.appKey);
                }
                if (!TextUtils.isEmpty(info.appSecret)) {
                    configStrings.add(info.appSecret);
                }
                // Empty fields are dropped, so the array holds no empty values and hasEmpty passes
                // it; an all-empty config gives a zero-length array, which also passes.
                String[] configArray = configStrings.toArray(new String[]{});
                if (AppFacade.isDebugBuild()) {
                    AdLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + key + " " + info.toString());
                    AdLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + key + " " + configArray.length);
                }

                // Keys with a registered class go through createAdapter, and the rest go through
                // factory resolution via loadAdapter; both paths use info.platform as the name.
                if (adapterClasses.containsKey(key)) {
                    AdLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                    createAdapter(info.platform, configArray);
                } else {
                    AdLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                    loadAdapter(info.platform, configArray);
                }
            } else {
                AdLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + key + StringDecoder.decrypt(""));
            }
        }
    }
    
    /**
     * For each default source with a mapped adapter that is neither ready nor started, calls load
     * under a lock on the name; loaded is set even if nothing was loaded.
     */
    public void startAll() {
        if (loaded) {
            return;
        }
        for (String key : defaultSourceNames) {
            AdRequest2 adapter = getAdapter(key);
            if (adapter != null) {
                if (!adapter.isReady()) {
                    synchronized (key) {
                        if (!adapter.isReady() && !adapter.isStarted()) {
                            adapter.load(AppFacade.getAppContext(), AppFacade.getConfig());
                        }
                    }
                }
            }
        }
        loaded = true;
    }

    /**
     * Returns a copy, so changing the list does not touch the map.
     */
    public List<AdRequest2> getAdapters() {
        return new ArrayList<>(adapters.values());
    }

    /**
     * Returns null for unknown names.
     */
    public AdRequest2 getAdapter(String name) {
        return adapters.get(name);
    }

    /**
     * 设置所有广告平台适配器的开关状态
     */
    public void setAllAdaptersEnabled(boolean enabled) {
        if (adapters == null) {
            AdLogger.warn(null, StringDecoder.decrypt(""));
            return;
        }
        // Applies to every mapped adapter, including FallbackAdapter entries.
        for (AdRequest2 adapter : adapters.values()) {
            adapter.setEnabled(enabled);
        }
    }

    /**
     * 根据渠道名称创建适配器
     * @param adapterName 渠道名称
     * @return 广告平台适配器
     */
    public AdRequest2 resolveAdapter(String adapterName) {
        // 适配器工厂创建
        AdRequest2 adapter = AdAdapterFactory.create(adapterName);
        // A factory result wins. A plugin is wrapped in PluginAdAdapter only when the factory
        // returns null, and when neither knows the name an error is logged and a FallbackAdapter
        // is returned, so the result is never null.
        if (adapter != null) {
            AdLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + adapterName, 2);
            return adapter;
        } else {
            // 优先级更低的动态广告平台创建
            AdPlugin plugin = AdPluginRegistry.find(adapterName);
            if (plugin != null) {
                AdLogger.info(StringDecoder.decrypt(""), StringDecoder.decrypt("") + adapterName);
                return new PluginAdAdapter(plugin);
            }
            AdLogger.error(StringDecoder.decrypt(""), StringDecoder.decrypt("") + adapterName
                    + StringDecoder.decrypt("") + adapterName
                    + StringDecoder.decrypt("") + adapterName
                    + StringDecoder.decrypt(""));
            return new FallbackAdapter(adapterName);
        }
    }

}
