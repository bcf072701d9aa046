/*
 * Manages the challenge views inside an activity's content container and a dialog sheet.
 * updateChallengeData builds a view for the challenge's UI type and either sets it as content or
 * cross-fades it in; challenge views are inserted at index 0, where getTopView reads the current
 * challenge view. Cross-fades run one at a time through a FIFO queue: the head runs, and its end
 * listener removes the old view, polls the head and starts the next. The listener's
 * onChallengeHidden fires once a non-overlay view has settled with no fade pending.
 */
package com.adyen.threeds2.internal.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import atd.challenge.ChallengeData;
import atd.challenge.HtmlChallengeData;
import atd.challenge.OutOfBandChallengeData;
import atd.challenge.SelectChallengeData;
import atd.challenge.TextChallengeData;
import atd.error.ErrorCode;
import atd.listener.ChallengeListener;
import atd.strings.StringDecoder;
import atd.view.ChallengeView;
import atd.view.HtmlChallengeView;
import atd.view.OutOfBandChallengeView;
import atd.view.OverlayView;
import atd.view.SelectChallengeView;
import atd.view.TextChallengeView;

import com.adyen.threeds2.R;

import java.util.ArrayDeque;
import java.util.Queue;

@SuppressLint("SyntheticAccessor")
final class ChallengeViewManager {

    /**
     * Static, so isChallengeShown() can read it without an instance. It is shared by every
     * manager, and each new manager sets it from the sheet its activity holds.
     */
    private static boolean sheetShown;

    /**
     * The head is the running cross-fade; later ones wait until startNextAnimation polls the head.
     */
    private final Queue<AnimatorSet> animationQueue;
    /**
     * Shown by showSheet and dismissed by hideSheet. The static flag guards both calls, so repeats
     * do nothing. A sheet restored with a recreated activity is taken over, so it can be dismissed.
     */
    private final ActiveDialog animationQueueHolder;
    private final FragmentActivity activity;
    private final ChallengeListener listener;

    static {
        // Decodes a string once at class load and discards the result.
        StringDecoder.decode(-726369617398446L);
    }

    public ChallengeViewManager(FragmentActivity activity, ChallengeListener challengeListener) {
        this.activity = activity;
        this.listener = challengeListener;
        this.animationQueue = new ArrayDeque();
        // Looks for a sheet the fragment manager restored under the tag showSheet uses, so the
        // static flag matches what is on screen.
        Fragment restoredSheet = activity.getSupportFragmentManager().findFragmentByTag(StringDecoder.decode(-726296602954414L));
        this.animationQueueHolder = restoredSheet instanceof ActiveDialog ? (ActiveDialog) restoredSheet : ActiveDialog.newInstance();
        setSheetShown(this.animationQueueHolder.isAdded());
    }

    private ViewGroup getContentContainer() {
        return (ViewGroup) this.activity.findViewById(android.R.id.content);
    }

    private View getLastChild() {
        ViewGroup contentContainer = getContentContainer();
        int childCount = contentContainer.getChildCount();
        // Index of the last child, e.g. 3 children give index 2; an empty container gives
        // getChildAt(0), which returns null and which setContent treats as empty.
        return contentContainer.getChildAt(childCount > 0 ? childCount - 1 : 0);
    }

    public static boolean isSheetShown() {
        return sheetShown;
    }

    private void startNextAnimation() {
        // Drops the finished head, then starts the next queued set, if any.
        this.animationQueue.poll();
        if (!this.animationQueue.isEmpty()) {
            AnimatorSet peek = this.animationQueue.peek();
            if (peek != null) {
                peek.start();
            }
        }
    }

    public void hideSheet() {
        // The isAdded check also covers a sheet that was never attached.
        if (isSheetShown()) {
            setSheetShown(false);
            if (this.animationQueueHolder.isAdded()) {
                this.animationQueueHolder.dismiss();
            }
        }
    }

    public void showSheet() {
        if (!isSheetShown()) {
            setSheetShown(true);
            if (!this.animationQueueHolder.isAdded()) {
                this.animationQueueHolder.show(this.activity.getSupportFragmentManager(), StringDecoder.decode(-726296602954414L));
            }
        }
    }

    private void setContent(View view) {
        // An empty container takes the view directly without animation; since no cross-fade will
        // report it, a non-overlay view is reported hidden at once.
        View lastChild = getLastChild();
        if (lastChild == null) {
            this.activity.setContentView(view);
            if (!(view instanceof OverlayView)) {
                this.listener.onChallengeHidden();
            }
        } else if (!lastChild.equals(view)) {
            crossFade(lastChild, view);
        }
    }

