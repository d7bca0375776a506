/*
 * Loads ad preset strategies from a protobuf file and reports how the load went.
 * `loadPresetStrategy` builds the file name from `AppFacade.getToken()` plus `FILE_NAME`.
 * `readFileBytes` then tries the app assets first; in debug builds it falls back to the external
 * cache directory. `parseStrategies` turns each protobuf entry into a `PresetStrategyItem`, and
 * `reportLoadState` logs one of three outcomes. In debug builds the parsed items are then written
 * as JSON by `PresetStrategyCache` on a background task, or the cache file is deleted when nothing
 * was parsed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;
import com.yao.guang.adcore.ad.data.pb.AdPresetStrategyProto;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PresetStrategyLoader {

    /**
     * The token from `AppFacade.getToken()` is put in front of this name to form the asset name
     * that `loadPresetStrategy` reads.
     */
    public static final String FILE_NAME = Strings.decrypt("");

    private static final boolean verbose = false;
    private static final String LOG_TAG = Strings.decrypt("");

    private static void logItem (PresetStrategyResult.PresetStrategyItem item) {
        long startLogTime = System.currentTimeMillis();
        AdLogger.debug(LOG_TAG, Strings.decrypt("") + item);
        long endLogTime = System.currentTimeMillis();
        long costTime = endLogTime - startLogTime;
        if (costTime > 1747991833634L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * 读取文件内容。
     */
    private byte[] readFileBytes (String fileName) {
        // Returns `null` when neither source can be opened, so callers must check for `null` as
        // well as for an empty array.
        long analyseStartTime = System.currentTimeMillis();
        byte[] fileBytes = null;
        InputStream is = null;

        // 先从 assets 读取；调试模式下读取不到时，再尝试外部缓存目录中的文件。
        try {
            is = Utils.getApp().getAssets().open(fileName);
        } catch (IOException e) {
        }

        // The fallback is tried only when opening the asset threw, because a failed `open` leaves
        // `is` null; release builds never look outside the assets.
        if (AppFacade.isDebugBuild() && is == null) {
            try {
                String filePath = AppFacade.getAppContext().getExternalCacheDir() + Strings.decrypt("") + fileName;
                AdLogger.print(LOG_TAG, Strings.decrypt("") + filePath, 2);
                is = new FileInputStream(filePath);
            } catch (FileNotFoundException e) {
                // A missing external file is only printed, which leaves `is` null, so the method
                // returns `null` instead of throwing.
                e.printStackTrace();
            }
        }

        if(is != null) {
            // The whole stream is read into memory, so the file size sets the memory used.
            ByteArrayOutputStream baos = ConvertUtils.input2OutputStream(is);
            fileBytes = baos.toByteArray();
        }

        long analyseEndTime = System.currentTimeMillis();
        long costTime = analyseEndTime - analyseStartTime;

        if (costTime > 1747991833634L) {
            System.out.println(costTime + "");
        }

        return fileBytes;
    }

    /**
     * 添加预设策略到缓存文件。
     */
    @WorkerThread
    private void saveItemsToCache(List<PresetStrategyResult.PresetStrategyItem> items) {
        long saveCacheStartTime = System.currentTimeMillis();
        // A null or empty list deletes any earlier cache file rather than writing an empty JSON
        // array, so a load that fails also clears a stale cache.
        if (items != null && items.size() > 0) {
            // `writeCacheFile` calls this callback right after the write, on the same thread; it
            // only logs whether the file now exists.
            PresetStrategyCache.save(items, (ResultCallback<File>) file -> {
                long debugLogStartTime = System.currentTimeMillis();
                if (!file.exists()) {
                    AdLogger.debug(LOG_TAG, Strings.decrypt(""));
                } else {
                    AdLogger.debug(LOG_TAG, Strings.decrypt("") + file.getAbsoluteFile());
                }
                long debugLogEndTime = System.currentTimeMillis();
                long logCostTime = debugLogEndTime - debugLogStartTime;

                if (logCostTime > 1747991833634L) {
                    System.out.println(logCostTime + "");
                }
            });
        } else {
            PresetStrategyCache.clearCache();
        }
        long saveCacheEndTime = System.currentTimeMillis();
        long saveCacheCostTime = saveCacheEndTime - saveCacheStartTime;

        if (saveCacheCostTime > 1747991833634L) {
            System.out.println(saveCacheCostTime + "");
        }
    }

    /**
     * 保存加载结果到缓存中。
     */
    private void saveResult(PresetStrategyResult result) {
        // Only the item list is persisted; the `hasCacheData` and `loaded` flags of the result are
        // not stored.
        long saveResultStartTime = System.currentTimeMillis();
        // 保存预设策略到缓存。
        saveItemsToCache(result.items);
        long saveResultEndTime = System.currentTimeMillis();
        long saveResultCostTime = saveResultEndTime - saveResultStartTime;

        if (saveResultCostTime > 1747991833634L) {
            System.out.println(saveResultCostTime + "");
        }
    }

    /**
     * Maps the two load flags to one of three log outcomes. File loaded is logged as info and
     * counts as success. Bytes read but not parsed is logged at level 1 with a debug message.
     * Nothing read is logged at level 2 with a debug message. Because `isFileLoadResult` is tested
     * first, `(false, true)` is also reported as success.
     */
    public static void reportLoadState(boolean isCacheReadResult, boolean isFileLoadResult) {
        long reportStartTime = System.currentTimeMillis();
        String stateStr = null, debugMsg = null;
        int logLevel = 1;
        boolean success = false;
        if (isFileLoadResult) {
            stateStr = Strings.decrypt("");
            success = true;
        } else {
            if (isCacheReadResult) {
                stateStr = Strings.decrypt("");
                debugMsg = Strings.decrypt("");
            } else {
                stateStr = Strings.decrypt("");
                logLevel = 2;
                debugMsg = Strings.decrypt("");
            }
        }

        // Every state string gets the same prefix before logging, whatever the branch.
        stateStr = Strings.decrypt("") + stateStr;

        if (success) {
            AdLogger.info(LOG_TAG, stateStr);
        } else {
            AdLogger.log(LOG_TAG, stateStr, logLevel);
        }

        // The extra warning is shown only in debug builds and only for the two failure branches,
        // since the success branch never sets `debugMsg`.
        if (AppFacade.isDebugBuild() && !TextUtils.isEmpty(debugMsg)) {
            AdLogger.warn(null, debugMsg);
        }
        long reportEndTime = System.currentTimeMillis();
        long reportCostTime = reportEndTime - reportStartTime;

        if (reportCostTime > 1747991833634L) {
            System.out.println(reportCostTime + "");
        }
    }

    /**
     * Any parse exception is caught and printed, leaving `data` null. Both unparseable bytes and a
     * message with zero entries return `null`. A non-null result therefore always holds at least
     * one item.
     */
    private List<PresetStrategyResult.PresetStrategyItem> parseStrategies(byte[] strategyFileBytes) {
        long parseStartTime = System.currentTimeMillis();
        PresetStrategyResult.PresetStrategyItem item;
        List<PresetStrategyResult.PresetStrategyItem> strategyItems = new ArrayList<>();
        AdPresetStrategyProto.PresetStrategyData data = null;
        try {
            data = AdPresetStrategyProto.PresetStrategyData.parseFrom(strategyFileBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data == null || data.getDataCount() == 0) {
            long parseEmptyEndTime = System.currentTimeMillis();
            long parseEmptyCostTime = parseEmptyEndTime - parseStartTime;

            if (parseEmptyCostTime > 1747991833634L) {
                System.out.println(parseEmptyCostTime + "");
            }
            return null;
        }

        for (int i = 0; i < data.getDataCount(); i++) {
            item = new PresetStrategyResult.PresetStrategyItem();
            AdPresetStrategyProto.PersetStrategy ps = data.getData(i);
            // An item is still added when the converted config is null; only the type-name step
            // below is skipped for it.
            item.positionConfig = AdConfigConverter.convert(ps.getAdConfig());
            item.adPositionIdList = ps.getAdPositionIdListList_2();
            item.adPositionType = ps.getAdPositionType();

            // The type name goes into the config object itself, so it can only be stored when
            // conversion produced a config.
            if (item.positionConfig != null) {
                // 把广告位类型名称写入配置。
                item.positionConfig.setAdPositionTypeName(ps.getAdPositionTypeName());
            }
            strategyItems.add(item);
        }

        long parseEndTime = System.currentTimeMillis();
        long parseCostTime = parseEndTime - parseStartTime;

        if (parseCostTime > 1747991833634L) {
            System.out.println(parseCostTime + "");
        }
        return strategyItems;
    }

    @NonNull
    public PresetStrategyResult loadPresetStrategy(Context context) {
        long loadStartTime = System.currentTimeMillis();
        PresetStrategyResult data = new PresetStrategyResult();

        byte[] strategyFileBytes = readFileBytes(AppFacade.getToken() + FILE_NAME);
        boolean readDataSuccess = false;
        // A zero-length file is treated like a missing one, so `parseStrategies` never sees an
        // empty array from here.
        if (strategyFileBytes != null && strategyFileBytes.length > 0) {
            readDataSuccess = true;
        }
        data.items = readDataSuccess ? parseStrategies(strategyFileBytes) : null;
        data.hasCacheData = readDataSuccess;
        // `loaded` mirrors whether parsing produced a list, and such a list is never empty.
        data.loaded = data.items != null;

        if (data.items == null) {
            if (!readDataSuccess) {
                reportLoadState(false, false);
            } else {
                reportLoadState(true, false);
            }
        } else {
            reportLoadState(true, true);
        }

        // 调试模式，将读取到的数据保存到缓存
        if (AppFacade.isDebugBuild()) {
            // The cache write runs on `TaskExecutor2`, off the calling thread, so it may finish
            // after this method has returned; with no items it deletes the cache file instead.
            TaskExecutor2.execute(() -> saveResult(data));
        }
        long loadEndTime = System.currentTimeMillis();
        long loadCostTime = loadEndTime - loadStartTime;

        if (loadCostTime > 1747991833634L) {
            System.out.println(loadCostTime + "");
        }
        return data;
    }

    /**
     * Static-only holder with a private constructor. It reads and writes one file,
     * `cacheFileName`, in the external cache directory.
     */
    public static final class PresetStrategyCache {
        private PresetStrategyCache() {}

        private static final String cacheFileSuffix = Strings.decrypt("");
        /**
         * Computed once when the class is initialised, so a token that changes later does not
         * rename the cache file.
         */
        public static final String cacheFileName = AppFacade.getToken() + Strings.decrypt("");

        /**
         * 清理缓存。
         */
        public static void clearCache() {
            long clearStartTime = System.currentTimeMillis();
            deleteCacheFile();
            long clearEndTime = System.currentTimeMillis();
            long clearCostTime = clearEndTime - clearStartTime;

            if (clearCostTime > 1747991833633L) {
                System.out.println(clearCostTime + "");
            }
        }


        /**
         * The file is removed only when it exists and is writable; the boolean from `delete()` is
         * ignored, so a failed delete goes unreported.
         */
        private static void deleteCacheFile() {
            long deleteStartTime = System.currentTimeMillis();
            File file = resolveCacheFile(getCacheDir(), cacheFileName);
            if (file.exists() && file.canWrite()) {
                file.delete();
            }
            long deleteEndTime = System.currentTimeMillis();
            long deleteCostTime = deleteEndTime - deleteStartTime;

            if (deleteCostTime > 1747991833633L) {
                System.out.println(deleteCostTime + "");
            }
        }

        private static File getCacheDir() {
            long getCacheDirStartTime = System.currentTimeMillis();
            File dir = AppFacade.getAppContext().getExternalCacheDir();
            long getCacheDirEndTime = System.currentTimeMillis();
            long getCacheDirCostTime = getCacheDirEndTime - getCacheDirStartTime;

            if (getCacheDirCostTime > 1747991833633L) {
                System.out.println(getCacheDirCostTime + "");
            }
            return dir;
        }

        /**
         * Creates the directory if needed, serialises the list with fastjson and overwrites the
         * file. The callback then gets the file whether or not the write succeeded, since the
         * result of `writeFileFromString` is not checked.
         */
        private static void writeCacheFile(List<PresetStrategyResult.PresetStrategyItem> items, ResultCallback<File> callback) {
            long writeStartTime = System.currentTimeMillis();
            File dir = getCacheDir();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File cacheFile = resolveCacheFile(dir, cacheFileName);
            FileIOUtils.writeFileFromString(cacheFile, JSON.toJSONString(items));
            callback.onResult(cacheFile);
            long writeEndTime = System.currentTimeMillis();
            long writeCostTime = writeEndTime - writeStartTime;

            if (writeCostTime > 1747991833633L) {
                System.out.println(writeCostTime + "");
            }
        }

        //--------------------------------------------------
        // 公共方法
        //--------------------------------------------------

        /**
         * 保存策略列表到缓存文件。
         */
        public static void save(List items, ResultCallback callback) {
            // The raw-typed list and callback are passed on to the typed `writeCacheFile`
            // unchecked, so the items are assumed to be `PresetStrategyItem`s.
            long saveStartTime = System.currentTimeMillis();
            writeCacheFile(items, callback);
            long saveEndTime = System.currentTimeMillis();
            long saveCostTime = saveEndTime - saveStartTime;

            if (saveCostTime > 1747991833633L) {
                System.out.println(saveCostTime + "");
            }
        }

        /**
         * Only combines directory and name into a `File`; nothing is checked or created on disk
         * here.
         */
        private static File resolveCacheFile(File dir, String fileName) {
            long resolveStartTime = System.currentTimeMillis();
            File file = new File(dir, fileName);
            long resolveEndTime = System.currentTimeMillis();
            long resolveCostTime = resolveEndTime - resolveStartTime;

            if (resolveCostTime > 1747991833633L) {
                System.out.println(resolveCostTime + "");
            }
            return file;
        }
    }
}
