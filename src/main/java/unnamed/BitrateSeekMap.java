/*
 * Seek map for audio split into fixed-size frames: frame n starts at dataStart plus n times
 * format.blockSize, and times and frame indexes convert through the sample rate and bitrate, so
 * each seek point is computed rather than looked up.
 */
package unnamed;

public final class BitrateSeekMap implements SeekMap {
    public final AudioFormat format;
    public final int bitrate;
    public final long dataStart;
    public final long frameCount;
    public final long durationUs;

    public BitrateSeekMap(AudioFormat format, int bitrate, long dataStart, long dataSize) {
        this.format = format;
        this.bitrate = bitrate;
        this.dataStart = dataStart;
        // dataSize is used as the end offset, e.g. dataStart 44, dataSize 4140 and blockSize 4
        // give (4140 - 44) / 4 = 1024 frames; the integer division drops a partial last frame.
        this.frameCount = (dataSize - dataStart) / format.blockSize;
        this.durationUs = getTimeUsForFrame(frameCount);
    }

    @Override // unnamed.SeekMap
    public long getDurationUs() {
        return durationUs;
    }

    @Override // unnamed.SeekMap
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // Inverse of getTimeUsForFrame, clamped to 0..frameCount-1: with sampleRate 8000 and
        // bitrate 2, timeUs 1,000,000 gives 8000*1,000,000 / 2,000,000 = frame 4000, which maps
        // back to 1,000,000 us.
        long frameIndex = MediaUtil.constrainValue((format.sampleRate * timeUs) / (bitrate * 1000000L), 0L, frameCount - 1);
        long dataPosition = dataStart + (format.blockSize * frameIndex);
        long seekTimeUs = getTimeUsForFrame(frameIndex);
        SeekPoint seekPoint = new SeekPoint(seekTimeUs, dataPosition);
        // One point suffices for an exact hit or the last frame; otherwise the next frame is added
        // so that timeUs lies between the two points.
        if (seekTimeUs >= timeUs || frameIndex == frameCount - 1) {
            return new SeekMap.SeekPoints(seekPoint);
        }
        long secondFrameIndex = frameIndex + 1;
        long secondDataPosition = dataStart + (format.blockSize * secondFrameIndex);
        long secondSeekTimeUs = getTimeUsForFrame(secondFrameIndex);
        SeekPoint secondSeekPoint = new SeekPoint(secondSeekTimeUs, secondDataPosition);
        return new SeekMap.SeekPoints(seekPoint, secondSeekPoint);
    }

    @Override // unnamed.SeekMap
    public boolean isSeekable() {
        return true;
    }

    public final long getTimeUsForFrame(long frameIndex) {
        return MediaUtil.scaleLargeTimestamp(frameIndex * bitrate, 1000000L, format.sampleRate);
    }
}
