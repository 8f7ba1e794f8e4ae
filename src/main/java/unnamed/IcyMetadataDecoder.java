/*
 * Turns an ICY metadata block into an IcyInfo by decoding the bytes as text and then scanning
 * key='value'; pairs for a stream title and URL. Every result keeps the raw bytes, even when
 * decoding fails. CharsetDecoder is stateful and each instance reuses its two decoders, so calls
 * on one instance must not overlap.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IcyMetadataDecoder extends MetadataDecoder {
    /**
     * Flag 32 is Pattern.DOTALL, so values may span line breaks. Both groups are lazy, so
     * "StreamTitle='a';StreamUrl='b';" yields two matches.
     */
    public static final Pattern STREAM_TITLE_PATTERN = Pattern.compile("(.+?)='(.*?)';", 32);
    public final CharsetDecoder isoDecoder = CharsetConstants.ISO_8859_1.newDecoder();
    public final CharsetDecoder utf8Decoder = CharsetConstants.UTF_8.newDecoder();

    @Override
    public Metadata decode(DecoderInputBuffer decoderInputBuffer, ByteBuffer byteBuffer) {
        int key;
        String text = decodeBuffer(byteBuffer);
        // decodeBuffer rewinds the buffer on every path, so this copies all limit bytes from
        // position zero. Without the rewind, get would throw BufferUnderflowException.
        byte[] bytes = new byte[byteBuffer.limit()];
        byteBuffer.get(bytes);
        if (text == null) {
            return new Metadata(new IcyInfo(bytes, (String) null, (String) null));
        }
        String url = null;
        String title = null;
        int index = 0;
        Matcher matcher = STREAM_TITLE_PATTERN.matcher(text);
        while (matcher.find(index)) {
            // Keys are lower-cased, so StreamTitle and STREAMTITLE both match. A later pair
            // overrides an earlier one, and other keys are ignored.
            String name = Handlers.toLowerCase(matcher.group(1));
            String value = matcher.group(2);
            if (name != null && name.hashCode() == 1646559960 && name.equals("streamtitle")) {
                key = 0;
            } else if (name == null || name.hashCode() != -315603473 || !name.equals("streamurl")) {
                key = -1;
            } else {
                key = 1;
            }
            if (key == 0) {
                title = value;
            } else if (key == 1) {
                url = value;
            }
            index = matcher.end();
        }
        return new Metadata(new IcyInfo(bytes, title, url));
    }

    @Nullable
    public final String decodeBuffer(ByteBuffer byteBuffer) {
        String text;
        try {
            // Malformed UTF-8 raises CharacterCodingException, which switches to the ISO_8859_1
            // decoder. Null is returned only if that decode fails too.
            text = this.utf8Decoder.decode(byteBuffer).toString();
        } catch (CharacterCodingException e) {
            this.utf8Decoder.reset();
            byteBuffer.rewind();
            try {
                return this.isoDecoder.decode(byteBuffer).toString();
            } catch (CharacterCodingException ignored) {
                return null;
            } finally {
                this.isoDecoder.reset();
                byteBuffer.rewind();
            }
        } catch (Throwable th) {
            this.utf8Decoder.reset();
            byteBuffer.rewind();
            throw th;
        }
        this.utf8Decoder.reset();
        byteBuffer.rewind();
        return text;
    }
}
