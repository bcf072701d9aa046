/*
 * Manages the caption row below a TextInputLayout and switches which caption it shows. The row is
 * a horizontal container with a weighted frame that holds the error and helper views, and any
 * other caption views sit beside that frame. Every change goes through changeCaptionText. When the
 * types differ, it either builds an AnimatorSet from addCaptionAnimators or switches visibility at
 * once, and then asks the layout to refresh its background, label and box state.
 * currentCaptionType holds what is shown, pendingCaptionType what should be shown, and
 * currentAnimator the running set, so that clearError can cancel it before starting a new change.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.animation.AnimatorSetCompat;
import com.google.android.material.motion.MotionUtils;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Utility class for keeping track of the views associated with the different caption states for
 * {@link com.google.android.material.textfield.TextInputLayout}.
 *
 * <p>Caption types: 0 = none, 1 = error, 2 = helper text.
 */
public final class CaptionIndicator {
    public final Context context;
    public final TextInputLayout inputLayout;

    public LinearLayout captionLayout;
    /**
     * Counts views added through addCaptionView minus those removed; when it drops to 0, the whole
     * caption row is hidden.
     */
    public int captionCount;

    public FrameLayout captionFrame;
    public int captionTextAppearance;
    /**
     * Caption type on screen: 0, 1 or 2. An animated change sets it only when its set ends; an
     * unanimated change sets it at once.
     */
    public int currentCaptionType;
    public ColorStateList errorTextColors;
    // Error
    public boolean errorEnabled;
    public AppCompatTextView errorView;
    public CharSequence errorText;
    public int errorTextAppearance;
    // Helper text
    public boolean helperTextEnabled;
    public AppCompatTextView helperTextView;
    public CharSequence helperText;
    public int helperTextAppearance;
    public ColorStateList helperTextColors;
    // Animation
    public final float captionTranslationY;
    /**
     * Durations are in milliseconds and come from the theme's motion attributes; 217 and 167 are
     * used when an attribute cannot be resolved.
     */
    public final int slideDuration;
    public final int showDuration;
    public final int hideDuration;
    public final TimeInterpolator translationInterpolator;
    public final TimeInterpolator fadeInInterpolator;
    public final TimeInterpolator fadeOutInterpolator;
    /**
     * Set when an animated change starts and cleared by its end listener; null while no caption
     * animation is running.
     */
    public Animator currentAnimator;

    public Typeface captionTypeface;
    public CharSequence pendingText;
    /**
     * Caption type the next change should show; clearError sets it, and shouldAnimateCaptionChange
     * compares it with currentCaptionType.
     */
    public int pendingCaptionType;

    public CaptionIndicator(TextInputLayout inputLayout) {
        this.context = inputLayout.getContext();
        this.inputLayout = inputLayout;
        // Resources
        captionTranslationY = context.getResources().getDimensionPixelSize(
                R.dimen.design_textinput_caption_translate_y);

        // Animation
        slideDuration =
                MotionUtils.resolveThemeDuration(
                        context, R.attr.motionDurationShort4, 217);
        showDuration =
                MotionUtils.resolveThemeDuration(
                        context, R.attr.motionDurationMedium4, 167);
        hideDuration =
                MotionUtils.resolveThemeDuration(
                        context, R.attr.motionDurationShort4, 167);
        translationInterpolator = MotionUtils.resolveThemeInterpolator(
                context,
                R.attr.motionEasingEmphasizedDecelerateInterpolator,
                AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR);
        fadeInInterpolator = MotionUtils.resolveThemeInterpolator(
                context,
                R.attr.motionEasingEmphasizedDecelerateInterpolator,
                AnimationUtils.LINEAR_INTERPOLATOR);
        fadeOutInterpolator = MotionUtils.resolveThemeInterpolator(
                context,
                R.attr.motionEasingLinearInterpolator,
                AnimationUtils.LINEAR_INTERPOLATOR);
    }

