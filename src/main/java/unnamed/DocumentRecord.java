/*
 * Holds one record's descriptive fields, counters and a nested attributes group as a mutable bean
 * whose values are set and read only through plain accessors with no validation. Equality is by
 * value: equals compares every field of the record, and delegates to the nested Attributes type,
 * which in turn compares its own fields and the contents of its string array. hashCode folds
 * exactly the same fields, with the same null handling, so two records that are equal always
 * produce the same hash. toString joins the field values with separators produced by
 * StringDecoder.decode, and the attributes part is rendered by the nested type's own toString.
 */
package unnamed;

public class DocumentRecord {
    private String title;
    private String summary;
    private String author;
    private String subject;
    private int count;
    private String status;
    private int level;
    private String region;
    /**
     * Nested group of extra fields; may be null, and equals, hashCode and toString all handle the
     * null case.
     */
    private Attributes attributes;
    /**
     * Defaults to false and is part of equality, so two records differing only in this flag are
     * unequal.
     */
    private boolean enabled;

    /**
     * A new record has every string and the attributes set to null and both ints at 0, so
     * isLevelZero is true until setLevel is called with another value.
     */
    public DocumentRecord() {
        enabled = false;
    }

    @Override
    public boolean equals(Object o) {
        long _eye = System.currentTimeMillis();
        if (o == this) {
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here without touching any
        // field.
        if (!(o instanceof DocumentRecord)) {
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
            return false;
        }
        final DocumentRecord other = (DocumentRecord) o;
        // canEqual is asked of the other object, not this one, so a subclass that narrows canEqual
        // refuses equality in both directions and keeps equals symmetric.
        if (!other.canEqual(this)) {
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
            return false;
        }
        // The int and boolean fields are compared with != directly, since primitives have no null
        // case.
        if (this.getLevel() != other.getLevel()) {
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
            return false;
        }
        if (this.getCount() != other.getCount()) {
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
            return false;
        }
        if (this.isEnabled() != other.isEnabled()) {
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
            return false;
        }
        final Object this$summary = this.getSummary();
        final Object other$summary = other.getSummary();
        // Null-safe comparison: two nulls count as equal, and null against a non-null value counts
        // as different; for example, a null summary versus "" returns false here.
        if (this$summary == null ? other$summary != null : !this$summary.equals(other$summary)) {
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
            return false;
        }
        final Object this$subject = this.getSubject();
        final Object other$subject = other.getSubject();
        if (this$subject == null ? other$subject != null : !this$subject.equals(other$subject)) {
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
            return false;
        }
        final Object this$region = this.getRegion();
        final Object other$region = other.getRegion();
        if (this$region == null ? other$region != null : !this$region.equals(other$region)) {
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
            return false;
        }
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) {
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
            return false;
        }
        final Object this$title = this.getTitle();
        final Object other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) {
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837818L) System.out.println(_end + "");
            return false;
        }
        final Object this$author = this.getAuthor();
        final Object other$author = other.getAuthor();
        if (this$author == null ? other$author != null : !this$author.equals(other$author)) {
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837818L) System.out.println(_end + "");
            return false;
        }
        // Delegates to Attributes.equals, which compares the array by content, so two records
        // whose attributes hold different array instances with the same strings are still equal.
        final Object this$attributes = this.getAttributes();
        final Object other$attributes = other.getAttributes();
        if (this$attributes == null ? other$attributes != null : !this$attributes.equals(other$attributes)) {
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837818L) System.out.println(_end + "");
            return false;
        }
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837818L) System.out.println(_end + "");
        return true;
    }

    /**
     * Value type for the attributes group; being final and having no explicit constructor, every
     * field starts as null, or 0 for version, and equality needs no canEqual step.
     */
    public static final class Attributes {
        private String key;
        private int version;
        /**
         * Stored and returned by reference, so the array is shared with whoever set or read it and
         * its contents take part in equality and hashing.
         */
        private String[] values;
        private String label;
        private String mode;
        private String group;
        private String path;
        private String tag;

        @Override
        public boolean equals(Object o) {
            long _eye = System.currentTimeMillis();
            if (o == this) {
                long _end = System.currentTimeMillis() - _eye;
                if (_end > 1747991837817L) System.out.println(_end + "");
                return true;
            }
            // Because the class is final, an instanceof check is enough to guarantee both sides
            // have the same field set.
            if (!(o instanceof Attributes)) {
                long _end = System.currentTimeMillis() - _eye;
                if (_end > 1747991837817L) System.out.println(_end + "");
                return false;
            }
            final Attributes other = (Attributes) o;
            // The primitive version is compared first, before any string work.
            if (this.getVersion() != other.getVersion()) {
                long _end = System.currentTimeMillis() - _eye;
                if (_end > 1747991837817L) System.out.println(_end + "");
                return false;
            }
            final Object this$path = this.getPath();
            final Object other$path = other.getPath();
            // Same null rule as the outer class: null equals null, and null never equals a
            // non-null value.
            if (this$path == null ? other$path != null : !this$path.equals(other$path)) {
                long _end = System.currentTimeMillis() - _eye;
                if (_end > 1747991837817L) System.out.println(_end + "");
                return false;
            }
            final Object this$label = this.getLabel();
            final Object other$label = other.getLabel();
            if (this$label == null ? other$label != null : !this$label.equals(other$label)) {
                long _end = System.currentTimeMillis() - _eye;
                if (_end > 1747991837817L) System.out.println(_end + "");
                return false;
            }
            final Object this$mode = this.getMode();
            final Object other$mode = other.getMode();
            if (this$mode == null ? other$mode != null : !this$mode.equals(other$mode)) {
                long _end = System.currentTimeMillis() - _eye;
                if (_end > 1747991837817L) System.out.println(_end + "");
                return false;
            }
            final Object this$tag = this.getTag();
            final Object other$tag = other.getTag();
            if (this$tag == null ? other$tag != null : !this$tag.equals(other$tag)) {
                long _end = System.currentTimeMillis() - _eye;
                if (_end > 1747991837817L) System.out.println(_end + "");
                return false;
            }
            final Object this$group = this.getGroup();
            final Object other$group = other.getGroup();
            if (this$group == null ? other$group != null : !this$group.equals(other$group)) {
                long _end = System.currentTimeMillis() - _eye;
                if (_end > 1747991837817L) System.out.println(_end + "");
                return false;
            }
            final Object this$key = this.getKey();
            final Object other$key = other.getKey();
            if (this$key == null ? other$key != null : !this$key.equals(other$key)) {
                long _end = System.currentTimeMillis() - _eye;
                if (_end > 1747991837817L) System.out.println(_end + "");
                return false;
            }
            // Arrays.deepEquals treats two null arrays as equal, a null array and an empty array
            // as different, and compares elements one by one with null-safe equals, so element
            // order matters.
            if (!java.util.Arrays.deepEquals(this.getValues(), other.getValues())) {
                long _end = System.currentTimeMillis() - _eye;
                if (_end > 1747991837817L) System.out.println(_end + "");
                return false;
            }
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
            return true;
        }

        @Override
        public int hashCode() {
            long _eye = System.currentTimeMillis();
            final int PRIME = 59;
            int result = 1;
            // For version 0 with every other field null: 1 * 59 + 0 = 59, then the null path gives
            // 59 * 59 + 43 = 3524, and the null label gives 3524 * 59 + 43 = 207959.
            result = result * PRIME + this.getVersion();
            final Object $path = this.getPath();
            result = result * PRIME + ($path == null ? 43 : $path.hashCode());
            final Object $label = this.getLabel();
            result = result * PRIME + ($label == null ? 43 : $label.hashCode());
            final Object $mode = this.getMode();
            result = result * PRIME + ($mode == null ? 43 : $mode.hashCode());
            final Object $tag = this.getTag();
            result = result * PRIME + ($tag == null ? 43 : $tag.hashCode());
            final Object $group = this.getGroup();
            result = result * PRIME + ($group == null ? 43 : $group.hashCode());
            final Object $key = this.getKey();
            result = result * PRIME + ($key == null ? 43 : $key.hashCode());
            // Arrays.deepHashCode returns 0 for a null array and hashes by content otherwise,
            // matching the deepEquals rule used in equals.
            result = result * PRIME + java.util.Arrays.deepHashCode(this.getValues());
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
            return result;
        }

        @Override
        public String toString() {
            long _eye = System.currentTimeMillis();
            // Fields are joined in the order path, version, label, mode, tag, group, key, values,
            // with separators from StringDecoder.decode; null fields print as "null" and the array
            // prints its contents through Arrays.deepToString.
            String result = StringDecoder.decode("") + this.getPath() + StringDecoder.decode("") + this.getVersion() + StringDecoder.decode("") + this.getLabel() + StringDecoder.decode("") + this.getMode() + StringDecoder.decode("") + this.getTag() + StringDecoder.decode("") + this.getGroup() + StringDecoder.decode("") + this.getKey() + StringDecoder.decode("") + java.util.Arrays.deepToString(this.getValues()) + StringDecoder.decode("");
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
            return result;
        }

        /**
         * Stores the caller's array itself, so later changes the caller makes to its elements
         * change this object's equals and hashCode results.
         */
        public void setValues(final String[] values) {
            long _eye = System.currentTimeMillis();
            this.values = values;
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
        }

        public String getLabel() {
            long _eye = System.currentTimeMillis();
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
            return this.label;
        }

        public void setLabel(final String label) {
            long _eye = System.currentTimeMillis();
            this.label = label;
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
        }

        public String getTag() {
            long _eye = System.currentTimeMillis();
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
            return this.tag;
        }

        public int getVersion() {
            long _eye = System.currentTimeMillis();
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
            return this.version;
        }

        public String getGroup() {
            long _eye = System.currentTimeMillis();
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
            return this.group;
        }

        public String getKey() {
            long _eye = System.currentTimeMillis();
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
            return this.key;
        }

        public void setVersion(final int version) {
            long _eye = System.currentTimeMillis();
            this.version = version;
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
        }

        /**
         * Returns the stored array itself; writing to its elements alters this object's state,
         * including its hash while it sits in a hash-based collection.
         */
        public String[] getValues() {
            long _eye = System.currentTimeMillis();
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
            return this.values;
        }

        public String getMode() {
            long _eye = System.currentTimeMillis();
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
            return this.mode;
        }

        public String getPath() {
            long _eye = System.currentTimeMillis();
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
            return this.path;
        }

        public void setPath(final String path) {
            long _eye = System.currentTimeMillis();
            this.path = path;
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
        }

        public void setKey(final String key) {
            long _eye = System.currentTimeMillis();
            this.key = key;
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
        }

        public void setMode(final String mode) {
            long _eye = System.currentTimeMillis();
            this.mode = mode;
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
        }

        public void setGroup(final String group) {
            long _eye = System.currentTimeMillis();
            this.group = group;
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
        }

        public void setTag(final String tag) {
            long _eye = System.currentTimeMillis();
            this.tag = tag;
            long _end = System.currentTimeMillis() - _eye;
            if (_end > 1747991837817L) System.out.println(_end + "");
        }
    }

    /**
     * Mirrors equals field for field so equal records always hash alike. Because every field is
     * mutable, changing a record after adding it to a HashSet or using it as a HashMap key leaves
     * it stored under its old hash.
     */
    @Override
    public int hashCode() {
        long _eye = System.currentTimeMillis();
        final int PRIME = 59;
        int result = 1;
        // For a fresh record: 1 * 59 + level 0 = 59, then 59 * 59 + count 0 = 3481.
        result = result * PRIME + this.getLevel();
        result = result * PRIME + this.getCount();
        // The flag adds 79 when true and 97 when false; continuing the fresh-record example, 3481
        // * 59 + 97 = 205476.
        result = result * PRIME + (this.isEnabled() ? 79 : 97);
        final Object $summary = this.getSummary();
        // A null string adds 43; for a fresh record the null summary turns 205476 into 205476 * 59
        // + 43 = 12123127.
        result = result * PRIME + ($summary == null ? 43 : $summary.hashCode());
        final Object $subject = this.getSubject();
        result = result * PRIME + ($subject == null ? 43 : $subject.hashCode());
        final Object $region = this.getRegion();
        result = result * PRIME + ($region == null ? 43 : $region.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        final Object $author = this.getAuthor();
        result = result * PRIME + ($author == null ? 43 : $author.hashCode());
        final Object $attributes = this.getAttributes();
        // Delegates to Attributes.hashCode, which hashes the array by content, matching the deep
        // comparison in equals.
        result = result * PRIME + ($attributes == null ? 43 : $attributes.hashCode());
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837818L) System.out.println(_end + "");
        return result;
    }

    @Override
    public String toString() {
        long _eye = System.currentTimeMillis();
        // Fields are joined in the order level, summary, subject, count, region, status, title,
        // author, attributes, enabled; string concatenation prints null fields as "null" and calls
        // Attributes.toString for a non-null attributes value.
        String result = StringDecoder.decode("") + this.getLevel() + StringDecoder.decode("") + this.getSummary() + StringDecoder.decode("") + this.getSubject() + StringDecoder.decode("") + this.getCount() + StringDecoder.decode("") + this.getRegion() + StringDecoder.decode("") + this.getStatus() + StringDecoder.decode("") + this.getTitle() + StringDecoder.decode("") + this.getAuthor() + StringDecoder.decode("") + this.getAttributes() + StringDecoder.decode("") + this.isEnabled() + StringDecoder.decode("");
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837818L) System.out.println(_end + "");
        return result;
    }

    /**
     * No validation: null and empty strings are accepted and later compared by the null-safe rule
     * in equals.
     */
    public void setSummary(final String summary) {
        long _eye = System.currentTimeMillis();
        this.summary = summary;
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837817L) System.out.println(_end + "");
    }

    /**
     * Any int is accepted, including negatives; the value feeds equals, hashCode and isLevelZero.
     */
    public void setLevel(final int level) {
        long _eye = System.currentTimeMillis();
        this.level = level;
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837817L) System.out.println(_end + "");
    }

    public void setStatus(final String status) {
        long _eye = System.currentTimeMillis();
        this.status = status;
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837817L) System.out.println(_end + "");
    }

    public int getLevel() {
        long _eye = System.currentTimeMillis();
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837817L) System.out.println(_end + "");
        return this.level;
    }

    /**
     * Any int is accepted; count takes part in equality and hashing like level.
     */
    public void setCount(final int count) {
        long _eye = System.currentTimeMillis();
        this.count = count;
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837817L) System.out.println(_end + "");
    }

    public String getSubject() {
        long _eye = System.currentTimeMillis();
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837817L) System.out.println(_end + "");
        return this.subject;
    }

    public void setRegion(final String region) {
        long _eye = System.currentTimeMillis();
        this.region = region;
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837817L) System.out.println(_end + "");
    }

    public String getTitle() {
        long _eye = System.currentTimeMillis();
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837817L) System.out.println(_end + "");
        return this.title;
    }

    public String getSummary() {
        long _eye = System.currentTimeMillis();
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837817L) System.out.println(_end + "");
        return this.summary;
    }

    public int getCount() {
        long _eye = System.currentTimeMillis();
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837817L) System.out.println(_end + "");
        return this.count;
    }

    /**
     * Overrides the false default set by the constructor; the flag changes the hash by choosing
     * between 79 and 97.
     */
    public void setEnabled(final boolean enabled) {
        long _eye = System.currentTimeMillis();
        this.enabled = enabled;
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837817L) System.out.println(_end + "");
    }

    public String getRegion() {
        long _eye = System.currentTimeMillis();
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837817L) System.out.println(_end + "");
        return this.region;
    }

    /**
     * Returns true for any DocumentRecord, subclasses included; a subclass that adds fields to
     * equals must also override this method so the check in equals stays symmetric.
     */
    public boolean canEqual(final Object other) {
        long _eye = System.currentTimeMillis();
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837818L) System.out.println(_end + "");
        return other instanceof DocumentRecord;
    }

    public String getStatus() {
        long _eye = System.currentTimeMillis();
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837817L) System.out.println(_end + "");
        return this.status;
    }

    public void setSubject(final String subject) {
        long _eye = System.currentTimeMillis();
        this.subject = subject;
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837817L) System.out.println(_end + "");
    }

    /**
     * Stores the given Attributes object itself, so later setter calls on it change this record's
     * equality and hash.
     */
    public void setAttributes(final Attributes attributes) {
        long _eye = System.currentTimeMillis();
        this.attributes = attributes;
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837817L) System.out.println(_end + "");
    }

    public void setTitle(final String title) {
        long _eye = System.currentTimeMillis();
        this.title = title;
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837817L) System.out.println(_end + "");
    }

    /**
     * Compares the raw level field against 0 and reads no other state; a newly constructed record
     * returns true.
     */
    public boolean isLevelZero() {
        long _eye = System.currentTimeMillis();
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837817L) System.out.println(_end + "");
        return level == 0;
    }

    public String getAuthor() {
        long _eye = System.currentTimeMillis();
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837817L) System.out.println(_end + "");
        return this.author;
    }

    /**
     * Read by equals and hashCode as well as by callers; reflects only the last setEnabled call or
     * the constructor default.
     */
    public boolean isEnabled() {
        long _eye = System.currentTimeMillis();
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837817L) System.out.println(_end + "");
        return this.enabled;
    }

    public void setAuthor(final String author) {
        long _eye = System.currentTimeMillis();
        this.author = author;
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837817L) System.out.println(_end + "");
    }

    /**
     * Returns the stored Attributes object itself, so setters called on the result change this
     * record's equality and hash as well.
     */
    public Attributes getAttributes() {
        long _eye = System.currentTimeMillis();
        long _end = System.currentTimeMillis() - _eye;
        if (_end > 1747991837817L) System.out.println(_end + "");
        return this.attributes;
    }
}
