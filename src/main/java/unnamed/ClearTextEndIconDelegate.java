/*
 * Drives a clear-text end icon that is shown only while the attached EditText or the icon itself
 * has focus and the field holds text. setUp must run before any show or hide request, because it
 * builds the show set and the fade-out animator that animateClearIcon starts and cancels. The show
 * set plays a 0.8→1 value with emphasized easing together with a 0→1 value with linear easing, and
 * the fade-out runs 1→0, all pushing frames through IconAnimationUpdater. Visibility requests come
 * from refreshIconVisibility when there is no trailing content, and from
 * onTrailingContentVisibilityChanged when there is. One click adapter and one focus adapter are
 * created per delegate, and the same focus adapter is handed out for both the field and the icon.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.R;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.motion.MotionUtils;

public final class ClearTextEndIconDelegate extends AlphaTarget {
    /**
     * Null until setUp runs; holds the show animation.
     */
    public AnimatorSet animatorSet;
    public final int durationLong;
    public final int durationShort;
    /**
     * Null until setUp runs; hides the icon by running its value from 1 down to 0.
     */
    public ValueAnimator fadeOutAnimator;
    public final TimeInterpolator emphasizedInterpolator;
    public final TimeInterpolator linearInterpolator;
    /**
     * Null until onEditTextAttached; while it is null, isClearIconVisible returns false.
     */
    public EditText editText;
    public final ClickListenerAdapter clickListener;
    public final FocusChangeAdapter focusListener;

    public ClearTextEndIconDelegate(com.google.android.material.textfield.a layout) {
        super(layout);
        this.clickListener = new ClickListenerAdapter(3, this);
        this.focusListener = new FocusChangeAdapter(0, this);
        final com.google.android.material.textfield.a textFieldLayout = layout;
        // The theme value is used when present; otherwise this falls back to 100 ms, and the next
        // line falls back to 150 ms.
        this.durationShort = MotionUtils.resolveThemeDuration(textFieldLayout.getContext(), R.attr.motionDurationShort3, 100);
        this.durationLong = MotionUtils.resolveThemeDuration(textFieldLayout.getContext(), R.attr.motionDurationShort3, 150);
        this.linearInterpolator = MotionUtils.resolveThemeInterpolator(textFieldLayout.getContext(), R.attr.motionEasingLinearInterpolator, AnimationUtils.LINEAR_INTERPOLATOR);
        this.emphasizedInterpolator = MotionUtils.resolveThemeInterpolator(textFieldLayout.getContext(), R.attr.motionEasingEmphasizedInterpolator, AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR);
    }

    public final void animateClearIcon(boolean show) {
        // Jump straight to the end state when the icon already has the requested visibility
        boolean skipAnimation = endLayout.isEndIconVisible() == show;
        // A show request while the show set is already running does nothing, so repeated refreshes
        // never restart it. Cancelling the fade-out first keeps it from writing values after the
        // show starts.
        if (show && !this.animatorSet.isRunning()) {
            this.fadeOutAnimator.cancel();
            this.animatorSet.start();
            // start() followed at once by end() jumps to the final values and fires the end
            // callbacks without any visible animation.
            if (skipAnimation) {
                this.animatorSet.end();
                return;
            }
            return;
        }
        // Cancelling the show set first means only the fade-out is updating the shared value while
        // the icon hides.
        if (!show) {
            this.animatorSet.cancel();
            this.fadeOutAnimator.start();
            if (skipAnimation) {
                this.fadeOutAnimator.end();
            }
        }
    }

    @Override
    public final void refreshIconVisibility() {
        // When trailing content is present, visibility is driven only by
        // onTrailingContentVisibilityChanged.
        if (endLayout.trailingContent != null) {
            return;
        }
        animateClearIcon(isClearIconVisible());
    }

    @Override
    public final int getIconContentDescriptionRes() {
        return R.string.clear_text_end_icon_content_description;
    }

    @Override
    public final int getIconDrawableRes() {
        return R.drawable.mtrl_ic_cancel;
    }

    @Override
    public final View.OnFocusChangeListener getFieldFocusListener() {
        return this.focusListener;
    }

    @Override
    public final View.OnClickListener getIconClickListener() {
        return this.clickListener;
    }

    @Override
    public final View.OnFocusChangeListener getIconFocusListener() {
        return this.focusListener;
    }

    public final boolean isClearIconVisible() {
        EditText editText = this.editText;
        // For example, a focused field containing "abc" gives true, and the same field emptied
        // gives false even though it keeps focus.
        return editText != null && (editText.hasFocus() || endIconView.hasFocus()) && this.editText.getText().length() > 0;
    }

    @Override
    public final void onEditTextAttached(EditText editText) {
        this.editText = editText;
        // Sets the initial visibility directly with no animation, because the animators may not
        // have been built yet.
        this.inputLayout.setEndIconVisible(isClearIconVisible());
    }

    @Override
    public final void onTrailingContentVisibilityChanged(boolean visible) {
        if (endLayout.trailingContent == null) {
            return;
        }
        animateClearIcon(visible);
    }

    @Override
    public final void setUp() {
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.8f, 1.0f);
        ofFloat.setInterpolator(this.emphasizedInterpolator);
        ofFloat.setDuration(this.durationLong);
        ofFloat.addUpdateListener(new IconAnimationUpdater(this, 1));
        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat2.setInterpolator(this.linearInterpolator);
        ofFloat2.setDuration(this.durationShort);
        ofFloat2.addUpdateListener(new IconAnimationUpdater(this, 0));
        AnimatorSet animatorSet = new AnimatorSet();
        this.animatorSet = animatorSet;
        // The two animators share one start, but with the 150 ms and 100 ms fallbacks the linear
        // fade ends first.
        animatorSet.playTogether(ofFloat, ofFloat2);
        this.animatorSet.addListener(new ShowAnimatorListener(this));
        // The fade-out reuses updater 0, the same updater as the linear fade-in, and runs it
        // backwards from 1 to 0.
        ValueAnimator ofFloat3 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat3.setInterpolator(this.linearInterpolator);
        ofFloat3.setDuration(this.durationShort);
        ofFloat3.addUpdateListener(new IconAnimationUpdater(this, 0));
        this.fadeOutAnimator = ofFloat3;
        ofFloat3.addListener(new HideAnimatorListener(this));
    }

    @Override
    public final void tearDown() {
        EditText current = this.editText;
        if (current != null) {
            // Deferred through the field's message queue, so it runs after the current event
            // finishes rather than during tearDown.
            current.post(new IndexedRunnable(12, this));
        }
    }
}
