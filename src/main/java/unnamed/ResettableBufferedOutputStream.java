package unnamed;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A buffered output stream that allows the underlying output stream to be replaced.
 */
public final class ResettableBufferedOutputStream extends BufferedOutputStream {
  private boolean closed;

  /**
   * Creates a new buffered output stream to write data to the specified underlying output stream
   * with the default buffer size.
   *
   * @param out the underlying output stream.
   */
  public ResettableBufferedOutputStream(OutputStream out) {
    super(out);
  }

  /**
   * Creates a new buffered output stream to write data to the specified underlying output stream
   * with the specified buffer size.
   *
   * @param out the underlying output stream.
   * @param size the buffer size.
   * @throws IllegalArgumentException if size &lt;= 0.
   */
  public ResettableBufferedOutputStream(OutputStream out, int size) {
    super(out, size);
  }

  @Override
  public void close() throws IOException {
    closed = true;
    Throwable throwable = null;
    // Flush first, then close the underlying stream.
    try {
      flush();
    } catch (Throwable t) { // NOPMD AvoidCatchingThrowable
      throwable = t;
    }
    try {
      out.close();
    } catch (Throwable t) { // NOPMD AvoidCatchingThrowable
      // Don't overwrite the first Throwable we encountered.
      if (throwable == null) {
        throwable = t;
      }
    }
    if (throwable != null) {
      Util.sneakyThrow(throwable);
    }
  }

  /**
   * Replaces the underlying output stream.
   *
   * <p>This method must be called only when the stream is closed.
   *
   * @param newOut the underlying output stream.
   */
  public void resetStream(OutputStream newOut) {
    Assertions.checkState(closed);
    out = newOut;
    count = 0;
    closed = false;
  }
}
