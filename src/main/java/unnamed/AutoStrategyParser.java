package unnamed;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

/** The automatic strategy response as a Catalog; the response carries no strategy groups of its own, so the Catalog is empty. */
public final class AutoStrategyParser {
    private AutoStrategyParser() {
    }

    public static Catalog convertResponse(AdAutoStrategyProto.AdAutoStrategyResponse response) {
        return new Catalog();
    }
}
