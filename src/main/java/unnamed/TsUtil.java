/*
 * Helpers for MPEG transport streams: locating 0x47 (71) sync bytes at 188-byte packet spacing,
 * checking alignment, and reading a packet's PCR base. Failures return Long.MIN_VALUE + 1.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class TsUtil {

  private TsUtil() {}

  /**
   * Probes offsets syncByteOffset + k*188 for k from -4 to 4; it returns true once five
   * consecutive probes are inside [position, limit) and hold a sync byte. For example, with offset
   * 376 and range [0, 1000), k = -2..2 gives 0, 188, 376, 564 and 752.
   */
  public static boolean isSyncAligned(byte[] tsBuffer, int position, int limit, int syncByteOffset) {
    int consecutiveCount = 0;
    for (int index = -4; index <= 4; index++) {
      int absolutePosition = index * 188 + syncByteOffset;
      if (absolutePosition >= position && absolutePosition < limit
          && tsBuffer[absolutePosition] == 71) {
        consecutiveCount++;
        if (consecutiveCount == 5) {
          return true;
        }
      } else {
        // An out-of-range probe also breaks the run.
        consecutiveCount = 0;
      }
    }

    return false;
  }

  /**
   * The buffer offset must point at the packet start. The first four bytes are read as one
   * big-endian header int.
   */
  public static long parsePcr(ParsableByteArray packetBuffer, int maxHeaderSize, int pid) {
    packetBuffer.setPosition(maxHeaderSize);
    if (packetBuffer.bytesLeft() < 5) {
      return -9223372036854775807L;
    }

    int headerContent = packetBuffer.readInt();
    // Transport error indicator; corrupt packets yield no PCR.
    if ((headerContent & (1 << 23)) != 0) {
      return -9223372036854775807L;
    }
    // The 13-bit PID sits in header bits 8 to 20.
    if (((headerContent & (0x1FFF << 8)) >> 8) != pid) {
      return -9223372036854775807L;
    }

    boolean adaptationFieldExists = (headerContent & (1 << 5)) != 0;
    if (!adaptationFieldExists) {
      return -9223372036854775807L;
    }

    int adaptationFieldLength = packetBuffer.readUnsignedByte();
    // An adaptation field shorter than 7 bytes cannot hold the flags byte plus the 6-byte PCR.
    if (adaptationFieldLength < 7 || packetBuffer.bytesLeft() < 7) {
      return -9223372036854775807L;
    }

    byte flags = (byte) packetBuffer.readUnsignedByte();
    boolean pcrExists = (flags & 0x10) == 0x10;
    if (!pcrExists) {
      return -9223372036854775807L;
    }

    byte[] pcrBytes = new byte[6];
    packetBuffer.readBytes(pcrBytes, 0, pcrBytes.length);
    long pcrValue = decodePcr(pcrBytes);

    return pcrValue;
  }

  /**
   * Returns endOffset if no sync byte occurs before it.
   */
  public static int findSyncByte(byte[] data, int startOffset, int endOffset) {
    int index = startOffset;
    while (index < endOffset && data[index] != 71) {
      index++;
    }
    return index;
  }

  /**
   * Builds the 33-bit base from bytes 0–3 and the top bit of byte 4, ignoring the extension. For
   * example, 00 00 00 01 80 gives (1 << 1) | 1 = 3.
   */
  private static long decodePcr(byte[] pcrBytes) {
    long pcrBase =
        ((long) (pcrBytes[0] & 0xFF)) << 25
            | ((long) (pcrBytes[1] & 0xFF)) << 17
            | ((long) (pcrBytes[2] & 0xFF)) << 9
            | ((long) (pcrBytes[3] & 0xFF)) << 1
            | ((long) (pcrBytes[4] & 0xFF)) >> 7;
    return pcrBase;
  }
}
