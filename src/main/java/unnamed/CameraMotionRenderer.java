/*
 * Passes camera-motion samples to a listener set through handleMessage, reading up to LOOKAHEAD_US
 * ahead of playback. render reads samples into one reused buffer, parses each 16-byte payload into
 * three floats and reports them with the stream offset subtracted. A position reset or disable
 * tells the listener to reset, and a position reset also clears lastTimestampUs.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.BaseRenderer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.spherical.CameraMotionListener;

import java.nio.ByteBuffer;

public final class CameraMotionRenderer extends BaseRenderer {

  private static final String TAG = "CameraMotionRenderer";
  /**
   * Offset subtracted from sample timestamps before they are reported to the listener.
   */
  private long streamOffsetUs;
  /**
   * The buffer in which camera motion metadata is retrieved.
   */
  private final DecoderInputBuffer inputBuffer;
  /**
   * The scratch data used for retrieving camera motion metadata.
   */
  private final ParsableByteArray scratch;

  @Nullable private CameraMotionListener listener;
  /**
   * Timestamp of the last sample read, before the offset is subtracted; it bounds the read-ahead
   * in render.
   */
  private long lastTimestampUs;

  /** How far ahead of the playback position samples are read. */
  private static final int LOOKAHEAD_US = 100_000;

  public CameraMotionRenderer() {
    super(6);
    inputBuffer = new DecoderInputBuffer(1);
    scratch = new ParsableByteArray();
  }

  @Override
  public void handleMessage(int messageType, @Nullable Object message) throws ExoPlaybackException {
    // Message type 8 replaces the listener with the message object, which may be null to clear it;
    // all other types go to the base class.
    if (messageType == 8) {
      listener = (CameraMotionListener) message;
    } else {
      super.handleMessage(messageType, message);
    }
  }

  @Override
  public void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs) {
    streamOffsetUs = offsetUs;
  }

  @Override
  public void onPositionReset(long positionUs, boolean joining) {
    // Long.MIN_VALUE keeps the lookahead check true, so render reads again from the new position.
    lastTimestampUs = Long.MIN_VALUE;
    resetListener();
  }

  @Override
  public void onDisabled() {
    resetListener();
  }

  @Override
  public boolean isEnded() {
    return hasReadStreamToEnd();
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public int supportsFormat(Format format) {
    return "application/x-camera-motion".equals(format.sampleMimeType)
        ? RendererCapabilities.create(4)
        : RendererCapabilities.create(0);
  }

  @Override
  public void render(long positionUs, long elapsedRealtimeUs) {
    // Example: at positionUs 2,000,000, samples are read until one at or past 2,100,000 has been
    // read or the stream ends.
    while (!hasReadStreamToEnd() && lastTimestampUs < positionUs + LOOKAHEAD_US) {
      inputBuffer.clear();
      int result = readSource(getFormatHolder(), inputBuffer, 0);
      // stop unless a sample was read into the buffer
      if (result != -4 || inputBuffer.isEndOfStream()) {
        return;
      }
      // Updated even when the sample is not reported, so decode-only samples still advance the
      // read-ahead.
      lastTimestampUs = inputBuffer.timeUs;

      if (listener != null && !inputBuffer.isDecodeOnly()) {
        // flip sets position to 0 and limit to the written length, so remaining() gives the
        // payload size.
        inputBuffer.flip();
        @Nullable float[] rotation = parseOrientation(Util.castNonNull(inputBuffer.data));
        if (rotation == null) {
          continue;
        }
        // Example: a sample at 5,000,000 with offset 1,000,000 is reported at 4,000,000.
        Util.castNonNull(listener)
            .onCameraMotion(lastTimestampUs - streamOffsetUs, rotation);
      }
    }
  }

  @Nullable
  private float[] parseOrientation(ByteBuffer buffer) {
    // Any payload that is not exactly 16 bytes yields null, and render skips it.
    if (buffer.remaining() != 16) {
      return null;
    }
    scratch.reset(buffer.array(), buffer.limit());
    // Skip the first 4 bytes.
    scratch.setPosition(buffer.arrayOffset() + 4);
    float[] rotation = new float[3];
    for (int i = 0; i < 3; ++i) {
      rotation[i] = Float.intBitsToFloat(scratch.readLittleEndianInt());
    }
    return rotation;
  }

  @Override
  public String getName() {
    return TAG;
  }

  private void resetListener() {
    CameraMotionListener current = listener;
    if (current != null) {
      current.onCameraMotionReset();
    }
  }
}
