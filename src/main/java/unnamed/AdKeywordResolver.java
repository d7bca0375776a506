/*
 * Decides, from an ad's keyword and description text, which of two fixed result strings to return,
 * or null when neither text matches. resolveAdResult is the entry point. It reads the keywords
 * from the loader's ad info and tests them with containsShortKeyword, then with
 * containsLongKeyword. It repeats the same pair of tests on the description only when the keywords
 * gave no answer. The two matchers share the static keyword sets, which initKeywords builds on
 * first use when a matcher finds its own set still null. Every method also times itself and prints
 * the elapsed milliseconds only past a fixed threshold, which never changes what it returns.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 广告关键字解析器，用于解析广告关键字
 */
public class AdKeywordResolver {

    /**
     * Keyword set that containsLongKeyword both null-checks and scans. It stays null until
     * initKeywords runs, and that null is the signal for lazy initialization.
     */
    private static CopyOnWriteArraySet<String> sShortVideoQheckKeywords;
    /**
     * Keyword set filled by the long run of add calls in initKeywords; containsShortKeyword
     * null-checks and scans it. CopyOnWriteArraySet copies its backing array on each add, so
     * building it costs a copy per entry, but iteration in the matchers reads a stable snapshot.
     */
    private static CopyOnWriteArraySet<String> sLongVideoQheckKeywords;

    /**
     * Returned by resolveAdResult when a text matches an entry of sLongVideoQheckKeywords through
     * containsShortKeyword. It is decrypted once when the class loads, so every such match returns
     * the same String instance.
     */
    private static final String sDelayOpenResult = Strings.decrypt("");
    /**
     * Returned when a text fails containsShortKeyword's test but matches an entry of
     * sShortVideoQheckKeywords through containsLongKeyword. Like the field above, it is fixed at
     * class load and never reassigned.
     */
    private static final String sImmediateOpenResult = Strings.decrypt("");

    /**
     * Builds both keyword sets from scratch and assigns fresh set objects. Any entries from an
     * earlier call are therefore discarded, not merged. Either matcher calls this when it finds
     * its own field null, so one call prepares the sets for both.
     */
    private static void initKeywords() {
        // Start of the timing probe that wraps the body. The same start, end and compare pattern
        // appears in every method here and only prints, so it has no effect on any field or return
        // value.
        long startTime = System.currentTimeMillis();
        // The short set is assigned before the long set. Once this line has run, the null check in
        // containsLongKeyword passes even though the long set may not yet exist.
        sShortVideoQheckKeywords = new CopyOnWriteArraySet<>();
        // Each entry is decrypted as it is added. Because the container is a set, an entry equal
        // to one already present is dropped, so the final size can be smaller than the number of
        // add calls.
        sShortVideoQheckKeywords.add(Strings.decrypt(""));
        sShortVideoQheckKeywords.add(Strings.decrypt(""));
        // The long set is rebuilt the same way. The null check on this field in
        // containsShortKeyword decides whether that method calls initKeywords.
        sLongVideoQheckKeywords = new CopyOnWriteArraySet<>();
        // Entries go into the set in call order, and CopyOnWriteArraySet iterates in insertion
        // order, so the matchers test the entries in the same order as these lines.
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        sLongVideoQheckKeywords.add(Strings.decrypt(""));
        // Elapsed milliseconds for the whole rebuild, including every decrypt call and every
        // copy-on-write add.
        long endTime = System.currentTimeMillis();
        long caCost = endTime - startTime;
        // The elapsed time is printed only when it exceeds this fixed constant. The method returns
        // nothing either way, so this branch can affect console output but not the sets.
        if (caCost > 1747991838877l) {
            System.out.println(caCost + "");
        }
    }

    /**
     * Returns true when text contains any entry of sShortVideoQheckKeywords as a substring. It
     * uses String.contains, so matching is case-sensitive and position doesn't matter: with an
     * entry "abc", the text "xxabcxx" matches but "xxABCxx" does not. Null or empty text returns
     * false before the sets are touched, so it never triggers initialization.
     */
    private static boolean containsLongKeyword(String text) {
        long startTime = System.currentTimeMillis();
        // TextUtils.isEmpty treats both null and a zero-length string as empty. This guard also
        // keeps text.contains below from running on a null receiver.
        if (TextUtils.isEmpty(text)) {
            long endTime = System.currentTimeMillis();
            long caCost = endTime - startTime;
            if (caCost > 1747991838877l) {
                System.out.println(caCost + "");
            }
            // Early false for empty input; the keyword sets may still be null after this return.
            return false;
        }
        // Lazy initialization keyed on this method's own set. Because initKeywords rebuilds both
        // sets, a first call here also prepares the set that containsShortKeyword scans.
        if (sShortVideoQheckKeywords == null) {
            initKeywords();
        }
        // Rechecked after initialization so that the loop never iterates a null reference.
        if (sShortVideoQheckKeywords != null) {
            // Iterates the set's snapshot taken at loop start and stops at the first entry found
            // in the text. Only the fact of a match is reported, not which entry matched.
            for (String keyword : sShortVideoQheckKeywords) {
                // A substring test, so an entry also matches inside a longer word of the text.
                if (text.contains(keyword)) {
                    long endTime = System.currentTimeMillis();
                    long caCost = endTime - startTime;
                    if (caCost > 1747991838877l) {
                        System.out.println(caCost + "");
                    }
                    // A match exits immediately, so entries after the first hit are never
                    // examined.
                    return true;
                }
            }
        }
        // Reached when no entry occurs in the text, including when the set is empty.
        long endTime = System.currentTimeMillis();
        long caCost = endTime - startTime;
        if (caCost > 1747991838877l) {
            System.out.println(caCost + "");
        }
        return false;
    }

