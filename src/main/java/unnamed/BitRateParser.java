/*
 * Computes a millisecond length from MP4 bytes held in a ByteBuffer and caches it in the public
 * field. The written bytes are parsed into top-level boxes. The first HeaderContainerBox is
 * chosen, then its first TimingHeaderBox, whose duration times 1000 over timescale is the result.
 * Any RuntimeException or IOException returns 0, which is not cached, so a later call parses
 * again.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

public final class BitRateParser {
    /**
     * Cached result; once positive, every later call returns it without parsing.
     */
    public long bitrate;

    public final long parseBitrate(ByteBuffer byteBuffer) {
        if (this.bitrate > 0) {
            return this.bitrate;
        }
        try {
            // The duplicate keeps the caller's position and limit untouched; flipping it exposes
            // bytes 0 up to the caller's write position.
            ByteBuffer bufferDuplicate = byteBuffer.duplicate();
            ((Buffer) bufferDuplicate).flip();
            Iterator iterator = new Mp4File(new ByteBufferSource(bufferDuplicate), BoxParsers.DEFAULT).getBoxes().iterator();
            BoxContainer movieHeaderBox = null;
            while (iterator.hasNext()) {
                Mp4Box box = (Mp4Box) iterator.next();
                if (box instanceof HeaderContainerBox) {
                    movieHeaderBox = (HeaderContainerBox) box;
                    break;
                }
            }
            // A missing box or a zero timescale ends in a RuntimeException and yields 0.
            TimingHeaderBox trackHeaderBox = null;
            for (Mp4Box box : (List<Mp4Box>) movieHeaderBox.getBoxes()) {
                if (box instanceof TimingHeaderBox) {
                    trackHeaderBox = (TimingHeaderBox) box;
                    break;
                }
            }
            // Example: duration 441000 at timescale 44100 gives 441000 * 1000 / 44100 = 10000.
            this.bitrate = trackHeaderBox.getDuration() * 1000L / trackHeaderBox.getTimescale();
            return this.bitrate;
        } catch (RuntimeException e) {
            return 0L;
        } catch (IOException e2) {
            return 0L;
        }
    }
}
