/*
 * A recycler that keeps no pool: get and getDirty each allocate a fresh bitmap, the memory hooks
 * do nothing, and put recycles its bitmap, so that bitmap must not be used afterwards.
 */
package unnamed;

import android.graphics.Bitmap;

public class DefaultBitmapPool implements BitmapRecycler
{
	@Override
	public final Bitmap get(final int width, final int height, final Bitmap.Config config) {
		return Bitmap.createBitmap(width, height, config);
	}
	
	@Override
	public final Bitmap getDirty(final int width, final int height, final Bitmap.Config config) {
		return Bitmap.createBitmap(width, height, config);
	}
	
	@Override
	public final void clearMemory() {
	}
	
	@Override
	public final void trimMemory(final int level) {
	}
	
	@Override
	public void put(final Bitmap bitmap) {
		bitmap.recycle();
	}
}