    /**
     * Same substring test as containsLongKeyword, but against sLongVideoQheckKeywords.
     * resolveAdResult calls this method first, so it takes priority when a text matches entries of
     * both sets.
     */
    private static boolean containsShortKeyword(String text) {
        long startTime = System.currentTimeMillis();
        // Same null or empty short-circuit as the other matcher: it returns false without touching
        // or initializing the sets.
        if (TextUtils.isEmpty(text)) {
            long endTime = System.currentTimeMillis();
            long caCost = endTime - startTime;
            if (caCost > 1747991838877l) {
                System.out.println(caCost + "");
            }
            return false;
        }
        // Initialization is keyed on sLongVideoQheckKeywords here. Once initKeywords has finished,
        // both fields are non-null, so neither matcher calls it again from this thread.
        if (sLongVideoQheckKeywords == null) {
            initKeywords();
        }
        // Guard so that iteration starts only on an assigned set.
        if (sLongVideoQheckKeywords != null) {
            // The loop can run once per stored entry, and each step is a substring search over the
            // whole text. The cost therefore grows with both the set size and the text length, and
            // a non-matching text pays for every entry.
            for (String keyword : sLongVideoQheckKeywords) {
                // The first entry that occurs anywhere in text decides the answer; later entries
                // are skipped.
                if (text.contains(keyword)) {
                    long endTime = System.currentTimeMillis();
                    long caCost = endTime - startTime;
                    if (caCost > 1747991838877l) {
                        System.out.println(caCost + "");
                    }
                    return true;
                }
            }
        }
        // No entry occurs in the text, or the set holds no entries.
        long endTime = System.currentTimeMillis();
        long caCost = endTime - startTime;
        if (caCost > 1747991838877l) {
            System.out.println(caCost + "");
        }
        return false;
    }

    /**
     * Picks a result for the ad. It returns sDelayOpenResult when a text passes
     * containsShortKeyword and sImmediateOpenResult when it passes only containsLongKeyword. The
     * keywords decide whenever they match; the description is consulted only after both keyword
     * tests fail. Example: keywords that match nothing and a description containing an entry of
     * sShortVideoQheckKeywords return sImmediateOpenResult.
     */
    public static String resolveAdResult(AdLoader ad) {
        // Timing covers the whole method. The finally block below measures it on every exit,
        // including the early returns from inside the nested tries.
        long startTime = System.currentTimeMillis();
        // The outer try has no catch; it exists only so the finally block runs on every return. An
        // exception from getAdInfo or getKeywords still propagates to the caller.
        try {
            // A null loader or a null ad info skips both checks and falls through to the null
            // return.
            if (ad != null && ad.getAdInfo() != null) {
                // Both texts come from ad.getAdInfo(), which is called again at each use rather
                // than held in a local.
                String keyWord = ad.getAdInfo().getKeywords();
                // Logs the keywords before the emptiness test. A null value appears in the log as
                // the text "null" through Java string concatenation.
                AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + keyWord);
                // Empty or null keywords skip straight to the description, with no matcher call
                // and no lazy initialization.
                if (!TextUtils.isEmpty(keyWord)) {
                    // This try swallows any Throwable from the matchers, including one raised
                    // during lazy initialization. The method then moves on to the description
                    // check instead of failing.
                    try {
                        // Tested before containsLongKeyword, so keywords that contain entries from
                        // both sets yield sDelayOpenResult.
                        if (containsShortKeyword(keyWord)) {
                            return sDelayOpenResult;
                        } else if (containsLongKeyword(keyWord)) {
                            // Reached only when the keywords contain no entry of
                            // sLongVideoQheckKeywords.
                            return sImmediateOpenResult;
                        }
                    } catch (Throwable ignored) {
                    }
                }

                // Reached only when the keywords were empty, matched neither set, or a matcher
                // threw.
                String description = ad.getAdInfo().getDescription();
                // Logged the same way as the keywords, before its own emptiness test.
                AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + description);
                // An empty description ends the search, and the method returns null.
                if (!TextUtils.isEmpty(description)) {
                    try {
                        // Same priority as for the keywords: the containsShortKeyword test wins
                        // when the description matches both sets.
                        if (containsShortKeyword(description)) {
                            return sDelayOpenResult;
                        }                        else if (containsLongKeyword(description)) {
                            // The last chance for a non-null answer; a throw caught below also
                            // leads to null.
                            return sImmediateOpenResult;
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
            // Null is the no-decision answer. It covers a missing ad or ad info, both texts empty,
            // no match in either text, or every matcher call throwing.
            return null;
        } finally {
            // Runs after any of the returns above. It only computes and prints, so it cannot
            // replace the value being returned or suppress a propagating exception.
            long endTime = System.currentTimeMillis();
            long caCost = endTime - startTime;
            // Printed only past the same fixed constant used in every other method here.
            if (caCost > 1747991838877l) {
                System.out.println(caCost + "");
            }
        }
    }
}
