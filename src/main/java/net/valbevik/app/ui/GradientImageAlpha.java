/*
 * Draws the view's image as usual and then paints a full-view rectangle over it with a shared
 * Paint, which stays transparent until a bitmap is supplied. setBitmap scales and crops that
 * bitmap to the screen width and half that height, then gives the Paint a shader that shows the
 * bitmap with its alpha fading from opaque at the top to transparent at the bottom. onDraw draws
 * whatever the Paint holds, so the overlay changes only through setBitmap.
 */
package net.valbevik.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.utils.AppExecutors;

public class GradientImageAlpha extends AppCompatImageView
{

    private Paint paint ;

    public GradientImageAlpha(Context ctx, @Nullable AttributeSet attrs)
    {
        super(ctx, attrs);
        setup();
    }

    private void setup()
    {
        paint = new Paint();
        paint.setColor(Color.TRANSPARENT);

        this.setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * Center-crop by hand: the larger scale factor makes the bitmap cover the whole target, and
     * the overflow is split evenly off both sides. Example: a 400x400 bitmap into 1080x540 gives
     * scale max(2.7, 1.35) = 2.7, a 1080x1080 image, left 0 and top -270, so 270 pixels are lost
     * at the top and at the bottom.
     */
    public Bitmap cropToFit(Bitmap bitmap, int dstHeight, int dstWidth)
    {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float dw = dstWidth;
        float dh = dstHeight;

        float scale = Math.max(dw/w, dh/h);
        float sw = w * scale;
        float sh = h * scale;

        float left = (dw-sw)/2f;
        float top  = (dh-sh)/2f;
        RectF dst = new RectF(left, top, left+sw, top+sh);

        Bitmap result = Bitmap.createBitmap(dstWidth, dstHeight, bitmap.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, null, dst, null);

        return result;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        canvas.drawColor(Color.TRANSPARENT);

        canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), paint);
    }

    public void setBitmap(Bitmap btmImg)
    {
        if(btmImg == null)
        {
            paint.setColor(Color.TRANSPARENT);
        }
        else
        {
            int wBitmap = btmImg.getWidth();
            int hBitmap = btmImg.getHeight();

            // A zero-sized bitmap would make the crop scale divide by zero, so it is ignored.
            if(wBitmap > 0 && hBitmap > 0)
            {
                int wImg = AppExecutors.getScreenSize().x; // screen width

                // The overlay is half as tall as it is wide, and the gradient spans that same
                // height.
                int newSz = wImg / 2;

                Bitmap btmCropped = cropToFit(btmImg, newSz, wImg);

                Shader shaderGradient;
                Shader shaderBtm;

                // opaque at the top, fading to transparent at the bottom
                shaderGradient = new LinearGradient(0, 0, 0, newSz, Color.WHITE, Color.WHITE & 0x00FFFFFF, Shader.TileMode.CLAMP);
                shaderBtm = new BitmapShader(btmCropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

                paint.setColor(Color.BLACK);
                // With SRC_IN the bitmap is drawn only with the gradient's alpha; the opaque paint
                // color keeps that alpha from being reduced further.
                paint.setShader(new ComposeShader(shaderGradient, shaderBtm, PorterDuff.Mode.SRC_IN));

                this.invalidate();
            }
        }
    }

}