    /**
     * Adds a caption view, creating the caption container on first use. Views with index 0 or 1
     * share the caption frame; any other view is added beside it.
     */
    public final void addCaptionView(TextView textView, int index) {
        // Both containers are created together, so checking them decides first use. The row spans
        // the layout's width (-1 is MATCH_PARENT) and wraps its height (-2 is WRAP_CONTENT).
        if (captionLayout == null && captionFrame == null) {
            captionLayout = new LinearLayout(context);
            captionLayout.setOrientation(LinearLayout.HORIZONTAL);
            inputLayout.addView(captionLayout, -1, -2);
            captionFrame = new FrameLayout(context);
            // Width 0 with weight 1 lets the frame take whatever width is left after the
            // wrap-content views added beside it.
            LinearLayout.LayoutParams helperErrorLayoutParams =
                    new LinearLayout.LayoutParams(0, -2, 1.0f);
            captionLayout.addView(captionFrame, helperErrorLayoutParams);

            // The padding is read from the edit text, so it is applied only once one exists; a
            // later updateCaptionPadding call covers the other case.
            if (inputLayout.getEditText() != null) {
                updateCaptionPadding();
            }
        }
        // Indexes 0 and 1 share the frame so error and helper text overlap in one spot; index 2,
        // for example, becomes its own wrap-content child of the row.
        if (index != 0 && index != 1) {
            LinearLayout.LayoutParams captionLayoutParams = new LinearLayout.LayoutParams(-2, -2);
            captionLayout.addView(textView, captionLayoutParams);
        } else {
            captionFrame.setVisibility(View.VISIBLE);
            captionFrame.addView(textView);
        }
        captionLayout.setVisibility(View.VISIBLE);
        captionCount++;
    }

