/*
 * Reads AC-3 and E-AC-3 audio headers from bit readers, byte arrays and ByteBuffers, and finds and
 * measures frames marked by a fixed 32-bit sync pattern (the Mlp methods). createAc3Format and
 * createEac3Format turn a short run of header bytes into an ExoPlayer Format.
 * parseAc3SyncframeInfo walks a full syncframe header bit by bit into a SyncFrameInfo. The parser
 * and the AC-3/E-AC-3 byte helpers all choose between the two formats from the same 5-bit field at
 * bit 40. Every lookup goes through the shared static tables, and getAc3FrameSize is the one place
 * that turns an AC-3 rate code and size code into bytes.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;

import java.nio.ByteBuffer;

public final class Ac3Util
{
    /**
     * Blocks per frame, indexed by the 2-bit blocks code; each block holds 256 samples, so code 3
     * gives 6 × 256 = 1536.
     */
    public static final int[] BLOCK_COUNTS = new int[] { 1, 2, 3, 6 };
    /**
     * Sample rates indexed by the 2-bit sample-rate code; code 3 has no entry here, and the
     * callers that allow it handle it before indexing.
     */
    public static final int[] SAMPLE_RATES = new int[] { 48000, 44100, 32000 };
    /**
     * Rates used by the E-AC-3 parser when the sample-rate code is 3, indexed by the next 2 bits;
     * each is half of the matching SAMPLE_RATES entry.
     */
    public static final int[] SAMPLE_RATES_HALF = new int[] { 24000, 22050, 16000 };
    /**
     * Channel count for each 3-bit channel mode, not counting the LFE channel, which callers add
     * as one more.
     */
    public static final int[] CHANNEL_COUNTS = new int[] { 2, 1, 2, 3, 3, 4, 4, 5 };
    /**
     * Bitrates in kbit/s indexed by frame size code / 2: at 48 kHz a 1536-sample frame lasts 32
     * ms, so 64 kbit/s gives 64000 × 0.032 / 8 = 256 bytes, which is the 64 × 4 that
     * getAc3FrameSize returns.
     */
    public static final int[] BITRATES = new int[] { 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640 };
    /**
     * Frame sizes in 16-bit words at 44.1 kHz, indexed by frame size code / 2; getAc3FrameSize
     * adds one word for an odd code and doubles to bytes, so code 9 gives (139 + 1) × 2 = 280.
     */
    public static final int[] FRAME_SIZES = new int[] { 69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393 };
    
    /**
     * Reads two bytes in order from bitSource: the top 2 bits of the first pick the sample rate,
     * bits 3–5 of the second the channel mode and its bit 2 the LFE channel. For example, a second
     * byte of 0x3C gives mode 7, five channels, plus LFE for six.
     */
    public static Format createAc3Format(final BitSource bitSource, final String id, final String language, @Nullable final DrmInitData drmInitData) {
        final int sampleRate = Ac3Util.SAMPLE_RATES[(bitSource.readUnsignedByte() & 0xC0) >> 6];
        final int nextByte = bitSource.readUnsignedByte();
        int channelCount = Ac3Util.CHANNEL_COUNTS[(nextByte & 0x38) >> 3];
        if ((nextByte & 0x4) != 0x0) {
            ++channelCount;
        }
        final Format.Builder builder = new Format.Builder();
        builder.setId(id);
        builder.setSampleMimeType("audio/ac3");
        builder.setChannelCount(channelCount);
        builder.setSampleRate(sampleRate);
        builder.setDrmInitData(drmInitData);
        builder.setLanguage(language);
        return builder.build();
    }
    
    /**
     * Skips two bytes, then takes the sample rate from the top 2 bits of the third, the channel
     * mode from bits 1–3 of the fourth and the LFE flag from its bit 0. The source is consumed in
     * order, so every read below depends on how many bytes the ones before it took.
     */
    public static Format createEac3Format(final BitSource bitSource, final String id, final String language, @Nullable final DrmInitData drmInitData) {
        bitSource.skipBytes(2);
        final int sampleRate = Ac3Util.SAMPLE_RATES[(bitSource.readUnsignedByte() & 0xC0) >> 6];
        final int nextByte = bitSource.readUnsignedByte();
        int channelCount = Ac3Util.CHANNEL_COUNTS[(nextByte & 0xE) >> 1];
        if ((nextByte & 0x1) != 0x0) {
            ++channelCount;
        }
        // Adds two channels when bits 1–4 of the next byte are non-zero and bit 1 of the byte
        // after it is set; because of &&, the second byte is read only when the first test passes.
        if ((bitSource.readUnsignedByte() & 0x1E) >> 1 > 0 && (0x2 & bitSource.readUnsignedByte()) != 0x0) {
            channelCount += 2;
        }
        String mimeType;
        // The trailing byte is optional: with no bytes left the plain E-AC-3 type is used, and bit
        // 0 of a present byte selects the JOC type.
        if (bitSource.bytesLeft() > 0 && (bitSource.readUnsignedByte() & 0x1) != 0x0) {
            mimeType = "audio/eac3-joc";
        }
        else {
            mimeType = "audio/eac3";
        }
        final Format.Builder builder = new Format.Builder();
        builder.setId(id);
        builder.setSampleMimeType(mimeType);
        builder.setChannelCount(channelCount);
        builder.setSampleRate(sampleRate);
        builder.setDrmInitData(drmInitData);
        builder.setLanguage(language);
        return builder.build();
    }
    
    /**
     * Parses one syncframe header starting at the reader's current bit and leaves the reader after
     * the last field it read, not at the frame start.
     */
    public static SyncFrameInfo parseAc3SyncframeInfo(final BitBuffer bitBuffer) {
        final int initialPosition = bitBuffer.getBitPosition();
        bitBuffer.skipBits(40);
        // A bitstream id above 10 marks an E-AC-3 frame.
        final boolean isEac3 = bitBuffer.readBits(5) > 10;
        // Rewinds so both branches parse from the first bit of the frame.
        bitBuffer.seekToBit(initialPosition);
        String mimeType;
        // Stays -1 for AC-3 and for the E-AC-3 stream type value 3, which no branch below maps.
        int streamType = -1;
        int channelCount;
        int sampleRate;
        int frameSize;
        int sampleCount;
        if (isEac3) {
            // Skips the 16 bits ahead of the 2-bit stream type.
            bitBuffer.skipBits(16);
            final int streamTypeBits = bitBuffer.readBits(2);
            if (streamTypeBits != 0) {
                if (streamTypeBits != 1) {
                    if (streamTypeBits == 2) {
                        streamType = 2;
                    }
                }
                else {
                    streamType = 1;
                }
            }
            else {
                streamType = 0;
            }
            // Skips 3 bits so the 11-bit size field starts at bit 21, the same bits
            // getAc3SyncframeSize reads from bytes 2 and 3.
            bitBuffer.skipBits(3);
            // The field counts 16-bit words minus one: a value of 383 gives (383 + 1) × 2 = 768
            // bytes.
            frameSize = (bitBuffer.readBits(11) + 1) * 2;
            final int sampleRateCode = bitBuffer.readBits(2);
            int blocksCode;
            int blockCount;
            // Code 3 switches to the reduced rates and fixes the frame at 6 blocks, so a following
            // 1 gives 22050 Hz and 1536 samples; otherwise the 2 bits after the rate are the
            // blocks code, and code 1 gives 2 blocks and 512 samples.
            if (sampleRateCode == 3) {
                sampleRate = Ac3Util.SAMPLE_RATES_HALF[bitBuffer.readBits(2)];
                blocksCode = 3;
                blockCount = 6;
            }
            else {
                blocksCode = bitBuffer.readBits(2);
                blockCount = Ac3Util.BLOCK_COUNTS[blocksCode];
                sampleRate = Ac3Util.SAMPLE_RATES[sampleRateCode];
            }
            sampleCount = blockCount * 256;
            final int channelMode = bitBuffer.readBits(3);
            final int lfeOn = bitBuffer.readBoolean() ? 1 : 0;
            // Channel mode 7 with LFE on gives 5 + 1 = 6 channels.
            channelCount = Ac3Util.CHANNEL_COUNTS[channelMode] + lfeOn;
            // Skips the bitstream information fields that are not needed.
            bitBuffer.skipBits(10);
            // From here, each optional field sits behind a flag that has to be read even when the
            // field is skipped, so the reader stays in step with the bitstream up to the final JOC
            // check; dropping one flag read shifts every later field.
            if (bitBuffer.readBoolean()) {
                bitBuffer.skipBits(8);
            }
            // Mode 0 carries a second copy of the fields just skipped.
            if (channelMode == 0) {
                bitBuffer.skipBits(5);
                if (bitBuffer.readBoolean()) {
                    bitBuffer.skipBits(8);
                }
            }
            if (streamType == 1 && bitBuffer.readBoolean()) {
                bitBuffer.skipBits(16);
            }
            if (bitBuffer.readBoolean()) {
                if (channelMode > 2) {
                    bitBuffer.skipBits(2);
                }
                if ((channelMode & 0x1) != 0x0 && channelMode > 2) {
                    bitBuffer.skipBits(6);
                }
                if ((channelMode & 0x4) != 0x0) {
                    bitBuffer.skipBits(6);
                }
                if (lfeOn != 0 && bitBuffer.readBoolean()) {
                    bitBuffer.skipBits(5);
                }
                // Only stream type 0 carries the further mixing fields below.
                if (streamType == 0) {
                    if (bitBuffer.readBoolean()) {
                        bitBuffer.skipBits(6);
                    }
                    if (channelMode == 0 && bitBuffer.readBoolean()) {
                        bitBuffer.skipBits(6);
                    }
                    if (bitBuffer.readBoolean()) {
                        bitBuffer.skipBits(6);
                    }
                    // The 2-bit value selects what follows: 5 bits for 1, 12 bits for 2, and for 3
                    // a block with a 5-bit length and its own flagged fields.
                    final int mixDef = bitBuffer.readBits(2);
                    if (mixDef == 1) {
                        bitBuffer.skipBits(5);
                    }
                    else if (mixDef == 2) {
                        bitBuffer.skipBits(12);
                    }
                    else if (mixDef == 3) {
                        final int mixDataLength = bitBuffer.readBits(5);
                        if (bitBuffer.readBoolean()) {
                            bitBuffer.skipBits(5);
                            if (bitBuffer.readBoolean()) {
                                bitBuffer.skipBits(4);
                            }
                            if (bitBuffer.readBoolean()) {
                                bitBuffer.skipBits(4);
                            }
                            if (bitBuffer.readBoolean()) {
                                bitBuffer.skipBits(4);
                            }
                            if (bitBuffer.readBoolean()) {
                                bitBuffer.skipBits(4);
                            }
                            if (bitBuffer.readBoolean()) {
                                bitBuffer.skipBits(4);
                            }
                            if (bitBuffer.readBoolean()) {
                                bitBuffer.skipBits(4);
                            }
                            if (bitBuffer.readBoolean()) {
                                bitBuffer.skipBits(4);
                            }
                            if (bitBuffer.readBoolean()) {
                                if (bitBuffer.readBoolean()) {
                                    bitBuffer.skipBits(4);
                                }
                                if (bitBuffer.readBoolean()) {
                                    bitBuffer.skipBits(4);
                                }
                            }
                        }
                        if (bitBuffer.readBoolean()) {
                            bitBuffer.skipBits(5);
                            if (bitBuffer.readBoolean()) {
                                bitBuffer.skipBits(7);
                                if (bitBuffer.readBoolean()) {
                                    bitBuffer.skipBits(8);
                                }
                            }
                        }
                        // Skips the remaining mixDataLength + 2 bytes, so a length of 3 skips 40
                        // bits, then moves to the next byte boundary.
                        bitBuffer.skipBits((mixDataLength + 2) * 8);
                        bitBuffer.byteAlign();
                    }
                    if (channelMode < 2) {
                        if (bitBuffer.readBoolean()) {
                            bitBuffer.skipBits(14);
                        }
                        if (channelMode == 0 && bitBuffer.readBoolean()) {
                            bitBuffer.skipBits(14);
                        }
                    }
                    if (bitBuffer.readBoolean()) {
                        // With blocks code 0 there is one block and one 5-bit field; otherwise
                        // each of the blockCount blocks has its own flag.
                        if (blocksCode == 0) {
                            bitBuffer.skipBits(5);
                        }
                        else {
                            for (int block = 0; block < blockCount; ++block) {
                                if (bitBuffer.readBoolean()) {
                                    bitBuffer.skipBits(5);
                                }
                            }
                        }
                    }
                }
            }
            // Another optional information block; its final bit is present only when the
            // sample-rate code is not 3.
            if (bitBuffer.readBoolean()) {
                bitBuffer.skipBits(5);
                if (channelMode == 2) {
                    bitBuffer.skipBits(4);
                }
                if (channelMode >= 6) {
                    bitBuffer.skipBits(2);
                }
                if (bitBuffer.readBoolean()) {
                    bitBuffer.skipBits(8);
                }
                if (channelMode == 0 && bitBuffer.readBoolean()) {
                    bitBuffer.skipBits(8);
                }
                if (sampleRateCode < 3) {
                    bitBuffer.advanceBit();
                }
            }
            // Stream type 0 frames with fewer than 6 blocks carry one extra bit here.
            if (streamType == 0 && blocksCode != 3) {
                bitBuffer.advanceBit();
            }
            // For stream type 2 the 6-bit field is always present at 6 blocks and sits behind a
            // flag otherwise; because of ||, the flag is read only when blocksCode is not 3.
            if (streamType == 2 && (blocksCode == 3 || bitBuffer.readBoolean())) {
                bitBuffer.skipBits(6);
            }
            // JOC is chosen only when the flag is set and the 6-bit and 8-bit values after it both
            // equal 1; && stops reading at the first test that fails.
            if (bitBuffer.readBoolean() && bitBuffer.readBits(6) == 1 && bitBuffer.readBits(8) == 1) {
                mimeType = "audio/eac3-joc";
            }
            else {
                mimeType = "audio/eac3";
            }
        }
        else {
            // Skips the 32 bits ahead of the sample-rate code.
            bitBuffer.skipBits(32);
            final int sampleRateCode = bitBuffer.readBits(2);
            // Code 3 leaves the MIME type null and, further down, gives a sample rate and frame
            // size of -1.
            if (sampleRateCode == 3) {
                mimeType = null;
            }
            else {
                mimeType = "audio/ac3";
            }
            // The 6-bit frame size code follows the rate code; getAc3FrameSize turns the two into
            // bytes.
            frameSize = getAc3FrameSize(sampleRateCode, bitBuffer.readBits(6));
            // Skips the 8 bits between the frame size code and the channel mode.
            bitBuffer.skipBits(8);
            final int channelMode = bitBuffer.readBits(3);
            // The optional 2-bit fields depend on the mode: one for odd modes other than 1, one
            // when bit 2 is set and one for mode 2. Mode 7 therefore skips 4 bits before the LFE
            // flag.
            if ((channelMode & 0x1) != 0x0 && channelMode != 1) {
                bitBuffer.skipBits(2);
            }
            if ((channelMode & 0x4) != 0x0) {
                bitBuffer.skipBits(2);
            }
            if (channelMode == 2) {
                bitBuffer.skipBits(2);
            }
            if (sampleRateCode < Ac3Util.SAMPLE_RATES.length) {
                sampleRate = Ac3Util.SAMPLE_RATES[sampleRateCode];
            }
            else {
                sampleRate = -1;
            }
            // AC-3 frames always have 6 blocks of 256 samples.
            sampleCount = 1536;
            final int lfeOn = bitBuffer.readBoolean() ? 1 : 0;
            channelCount = Ac3Util.CHANNEL_COUNTS[channelMode] + lfeOn;
            streamType = -1;
        }
        return new SyncFrameInfo(mimeType, streamType, channelCount, sampleRate, frameSize, sampleCount);
    }
    
    /**
     * Reads at offsets from the buffer's position with absolute gets, so the position does not
     * move. For E-AC-3, the blocks code comes from bits 4–5 of byte 4 unless the rate code in its
     * top 2 bits is 3, which fixes 6 blocks; a byte 4 of 0x10 gives code 1, 2 blocks, 512 samples.
     * AC-3 frames give 1536.
     */
    public static int getEac3SampleCount(final ByteBuffer byteBuffer) {
        final boolean isEac3 = (byteBuffer.get(byteBuffer.position() + 5) & 0xF8) >> 3 > 10;
        if (isEac3) {
            int blocksCode;
            if ((byteBuffer.get(byteBuffer.position() + 4) & 0xC0) >> 6 != 3) {
                blocksCode = (byteBuffer.get(byteBuffer.position() + 4) & 0x30) >> 4;
            }
            else {
                blocksCode = 3;
            }
            return Ac3Util.BLOCK_COUNTS[blocksCode] * 256;
        }
        return 1536;
    }
    
    /**
     * Returns 0 unless bytes 4–7 match a fixed pattern, with the last bit of byte 7 left free. A
     * byte 7 of 0xBB moves the count field from byte 8 to byte 9. The count is 40 shifted left by
     * bits 4–6 of that byte, so a value of 2 there gives 160.
     */
    public static int getMlpSampleCount(final byte[] array) {
        if (array[4] == -8) {
            if (array[5] == 114) {
                if (array[6] == 111) {
                    if ((array[7] & 0xFE) == 0xBA) {
                        return 40 << (array[(array[7] & 0xFF) == 0xBB ? 9 : 8] >> 4 & 0x7);
                    }
                }
            }
        }
        return 0;
    }
    
    /**
     * Needs at least 6 bytes, else returns -1, because the format test reads byte 5. E-AC-3 sizes
     * come from the low 3 bits of byte 2 and all of byte 3, so 0x01 and 0x7F give 383 and then 768
     * bytes. AC-3 sizes come from byte 4: its top 2 bits are the rate code and its low 6 bits the
     * size code.
     */
    public static int getAc3SyncframeSize(final byte[] array) {
        if (array.length < 6) {
            return -1;
        }
        final boolean isEac3 = (array[5] & 0xF8) >> 3 > 10;
        int frameSize;
        if (isEac3) {
            frameSize = (((array[2] & 0x7) << 8 | (array[3] & 0xFF)) + 1) * 2;
        }
        else {
            frameSize = getAc3FrameSize((array[4] & 0xC0) >> 6, array[4] & 0x3F);
        }
        return frameSize;
    }
    
    /**
     * Scans from the buffer's position for the 32-bit pattern at byte 4 of each candidate,
     * ignoring its lowest bit, and returns the distance from the position, or -1. The loop stops
     * 10 bytes before the limit, so a match always leaves bytes 8 and 9 of the frame in range for
     * getMlpSampleCountAt.
     */
    public static int findSyncframeOffset(final ByteBuffer byteBuffer) {
        final int position = byteBuffer.position();
        for (int limit = byteBuffer.limit(), i = position; i <= limit - 10; ++i) {
            if ((MediaUtil.readIntAt(byteBuffer, i + 4) & 0xFFFFFFFE) == 0xF8726FBA) {
                return i - position;
            }
        }
        return -1;
    }
    
    /**
     * offset is relative to the buffer's position, as returned by findSyncframeOffset, and the
     * pattern is not checked again. As in getMlpSampleCount, a byte 7 of 0xBB selects byte 9 for
     * the count field, otherwise byte 8.
     */
    public static int getMlpSampleCountAt(final ByteBuffer byteBuffer, final int offset) {
        final boolean isTrueHd = (byteBuffer.get(byteBuffer.position() + offset + 7) & 0xFF) == 0xBB;
        return 40 << (byteBuffer.get(byteBuffer.position() + offset + (isTrueHd ? 9 : 8)) >> 4 & 0x7);
    }
    
    /**
     * Returns -1 for a rate code outside 0–2, a negative size code, or a size code whose half runs
     * past the table, such as 38, which gives index 19. Otherwise, at 48 kHz and 32 kHz the size
     * comes from BITRATES: code 8 gives 64 × 4 = 256 bytes and 64 × 6 = 384 bytes.
     */
    public static int getAc3FrameSize(final int sampleRateCode, final int frameSizeCode) {
        final int bitrateIndex = frameSizeCode / 2;
        if (sampleRateCode >= 0) {
            final int[] sampleRates = Ac3Util.SAMPLE_RATES;
            if (sampleRateCode < sampleRates.length && frameSizeCode >= 0) {
                final int[] frameSizes = Ac3Util.FRAME_SIZES;
                if (bitrateIndex < frameSizes.length) {
                    final int sampleRate = sampleRates[sampleRateCode];
                    if (sampleRate == 44100) {
                        // At 44.1 kHz a frame does not divide into whole bytes (64 kbit/s works
                        // out to about 278.6), so the table holds words and an odd code adds one:
                        // code 8 gives 278, code 9 gives 280.
                        return (frameSizes[bitrateIndex] + frameSizeCode % 2) * 2;
                    }
                    final int bitrate = Ac3Util.BITRATES[bitrateIndex];
                    if (sampleRate == 32000) {
                        return bitrate * 6;
                    }
                    return bitrate * 4;
                }
            }
        }
        return -1;
    }
    
    /**
     * Values parsed by parseAc3SyncframeInfo. frameSize is in bytes, and mimeType is null for an
     * AC-3 frame with rate code 3.
     */
    public static final class SyncFrameInfo
    {
        @Nullable
        public final String mimeType;
        public final int sampleRate;
        public final int channelCount;
        public final int frameSize;
        public final int sampleCount;
        
        public SyncFrameInfo(@Nullable final String mimeType, final int streamType, final int channelCount, final int sampleRate, final int frameSize, final int sampleCount) {
            this.mimeType = mimeType;
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.frameSize = frameSize;
            this.sampleCount = sampleCount;
        }
    }
}
