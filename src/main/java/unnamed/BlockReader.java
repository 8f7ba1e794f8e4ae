/*
 * Parses a JSON object into a ParsedBlock. readRoot scans the outer object for the one field
 * listed in headerTags and passes that field's value to readBody, which fills two route steps and
 * two float keyframe sources. Fields are matched by their position in the tag options, and
 * unmatched fields are skipped at both levels. readRoot never returns null: if the inner object is
 * absent, it returns a ParsedBlock whose four parts are all null.
 */
package unnamed;

import java.io.IOException;

public class BlockReader {
    public static JsonReader.Options headerTags = JsonReader.Options.of("");
    public static JsonReader.Options fieldTags = JsonReader.Options.of("", "", "", "");

    public static ParsedBlock readRoot(JsonReader reader, LottieComposition composition) throws IOException {
        reader.beginObject();
        ParsedBlock result = null;
        while (reader.hasNext()) {
            // Any index other than 0 means the name is not the header field, so both the name and
            // its value are skipped.
            if (reader.selectName(headerTags) != 0) {
                reader.skipName();
                reader.skipValue();
            } else {
                // If the header field appears more than once, the last occurrence replaces the
                // earlier result.
                result = readBody(reader, composition);
            }
        }
        reader.endObject();
        // This fallback covers an outer object that lacks the header field, so callers always
        // receive an object.
        if (result == null) {
            result = new ParsedBlock(null, null, null, null);
        }
        return result;
    }

    /**
     * Reads the four known fields of the inner object; unknown names are skipped.
     */
    public static ParsedBlock readBody(JsonReader reader, LottieComposition composition) throws IOException {
        reader.beginObject();
        RouteStep startStep = null;
        RouteStep endStep = null;
        FloatKeyframeSource startKeyframes = null;
        FloatKeyframeSource endKeyframes = null;

        while (reader.hasNext()) {
            // The index is the name's position in fieldTags: 0 and 1 fill the start and end route
            // steps, and 2 and 3 fill the start and end keyframe sources. A repeated field keeps
            // its last value, and a missing field stays null.
            int tagIndex = reader.selectName(fieldTags);
            switch (tagIndex) {
                case 0:
                    startStep = ParserHelpers.parseRouteStep(reader, composition);
                    break;
                case 1:
                    endStep = ParserHelpers.parseRouteStep(reader, composition);
                    break;
                case 2:
                    startKeyframes = ParserHelpers.parseFloatKeyframeSource(reader, composition);
                    break;
                case 3:
                    endKeyframes = ParserHelpers.parseFloatKeyframeSource(reader, composition);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        return new ParsedBlock(startStep, endStep, startKeyframes, endKeyframes);
    }
}
