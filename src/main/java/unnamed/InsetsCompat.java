/*
 * Immutable left, top, right and bottom inset values that convert to and from the platform Insets
 * class. The of factory returns the shared NONE instance for all-zero input, and union and
 * fromInsets both go through it. Equality still compares the four values, so a zero instance built
 * with the constructor equals NONE.
 */
package unnamed;

import android.graphics.Insets;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class InsetsCompat {
    public static final InsetsCompat NONE = new InsetsCompat(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    /**
     * The public constructor bypasses the NONE reuse in of, so an instance built here is never the
     * same object as NONE, even when all sides are zero.
     */
    public InsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @NonNull
    public static InsetsCompat union(@NonNull InsetsCompat a, @NonNull InsetsCompat b) {
        return InsetsCompat.of(Math.max(a.left, b.left), Math.max(a.top, b.top),
                Math.max(a.right, b.right), Math.max(a.bottom, b.bottom));
    }

    @NonNull
    public static InsetsCompat of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return NONE;
        }

        return new InsetsCompat(
                left,
                top,
                right,
                bottom
        );
    }

    @NonNull
    public static InsetsCompat fromInsets(@NonNull Insets insets) {
        return InsetsCompat.of(insets.left, insets.top, insets.right, insets.bottom);
    }

    @NonNull
    public Insets toPlatformInsets() {
        // Goes through InsetsHelper, whose @DoNotInline keeps the call to the platform Insets.of
        // in its own method.
        return InsetsHelper.of(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || InsetsCompat.class != o.getClass()) return false;
        final InsetsCompat insets = (InsetsCompat) o;
        if (bottom != insets.bottom) return false;
        if (left != insets.left) return false;
        if (right != insets.right) return false;
        return top == insets.top;
    }

    @Override
    public int hashCode() {
        // Folds left, top, right and bottom with multiplier 31, the same fields equals compares,
        // so equal instances hash alike; for example, 1, 2, 3, 4 gives ((1·31+2)·31+3)·31+4 =
        // 31810.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Insets{");
        sb.append("left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", right=");
        sb.append(this.right);
        sb.append(", bottom=");
        sb.append(this.bottom);
        sb.append('}');
        return sb.toString();
    }

    public static final class InsetsHelper {
        @DoNotInline
        public static Insets of(int left, int top, int right, int bottom) {
            return Insets.of(left, top, right, bottom);
        }
    }
}
