/*
 * Dialog item of type 0 that wraps one CharSequence, with equals and hashCode based only on that
 * text.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data class for text
 */
public final class TextItemModel implements DialogItem {

    public final CharSequence text;

    @Override
    public int getType() {
        return 0;
    }

    public final CharSequence getText() {
        return this.text;
    }

    public TextItemModel(CharSequence text) {
        this.text = text;
    }

    @Override
    public int hashCode() {
        CharSequence text = this.text;
        // A null text hashes to 0, consistent with two null texts counting as equal.
        return text != null ? text.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TextItemModel) {
                TextItemModel textItemModel = (TextItemModel) other;
                // Uses the text's own equals, so a String and a StringBuilder with the same
                // characters are not equal.
                if (Intrinsics.areEqual(this.text, textItemModel.text)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "TextModel(text=" + this.text + ")";
    }
}
