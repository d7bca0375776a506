/*
 * Moves an AdScheduler through its fallback steps by reading and setting the scheduler's flags.
 * load only calls finish. finish hands off to the parent layer's release if there is a parent;
 * otherwise it starts a new loading round in concurrent mode, or else schedules a show.
 */
package unnamed;

/** How a layer without bid requests loads: its loaders race, then the load goes on to the waterfall behind it. */
public class AdFallbackStrategy implements AdStrategy {
    private final AdScheduler chain;

    public AdFallbackStrategy(AdScheduler chain) {
        this.chain = chain;
    }

    @Override
    public void load() {
        finish();
    }

    @Override
    public boolean isActive() {
        // With no parent layer, the chain is marked as both the final layer and the first load
        // before the cancel check.
        if (chain.parentLayer == null) {
            chain.isFinalLayer = true;
            chain.isFirstLoad = true;
        }
        if (chain.isCancelled()) {
            finish();
            return false;
        }
        return true;
    }

    @Override
    public Runnable getTimeoutTask() {
        return () -> {
            // Switches the chain to preload mode before finishing.
            chain.preloadMode = true;
            load();
        };
    }

    @Override
    public void onRequestsFinished() {
        // Finishes only the first time. Later calls find isAutoLoad already set and do nothing.
        if (!chain.isAutoLoad) {
            chain.isAutoLoad = true;
            load();
        }
    }

    @Override
    public void onAllFailed() {
        // Stays requesting while a showable loader exists from the head; otherwise the chain is
        // cleared before the new round.
        chain.requesting = chain.findBestShowLoaderFromHead() != null;
        if (!chain.requesting) {
            chain.clearChain(true);
        }
        chain.startLoadingRoundForLayer();
    }

    @Override
    public void finish() {
        if (chain.parentLayer != null) {
            chain.parentLayer.release();
        } else if (chain.concurrentMode) {
            chain.startLoadingRoundForLayer();
        } else {
            chain.scheduleShow();
        }
    }
}
