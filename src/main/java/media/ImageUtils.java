/*
 * Reads the whole content behind a URI into memory, encodes it as single-line base64 and finds a
 * file name for it. The name starts as the URI's last path segment; for content URIs the
 * provider's display name replaces it when the query returns a row.
 */
package media;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a picked image: its bytes as base64 and its file name.
 */
public class ImageUtils {
    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static ImageUtils instance;

    public static ImageUtils getInstance() {
        if (instance == null) instance = new ImageUtils();
        return instance;
    }

    /** Returns null when the image cannot be opened. */
    public EncodedImage readImage(Activity activity, Uri uri) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is closed when the block ends; the bytes are copied in 8 KB chunks until read
        // returns -1 at the end.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
        }
        EncodedImage image = new EncodedImage();
        // NO_WRAP keeps the base64 on one line with no line breaks.
        image.base64 = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        image.fileName = uri.getLastPathSegment();
        if ("content".equals(uri.getScheme())) {
            try (Cursor c = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (c != null && c.moveToFirst()) image.fileName = c.getString(0);
            }
        }
        return image;
    }

    /** An empty image (no file name) until readImage fills one. */
    public static class EncodedImage {
        String base64 = "";
        String fileName = "";

        public String getBase64() {
            return base64;
        }

        public String getFileName() {
            // fileName can be null when the URI has no path segment or the provider's name column
            // is null; callers then get an empty string.
            return fileName == null ? "" : fileName;
        }
    }
}
