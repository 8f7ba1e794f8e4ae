/*
 * Reads the fields of an entry object into a ParsedEntry, choosing each field by its index in
 * entryTags. The fields are an id string, two keyframe sources parsed with the flag false, a label
 * read by LabelReader, and a boolean. The method never begins or ends the object, so the caller
 * must open it beforehand and close it afterwards.
 */
package unnamed;

import java.io.IOException;

public class EntryReader {
    public static JsonReader.Options entryTags = JsonReader.Options.of("", "", "", "", "");

    public static ParsedEntry readEntry(JsonReader reader, LottieComposition composition) throws IOException {
        String id = null;
        FloatKeyframeSource positionKf = null;
        FloatKeyframeSource alphaKf = null;
        ParsedLabel label = null;
        // If the boolean field is absent, enabled stays false.
        boolean enabled = false;

        // The loop stops at the end of the current object, which leaves the reader positioned for
        // the caller's endObject.
        while (reader.hasNext()) {
            int tagIndex = reader.selectName(entryTags);
            switch (tagIndex) {
                case 0:
                    id = reader.nextString();
                    break;
                case 1:
                    positionKf = ParserHelpers.parseKeyframeSource(reader, composition, false);
                    break;
                case 2:
                    alphaKf = ParserHelpers.parseKeyframeSource(reader, composition, false);
                    break;
                case 3:
                    label = LabelReader.read(reader, composition);
                    break;
                case 4:
                    enabled = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
            }
        }

        return new ParsedEntry(id, positionKf, alphaKf, label, enabled);
    }
}
