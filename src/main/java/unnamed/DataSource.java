/*
 * Declares a byte sink that is opened with an ExoPlayer DataSpec, written to from a buffer slice,
 * and closed; Factory creates instances.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public interface DataSource {
    void open(DataSpec data) throws IOException;

    void write(byte[] buffer, int offset, int readLength) throws IOException;

    void close() throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
