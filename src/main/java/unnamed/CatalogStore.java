package unnamed;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/**
 * Keeps the ad strategy catalog (PositionCacheManager's ad setting) as JSON in its own store; groups are known by name.
 */
public class CatalogStore {

    private static final String STORE = "ad_catalog";
    private static final String KEY = "catalog";

    public static synchronized void saveCatalog(Catalog catalog) {
        MmkvFactory.getMmkv(STORE).encode(KEY, JSON.toJSONString(catalog));
    }

    public static synchronized Catalog getCatalog() {
        String json = MmkvFactory.getMmkv(STORE).decodeString(KEY, null);
        return json == null ? null : JSON.parseObject(json, Catalog.class);
    }

    /** A catalog has been stored. */
    public static boolean isEnabled() {
        return MmkvFactory.getMmkv(STORE).decodeString(KEY) != null;
    }

    /** Adds the group to the catalog's items, in place of one of the same name. */
    public static synchronized void saveEntry(Catalog.Group2 group) {
        Catalog catalog = orNew(getCatalog());
        if (!replace(catalog.getItems(), group)) {
            catalog.getItems().add(group);
        }
        saveCatalog(catalog);
    }

    /** Puts the group in place of the one of the same name, in the groups or the items; a new name goes to the items. */
    public static synchronized void updateEntry(Catalog.Group2 group) {
        Catalog catalog = orNew(getCatalog());
        if (!replace(catalog.getGroups(), group) && !replace(catalog.getItems(), group)) {
            catalog.getItems().add(group);
        }
        saveCatalog(catalog);
    }

    private static Catalog orNew(Catalog catalog) {
        if (catalog == null) {
            catalog = new Catalog();
        }
        if (catalog.getItems() == null) {
            catalog.setItems(new ArrayList<>());
        }
        if (catalog.getGroups() == null) {
            catalog.setGroups(new ArrayList<>());
        }
        return catalog;
    }

    private static boolean replace(ArrayList<Catalog.Group2> list, Catalog.Group2 group) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName() != null && list.get(i).getName().equals(group.getName())) {
                list.set(i, group);
                return true;
            }
        }
        return false;
    }
}
