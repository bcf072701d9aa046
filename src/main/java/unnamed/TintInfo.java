/*
 * Mutable holder pairing a tint color list and a PorterDuff mode, with flags recording whether
 * each of them has been set.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Holds a drawable's tint data.
 */
public final class TintInfo {
    public ColorStateList tint;
    public boolean hasTintList;
    public boolean hasTintMode;
    public PorterDuff.Mode tintMode;
}
