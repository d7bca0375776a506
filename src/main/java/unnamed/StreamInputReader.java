/*
 * Adapts an ExoPlayer DataReader to MediaParser's SeekableInputReader. open sets the source and
 * length and clears any pending seek, and read forwards to the source while advancing position.
 * seekToPosition only records the parser's request. The caller takes it with consumeSeekPosition,
 * where -1 means none, repositions the source itself and then reports the new offset through
 * setPosition.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.Util;

import android.annotation.SuppressLint;
import android.media.MediaParser;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;

/** A {@link MediaParser.SeekableInputReader} that supplies data from a {@link MediaDataReader}. */
@SuppressLint("Override")
@RequiresApi(30)
public final class StreamInputReader implements MediaParser.SeekableInputReader {
  @Nullable private DataReader source;
  private long position;
  private long length;

  /**
   * -1 means no seek is pending.
   */
  private long seekPosition;

  @Override
  public long getLength() {
    return length;
  }

  @Override
  public long getPosition() {
    return position;
  }

  /**
   * open must be called before this, because castNonNull does not guard against a null source.
   */
  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    int bytesRead = Util.castNonNull(source).read(buffer, offset, readLength);
    position += bytesRead;
    return bytesRead;
  }

  @Override
  public void seekToPosition(long position) {
    // Nothing is read or moved here. The request waits until consumeSeekPosition is called.
    seekPosition = position;
  }

  public void setPosition(long position) {
    this.position = position;
  }

  public void open(DataReader source, long length) {
    this.source = source;
    this.length = length;
    seekPosition = -1;
  }

  /** Returns the pending seek position and clears it. */
  public long consumeSeekPosition() {
    long todo = seekPosition;
    seekPosition = -1;
    return todo;
  }
}
