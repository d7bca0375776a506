/*
 * Reads a byte range most significant bit first and decodes Exp-Golomb codes. Each step onto a new
 * byte passes isEmulationPrevention, so a 3 that follows two zero bytes is skipped and never
 * returned. canSkipBits and hasMoreData look ahead without moving; readBits, skipBits and
 * advanceBit move the position and then call assertInBounds.
 */
package unnamed;

import com.google.android.exoplayer2.util.Assertions;

/**
 * 按位读取器，支持 Exp-Golomb 编码与转义字节处理。
 */
public final class BitReader {
    private byte[] buffer;
    /**
     * Exclusive end of the readable range, as a byte index.
     */
    private int bitLimit;
    private int bytePos;
    private int bitPos;

    public BitReader(byte[] buffer, int start, int end) {
        reset(buffer, start, end);
    }

    /**
     * Counts zeros up to the first 1, then reads that many bits as a suffix: 00101 has two zeros,
     * so 3 plus suffix 1 gives 4.
     */
    private int readExpGolombCode() {
        int leadingZeros = 0;
        while (!readBit()) {
            leadingZeros += 1;
        }
        int prefix = (1 << leadingZeros) - 1;
        int suffix = leadingZeros > 0 ? readBits(leadingZeros) : 0;
        return prefix + suffix;
    }

    /**
     * The end position is valid only on a byte boundary, which is where a complete read stops.
     */
    private void assertInBounds() {
        Assertions.checkState(bytePos >= 0 && (bytePos < bitLimit || (bytePos == bitLimit && bitPos == 0)));
    }

    private boolean isEmulationPrevention(int offset) {
        return offset >= 2 && offset < bitLimit && buffer[offset] == 3 && buffer[offset - 2] == 0 && buffer[offset - 1] == 0;
    }

    public int readSignedExpGolomb() {
        int unsigned = readExpGolombCode();
        // Odd codes give positives and even codes negatives: 1 to 1, 2 to -1, 3 to 2, 0 to 0.
        int sign = unsigned % 2 == 0 ? -1 : 1;
        return sign * ((unsigned + 1) / 2);
    }

    public boolean canSkipBits(int numberOfBits) {
        int skipBytes = numberOfBits / 8;
        int end = bytePos + skipBytes;
        int bit = bitPos + numberOfBits - skipBytes * 8;
        // Example: bytePos 10, bitPos 6 and 5 bits give end 11, bit 3.
        if (bit > 7) {
            end++;
            bit -= 8;
        }
        // Each escape found pushes end one byte further; jumping i past the next two bytes is
        // possible because neither can complete a new escape.
        for (int i = bytePos + 1; i <= end && end < bitLimit; i++) {
            if (isEmulationPrevention(i)) {
                end++;
                i += 2;
            }
        }
        return end < bitLimit || (end == bitLimit && bit == 0);
    }

    public int readUnsignedExpGolomb() {
        return readExpGolombCode();
    }

    /**
     * Peeks at the zero run of the next code, restores the position, then checks that the whole
     * 2n+1-bit code fits. Reaching bitLimit during the scan gives false, even when the 1 found is
     * the final bit.
     */
    public boolean hasMoreData() {
        int savedBytePos = bytePos;
        int savedBitPos = bitPos;
        int leadingZeros = 0;
        while (bytePos < bitLimit && !readBit()) {
            leadingZeros += 1;
        }
        boolean hasMore = bytePos != bitLimit;
        bytePos = savedBytePos;
        bitPos = savedBitPos;
        return hasMore && canSkipBits(leadingZeros * 2 + 1);
    }

    public boolean readBit() {
        boolean returnValue = (buffer[bytePos] & (128 >> bitPos)) != 0;
        advanceBit();
        return returnValue;
    }

    /**
     * Whole bytes are shifted left into place while bitPos exceeds 8, then the top bits of the
     * last byte are added, and the mask keeps numberOfBits. From bitPos 5, reading 6 bits takes
     * one byte's low 3 bits and then the next byte's top 3.
     */
    public int readBits(int numberOfBits) {
        int returnValue = 0;
        bitPos += numberOfBits;
        while (bitPos > 8) {
            bitPos -= 8;
            int currentByte = (buffer[bytePos] & 255) << bitPos;
            returnValue |= currentByte;
            bytePos += isEmulationPrevention(bytePos + 1) ? 2 : 1;
        }
        int currentByte2 = (buffer[bytePos] & 255) >> (8 - bitPos);
        returnValue |= currentByte2;
        returnValue &= -1 >>> (32 - numberOfBits);
        if (bitPos == 8) {
            bitPos = 0;
            bytePos += isEmulationPrevention(bytePos + 1) ? 2 : 1;
        }
        assertInBounds();
        return returnValue;
    }

    public void skipBits(int numberOfBits) {
        int oldBytePos = bytePos;
        int numBytes = numberOfBits / 8;
        bytePos += numBytes;
        bitPos += numberOfBits - (numBytes * 8);
        if (bitPos > 7) {
            bytePos++;
            bitPos -= 8;
        }
        for (int i = oldBytePos + 1; i <= bytePos; i++) {
            if (isEmulationPrevention(i)) {
                bytePos++;
                i += 2;
            }
        }
        assertInBounds();
    }

    public void reset(byte[] buffer, int start, int end) {
        this.buffer = buffer;
        this.bytePos = start;
        this.bitLimit = end;
        this.bitPos = 0;
        assertInBounds();
    }

    public void advanceBit() {
        bitPos++;
        if (bitPos == 8) {
            bitPos = 0;
            bytePos += isEmulationPrevention(bytePos + 1) ? 2 : 1;
        }
        assertInBounds();
    }
}
