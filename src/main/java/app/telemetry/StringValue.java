/*
 * Wraps one string and serializes it in DataOutput's modified UTF-8 form, which is a two-byte
 * length followed by the encoded bytes.
 */
package app.telemetry;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StringValue {
    String value;

    private StringValue() {
    }

    public StringValue(String value) {
        this.value = value;
    }

    public static final class StringValueSerializer implements Serializer<StringValue> {
        @Override
        public final void write(OutputStream outputStream, StringValue stringValue) throws IOException {
            // A null stream or null wrapper writes nothing and throws nothing.
            if (outputStream != null && stringValue != null) {
                // Closing this wrapper must not close the underlying stream
                DataOutputStream dataOutputStream = new DataOutputStream(outputStream) {

                    public final void close() {
                    }
                };
                // writeUTF throws UTFDataFormatException when the encoded form exceeds 65535
                // bytes, and NullPointerException when the wrapped string is null.
                dataOutputStream.writeUTF(stringValue.value);
                dataOutputStream.flush();
            }
        }

        @Override
        public final StringValue read(InputStream inputStream) throws IOException {
            // A null stream yields null; input that ends early makes readUTF throw EOFException.
            if (inputStream == null) {
                return null;
            }
            // The empty close override keeps the caller's stream open even if this wrapper is
            // closed.
            return new StringValue(new DataInputStream(inputStream) {

                public final void close() {
                }
            }.readUTF());
        }
    }
}
