/*
 * Checks that a metadata input buffer is array-backed and unread, then passes its byte buffer to
 * the subclass's decodeBuffer, or returns null when the buffer marks end of stream.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.MetadataDecoder;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.util.Assertions;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;

import java.nio.ByteBuffer;

public abstract class BaseMetadataDecoder implements MetadataDecoder {


    @Override
    @Nullable
    public final Metadata decode(MetadataInputBuffer decoderInput) {
        ByteBuffer byteBuffer = Assertions.checkNotNull(decoderInput.data);
        // The buffer must start at position 0 and wrap an array with offset 0, so a subclass can
        // index the backing array from 0; end-of-stream buffers must pass this check too.
        Assertions.checkArgument(
                byteBuffer.position() == 0
                        && byteBuffer.hasArray()
                        && byteBuffer.arrayOffset() == 0);
        return decoderInput.isEndOfStream() ? null : decodeBuffer(decoderInput, byteBuffer);
    }

    /**
     * Subclasses decode only non-end-of-stream buffers that have already been validated.
     */
    @Nullable
    public abstract Metadata decodeBuffer(MetadataInputBuffer buffer,ByteBuffer byteBuffer);
}
