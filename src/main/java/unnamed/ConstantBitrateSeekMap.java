package unnamed;

/**
 * Constant bitrate {@link SeekMap} implementation.
 */
public class ConstantBitrateSeekMap implements SeekMap {

    public final long inputLength;
    public final long firstFramePosition;
    public final int frameSize;
    public final int bitrate;
    public final long dataSize;
    public final long durationUs;

    /**
     * Constructs a ConstantBitrateSeekMap suitable for use when audio data has a constant bitrate.
     *
     * @param inputLength The length of the input stream in bytes, or -1 if the length of the
     *                    stream is unknown.
     * @param firstFramePosition The position (byte offset) of the start of the first frame in the
     *                           stream.
     * @param bitrate The bitrate in bits/sec.
     * @param frameSize The frame size in bytes, or -1 if the frame size is unknown.
     */
    public ConstantBitrateSeekMap(long inputLength, long firstFramePosition, int bitrate,
                                  int frameSize) {
        this.inputLength = inputLength;
        this.firstFramePosition = firstFramePosition;
        // An unknown frame size of -1 becomes 1, so alignment then works byte by byte.
        this.frameSize = frameSize == -1 ? 1 : frameSize;
        this.bitrate = bitrate;

        if (inputLength == -1L) {
            dataSize = -1L;
            // duration unknown
            durationUs = -9223372036854775807L;
        } else {
            dataSize = inputLength - firstFramePosition;
            durationUs = getTimeUsAtPosition(inputLength, firstFramePosition, bitrate);
        }
    }

    @Override
    public boolean isSeekable() {
        return dataSize != -1L;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        if (dataSize == -1L) {
            // Without a known length, every seek goes to the first frame at time 0.
            return new SeekPoints(new SeekPoint(0, firstFramePosition));
        }
        long position = timeUsToPosition(timeUs);
        long floorTimeUs = positionToTimeUs(position);
        SeekPoint seekPoint = new SeekPoint(floorTimeUs, position);
        // A second point is offered only when the aligned position lands before the requested time
        // and the next frame still starts inside the input.
        if (floorTimeUs < timeUs && position + frameSize < inputLength) {
            long ceilingPosition = position + frameSize;
            long ceilingTimeUs = positionToTimeUs(ceilingPosition);
            SeekPoint ceilingSeekPoint = new SeekPoint(ceilingTimeUs, ceilingPosition);
            return new SeekPoints(seekPoint, ceilingSeekPoint);
        }
        return new SeekPoints(seekPoint);
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    public final long timeUsToPosition(long timeUs) {
        // Bits per second divided by 8,000,000 gives bytes per microsecond; for example, 1,000,000
        // µs at 128000 bits/s gives 16000 bytes.
        long position = (timeUs * bitrate) / 8000000L;
        // Align to frame size.
        position = (position / frameSize) * frameSize;
        // The clamp keeps the result inside the data and leaves room for one whole frame before
        // the end.
        position = MediaUtil.constrainValue(position, 0, dataSize - frameSize);
        return firstFramePosition + position;
    }

    public long positionToTimeUs(long position) {
        return getTimeUsAtPosition(position, firstFramePosition, bitrate);
    }

    public static long getTimeUsAtPosition(long position, long firstFramePosition, int bitrate) {
        // Positions before the first frame count as time 0; for example, 16000 bytes at 128000
        // bits/s gives 16000*8*1000000/128000 = 1,000,000 µs.
        return Math.max(0, position - firstFramePosition) * 8L * 1000000L
                / bitrate;
    }

}
