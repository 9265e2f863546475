/*
 * Section header row with a title aligned to one side, an optional "more" label at the end and an
 * optional subtitle, all layered in one FrameLayout. The constructor builds only the parts its
 * flags request, so moreView and subtitleView otherwise stay null, and setSubtitle allows for
 * that. Width matches the parent while height follows the content, whose floor comes from the
 * height field. The view is marked as an accessibility heading.
 */
package app.ui.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeInfo.CollectionItemInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.utils.AppExecutors;
import app.common.Localization;

import net.valbevik.app.ui.LalezarTextView;
import net.valbevik.app.ui.actionbar.SimpleTextView;
import net.valbevik.app.ui.components.LayoutParamsFactory;

import xyz.musicgram.app.R;

public class HeaderView extends FrameLayout {

    private LalezarTextView titleView;
    private SimpleTextView subtitleView;
    private LalezarTextView moreView;
    /**
     * Header height in dp, 40 by default; it sets the minimum height of the text views.
     */
    private int height = 40;

    /**
     * Defaults: horizontal padding 21, vertical padding 15, no subtitle and no "more" label.
     */
    public HeaderView(Context context) {
        this(context, "Theme.key_windowBackgroundWhiteBlueHeader", 21, 15, false, false);
    }

    public HeaderView(Context context, int padding, boolean hasMore) {
        this(context, "Theme.key_windowBackgroundWhiteBlueHeader", padding, 15, false, hasMore);
    }

    public HeaderView(Context context, String theme, int horizontalPadding, int verticalPadding, boolean hasSubtitle, boolean hasMore) {
        super(context);
        titleView = new LalezarTextView(getContext(), null);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // Minimum height is height minus the top padding, e.g. 40 - 15 = 25 dp, so padding plus
        // title fill the 40 dp header.
        titleView.setMinHeight(AppExecutors.dp(height - verticalPadding));
        // The title is placed at START when Localization.nonEnglish is set and at END otherwise.
        addView(titleView, LayoutParamsFactory.createLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, (Localization.nonEnglish ? Gravity.START : Gravity.END) | Gravity.TOP, (float) horizontalPadding, (float) verticalPadding, (float) horizontalPadding, 0.0f));

        if (hasMore) {
            moreView = new LalezarTextView(getContext(), null);
            moreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
            moreView.setEllipsize(TextUtils.TruncateAt.END);
            moreView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            moreView.setMinHeight(AppExecutors.dp(height - verticalPadding));
            moreView.setTextColor(getResources().getColor(R.color.secondaryText));
            moreView.setText(R.string.more);
            // Full-size view with END text gravity, so "more" sits at the end edge over the
            // title's area, offset only by the top padding.
            addView(moreView, LayoutParamsFactory.createLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.TOP, 0.0f, (float) verticalPadding, 0.0f, 0.0f));
        }

        if (hasSubtitle) {
            subtitleView = new SimpleTextView(getContext());
            subtitleView.setTextSize(13);
            subtitleView.setGravity(Gravity.TOP | Gravity.START);
            // The subtitle uses a fixed top offset of 21 rather than verticalPadding.
            addView(subtitleView, LayoutParamsFactory.createLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.START, horizontalPadding, 21, horizontalPadding, 0));
        }

        ViewCompat.setAccessibilityHeading(this, true);
    }

    public TextView getTextView() {
        return titleView;
    }

    /**
     * Returns null when the header was built without a subtitle.
     */
    public SimpleTextView getSubtitleView() {
        return subtitleView;
    }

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
     * Width is exactly the parent's offered size; height is unconstrained, so the children's
     * minimum heights decide it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    /**
     * Converts the dp height and subtracts the title's top margin so that margin plus minimum
     * height equal the new header height. Only the title is changed, not the "more" view, and the
     * cast expects FrameLayout.LayoutParams on the title.
     */
    public void setHeight(int height) {
        this.height = height;
        titleView.setMinHeight(AppExecutors.dp(this.height) - ((LayoutParams) titleView.getLayoutParams()).topMargin);
    }

    public void setText(CharSequence text) {
        titleView.setText(text);
    }

    public void setSubtitle(CharSequence text) {
        if (subtitleView == null) {
            return;
        }
        subtitleView.updateText(text);
    }

    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTextSize(int size) {
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }

}
