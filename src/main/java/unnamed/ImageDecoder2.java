/*
 * Base for image decoders: subclasses say whether they can handle a request and load it into a
 * Result, while static helpers prepare BitmapFactory options for a two-pass decode.
 * createDecodeOptions sets inJustDecodeBounds when the request has a size, so the first decode
 * only reads dimensions. calculateInSampleSize then turns those dimensions into a sample size and
 * clears that flag for the real decode. Retry is off unless a subclass overrides it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import java.io.IOException;

public abstract class ImageDecoder2 {

	public abstract boolean canHandle(RequestData2 data);

	public abstract ImageDecoder2.Result load(RequestData2 data, int networkPolicy) throws IOException;

	// Picks the sample size from the ratio of the actual size to the requested size.
	public static void calculateInSampleSize(int reqWidth, int reqHeight, int width, int height,
			BitmapFactory.Options options, RequestData2 data) {
		int sampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			// A zero requested height means only the width sets the sample size, and a zero
			// requested width the reverse.
			if (reqHeight == 0) {
				sampleSize = (int) Math.floor(
						(float)width / (float)reqWidth);
			} else if (reqWidth == 0) {
				sampleSize = (int) Math.floor(
						(float)height / (float)reqHeight);
			} else {
				final int heightRatio = (int) Math.floor(
						(float)height / (float)reqHeight);
				final int widthRatio = (int) Math.floor(
						(float)width / (float)reqWidth);
				// centerInside takes the larger ratio so the whole image fits; otherwise the
				// smaller ratio keeps one side at least the requested size. E.g. 4000x3000 into
				// 1000x1000 gives ratios 4 and 3, so 4 or 3.
				sampleSize = data.centerInside ? Math.max(heightRatio, widthRatio) : Math.min(heightRatio, widthRatio);
			}
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
	}

	public static BitmapFactory.Options createDecodeOptions(RequestData2 data) {
		final boolean justBounds = data.hasSize();
		final boolean hasConfig = data.config != null;
		final BitmapFactory.Options options;
		if (justBounds || hasConfig || data.purgeable) {
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = justBounds;
			options.inInputShareable = data.purgeable;
			options.inPurgeable = data.purgeable;
			if (hasConfig) {
				options.inPreferredConfig = data.config;
			}
		} else {
			// With no size, config or purgeable flag, null options let BitmapFactory decode with
			// its defaults.
			options = null;
		}
		return options;
	}

	public boolean shouldRetry(NetworkInfo info) {
		return false;
	}

	public int getRetryCount() {
		return 0;
	}

	public static final class Result {
		public final Bitmap bitmap;
		public final ImageSource source;
		public final int loadedFrom;
		public final int exifOrientation;

		public Result(final ImageSource source, final int loadedFrom) {
			this(null, requireSource(source), loadedFrom, 0);
		}

		public Result(final Bitmap bitmap, final ImageSource source, final int loadedFrom, final int exifOrientation) {
			boolean hasSource = false;
			final boolean hasBitmap = bitmap != null;
			if (source != null) {
				hasSource = true;
			}
			// Exactly one of bitmap and source must be given.
			if (hasBitmap == hasSource) {
				throw new AssertionError();
			}
			this.bitmap = bitmap;
			this.source = source;
			ArgumentChecks.checkNotNull(loadedFrom, "loadedFrom == null");
			this.loadedFrom = loadedFrom;
			this.exifOrientation = exifOrientation;
		}

		private static ImageSource requireSource(final ImageSource source) {
			if (source == null) {
				throw new NullPointerException("source == null");
			}
			return source;
		}
	}
}
