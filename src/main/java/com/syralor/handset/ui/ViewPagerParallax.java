/*
 * ViewPager subclass that decodes a raw background image scaled to its height, or to its width on
 * views wider than 1440 pixels, and keeps the bitmap until it leaves the window. Setting the asset
 * or page count triggers loadBackgroundBitmap, which decodes only once the view has a size and
 * skips the work when the four cached inputs still match. Touch events are neither intercepted nor
 * handled.
 */
package com.syralor.handset.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Debug;
import android.view.MotionEvent;

import com.syralor.handset.utils.HackyFixViewPager;

import java.io.IOException;
import java.io.InputStream;

public class ViewPagerParallax
extends HackyFixViewPager {
    /**
     * Raw resource id of the image; -1 means none, and a failed read sets it to -1 so later loads
     * stop at the first check.
     */
    public int backgroundAsset;
    public Bitmap backgroundBitmap;
    /**
     * The cached fields record the size, asset and page count of the last successful decode.
     */
    public int cachedAsset;
    public int cachedHeight;
    public int cachedMaxPages;
    public int cachedWidth;
    public int imageHeight;
    public int maxPages;
    public float sampleScale;

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Recycles the bitmap to release its pixel memory and clears the field so no recycled
        // bitmap is kept.
        Bitmap bitmap = this.backgroundBitmap;
        if (bitmap != null) {
            bitmap.recycle();
            this.backgroundBitmap = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Returning false without the superclass call means this pager neither intercepts nor handles
     * touches, so user drags do not move pages.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    public void setBackgroundAsset(int resId) {
        this.backgroundAsset = resId;
        this.loadBackgroundBitmap();
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    public void setMaxPages(int pages) {
        this.maxPages = pages;
        this.loadBackgroundBitmap();
    }

    public final void loadBackgroundBitmap() {
        if (this.backgroundAsset == -1) {
            return;
        }
        if (this.maxPages == 0) {
            return;
        }
        if (this.getWidth() == 0 || this.getHeight() == 0) {
            return;
        }
        if (this.cachedHeight == this.getHeight() && this.cachedWidth == this.getWidth() && this.cachedAsset == this.backgroundAsset && this.cachedMaxPages == this.maxPages) {
            return;
        }
        InputStream stream = null;
        try {
            stream = this.getContext().getResources().openRawResource(this.backgroundAsset);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image's bounds and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);
            this.imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            // Example: a 3000x1200 image on a 1080x600 view gives sampleScale 2.0, so inSampleSize
            // is 2 and the decoded size is 1500x600; BitmapFactory treats a rounded scale of 0 or
            // 1 as no subsampling.
            if (this.getWidth() > 1440) {
                this.sampleScale = (float)imageWidth / this.getWidth();
            } else {
                this.sampleScale = (float)this.imageHeight / this.getHeight();
            }
            options.inJustDecodeBounds = false;
            int sampleSize = Math.round(this.sampleScale);
            options.inSampleSize = sampleSize;
            if (sampleSize > 1) {
                this.imageHeight /= sampleSize;
                imageWidth /= sampleSize;
            }
            // free memory in KB
            int availableMemoryKb = (int)((Runtime.getRuntime().maxMemory() - ((double)Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) - Debug.getNativeHeapAllocatedSize()) / 1024.0);
            // skip images that would take more than a fifth of the free memory
            if (this.imageHeight * imageWidth * 4 / 1024 > availableMemoryKb / 5) {
                // Example: 1500x600 at 4 bytes per pixel is 3515 KB, so about 17,600 KB must be
                // free; returning here leaves the cache unchanged, so the next call tries again.
                return;
            }
            // Recomputed from the subsampled size, so it lands near 1; the example above gives 600
            // / 600 = 1.0.
            this.sampleScale = this.getWidth() > 1440 ? (float)imageWidth / this.getWidth() : (float)this.imageHeight / this.getHeight();
            Math.min(Math.max(imageWidth / this.sampleScale - this.getWidth(), 0.0f) / (this.maxPages - 1), this.getWidth() / 2.0f);
            // Rewinds the resource stream so the second decode reads from its start with
            // inSampleSize applied.
            stream.reset();
            this.backgroundBitmap = BitmapFactory.decodeStream(stream, null, options);
            stream.close();
            // The cache is written only after a successful decode.
            this.cachedHeight = this.getHeight();
            this.cachedWidth = this.getWidth();
            this.cachedAsset = this.backgroundAsset;
            this.cachedMaxPages = this.maxPages;
        }
        catch (IOException e) {
            this.backgroundAsset = -1;
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (IOException e) {
                }
            }
        }
    }

    protected ViewPagerParallax(Context context) {
        super(context);
    }
}
