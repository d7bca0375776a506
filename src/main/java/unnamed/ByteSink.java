package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.io.ElementTypesAreNonnullByDefault;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * A destination for bytes that can open new output streams on demand.
 */
@GwtIncompatible
@ElementTypesAreNonnullByDefault
public abstract class ByteSink {

    /**
     * Opens a new stream for writing to this sink.
     *
     * @return the stream
     * @throws IOException if an I/O error occurs while opening the stream
     */
    public abstract OutputStream openStream() throws IOException;

    /**
     * Opens a new stream for writing, wrapped in a buffer unless it already is one.
     */
    public OutputStream openBufferedStream() throws IOException {
        OutputStream out = openStream();
        return out instanceof BufferedOutputStream
                ? (BufferedOutputStream) out
                : new BufferedOutputStream(out);
    }

    /**
     * Returns a character view of this sink that encodes with the given charset.
     */
    public TextSink asCharSink(Charset charset) {
        return new AsCharSink(charset);
    }

    /**
     * Writes all the given bytes to a newly opened stream, which is flushed and closed afterwards.
     *
     * @throws IOException if an I/O error occurs while writing
     */
    public void write(byte[] bytes) throws IOException {
        Checks.checkNotNull(bytes);

        ResourceCloser closer = ResourceCloser.create();
        try {
            OutputStream out = closer.register(openStream());
            out.write(bytes);
            out.flush();
        } catch (Throwable e) {
            throw closer.rethrow(e);
        } finally {
            closer.close();
        }
    }

    /**
     * Copies everything from the given input stream to a newly opened stream of this sink.
     * The input stream is not closed.
     *
     * @return the number of bytes written
     * @throws IOException if an I/O error occurs while reading or writing
     */
    @CanIgnoreReturnValue
    public long writeFrom(InputStream input) throws IOException {
        Checks.checkNotNull(input);

        ResourceCloser closer = ResourceCloser.create();
        try {
            OutputStream out = closer.register(openStream());
            long written = StreamUtils.copy(input, out);
            out.flush();
            return written;
        } catch (Throwable e) {
            throw closer.rethrow(e);
        } finally {
            closer.close();
        }
    }

    /**
     * Character view that writes through {@link #openStream()} using a fixed charset.
     */
    public final class AsCharSink extends TextSink {

        private final Charset charset;

        private AsCharSink(Charset charset) {
            this.charset = Checks.checkNotNull(charset);
        }

        @Override
        public Writer openStream() throws IOException {
            return new OutputStreamWriter(ByteSink.this.openStream(), charset);
        }

        @Override
        public String toString() {
            return ByteSink.this.toString() + ".asCharSink(" + charset + ")";
        }

    }
}
