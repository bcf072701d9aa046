/*
 * Connects a TextView to an EmojiTextHelper created for it in the constructor, and forwards calls
 * that enable emoji processing, filter input and query its state to that helper's inner helper.
 * loadAttributes reads the emojiCompatEnabled style attribute and applies the result through
 * applyEmojiEnabled.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;

/**
 * Applies the emoji compat settings to a {@link TextView}.
 */
public final class EmojiTextViewHelper {
    public final TextView mTextView;
    public final EmojiTextHelper emojiHelper;

    public EmojiTextViewHelper(@NonNull TextView textView) {
        mTextView = textView;
        emojiHelper = new EmojiTextHelper(mTextView);
    }

    /**
     * Loads the text view specific attributes.
     */
    public void loadAttributes(@Nullable AttributeSet attrs, int defStyleAttr) {
        boolean hasEnabledFlag;
        Context context = mTextView.getContext();
        // A defStyleRes of 0 means that only attrs, the default style attribute and the theme
        // supply values.
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.AppCompatTextView, defStyleAttr, 0);
        try {
            // A missing attribute counts as enabled, so emoji processing stays on unless the
            // layout or style sets it to false.
            if (typedArray.hasValue(R.styleable.AppCompatTextView_emojiCompatEnabled)) {
                hasEnabledFlag = typedArray.getBoolean(
                        R.styleable.AppCompatTextView_emojiCompatEnabled, true);
            } else {
                hasEnabledFlag = true;
            }
        } finally {
            // Recycling in finally releases the TypedArray even if reading throws; the array must
            // not be used afterwards.
            typedArray.recycle();
        }

        // Runs after the array is recycled, because only the boolean read from it is needed.
        applyEmojiEnabled(hasEnabledFlag);
    }

    /**
     * Sets whether emoji processing is enabled.
     */
    public void setEmojiEnabled(boolean isEnabled) {
        emojiHelper.helper.setEnabled(isEnabled);
    }

    /**
     * Applies the emoji enabled flag to the text view.
     */
    public void applyEmojiEnabled(boolean isEnabled) {
        emojiHelper.helper.updateEnabled(isEnabled);
    }

    public InputFilter[] filterInputs(InputFilter[] filters) {
        return emojiHelper.helper.filterInputs(filters);
    }

    public boolean isEmojiEnabled() {
        return emojiHelper.helper.isEnabled();
    }
}
