/*
 * Frames another serializer's output with a header: a signature string, then an int version, both
 * written through DataOutputStream. Writing always uses the version given at construction. Reading
 * checks the stored signature, then asks the factory for the serializer matching the stored
 * version, so data written under another version still reads if the factory supplies a serializer
 * for it.
 */
package app.telemetry;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class VersionedSerializer<T> implements Serializer<T> {
    private final SerializerFactory<T> serializerFactory;
    private final String signature;
    private final int version;

    public VersionedSerializer(String signature, int version, SerializerFactory<T> serializerFactory) {
        this.signature = signature;
        this.version = version;
        this.serializerFactory = serializerFactory;
    }

    @Override
    public final void write(OutputStream outputStream, T t) throws IOException {
        // With a null stream or factory, nothing is written.
        if (outputStream != null && this.serializerFactory != null) {
            DataOutputStream dataOutputStream = new DataOutputStream(outputStream) {

                public final void close() {
                }
            };
            dataOutputStream.writeUTF(this.signature);
            dataOutputStream.writeInt(this.version);
            // The payload serializer gets the wrapper, so its bytes follow the header in the same
            // stream.
            this.serializerFactory.get(this.version).write(dataOutputStream, t);
            dataOutputStream.flush();
        }
    }

    @Override
    public final T read(InputStream inputStream) throws IOException {
        // A null stream or factory returns null without reading anything.
        if (!(inputStream == null || this.serializerFactory == null)) {
            DataInputStream dataInputStream = new DataInputStream(inputStream) {

                public final void close() {
                }
            };
            String storedSignature = dataInputStream.readUTF();
            // A mismatch throws before the version is read, leaving that int unread in the stream.
            if (this.signature.equals(storedSignature)) {
                // The stored version selects the serializer for the payload
                return this.serializerFactory.get(dataInputStream.readInt()).read(dataInputStream);
            }
            throw new IOException("Signature: " + storedSignature + " is invalid");
        }
        return null;
    }
}
