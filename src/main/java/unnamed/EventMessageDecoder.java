/*
 * Decodes an event-message payload into Metadata by reading two null-terminated strings, then two
 * unsigned integers, and keeping every remaining byte as the message body.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class EventMessageDecoder extends MetadataDecoder {

  @SuppressWarnings("ByteBufferBackingArray")
  @Override
  public Metadata decode(
      TimestampRequest inputBuffer, ByteBuffer buffer) {
    // Wraps the buffer's backing array up to its limit, so the buffer must be array-backed.
    return new Metadata(parseEventMessage(new BitSource(buffer.array(), buffer.limit())));
  }

  public EventMessage parseEventMessage(BitSource emsgData) {
    String schemeIdUri = Assertions.checkNotNull(emsgData.readNullTerminatedString());
    String value = Assertions.checkNotNull(emsgData.readNullTerminatedString());
    long timescale = emsgData.readUnsignedInt();
    long presentationTimeDelayUs = emsgData.readUnsignedInt();
    // The body runs from the read position after the four header fields up to the limit.
    byte[] messageData =
        Arrays.copyOfRange(emsgData.getData(), emsgData.getPosition(), emsgData.limit());
    return new EventMessage(
        schemeIdUri, value, timescale, presentationTimeDelayUs, messageData);
  }

}
