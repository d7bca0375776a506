package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;

import java.nio.ByteBuffer;

public abstract class BaseMetadataDecoder implements MetadataInputDecoder {


    @Override
    @Nullable
    public final Metadata decode(DecoderInput decoderInput) {
        ByteBuffer byteBuffer = ArgumentChecks.checkNotNull(decoderInput.data);
        ArgumentChecks.checkArgument(
                byteBuffer.position() == 0
                        && byteBuffer.hasArray()
                        && byteBuffer.arrayOffset() == 0);
        return decoderInput.isEndOfStream() ? null : decodeBuffer(decoderInput, byteBuffer);
    }

    @Nullable
    public abstract Metadata decodeBuffer(DecoderInput buffer,ByteBuffer byteBuffer);
}
