/*
 * Decodes DVB subtitle samples into DvbSubtitle objects, using a DvbParser set up from two page
 * ids read from the first initialization block.
 */
package unnamed;

import java.util.List;

public final class DvbSubtitleDecoder extends SimpleSubtitleDecoder {

    public final DvbParser decoder;

    public DvbSubtitleDecoder(List<byte[]> initializationData) {
        super("DvbDecoder");
        BitSource data = new BitSource(initializationData.get(0));
        // Two unsigned 16-bit reads, in order: composition page id, then ancillary page id.
        int subtitleCompositionPageId = data.readUnsignedShort();
        int subtitleAncillaryPageId = data.readUnsignedShort();
        decoder = new DvbParser(subtitleCompositionPageId, subtitleAncillaryPageId);
    }

    @Override
    public Subtitle decode(byte[] data, int size, boolean reset) {
        // On reset, parser state is cleared before this sample is parsed.
        if (reset) {
            decoder.reset();
        }
        return new DvbSubtitle(decoder.parse(data, size));
    }

}
