/*
 * Holds string constants grouped into nested interfaces, each computed by passing a literal
 * through Strings.decrypt when its declaring interface is first initialized. Callers read them as
 * qualified static fields, such as StringTable.Group4.Group4Item.keyField01. There are no methods
 * and no mutable state, so the only ordering rule is the JVM's lazy initialization of each
 * interface.
 */
package unnamed;

public interface StringTable {

    /**
     * These fields are implicitly public static final, but the initializer is a method call rather
     * than a compile-time constant, so callers read the field at run time instead of inlining it.
     * The first such read runs these three top-level initializers in the order written.
     */
    String valueA = Strings.decrypt("");
    String valueB = Strings.decrypt("");
    String valueC = Strings.decrypt("");

    /**
     * A nested interface is initialized on its own, so reading a field of Group1 or Group1Item
     * runs only that interface's initializers and does not trigger StringTable's.
     */
    interface Group1 {
        String value = Strings.decrypt("");

        /**
         * Inside this interface the simple name value means Group1Item.value and hides
         * Group1.value, so code outside must qualify which one it reads.
         */
        interface Group1Item {
            String value = Strings.decrypt("");
            String label = Strings.decrypt("");
        }
    }

    interface Group2 {
        String value = Strings.decrypt("");

        interface Group2Item {
            String value = Strings.decrypt("");
            String label = Strings.decrypt("");
            String keyField01 = Strings.decrypt("");
        }
    }

    interface Group3 {
        String value = Strings.decrypt("");

        interface Group3Item {
            String value = Strings.decrypt("");
            String label = Strings.decrypt("");
            String keyField01 = Strings.decrypt("");
        }
    }

    /**
     * Group4Item starts with the same names as Group2Item and Group3Item and then adds more
     * keyField entries. The numeric suffixes are not consecutive, so match fields by name rather
     * than by position.
     */
    interface Group4 {
        String value = Strings.decrypt("");

        interface Group4Item {
            String value = Strings.decrypt("");
            String label = Strings.decrypt("");
            String keyField01 = Strings.decrypt("");
            String keyField02 = Strings.decrypt("");
            String keyField17 = Strings.decrypt("");
            String keyField18 = Strings.decrypt("");
            String keyField03 = Strings.decrypt("");
            String keyField19 = Strings.decrypt("");
        }
    }

    interface Group5 {
        String value = Strings.decrypt("");

        interface Group5Item {
            String value = Strings.decrypt("");
        }
    }

    interface Group6 {
        String value = Strings.decrypt("");

        /**
         * Its keyField suffixes are declared out of numeric order, and one entry is named
         * submitEmptyObjectB. The fields are still initialized in the order written when
         * Group6Item is first accessed.
         */
        interface Group6Item {
            String value = Strings.decrypt("");
            String label = Strings.decrypt("");
            String keyField01 = Strings.decrypt("");
            String keyField02 = Strings.decrypt("");
            String keyField17 = Strings.decrypt("");
            String keyField18 = Strings.decrypt("");
            String keyField03 = Strings.decrypt("");
            String keyField19 = Strings.decrypt("");
            String keyField20 = Strings.decrypt("");
            String keyField21 = Strings.decrypt("");
            String keyField22 = Strings.decrypt("");
            String keyField04 = Strings.decrypt("");
            String keyField23 = Strings.decrypt("");
            String keyField24 = Strings.decrypt("");
            String keyField05 = Strings.decrypt("");
            String keyField25 = Strings.decrypt("");
            String keyField26 = Strings.decrypt("");
            String keyField27 = Strings.decrypt("");
            String keyField06 = Strings.decrypt("");
            String keyField28 = Strings.decrypt("");
            String keyField29 = Strings.decrypt("");
            String keyField30 = Strings.decrypt("");
            String keyField31 = Strings.decrypt("");
            String keyField32 = Strings.decrypt("");
            String keyField33 = Strings.decrypt("");
            String keyField34 = Strings.decrypt("");
            String keyField07 = Strings.decrypt("");
            String keyField35 = Strings.decrypt("");
            String keyField36 = Strings.decrypt("");
            String keyField37 = Strings.decrypt("");
            String keyField08 = Strings.decrypt("");
            String keyField09 = Strings.decrypt("");
            String keyField10 = Strings.decrypt("");
            String keyField38 = Strings.decrypt("");
            String submitEmptyObjectB = Strings.decrypt("");
            String keyField40 = Strings.decrypt("");
            String keyField41 = Strings.decrypt("");
            String keyField42 = Strings.decrypt("");
            String keyField43 = Strings.decrypt("");
            String keyField11 = Strings.decrypt("");
            String keyField44 = Strings.decrypt("");
            String keyField45 = Strings.decrypt("");
            String keyField46 = Strings.decrypt("");
            String keyField47 = Strings.decrypt("");
            String keyField12 = Strings.decrypt("");
            String keyField13 = Strings.decrypt("");
            String keyField14 = Strings.decrypt("");
            String keyField48 = Strings.decrypt("");
            String keyField15 = Strings.decrypt("");
            String keyField49 = Strings.decrypt("");
            String keyField16 = Strings.decrypt("");
            String keyField50 = Strings.decrypt("");
            String keyField51 = Strings.decrypt("");
            String keyField52 = Strings.decrypt("");
        }
    }

    /**
     * Group7Item uses the same four names as the first four fields of Group4Item, but they are
     * separate fields with their own initializers.
     */
    interface Group7 {
        String value = Strings.decrypt("");

        interface Group7Item {
            String value = Strings.decrypt("");
            String label = Strings.decrypt("");
            String keyField01 = Strings.decrypt("");
            String keyField02 = Strings.decrypt("");
        }
    }

    /**
     * Group8 holds value, label and keyField01 directly and has no nested Item interface, so
     * callers read them as Group8.label and so on.
     */
    interface Group8 {
        String value = Strings.decrypt("");
        String label = Strings.decrypt("");
        String keyField01 = Strings.decrypt("");
    }

}
