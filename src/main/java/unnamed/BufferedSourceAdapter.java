/*
 * Builds a SearchSeeker from StreamMetadata. Timestamps map to sample numbers through the
 * metadata, and the search range runs from sample 0 to totalSamples. The buffer capacity is
 * derived from frame or block sizes.
 */
package unnamed;

public final class BufferedSourceAdapter extends SearchSeeker {
    public BufferedSourceAdapter(StreamMetadata upstream, int queueSize, long start, long count) {
        super(
                createReader(upstream),
                new FrameTimestampSeeker(upstream, queueSize, null),
                upstream.getDurationUs(),
                0L,
                upstream.totalSamples,
                start,
                count,
                bufferCapacity(upstream),
                Math.max(6, upstream.minFrameSize));
    }

    private static TimestampConverter createReader(StreamMetadata upstream) {
        return upstream::getSampleNumber;
    }

    // Mean of the two frame sizes when the maximum is known, else an estimate from block size, channels and sample bits.
    private static long bufferCapacity(StreamMetadata upstream) {
        if (upstream.maxFrameSize > 0) {
            // Example: min 1000 and max 3000 give 4000 / 2 + 1 = 2001; widening to long first
            // keeps the sum from overflowing int.
            return (upstream.minFrameSize + (long) upstream.maxFrameSize) / 2 + 1;
        }
        int minBlockSize = upstream.minBlockSize;
        // Example: unequal block sizes, 2 channels and 16 bits give 4096 * 2 * 16 / 8 + 64 =
        // 16448.
        return (minBlockSize == upstream.maxBlockSize && minBlockSize > 0 ? minBlockSize : 4096L) * upstream.channels * upstream.bitsPerSample / 8 + 64;
    }
}
