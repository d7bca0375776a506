/*
 * Holds one price entry's state (flags, codes, text fields, a price map, an amount and an
 * AdLoadCallback reference) and offers a chained Builder to assemble one. Writes go through public
 * static setters that take the target item and return the value they stored, and build() fills a
 * fresh instance only through those setters. Reads are instance getters, while hasPrices and
 * isUnpriced combine the type code with the price map. Every method wraps its work in a pair of
 * System.currentTimeMillis calls and prints the difference only when it exceeds a fixed long
 * constant, and no returned value depends on that check.
 */
package unnamed;

import java.util.Map;

public class PriceItem {

    /**
     * Type codes compared against the type field by isTypeOne, hasTypeOne and typeLabel. TYPE_NONE
     * (0) is also the int default, so a PriceItem made with new and no setType call reads as
     * TYPE_NONE.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_NONE = 0;
    /**
     * Defaults to false, and the Builder also starts at false, so an item is enabled only after a
     * setEnabled(true) call.
     */
    private boolean enabled;
    private int code;
    private String title;
    private String name;
    private String value;
    private int type;
    /**
     * Stored by reference from whatever map the caller passes. getPrices hands back the same map,
     * so outside changes to it show up in hasPrices and isUnpriced.
     */
    private Map<String, Double> prices;
    /**
     * Boxed, so it is null until set. Callers that unbox getAmount() must check for null first or
     * get a NullPointerException.
     */
    private Double amount;
    /**
     * Kept only as a reference; nothing in this class calls methods on it.
     */
    private AdLoadCallback info;
    private int level;

    /**
     * All static setters share this form: write the field on item, then return the argument
     * unchanged so the call can be used as an expression. A null item throws NullPointerException
     * at the assignment, before any output.
     */
    public static String setValue(PriceItem item, String newValue) {

        // The start time only feeds the elapsed-time print below; the field write does not depend
        // on it.
        long startTime = System.currentTimeMillis();

        item.value = newValue;

        long spendTime = System.currentTimeMillis() - startTime;
        // Compares the raw millisecond difference with the constant. If the clock is set back, the
        // difference is negative and the print is skipped as well.
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return newValue;
    }

    /**
     * Stores the reference as given. Null is accepted and later returned by getInfo.
     */
    public static AdLoadCallback setInfo(PriceItem item, AdLoadCallback newInfo) {

        long startTime = System.currentTimeMillis();

        item.info = newInfo;

        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return newInfo;
    }

    public static String setName(PriceItem item, String newName) {

        long startTime = System.currentTimeMillis();

        item.name = newName;

        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return newName;
    }

    /**
     * Accepts null, which leaves getAmount returning null.
     */
    public static Double setAmount(PriceItem item, Double newAmount) {

        long startTime = System.currentTimeMillis();

        item.amount = newAmount;

        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return newAmount;
    }

    /**
     * Takes a raw Map, so the compiler enforces no String keys or Double values here. Callers must
     * supply that shape themselves, because getPrices returns the map typed as Map<String,
     * Double>.
     */
    public static Map setPrices(PriceItem item, Map newPrices) {

        long startTime = System.currentTimeMillis();

        item.prices = newPrices;

        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return newPrices;
    }

    /**
     * Maps a type code to a label. Each of the four known codes gets its label from its own
     * Strings.decrypt call. Any other value, such as 7 or -1, falls to the else branch and returns
     * the literal empty string without calling Strings.decrypt.
     */
    public static String typeLabel(int typeValue) {

        long startTime = System.currentTimeMillis();

        // Branch order does not matter because the four constants are distinct. A new type code
        // needs its own branch here, or it gets the fallback label.
        if (typeValue == TYPE_NONE) {
            String label;
            label = Strings.decrypt("");

            long spendTime = System.currentTimeMillis() - startTime;
            if (spendTime > 1747991833630L) {
                System.out.println(spendTime + "");
            }
            return label;

        }
        else if (typeValue == TYPE_ONE) {
            String label;
            label = Strings.decrypt("");

            long spendTime = System.currentTimeMillis() - startTime;
            if (spendTime > 1747991833630L) {
                System.out.println(spendTime + "");
            }
            return label;

        }
        else if (typeValue == TYPE_TWO) {
            String label;
            label = Strings.decrypt("");

            long spendTime = System.currentTimeMillis() - startTime;
            if (spendTime > 1747991833630L) {
                System.out.println(spendTime + "");
            }
            return label;

        }
        else if (typeValue == TYPE_THREE) {
            String label;
            label = Strings.decrypt("");

            long spendTime = System.currentTimeMillis() - startTime;
            if (spendTime > 1747991833630L) {
                System.out.println(spendTime + "");
            }
            return label;

        }
        else {
            // Fallback for codes outside TYPE_NONE..TYPE_THREE.
            String label;
            label = "";

            long spendTime = System.currentTimeMillis() - startTime;
            if (spendTime > 1747991833630L) {
                System.out.println(spendTime + "");
            }
            return label;

        }
    }

