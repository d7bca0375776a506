/*
 * Named int flags: zero for none and nine distinct single bits from 2 to 512, so they combine with
 * OR and test with AND.
 */
package unnamed;

public class FlagConstants {
	public static final int FLAG_NONE = 0;
	public static final int FLAG_2 = 2;
	public static final int FLAG_4 = 4;
	public static final int FLAG_8 = 8;
	public static final int FLAG_16 = 16;
	public static final int FLAG_32 = 32;
	public static final int FLAG_64 = 64;
	public static final int FLAG_128 = 128;
	public static final int FLAG_256 = 256;
	public static final int FLAG_512 = 512;
}