    /**
     * Update the padding of captionLayout based on the padding of the editText, or on fixed
     * dimensions when the font scale is at least 1.3.
     */
    public final void updateCaptionPadding() {
        if (captionLayout != null) {
            if (inputLayout.getEditText() != null) {
                EditText editText = inputLayout.getEditText();
                // At font scale 1.3 or more, both horizontal paddings use the fixed dimension and
                // ignore the edit text; otherwise start and end come from values zi6.e reads from
                // the edit text. Bottom padding is 0 in both cases.
                boolean isFontScaleLarge = MaterialResources.isFontScaleAtLeast1_3(context);
                // Reading the field makes sure zi6 is initialized.
                WeakHashMap<View, pk6> viewAnimators = zi6.a_4;
                int paddingStart = zi6.e.f(editText);
                int startPadding = isFontScaleLarge
                        ? context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal)
                        : paddingStart;
                int defaultTopPadding = context.getResources().getDimensionPixelSize(
                        R.dimen.material_helper_text_default_padding_top);
                int topPadding = isFontScaleLarge
                        ? context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_top)
                        : defaultTopPadding;
                int paddingEnd = zi6.e.e(editText);
                zi6.e.k(
                        captionLayout,
                        startPadding,
                        topPadding,
                        isFontScaleLarge
                                ? context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal)
                                : paddingEnd,
                        0);
            }
        }
    }

    /**
     * Cancelling a running set also fires its end listener, which commits currentCaptionType and
     * clears currentAnimator, so the next change starts from a settled state.
     */
    public final void cancelCaptionAnimator() {
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
    }

    /**
     * Adds animators for one caption view only if it is enabled, not null, and is the view being
     * shown or hidden. With the fallback durations, hiding error (1) and showing helper (2) gives:
     * error fades out over 0–167 ms, helper fades in over 167–334 ms and slides in over 167–384
     * ms.
     */
    public final void addCaptionAnimators(
            ArrayList<Animator> animatorList,
            boolean captionEnabled,
            TextView captionView,
            int captionType,
            int captionToHide,
            int captionToShow) {
        if (captionView != null && captionEnabled) {
            if (captionType == captionToShow || captionType == captionToHide) {
                boolean exists = captionToShow == captionType;
                ObjectAnimator opacityAnimator =
                        ObjectAnimator.ofFloat(captionView, View.ALPHA, exists ? 1.0f : 0.0f);
                opacityAnimator.setDuration(exists ? showDuration : hideDuration);
                opacityAnimator.setInterpolator(exists ? fadeInInterpolator : fadeOutInterpolator);
                // A captionToHide of 0 means nothing fades out first, so the new caption fades in
                // at once and does not slide.
                if (captionType == captionToShow && captionToHide != 0) {
                    opacityAnimator.setStartDelay(hideDuration);
                }
                animatorList.add(opacityAnimator);
                if (captionToShow == captionType
                        && captionToHide != 0) {
                    ObjectAnimator translationYAnimator =
                            ObjectAnimator.ofFloat(
                                    captionView, View.TRANSLATION_Y, -captionTranslationY, 0);
                    translationYAnimator.setDuration(slideDuration);
                    translationYAnimator.setInterpolator(translationInterpolator);
                    translationYAnimator.setStartDelay(hideDuration);
                    animatorList.add(translationYAnimator);
                }
            }
        }
    }

    /**
     * Type 0 or any unknown type gives null; callers skip null views.
     */
    public final TextView getCaptionView(int captionType) {
        switch (captionType) {
            case 1:
                return errorView;
            case 2:
                return helperTextView;
            default:
                return null;
        }
    }

    /**
     * Picks the next caption only while the error is on screen: helper text if it is enabled and
     * non-empty, otherwise none. In every other case pendingCaptionType keeps its value, and
     * changeCaptionText returns early if that equals currentCaptionType.
     */
    public final void clearError() {
        errorText = null;
        cancelCaptionAnimator();
        if (currentCaptionType == 1) {
            if (helperTextEnabled && !TextUtils.isEmpty(helperText)) {
                pendingCaptionType = 2;
            } else {
                pendingCaptionType = 0;
            }
        }
        changeCaptionText(
                currentCaptionType,
                pendingCaptionType,
                /* shouldAnimate= */ shouldAnimateCaptionChange(errorView, ""));
    }

    /**
     * Uses the same index rule as addCaptionView, so the view is removed from the container it was
     * added to. The row is only hidden at 0, so it can be reused.
     */
    public final void removeCaptionView(TextView textView, int index) {
        if (captionLayout != null) {
            if ((index == 0 || index == 1) && captionFrame != null) {
                captionFrame.removeView(textView);
            } else {
                captionLayout.removeView(textView);
            }

            captionCount--;
            if (captionCount == 0) {
                captionLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Animates only when zi6.g.c returns true for the layout and the layout is enabled, and when
     * something visibly changes: the type differs, there is no current view, or its text differs
     * from the new text.
     */
    public final boolean shouldAnimateCaptionChange(
            TextView currentView, CharSequence newCaptionText) {
        // Reading the field makes sure zi6 is initialized.
        WeakHashMap<View, pk6> viewAnimators = zi6.a_4;
        return zi6.g.c(inputLayout)
                && inputLayout.isEnabled()
                && (currentCaptionType != pendingCaptionType
                || currentView == null
                || !TextUtils.equals(currentView.getText(), newCaptionText));
    }

    public final void changeCaptionText(final int captionToHide, final int captionToShow, boolean shouldAnimate) {
        // Equal types return before the layout refresh calls below, so nothing at all is updated.
        if (captionToHide == captionToShow) {
            return;
        }
        if (shouldAnimate) {
            // Helper animators are added before error ones; playTogether starts them all together,
            // and the start delays set in addCaptionAnimators put them in order.
            AnimatorSet captionAnimator = new AnimatorSet();
            currentAnimator = captionAnimator;
            ArrayList<Animator> animatorList = new ArrayList<>();
            addCaptionAnimators(animatorList, helperTextEnabled, helperTextView, 2, captionToHide, captionToShow);
            addCaptionAnimators(animatorList, errorEnabled, errorView, 1, captionToHide, captionToShow);
            AnimatorSetCompat.playTogether(captionAnimator, animatorList);
            // The views are resolved before the set starts, so the listener acts on this change's
            // views even if the fields change while it runs.
            final TextView oldCaptionView = getCaptionView(captionToHide);
            final TextView newCaptionView = getCaptionView(captionToShow);

            captionAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // The old view becomes INVISIBLE rather than GONE, so it keeps its place in
                    // the layout; an error that was hidden also loses its text.
                    currentCaptionType = captionToShow;
                    currentAnimator = null;
                    if (oldCaptionView != null) {
                        oldCaptionView.setVisibility(View.INVISIBLE);

                        if (captionToHide == 1 && errorView != null) {
                            errorView.setText(null);
                        }
                    }
                    // Resets alpha and translation so the view ends fully in place even if the set
                    // was cancelled part way.
                    if (newCaptionView != null) {
                        newCaptionView.setTranslationY(0);
                        newCaptionView.setAlpha(1);
                    }
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    // Made visible but transparent at start, so its delayed fade-in begins from
                    // alpha 0 rather than flashing in.
                    if (newCaptionView != null) {
                        newCaptionView.setVisibility(View.VISIBLE);
                        newCaptionView.setAlpha(0);
                    }
                }
            });

            captionAnimator.start();
        } else if (captionToHide != captionToShow) {
            // Unanimated path: applies right away the same final state the end listener would
            // apply.
            if (captionToShow != 0) {
                TextView newCaptionView = getCaptionView(captionToShow);
                if (newCaptionView != null) {
                    newCaptionView.setVisibility(View.VISIBLE);
                    newCaptionView.setAlpha(1);
                }
            }
            if (captionToHide != 0) {
                TextView oldCaptionView = getCaptionView(captionToHide);
                if (oldCaptionView != null) {
                    oldCaptionView.setVisibility(View.INVISIBLE);

                    if (captionToHide == 1) {
                        oldCaptionView.setText(null);
                    }
                }
            }
            currentCaptionType = captionToShow;
        }
        // These calls run as soon as a change begins; for an animated change, currentCaptionType
        // still holds the old type at this point.
        inputLayout.updateEditTextBackground();
        inputLayout.updateLabelState(shouldAnimate);
        inputLayout.updateTextInputBoxState();
    }
}
