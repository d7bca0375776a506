/*
 * Resolves a Region for a placement. findEntry picks a catalog group from the cached ad setting,
 * by kind when anchor is 5 and by exact name otherwise. findRegion then scans that group's
 * sections for one whose labels contain the tag and whose level/count span holds the axis value,
 * and falls back to a section labelled EMPTY. A group without sections triggers a strategy request
 * on the lazily fetched shared IndexStore. getRegion never returns null, and findNearest picks the
 * first metrics band whose offset-shifted span contains a spend value.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RegionLookup {
    /**
     * normalizeKind returns this for unsupported modes, so such a mode can only match a group
     * whose level is -1.
     */
    private static final int INVALID_KIND = -1;
    /**
     * Set on the first getStore call and reused by every later call.
     */
    private static IndexStore sharedStore;
    /**
     * Serves both as the substitute label for the tag and as the marker of fallback sections.
     */
    private static final String EMPTY = StringDecoder.decrypt("");

    /**
     * Returns null when no group matches, the group has no sections, or no section's span holds
     * axis. Example: a section with level 10 and count 20 accepts axis 15 but not axis 20, because
     * the upper bound is exclusive.
     */
    public static Region findRegion(int anchor, @Nullable String name, int mode, double axis, String tag)
    {
        long startTime = System.currentTimeMillis();

        Catalog.Group2 entry = findEntry(anchor, PositionCacheManager.getAdSetting(), name, mode);

        if (entry != null) {
            // A group with no sections asks the store for a strategy, but this call still finds
            // nothing and returns null.
            addIfEmpty(entry);
        }

        // Only label is used for matching, while the unmodified tag goes into the created Region.
        String label = StringDecoder.decrypt("").equals(tag) ? EMPTY : tag;

        boolean hasRegion = hasRegions(entry);
        Region result = null;

        if (hasRegion) {
            boolean resolved = false;

            for (Catalog.Section spec : entry.getSections()) {
                if (spec.getLabels() != null && spec.getLabels().size() > 0) {
                    if (spec.getLabels().contains(label)) {
                        if (inRange(axis, spec.getLevel(), spec.getCount())) {
                            result = createEntry(entry.getName(), tag, spec, axis);
                            resolved = true;
                            break;
                        }
                        // Sets resolved without breaking, so a later section with the same label
                        // can still match. Once any section carries the label, the fallback pass
                        // is skipped.
                        resolved = true;
                    }
                }
            }

            // no section carries the label: fall back to the first default section in range
            if (!resolved) {
                for (Catalog.Section spec : entry.getSections()) {
                    if (spec.getLabels() != null && spec.getLabels().size() > 0) {
                        // The fallback pass takes the first EMPTY-labelled section whose span
                        // holds axis.
                        if (spec.getLabels().contains(EMPTY)
                                && inRange(axis, spec.getLevel(), spec.getCount())) {
                            result = createEntry(entry.getName(), tag, spec, axis);
                            break;
                        }
                    }
                }
            }
        }

        // Each method prints its elapsed milliseconds only above the fixed threshold, and the
        // print never affects the returned value.
        long duration = System.currentTimeMillis() - startTime;
        if (1747991833865L < duration) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Synchronized so the lazy assignment of sharedStore happens once even under concurrent
     * callers.
     */
    private static synchronized IndexStore getStore() {

        long startTime = System.currentTimeMillis();

        IndexStore model;
        if (sharedStore == null) {
            sharedStore = IndexStore.getInstance();
        }
        model = sharedStore;

        long duration = System.currentTimeMillis() - startTime;

        if (duration > 1747991833865L) {
            System.out.println(duration + "");
        }
        return model;
    }

    /**
     * Anchor 5 matches the normalized mode against each group's level and needs a non-empty group
     * list. Any other anchor matches name exactly, and a null or empty name yields null. Example:
     * anchor 5 with mode 7 gives kind -1, which only a level -1 group would match.
     */
    @Nullable
    private static Catalog.Group2 findEntry(int anchor, Catalog entry, @Nullable String name, int mode)
    {
        long startTime = System.currentTimeMillis();

        int kind = normalizeKind(mode);

        Catalog.Group2 result = null;

        if(anchor==5){
            if (entry != null) {
                if (entry.getGroups() != null && entry.getGroups().size() > 0) {
                    AdLogger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));

                    for (Catalog.Group2 e : entry.getGroups()) {
                        if (kind == e.getLevel()) {
                            result = e;
                            break;
                        }
                    }
                }
            }

        }else{
            if (!TextUtils.isEmpty(name)) {
                if (entry != null) {
                    if (entry.getGroups() != null) {
                        for (Catalog.Group2 el : entry.getGroups()) {
                            if (name.equals(el.getName())) {
                                result = el;
                                break;
                            }
                        }
                    }
                }
            }
        }
        long duration = System.currentTimeMillis() - startTime;

        if (duration > 1747991833865L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Passes 1 to 6 and 8 through unchanged, and maps anything else (0, 7, negatives, above 8) to
     * INVALID_KIND.
     */
    private static int normalizeKind(int id) {
        long startTime = System.currentTimeMillis();

        if (id == 1 || id == 2 || id == 3 ||
                id == 4 || id == 5 || id == 6 ||
                id == 8
        ) {
            long duration = System.currentTimeMillis() - startTime;

            if (duration > 1747991833865L) {
                System.out.println(duration + "");
            }
            return id;
        }
        long duration = System.currentTimeMillis() - startTime;

        if (duration > 1747991833865L) {
            System.out.println(duration + "");
        }
        return INVALID_KIND;
    }

    /**
     * Runs the same group lookup and empty-section strategy request as findRegion, but only
     * reports whether the group has sections, without matching tag or axis.
     */
    public static boolean hasEntry(int v, String s, int c) {

        long startTime = System.currentTimeMillis();

        Catalog.Group2 entry = findEntry(v, PositionCacheManager.getAdSetting(), s, c);
        if (entry != null) {
            addIfEmpty(entry);
        }

        boolean result = hasRegions(entry);

        long duration = System.currentTimeMillis() - startTime;

        if (duration > 1747991833865L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Half-open interval whose bounds may come in either order. Example: v 5 with x 10 and y 0
     * gives [0,10), which is true, while v 10 is false. Equal bounds always give false.
     */
    private static boolean inRange(double v, double x, double y) {

        long startTime = System.currentTimeMillis();
        double min = Math.min(x, y);
        double max = Math.max(x, y);
        boolean result = v >= min && v < max;
        long duration = System.currentTimeMillis() - startTime;

        if (duration > 1747991833865L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * The strategy request is keyed by the group's name and title, and is made whenever sections
     * are null or empty. This is also where the shared store first gets created.
     */
    private static void addIfEmpty(Catalog.Group2 mapModel)
    {

        long startTime = System.currentTimeMillis();
        if (mapModel != null) {
            if (mapModel.getSections() == null || mapModel.getSections().size() == 0) {
                AdLogger.logWarning(StringDecoder.decrypt(""), StringDecoder.decrypt("") + mapModel.getName() + StringDecoder.decrypt(""));
                getStore().requestStrategy(mapModel.getName(), mapModel.getTitle());
            }
        }
        long duration = System.currentTimeMillis() - startTime;

        if (duration > 1747991833865L) {
            System.out.println(duration + "");
        }
    }

    private static boolean hasRegions(Catalog.Group2 entry) {

        long startTime = System.currentTimeMillis();

        boolean result = entry != null && entry.getSections() != null && entry.getSections().size() > 0;

        long duration = System.currentTimeMillis() - startTime;

        if (duration > 1747991833865L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Each band's count and width are shifted by region.offset, and the first band containing
     * spend wins. Example: offset 100 with a band of count 0 and width 50 gives [100,150), so
     * spend 120 matches. A negative spend, a missing section or missing metrics gives null.
     */
    @Nullable
    public static Catalog.Metrics findNearest(double spend, Region region)
    {
        long startTime = System.currentTimeMillis();

        Catalog.Metrics result = null;

        if (region != null && region.entry != null) {
            if (region.entry.getMetrics() != null) {
                if (spend >= 0) {
                    double c = region.offset;

                    for (Catalog.Metrics band : region.entry.getMetrics()) {
                        if (inRange(spend, c + band.getCount(), c + band.getWidth())) {
                            result = band;
                            break;
                        }
                    }
                }
            }
        }
        long duration = System.currentTimeMillis() - startTime;

        if (duration > 1747991833865L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * When nothing matches, the fallback Region has no section and keeps metric as offset, so
     * findNearest returns null for it.
     */
    @NonNull
    public static Region getRegion(int level, @Nullable String name, int index, double metric, String tag) {

        long startTime = System.currentTimeMillis();

        Region context = findRegion(level, name, index, metric, tag);
        if (context == null) {
            context = createEntry(name, tag, null, metric);
        }
        long duration = System.currentTimeMillis() - startTime;

        if (duration > 1747991833865L) {
            System.out.println(duration + "");
        }
        return context;
    }

    /**
     * The metric becomes the offset that findNearest adds to band bounds. start, end, code and tag
     * are left at their defaults.
     */
    private static Region createEntry(String name, String tag, Catalog.Section data, double metric)
    {
        long startTime = System.currentTimeMillis();

        Region context = new Region();
        context.name = name;
        if (StringDecoder.decrypt("").equals(tag)) {
            tag = StringDecoder.decrypt("");
        }
        context.label = tag;
        context.entry = data;
        context.offset = metric;
        long duration = System.currentTimeMillis() - startTime;

        if (duration > 1747991833865L) {
            System.out.println(duration + "");
        }
        return context;
    }

    public static final class Region {
        public String name;
        public double start;
        public double end;
        public String code;
        public String tag;
        public String label;
        public double offset;
        public Catalog.Section entry;

        /**
         * Copies label into code, tag and label, and uses level as both start and offset. entry
         * stays null, so findNearest returns null for regions built here.
         */
        public static Region create(String name, double level, double count, String label)
        {
            long startTime = System.currentTimeMillis();

            Region context = new Region();
            context.name = name;
            context.start = level;
            context.end = count;
            context.code = label;
            context.tag = label;
            context.label = label;
            context.offset = level;
            long duration = System.currentTimeMillis() - startTime;

            if (duration > 1747991833865L) {
                System.out.println(duration + "");
            }
            return context;
        }

        /**
         * Joins offset, the section's level and count, and the section itself, writing null for
         * those parts when no section is attached.
         */
        public String describe() {
            long startTime = System.currentTimeMillis();

               String result = StringDecoder.decrypt("") + offset
                    + StringDecoder.decrypt("") + (entry == null ? null : entry.getLevel())
                    + StringDecoder.decrypt("") + (entry == null ? null : entry.getCount())
                    + StringDecoder.decrypt("") + entry;
            long duration = System.currentTimeMillis() - startTime;

            if (duration > 1747991833865L) {
                System.out.println(duration + "");
            }
            return result;
        }
    }
}
