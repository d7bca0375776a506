/*
 * Turns transport-stream PES packets carrying DVB subtitles into text-track samples. createTracks
 * must run first and create one output per subtitle stream; until then consume would hit null
 * outputs. For each data-aligned packet, packetStarted opens a section, consume checks two leading
 * bytes and then copies the rest of the payload to every output, and packetFinished commits one
 * key-frame sample of the accumulated size. seek drops any open section and forgets the last time.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ts.ElementaryStreamReader;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.Collections;
import java.util.List;

/** Reads DVB subtitles from an elementary stream. */
public final class DvbSubtitleReader implements ElementaryStreamReader {

  private final List<TsPayloadReader.DvbSubtitleInfo> subtitleStreams;
  private final TrackOutput[] outputs;

  /**
   * True from an aligned packetStarted until packetFinished, or until a leading-byte check fails;
   * while false, consume ignores data.
   */
  private boolean sectionStarted;
  private int bytesWritten;
  private long timeUs;
  /**
   * Number of leading bytes still to be checked: 2, then 1, then 0, at which point payload bytes
   * are passed to the outputs.
   */
  private int state;

  /**
   * @param subtitleStreams Information about the subtitle streams.
   */
  public DvbSubtitleReader(List<TsPayloadReader.DvbSubtitleInfo> subtitleStreams) {
    this.subtitleStreams = subtitleStreams;
    outputs = new TrackOutput[subtitleStreams.size()];
    timeUs = C.TIME_UNSET;
  }

  @Override
  public void seek() {
    sectionStarted = false;
    timeUs = C.TIME_UNSET;
  }

  @Override
  public void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
    for (int i = 0; i < outputs.length; i++) {
      TsPayloadReader.DvbSubtitleInfo subtitleInfo = subtitleStreams.get(i);
      // Each stream gets a new id before its track is created, so every stream gets its own track.
      idGenerator.generateNewId();
      TrackOutput output = extractorOutput.track(idGenerator.getTrackId(), C.TRACK_TYPE_TEXT);
      String mimeType = "application/dvbsubs";
      byte[] initData = subtitleInfo.initializationData;
      java.util.List<byte[]> initList = Collections.singletonList(initData);
      String language = subtitleInfo.language;
      output.format(new Format.Builder()
          .setId(idGenerator.getFormatId())
          .setSampleMimeType(mimeType)
          .setInitializationData(initList)
          .setLanguage(language)
          .build());
      outputs[i] = output;
    }
  }

  @Override
  public void packetStarted(long pesTimeUs, int flags) {
    // Packets without the alignment flag are ignored entirely. packetFinished has already cleared
    // sectionStarted, so their payload is also skipped by consume.
    if ((flags & TsPayloadReader.FLAG_DATA_ALIGNMENT_INDICATOR) == 0) {
      return;
    }
    sectionStarted = true;
    // A packet with no timestamp reuses the last known time, so its sample is still placed in
    // time.
    if (pesTimeUs != C.TIME_UNSET) {
      timeUs = pesTimeUs;
    }
    bytesWritten = 0;
    // Two leading bytes (0x20, then 0x00) are checked before the payload is passed on.
    state = 2;
  }

  @Override
  public void consume(ParsableByteArray data) {
    if (!sectionStarted) {
      return;
    }
    // A leading-byte check can wait for a later call: on an empty chunk, checkSectionByte returns
    // false without consuming bytes or changing state. Once the first byte passes, state becomes 1
    // and the second check runs in the same call.
    if (state == 2 && !checkSectionByte(data, 32)) {
      return;
    }
    if (state == 1 && !checkSectionByte(data, 0)) {
      return;
    }
    int dataPosition = data.getPosition();
    int bytesAvailable = data.bytesLeft();
    int trackCount = this.outputs.length;
    TrackOutput[] sampleQueues = this.outputs;
    for (int i = 0; i < trackCount; i++) {
      TrackOutput output = sampleQueues[i];
      // The position is rewound before each output so that every track receives the same bytes.
      data.setPosition(dataPosition);
      output.sampleData(data, bytesAvailable);
    }
    bytesWritten += bytesAvailable;
  }

  @Override
  public void packetFinished() {
    if (!sectionStarted) {
      return;
    }
    // If no packet has carried a time since construction or seek, no sample metadata is written.
    if (timeUs != C.TIME_UNSET) {
      TrackOutput[] sampleQueues = this.outputs;
      int bytesWritten = this.bytesWritten;
      for (TrackOutput output : sampleQueues) {
        output.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, bytesWritten, 0, /* cryptoData= */ null);
      }
    }
    sectionStarted = false;
  }

  /**
   * Reads one byte, clears sectionStarted on a mismatch and decrements state either way. For a
   * payload starting 0x20 0x00, state goes from 2 to 1 to 0 and the payload is forwarded; if the
   * first byte is 0x21, the section is dropped for the rest of the packet.
   */
  private boolean checkSectionByte(ParsableByteArray data, int expected) {
    if (data.bytesLeft() == 0) {
      return false;
    }
    if (data.readUnsignedByte() != expected) {
      sectionStarted = false;
    }
    state--;
    return sectionStarted;
  }
}
