package unnamed;

/**
 * Preferred bitmap configuration to use when decoding.
 */
public enum DecodeFormat {
    /**
     * Prefer a 32 bit per pixel format with alpha. This is the default value.
     */
    PREFER_ARGB_8888,

    /**
     * Prefer a 16 bit per pixel format without alpha.
     */
    PREFER_RGB_565;

    /**
     * Used when no format is requested, so decoding keeps alpha at 32 bits per pixel.
     */
    public static final DecodeFormat DEFAULT_FORMAT = PREFER_ARGB_8888;
}
