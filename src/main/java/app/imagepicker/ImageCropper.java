package app.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Builds the intent of ImageCropActivity: the user picks an image through the system picker, and
 * the activity crops it to the asked aspect, scales it into the asked size, compresses it and
 * returns the file's Uri as the result data.
 */
public class ImageCropper {
    private final Context context;
    private float cropX, cropY;
    private int maxWidth, maxHeight;
    private int quality = 90;
    private int maxKb;

    private ImageCropper(Context context) {
        this.context = context;
    }

    public static ImageCropper with(Fragment fragment) {
        return new ImageCropper(fragment.requireContext());
    }

    public static ImageCropper with(Activity activity) {
        return new ImageCropper(activity);
    }

    /** The system image picker is the only source, so this keeps it. */
    public ImageCropper galleryOnly() {
        return this;
    }

    public ImageCropper crop(float x, float y) {
        cropX = x;
        cropY = y;
        return this;
    }

    public ImageCropper noAspect() {
        return crop(0, 0);
    }

    /** Largest size of the result file, in KB. */
    public ImageCropper compress(int kb) {
        maxKb = kb;
        return this;
    }

    /** JPEG quality, 0 to 100. */
    public ImageCropper quality(int quality) {
        this.quality = quality;
        return this;
    }

    public ImageCropper maxResultSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        return this;
    }

    public void createIntent(Function1<Intent, Unit> onIntent) {
        Intent intent = new Intent(context, ImageCropActivity.class);
        intent.putExtra(ImageCropActivity.CROP_X, cropX);
        intent.putExtra(ImageCropActivity.CROP_Y, cropY);
        intent.putExtra(ImageCropActivity.MAX_WIDTH, maxWidth);
        intent.putExtra(ImageCropActivity.MAX_HEIGHT, maxHeight);
        intent.putExtra(ImageCropActivity.QUALITY, quality);
        intent.putExtra(ImageCropActivity.MAX_KB, maxKb);
        onIntent.invoke(intent);
    }
}