    public void updateChallengeData(ChallengeData challengeData) {
        View challengeView;
        // Every new challenge dismisses the sheet first.
        hideSheet();
        // Each case attaches the view before filling it with data; any other UI type throws
        // CHALLENGE_PRESENTATION_FAILURE.
        switch (challengeData.getAcsUiType()) {
            case SINGLE_SELECT:
            case MULTI_SELECT:
                challengeView = new SelectChallengeView(this.activity);
                setContent(challengeView);
                ((SelectChallengeView) challengeView).showSelectChallenge((SelectChallengeData) challengeData);
                return;
            case OUT_OF_BAND:
                challengeView = new OutOfBandChallengeView(this.activity);
                setContent(challengeView);
                ((OutOfBandChallengeView) challengeView).showOutOfBandChallenge((OutOfBandChallengeData) challengeData);
                return;
            case HTML_UI:
                challengeView = new HtmlChallengeView(this.activity);
                setContent(challengeView);
                ((HtmlChallengeView) challengeView).showHtmlChallenge((HtmlChallengeData) challengeData);
                return;
            case SINGLE_TEXT_INPUT:
                challengeView = new TextChallengeView(this.activity);
                setContent(challengeView);
                ((TextChallengeView) challengeView).showTextChallenge((TextChallengeData) challengeData);
                return;
            default:
                throw ErrorCode.CHALLENGE_PRESENTATION_FAILURE.toException();
        }
    }

    private static void setSheetShown(boolean shown) {
        sheetShown = shown;
    }

    public void showChallengeData(ChallengeData challengeData) {
        ChallengeView currentChallengeView = getCurrentChallengeView();
        // Refreshes in place without a view swap, only when the top view is a non-overlay
        // challenge view; the casts assume the data's UI type matches that view.
        if (currentChallengeView != null && !(currentChallengeView instanceof OverlayView)) {
            switch (challengeData.getAcsUiType()) {
                case OUT_OF_BAND:
                    ((OutOfBandChallengeView) currentChallengeView).updateOutOfBandChallenge((OutOfBandChallengeData) challengeData);
                    return;
                case HTML_UI:
                    ((HtmlChallengeView) currentChallengeView).updateHtmlChallenge((HtmlChallengeData) challengeData);
                    return;
                default:
                    return;
            }
        }
    }

    public ChallengeView getCurrentChallengeView() {
        // Child 0 is the bottom of the container, where addContentView puts challenge views;
        // overlays go at the end.
        View topView = getTopView();
        return (ChallengeView) (topView instanceof ChallengeView ? topView : null);
    }

    public void cancelAnimations() {
        // Each set is cancelled and stripped of its listeners until the queue is empty, so no
        // queued fade starts later.
        while (!this.animationQueue.isEmpty()) {
            AnimatorSet poll = this.animationQueue.poll();
            if (poll != null) {
                poll.cancel();
                poll.removeAllListeners();
            }
        }
    }

    private void crossFade(View view, View view2) {
        int i = R.id.scrollView_content;
        // Both views must contain scrollView_content; only that inner view's alpha is animated.
        View findViewById = view.findViewById(i);
        View findViewById2 = view2.findViewById(i);
        findViewById2.setAlpha(0.0f);
        // The new view is added at alpha 0 before its fade is queued, so it stays invisible while
        // an earlier fade runs.
        addContentView(view2);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(findViewById,
                View.ALPHA, 1f, 0f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(findViewById2,
                View.ALPHA, 0f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(fadeOut, fadeIn);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // The old view is removed and the queue advanced before the emptiness check, so
                // onChallengeHidden fires only after the last queued fade.
                animator.removeAllListeners();
                removeContentView(view);
                startNextAnimation();
                if (((ChallengeViewManager.this.animationQueue.isEmpty() ? 1 : 0) != 0) && !(view2 instanceof OverlayView)) {
                    ChallengeViewManager.this.listener.onChallengeHidden();
                }
            }
        });
        queueAnimation(animatorSet);
    }

    private void removeContentView(View view) {
        getContentContainer().removeView(view);
    }

    private View getTopView() {
        return getContentContainer().getChildAt(0);
    }

    // Overlay views go on top, challenge views below the current content.
    private void addContentView(View view) {
        ViewGroup contentContainer = getContentContainer();
        if (view instanceof OverlayView) {
            contentContainer.addView(view, contentContainer.getChildCount());
        } else {
            contentContainer.addView(view, 0);
        }
    }

    private void queueAnimation(AnimatorSet animatorSet) {
        // An empty queue means nothing is running, so this set starts now; otherwise
        // startNextAnimation starts it later.
        if (this.animationQueue.isEmpty()) {
            this.animationQueue.add(animatorSet);
            animatorSet.start();
            return;
        }
        this.animationQueue.add(animatorSet);
    }
}
