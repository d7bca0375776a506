/*
 * Resolves the app's distribution channel and channel display name, keeping each in a static cache
 * so later calls return at once. getChannel asks ChannelReader for a v2 channel first. If that is
 * empty, it scans the installed APK for a META-INF entry starting with "channel_" and takes the
 * text after the first underscore, falling back to partnerId. getChannelName follows the same path
 * with the "channelname" key and "channelname_" entries. Each scan stores "" when nothing matches,
 * so the APK is opened at most once per process for each kind of entry.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道相关操作
 */
public class ChannelUtils {

    /* cached META-INF entry names read from the APK */
    private static String rawChannelEntry;
    /**
     * Full META-INF entry name found for the channel display name; null means not yet scanned, ""
     * means scanned and nothing found.
     */
    private static String channelNameEntry;
    /**
     * Resolved channel value; once non-empty it is returned without further lookups.
     */
    private static String channelCache;
    private static String channelName;
    private static int cacheState = -1;
    private static final String CHANNEL_PREFIX = "channel_";
    private static final String CHANNELNAME_PREFIX = "channelname_";
    /**
     * Last-resort channel used by getChannel when neither the v2 reader nor the APK entry yields a
     * value.
     */
    public static String partnerId = "8278340";

    public static String getChannelName(Context context) {

        if (!TextUtils.isEmpty(channelName)) {
            return channelName;
        }

        // Only when this reader returns an empty value are the APK entries consulted.
        channelName = ChannelReader.readValue(context, "channelname");
        if (TextUtils.isEmpty(channelName)) {
            if (channelNameEntry == null) {
                readChannelNameEntry(context);
            }

            try {
                // The limit of 2 keeps later underscores in the value, so
                // "META-INF/channelname_abc_def" yields "abc_def". An empty entry splits to one
                // element and leaves channelName unchanged.
                String[] nameKey = channelNameEntry.split("_", 2);
                if (nameKey.length >= 2) {
                    channelName = nameKey[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure during the split, such as a null entry, falls back to this fixed
                // default name.
                channelName = "GuanWang";
            }
        }
        return channelName;
    }

    /**
     * Synchronized so concurrent first calls do not scan the APK at the same moment.
     */
    private static synchronized void readChannelEntry(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(apkPath);

            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                // Every match overwrites the previous one, so the last matching entry in zip order
                // wins.
                if (entryName.startsWith("META-INF/" + CHANNEL_PREFIX)) {
                    rawChannelEntry = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipFile != null) zipFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs even after an IOException, so a failed open still marks the scan as done and
            // keeps it from repeating.
            if (rawChannelEntry == null) rawChannelEntry = "";
        }
    }

    /**
     * Returns the matched entry name, or "" when there is none. It is public, and each call
     * rescans the APK even if a value is already cached.
     */
    public static String readChannelNameEntry(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(apkPath);

            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/" + CHANNELNAME_PREFIX)) {
                    channelNameEntry = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipFile != null) zipFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (channelNameEntry == null) channelNameEntry = "";
        }

        return channelNameEntry;
    }

    public static String getChannel(Context context) {

        if (!TextUtils.isEmpty(channelCache)) {
            return channelCache;
        }
        // The result is logged before the fallback check, so an empty v2 result still appears in
        // the log.
        channelCache = ChannelReader.readV2Channel(context);
        AdLogger logger = AdLogger.INSTANCE;
        logger.log("ChannelUtils", "获取v2 渠道:" + channelCache);
        // 取不到时从 APK 的 META-INF 条目中读取
        if (TextUtils.isEmpty(channelCache)) {
            if (rawChannelEntry == null) {
                readChannelEntry(context);
            }

            // The split works as in getChannelName: "META-INF/channel_123_x" gives "123_x", and ""
            // gives a single element, so no channel is set.
            String[] keyChannel = rawChannelEntry.split("_", 2);
            if (keyChannel.length >= 2) {
                channelCache = keyChannel[1];
            }

            if (TextUtils.isEmpty(channelCache)) {
                channelCache = partnerId;
            }
            logger.log("ChannelUtils", "获取v1 渠道:" + channelCache);
        }
        return channelCache;
    }
}
