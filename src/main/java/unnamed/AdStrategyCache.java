/*
 * Gives each requested strategy group its ad sections and, for groups that lack them, loads a
 * stored protobuf strategy file and saves it back into the position cache. Either resolve method
 * looks up sections in the cached catalog through findTables and hands the full list to the
 * callback at once. It then passes the groups without sections to loadMissingStrategies, which
 * asks fallbackLoader for each file. Each success runs importStrategy, which reads and parses the
 * local file, converts it and saves it, or asks fallbackLoader to fetch it again. The instance is
 * a lazy singleton, and setFallbackLoader has to be called before any group is missing sections,
 * because the loader is used directly.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class AdStrategyCache {
    private final Context context;
    private static final String baseDirName = null;
    private static final String strategyDirName = StringDecoder.decode("");
    private static AdStrategyCache instance;
    private IndexStore fallbackLoader;


    private AdStrategyCache(Context context) {
        this.context = context;
    }

    /**
     * Counts the latch down at once for a group that already has sections, and otherwise counts it
     * down when the loader reports failure or success. The wait runs on TaskExecutor2, so this
     * method returns without blocking.
     */
    private void loadMissingStrategies(List<Catalog.Group2> allGroups, List<Catalog.Group2> missingGroups) {
        if (missingGroups.size() == 0) {
            return;
        }
        // One count per missing group: with three missing groups, one of which already has
        // sections, the count drops from 3 to 2 straight away and then waits for two loader
        // callbacks.
        final CountDownLatch latch = new CountDownLatch(missingGroups.size());
        long startWaitTime = System.currentTimeMillis();

        for (Catalog.Group2 group : missingGroups) {
            final String strategyId = group.getTitle();
            final String filename = group.getName();
            allGroups.add(group);

            if (group.getSections() != null && group.getSections().size() > 0) {
                latch.countDown();
                continue;
            }


            fallbackLoader.requestRaw(filename, strategyId, new BidCallback() {
                @Override
                public void onFail(String message) {
                    latch.countDown();
                }

                @Override
                public void onSuccess(Object result) {
                    onLoaded((String) result);
                }

                // The strategy is then read from the local file named after the group and saved
                // with the group's title as its strategy id.
                public void onLoaded(String json) {
                    latch.countDown();
                    importStrategy(filename, strategyId);
                }
            });
        }

        // Wait for the pending downloads in the background and log the outcome
        TaskExecutor2.runAsync(() -> {
            try {
                // Waits for at most 30 seconds; if it times out, getCount below shows how many
                // requests had not answered yet.
                boolean completed = latch.await(30L, TimeUnit.SECONDS);
                String result = StringDecoder.decode(completed ? "" : "");
                long elapsed = System.currentTimeMillis() - startWaitTime;
                AdLogger.log(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") + result
                                + StringDecoder.decode("") + latch.getCount()
                                + StringDecoder.decode("") + elapsed + StringDecoder.decode("")
                );
            } catch (InterruptedException ignored) {
            }
        });
    }

    /**
     * Searches groups before items and returns the sections of the first group whose name equals
     * filename. It returns null when there is no catalog or no match, so callers can tell "not
     * found" apart from an empty section list.
     */
    private ArrayList<Catalog.Section> findTables(Catalog adSetting, String filename) {
        if (adSetting == null) {
            return null;
        }

        if (adSetting.getGroups() != null && adSetting.getGroups().size() > 0) {
            for (Catalog.Group2 group : adSetting.getGroups()) {
                String groupId = group.getName();
                if (filename.equals(groupId)) {
                    return group.getSections();
                }
            }
        }

        if (adSetting.getItems() != null && adSetting.getItems().size() > 0) {
            for (Catalog.Group2 group : adSetting.getItems()) {
                String groupId = group.getName();
                if (filename.equals(groupId)) {
                    return group.getSections();
                }
            }
        }

        return null;
    }

    /**
     * Created on the first call with the application context and reused after that.
     */
    public static AdStrategyCache getInstance() {
        if (instance == null) {
            instance = new AdStrategyCache(AppFacade.getAppContext());
        }
        return instance;
    }

    /**
     * A strategy counts as usable only if it has at least one table. A parse exception is printed
     * and then handled like a missing file, which logs an error and asks fallbackLoader to request
     * the strategy again.
     */
    public void importStrategy(String filename, String strategyId) {
        AdAutoStrategyProto.AdAutoStrategy strategy = null;
        try {
            strategy = readStrategy(filename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (strategy != null && strategy.getAdAutoStrategyTablesList() != null && strategy.getAdAutoStrategyTablesList().size() > 0) {
            Catalog.Group2 group = StrategyConverter.toGroup(strategy);
            group.setTitle(strategyId);
            PositionCacheManager.saveAdSettingValue(group);
        } else {
            AdLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + filename);
            fallbackLoader.requestStrategy(filename, strategyId);
        }
    }

    public void saveStrategy(Catalog.Group2 table) {
        PositionCacheManager.saveAdSettingItem(table);
    }

    /**
     * Builds the path under the external files directory or the internal one, creating the
     * strategy subdirectory if needed; the returned file itself may not exist.
     */
    public File getStrategyFile(String filename) {
        File baseDir = FileUtils.getExternalFilesDirOrInternal(context, baseDirName);
        File dirFile = new File(baseDir, strategyDirName);

        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return new File(dirFile, filename);
    }

    /**
     * Returns false for null, for a file that does not exist, and when deletion throws.
     */
    public boolean deleteFile(File file) {
        if (file != null && file.exists()) {
            try {
                return file.delete();
            } catch (Exception e) {
                AdLogger.logError(null, StringDecoder.decode("") + file.getAbsoluteFile());
            }

        }
        return false;
    }

    /**
     * Returns null when the file is missing or cannot be read.
     */
    public File getReadableStrategyFile(String filename) {
        File file = getStrategyFile(filename);
        if (file.exists() && file.canRead()) {
            return file;
        }
        return null;
    }

    public void setFallbackLoader(IndexStore loader) {
        fallbackLoader = loader;
    }

    /**
     * Returns null when the file is missing; parse errors are thrown to the caller.
     */
    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy readStrategy(String filename) throws Exception {
        File file = getStrategyFile(filename);
        if (file.exists() && file.canRead()) {
            return parseStrategy(file);
        }
        return null;
    }

    /**
     * Attaches the cached sections to each group that has them. A group without sections is
     * logged, with one message for a missing entry and another for an empty one, and then queued
     * for loading. Null or empty input gives an empty list.
     */
    @WorkerThread
    public void resolveStrategies(ArrayList<Catalog.Group2> groups, final ResultCallback<List<Catalog.Group2>> callback) {
        if (groups == null || groups.size() == 0) {
            if (callback != null) {
                callback.onResult(new ArrayList<>());
            }
            return;
        }

        List<Catalog.Group2> missingGroups = new ArrayList<>();
        List<Catalog.Group2> allGroups = new ArrayList<>();
        final Catalog adSetting = PositionCacheManager.getAdSetting();

        for (int i = 0; i < groups.size(); ++i) {
            final Catalog.Group2 group = groups.get(i);
            final String filename = group.getName();
            ArrayList<Catalog.Section> tables = findTables(adSetting, filename);

            if (tables != null && tables.size() > 0) {
                group.setSections(tables);
                allGroups.add(group);
            } else {
                if (tables == null) {
                    AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + group.getName() + StringDecoder.decode(""));
                } else {
                    AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + group.getName() + StringDecoder.decode(""));
                }

                missingGroups.add(group);
                allGroups.add(group);
            }
        }

        // Runs on the calling thread before any loading starts, so missing groups reach the
        // callback without sections.
        callback.onResult(allGroups);

        if (missingGroups.size() > 0) {
            loadMissingStrategies(allGroups, missingGroups);
        }
    }

    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy parseStrategy(File file) throws Exception {
        // Parses the whole stream as a single AdAutoStrategy message.
        return AdAutoStrategyProto.AdAutoStrategy.parseFrom(new FileInputStream(file));
    }

    /**
     * Works like resolveStrategies, except that each array element is parsed into a Group2 with
     * fastjson; a null or empty array gives the callback null rather than an empty list.
     */
    @WorkerThread
    public void resolveStrategiesFromJson(JSONArray array, final ResultCallback<List<Catalog.Group2>> callback) {
        if (array == null || array.length() == 0) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }

        List<Catalog.Group2> missingGroups = new ArrayList<>();
        List<Catalog.Group2> allGroups = new ArrayList<>();
        final Catalog adSetting = PositionCacheManager.getAdSetting();

        for (int i = 0; i < array.length(); ++i) {
            Catalog.Group2 group = JSON.parseObject(array.optJSONObject(i).toString(), Catalog.Group2.class);
            final String filename = group.getName();
            ArrayList<Catalog.Section> tables = findTables(adSetting, filename);

            if (tables != null && tables.size() > 0) {
                group.setSections(tables);
                allGroups.add(group);
            } else {
                if (tables == null) {
                    AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + group.getName() + StringDecoder.decode(""));
                } else {
                    AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + group.getName() + StringDecoder.decode(""));
                }

                missingGroups.add(group);
                allGroups.add(group);
            }
        }

        callback.onResult(allGroups);

        if (missingGroups.size() > 0) {
            loadMissingStrategies(allGroups, missingGroups);
        }
    }

}
