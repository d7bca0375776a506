/*
 * Holds a tree of mutable data records: a Catalog keeps two lists of Group2, each Group2 keeps a
 * list of Section, and each Section keeps a list of Metrics and a list of string labels. Each
 * setter stores the reference it is given, and each getter returns that same reference. A list
 * that a caller changes after setting it is therefore seen by later equals, hashCode and toString
 * calls. Equality and hashing are value-based and reach down the tree through the lists' own
 * equals and hashCode, which call each element's methods in list order. Catalog and Metrics, the
 * two non-final classes, also check canEqual so that a subclass can refuse equality from both
 * sides.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Every member measures its own running time and prints it once it passes a
 * threshold of roughly 55 years, so in practice nothing is ever printed.
 */
public class Catalog {
    public static final int LEVEL_LOW = 2;
    public static final int LEVEL_HIGH = 5;
    /**
     * Top list of Group2 entries. It stays null until setItems is called. Every method that reads
     * it accepts null, and two catalogs whose items are both null count as equal on this field.
     */
    private ArrayList<Group2> items;
    /**
     * Second list of Group2 entries, with the same null rules as items. It takes part in equality
     * only after items have matched.
     */
    private ArrayList<Group2> groups;

    /**
     * Keeps the caller's list itself, not a copy. Later changes made through the caller's
     * reference show up in this catalog's equals and hashCode.
     */
    public void setItems(ArrayList<Group2> items) {
        final long t = System.currentTimeMillis();
        this.items = items;
        final long d = System.currentTimeMillis() - t;
        if (d > 1747991833637L) {
            System.out.println(d + "");
        }
    }

    /**
     * Same reference-keeping rule as setItems. Passing null is accepted and later treated as a
     * distinct "absent" value by equals and hashCode.
     */
    public void setGroups(ArrayList<Group2> groups) {
        final long t = System.currentTimeMillis();
        this.groups = groups;
        final long d = System.currentTimeMillis() - t;
        if (d > 1747991833637L) {
            System.out.println(d + "");
        }
    }

