package unnamed;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public final class HevcConfig {

    @Nullable public final List<byte[]> nalUnits;
    public final int nalLengthSize;

    /**
     * @param nalUnits The initialization data consisting of HEVC NAL units.
     * @param nalLengthSize The length in bytes that size of NAL units are encoded.
     */
    public HevcConfig(@Nullable List<byte[]> nalUnits, int nalLengthSize) {
        this.nalUnits = nalUnits;
        this.nalLengthSize = nalLengthSize;
    }

    /**
     * Parses HEVC configuration data.
     *
     * @param hvcCData The configuration data.
     * @return An instance containing the parsed configuration.
     * @throws io If an error occurs parsing the configuration.
     */
    public static HevcConfig parse(m40 hvcCData) throws io {
        try {
            // Skips the first 21 bytes of the record, since byte 21 holds the NAL length size.
            hvcCData.f(21);
            // The low two bits store the size minus one, so values 0..3 give 1..4 bytes.
            int nalLengthSize = (hvcCData.v() & 0x03) + 1;

            int totalSize = 0;
            int numberOfArrays = hvcCData.v();
            // First pass: sum the NAL unit sizes, each with a 4-byte prefix, then rewind.
            int prePosition = hvcCData.d();
            for (int i = 0; i < numberOfArrays; i++) {
                // Skips the type byte that starts each array.
                hvcCData.f(1);
                int numberOfNalUnits = hvcCData.B();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength1 = hvcCData.B();
                    totalSize += 4 + nalUnitLength1;
                    hvcCData.f(nalUnitLength1);
                }
            }
            hvcCData.e(prePosition);

            // Second pass: copy each NAL unit after its prefix.
            byte[] buffer = new byte[totalSize];
            int bufferPosition = 0;
            for (int i = 0; i < numberOfArrays; ++i) {
                hvcCData.f(1);
                int numberOfNalUnits = hvcCData.B();
                for (int j = 0; j < numberOfNalUnits; ++j) {
                    int nalUnitLength = hvcCData.B();
                    System.arraycopy(
                            k40.a, 0, buffer, bufferPosition, k40.a.length);
                    bufferPosition += k40.a.length;
                    // Copies straight from the backing array at the current read position, then
                    // skips past the copied bytes.
                    System.arraycopy(
                            hvcCData.c(), hvcCData.d(), buffer, bufferPosition, nalUnitLength);
                    bufferPosition += nalUnitLength;
                    hvcCData.f(nalUnitLength);
                }
            }

            // When there are no NAL units, the initialization data is null rather than an empty
            // buffer.
            List<byte[]> initializationData = totalSize == 0 ? null : Collections.singletonList(buffer);
            return new HevcConfig(initializationData, nalLengthSize);
        } catch (ArrayIndexOutOfBoundsException e) {
            // Data that ends early or is malformed overruns an array, and the overrun is reported
            // as io.
            throw new io("Error parsing HEVC config", e);
        }
    }

}
