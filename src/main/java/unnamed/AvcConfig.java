/*
 * Reads an AVC decoder configuration record from a ParsableByteArray into an immutable AvcConfig.
 * parse reads the length-field size, then the sequence parameter sets, then the picture parameter
 * sets, copying each unit out through buildNalUnit. When at least one sequence parameter set is
 * present, the first one gives the width, height and pixel ratio through SpsParser.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class AvcConfig {

    
    /**
     * Sequence parameter sets first, then picture parameter sets, in stream order; each entry is
     * the payload copied out after its length prefix.
     */
    public final List<byte[]> nalUnits;

    
    /**
     * Byte size of the NAL unit length field; parse only lets 1, 2 or 4 through.
     */
    public final int nalUnitLengthSize;

    
    /**
     * Stays -1, like height, when the record holds no sequence parameter set.
     */
    public final int width;

    
    public final int height;

    
    public final float pixelWidthHeightRatio;

    public AvcConfig(List<byte[]> initializationData, int nalUnitLengthFieldLength, int width, int height,
                      float pixelWidthHeightRatio) {
        this.nalUnits = initializationData;
        this.nalUnitLengthSize = nalUnitLengthFieldLength;
        this.width = width;
        this.height = height;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }

    
    public static AvcConfig parse(ParsableByteArray data) throws ParserException2 {
        try {
            // Skip the first four header bytes.
            data.skipBytes(4);
            // Only the low two bits are used, plus one; for example 0xFF gives 3 + 1 = 4.
            int nalUnitLengthFieldLength = (data.readUnsignedByte() & 0x03) + 1;
            // A size of 3 throws IllegalStateException, which the catch below does not wrap, so it
            // reaches the caller as is.
            if (nalUnitLengthFieldLength == 3) {
                throw new IllegalStateException();
            }
            List<byte[]> initializationData = new ArrayList<>();
            // Only the low five bits give the count, so at most 31 sequence parameter sets.
            int numSequenceParameterSets = data.readUnsignedByte() & 0x1F;
            for (int i = 0; i < numSequenceParameterSets; i++) {
                initializationData.add(buildNalUnit(data));
            }
            // The picture set count uses the whole byte, 0 to 255.
            int numPictureParameterSets = data.readUnsignedByte();
            for (int i = 0; i < numPictureParameterSets; i++) {
                initializationData.add(buildNalUnit(data));
            }
            int width = -1;
            int height = -1;
            float pixelWidthHeightRatio = 1;
            // Only the first sequence parameter set is parsed for dimensions.
            if (numSequenceParameterSets > 0) {
                byte[] spsData = initializationData.get(0);
                SpsParser.SpsInfo spsInfo = SpsParser.parse(initializationData.get(0),
                        nalUnitLengthFieldLength, spsData.length);
                width = spsInfo.width;
                height = spsInfo.height;
                pixelWidthHeightRatio = spsInfo.pixelWidthHeightRatio;
            }
            return new AvcConfig(initializationData, nalUnitLengthFieldLength, width, height,
                    pixelWidthHeightRatio);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ParserException2("Error parsing AVC config", e);
        }
    }

    /**
     * Reads a length-prefixed NAL unit from {@code data}.
     *
     * @param data A {@link ParsableByteArray} whose position corresponds to the start of a NAL unit,
     *             specifically the byte containing the length prefix.
     * @return A byte array containing the NAL unit's data.
     */
    public static byte[] buildNalUnit(ParsableByteArray data) {
        int length = data.readLength();
        // After readLength the position is at the first payload byte; skipping length bytes leaves
        // the next unit's prefix ready for the next call.
        int offset = data.getPosition();
        data.skipBytes(length);
        return BufferUtil.copyRange(data.getData(), offset, length);
    }
}
