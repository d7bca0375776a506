package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** A data source that supplies media. */
public interface MediaDataSource {

  /** A factory for creating {@link MediaDataSource} instances. */
  interface Factory {

    /** Creates a {@link MediaDataSource} instance. */
    MediaDataSource create(v3 loadErrorHandlingPolicy);
  }

  /**
   * Opens the data source to read the requested data.
   *
   * @param dataSpec The {@link bu} defining the data to be requested.
   * @param uri The requested uri.
   * @param responseHeaders The response headers associated with the {@code dataSpec}.
   * @param dataReadStartPositionUs The start position of the data to read.
   * @param dataReadEndPositionUs The end position of the data to read.
   * @param extractorOutput A {@link z7} to receive parsed data.
   * @throws IOException If the data could not be loaded.
   */
  void open(
      bu dataSpec,
      Uri uri,
      Map<String, List<String>> responseHeaders,
      long dataReadStartPositionUs,
      long dataReadEndPositionUs,
      z7 extractorOutput)
      throws IOException;

  /**
   * Tries to read from the data source.
   *
   * @throws IOException If an error occurs reading the data from the data source.
   */
  int read(k8 data) throws IOException;

  void reset();

  /**
   * Seeks to the given position.
   */
  void seek(long timeOffset, long timeUs);

  /**
   * Returns the current read position.
   */
  long getPosition();

  /** Releases any held resources. */
  void release();

}
