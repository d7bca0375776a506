/*
 * Declares two callbacks: one receives a timestamp adjuster, an extractor output and a track-id
 * generator, and the other receives a parsable byte array.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;

public interface SampleListener {

    void onPayloadRead(TimestampAdjuster pesPayloadReader, ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator callback);

    void onFormatChanged(ParsableByteArray pesPayloadReader);

}
