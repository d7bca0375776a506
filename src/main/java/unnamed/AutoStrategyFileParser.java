/*
 * Turns a protobuf auto-strategy file response into a Catalog, and turns a Catalog back into a
 * short text summary. parseResponse fills the catalog's items from the flash list and its groups
 * from the address list. Each item's sections come from convertGroups, which calls convertDetails
 * for each group's metrics, so the data is converted in three nested levels. serialize reads both
 * lists back out and writes their counts and entry names, joined by fixed text pieces from
 * StringDecoder.decrypt. All methods are static and share no state, so they can be called in any
 * order.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动策略文件解析与序列化
 */
public class AutoStrategyFileParser {

    // region 解析响应

    /**
     * 转换结构
     */
    private static ArrayList<Catalog.Metrics> convertDetails(List<AdAutoStrategyFileProto.AdAutoStrategyItem> detailsList) {
        long start = System.currentTimeMillis();

        // Stays null when the input list is null or empty, so a caller gets null rather than an
        // empty list; for example, a group with no details ends up with null metrics.
        ArrayList<Catalog.Metrics> result = null;

        if (detailsList != null && detailsList.size() > 0) {
            result = new ArrayList<>();
            for (AdAutoStrategyFileProto.AdAutoStrategyItem detailItem : detailsList) {
                // Each proto detail becomes one Metrics, in input order: the high eCPM gap goes to
                // width, the low gap to count, the ordinate to depth and the probability to ratio.
                Catalog.Metrics item = new Catalog.Metrics();
                item.setWidth(detailItem.getEcpmGapHigh());
                item.setCount(detailItem.getEcpmGapLow());
                item.setDepth(detailItem.getOrdinate());
                item.setRatio(detailItem.getProbability());
                result.add(item);
            }
        }

        // 记录耗时
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833637L) {
            System.out.println(cost + "");
        }

