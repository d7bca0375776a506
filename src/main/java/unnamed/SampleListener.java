package unnamed;

import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;

public interface SampleListener {

    void onPayloadRead(ix pesPayloadReader, z7 extractorOutput, TsPayloadReader.TrackIdGenerator callback);

    void onFormatChanged(ax pesPayloadReader);

}
