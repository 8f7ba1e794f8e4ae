/*
 * Marker type: a MetadataDecoderFactory subtype that adds no members of its own.
 */
package unnamed;

public interface EventMessageDecoderFactory extends MetadataDecoderFactory {}
