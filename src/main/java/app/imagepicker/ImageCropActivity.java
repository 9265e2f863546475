/*
 * The Activity is the entire interface: a caller starts it with the option extras and reads the
 * Uri back as the result. All cropping, scaling and compressing happen inside onActivityResult on
 * the main thread before finish is called. Options that are missing fall back to no crop, no size
 * limit, quality 90 and no KB limit.
 */
package app.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Opens the system image picker, then crops the picked image to the asked aspect (centre crop),
 * scales it down into the asked size, writes it as JPEG (lowering the quality until it fits the
 * asked KB) and finishes with the file's Uri as data. Cancel or failure finishes RESULT_CANCELED.
 */
public class ImageCropActivity extends Activity {
    /**
     * These are the extra keys read from the launching Intent. A value of 0 or less for crop,
     * width, height or max_kb turns that step off.
     */
    static final String CROP_X = "crop_x", CROP_Y = "crop_y", MAX_WIDTH = "max_width",
            MAX_HEIGHT = "max_height", QUALITY = "quality", MAX_KB = "max_kb";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker is launched only on first creation. When the activity is recreated while a
        // pick is pending, the result still arrives through onActivityResult and no second picker
        // opens.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri result = null;
        // A cancelled pick, missing data or a missing Uri skips processing, so result stays null.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                result = cropAndSave(data.getData());
            } catch (Exception e) {
                Log.e("ImageCropActivity", "cropAndSave: ", e);
            }
        }
        if (result == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().setData(result));
        }
        finish();
    }

    private Uri cropAndSave(Uri source) throws Exception {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // decodeStream returns null when the content is not a decodable image. That case also ends
        // as a cancel.
        if (bitmap == null) return null;
        Intent args = getIntent();
        float cropX = args.getFloatExtra(CROP_X, 0), cropY = args.getFloatExtra(CROP_Y, 0);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (cropX > 0 && cropY > 0) {
            // centre crop to the aspect cropX:cropY
            int cw = w, ch = Math.round(w * cropY / cropX);
            if (ch > h) {
                ch = h;
                cw = Math.round(h * cropX / cropY);
            }
            bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
            w = cw;
            h = ch;
        }
        int maxW = args.getIntExtra(MAX_WIDTH, 0), maxH = args.getIntExtra(MAX_HEIGHT, 0);
        float scale = 1f;
        // The smaller ratio wins, so both limits hold and the aspect is kept. For example,
        // 3000x3000 with max 1080 gives a scale of 0.36 and a size of 1080x1080.
        if (maxW > 0 && w > maxW) scale = Math.min(scale, (float) maxW / w);
        if (maxH > 0 && h > maxH) scale = Math.min(scale, (float) maxH / h);
        if (scale < 1f) {
            // Math.max keeps each side at 1 pixel or more when the scale is tiny.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        }
        int quality = args.getIntExtra(QUALITY, 90), maxKb = args.getIntExtra(MAX_KB, 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Each pass lowers quality by 10, starting from 90 (90, 80, and so on), and stops once
        // quality is 10 or below. The file can therefore still be larger than max_kb.
        while (maxKb > 0 && out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File dir = new File(getCacheDir(), "imagepicker");
        dir.mkdirs();
        // The millisecond timestamp in the file name keeps earlier picks in the cache directory
        // from being overwritten.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        }
        return Uri.fromFile(file);
    }
}
