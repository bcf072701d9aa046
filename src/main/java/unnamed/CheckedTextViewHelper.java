/*
 * Holds check-mark tint settings for one CheckedTextView and reapplies them to its check-mark
 * drawable. Callers set a tint list or mode together with its has-flag, then call
 * applyCheckMarkTint; a setting whose flag stays false is never pushed to the drawable.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;

public final class CheckedTextViewHelper {

    public final CheckedTextView checkedTextView;
    public ColorStateList checkMarkTintList = null;
    public PorterDuff.Mode checkMarkTintMode = null;
    public boolean hasTintList = false;
    public boolean hasTintMode = false;
    public boolean enabled;

    public CheckedTextViewHelper(@NonNull CheckedTextView view) {
        checkedTextView = view;
    }

    /**
     * Does nothing when there is no check mark or neither flag is set. The drawable is mutated
     * before tinting so the tint applies to this view's instance rather than to state shared with
     * other drawables from the same resource, and is set back on the view at the end.
     */
    public void applyCheckMarkTint() {
        Drawable checkMarkDrawable = checkedTextView.getCheckMarkDrawable();
        if (checkMarkDrawable != null) {
            if (hasTintList || hasTintMode) {
                checkMarkDrawable = checkMarkDrawable.mutate();
                if (hasTintList) {
                    DrawableCompat.Api21Impl.setTintList(checkMarkDrawable, checkMarkTintList);
                }
                if (hasTintMode) {
                    DrawableCompat.Api21Impl.setTintMode(checkMarkDrawable, checkMarkTintMode);
                }
                // A stateful drawable is given the view's current drawable state so the new tint
                // shows the right color at once.
                if (checkMarkDrawable.isStateful()) {
                    checkMarkDrawable.setState(checkedTextView.getDrawableState());
                }
                checkedTextView.setCheckMarkDrawable(checkMarkDrawable);
            }
        }
    }

}
