package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.List;

/**
 * The {@link TrackOutput} instances for a group of closed caption formats.
 */
public final class ClosedCaptionTracks {

    public final List<Format> formats;
    public final TrackOutput[] outputs;

    /**
     * @param formats The formats for all closed caption tracks in this group.
     */
    public ClosedCaptionTracks(List<Format> formats) {
        this.formats = formats;
        // One output slot per format, filled in the same order by createTracks.
        outputs = new TrackOutput[formats.size()];
    }

    /**
     * Create the track outputs.
     *
     * @param output      The output the tracks are created on.
     * @param idGenerator A generator of track identifiers.
     */
    public void createTracks(ExtractorOutput output, TsPayloadReader.TrackIdGenerator idGenerator) {
        for (int i = 0; i < outputs.length; i++) {
            // A fresh id per caption track, so each gets its own TrackOutput.
            idGenerator.generateNewId();
            // track type 3: text
            TrackOutput trackOutput = output.track(idGenerator.getTrackId(), 3);
            Format format = formats.get(i);
            String mimeType = format.sampleMimeType;
            // Only CEA-608 and CEA-708 MIME types are accepted; any other throws.
            Assertions.checkArgument(
                    "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType),
                    "Invalid closed caption mime type provided: " + mimeType);
            // Keeps the format's own id when set, else takes the generator's id for this track.
            String formatId = (format.id != null) ? format.id : idGenerator.getFormatId();
            trackOutput.format(
                    new Format.Builder()
                            .setId(formatId)
                            .setSampleMimeType(mimeType)
                            .setSelectionFlags(format.selectionFlags)
                            .setLanguage(format.language)
                            .setAccessibilityChannel(format.accessibilityChannel)
                            .setInitializationData(format.initializationData)
                            .build());
            outputs[i] = trackOutput;
        }
    }

    /**
     * Passes sample data to all contained tracks.
     *
     * @param presentationTimeUs The presentation timestamp of the current sample in microseconds.
     * @param seiBuffer          The data for the current sample.
     */
    public void appendData(long presentationTimeUs, BitSource seiBuffer) {
        // Call only after createTracks; before that every output slot is still null.
        CeaReader.consume(presentationTimeUs, seiBuffer, outputs);
    }

}