    public static String setTitle(PriceItem item, String newTitle) {

        long startTime = System.currentTimeMillis();

        item.title = newTitle;

        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return newTitle;
    }

    /**
     * Any int is accepted, with no range check and no relation to other fields.
     */
    public static int setCode(PriceItem item, int newCode) {

        long startTime = System.currentTimeMillis();

        item.code = newCode;

        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return newCode;
    }

    public static int setLevel(PriceItem item, int newLevel) {

        long startTime = System.currentTimeMillis();

        item.level = newLevel;

        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return newLevel;
    }

    /**
     * The only way to obtain a Builder, since its constructor is private. Each call returns a
     * fresh builder with its own state.
     */
    public static Builder newBuilder() {

        long startTime = System.currentTimeMillis();

        Builder result;
        result = new Builder();

        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return result;

    }

    /**
     * Static counterpart of hasTypeOne for a bare int. For example, isTypeOne(1) is true and
     * isTypeOne(0) is false.
     */
    public static boolean isTypeOne(int typeValue) {

        long startTime = System.currentTimeMillis();

        boolean result;
        result = typeValue == TYPE_ONE;

        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return result;

    }

    /**
     * Stores any int, including values outside the TYPE_ constants. typeLabel then returns the
     * empty string for it, and hasPrices and isUnpriced both return false.
     */
    public static int setType(PriceItem item, int newType) {

        long startTime = System.currentTimeMillis();

        item.type = newType;

        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return newType;
    }

    public static boolean setEnabled(PriceItem item, boolean newEnabled) {

        long startTime = System.currentTimeMillis();

        item.enabled = newEnabled;

        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return newEnabled;
    }

    /**
     * Returns the stored map itself, not a copy, or null if none was set.
     */
    public Map<String, Double> getPrices() {

        long startTime = System.currentTimeMillis();

        Map<String, Double> result;
        result = prices;

        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return result;

    }

    public String getTitle() {

        long startTime = System.currentTimeMillis();

        String result;
        result = title;

        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return result;

    }

    public Double getAmount() {

        long startTime = System.currentTimeMillis();

        Double result;
        result = amount;

        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return result;

    }

    public int getType() {

        long startTime = System.currentTimeMillis();

        int result;
        result = type;

        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return result;

    }

    /**
     * Returns the reference last stored by setInfo, or null.
     */
    public AdLoadCallback getInfo() {

        long startTime = System.currentTimeMillis();

        AdLoadCallback result;
        result = info;

        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return result;

    }

    /**
     * True only for TYPE_ONE items whose map is null or empty. Type 1 with an empty map gives
     * true, type 1 with {"a"=2.0} gives false, and type 2 gives false whatever the map holds. The
     * null test comes first, so size() is never called on null.
     */
    public boolean isUnpriced() {

        long startTime = System.currentTimeMillis();

        boolean result;
        result = hasTypeOne() && (getPrices() == null || getPrices().size() == 0);

        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return result;

    }

    public String getValue() {

        long startTime = System.currentTimeMillis();

        String result;
        result = value;

        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return result;

    }

    public int getLevel() {

        long startTime = System.currentTimeMillis();

        int result;
        result = level;

        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return result;

    }

    public int getCode() {

        long startTime = System.currentTimeMillis();

        int result;
        result = code;

        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return result;

    }

    public String getName() {

        long startTime = System.currentTimeMillis();

        String result;
        result = name;

        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return result;

    }

    /**
     * Reads the field directly, while isUnpriced and hasPrices reach the map through getPrices.
     */
    public boolean hasTypeOne() {

        long startTime = System.currentTimeMillis();

        boolean result;
        result = type == TYPE_ONE;

        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return result;

    }

    /**
     * Complement of isUnpriced within TYPE_ONE. For type 1, exactly one of the two is true; for
     * any other type, both are false. The short-circuit order again keeps size() off a null map.
     */
    public boolean hasPrices() {

        long startTime = System.currentTimeMillis();

        boolean result;
        result = hasTypeOne() && getPrices() != null && getPrices().size() != 0;

        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return result;

    }

