/*
 * A RelativeLayout that turns one scroll progress value into a collapsing header. setScrollOffset
 * moves the background image, recomputes each text entry's position, scale and paint size, and
 * requests a redraw. draw clips the children to a height interpolated from the toolbar height,
 * paints every text entry with its own TextPaint, fades the registered fade-out views and shifts
 * the registered translate views. The toolbar and background image are picked up as children are
 * added, and each text entry fits its sizes once the layout has a width.
 */
package com.syralor.handset.ui;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import unnamed.ComposableHelpers;
import unnamed.Logger3;
import unnamed.StringUtils;

public class CollapsingToolbarLayout extends RelativeLayout {
    public static final int DEFAULT_VALUE = 0;
    // children picked up in addView
    public Toolbar toolbar;
    public CollapsingToolbarImageView backgroundImage;
    /**
     * The progress last given to setScrollOffset; the fade, the clip and newly added entries all
     * use it.
     */
    public float scrollProgress;
    public final ArrayList<CollapsingText> textEntries = new ArrayList<>();
    public final ArrayList<Integer> fadeOutViewIds = new ArrayList<>();
    public final ArrayList<Integer> translateYViewIds = new ArrayList<>();
    public int toolbarHeightOffset;

    public CollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip their own drawing by default; clearing that makes the overridden draw
        // run and paint the text entries.
        setWillNotDraw(false);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_VALUE);
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children are matched by type as they are added, by inflation or by code; a later child
        // of the same type replaces the earlier one.
        super.addView(child, index, params);
        if (child instanceof Toolbar) {
            toolbar = (Toolbar) child;
        }
        if (child instanceof CollapsingToolbarImageView) {
            backgroundImage = (CollapsingToolbarImageView) child;
        }
    }

    public final void addTextEntry(int collapsedId, int expandedId, String text, String fontFamily) {
        // Blank text adds no entry, and before the first layout (height 0) the sizing is left to
        // onLayout.
        if (!StringUtils.isBlank(text)) {
            CollapsingText entry = new CollapsingText(collapsedId, expandedId, text, fontFamily);
            textEntries.add(entry);
            boolean hasSize = getHeight() > 0;
            if (hasSize) {
                CollapsingText.updateEntry(entry, scrollProgress);
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        int clipAndText = canvas.save();

        // A Toolbar child must exist by the first draw, since its height is one end of the clip
        // range.
        int toolbarBase = toolbar.getHeight();
        float minY = 0;
        float maxY = canvas.getHeight();
        //clip region is interpolated between toolbar bottom and images bottom depending on current scroll progress
        float clipY = ComposableHelpers.interpolate(toolbarBase, maxY, scrollProgress, maxY);
        canvas.clipRect(0, minY, canvas.getWidth(), clipY);
        super.draw(canvas);

        for (CollapsingText entry : textEntries) {
            // Each entry's scale is saved and undone around its own text, so the scales do not
            // compound.
            int cs = canvas.save();

            final float x = entry.currentX;
            final float y = entry.currentY;
            float scale = entry.currentScale;
            if (scale != 1.0f) {
                canvas.scale(scale, scale, x, y);
            }
            canvas.drawText(entry.currentText, x, y, entry.paint);

            canvas.restoreToCount(cs);
        }

        for (int viewId : fadeOutViewIds) {
            // Alpha falls three times as fast as progress and clamps at 0: 0 gives 1, 0.2 gives
            // 0.4, and from 1/3 on the views are fully transparent.
            float alpha = 1 - scrollProgress * 3;
            alpha = alpha < 0 ? 0 : alpha;
            // The ids must belong to views inside this layout, because the result is used without
            // a null check.
            final View view = findViewById(viewId);
            view.setAlpha(alpha);
        }
        for (int viewId : translateYViewIds) {
            final View view = findViewById(viewId);
            view.setTranslationY(-toolbarHeightOffset);
        }

        canvas.restoreToCount(clipAndText);
    }

    public ImageView getBgImg() {
        return backgroundImage;
    }

    public int getToolbarViewHeight() {
        return toolbar.getHeight();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Entries are refreshed only when the layout changed and has a height; their fitted sizes
        // are still computed just once each.
        boolean sizeChanged = changed;
        boolean hasEntries = textEntries != null && !textEntries.isEmpty();
        boolean hasSize = getHeight() > 0;
        if (sizeChanged && hasEntries && hasSize) {
            for (CollapsingText entry : textEntries) {
                CollapsingText.updateEntry(entry, scrollProgress);
            }
        }
    }

    public void setBackgroundScrimColor(int color) {
        if (backgroundImage != null) {
            backgroundImage.setScrimColor(color);
        }
    }

    public void setFadeOutView(int viewId) {
        fadeOutViewIds.add(viewId);
    }

    public void setScrollOffset(float offset) {
        // Equal values are ignored, so repeated calls with the same progress do no work.
        if (offset != scrollProgress) {
            scrollProgress = offset;
            for (CollapsingText collapsingText : textEntries) {
                collapsingText.applyScroll(scrollProgress);
            }

            ViewCompat.postInvalidateOnAnimation(this);

            if (backgroundImage != null) {
                Logger3.log("collapse", "toolbar: " + toolbar.getHeight() + ", img: " + backgroundImage.getHeight() + "(offset: " + offset + ")");

                CollapsingToolbarImageView img = backgroundImage;
                int toolbarBase = toolbar.getHeight();

                // offsetTop moves the image up by a share of its height above the toolbar, and
                // clipOffset is half of that back down. With a 56 px toolbar, a 256 px image and
                // offset 0.5, offsetTop is -100, clipOffset is 50, and offsetTopAndBottom puts the
                // image's top at -100.
                if (offset != img.collapseProgress) {
                    img.collapseProgress = offset;
                    img.offsetTop = (int) ((toolbarBase - img.getHeight()) * offset);
                    img.clipOffset = -img.offsetTop / 2;
                    img.offsetTopAndBottom(img.offsetTop - img.getTop());
                    ViewCompat.postInvalidateOnAnimation(img);
                }
            }
        }
    }

    public void setTranslateYView(int id) {
        translateYViewIds.add(id);
    }

    /**
     * Holds all data for item, which text location and size transition between two points when scrolling toolbar
     */
    public final class CollapsingText {
        /**
         * Float.MIN_VALUE marks a fitted size as not yet computed; updateEntry fills each one once
         * the layout has a width.
         */
        public float collapsedSize = Float.MIN_VALUE;
        public float expandedSize = Float.MIN_VALUE;

        public float collapsedTextSize;
        public float expandedTextSize;

        public float currentX, currentY;
        public float currentScale;
        public String currentText;

        public final String originalText;
        public final TextView collapsedView;
        public final TextView expandedView;

        public final TextPaint paint;

        public CollapsingText(int collapsedId, int expandedId, String text, String fontFamily) {
            originalText = text;
            collapsedView = findViewById(collapsedId);
            expandedView = findViewById(expandedId);
            paint = new TextPaint();
            paint.setAntiAlias(true);
            int defaultFontStyle = Typeface.NORMAL;
            paint.setTypeface(Typeface.create(fontFamily, defaultFontStyle));

            boolean hasViews = collapsedView != null && expandedView != null;
            boolean hasText = !StringUtils.isBlank(originalText);
            // Sizes, texts and colour are taken only when both views exist and the text is not
            // blank; otherwise the text sizes stay 0.
            if (hasViews && hasText) {
                collapsedTextSize = collapsedView.getTextSize();
                expandedTextSize = expandedView.getTextSize();
                collapsedView.setText(originalText);
                expandedView.setText(originalText);
                paint.setColor(expandedView.getCurrentTextColor());
            }
        }

        public static void updateEntry(CollapsingText entry, float scrollProgress) {
            final View layout = entry.outerLayout();
            DisplayMetrics dm = layout.getResources().getDisplayMetrics();
            final boolean isLaidOut = layout.getWidth() > 0;
            float minTextSize = entry.expandedTextSize;

            TextPaint textSizingPaint = entry.paint;

            // Each fitted size is searched between 0 and the view's text size, then raised to at
            // least expandedTextSize.
            if (isLaidOut && entry.collapsedSize == Float.MIN_VALUE) {
                final View minView = entry.collapsedView;
                float minSize = minView.getRight() - minView.getLeft();
                entry.collapsedSize = Math.max(minTextSize, fitTextSize(entry.originalText, textSizingPaint, minSize, 0, entry.collapsedTextSize, dm));
            }

            if (layout.getWidth() > 0 && entry.expandedSize == Float.MIN_VALUE) {
                final View maxView = entry.expandedView;
                float maxSize = maxView.getRight() - maxView.getLeft();
                entry.expandedSize = Math.max(minTextSize, fitTextSize(entry.originalText, textSizingPaint, maxSize, 0, entry.expandedTextSize, dm));
            }

            entry.applyScroll(scrollProgress);
        }

        public final void applyScroll(float scrollProgress) {
            final TextView base = expandedView;
            // The expanded view's position adds its parent's top and left to place it in this
            // layout's coordinates, while the collapsed view's own top and left are used directly.
            final int baseOffset = ((View) base.getParent()).getTop() + base.getTop();
            final int baseBottom = baseOffset;
            final int target = collapsedView.getTop();
            final int baseBaseline = baseBottom + base.getBaseline();
            final int targetBaseline = target + collapsedView.getBaseline();

            final int baseOffsetH = ((View) base.getParent()).getLeft() + base.getLeft();

            final float startX = baseOffsetH;
            final float endX = collapsedView.getLeft();
            currentX = ComposableHelpers.interpolate(startX, endX, scrollProgress, endX);
            float startY = baseBaseline;
            float endY = targetBaseline;
            currentY = ComposableHelpers.interpolate(startY, endY, scrollProgress, endY);

            // Between the end points the paint keeps the collapsed size and the text is scaled instead
            final float textSize = scrollProgress == 0 ? collapsedSize : scrollProgress == 1 ? base.getTextSize() : collapsedSize == base.getTextSize() ? base.getTextSize() : collapsedSize;
            currentScale = scrollProgress == 0 ? 1 : scrollProgress == 1 ? 1 : collapsedSize == base.getTextSize() ? 1 : ((base.getTextSize() - collapsedSize) * scrollProgress + collapsedSize) / collapsedSize;

            paint.setTextSize(textSize);

            // The drawn string is read again from the collapsed view on each scroll, so text set
            // on that view later is picked up.
            currentText = collapsedView.getText().toString();
        }

        private CollapsingToolbarLayout outerLayout() {
            return CollapsingToolbarLayout.this;
        }
    }

    /**
     * Binary search for the largest size at which text fits width. Each call measures at the
     * midpoint, returns the lower bound once the range is under 0.5, and returns the midpoint at
     * once on an exact fit. With width 120 and text measuring 5 px per unit of size, it tries 20,
     * 30, 25, 22.5, 23.75, 24.375 and 24.0625, then returns 23.75. The paint is left at the last
     * size tried.
     */
    public static float fitTextSize(String text, TextPaint paint, float width, float minTextSize, float maxTextSize,
                                     DisplayMetrics dm) {
        float targetTextSize = (minTextSize + maxTextSize) / 2;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, targetTextSize, dm));
        float measuredWidth = paint.measureText(text);

        if (maxTextSize - minTextSize < 0.5f) {
            return minTextSize;
        }
        if (measuredWidth > width) {
            return fitTextSize(text, paint, width, minTextSize, targetTextSize, dm);
        }
        if (measuredWidth < width) {
            return fitTextSize(text, paint, width, targetTextSize, maxTextSize, dm);
        } else {
            return targetTextSize;
        }
    }
}
