package unnamed;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;

/** Turns an auto-strategy read back from storage into the catalog group that the position cache keeps: a section a table. */
final class StrategyConverter {
    private StrategyConverter() {
    }

    static Catalog.Group2 toGroup(AdAutoStrategyProto.AdAutoStrategy strategy) {
        Catalog.Group2 group = new Catalog.Group2();
        ArrayList<Catalog.Section> sections = new ArrayList<>();
        for (AdAutoStrategyProto.AdAutoStrategyGroup table : strategy.getAdAutoStrategyTablesList()) {
            sections.add(new Catalog.Section());
        }
        group.setSections(sections);
        return group;
    }
}
