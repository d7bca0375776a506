/*
 * Splits segments, each given as a byte offset and an item count, into chunks that hold at most
 * 8192 bytes of whole items. planChunks first counts the chunks so it can size the result arrays
 * exactly, then fills them in a second pass that splits the same way. It returns the chunks and
 * their totals as a Plan.
 */
package unnamed;

import com.google.android.exoplayer2.util.Util;

public final class ChunkPlanner {
    private static final int BUFFER_SIZE = 8192;


    private ChunkPlanner() {
    }

    /**
     * perItemSize must be from 1 to 8192. Above 8192, maxBufferSize is 0 and the ceil-divide
     * throws. mmapOffets needs at least as many entries as mmapLens, and a zero-length segment
     * adds no chunk. Example: perItemSize 12 gives 682 items per chunk, so a 1000-item segment
     * becomes a chunk of 682 items (8184 bytes) and one of 318 items (3816 bytes), the second at
     * offset + 8184.
     */
    public static Plan planChunks(int perItemSize, long[] mmapOffets, int[] mmapLens, long sizeOnDisk) {
        int maxBufferSize = BUFFER_SIZE / perItemSize;
        int[] segLens = mmapLens;

        int numberOfChunks = 0;
        for (int len : segLens) {
            numberOfChunks += Util.ceilDivide(len, maxBufferSize);
        }

        long[] chunkOffsets;
        int[] chunkLengths;
        long[] chunkStarts;
        int[] chunkCounts;
        chunkOffsets = new long[numberOfChunks];
        chunkLengths = new int[numberOfChunks];
        chunkStarts = new long[numberOfChunks];
        chunkCounts = new int[numberOfChunks];

        int k = 0;

        // Largest single chunk length.
        int maxVertexDataSize = 0;

        // Running item count across all segments. Each chunk's start is that count times
        // sizeOnDisk, so 0 and then 682 * sizeOnDisk in the example above.
        int sizeInFile = 0;
        for (int i = 0; i < segLens.length; i++) {
            int numToBeRead = segLens[i];
            long offset = mmapOffets[i];

            while (numToBeRead > 0) {
                int numToRead = Math.min(maxBufferSize, numToBeRead);
                chunkOffsets[k] = offset;
                chunkLengths[k] = numToRead * perItemSize;
                maxVertexDataSize = Math.max(maxVertexDataSize, chunkLengths[k]);
                chunkStarts[k] = sizeInFile * sizeOnDisk;
                chunkCounts[k] = 1;

                offset += chunkLengths[k];
                sizeInFile += numToRead;
                numToBeRead -= numToRead;
                k++;
            }
        }

        return new Plan(chunkOffsets, chunkLengths, maxVertexDataSize,
                chunkStarts,
                chunkCounts,
                sizeOnDisk * sizeInFile);
    }

    /**
     * Result of planChunks. The four arrays are parallel, with one entry per chunk in segment
     * order, and every entry in counts is 1.
     */
    public static final class Plan {
        public final long[] offsets;
        public final int[] lengths;
        public final int maxLength;
        public final long[] startPositions;
        public final int[] counts;
        public final long totalLength;

        private Plan(
                long[] offsets,
                int[] lengths,
                int maxLength,
                long[] startPositions,
                int[] counts,
                long totalLength) {
            this.offsets = offsets;
            this.lengths = lengths;
            this.maxLength = maxLength;
            this.startPositions = startPositions;
            this.counts = counts;
            this.totalLength = totalLength;
        }
    }
}
