/*
 * Builds and writes an application/x-www-form-urlencoded request body from parallel lists of
 * encoded names and values. The Builder percent-encodes each pair through Endpoint.encodeComponent
 * and hands both lists to the constructor, which wraps them with Util.immutableList. Index i of
 * one list pairs with index i of the other. writeOrCountBytes serves two callers: contentLength,
 * by writing into a scratch buffer and measuring it, and writeTo, by writing into the sink's
 * buffer. Because both paths run the same loop, the reported length matches the bytes written.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.BufferedSink;

public final class FormBody extends RequestBody {
    public static final MediaType CONTENT_TYPE = MediaType.parse("application/x-www-form-urlencoded");
    public final List<String> encodedNames;
    public final List<String> encodedValues;

    /**
     * Both lists must have the same length, since size and the write loop count only encodedNames.
     */
    public FormBody(List<String> encodedNames, List<String> encodedValues) {
        this.encodedNames = Util.immutableList(encodedNames);
        this.encodedValues = Util.immutableList(encodedValues);
    }

    public int size() {
        return this.encodedNames.size();
    }

    public String encodedName(int index) {
        return this.encodedNames.get(index);
    }

    public String name(int index) {
        return Endpoint.decodeComponent(this.encodedName(index), true);
    }

    public String encodedValue(int index) {
        return this.encodedValues.get(index);
    }

    public String value(int index) {
        return Endpoint.decodeComponent(this.encodedValue(index), true);
    }

    @Override
    public MediaType contentType() {
        return CONTENT_TYPE;
    }

    @Override
    public long contentLength() {
        // The counting pass may use a null sink, because with countBytes set writeOrCountBytes
        // writes into a fresh Buffer instead.
        return this.writeOrCountBytes((BufferedSink)null, true);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        this.writeOrCountBytes(sink, false);
    }

    public final long writeOrCountBytes(@Nullable BufferedSink sink, boolean countBytes) {
        Buffer buffer;
        if (countBytes) {
            buffer = new Buffer();
        } else {
            // Bytes go into the sink's own buffer, so nothing is counted and this path returns 0.
            buffer = sink.buffer();
        }

        int i = 0;

        for(int size = this.encodedNames.size(); i < size; ++i) {
            if (i > 0) {
                // Byte 38 ('&' in ASCII) goes before every pair except the first, and byte 61
                // ('=') joins a name to its value, so the pairs (a,1) and (b,2) are written as
                // a=1&b=2.
                buffer.writeByte(38);
            }

            buffer.writeUtf8(this.encodedNames.get(i));
            buffer.writeByte(61);
            buffer.writeUtf8(this.encodedValues.get(i));
        }

        long size1;
        if (countBytes) {
            size1 = buffer.size();
            // The scratch bytes are needed only for the count, so they are dropped once measured.
            buffer.clear();
        } else {
            size1 = 0L;
        }

        return size1;
    }

    public static final class Builder {
        public final List<String> names;
        public final List<String> values;
        public final Charset charset;

        public Builder() {
            this((Charset)null);
        }

        public Builder(@Nullable Charset charset) {
            this.names = new ArrayList<>();
            this.values = new ArrayList<>();
            this.charset = charset;
        }

        public FormBody.Builder add(String name, String value) {
            // Both null checks run before either list changes, so a rejected pair never leaves
            // names and values out of step.
            if (name == null) {
                throw new NullPointerException("name == null");
            } else if (value == null) {
                throw new NullPointerException("value == null");
            } else {
                // add and addEncoded use the same escape set and differ only in the third argument
                // to encodeComponent, which is false here and true in addEncoded.
                this.names.add(Endpoint.encodeComponent(name, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true, this.charset));
                this.values.add(Endpoint.encodeComponent(value, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true, this.charset));
                return this;
            }
        }

        public FormBody.Builder addEncoded(String name, String value) {
            if (name == null) {
                throw new NullPointerException("name == null");
            } else if (value == null) {
                throw new NullPointerException("value == null");
            } else {
                this.names.add(Endpoint.encodeComponent(name, " \"':;<=>@[]^`{}|/\\?#&!$(),~", true, false, true, true, this.charset));
                this.values.add(Endpoint.encodeComponent(value, " \"':;<=>@[]^`{}|/\\?#&!$(),~", true, false, true, true, this.charset));
                return this;
            }
        }

        public FormBody build() {
            return new FormBody(this.names, this.values);
        }
    }
}
