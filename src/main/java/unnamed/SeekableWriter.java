/*
 * Writes byte ranges at a movable position and can resize the target; seek and setLength can also
 * throw IllegalAccessException.
 */
package unnamed;

import java.io.IOException;

public interface SeekableWriter {

    void write(byte[] data, int off, int len) throws IOException;

    void seek(long position) throws IOException, IllegalAccessException;

    void flush() throws IOException;

    void close() throws IOException;

    void setLength(long newLength) throws IOException, IllegalAccessException;
}
