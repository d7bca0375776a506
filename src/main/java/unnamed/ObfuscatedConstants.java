package unnamed;

import java.io.File;

/**
 * Reading fs or either string field here initializes only this outer interface and runs its two
 * Strings.decrypt calls. Each nested group is initialized separately, when one of its own string
 * fields is first read.
 */
public interface ObfuscatedConstants {
    /**
     * This is not a compile-time constant because its value comes from a method call. If
     * Strings.decrypt throws here, the first access raises ExceptionInInitializerError and later
     * accesses fail with NoClassDefFoundError.
     */
    public static final String WebProtection = Strings.decrypt("");
    public static final String DevProtection = Strings.decrypt("");
    /**
     * Copies the platform name separator, a backslash on Windows and a forward slash elsewhere.
     * File.separator is itself set at runtime, so fs is evaluated at initialization rather than
     * inlined. Join path parts as "a" + fs + "b".
     */
    public static final String fs = File.separator;

    /**
     * Reading either string runs both decrypt calls, first and then second, because the whole
     * group initializes at once.
     */
    interface ConstGroup51 {
        public static final String first = Strings.decrypt("");
        public static final String second = Strings.decrypt("");
    }

    /**
     * Codes run from 1 to 3 with no zero, so an int field left at its default of 0 matches none of
     * them.
     */
    interface ConstGroup02 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 3;
    }

    /**
     * Works like ConstGroup51: both strings are decrypted together on first access to either one.
     */
    interface ConstGroup38 {
        public static final String first = Strings.decrypt("");
        public static final String second = Strings.decrypt("");
    }

    interface ConstGroup04 {
        public static final int first = 1;
        public static final int second = 2;
    }

    interface ConstGroup05 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 3;
    }

    /**
     * Holds a single code, so any other value read against this group matches nothing in it.
     */
    interface ConstGroup06 {
        public static final int first = 1;
    }

    interface ConstGroup07 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 3;
    }

    /**
     * Values 1 to 6 are consecutive, but seventh jumps to 9. Code that loops up to a count, or
     * indexes an array by these values, must allow for the gap at 7 and 8.
     */
    interface ConstGroup08 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 3;
        public static final int fourth = 4;
        public static final int fifth = 5;
        public static final int sixth = 6;
        public static final int seventh = 9;
    }

    /**
     * Here fifth is 8 and sixth is 12, not 5 and 6. The ordinal names give no arithmetic, so
     * compare members by value.
     */
    interface ConstGroup09 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 3;
        public static final int fourth = 4;
        public static final int fifth = 8;
        public static final int sixth = 12;
    }

    /**
     * The run 1 to 6 ends with seventh at 12, which leaves 7 to 11 unused.
     */
    interface ConstGroup10 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 3;
        public static final int fourth = 4;
        public static final int fifth = 5;
        public static final int sixth = 6;
        public static final int seventh = 12;
    }

    /**
     * Values do not follow the names. Seventh is 8, below fifth at 9 and sixth at 10, so sorting
     * by value puts seventh before fifth.
     */
    interface ConstGroup43 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 3;
        public static final int fourth = 4;
        public static final int fifth = 9;
        public static final int sixth = 10;
        public static final int seventh = 8;
    }

    /**
     * The values 1, 2 and 4 are each a distinct single bit, so a bitwise OR of them can be split
     * back apart. For example, 1 | 4 = 5, and masking 5 with each member is nonzero only for first
     * and third.
     */
    interface ConstGroup12 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 4;
    }

    /**
     * Here the bits overlap: 9 = 8 | 1 and 12 = 8 | 4. Unlike ConstGroup12, an OR of these values
     * cannot be taken apart again.
     */
    interface ConstGroup13 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 4;
        public static final int fourth = 8;
        public static final int fifth = 9;
        public static final int sixth = 12;
    }

    /**
     * The explicit static modifier is redundant on a member interface. Values cover 1 to 6 but are
     * given out of name order, so fourth is 2 and seventh is 3.
     */
    static interface ConstGroup14 {
        public static final int first = 1;
        public static final int third = 5;
        public static final int fourth = 2;
        public static final int fifth = 4;
        public static final int sixth = 6;
        public static final int seventh = 3;
        /**
         * Second is deprecated and set to -1, outside the 1 to 6 range of the other members. The
         * compiler warns on each use, but the value can still be read and compared.
         */
        @Deprecated
        public static final int second = -1;
    }

    /**
     * Skips 3, 6, 7, 10 and 11, so seventh, the largest value, is 12 rather than 7.
     */
    interface ConstGroup15 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 4;
        public static final int fourth = 5;
        public static final int fifth = 8;
        public static final int sixth = 9;
        public static final int seventh = 12;
    }

    /**
     * Only three codes, with wide gaps between them: 1, 6 and 8.
     */
    interface ConstGroup16 {
        public static final int first = 1;
        public static final int second = 6;
        public static final int third = 8;
    }

    interface ConstGroup17 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 4;
    }

    interface ConstGroup18 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 3;
        public static final int fourth = 4;
        public static final int fifth = 5;
        public static final int sixth = 6;
        public static final int seventh = 7;
    }

    /**
     * The four strings are decrypted in declaration order the first time any of them is read.
     */
    interface ConstGroup19 {
        public static final String first = Strings.decrypt("");
        public static final String second = Strings.decrypt("");
        public static final String third = Strings.decrypt("");
        public static final String fourth = Strings.decrypt("");
    }

    /**
     * The three strings initialize together on first access, first through third.
     */
    interface ConstGroup20 {
        public static final String first = Strings.decrypt("");
        public static final String second = Strings.decrypt("");
        public static final String third = Strings.decrypt("");
    }

    interface ConstGroup21 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 3;
        public static final int fourth = 4;
    }

    /**
     * Unlike most groups, this one starts at 0, so first equals the default value of an unassigned
     * int field.
     */
    interface ConstGroup22 {
        public static final int first = 0;
        public static final int second = 1;
    }

    /**
     * Values 2 and 7 are skipped, so the names and values diverge from second onward; for example,
     * fourth is 5.
     */
    interface ConstGroup23 {
        public static final int first = 1;
        public static final int second = 3;
        public static final int third = 4;
        public static final int fourth = 5;
        public static final int fifth = 6;
        public static final int sixth = 8;
    }

    /**
     * This group and the next each hold only first = 1. The two values are equal, so a bare int
     * cannot show which group it came from.
     */
    interface ConstGroup24 {
        public static final int first = 1;
    }

    interface ConstGroup25 {
        public static final int first = 1;
    }

    interface ConstGroup26 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 3;
        public static final int fourth = 4;
    }

    interface ConstGroup27 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 3;
        public static final int fourth = 4;
        public static final int fifth = 5;
        public static final int sixth = 6;
        public static final int seventh = 7;
    }

    interface ConstGroup28 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 3;
        public static final int fourth = 4;
    }

    interface ConstGroup29 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 3;
        public static final int fourth = 4;
        public static final int fifth = 5;
        public static final int sixth = 6;
    }

    interface ConstGroup30 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 3;
        public static final int fourth = 4;
    }

    /**
     * Runs from 1 to 7, skips 8, then continues from 9 to 13, so eighth is 9 and twelfth is 13.
     */
    interface ConstGroup31 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 3;
        public static final int fourth = 4;
        public static final int fifth = 5;
        public static final int sixth = 6;
        public static final int seventh = 7;
        public static final int eighth = 9;
        public static final int ninth = 10;
        public static final int tenth = 11;
        public static final int eleventh = 12;
        public static final int twelfth = 13;
    }

    interface ConstGroup32 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 3;
    }

    /**
     * The last two are swapped relative to their names: sixth is 7 and seventh is 6.
     */
    interface ConstGroup33 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 3;
        public static final int fourth = 4;
        public static final int fifth = 5;
        public static final int sixth = 7;
        public static final int seventh = 6;
    }

    interface ConstGroup34 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 3;
        public static final int fourth = 4;
        public static final int fifth = 5;
        public static final int sixth = 6;
    }

    interface ConstGroup35 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 3;
        public static final int fourth = 4;
        public static final int fifth = 5;
        public static final int sixth = 6;
    }

    interface ConstGroup36 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 3;
        public static final int fourth = 4;
        public static final int fifth = 5;
        public static final int sixth = 6;
    }

    interface ConstGroup37 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 3;
    }

    interface ConstGroup42 {
        public static final int first = 1;
        public static final int second = 2;
    }

    interface ConstGroup39 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 3;
        public static final int fourth = 4;
        public static final int fifth = 5;
    }

    /**
     * Fifth and sixth both equal 5, so comparing values cannot tell them apart. A switch cannot
     * list both as case labels either, because a duplicate label does not compile.
     */
    interface ConstGroup40 {
        public static final int first = 1;
        public static final int second = 2;
        /**
         * The deprecated members here (third, fifth and eighth) still compile and keep their
         * values. Only a compiler warning marks their use.
         */
        @Deprecated
        public static final int third = 3;
        public static final int fourth = 4;
        @Deprecated
        public static final int fifth = 5;
        /**
         * Eighth holds 7, the value that would follow seventh at 6, while ninth to twelfth run
         * from 8 to 11.
         */
        @Deprecated
        public static final int eighth = 7;
        public static final int ninth = 8;
        public static final int tenth = 9;
        public static final int eleventh = 10;
        public static final int twelfth = 11;
        public static final int sixth = 5;
        public static final int seventh = 6;
    }

    /**
     * Starts at 2 instead of 1. The deprecated third holds 9, which sits between eighth at 8 and
     * ninth at 10.
     */
    interface ConstGroup41 {
        public static final int first = 2;
        public static final int second = 3;
        public static final int fourth = 4;
        public static final int fifth = 5;
        public static final int sixth = 6;
        @Deprecated
        public static final int seventh = 7;
        public static final int eighth = 8;
        @Deprecated
        public static final int third = 9;
        public static final int ninth = 10;
        public static final int tenth = 11;
        public static final int twelfth = 13;
        /**
         * Eleventh, at 12, is declared after twelfth, at 13. Declaration order has no effect on
         * int constants, so only the values matter.
         */
        public static final int eleventh = 12;
        public static final int thirteenth = 14;
        public static final int fourteenth = 15;
        /**
         * Fifteenth jumps to 18, which leaves 16 and 17 unused.
         */
        public static final int fifteenth = 18;
    }

    /**
     * Values range from 1 to 29 with gaps and are declared out of name order. For example, seventh
     * is 22 while eighth is 8 and ninth is 12, so look members up by value, not by their ordinal
     * names.
     */
    interface ConstGroup44 {
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 4;
        public static final int fourth = 5;
        public static final int fifth = 6;
        public static final int sixth = 7;
        public static final int seventh = 22;
        public static final int eighth = 8;
        public static final int eleventh = 16;
        public static final int tenth = 15;
        public static final int twelfth = 17;
        public static final int thirteenth = 20;
        public static final int fourteenth = 21;
        public static final int seventeenth = 25;
        public static final int nineteenth = 29;
        public static final int fifteenth = 23;
        public static final int eighteenth = 27;
        public static final int sixteenth = 26;
        public static final int ninth = 12;
    }

    /**
     * Most members follow a run from 3 to 13, but sixth is 22 and twelfth is 23, above that run.
     */
    interface ConstGroup45 {
        public static final int first = 3;
        public static final int second = 5;
        public static final int third = 6;
        public static final int fourth = 7;
        public static final int fifth = 8;
        public static final int sixth = 22;
        public static final int seventh = 9;
        public static final int eighth = 10;
        public static final int ninth = 11;
        public static final int tenth = 12;
        public static final int eleventh = 13;
        public static final int twelfth = 23;
    }

    /**
     * The twenty-seven strings are all decrypted together the first time any member is read. If
     * one call fails, every member of the group becomes unreadable for the rest of the run.
     */
    interface ConstGroup46 {
        public static final String first = Strings.decrypt("");
        public static final String second = Strings.decrypt("");
        /**
         * Third is deprecated, but its decrypt call still runs during initialization, like the
         * others.
         */
        @Deprecated
        public static final String third = Strings.decrypt("");
        public static final String fourth = Strings.decrypt("");
        public static final String fifth = Strings.decrypt("");
        public static final String sixth = Strings.decrypt("");
        public static final String seventh = Strings.decrypt("");
        public static final String eighth = Strings.decrypt("");
        public static final String ninth = Strings.decrypt("");
        public static final String tenth = Strings.decrypt("");
        public static final String eleventh = Strings.decrypt("");
        public static final String twelfth = Strings.decrypt("");
        public static final String thirteenth = Strings.decrypt("");
        public static final String fourteenth = Strings.decrypt("");
        public static final String fifteenth = Strings.decrypt("");
        public static final String sixteenth = Strings.decrypt("");
        public static final String seventeenth = Strings.decrypt("");
        public static final String eighteenth = Strings.decrypt("");
        public static final String nineteenth = Strings.decrypt("");
        public static final String twentyFirst = Strings.decrypt("");
        public static final String twentySecond = Strings.decrypt("");
        public static final String twentyThird = Strings.decrypt("");
        public static final String twentyFourth = Strings.decrypt("");
        public static final String twentyFifth = Strings.decrypt("");
        public static final String twentySixth = Strings.decrypt("");
        public static final String twentySeventh = Strings.decrypt("");
        /**
         * Twentieth is declared last, so its decrypt call runs after twentySeventh's.
         */
        public static final String twentieth = Strings.decrypt("");
    }

    /**
     * Both strings initialize together on first access to either one.
     */
    interface ConstGroup47 {
        public static final String first = Strings.decrypt("");
        public static final String second = Strings.decrypt("");
    }

    /**
     * Both strings initialize together on first access to either one.
     */
    interface ConstGroup48 {
        public static final String first = Strings.decrypt("");
        public static final String second = Strings.decrypt("");
    }

    /**
     * The eighteen strings initialize in order, first through eighteenth, when the group is first
     * read.
     */
    interface ConstGroup50 {
        public static final String first = Strings.decrypt("");
        public static final String second = Strings.decrypt("");
        public static final String third = Strings.decrypt("");
        public static final String fourth = Strings.decrypt("");
        public static final String fifth = Strings.decrypt("");
        public static final String sixth = Strings.decrypt("");
        public static final String seventh = Strings.decrypt("");
        public static final String eighth = Strings.decrypt("");
        public static final String ninth = Strings.decrypt("");
        public static final String tenth = Strings.decrypt("");
        public static final String eleventh = Strings.decrypt("");
        public static final String twelfth = Strings.decrypt("");
        public static final String thirteenth = Strings.decrypt("");
        public static final String fourteenth = Strings.decrypt("");
        public static final String fifteenth = Strings.decrypt("");
        public static final String sixteenth = Strings.decrypt("");
        public static final String seventeenth = Strings.decrypt("");
        public static final String eighteenth = Strings.decrypt("");
    }
}
