/*
 * Wraps an input stream and counts the bytes that actually pass through reads and skips. mark
 * saves the current count and reset restores it, so the count follows the wrapped stream's
 * position back to the mark.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.io.ElementTypesAreNonnullByDefault;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link InputStream} that keeps the count of the bytes read. The count can be
 * shifted backwards with calls to {@link #mark(int)} and {@link #reset()}.
 */
@ElementTypesAreNonnullByDefault
@Beta
@GwtIncompatible
public final class ByteCountingInputStream extends FilterInputStream {

    private long bytesRead;
    /**
     * Minus one means no mark has been set, which reset rejects.
     */
    private long markedBytes = -1L;

    public ByteCountingInputStream(InputStream in) {
        super(g00.洊娯咠戓(in));
    }

    @Override
    public synchronized void mark(int readlimit) {
        in.mark(readlimit);
        markedBytes = bytesRead;
    }

    @Override
    public int read() throws IOException {
        int c = in.read();
        if (c != -1) {
            bytesRead++;
        }

        return c;
    }

    @Override
    public synchronized void reset() throws IOException {
        // Both checks run before the wrapped reset, so a rejected reset leaves the count
        // unchanged.
        if (!in.markSupported()) {
            throw new IOException("Mark not supported");
        }

        if (markedBytes == -1L) {
            throw new IOException("Mark not set");
        }

        in.reset();
        bytesRead = markedBytes;
    }

    @Override
    public long skip(long n) throws IOException {
        // Adds the number actually skipped, which may be less than n.
        long skip = in.skip(n);
        bytesRead += skip;
        return skip;
    }

    public long getBytesRead() {
        return bytesRead;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int read = in.read(b, off, len);
        // Minus one signals end of stream and adds nothing, and a zero-length read adds zero.
        if (read != -1) {
            bytesRead += read;
        }

        return read;
    }
}
