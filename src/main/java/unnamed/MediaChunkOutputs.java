/*
 * Routes samples written for a track type to the chunk sample stream registered for that type, and
 * applies seeks and read-index queries to all streams together. trackTypes and chunkOutputs are
 * parallel arrays, so index i of one pairs with index i of the other.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.Log;

public final class MediaChunkOutputs implements MediaOutputs.TrackOutputProvider {
    private final int[] trackTypes;
    private final ChunkSampleStream[] chunkOutputs;

    private static final String TAG = "BaseMediaChunkOutput";

    public MediaChunkOutputs(
            int[] trackTypes, ChunkSampleStream[] chunkOutputs) {
        this.trackTypes = trackTypes;
        this.chunkOutputs = chunkOutputs;
    }

    @Override
    public TrackOutput getTrackOutput(int sourceId, int trackType) {
        for (int i = 0; i < trackTypes.length; i++) {
            if (trackType == trackTypes[i]) {
                return chunkOutputs[i];
            }
        }
        Log.e(TAG, "Unmatched track of type: " + trackType);
        // Return a null output.
        return new NullTrackOutput();
    }

    /**
     * Discards every stream's samples before positionUs.
     */
    public void seekTo(long positionUs) {
        for (ChunkSampleStream container : chunkOutputs) {
            container.discardTo(positionUs);
        }
    }

    /**
     * Result order follows chunkOutputs, so result[i] belongs to trackTypes[i].
     */
    public int[] getReadIndices() {
        int[] result = new int[chunkOutputs.length];
        for (int i = 0; i < chunkOutputs.length; i++) {
            result[i] = chunkOutputs[i].getReadIndex();
        }
        return result;
    }
}
