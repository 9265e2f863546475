/*
 * Copies every remaining byte of an input stream into an output stream through one reused buffer
 * and returns the total copied.
 */
package streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stream extensions: copies an input stream into an output stream.
 */
public final class StreamsKt {
    public static final long copyTo(InputStream inputStream, OutputStream out, int bufferSize) throws IOException {
        Intrinsics.checkNotNullParameter(inputStream, "<this>");
        Intrinsics.checkNotNullParameter(out, "out");
        byte[] buffer = new byte[bufferSize];
        long bytesCopied = 0;
        int bytes = inputStream.read(buffer);
        // read returns -1 at end of stream. The running total is a long, so copies past 2 GiB do
        // not overflow.
        while (bytes >= 0) {
            out.write(buffer, 0, bytes);
            bytesCopied += bytes;
            bytes = inputStream.read(buffer);
        }
        return bytesCopied;
    }
}
