package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * Tells the losers of a pick among a position's loaders what they lost to, as AdLoadManager2.chooseLoader does:
 * a loser's bid config keeps its own price and the winner's price.
 */
public final class LoaderMerger {
    private LoaderMerger() {
    }

    public static void merge(AdLoader winner, AdLoader... others) {
        for (AdLoader loser : others) {
            if (loser != null && loser != winner && loser.getBidConfig() != null) {
                loser.getBidConfig().setEcpmPrice(loser.getPrice());
                loser.getBidConfig().setMinPrice(winner.getPrice());
            }
        }
    }
}
