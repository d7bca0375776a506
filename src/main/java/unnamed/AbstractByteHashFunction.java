/*
 * Hashes every kind of input by first turning it into bytes and handing them to the subclass's
 * hashBytes(byte[], int, int). Ints, longs and chars are written little-endian, and strings are
 * encoded with the given charset. Hashers collect their puts in a growable byte array until hash()
 * passes that array and its filled length to the same method.
 */
package unnamed;

import com.google.common.hash.ElementTypesAreNonnullByDefault;
import com.google.common.hash.HashCode;
import com.google.errorprone.annotations.Immutable;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Hash function whose hashers buffer all input in memory and hash it with a single call to
 * {@link #hashBytes(byte[], int, int)}.
 */
@ElementTypesAreNonnullByDefault
@Immutable
public abstract class AbstractByteHashFunction extends HashingBase {

    @Override
    public abstract HashCode hashBytes(byte[] input, int off, int len);

    @Override
    public HashCode hashBytes(ByteBuffer input) {
        // Sizes the hasher to exactly the remaining bytes; putBuffer reads them with a relative
        // get, so the input's position ends at its limit.
        return newHasher(input.remaining()).putBuffer(input).hash();
    }

    @Override
    public HashCode hashInt(int input) {
        // Little-endian order fixes the byte layout: 1 becomes 01 00 00 00.
        byte[] a = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(input).array();
        return hashBytes(a);
    }

    @Override
    public HashCode hashLong(long input) {
        byte[] a = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(input).array();
        return hashBytes(a);
    }

    @Override
    public HashCode hashUnencodedChars(CharSequence input) {
        int len = input.length();
        // Each char takes two bytes, low byte first, so "ab" hashes as 61 00 62 00; no charset
        // encoding is applied.
        final ByteBuffer cb = ByteBuffer.allocate(len * 2).order(ByteOrder.LITTLE_ENDIAN);

        for (int i = 0; i < len; i++) {
            cb.putChar(input.charAt(i));
        }
        byte[] a = cb.array();
        return hashBytes(a);
    }

    @Override
    public HashCode hashString(CharSequence input, Charset charset) {
        return hashBytes(input.toString().getBytes(charset));
    }

    @Override
    public ByteHasher newHasher() {
        // 32 is only the starting capacity; the stream grows as input arrives.
        return newHasher(32);
    }

    @Override
    public ByteHasher newHasher(int expectedInputSize) {
        Checks.checkArgument(expectedInputSize >= 0);
        return new BufferingHasher(expectedInputSize);
    }

    // Hasher that collects all input in memory until hash() is called
    public final class BufferingHasher extends HasherBase {
        public final ExposedByteOutputStream stream;

        public BufferingHasher(int expectedInputSize) {
            this.stream = new ExposedByteOutputStream(expectedInputSize);
        }

        @Override
        public HashCode hash() {
            // Passes the backing array without copying and uses count as the length, so only the
            // first count bytes are in range. Nothing resets the stream, so a later hash() still
            // covers bytes added before an earlier one.
            return AbstractByteHashFunction.this.hashBytes(stream.getBuffer(), 0, stream.getCount());
        }

        @Override
        public ByteHasher putBytes(byte[] bytes, int off, int len) {
            stream.write(bytes, off, len);
            return this;
        }

        @Override
        public ByteHasher putByte(byte b) {
            stream.write(b);
            return this;
        }

        @Override
        public ByteHasher putBuffer(ByteBuffer b) {
            stream.appendBuffer(b);
            return this;
        }
    }

    // Extending ByteArrayOutputStream to expose the underlying array without copying
    public static final class ExposedByteOutputStream extends ByteArrayOutputStream {
        public ExposedByteOutputStream(int size) {
            super(size);
        }

        public int getCount() {
            return count;
        }

        public byte[] getBuffer() {
            // Returns the live internal array; a later write that grows the stream replaces buf,
            // so earlier references go stale.
            return super.buf;
        }

        public void appendBuffer(ByteBuffer buffer) {
            int bufferRemaining = buffer.remaining();
            if (count + bufferRemaining > super.buf.length) {
                // Grows to exactly the needed size rather than doubling: count 30, capacity 32 and
                // 10 bytes remaining give a 40-byte array.
                buf = Arrays.copyOf(buf, count + bufferRemaining);
            }
            buffer.get(super.buf, count, bufferRemaining);
            count += bufferRemaining;
        }
    }
}
