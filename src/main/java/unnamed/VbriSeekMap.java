/*
 * Builds a seek table from an MPEG audio VBRI header and answers seek queries with it. parse reads
 * the frame count and the table, derives the total duration, gives each entry an even time share
 * and a byte offset, and returns null for a frame count of zero or less or for an unsupported
 * entry width. The instance maps a time to bracketing seek points and a byte position back to a
 * time, both by a floor search over the two arrays.
 */
package unnamed;

import java.math.RoundingMode;

/**
 * VBRI seeker.
 */
public final class VbriSeekMap implements AudioSeeker {

  public static VbriSeekMap parse(
      long inputLength,
      long firstFramePosition,
      MpegAudioHeader format,
      ParsableByteArray frame) {
    frame.skipBytes(10);
    int numberOfFrames = frame.readInt();
    if (numberOfFrames <= 0) {
      return null;
    }
    int sampleRate = format.sampleRate;
    // Each frame holds 1152 samples at 32000 Hz and above, or 576 below. For example, 1000 frames
    // at 44100 Hz give floor(1000 * 1152 * 1000000 / 44100) = 26122448 µs.
    long durationUs =
        MediaUtil.scaleLargeValue(
            numberOfFrames,
            1000000L * (sampleRate >= 32000 ? 1152 : 576),
            /* divisor= */ sampleRate,
            RoundingMode.FLOOR);
    int entryCount = frame.readUnsignedShort();
    int scale = frame.readUnsignedShort();
    int entrySize = frame.readUnsignedShort();
    frame.skipBytes(2);

    long position = firstFramePosition;
    // Offsets are clamped to at least the end of the first frame, so entry 0, which starts at
    // firstFramePosition, seeks past that frame.
    long minPosition = firstFramePosition + format.frameSize;
    long[] timesUs = new long[entryCount];
    long[] offsets = new long[entryCount];
    for (int index = 0; index < entryCount; index++) {
      // Entries split the duration evenly. With 100 entries over 26122448 µs, entry 1 sits at
      // 261224 µs.
      timesUs[index] = (index * durationUs) / entryCount;
      offsets[index] = Math.max(position, minPosition);

      int segmentSize;
      // entrySize is the width of each table entry in bytes; any width other than 1, 2, 3 or 4
      // aborts the parse with null.
      switch (entrySize) {
        case 1:
          segmentSize = frame.readUnsignedByte();
          break;
        case 2:
          segmentSize = frame.readUnsignedShort();
          break;
        case 3:
          segmentSize = frame.readUnsignedInt24();
          break;
        case 4:
          segmentSize = frame.readUnsignedIntToInt();
          break;
        default:
          return null;
      }

      // Each entry stores a segment size that is multiplied by scale. The running sum left after
      // the loop is the end of the audio data.
      position += (long) segmentSize * scale;
    }

    // An input length of -1 skips the check, and a mismatch is only logged; the table is still
    // returned.
    if (inputLength != -1L && inputLength != position) {
      Log2.w("VbriSeeker", "VBRI data size mismatch: " + inputLength + ", " + position);
    }
    return new VbriSeekMap(timesUs, offsets, durationUs, position);
  }

  public final long[] timesUs;
  public final long[] offsets;
  public final long durationUs;
  public final long dataSize;

  public VbriSeekMap(long[] timesUs, long[] offsets, long durationUs, long dataSize) {
    this.timesUs = timesUs;
    this.offsets = offsets;
    this.durationUs = durationUs;
    this.dataSize = dataSize;
  }

  @Override
  public final boolean isSeekable() {
    return true;
  }

  @Override
  public final SeekPoints getSeekPoints(long timeUs) {
    int index = MediaUtil.binarySearchFloor(timesUs, timeUs, true, true);
    SeekPoint seekPoint = new SeekPoint(timesUs[index], offsets[index]);
    // An exact hit or the last entry returns one point twice; otherwise the following entry
    // brackets the requested time.
    if (seekPoint.timeUs >= timeUs || index == timesUs.length - 1) {
      return new SeekPoints(seekPoint, seekPoint);
    } else {
      SeekPoint nextSeekPoint = new SeekPoint(timesUs[index + 1], offsets[index + 1]);
      return new SeekPoints(seekPoint, nextSeekPoint);
    }
  }

  @Override
  public final long getDurationUs() {
    return durationUs;
  }

  @Override
  public final long getTimeUs(long position) {
    // The reverse lookup returns the time of the table entry found by a floor search over offsets
    // for the given byte position.
    return timesUs[MediaUtil.binarySearchFloor(offsets, position, true, true)];
  }

  @Override
  public final long getDataEndPosition() {
    return dataSize;
  }
}
