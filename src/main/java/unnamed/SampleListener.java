package unnamed;

import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;

public interface SampleListener {

    void onPayloadRead(ix pesPayloadReader, z7 extractorOutput, TsPayloadReader.u5a2fu6213u6213u6213u6d0au54a0u6213u5a2f callback);

    void onFormatChanged(ax pesPayloadReader);

}
