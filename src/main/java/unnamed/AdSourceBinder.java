/*
 * Stamps AdLoader objects whose level type matches a fixed decrypted constant with a shared source
 * name and a per-instance version code. applySource() takes the name from the first matching
 * loader it sees, and applyToLoaders() copies the same pair onto every matching loader in a chain.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdSourceBinder {
    /**
     * Null until applySource() meets a matching loader; applyToLoaders() stamps whatever value it
     * holds at that point, null included.
     */
    private String sourceName = null;
    /**
     * Drawn once per binder, so all loaders stamped by the same binder share it.
     */
    private int version = IdGenerator.generateRandomCode();

    /**
     * The argument is not stored.
     */
    public AdSourceBinder(String first) {
    }

    public void applySource(AdLoader loader) {
        long startTime = System.currentTimeMillis();

        // A null loader is ignored, with no stamping.
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833838L) {
                System.out.println(elapsed + "ms)");
            }
            return;
        }

        if (Strings.decrypt("bmRz").equals(loader.洊咠洊洊娯洊戓洊戓().娯戓戓戓戓咠咠洊娯())) {
            // Only the first match fixes the name; later matches reuse it even if their own
            // 戓洊咠洊戓娯洊() differs.
            if (sourceName == null) {
                sourceName = loader.戓洊咠洊戓娯洊();
            }
            loader.咠戓娯咠洊 = sourceName;
            loader.娯洊洊洊戓洊戓戓 = version;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833838L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * A null chain or null headLoader skips the loop. Loaders whose 洊咠洊洊娯洊戓洊戓() is null count as
     * non-matching, and the chain is followed through 娯戓洊咠戓娯洊戓().
     */
    public void applyToLoaders(AdLoaderChain chain, String adKey) {
        long startTime = System.currentTimeMillis();

        AdLoader loader = chain != null ? chain.headLoader : null;

        while (loader != null) {
            String adLevelType = loader.洊咠洊洊娯洊戓洊戓() != null ? loader.洊咠洊洊娯洊戓洊戓().娯戓戓戓戓咠咠洊娯() : null;

            if (Strings.decrypt("bmRz").equals(adLevelType)) {
                loader.咠戓娯咠洊 = sourceName;
                loader.娯洊洊洊戓洊戓戓 = version;
            }

            loader = loader.娯戓洊咠戓娯洊戓();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833838L) {
            System.out.println(elapsed + "ms)");
        }
    }
}
