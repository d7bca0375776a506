/*
 * Loads ad position configuration and hands it to the caller's callback. loadPositionConfig uses
 * an enabled preset config directly, or otherwise requests one through AdConfigRequester. Either
 * way, a success goes through processBean and deliverConfig, which copies the parent fields into
 * every item and then decides whether the delivered bean is persisted or kept only in memory. A
 * failed request goes to handleRequestError, which falls back to a cached or preset config when
 * the item has no prices. Three more loaders fetch the pre-load, high-ECPM and product-mapping
 * data and report through BidCallback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.yao.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PositionConfigLoader {
    private static final String emptyText = Strings.decrypt("");

    /**
     * Volatile so that the double-checked locking in getInstance never publishes a half-built
     * loader to another thread.
     */
    private static volatile PositionConfigLoader instance;
    /**
     * The application context is kept because the singleton outlives any Activity that first asks
     * for it.
     */
    private final Context appContext;
    /**
     * Every network call in this class goes through this requester, which is built once from the
     * application context.
     */
    private final AdConfigRequester adConfigStore;
    private final ConfigTracker tracker;

    private PositionConfigLoader(Context context) {
        // Only the application context is stored, so the instance does not hold on to the caller's
        // context.
        appContext = context.getApplicationContext();
        adConfigStore = new AdConfigRequester(appContext);
        tracker = new ConfigTracker();
    }

    /**
     * 获取位置配置加载器的单例实例
     * @param context 上下文
     * @return 加载器实例
     */
    public static PositionConfigLoader getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        // The first check skips locking once the instance exists, and the second check inside the
        // lock stops two racing threads from both constructing one. After the first call, the
        // context argument is ignored.
        if (instance == null) {
            synchronized (PositionConfigLoader.class) {
                if (instance == null) {
                    instance = new PositionConfigLoader(context);
                }
            }
        }
        // The volatile field is read once into a local, so the value returned is the one that was
        // checked.
        PositionConfigLoader result = instance;
        long costTime = System.currentTimeMillis() - startTime;if(costTime > 1747991833628L) System.out.println(costTime+"");
        return result;
    }

    /**
     * 综合判断配置的各种策略标志
     * @param priceItem 价格配置项
     * @param positionConfig 位置配置
     * @return 判断结果
     */
    public static boolean checkRemoteAllowed(PositionConfigLoader loader, PriceItem priceItem, PositionConfigBean positionConfig) {
        long startTime = System.currentTimeMillis();
        // Static entry point into shouldRequestRemote, used by the callback in processBean to pick
        // between persistent and memory-only caching.
        boolean result = loader.shouldRequestRemote(priceItem, positionConfig);
        long costTime = System.currentTimeMillis() - startTime;
        if(costTime > 1747991833628L) System.out.println(costTime+"");
        return result;
    }

    /**
     * 处理位置配置数据
     * @param priceItem 价格配置项
     * @param positionConfig 位置配置数据
     */
    private void processBean(PriceItem priceItem, PositionConfigBean positionConfig) {
        long startTime = System.currentTimeMillis();
        // 标记该广告位已加载
        PositionCacheManager.addLoadedPositionId(priceItem.getName());
        // Only positive position types are reported; a type of zero or below is skipped.
        if(positionConfig.getAdPositionType() > 0){
            AdPositionStats.markTypeReported(positionConfig.getAdPositionType());
        }

        // 标记为非本地缓存配置
        positionConfig.setLocalCacheConfig(false);

        // Stays null unless the pre-strategy flag is set and a cached copy exists. In that case
        // the cached copy is delivered in place of the config just received.
        PositionConfigBean localConfig = null;
        // 检查是否启用预加载策略
        if (positionConfig.isUsePreStg()) {
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + priceItem.getName(), 2);

            // 尝试加载本地缓存
            localConfig = PositionCacheManager.loadPositionConfig(priceItem.getName());
            // On a cache miss the received config is delivered unchanged.
            if (localConfig != null) {
                // 调试日志记录完整配置
                if (AppFacade.isDebugBuild()) {
                    AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + JSON.toJSONString(localConfig), 2);
                }
                // 记录使用本地策略的原因
                localConfig.setUseLocalStgReason(Strings.decrypt(""));
            }
        }

        // The wrapper sees whichever bean was delivered (the local copy or the received one), so
        // the caching decision uses that bean's flags.
        deliverConfig(priceItem, new AdLoadCallback() {
            @Override
            public void onConfigLoaded(PositionConfigBean positionConfigBean) {
                long startTime1 = System.currentTimeMillis();
                // Nothing is cached for a null bean, but the caller is still told below.
                if (positionConfigBean != null){
                    //拿到远程配置去校验
                    if (checkRemoteAllowed(PositionConfigLoader.this, priceItem, positionConfigBean)){
                        AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + priceItem.getName() + Strings.decrypt(""), 2);
                        PositionCacheManager.cachePositionConfig(priceItem.getName(), positionConfigBean);
                    } else {
                        // 仅放入内存缓存
                        PositionCacheManager.putPositionConfigInMemory(priceItem.getName(), positionConfigBean);
                    }
                }

                // The caller is notified after the cache update, so a lookup from inside its
                // callback already finds this config.
                if (priceItem.getInfo() != null) {
                    priceItem.getInfo().onConfigLoaded(positionConfigBean);
                }
                long costTime = System.currentTimeMillis() - startTime1;if(costTime > 1747991833627L) System.out.println(costTime+"");
            }

            @Override
            public void onError(int errCode, String errMsg) {
                long startTime1 = System.currentTimeMillis();
                // Errors go to the caller unchanged, and no cache is touched on this path.
                if (priceItem.getInfo() != null) {
                    priceItem.getInfo().onError(errCode, errMsg);
                }
                long costTime = System.currentTimeMillis() - startTime1;if(costTime > 1747991833627L) System.out.println(costTime+"");
            }
        }, localConfig != null?localConfig:positionConfig);
        long costTime = System.currentTimeMillis() - startTime;if(costTime > 1747991833628L) System.out.println(costTime+"");
    }

    private void handleHighEcpmResponse(JSONObject raw, BidCallback onDone) {
        long startTime = System.currentTimeMillis();
        // Runs on the background thread started by parseHighEcpmAsync, parsing the whole response
        // into the high-ECPM bean with fastjson.
        HighEcpmPositionConfigBean highBean = JSON.parseObject(raw.toString(),HighEcpmPositionConfigBean.class);
        // 填充通用信息
        if (highBean != null) {
            // Each of the four pool lists gets the same field filling. A list that is absent from
            // the response is null and is skipped inside fillPoolConfigs.
            fillPoolConfigs(highBean.poolConfigs);
            fillPoolConfigs(highBean.errorPoolConfigs);
            fillPoolConfigs(highBean.bottomAdPoolConfigs);
            fillPoolConfigs(highBean.errorBottomAdPoolConfigs);
        }
        // 主线程回调结果
        TaskExecutor2.runOnMainThread(() -> {
            long startTime1 = System.currentTimeMillis();
            // The callback receives the parsed bean as is, including null when parsing produced
            // nothing.
            onDone.onSuccess(highBean);
            long costTime = System.currentTimeMillis() - startTime1;if(costTime > 1747991833628L) System.out.println(costTime+"");
        });
        long costTime = System.currentTimeMillis() - startTime;if(costTime > 1747991833628L) System.out.println(costTime+"");
    }

    /**
     * 构建错误描述 - 生成包含本地缓存使用原因的错误信息
     * @param error Volley错误对象
     * @return 错误描述（Pair<错误码, 错误信息>）
     */
    private Pair<Integer, String> buildErrorResult(VolleyError error) {
        long startTime = System.currentTimeMillis();
        // The base message is the error's simple class name joined to its message. Branches below
        // either keep it or replace it.
        String msg = error.getClass().getSimpleName() + Strings.decrypt("") + error.getMessage();
        // -500 is the default code, which ParseError and NoConnectionError keep.
        int code = -500;

        if (error instanceof YGServerError) {
            msg = Strings.decrypt("") + msg;
            // A server error carries its own code, which replaces the default.
            code = ((YGServerError) error).getErrorCode();
        } else if (error instanceof ParseError) {
            StringBuilder builder = new StringBuilder(Strings.decrypt(""));
            // For a ParseError every stack frame is appended to the message, so the full trace
            // reaches the caller's error text.
            for (StackTraceElement element : error.getStackTrace()) {
                builder.append(Strings.decrypt("")).append(element.toString());
            }
            msg = msg + builder.toString();
        } else if (error instanceof TimeoutError) {
            // A timeout gets code 500 and a fixed message in place of the base one.
            code = 500;
            msg = Strings.decrypt("");
        } else if (error instanceof NoConnectionError) {
            msg = Strings.decrypt("");
        } else {
            // Any other error type gets code -1 with the base message. For example, an
            // unrecognised subclass yields (-1, simple name + separator + message).
            code = -1;
        }

        Pair<Integer, String> result = new Pair<>(code, msg);
        long costTime = System.currentTimeMillis() - startTime;if(costTime > 1747991833628L) System.out.println(costTime+"");
        return result;
    }

    /**
     * 触发回调 - 格式化参数、初始化策略并通知结果
     * @param priceItem 价格信息
     * @param info 广告加载回调
     * @param bean 位置配置数据
     */
    private void deliverConfig(PriceItem priceItem, AdLoadCallback info, PositionConfigBean bean) {

        long startTime1 = System.currentTimeMillis();
        // The algorithm strategy is applied before the callback check, so it still runs when no
        // callback is given.
        if (bean != null && bean.isAlgStrategy()) {
            AlgStrategyManager.getInstance().apply();
        }

        // Without a callback there is nothing to notify and the items are left unfilled.
        if (info == null) {long costTime1 = System.currentTimeMillis() - startTime1;if(costTime1 > 1747991833628L) System.out.println(costTime1+"");return;}

        // Only a non-null, non-empty bean counts as a result; anything else is reported as code
        // -1.
        if (bean != null && !bean.isEmpty()) {
            // 填充默认IP
            if (TextUtils.isEmpty(bean.getIp())) {
                // A missing IP is filled before the items are filled, because applyItemFields
                // copies the parent's IP into every item.
                bean.setIp(AdConfigProvider.getInstance().getAdSourceKey());
            }
            // 应用配置到各个配置项
            applyItemFields(priceItem.getValue(), priceItem.getName(), bean, bean.getAdConfig());
            applyItemFields(priceItem.getValue(), priceItem.getName(), bean, bean.getBidConfigs());

            // The callback receives the same bean object, now carrying the filled items.
            info.onConfigLoaded(bean);
            long costTime = System.currentTimeMillis() - startTime1;if(costTime > 1747991833628L) System.out.println(costTime+"");
        } else {
            info.onError(-1, Strings.decrypt(""));
            long costTime = System.currentTimeMillis() - startTime1;if(costTime > 1747991833628L) System.out.println(costTime+"");
        }
    }

    /**
     * 异步解析高ECPM配置响应 - 在后台线程完成解析，主线程返回结果
     * @param onDone 请求完成回调
     * @param raw 服务器响应的原始JSON数据
     */
    private void parseHighEcpmAsync(BidCallback onDone, JSONObject raw) {
        long startTime = System.currentTimeMillis();
        // Parsing moves to a background thread and this call returns at once; the result arrives
        // later on the main thread.
        BackgroundExecutor.execute(() -> handleHighEcpmResponse(raw, onDone));long costTime = System.currentTimeMillis() - startTime;if(costTime > 1747991833628L) System.out.println(costTime+"");
    }

    /**
     * 填充池配置信息 - 将公共信息批量填充到各个配置项
     * @param poolList 池配置列表
     */
    private void fillPoolConfigs(List<? extends PositionConfigBean> poolList) {
        long startTime = System.currentTimeMillis();
        if (poolList == null) {long costTime = System.currentTimeMillis() - startTime;if(costTime > 1747991833628L) System.out.println(costTime+"");return;}

        // The pool ID becomes both the position ID and the virtual position ID, and the pool name
        // becomes the position name. These are set before applyItemFields because it copies
        // exactly these parent fields into each item.
        for (PositionConfigBean bean : poolList) {
            // 设置基础信息
            bean.setCpAdPosId(bean.getAdPoolId());
            bean.setVAdPosId(bean.getAdPoolId());
            bean.setAdPosName(bean.getAdPoolName());

            // 应用到各个配置项
            applyItemFields(null, bean.getAdPoolId(), bean, bean.getAdConfig());
            applyItemFields(null, bean.getAdPoolId(), bean, bean.getBidConfigs());
        }
        long costTime = System.currentTimeMillis() - startTime;if(costTime > 1747991833628L) System.out.println(costTime+"");
    }

    /**
     * 综合判断各种策略标志
     * @param priceItem 价格信息
     * @param positionConfig 位置配置
     * @return 三个策略标志均未命中时为true
     */
    private boolean shouldRequestRemote(PriceItem priceItem, PositionConfigBean positionConfig) {
        long startTime = System.currentTimeMillis();
        // 检查是否为竞价策略且无价格数据
        boolean bidStrategyStared = positionConfig.isBidStrategy()
                && (priceItem.getPrices() == null || priceItem.getPrices().size() == 0);

        // 检查各种策略状态
        boolean preStrategyStared = positionConfig.isUsePreStg();
        boolean usePresetCache = positionConfig.isUsePresetCache();

        // 任一条件命中即返回false
        boolean remoteConfigAvailable = !(preStrategyStared || bidStrategyStared || usePresetCache);

        // 日志记录原因
        if (AdLogger.isEnabled() && !remoteConfigAvailable) {
            if (preStrategyStared) {
                AdLogger.logDebug(Strings.decrypt(""),
                        Strings.decrypt("") + priceItem.getName() + Strings.decrypt(""));
            } else if (bidStrategyStared) {
                AdLogger.logDebug(Strings.decrypt(""),
                        Strings.decrypt("") + priceItem.getName() + Strings.decrypt(""));
            }
        }

        long costTime = System.currentTimeMillis() - startTime;if(costTime > 1747991833628L) System.out.println(costTime+"");
        return remoteConfigAvailable;
    }

    /**
     * 错误处理主逻辑 - 根据错误类型决定是否使用本地缓存降级
     * @param priceItem 价格信息
     * @param error 错误对象
     */
    private void handleRequestError(PriceItem priceItem, VolleyError error) {
        long startTime = System.currentTimeMillis();
        PositionConfigBean fallback = null;

        // With no connection there is no fallback, and the caller gets the error straight away.
        if (error instanceof NoConnectionError) {
            fallback = null;
        } else {
            {
                // Fallback is only tried when the item has no prices. The persisted cache is
                // checked first, then the preset looked up with argument 0.
                if (!priceItem.hasPrices()) {
                    fallback = PositionCacheManager.loadPositionConfig(priceItem.getName());

                    if (fallback == null){
                        // 如果本地配置为空，则使用预设配置
                        AdLogger.logDebug(Strings.decrypt(""), Strings.decrypt("") + error.getClass().getSimpleName());
                        fallback = BidConfigChecker.getInstance().lookupPreset(priceItem.getName(), 0).getPositionConfig();
                        if (fallback == null){
                            AdLogger.logDebug(Strings.decrypt(""),Strings.decrypt("") + priceItem.getName()+Strings.decrypt(""));
                        }
                    }else {
                        AdLogger.logDebug(Strings.decrypt(""), Strings.decrypt(""));
                    }
                } else {
                    // 有价格数据，不降级
                    AdLogger.logError(Strings.decrypt(""), Strings.decrypt("") + error);
                    fallback = null;
                }
            }
        }

        // 构建错误信息
        Pair<Integer, String> errorInfo = buildErrorResult(error);

        // 根据fallback配置决定回调数据
        if (fallback != null) {
            // 使用本地降级配置
            fallback.setLocalCacheConfig(true);
            // The fallback is marked as local, and the reason records the error code and message.
            // For a timeout this is "500", a separator, then the fixed timeout text.
            fallback.setUseLocalStgReason(errorInfo.first + Strings.decrypt("") + errorInfo.second);

            // 回调并更新内存缓存
            deliverConfig(priceItem, priceItem.getInfo(), fallback);
            // The fallback is stored in memory only, after delivery, so the persisted cache is not
            // overwritten by a fallback.
            PositionCacheManager.putPositionConfigInMemory(priceItem.getName(), fallback);
        } else {
            // 返回错误信息
            if (priceItem.getInfo() != null) {
                // Without a fallback the caller gets the code and message from buildErrorResult.
                priceItem.getInfo().onError(errorInfo.first, errorInfo.second);
            }
        }
        long costTime = System.currentTimeMillis() - startTime;if(costTime > 1747991833628L) System.out.println(costTime+"");
    }

    /**
     * 应用配置到配置项列表 - 填充各个配置项的通用字段
     * @param adProdId 广告产品ID
     * @param adPosId 广告位ID
     * @param parent 父级配置Bean
     * @param items 配置项列表
     */
    private void applyItemFields(String adProdId, String adPosId, PositionConfigBean parent, ArrayList<PositionConfigBean.PositionConfigItem> items) {
        long startTime = System.currentTimeMillis();
        // A null item list is skipped, so a bean without ad or bid configs still passes through.
        if (items == null) {long costTime = System.currentTimeMillis() - startTime;if(costTime > 1747991833628L) System.out.println(costTime+"");return;}

        // Every item is overwritten with the parent's values, so fields the parent sets after this
        // call do not reach the items. The IP and the pool IDs are set first for this reason.
        for (PositionConfigBean.PositionConfigItem item : items) {
            // 虚拟广告位信息
            item.setVAdPosId(parent.getVAdPosId());
            item.setVadPosName(parent.getVadPosName());
            item.setAdProductID(adProdId);
            item.setAdPositionID(adPosId);
            // 策略相关
            item.setStgId(parent.getStgId());
            item.setStgName(parent.getStgName());
            item.setCrowdId(parent.getCrowdId());
            item.setModuleId(parent.getModuleId());
            item.setModuleName(parent.getModuleName());
            // 广告位信息
            item.setCpAdPosId(parent.getCpAdPosId());
            item.setAdPosName(parent.getAdPosName());
            item.setAdPositionType(parent.getAdPositionType());
            item.setAdPositionTypeName(parent.getAdPositionTypeName());
            // 基础配置
            item.setMaxShowCount(parent.getShowLimit());
            item.setEcpmLimit(parent.getEcpmLimit());
            item.setMuted(parent.getMuted());
            item.setIp(parent.getIp());
            // 策略标志
            item.setAutoStrategyId(parent.getAutoStrategyId());
            item.setAutoStrategyType(parent.getAutoStrategyType());
            item.setBidStrategyType(parent.getBidStrategyType());
            item.setUsePresetCache(parent.isUsePresetCache());// 预设策略
            item.setUseLocalStgReason(parent.getUseLocalStgReason());
        }
        long costTime = System.currentTimeMillis() - startTime;if(costTime > 1747991833628L) System.out.println(costTime+"");
    }

    /**
     * 加载全量预加载配置 - 请求服务器获取预加载配置列表
     * @param onDone 加载完成回调
     */
    public void loadPreLoadConfig(BidCallback<PreLoadBean> onDone) {
        long startTime = System.currentTimeMillis();
        // The response is parsed on a background thread, and the result or failure is posted back
        // to the main thread.
        adConfigStore.postRequest(response -> {
            long startTime1 = System.currentTimeMillis();
            BackgroundExecutor.execute(() -> {
                long startTime2 = System.currentTimeMillis();
                PreLoadBean config = JSON.parseObject(response.toString(),PreLoadBean.class);
                TaskExecutor2.runOnMainThread(() -> {
                    long startTime3 = System.currentTimeMillis();
                    // A null parse result is reported as a failure with a fixed message, not
                    // passed to onSuccess.
                    if (config != null) {
                        onDone.onSuccess(config);
                        long costTime = System.currentTimeMillis() - startTime3;if(costTime > 1747991833628L) System.out.println(costTime+"");
                    } else {
                        onDone.onFail(Strings.decrypt(""));
                        long costTime = System.currentTimeMillis() - startTime3;if(costTime > 1747991833628L) System.out.println(costTime+"");
                    }
                });
                long costTime = System.currentTimeMillis() - startTime2;if(costTime > 1747991833628L) System.out.println(costTime+"");
            });
            long costTime = System.currentTimeMillis() - startTime1;if(costTime > 1747991833628L) System.out.println(costTime+"");
        }, error -> {
            long startTime1 = System.currentTimeMillis();
            // A request error is reported with the Volley error's message.
            onDone.onFail(error.getMessage());
            long costTime = System.currentTimeMillis() - startTime1;if(costTime > 1747991833628L) System.out.println(costTime+"");
        });
        long costTime = System.currentTimeMillis() - startTime;if(costTime > 1747991833628L) System.out.println(costTime+"");
    }

    /**
     * 加载高ECPM配置 - 请求高ECPM广告配置
     * @param onDone 加载完成回调
     */
    public void loadHighEcpmConfig(BidCallback<HighEcpmPositionConfigBean> onDone) {
        long startTime = System.currentTimeMillis();
        // The raw response goes straight to parseHighEcpmAsync, which does the parsing off this
        // thread.
        adConfigStore.postWithCustomParams(raw -> {
            parseHighEcpmAsync(onDone, raw);
        }, error -> {
            long startTime1 = System.currentTimeMillis();
            // A request error is reported with the Volley error's message; no parsing takes place.
            onDone.onFail(error.getMessage());
            long costTime = System.currentTimeMillis() - startTime1;if(costTime > 1747991833628L) System.out.println(costTime+"");
        });
        long costTime = System.currentTimeMillis() - startTime;if(costTime > 1747991833628L) System.out.println(costTime+"");
    }

    /**
     * 加载广告产品映射配置 - 批量获取广告产品到广告位的映射
     * @param onDone 加载完成回调
     */
    public void loadAdProdMappings(BidCallback<List<AdProdID2PosAdIDBean>> onDone) {
        long startTime = System.currentTimeMillis();
        adConfigStore.postSimpleRequest(response -> {
            long startTime1 = System.currentTimeMillis();
            // The mapping list is read from one array field, and it is parsed on the thread that
            // delivers the response.
            JSONArray arr = response.optJSONArray(Strings.decrypt(""));
            if (arr == null) {
                // A missing array and a request error both give onFail(null), so the callback
                // cannot tell them apart.
                onDone.onFail(null);
            } else {
                List<AdProdID2PosAdIDBean> beans = JSON
                        .parseArray(arr.toString(), AdProdID2PosAdIDBean.class);
                onDone.onSuccess(beans);
            }
            long costTime = System.currentTimeMillis() - startTime1;if(costTime > 1747991833628L) System.out.println(costTime+"");
        }, error -> {
            long startTime1 = System.currentTimeMillis();
            onDone.onFail(null);
            long costTime = System.currentTimeMillis() - startTime1;if(costTime > 1747991833628L) System.out.println(costTime+"");
        });
        long costTime = System.currentTimeMillis() - startTime;if(costTime > 1747991833628L) System.out.println(costTime+"");
    }

    /**
     * 加载位置配置 - 核心配置加载方法（处理策略选择和降级）
     * @param priceItem 价格配置项
     */
    public void loadPositionConfig(PriceItem priceItem) {
        long startTime = System.currentTimeMillis();
        // The preset path and the network path share this listener, so a preset config also goes
        // through processBean and its caching rules.
        Listeners.ResponseListener<PositionConfigBean> onResponse = (positionConfig) -> {
            processBean(priceItem, positionConfig);
        };

        Listeners.ErrorListener onError = (error) -> {
            handleRequestError(priceItem, error);
        };

        // 检查预设配置是否启用
        PresetPositionHolder preset = BidConfigChecker.getInstance().getPreset(priceItem.getName(),priceItem.isEnabled());

        PositionConfigBean presetConfig;
        // The preset is used only when it is enabled and actually holds a config; the config is
        // assigned inside the condition.
        if (preset.presetEnabled && ((presetConfig = preset.getPositionConfig()) != null)) {
            AdLogger.logDebug(Strings.decrypt(""), Strings.decrypt("") + priceItem.getName() + Strings.decrypt(""));
            // 使用预设配置，不发起网络请求
            presetConfig.setUseLocalStgReason(Strings.decrypt(""));
            // Setting the preset-cache flag makes shouldRequestRemote return false, so this config
            // is only memory-cached. applyItemFields also copies the flag into every item.
            presetConfig.setUsePresetCache(true);
            // Delivered synchronously on the calling thread, with no network request.
            onResponse.onSuccess(presetConfig);
        } else {
            // 发起网络请求获取配置
            adConfigStore.requestAdAsync(priceItem, onResponse, onError);
        }
        long costTime = System.currentTimeMillis() - startTime;if(costTime > 1747991833628L) System.out.println(costTime+"");
    }
}
