/*
 * Decodes one MP4-embedded WebVTT sample into cues. The sample is a run of top-level boxes: each
 * vttc box becomes one Cue and all others are skipped. Inside a vttc box, parseCueBox reads child
 * boxes, taking cue text from payl and cue settings from sttg, and builds the cue from whatever it
 * found.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Mp4WebvttDecoder extends SimpleSubtitleDecoder {

    // 4-byte size followed by 4-byte type
    private static final int BOX_HEADER_SIZE = 8;
    // 'vttc'
    private static final int TYPE_vttc = 1987343459;
    // 'sttg'
    private static final int TYPE_sttg = 1937011815;
    // 'payl'
    private static final int TYPE_payl = 1885436268;

    /**
     * Reused across decode calls and reset onto each new sample.
     */
    public final BitSource buffer;

    public Mp4WebvttDecoder() {
        super("Mp4WebvttDecoder");
        buffer = new BitSource();
    }

    @Override
    public Subtitle decode(byte[] data, int length, boolean reset)
            throws SubtitleDecoderException {
        buffer.reset(data, length);

        List<Cue> cues = new ArrayList<>();
        while (buffer.bytesLeft() > 0) {
            // Fewer than 8 bytes cannot hold a size and a type; 5 trailing bytes throw instead of
            // being read as a partial header.
            if (buffer.bytesLeft() < BOX_HEADER_SIZE) {
                throw new SubtitleDecoderException("Incomplete Mp4Webvtt Top Level box header found.");
            }
            int boxSize = buffer.readInt();
            int boxType = buffer.readInt();
            if (boxType == TYPE_vttc) {
                // Box size includes the 8-byte header, so a 30-byte vttc box carries 22 payload
                // bytes.
                int boxPayloadSize = boxSize - BOX_HEADER_SIZE;
                cues.add(parseCueBox(buffer, boxPayloadSize));
            } else {
                // Other box types are skipped.
                buffer.skipBytes(boxSize - BOX_HEADER_SIZE);
            }
        }
        return new Mp4WebvttSubtitle(cues);
    }

    public static Cue parseCueBox(BitSource sampleData, int size)
            throws SubtitleDecoderException {
        Cue.Builder cueBuilder = null;
        CharSequence cueText = null;
        int remainingCueBoxBytes = size;
        while (remainingCueBoxBytes > 0) {
            if (remainingCueBoxBytes < BOX_HEADER_SIZE) {
                throw new SubtitleDecoderException("Incomplete vtt cue box header found.");
            }
            int boxSize = sampleData.readInt();
            int boxType = sampleData.readInt();
            int boxPayloadSize = boxSize - BOX_HEADER_SIZE;
            // The payload is decoded as UTF-8 from the current position and then skipped, so
            // children of other types are read and dropped.
            String boxPayload = Util.fromUtf8Bytes(sampleData.getData(), sampleData.getPosition(), boxPayloadSize);
            sampleData.skipBytes(boxPayloadSize);
            // A 50-byte cue box holding a 20-byte payl child (12 payload bytes) leaves 30 bytes.
            remainingCueBoxBytes = remainingCueBoxBytes - (BOX_HEADER_SIZE + boxPayloadSize);
            if (boxType == TYPE_payl) {
                cueText = WebvttCueParser.parseCueText(null, boxPayload.trim(), Collections.emptyList());
            } else if (boxType == TYPE_sttg) {
                // A later sttg replaces an earlier one; a later payl likewise replaces the text.
                cueBuilder = WebvttCueParser.parseCueSettingsList(boxPayload);
            }
        }
        if (cueText == null) {
            cueText = "";
        }
        // Missing payl gives empty text; without sttg, newCueForText builds the cue.
        return cueBuilder != null ? cueBuilder.setText(cueText).build() : WebvttCueParser.newCueForText(cueText);
    }
}
