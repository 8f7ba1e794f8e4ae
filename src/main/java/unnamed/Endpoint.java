package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okio.Buffer;

/**
 * Percent-encoding of URL components, as {@link FormBody} encodes and decodes its fields.
 */
public final class Endpoint {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Turns each %XX into its byte (the bytes read as UTF-8) and, with plusIsSpace, '+' into a
     * space; a '%' not followed by two hex digits stays as it is.
     */
    public static String decodeComponent(String encoded, boolean plusIsSpace) {
        Buffer out = new Buffer();
        for (int i = 0; i < encoded.length(); ) {
            int c = encoded.codePointAt(i);
            if (c == '%' && isPercentEncoded(encoded, i)) {
                out.writeByte((hex(encoded.charAt(i + 1)) << 4) + hex(encoded.charAt(i + 2)));
                i += 3;
                continue;
            }
            out.writeUtf8CodePoint(c == '+' && plusIsSpace ? ' ' : c);
            i += Character.charCount(c);
        }
        return out.readUtf8();
    }

    /**
     * Writes control characters, the characters of encodeSet, and with asciiOnly every non-ASCII
     * character as %XX of their bytes in charset (UTF-8 when null). A '%' is kept when
     * alreadyEncoded, unless strict and it starts no valid escape. With alreadyEncoded, tabs and
     * line breaks are dropped; with plusIsSpace, a '+' is kept only when alreadyEncoded, else
     * written %2B.
     */
    public static String encodeComponent(String input, String encodeSet, boolean alreadyEncoded, boolean strict,
                                         boolean plusIsSpace, boolean asciiOnly, Charset charset) {
        Buffer out = new Buffer();
        for (int i = 0; i < input.length(); i += Character.charCount(input.codePointAt(i))) {
            int c = input.codePointAt(i);
            if (alreadyEncoded && (c == '\t' || c == '\n' || c == '\f' || c == '\r')) {
                continue;
            }
            if (c == '+' && plusIsSpace) {
                out.writeUtf8(alreadyEncoded ? "+" : "%2B");
            } else if (c < 0x20 || c == 0x7f || (c >= 0x80 && asciiOnly) || encodeSet.indexOf(c) != -1
                    || (c == '%' && (!alreadyEncoded || (strict && !isPercentEncoded(input, i))))) {
                byte[] bytes = new String(Character.toChars(c)).getBytes(charset != null ? charset : StandardCharsets.UTF_8);
                for (byte b : bytes) {
                    out.writeByte('%');
                    out.writeByte(HEX[(b >> 4) & 0xf]);
                    out.writeByte(HEX[b & 0xf]);
                }
            } else {
                out.writeUtf8CodePoint(c);
            }
        }
        return out.readUtf8();
    }

    private static boolean isPercentEncoded(String s, int pos) {
        return pos + 2 < s.length() && s.charAt(pos) == '%' && hex(s.charAt(pos + 1)) != -1 && hex(s.charAt(pos + 2)) != -1;
    }

    private static int hex(char c) {
        return Character.digit(c, 16);
    }
}
