package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.upstream.DataReader;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** A data source that supplies media. */
public interface MediaDataSource {

  /** A factory for creating {@link MediaDataSource} instances. */
  interface Factory {

    /** Creates a {@link MediaDataSource} instance. */
    MediaDataSource create(PlayerId playerId);
  }

  /**
   * Opens the data source to read the requested data.
   *
   * @param dataSpec The {@link DataReader} defining the data to be requested.
   * @param uri The requested uri.
   * @param responseHeaders The response headers associated with the {@code dataSpec}.
   * @param dataReadStartPositionUs The start position of the data to read.
   * @param dataReadEndPositionUs The end position of the data to read.
   * @param extractorOutput A {@link ExtractorOutput} to receive parsed data.
   * @throws IOException If the data could not be loaded.
   */
  void open(
      DataReader dataSpec,
      Uri uri,
      Map<String, List<String>> responseHeaders,
      long dataReadStartPositionUs,
      long dataReadEndPositionUs,
      ExtractorOutput extractorOutput)
      throws IOException;

  /**
   * Tries to read from the data source.
   *
   * @throws IOException If an error occurs reading the data from the data source.
   */
  int read(PositionHolder data) throws IOException;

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