    /**
     * Two catalogs are equal when both lists are equal element by element, in order, through
     * Group2.equals. If either check fails, or either canEqual refuses, the result is false.
     */
    @Override
    public boolean equals(final Object o) {
        final long t = System.currentTimeMillis();
        // The identity check returns true at once, so a catalog always equals itself even when its
        // lists hold elements whose own equality is costly.
        if (o == this) {
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833637L) {
                System.out.println(d + "");
            }
            return true;
        }
        final long l;
        // instanceof is false for null, so equals(null) lands here and returns false without any
        // dereference.
        if (!(o instanceof Catalog)) {
            l = System.currentTimeMillis() - t;
            if (l > 1747991833637L) {
                System.out.println(l + "");
            }
            return false;
        }
        final Catalog catalog = (Catalog) o;
        // The other object's canEqual is asked about this one. A subclass that overrides canEqual
        // to reject plain Catalogs makes both a.equals(b) and b.equals(a) false, which keeps
        // equality symmetric.
        if (!catalog.canEqual(this)) {
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833637L) {
                System.out.println(d + "");
            }
            return false;
        }
        final ArrayList<Group2> items1 = this.getItems();
        final ArrayList<Group2> items2 = catalog.getItems();
        // Objects.equals treats two nulls as equal and null against a list as unequal. Otherwise
        // it defers to ArrayList.equals, which needs the same size and pairwise equal Group2
        // elements.
        if (Objects.equals(items1, items2)) {
            final ArrayList<Group2> groups1 = this.getGroups();
            final ArrayList<Group2> groups2 = catalog.getGroups();
            // groups are compared only after items matched, so a mismatch in items decides the
            // result without touching groups.
            if (Objects.equals(groups1, groups2)) {
                final long d = System.currentTimeMillis() - t;
                if (d > 1747991833637L) {
                    System.out.println(d + "");
                }
                return true;
            }
        }
        // Reached when items differ, or when items match but groups differ.
        final long d = System.currentTimeMillis() - t;
        if (d > 1747991833637L) {
            System.out.println(d + "");
        }
        return false;
    }

    /**
     * The base version accepts any Catalog, including subclasses. Catalog.equals calls it on the
     * other object, so only an override in a subclass can change the outcome.
     */
    public boolean canEqual(final Object other) {
        final long t = System.currentTimeMillis();
        final long l;
        boolean class_catalog = other instanceof Catalog;
        l = System.currentTimeMillis() - t;
        if (l > 1747991833637L) {
            System.out.println(l + "");
        }
        return class_catalog;
    }

    /**
     * Combines the two list hashes with multiplier 59 and uses 43 for a null list. With both lists
     * null: 1*59+43 = 102, then 102*59+43 = 6061. Equal catalogs by equals get equal hashes
     * because the same two fields feed both.
     */
    @Override
    public int hashCode() {
        final long t = System.currentTimeMillis();
        final long l;
        final int PRIME = 59;
        int result = 1;
        // The hash depends on list contents. A catalog used as a hash key must not have its lists
        // changed while stored, or lookups will miss it.
        final Object $items = this.getItems();
        result = result * PRIME + ($items == null ? 43 : $items.hashCode());
        final Object $groups = this.getGroups();
        // Multiplication and addition wrap around in int arithmetic on overflow. Java defines
        // this, so large list hashes never throw.
        result = result * PRIME + ($groups == null ? 43 : $groups.hashCode());
        l = System.currentTimeMillis() - t;
        if (l > 1747991833637L) {
            System.out.println(l + "");
        }
        return result;
    }

    /**
     * Concatenates StringDecoder.decode results around the two lists, items first and then groups.
     * A null list adds the text null. A non-null ArrayList renders each Group2 through its own
     * toString, so the text nests down the whole tree.
     */
    @Override
    public String toString() {
        final long t = System.currentTimeMillis();
        final String s = StringDecoder.decode("") + this.getItems() + StringDecoder.decode("")
                + this.getGroups() + StringDecoder.decode("");
        final long d = System.currentTimeMillis() - t;
        if (d > 1747991833637L) {
            System.out.println(d + "");
        }
        return s;
    }

    /**
     * Returns the stored list itself, so a caller can change the catalog's contents through it
     * without calling a setter.
     */
    public ArrayList<Group2> getItems() {
        final long t = System.currentTimeMillis();
        final ArrayList<Group2> value = this.items;
        final long d = System.currentTimeMillis() - t;
        if (d > 1747991833637L) {
            System.out.println(d + "");
        }
        return value;
    }

    /**
     * Returns the stored groups list by reference, with the same sharing as getItems.
     */
    public ArrayList<Group2> getGroups() {
        final long t = System.currentTimeMillis();
        final ArrayList<Group2> value = this.groups;
        final long d = System.currentTimeMillis() - t;
        if (d > 1747991833637L) {
            System.out.println(d + "");
        }
        return value;
    }

    /**
     * Record of a name, an int level, a title and a list of sections. The class is final, so
     * equals can rely on instanceof alone without a canEqual check.
     */
    public static final class Group2 {
        private String name;
        private int level;
        private String title;
        /**
         * May be null. Equality compares it by ArrayList.equals, which recurses into
         * Section.equals for each position.
         */
        private ArrayList<Section> sections;

        public void setName(String name) {
            final long t = System.currentTimeMillis();
            this.name = name;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833636L) {
                System.out.println(d + "");
            }
        }

        public void setLevel(int level) {
            final long t = System.currentTimeMillis();
            this.level = level;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833636L) {
                System.out.println(d + "");
            }
        }

        public void setTitle(String title) {
            final long t = System.currentTimeMillis();
            this.title = title;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833636L) {
                System.out.println(d + "");
            }
        }

        public void setSections(ArrayList<Section> sections) {
            final long t = System.currentTimeMillis();
            this.sections = sections;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833636L) {
                System.out.println(d + "");
            }
        }

        /**
         * Compares the fields in this order: level, sections, name, title. It returns false at the
         * first mismatch, and null-versus-null counts as a match for each reference field.
         */
        @Override
        public boolean equals(Object o) {
            final long t = System.currentTimeMillis();
            if (o == this) {
                final long d = System.currentTimeMillis() - t;
                if (d > 1747991833636L) {
                    System.out.println(d + "");
                }
                return true;
            }
            if (!(o instanceof Group2)) {
                final long d = System.currentTimeMillis() - t;
                if (d > 1747991833636L) {
                    System.out.println(d + "");
                }
                return false;
            }
            Group2 other = (Group2) o;
            // The int level is checked first because it needs no list walk. Groups with different
            // levels are rejected before their sections are compared.
            if (this.getLevel() != other.getLevel()) {
                final long d = System.currentTimeMillis() - t;
                if (d > 1747991833636L) {
                    System.out.println(d + "");
                }
                return false;
            }
            ArrayList<Section> this$sections = this.getSections();
            ArrayList<Section> other$sections = other.getSections();
            // A null sections list equals only another null one. Otherwise the lists must have the
            // same size and equal Section elements at every index.
            if (this$sections == null ? other$sections != null : !this$sections.equals(other$sections)) {
                final long d = System.currentTimeMillis() - t;
                if (d > 1747991833636L) {
                    System.out.println(d + "");
                }
                return false;
            }
            String this$name = this.getName();
            String other$name = other.getName();
            // Names are compared with String.equals, which is case-sensitive. "A" and "a" make two
            // groups unequal.
            if (this$name == null ? other$name != null : !this$name.equals(other$name)) {
                final long d = System.currentTimeMillis() - t;
                if (d > 1747991833636L) {
                    System.out.println(d + "");
                }
                return false;
            }
            String this$title = this.getTitle();
            String other$title = other.getTitle();
            if (this$title == null ? other$title != null : !this$title.equals(other$title)) {
                final long d = System.currentTimeMillis() - t;
                if (d > 1747991833636L) {
                    System.out.println(d + "");
                }
                return false;
            }
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833636L) {
                System.out.println(d + "");
            }
            return true;
        }

        /**
         * Folds level, sections, name and title with multiplier 59, using 43 for null. With level
         * 2 and all references null: 1*59+2 = 61, 61*59+43 = 3642, 3642*59+43 = 214921,
         * 214921*59+43 = 12680382.
         */
        @Override
        public int hashCode() {
            final long t = System.currentTimeMillis();
            final int PRIME = 59;
            int result = 1;
            // The level is added as it is, so a negative level simply lowers the running value.
            // The int arithmetic wraps on overflow without error.
            result = result * PRIME + this.getLevel();
            Object $sections = this.getSections();
            result = result * PRIME + ($sections == null ? 43 : $sections.hashCode());
            Object $name = this.getName();
            result = result * PRIME + ($name == null ? 43 : $name.hashCode());
            Object $title = this.getTitle();
            result = result * PRIME + ($title == null ? 43 : $title.hashCode());
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833636L) {
                System.out.println(d + "");
            }
            return result;
        }

        /**
         * Values appear in the order sections, name, level, title, which differs from the order of
         * the field declarations. Null references render as the text null.
         */
        @Override
        public String toString() {
            final long t = System.currentTimeMillis();
            final String s = StringDecoder.decode("") + this.getSections() + StringDecoder.decode("")
                    + this.getName() + StringDecoder.decode("") + this.getLevel()
                    + StringDecoder.decode("") + this.getTitle() + StringDecoder.decode("");
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833636L) {
                System.out.println(d + "");
            }
            return s;
        }

        public String getName() {
            final long t = System.currentTimeMillis();
            final String value = this.name;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833636L) {
                System.out.println(d + "");
            }
            return value;
        }

        public int getLevel() {
            final long t = System.currentTimeMillis();
            final int value = this.level;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833636L) {
                System.out.println(d + "");
            }
            return value;
        }

        public String getTitle() {
            final long t = System.currentTimeMillis();
            final String value = this.title;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833636L) {
                System.out.println(d + "");
            }
            return value;
        }

        /**
         * Returns the live list, so changes to it also change this group's equals and hashCode
         * results.
         */
        public ArrayList<Section> getSections() {
            final long t = System.currentTimeMillis();
            final ArrayList<Section> value = this.sections;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833636L) {
                System.out.println(d + "");
            }
            return value;
        }
    }

    /**
     * Record of three ints (size, count, level), a list of Metrics and a list of string labels. It
     * is final, so equals checks only instanceof.
     */
    public static final class Section {
        private int size;
        private int count;
        private int level;
        private ArrayList<Metrics> metrics;
        /**
         * Declared as List rather than ArrayList, so any List implementation may be set. Its
         * equals and hashCode then follow the List contract for that implementation.
         */
        private List<String> labels;

        public void setSize(int size) {
            final long t = System.currentTimeMillis();
            this.size = size;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833636L) {
                System.out.println(d + "");
            }
        }

        public void setCount(int count) {
            final long t = System.currentTimeMillis();
            this.count = count;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833636L) {
                System.out.println(d + "");
            }
        }

        public void setLevel(int level) {
            final long t = System.currentTimeMillis();
            this.level = level;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833636L) {
                System.out.println(d + "");
            }
        }

        public void setMetrics(ArrayList<Metrics> metrics) {
            final long t = System.currentTimeMillis();
            this.metrics = metrics;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833636L) {
                System.out.println(d + "");
            }
        }

        public void setLabels(List<String> labels) {
            final long t = System.currentTimeMillis();
            this.labels = labels;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833636L) {
                System.out.println(d + "");
            }
        }

        /**
         * Checks the three ints first (size, count, level), then metrics, then labels. The first
         * difference returns false.
         */
        @Override
        public boolean equals(Object o) {
            final long t = System.currentTimeMillis();
            if (o == this) {
                final long d = System.currentTimeMillis() - t;
                if (d > 1747991833636L) {
                    System.out.println(d + "");
                }
                return true;
            }
            if (!(o instanceof Section)) {
                final long d = System.currentTimeMillis() - t;
                if (d > 1747991833636L) {
                    System.out.println(d + "");
                }
                return false;
            }
            Section other = (Section) o;
            if (this.getSize() != other.getSize()) {
                final long d = System.currentTimeMillis() - t;
                if (d > 1747991833636L) {
                    System.out.println(d + "");
                }
                return false;
            }
            if (this.getCount() != other.getCount()) {
                final long d = System.currentTimeMillis() - t;
                if (d > 1747991833636L) {
                    System.out.println(d + "");
                }
                return false;
            }
            if (this.getLevel() != other.getLevel()) {
                final long d = System.currentTimeMillis() - t;
                if (d > 1747991833636L) {
                    System.out.println(d + "");
                }
                return false;
            }
            ArrayList<Metrics> this$metrics = this.getMetrics();
            ArrayList<Metrics> other$metrics = other.getMetrics();
            // Metrics lists match only if both are null, or if they have the same length and
            // Metrics.equals holds at each index, which includes its canEqual check.
            if (this$metrics == null ? other$metrics != null : !this$metrics.equals(other$metrics)) {
                final long d = System.currentTimeMillis() - t;
                if (d > 1747991833636L) {
                    System.out.println(d + "");
                }
                return false;
            }
            List<String> this$labels = this.getLabels();
            List<String> other$labels = other.getLabels();
            // Label lists compare by List.equals, so order matters. ["a","b"] and ["b","a"] make
            // two sections unequal.
            if (this$labels == null ? other$labels != null : !this$labels.equals(other$labels)) {
                final long d = System.currentTimeMillis() - t;
                if (d > 1747991833636L) {
                    System.out.println(d + "");
                }
                return false;
            }
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833636L) {
                System.out.println(d + "");
            }
            return true;
        }

        /**
         * Same 59/43 scheme over size, count, level, metrics and labels, in that order. Swapping
         * two int values, for example size 1 and count 2 against size 2 and count 1, usually gives
         * a different hash because each field is scaled by a different power of 59.
         */
        @Override
        public int hashCode() {
            final long t = System.currentTimeMillis();
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getSize();
            result = result * PRIME + this.getCount();
            result = result * PRIME + this.getLevel();
            Object $metrics = this.getMetrics();
            result = result * PRIME + ($metrics == null ? 43 : $metrics.hashCode());
            Object $labels = this.getLabels();
            result = result * PRIME + ($labels == null ? 43 : $labels.hashCode());
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833636L) {
                System.out.println(d + "");
            }
            return result;
        }

        /**
         * Renders size, count, level, metrics and labels in declaration order, with
         * StringDecoder.decode results placed between them. Each Metrics element appears through
         * its own toString.
         */
        @Override
        public String toString() {
            final long t = System.currentTimeMillis();
            final String s = StringDecoder.decode("") + this.getSize() + StringDecoder.decode("")
                    + this.getCount() + StringDecoder.decode("") + this.getLevel()
                    + StringDecoder.decode("") + this.getMetrics()
                    + StringDecoder.decode("") + this.getLabels()
                    + StringDecoder.decode("");
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833636L) {
                System.out.println(d + "");
            }
            return s;
        }

        public int getSize() {
            final long t = System.currentTimeMillis();
            final int value = this.size;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833636L) {
                System.out.println(d + "");
            }
            return value;
        }

        public int getCount() {
            final long t = System.currentTimeMillis();
            final int value = this.count;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833636L) {
                System.out.println(d + "");
            }
            return value;
        }

        public int getLevel() {
            final long t = System.currentTimeMillis();
            final int value = this.level;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833636L) {
                System.out.println(d + "");
            }
            return value;
        }

        public ArrayList<Metrics> getMetrics() {
            final long t = System.currentTimeMillis();
            final ArrayList<Metrics> value = this.metrics;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833636L) {
                System.out.println(d + "");
            }
            return value;
        }

        public List<String> getLabels() {
            final long t = System.currentTimeMillis();
            final List<String> value = this.labels;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833636L) {
                System.out.println(d + "");
            }
            return value;
        }
    }

    /**
     * Holds width, count, ratio and depth. Unlike the other nested records it is not final, which
     * is why it pairs equals with canEqual.
     */
    public static class Metrics {
        private int width;
        private int count;
        /**
         * A double, so equality and hashing go through Double.compare and doubleToLongBits rather
         * than == on the raw value.
         */
        private double ratio;
        private int depth;

        public void setWidth(int width) {
            final long t = System.currentTimeMillis();
            this.width = width;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833637L) {
                System.out.println(d + "");
            }
        }

        public void setCount(int count) {
            final long t = System.currentTimeMillis();
            this.count = count;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833637L) {
                System.out.println(d + "");
            }
        }

        public void setRatio(double ratio) {
            final long t = System.currentTimeMillis();
            this.ratio = ratio;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833637L) {
                System.out.println(d + "");
            }
        }

        public void setDepth(int depth) {
            final long t = System.currentTimeMillis();
            this.depth = depth;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833637L) {
                System.out.println(d + "");
            }
        }

        /**
         * Checks width, count, ratio and depth in turn, after identity, type and canEqual. Each
         * failed check returns false at once.
         */
        @Override
        public boolean equals(final Object o) {
            final long t = System.currentTimeMillis();
            if (o == this) {
                final long d = System.currentTimeMillis() - t;
                if (d > 1747991833637L) {
                    System.out.println(d + "");
                }
                return true;
            }
            final long l;
            if (!(o instanceof Metrics)) {
                l = System.currentTimeMillis() - t;
                if (l > 1747991833637L) {
                    System.out.println(l + "");
                }
                return false;
            }
            final Catalog.Metrics other = (Catalog.Metrics) o;
            // Asks the other object whether it accepts this one. A subclass that overrides
            // canEqual to demand its own type refuses a plain Metrics here, and equality stays
            // symmetric.
            if (!other.canEqual(this)) {
                final long d = System.currentTimeMillis() - t;
                if (d > 1747991833637L) {
                    System.out.println(d + "");
                }
                return false;
            }
            if (this.getWidth() != other.getWidth()) {
                final long d = System.currentTimeMillis() - t;
                if (d > 1747991833637L) {
                    System.out.println(d + "");
                }
                return false;
            }
            if (this.getCount() != other.getCount()) {
                final long d = System.currentTimeMillis() - t;
                if (d > 1747991833637L) {
                    System.out.println(d + "");
                }
                return false;
            }
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. So two NaN
            // ratios match, but a ratio of 0.0 does not match -0.0.
            if (Double.compare(this.getRatio(), other.getRatio()) != 0) {
                final long d = System.currentTimeMillis() - t;
                if (d > 1747991833637L) {
                    System.out.println(d + "");
                }
                return false;
            }
            if (this.getDepth() != other.getDepth()) {
                final long d = System.currentTimeMillis() - t;
                if (d > 1747991833637L) {
                    System.out.println(d + "");
                }
                return false;
            }
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833637L) {
                System.out.println(d + "");
            }
            return true;
        }

        /**
         * Accepts any Metrics or subclass instance, and returns false for null.
         */
        public boolean canEqual(final Object other) {
            final long t = System.currentTimeMillis();
            final boolean result = other instanceof Metrics;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833637L) {
                System.out.println(d + "");
            }
            return result;
        }

        /**
         * Combines width, count, folded ratio bits and depth with multiplier 59. With width 1,
         * count 2, ratio 0.0 and depth 3: 60, then 3542, then 208978, then 12329705.
         */
        @Override
        public int hashCode() {
            final long t = System.currentTimeMillis();
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getWidth();
            result = result * PRIME + this.getCount();
            // doubleToLongBits maps every NaN to one bit pattern, so NaN ratios, which equals
            // treats as equal, also hash equally.
            final long $ratio = Double.doubleToLongBits(this.getRatio());
            // The shift binds tighter than XOR, so this folds the high 32 bits onto the low 32
            // before the int cast. For 1.0 the bits are 0x3FF0000000000000, which fold to
            // 0x3FF00000 = 1072693248.
            result = result * PRIME + (int) ($ratio >>> 32 ^ $ratio);
            result = result * PRIME + this.getDepth();
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833637L) {
                System.out.println(d + "");
            }
            return result;
        }

        /**
         * Renders width, count, ratio and depth in that order. The double is converted with Java's
         * default double-to-text conversion.
         */
        @Override
        public String toString() {
            final long t = System.currentTimeMillis();
            final String s = StringDecoder.decode("") + this.getWidth() + StringDecoder.decode("")
                    + this.getCount() + StringDecoder.decode("")
                    + this.getRatio() + StringDecoder.decode("") + this.getDepth()
                    + StringDecoder.decode("");
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833637L) {
                System.out.println(d + "");
            }
            return s;
        }

        public int getWidth() {
            final long t = System.currentTimeMillis();
            final int value = this.width;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833637L) {
                System.out.println(d + "");
            }
            return value;
        }

        public int getCount() {
            final long t = System.currentTimeMillis();
            final int value = this.count;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833637L) {
                System.out.println(d + "");
            }
            return value;
        }

        /**
         * Returns the stored double unchanged. Any value, including NaN or infinity, passes
         * through setRatio and back out with no range check.
         */
        public double getRatio() {
            final long t = System.currentTimeMillis();
            final double value = this.ratio;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833637L) {
                System.out.println(d + "");
            }
            return value;
        }

        public int getDepth() {
            final long t = System.currentTimeMillis();
            final int value = this.depth;
            final long d = System.currentTimeMillis() - t;
            if (d > 1747991833637L) {
                System.out.println(d + "");
            }
            return value;
        }
    }
}
