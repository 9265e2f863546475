/*
 * Runs on IntentService's worker thread, one intent at a time. onHandleIntent checks the action,
 * upload builds and streams the multipart body, writeFile copies each file while reporting
 * progress, and post hands events to NotificationCenter. The text fields and both file parts share
 * one boundary and one running byte count, so the cover's progress continues where the media
 * file's stopped. Only an IOException turns into a toast, which is posted to the main looper
 * because the worker thread is not the UI thread.
 */
package net.valbevik.app.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import app.common.ItemTypes;
import app.events.NotificationCenter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Uploads a media file, its cover and its fields to "uploadUrl" as a multipart POST with the
 * user's token (action "com.myupload.action.START", extras as UploadFragment sets them). Progress
 * goes out on NotificationCenter as uploadProgress (Float percent), completion as uploadFinished (the
 * server's answer); a failure shows a toast.
 */
public class UploadService extends IntentService {
    public static final String ACTION_START = "com.myupload.action.START";
    /**
     * Extras copied as text parts in this order; an absent extra is skipped, and file_name is sent
     * here as well as used as the name of the file part.
     */
    private static final String[] FIELDS = {"cat_id", "videoType", "video_title", "video_duration",
            "video_description", "file_name", "artist_id", "is_video"};
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadService() {
        super("UploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or any other action does nothing and posts no event.
        if (intent == null || !ACTION_START.equals(intent.getAction())) return;
        try {
            String answer = upload(intent);
            post(ItemTypes.uploadFinished, answer);
        } catch (IOException e) {
            Log.e("UploadService", "upload: ", e);
            // When upload raised the error itself, the message carries the HTTP code and the
            // server's body.
            mainHandler.post(() -> Toast.makeText(getApplicationContext(), "Upload failed: " + e.getMessage(), Toast.LENGTH_LONG).show());
        }
    }

    private String upload(Intent intent) throws IOException {
        // A random suffix keeps the boundary from matching text inside the fields or files.
        String boundary = "----upload" + UUID.randomUUID();
        File media = new File(intent.getStringExtra("video_local"));
        String thumbPath = intent.getStringExtra("video_thumbnail");
        // A null or empty path means no cover; a path whose file is missing is left out of total
        // and out of the body below.
        File thumb = thumbPath == null || thumbPath.isEmpty() ? null : new File(thumbPath);
        // total counts only file bytes, not headers or fields. For example, a 3 MB media file and
        // a 1 MB cover give 4 MB, and 75% once the media is sent.
        long total = media.length() + (thumb != null && thumb.exists() ? thumb.length() : 0);

        HttpURLConnection connection = (HttpURLConnection) new URL(intent.getStringExtra("uploadUrl")).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        // Chunked streaming sends the body in 64 KB chunks without a Content-Length, so the files
        // are not held in memory first.
        connection.setChunkedStreamingMode(64 * 1024);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        String token = intent.getStringExtra("token");
        // Without a token, the request goes out with no Authorization header.
        if (token != null && !token.isEmpty()) connection.setRequestProperty("Authorization", "bearer " + token);
        // One-element array, so both writeFile calls add to the same count.
        long[] sent = {0};
        try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
            for (String field : FIELDS) {
                String value = intent.getStringExtra(field);
                if (value == null) continue;
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field + "\"\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                out.write(value.getBytes(StandardCharsets.UTF_8));
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            String fileName = intent.getStringExtra("file_name");
            writeFile(out, boundary, "file", fileName == null ? media.getName() : fileName, media, total, sent);
            if (thumb != null && thumb.exists()) writeFile(out, boundary, "thumbnail", thumb.getName(), thumb, total, sent);
            // Closing boundary. Closing the stream at the end of the try sends the last chunk
            // before the response is read.
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        int code = connection.getResponseCode();
        // From 400 up, the body comes from the error stream, which may be null, hence the check
        // below.
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) != -1; ) body.write(buffer, 0, n);
            }
        }
        connection.disconnect();
        String answer = body.toString("UTF-8");
        // Success needs a code under 400 and the exact text "status":true in the body. Otherwise
        // the whole answer goes into the exception and so into the toast.
        if (code >= 400 || !answer.contains("\"status\":true")) throw new IOException("HTTP " + code + " " + answer);
        return answer;
    }

    private void writeFile(DataOutputStream out, String boundary, String name, String fileName, File file,
                           long total, long[] sent) throws IOException {
        String type = URLConnection.guessContentTypeFromName(fileName);
        // When the name gives no type, the cover is sent as image/jpeg and the media as
        // application/octet-stream.
        if (type == null) type = name.equals("thumbnail") ? "image/jpeg" : "application/octet-stream";
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName
                + "\"\r\nContent-Type: " + type + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        int lastPercent = -1;
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[16 * 1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                sent[0] += n;
                // An empty total counts as done. For example, 16 KB sent of 1 MB gives 1.5625.
                float percent = total == 0 ? 100f : sent[0] * 100f / total;
                // Posts only when the whole percent changes, so an upload sends at most about a
                // hundred progress events.
                if ((int) percent != lastPercent) {
                    lastPercent = (int) percent;
                    post(ItemTypes.uploadProgress, percent);
                }
            }
        }
        // Ends this part before the next boundary.
        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }

    private void post(int id, Object arg) {
        NotificationCenter.getInstance().postEvent(id, arg);
    }
}
