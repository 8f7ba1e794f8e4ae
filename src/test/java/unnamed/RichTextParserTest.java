/*
 * Subclasses RichTextParser with no-op tag methods only to reach parseColor. The test checks that
 * "white" gives Color.WHITE and that this differs from the result for an empty name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Color;
import android.text.Editable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.Attributes;

/** The rich-text tags' attribute values, as the markup gives them. */
@RunWith(RobolectricTestRunner.class)
public class RichTextParserTest {

    @Test
    public void whiteIsAColourAndNotAMissingOne() {
        RichTextParser parser = new RichTextParser() {
            @Override
            public boolean applyTag(Editable editable, Attributes attributes) {
                return false;
            }

            @Override
            public void applySpan(int start, Editable editable) {
            }
        };

        assertEquals(Color.WHITE, (int) parser.parseColor("white"));
        // White must be told apart from what the parser returns for an empty name.
        assertNotEquals(parser.parseColor(""), parser.parseColor("white"));
    }
}
