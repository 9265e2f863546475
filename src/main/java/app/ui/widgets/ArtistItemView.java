/*
 * Builds a list or grid cell that shows a rounded image above a title and a dimmer subtitle,
 * stacked in a vertical LinearLayout inside the frame. Callers set sizes, text and the image URL
 * after construction, and Picasso loads the image into the rounded view. Width is forced to the
 * parent's size while height follows the content, and the item reports itself to accessibility as
 * a heading.
 */
package app.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeInfo.CollectionItemInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import app.utils.AppExecutors;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.Random;

import net.valbevik.app.ui.ShabnamTextView;
import net.valbevik.app.ui.components.LayoutParamsFactory;

import xyz.musicgram.app.R;

public class ArtistItemView extends FrameLayout {
   private int textHeight = 140;

   /**
    * Images shown when a Picasso load fails; setTextAndImage picks from this array at random.
    */
   int[] placeholderDrawables = {R.drawable.a, R.drawable.b, R.drawable.c, R.drawable.nav_header_bg};

   RoundedImageView imageView;

   private ShabnamTextView titleView;
   private ShabnamTextView subtitleView;

    /**
     * roundAmount becomes the image corner radius; until setImageSize is called the image has the
     * LinearLayout's default wrap-content size.
     */
    public ArtistItemView(Context context, int roundSize, int imageSize, float roundAmount) {
        super(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        imageView = new RoundedImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setCornerRadius(roundAmount);
        imageView.setBorderWidth(0.0f);
        imageView.setBorderColor(Color.DKGRAY);
        imageView.mutateBackground(true);
        imageView.setOval(false);
        imageView.setTileModeX(Shader.TileMode.CLAMP);
        imageView.setTileModeY(Shader.TileMode.CLAMP);

        linearLayout.addView(imageView);

        titleView = new ShabnamTextView(getContext(), null);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        titleView.setTextColor(getResources().getColor(R.color.primaryText));
        // Right padding is 50 pixels, not dp, so its visible size changes with screen density.
        titleView.setPadding(0,0,50,0);
        linearLayout.addView(titleView, LayoutParamsFactory.createLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, 0.0f, 0.0f, 0.0f, 0.0f));

        subtitleView = new ShabnamTextView(getContext(), null);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 6);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        subtitleView.setTextColor(getResources().getColor(R.color.primaryText));
        subtitleView.setAlpha(0.7f);
        subtitleView.setPadding(0,0,50,0);
        linearLayout.addView(subtitleView);
        addView(linearLayout);
        ViewCompat.setAccessibilityHeading(this, true);
    }

    /**
     * Both values go through AppExecutors.dp before use, and LinearLayout params are used because
     * the image's parent is the vertical LinearLayout.
     */
    public void setImageSize(int width, int height){
        imageView.setLayoutParams(new LinearLayout.LayoutParams(AppExecutors.dp(width), AppExecutors.dp(height)));
    }

   public void setTextAndImage(CharSequence text, CharSequence secondaryText, String src) {
      titleView.setText(text);
      subtitleView.setText(secondaryText);
        try {
            // Only strings starting with "http" are loaded, which also covers https; null or other
            // values only log and leave the previous image in place.
            if(src != null && src.startsWith("http")){
                Picasso.get()
                        .load(src)
                        .placeholder(R.drawable.placeholder_artist)
                        .error(placeholderDrawables[new Random().nextInt(3)])
                        .resize(300, 300)
                        .into(imageView);
            }else{
                Log.e("musicgramcic", "setTextAndImage: image url is bad!");
            }

        } catch (Exception e) {
            Log.e("musicgramcic", "setTextAndImage: ", e);
        }
    }

    public void setTextSizes(int titleSize, int subtitleSize) {
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
      subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, subtitleSize);
    }

    /**
     * Keeps the row and column placement the framework supplied and changes only the heading flag,
     * matching the setAccessibilityHeading call in the constructor.
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        CollectionItemInfo itemInfo = info.getCollectionItemInfo();
        if (itemInfo != null) {
            // Report the collection item as a heading
            info.setCollectionItemInfo(CollectionItemInfo.obtain(itemInfo.getRowIndex(), itemInfo.getRowSpan(), itemInfo.getColumnIndex(), itemInfo.getColumnSpan(), true));
        }
    }

   /**
    * Width is taken exactly from the parent's spec, while height is measured unconstrained so the
    * image and text decide it; the incoming height spec is ignored.
    */
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
   }

   /**
    * Each text view's minimum height is the dp value converted, minus its top margin. The casts
    * expect MarginLayoutParams, so call this only after the constructor has added both views.
    */
   public void setTextHeight(int height) {
      this.textHeight = height;
      titleView.setMinHeight(AppExecutors.dp((float) this.textHeight) - ((ViewGroup.MarginLayoutParams) titleView.getLayoutParams()).topMargin);
      subtitleView.setMinHeight(AppExecutors.dp((float) this.textHeight) - ((ViewGroup.MarginLayoutParams) subtitleView.getLayoutParams()).topMargin);
   }

   public void setTypeface(Typeface typeface) {
      titleView.setTypeface(typeface);
      subtitleView.setTypeface(typeface);
   }
}