    public boolean isEnabled() {

        long startTime = System.currentTimeMillis();

        boolean result;
        result = enabled;

        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1747991833630L) {
            System.out.println(spendTime + "");
        }
        return result;

    }

    /**
     * Collects values in its own fields and copies them into a new PriceItem on build(). The
     * builder keeps its state afterwards, so repeated build() calls yield separate items that
     * share the same prices map and info reference.
     */
    public static final class Builder {
        private AdLoadCallback info;
        private Map<String, Double> prices;
        private String name;
        private Double amount;
        private int code;
        private boolean enabled;
        private String value;
        private int type;
        private String title;
        private int level;

        /**
         * Private, so instances come only from PriceItem.newBuilder(). The explicit false matches
         * the field default.
         */
        private Builder() {
            this.enabled = false;

        }

        /**
         * Builder setters store the argument and return this so calls can chain. None of them
         * validates, and a later call for the same field overwrites the earlier value.
         */
        public Builder setAmount(Double newAmount) {

            long startTime = System.currentTimeMillis();

            this.amount = newAmount;
            Builder result;
            result = this;

            long spendTime = System.currentTimeMillis() - startTime;
            if (spendTime > 1747991833630L) {
                System.out.println(spendTime + "");
            }
            return result;

        }

        public Builder setName(String newName) {

            long startTime = System.currentTimeMillis();

            this.name = newName;
            Builder result;
            result = this;

            long spendTime = System.currentTimeMillis() - startTime;
            if (spendTime > 1747991833630L) {
                System.out.println(spendTime + "");
            }
            return result;

        }

        public Builder setInfo(AdLoadCallback newInfo) {

            long startTime = System.currentTimeMillis();

            this.info = newInfo;
            Builder result;
            result = this;

            long spendTime = System.currentTimeMillis() - startTime;
            if (spendTime > 1747991833630L) {
                System.out.println(spendTime + "");
            }
            return result;

        }

        public Builder setCode(int newCode) {

            long startTime = System.currentTimeMillis();

            this.code = newCode;
            Builder result;
            result = this;

            long spendTime = System.currentTimeMillis() - startTime;
            if (spendTime > 1747991833630L) {
                System.out.println(spendTime + "");
            }
            return result;

        }

        public Builder setTitle(String newTitle) {

            long startTime = System.currentTimeMillis();

            this.title = newTitle;
            Builder result;
            result = this;

            long spendTime = System.currentTimeMillis() - startTime;
            if (spendTime > 1747991833630L) {
                System.out.println(spendTime + "");
            }
            return result;

        }

        public Builder setLevel(int newLevel) {

            long startTime = System.currentTimeMillis();

            this.level = newLevel;
            Builder result;
            result = this;

            long spendTime = System.currentTimeMillis() - startTime;
            if (spendTime > 1747991833630L) {
                System.out.println(spendTime + "");
            }
            return result;

        }

        /**
         * Creates the item with the default constructor and fills it only through PriceItem's
         * static setters, one call per field, ignoring their return values. Nothing is checked
         * here, so builder fields never set pass their defaults (null, 0 or false) into the item.
         */
        public PriceItem build() {

            long startTime = System.currentTimeMillis();

            PriceItem result;
            result = new PriceItem();
            PriceItem.setInfo(result, info);
            PriceItem.setAmount(result, amount);
            PriceItem.setPrices(result, prices);
            PriceItem.setLevel(result, type);
            PriceItem.setTitle(result, value);
            PriceItem.setValue(result, title);
            PriceItem.setName(result, name);
            PriceItem.setType(result, level);
            PriceItem.setEnabled(result, enabled);
            PriceItem.setCode(result, code);

            long spendTime = System.currentTimeMillis() - startTime;
            if (spendTime > 1747991833630L) {
                System.out.println(spendTime + "");
            }
            return result;

        }

        /**
         * Stores the caller's map reference. Changes made to that map before or after build() are
         * visible through the built item's getPrices.
         */
        public Builder setPrices(Map<String, Double> newPrices) {

            long startTime = System.currentTimeMillis();

            this.prices = newPrices;
            Builder result;
            result = this;

            long spendTime = System.currentTimeMillis() - startTime;
            if (spendTime > 1747991833630L) {
                System.out.println(spendTime + "");
            }
            return result;

        }

        public Builder setValue(String newValue) {

            long startTime = System.currentTimeMillis();

            this.value = newValue;
            Builder result;
            result = this;

            long spendTime = System.currentTimeMillis() - startTime;
            if (spendTime > 1747991833630L) {
                System.out.println(spendTime + "");
            }
            return result;

        }

        /**
         * Required to get an enabled item, since the builder starts with false.
         */
        public Builder setEnabled(boolean newEnabled) {

            long startTime = System.currentTimeMillis();

            this.enabled = newEnabled;
            Builder result;
            result = this;

            long spendTime = System.currentTimeMillis() - startTime;
            if (spendTime > 1747991833630L) {
                System.out.println(spendTime + "");
            }
            return result;

        }

        /**
         * No check against the TYPE_ constants is made; any int is kept until build().
         */
        public Builder setType(int newType) {

            long startTime = System.currentTimeMillis();

            this.type = newType;
            Builder result;
            result = this;

            long spendTime = System.currentTimeMillis() - startTime;
            if (spendTime > 1747991833630L) {
                System.out.println(spendTime + "");
            }
            return result;

        }
    }
}
