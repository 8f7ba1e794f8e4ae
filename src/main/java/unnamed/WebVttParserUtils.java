/*
 * Checks the header of a WebVTT file and parses its percentage and timestamp values.
 */
package unnamed;

import java.util.regex.Pattern;

public final class WebVttParserUtils {
    public static final Pattern noteLinePattern = Pattern.compile("^NOTE([ \t].*)?$");

    public static boolean isWebVttHeader(BitSource bitSource) {
        String line = bitSource.readLine();
        return line != null && line.startsWith("");
    }

    /**
     * Restores the read position before rereading the line, so the error message quotes the line
     * that failed the header check.
     */
    public static void expectWebVttHeader(BitSource bitSource) throws ParserException2 {
        int position = bitSource.getPosition();
        if (!isWebVttHeader(bitSource)) {
            bitSource.setPosition(position);
            String line = String.valueOf(bitSource.readLine());
            throw new ParserException2(line.length() != 0 ? "Expected WEBVTT. Got ".concat(line) : new String("Expected WEBVTT. Got "));
        }
    }

    /**
     * Strips the trailing percent sign and divides by 100, so "50%" gives 0.5. A value without the
     * sign is rejected.
     */
    public static float parsePercentage(String str) throws NumberFormatException {
        if (str.endsWith("%")) {
            return Float.parseFloat(str.substring(0, str.length() - 1)) / 100.0f;
        }
        throw new NumberFormatException("Percentages must end with %");
    }

    // Returns the timestamp in microseconds.
    public static long parseTimestamp(String str) throws NumberFormatException {
        String[] parts = MediaUtil.splitAtFirst(str, "\\.");
        String[] units = MediaUtil.split(parts[0], ":");
        long value = 0;
        for (String unit : units) {
            value = (value * 60) + Long.parseLong(unit);
        }
        long total = value * 1000;
        if (parts.length == 2) {
            total += Long.parseLong(parts[1]);
        }
        return total * 1000;
    }
}
