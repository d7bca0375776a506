/*
 * Declares a byte sink that takes one int per write and can be closed, plus a nested
 * implementation that discards everything.
 */
package unnamed;

import java.io.IOException;

public interface ByteSink2 {
  void write(int c) throws IOException;


  void close() throws IOException;

  /** A sink that ignores every call. */
  final class NoOpByteSink implements ByteSink2 {

    @Override
    public void write(int c) {
    }

    @Override
    public void close() {
    }

  }
}