        return result;
    }

    /**
     * 地址数据转换
     *
     * @param addrItem 地址数据
     */
    private static Catalog.Group2 convertAddress(AdAutoStrategyFileProto.AutoStrategyAddress addrItem) {
        long start = System.currentTimeMillis();

        // addrItem must be non-null, since its getters are called without a check.
        Catalog.Group2 result = new Catalog.Group2();
        result.setName(addrItem.getAutoStrategyId());
        result.setLevel(addrItem.getAdPositionType());
        // Address entries carry no sections; instead the URL is kept in the title, unlike
        // flash-list items, which carry sections and no title.
        result.setSections(null);
        result.setTitle(addrItem.getUrl());

        // 记录耗时
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833637L) {
            System.out.println(cost + "");
        }

        return result;
    }

    /**
     * 解析响应
     */
    public static Catalog parseResponse(AdAutoStrategyFileProto.AdAutoStrategyFileResponse response) {
        long start = System.currentTimeMillis();

        // response must be non-null; it is dereferenced straight away.
        Catalog result = new Catalog();
        List<AdAutoStrategyFileProto.AdAutoStrategyConfig> adList = response.getFlashList();
        // setItems is called only when the flash list is non-null, and the list is attached before
        // it is filled, so the catalog ends up holding the filled list.
        if (adList != null) {
            // 初始化数组
            ArrayList<Catalog.Group2> listItem = new ArrayList<>();
            result.setItems(listItem);

            for (AdAutoStrategyFileProto.AdAutoStrategyConfig adItem : adList) {
                // 创建
                Catalog.Group2 item = new Catalog.Group2();
                item.setName(adItem.getAutoStrategyId());
                item.setLevel(adItem.getAdPositionType());
                // Sections may be null here when the entry has no strategy tables, because
                // convertGroups returns null for an empty list.
                item.setSections(convertGroups(adItem.getAdAutoStrategyTablesList()));

                // 加入数组
                listItem.add(item);
            }
        }

        List<AdAutoStrategyFileProto.AutoStrategyAddress> addrList = response.getAddrList();
        // Works like the flash-list block, except each entry is built by convertAddress and the
        // list goes to groups rather than items.
        if (addrList != null) {
            // 初始化数组
            ArrayList<Catalog.Group2> listItem = new ArrayList<>();
            result.setGroups(listItem);

            for (AdAutoStrategyFileProto.AutoStrategyAddress addrItem : addrList) {
                // 创建
                Catalog.Group2 item = convertAddress(addrItem);

                // 加入数组
                listItem.add(item);
            }
        }

        // 记录耗时
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833637L) {
            System.out.println(cost + "");
        }

        return result;
    }
    // endregion

    // region 序列化

    /**
     * 序列化文件
     */
    public static String serialize(Catalog catalog) {
        long start = System.currentTimeMillis();

        String result;

        // catalog must be non-null, but either list may be null and then counts as zero; for
        // example, 3 items and null groups give totalCount 3, itemCount 3 and groupCount 0.
        ArrayList<Catalog.Group2> itemList = catalog.getItems();
        ArrayList<Catalog.Group2> groupList = catalog.getGroups();

        // 统计数量
        int totalCount = 0;
        int itemCount = 0;
        int groupCount = 0;
        if (itemList != null) {
            itemCount = itemList.size();
        }
        if (groupList != null) {
            groupCount = groupList.size();
        }

        totalCount = itemCount + groupCount;

        StringBuilder buffer = new StringBuilder();
        // The header holds the total count and then the item count, each wrapped in fixed decoded
        // text.
        buffer.append(StringDecoder.decrypt("") + totalCount + StringDecoder.decrypt("") + itemCount + StringDecoder.decrypt(""));

        // The item-name block is written only when at least one item exists; each name is followed
        // by a fixed separator, and the block has an opening and a closing piece.
        if (itemCount > 0) {
            buffer.append(StringDecoder.decrypt(""));
            for (Catalog.Group2 item : itemList) {
                buffer.append(item.getName() + StringDecoder.decrypt(""));
            }
            buffer.append(StringDecoder.decrypt(""));
        }

        // The group count is always written, even when it is zero; the group names then follow in
        // the same pattern as the item names.
        buffer.append(StringDecoder.decrypt("") + groupCount + StringDecoder.decrypt(""));
        if (groupCount > 0) {
            buffer.append(StringDecoder.decrypt(""));
            for (Catalog.Group2 item : groupList) {
                buffer.append(item.getName() + StringDecoder.decrypt(""));
            }
            buffer.append(StringDecoder.decrypt(""));
        }

        result = buffer.toString();

        // 记录耗时
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833637L) {
            System.out.println(cost + "");
        }

        return result;
    }
    // endregion

    /**
     * 转换结构
     */
    private static ArrayList<Catalog.Section> convertGroups(List<AdAutoStrategyFileProto.AdAutoStrategyGroup> groupsDetailsList) {
        long start = System.currentTimeMillis();

        // Null rather than an empty list when there are no groups, in the same way as
        // convertDetails.
        ArrayList<Catalog.Section> result = null;

        if (groupsDetailsList != null && groupsDetailsList.size() > 0) {
            result = new ArrayList<>();
            for (AdAutoStrategyFileProto.AdAutoStrategyGroup groupItem : groupsDetailsList) {
                // Mapping: abscissa goes to size, the high bid price to count and the low bid
                // price to level; the metrics are converted one level down, and the platform list
                // is stored as the labels.
                Catalog.Section item = new Catalog.Section();
                item.setSize(groupItem.getAbscissa());
                item.setCount(groupItem.getBidPriceHigh());
                item.setLevel(groupItem.getBidPriceLow());
                item.setMetrics(convertDetails(groupItem.getAutoStrategyDetailsList()));
                item.setLabels(groupItem.getAdPlatformsList_2());
                result.add(item);
            }
        }

        // 记录耗时
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833637L) {
            System.out.println(cost + "");
        }

        return result;
    }


}
