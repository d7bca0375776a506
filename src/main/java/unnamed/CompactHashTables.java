package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;

import java.util.Arrays;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
public final class CompactHashTables {
  private CompactHashTables() {}

  /** Creates a hash table with the given number of buckets, backed by the smallest fitting array. */
  public static Object createTable(int buckets) {
    if (buckets < 2 || buckets > 1073741824 || Integer.highestOneBit(buckets) != buckets) {
      throw new IllegalArgumentException(
          "must be power of 2 between 2^1 and 2^30: " + buckets);
    }

    if (buckets <= BYTE_TABLE_LIMIT) {
      return new byte[buckets];
    } else if (buckets <= SHORT_TABLE_LIMIT) {
      return new short[buckets];
    } else {
      return new int[buckets];
    }
  }

  private static final int MIN_TABLE_SIZE = 4;
  private static final int TABLE_BITS_WIDTH = 5;
  private static final int BYTE_TABLE_LIMIT = 1 << Byte.SIZE;
  private static final int SHORT_TABLE_LIMIT = 1 << Short.SIZE;
  private static final int SHORT_MASK = (1 << Short.SIZE) - 1;

  public static final int MAX_TABLE_BITS = Integer.SIZE;

  /** Returns the number of buckets needed for the given hash table capacity. */
  public static int tableSizeFor(int entries) {
   return Math.max(4, HashUtils.closedTableSize(entries + 1, 1.0));
  }
  
  /** Returns the entry capacity for a table with the given mask. */
  public static int computeCapacity(int mask) {
    return (mask < 32 ? 4 : 2) * (mask + 1);
  }

  /** Resets every entry of the table to empty. */
  public static void clearTable(Object table) {
    if (table instanceof byte[]) {
      Arrays.fill((byte[]) table, EMPTY_FLAG);
    } else if (table instanceof short[]) {
      Arrays.fill((short[]) table, EMPTY_FLAG);
    } else {
      Arrays.fill((int[]) table, EMPTY_FLAG);
    }
  }

  /** Returns the value in a given entry of the table. */
  public static int getTableEntry(Object table, int index) {
    if (table instanceof byte[]) {
      return ((byte[]) table)[index] & BYTE_MASK;
    } else if (table instanceof short[]) {
      return ((short[]) table)[index] & SHORT_MASK;
    } else {
      return ((int[]) table)[index];
    }
  }

  /** Sets the value in a given entry of the table. */
  public static void setTableEntry(Object table, int index, int entryIndex) {
    if (table instanceof byte[]) {
      ((byte[]) table)[index] = (byte) entryIndex;
    } else if (table instanceof short[]) {
      ((short[]) table)[index] = (short) entryIndex;
    } else {
      ((int[]) table)[index] = entryIndex;
    }
  }

  /**
   * Removes the entry matching the key (and the value, if values are given) from its bucket chain.
   *
   * @return the index of the removed entry, or -1 if none matched
   */
  public static int removeEntry(
      @CheckForNull Object key,
      @CheckForNull Object value,
      int mask,
      Object table,
      int[] entries,
      Object[] keys,
      @CheckForNull Object[] values) {
    int slot = HashUtils.smearedHash(key);
    int tableIndex = slot & mask;
    int next = getTableEntry(table, tableIndex);
    if (next == EMPTY_FLAG) {
      return -1;
    }
    int hashPrefix = clearBits(slot, mask);
    int lastEntryIndex = -1;
    do {
      // links are one-based, zero marks the end of a chain
      int entry = next - 1;
      int entryHash = entries[entry];
      if (clearBits(entryHash, mask) == hashPrefix
          && ObjectUtil.equal(key, keys[entry])
          && (values == null || ObjectUtil.equal(value, values[entry]))) {
        int newNext = getBits(entryHash, mask);
        if (lastEntryIndex == -1) {
          // we need to update the root link from table[]
          setTableEntry(table, tableIndex, newNext);
        } else {
          // we need to update the link from the chain
          entries[lastEntryIndex] = replaceBits(entries[lastEntryIndex], newNext, mask);
        }
        return entry;
      }
      lastEntryIndex = entry;
      next = getBits(entryHash, mask);
    } while (next != EMPTY_FLAG);
    return -1;
  }

  public static int clearBits(int x, int mask) {
    return x & ~mask;
  }

  public static int getBits(int x, int mask) {
    return x & mask;
  }

  public static int replaceBits(int x, int bits, int mask) {
    return (x & ~mask) | (bits & mask);
  }

  public static final byte EMPTY_FLAG = 0;
  private static final int BYTE_MASK = (1 << Byte.SIZE) - 1;

  public static final int LOW_BITS_COUNT = 3;
  public static final int INDEX_MASK = (1 << TABLE_BITS_WIDTH) - 1;
  public static final int MAX_CAPACITY = (1 << (Integer.SIZE - 2)) - 1;
}
