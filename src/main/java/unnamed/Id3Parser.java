/*
 * Peeks consecutive ID3 tags at the start of the input and decodes only the first one into
 * Metadata, passing framePredicate to Id3Decoder. Later tags are skipped without being read.
 * Afterwards the peek position is left just past all of the tags. Returns null when there is no
 * tag at the start.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;

import java.io.EOFException;
import java.io.IOException;

public final class Id3Parser {
    @Nullable
    public Metadata readId3Metadata(ExtractorInput input,
                                    @Nullable Id3Decoder.FramePredicate framePredicate) throws IOException {
        Metadata id3Metadata = null;
        int totalMetadataSize = 0;
        while (true) {
            try {
                input.peekFully(scratch.getData(), 0, 10);
            } catch (EOFException e) {
                // If input has less than 10 bytes, ignore the rest.
                break;
            }
            scratch.setPosition(0);
            if (scratch.readUnsignedInt24() != 0x494433) {
                // Not an ID3 tag.
                break;
            }
            // Skip the version and flags bytes.
            scratch.skipBytes(3);
            // The body size excludes the 10-byte header, so requiredCapacity adds it back. For
            // example, a size of 500 gives 510 bytes.
            int id3Size = scratch.readSynchSafeInt();
            int requiredCapacity = id3Size + 10;
            if (null == id3Metadata) {
                byte[] id3Data = new byte[requiredCapacity];
                // The header already peeked into scratch is copied in front of the body, so the
                // decoder sees the whole tag.
                System.arraycopy(scratch.getData(), 0, id3Data, 0, 10);
                input.peekFully(id3Data, 10, id3Size);
                id3Metadata = new Id3Decoder(framePredicate).decode(id3Data, requiredCapacity);
            } else {
                input.advancePeekPosition(id3Size);
            }
            totalMetadataSize += requiredCapacity;
        }
        input.resetPeekPosition();
        // Reset, then advance: tags of 510 and 100 bytes leave the peek position at 610.
        input.advancePeekPosition(totalMetadataSize);
        return id3Metadata;
    }

    /**
     * Holds one tag header at a time and is reused on every loop pass.
     */
    public final BitSource scratch = new BitSource(10);
}
