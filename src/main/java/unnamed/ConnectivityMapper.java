package unnamed;

public final class ConnectivityMapper {
    // Types 1 and 65534 map by sample size; type 3 only supports 32 bits; anything else yields 0.
    public static int mapType(int type, int bitsPerSample) {
        if (type != 1) {
            if (type == 3) {
                return bitsPerSample == 32 ? 4 : 0;
            }
            if (type != 65534) {
                return 0;
            }
        }
        // Types 1 and 65534 both reach this line, and the result then depends only on
        // bitsPerSample.
        return MediaUtil.getPcmEncoding(bitsPerSample);
    }
}
