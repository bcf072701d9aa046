package com.syralor.handset.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Property;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import unnamed.AnalyticsTracked;
import unnamed.ExpandAnimationListener;
import unnamed.PanelLayoutChangeListener;
import unnamed.PanelPreDrawListener;
import unnamed.PanelTranslationProperty;
import unnamed.PeekAnimationListener;
import unnamed.ShowPanelRunnable;
import unnamed.SlidingPanelClickListener;
import unnamed.SlidingPanelHideListener;
import unnamed.SlidingPanelOverlayClickListener;

/**
 * Layout that will animate a panel from the foot of the screen including a scim effect on the content.
 * Just add your contents as normal, then use {@link #addPanelView(android.view.View)} and {@link #peekPanel()} and {@link #expandPanel()} to control the appearance.
 */
public class SlidingPanelLayout extends FrameLayout {

    /**
     * Utility property
     */
    public static final Property<SlidingPanelLayout, Float> PANEL_TRANSLATION =
            new PanelTranslationProperty(Float.class, "panelTranslation");
    /**
     * Until the panel has been measured we need one when peeking and expanding
     */
    public int panelHeight;
    /**
     * Rect used to grab the click events that should go to the panel
     */
    public Rect panelRect = new Rect();
    /**
     * The overlay that fills the content view
     */
    public View overlay;
    /**
     * Velocity tracker used to work out fling velocities
     */
    public VelocityTracker velocityTracker;
    /**
     * The min fling velocity used to determine whether to expand or peek the panel on fling events
     */
    public int minFlingVelocity;
    /**
     * The touch slop used to determine when the vertical drag should commence
     */
    public int touchSlop;
    /**
     * Whether the touch events are being sent to this view and not to any other element
     */
    public boolean interceptingTouch;
    /**
     * Whether we are dragging the panel vertically or horizontally
     */
    public boolean verticalDrag, horizontalDrag;
    /**
     * The current peeked position location
     */
    public float peekTranslation;
    /**
     * The current translation of the panel from the bottom of this layout.
     * When this value is 0 then the panel is hidden, and this equals the current panel height when peeking
     */
    public float panelTranslation;
    /**
     * The state of the panel when the current drag event starts
     */
    public State startState;
    /**
     * The panel translation when the drag begins
     */
    public float startTranslation;
    /**
     * The down event X location
     */
    public float downX;
    /**
     * The down event Y location
     */
    public float downY;
    /**
     * Whether the panel can be swiped down or tapped to collapse
     */
    public boolean dismissable;
    /**
     * The Runnable to execute the next time the panel is hidden. Probably null more of the time than not
     */
    public Runnable hiddenAction;
    /**
     * The currently active/animating animator. This will be null when no animator is active
     */
    public Animator currentAnimator;
    /**
     * Current state of this layout.
     */
    public State state = State.HIDDEN;
    /**
     * Listener to changes in the content layout and adjust the panel view accordingly
     */
    public OnLayoutChangeListener panelLayoutChangeListener;
    /**
     * Listener for when the panel is hidden/dismissed
     */
    public OnPanelDismissedListener dismissListener;
    /**
     * Listener for when the panel changes state
     */
    public OnPanelStateChangedListener stateChangedListener;
    /**
     * Whether we need to apply a scrim to the underlying content
     */
    public boolean showContentOverlay = false;

    /**
     * Two-argument constructor used when inflated from XML; both constructors share init() so the
     * overlay exists before any child is added.
     */
    public SlidingPanelLayout(Context context) {
        super(context);
        init();
    }

    public SlidingPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static float getPanelTranslation(SlidingPanelLayout layout) {
        return layout.panelTranslation;
    }

    public static State getState(SlidingPanelLayout layout) {
        return layout.state;
    }

    public static int getPanelHeight(SlidingPanelLayout layout) {
        return layout.panelHeight;
    }

    public static Runnable getHiddenAction(SlidingPanelLayout layout) {
        return layout.hiddenAction;
    }

    public static OnPanelDismissedListener getDismissListener(SlidingPanelLayout layout) {
        return layout.dismissListener;
    }

    public static void setPanelTranslation(SlidingPanelLayout layout, float panelTranslation) {
        layout.setPanelTranslation(panelTranslation);
    }

    /**
     * Returns the value it stores so callers can assign and use it in one expression.
     */
    public static int setPanelHeight(SlidingPanelLayout layout, int panelHeight) {
        layout.panelHeight = panelHeight;
        return panelHeight;
    }

    public static Animator setCurrentAnimator(SlidingPanelLayout layout, Animator animator) {
        layout.currentAnimator = animator;
        return animator;
    }

    public static Runnable setHiddenAction(SlidingPanelLayout layout, Runnable action) {
        layout.hiddenAction = action;
        return action;
    }

    /**
     * With no panel yet this counts as filling the height, so callers take the full-height
     * branches rather than reading a missing panel.
     */
    public final boolean isPanelFillingHeight() {
        return getPanelView() == null || getPanelView().getHeight() >= getHeight();
    }

    public final void cancelAnimation() {
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
    }

    /**
     * The overlay is only created here, not attached; setContentView adds it as child 1, directly
     * above the content.
     */
    public final void init() {
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        touchSlop = vc.getScaledTouchSlop();
        peekTranslation = 0;
        overlay = new View(getContext());
        overlay.setBackgroundColor(Color.BLACK);
        overlay.setAlpha(0f);
        overlay.setVisibility(INVISIBLE);
        overlay.setFitsSystemWindows(true);
        overlay.setOnClickListener(new SlidingPanelClickListener(this));

        setFocusableInTouchMode(true);
    }

    /**
     * Adds the content view as normal, unless there is already a view present.
     *
     * @param child The view to be added
     * @param index In this case we ignore this value, it is only here to meet the interface requirements
     * @throws IllegalArgumentException If you call this multiple times with different views
     */
    @Override
    public void addView(View child, int index) {
        addView(child);
    }

    @Override
    public void addView(View child) {
        // Only one content child is accepted; the overlay and panel go in through super.addView,
        // so they bypass this check.
        if (getChildCount() > 0) {
            throw new IllegalArgumentException("You may not declare more than one child panel.");
        } else {
            setContentView(child);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        addView(child);
    }

    @Override
    public void addView(View child, int width, int height) {
        addView(child);
    }

    public void setContentView(View contentView) {
        // Child order is fixed: content at index 0, overlay at 1, panel at 2. getContentView and
        // getPanelView rely on these indexes.
        super.addView(contentView, -1, generateDefaultLayoutParams());
        super.addView(overlay, -1, generateDefaultLayoutParams());
    }

    /**
     * Adds a panel view on top of the content view if one has not already been added. This panel will be animated
     * up from the bottom of the view in the peeking state, and can be expanded to fill the full height of the view.
     * <p>If a view has already been added the currently active view will be hidden before the new view is added.</p>
     */
    public void addPanelView(View panel) {


        // A panel is already shown: hide it first and let the hide completion add the new panel,
        // so two panels never coexist.
        if (state != State.HIDDEN) {
            hidePanel(new ShowPanelRunnable(this, panel));
        } else {
            setState(State.PREPARING);

            // Kept invisible until measured, so it does not flash at its laid-out position before
            // being moved off-screen.
            panel.setVisibility(INVISIBLE);

            // Cast assumes any supplied params are FrameLayout params; missing params default to
            // full width, wrapped height, centred horizontally.
            LayoutParams params = (LayoutParams) panel.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
            }
            super.addView(panel, LayoutParams.MATCH_PARENT, params);

            panelTranslation = 0f;
            panelRect.set(0, 0, getWidth(), getHeight());
            // Translating by the full layout height puts the panel's top at the bottom edge, fully
            // off-screen.
            getPanelView().setTranslationY(getHeight());
            overlay.setAlpha(0f);
            overlay.setVisibility(INVISIBLE);
            overlay.setFitsSystemWindows(true);
            overlay.setOnClickListener(new SlidingPanelOverlayClickListener(this));

            /**
             * If we can get the height of the panel then keep a track of it for peeking and expanding. We also want to prevent any scrolling
             * while this is the case, and open the panel as necessary
             */
            getViewTreeObserver().addOnPreDrawListener(new PanelPreDrawListener(this));
            // Usually 0 here because the panel has not been measured yet; the pre-draw listener
            // registered above is there to supply a real height.
            panelHeight = panel.getMeasuredHeight();

            /**
             * If this view changes its height then we want to react to that appropriately by changing our panel translation to remain in
             * an expected state
             */
            panelLayoutChangeListener = new PanelLayoutChangeListener(this, panel);
            panel.addOnLayoutChangeListener(panelLayoutChangeListener);
        }
    }

    public float getPeekPanelTranslation() {
        // A peek translation of 0 means none was set, so the default is used; 0 can therefore
        // never be chosen as a custom peek.
        return peekTranslation == 0 ? getDefaultPeekTranslation() : peekTranslation;
    }

    public void setPeekPanelTranslation(float peekTranslation) {
        this.peekTranslation = peekTranslation;
    }

    /**
     * Cast requires every panel view to implement AnalyticsTracked. Full-height panels peek at the
     * whole height, panels taller than the layout peek at half, and others peek at their own
     * height.
     */
    public float getDefaultPeekTranslation() {
        if (getPanelView() != null && ((AnalyticsTracked) getPanelView()).isFullHeight()) {
            return getHeight();
        } else if (isPanelFillingHeight()) {
            return getHeight() / 2f;
        } else {
            return getPanelView().getHeight();
        }
    }

    private float getMaxPanelTranslation() {
        // The top padding is kept clear when the panel would fill the layout; shorter panels
        // expand only to their own height.
        return isPanelFillingHeight() ? getHeight() - getPaddingTop() : getPanelView().getHeight();
    }

    public View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public View getPanelView() {
        // Index 2 because content and overlay occupy 0 and 1; null until addPanelView has run.
        return getChildCount() > 2 ? getChildAt(2) : null;
    }

    private void setPanelTranslation(float panelTranslation) {
        this.panelTranslation = panelTranslation;
        // Rounding the translation up keeps the touch rect from overlapping the panel by a partial
        // pixel, e.g. height 1000, translation 300.4 gives top 699.
        int panelTop = (int) (getHeight() - Math.ceil(panelTranslation));
        panelRect.set(0, 0, getWidth(), panelTop);
        // Translation counts up from the bottom, so the view offset is its inverse: height 1000,
        // translation 300 places the panel 700 down.
        getPanelView().setTranslationY(getHeight() - panelTranslation);
        if (showContentOverlay) {
            float maxPanelTranslation = getMaxPanelTranslation();
            float peekPanelTranslation = getPeekPanelTranslation();
            float alpha = computeOverlayAlpha(panelTranslation, maxPanelTranslation, peekPanelTranslation, this, getContentView());
            overlay.setAlpha(alpha);
            overlay.setVisibility(alpha > 0 ? VISIBLE : INVISIBLE);
        }
    }

    public float computeOverlayAlpha(float panelTranslation, float maxPanelTranslation, float peekPanelTranslation, SlidingPanelLayout panelLayout, View contentView) {
        // Scrim grows linearly to 70% black at full expansion, e.g. translation 400 of max 800
        // gives alpha 0.35. The extra arguments are unused here and available to subclasses.
        return 0.7f * (panelTranslation / maxPanelTranslation);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh tracker on every attach; onTouchEvent assumes it exists.
        velocityTracker = VelocityTracker.obtain();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        velocityTracker.clear();
    }

    /**
     * We should only start intercepting touch events when the panel is open, and the event is over the panel itself
     *
     * @return true if we want to get in on the action
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean down = event.getActionMasked() == MotionEvent.ACTION_DOWN;
        if (down) {
            interceptingTouch = false;
        }

        // Overwrites the value set above. Because && binds tighter than ||, a dismissable layout
        // with a panel shown intercepts every event, otherwise only a down below the panel's top edge.
        interceptingTouch = state != State.HIDDEN && (dismissable || (event.getY() > getHeight() - panelTranslation) && down);

        return interceptingTouch;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Same rounding as setPanelTranslation so the touch rect stays in step after a relayout.
        int panelTop = (int) (getHeight() - Math.ceil(panelTranslation));
        panelRect.set(0, 0, getWidth(), panelTop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (getPanelView() != null) {
            boolean contentAtTop = ((AnalyticsTracked) getPanelView()).isContentAtTop();

            // Make sure the panel is open first, and that there isn't an animator running
            if (!(state != State.HIDDEN)) {
                return false;
            }

            if (currentAnimator != null) {
                return false;
            }

            // Should we be handling this event? If we haven't been set to handle the event then we check if we should now and return
            if (!interceptingTouch) {
                // While not intercepting, the event is only used to decide whether to start, and
                // the result is reported as handled or not.
                return onInterceptTouchEvent(event);
            }

            // Certain actions can start us handling touch events
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                verticalDrag = false;
                horizontalDrag = false;
                downX = event.getX();
                downY = event.getY();
                startTranslation = panelTranslation;
                startState = state;
                // Each gesture measures velocity from its own down event only.
                velocityTracker.clear();
            }

            // Add the event to the velocity tracker
            velocityTracker.addMovement(event);

            // Get the current y response if the user has moved
            float maxTranslation = getMaxPanelTranslation();
            float peekTranslation = getPeekPanelTranslation();
            float deltaX = downX - event.getX();
            float deltaY = downY - event.getY();

            // If we are not yet deciding in which direction we should be dragging, then check if we should be deciding now
            if (!(verticalDrag || horizontalDrag)) {

                // Both axes are tested against the slop, but a vertical decision wins and clears
                // the horizontal one below.
                verticalDrag = Math.abs(deltaY) > touchSlop;
                horizontalDrag = Math.abs(deltaX) > touchSlop;

                // Gesture setup
                if (verticalDrag) {

                    // If we are in the PEEKED state we should cancel the event for our child view as we now have the event
                    if (state == State.PEEKED) {
                        // Once the event has been cancelled we need to take it back again
                        MotionEvent cancelEvent = MotionEvent.obtain(event);
                        // Shifts into the panel's coordinate space before cancelling, so the child
                        // sees the cancel where its touch was.
                        cancelEvent.offsetLocation(0, panelTranslation - getHeight());
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                        getPanelView().dispatchTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }

                    // Reset the tracking values based on our current location
                    deltaY = 0f;
                    horizontalDrag = false;
                    downX = event.getX();
                    downY = event.getY();
                }
            }

            // deltaY is positive when the finger moves up, so upward drags raise the panel.
            float panelResponse = startTranslation + deltaY;

            // If we are allowed to, the touch events should translate the Y value
            if (verticalDrag) {

                // Work out if the user was last scrolling up here
                boolean scrollingUp = deltaY < 0;

                // y is converted into the panel's own coordinates before hit-testing its children.
                boolean canChildScroll = canChildScroll(getPanelView(), event.getX(), panelTranslation - getHeight() + event.getY());
                // Dragging down in an expanded panel whose content is at its top hands the gesture
                // from the child to the panel, re-based at the current point.
                if (state == State.EXPANDED && scrollingUp && !canChildScroll) {
                    downY = event.getY();
                    startTranslation = panelTranslation;
                    velocityTracker.clear();

                    setState(State.PEEKED);
                    panelResponse = panelTranslation;
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    getPanelView().dispatchTouchEvent(cancel);
                    cancel.recycle();
                }

                // If the panel is peeked and they're trying to scroll down pass off any touches to the base action
                if (state == State.PEEKED && panelResponse > maxTranslation) {
                    setPanelTranslation(maxTranslation);
                    panelResponse = Math.min(maxTranslation, panelResponse);
                    MotionEvent down = MotionEvent.obtain(event);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    getPanelView().dispatchTouchEvent(down);
                    down.recycle();
                    setState(State.EXPANDED);
                }

                if (state != State.EXPANDED) {
                    // Handle the edges properly. When fully expanded only react to 1:1 for scrolling up
                    if (panelResponse < peekTranslation) {
                        // Below the peek position the drag has quarter resistance, e.g. peek 400
                        // and raw 200 gives 350.
                        panelResponse = peekTranslation - ((peekTranslation - panelResponse) / 4);
                    }
                    setPanelTranslation(panelResponse);
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (startState == State.EXPANDED) {
                            expandPanel();
                        } else {
                            peekPanel();
                        }
                    }

                    // By this stage we can send the panel the touch event
                    if ((event.getAction() == MotionEvent.ACTION_UP)) {
                        // Released below the peek position with content at the top hides the
                        // panel; otherwise the fling velocity decides.
                        if (panelResponse < peekTranslation && contentAtTop) {
                            hidePanel();
                        } else {
                            // Units of 1000 give pixels per second, matching the scaled minimum
                            // fling velocity.
                            velocityTracker.computeCurrentVelocity(1000);
                            float yVelocity = velocityTracker.getYVelocity();
                            if (Math.abs(yVelocity) < minFlingVelocity) {
                                // Slow releases settle by position: above half the layout expands,
                                // otherwise peeks. Negative velocity means an upward fling.
                                if (panelTranslation > getHeight() / 2) {
                                    expandPanel();
                                } else {
                                    peekPanel();
                                }
                            } else if (yVelocity < 0) {
                                expandPanel();
                            } else {
                                peekPanel();
                            }
                        }
                    }
                } else {
                    // Expanded panels take the event directly, shifted into their own coordinates.
                    event.offsetLocation(0, panelTranslation - getHeight());
                    getPanelView().dispatchTouchEvent(event);
                }
            } else {

                // If the event occurred outside of the panel rect then hide the panel
                boolean outside = (event.getY() < getHeight() - panelTranslation);

                // Taps above the panel dismiss it only when dismissable and the panel content is
                // scrolled to the top.
                if ((event.getAction() == MotionEvent.ACTION_UP) && outside && dismissable && contentAtTop) {
                    hidePanel();
                    return true;
                }

                event.offsetLocation(0, panelTranslation - getHeight());
                getPanelView().dispatchTouchEvent(event);
            }

            return true;
        }
        return false;
    }

    /**
     * Checks whether a child under the given point, or else the view itself, can still scroll up.
     */
    public final boolean canChildScroll(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                int left = child.getLeft();
                int right = child.getRight();
                int top = child.getTop();
                int bottom = child.getBottom();
                // Strict comparisons, so points on a child's edge count as outside it.
                boolean insideChild = (x > left && x < right) && (y > top && y < bottom);
                if (insideChild) {
                    // Coordinates are rebased to the child's origin before recursing; any
                    // scrollable descendant under the point wins.
                    if (canChildScroll(child, x - left, y - top)) {
                        return true;
                    }
                }
            }
        }

        // -1 asks whether the view can scroll further up.
        return view.canScrollVertically(-1);
    }

    /**
     * Make the panel visible and let the user trigger it with a swipe/tap
     */
    public void peekPanel() {
        cancelAnimation();

        // Targets the custom peekTranslation when set, otherwise the default peek.
        Animator animator = ObjectAnimator.ofFloat(this, PANEL_TRANSLATION, getPeekPanelTranslation());
        animator.setDuration(300L);
        animator.setInterpolator(new DecelerateInterpolator(1.6f));
        animator.addListener(new PeekAnimationListener(this));
        animator.start();

        // Stored after start() so cancelAnimation can stop this animator on the next call; state
        // is set at once, not on completion.
        currentAnimator = animator;
        setState(State.PEEKED);
    }

    /**
     * Expands the panel and takes up the entire vertical space available
     */
    public void expandPanel() {
        cancelAnimation();

        Animator animator = ObjectAnimator.ofFloat(this, PANEL_TRANSLATION, getMaxPanelTranslation());
        animator.setDuration(300L);
        animator.setInterpolator(new DecelerateInterpolator(1.6f));
        animator.addListener(new ExpandAnimationListener(this));
        animator.start();

        currentAnimator = animator;
        setState(State.EXPANDED);
    }

    /**
     * Closes the popup area, then runs the action only on reaching the target state
     */
    public void hidePanel() {
        hidePanel(null);
    }

    /**
     * Internal hide panel method that expects an action to be run upon completion
     *
     * @param action the runnable that will be executed on trigger of the hiddenAction
     */
    public final void hidePanel(Runnable action) {
        // Already hidden: the action is dropped and never runs.
        if (state == State.HIDDEN) {
            return;
        }

        // Replaces any pending action from an earlier hide.
        hiddenAction = action;

        View panel = getPanelView();
        boolean contentAtTop = ((AnalyticsTracked) panel).isContentAtTop();
        // Detached first so layout changes during the hide do not re-translate the panel.
        panel.removeOnLayoutChangeListener(panelLayoutChangeListener);
        cancelAnimation();

        Animator animator = ObjectAnimator.ofFloat(this, PANEL_TRANSLATION, 0f);
        animator.setDuration(300L);
        animator.setInterpolator(new DecelerateInterpolator(1.6f));
        animator.addListener(new SlidingPanelHideListener(this, panel, contentAtTop));
        animator.start();

        currentAnimator = animator;
    }

    public State getState() {
        return state;
    }

    /**
     * Listeners are notified on every call, even if the state is unchanged.
     */
    public void setState(State state) {
        this.state = state;
        if (stateChangedListener != null) {
            stateChangedListener.onStateChanged(state);
        }
    }

    public void setOnPanelDismissedListener(OnPanelDismissedListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnPanelStateChangedListener(OnPanelStateChangedListener stateChangedListener) {
        this.stateChangedListener = stateChangedListener;
    }

    public void setShouldShowContentOverlay(boolean showContentOverlay) {
        this.showContentOverlay = showContentOverlay;
    }

    public enum State {
        HIDDEN,
        PREPARING,
        PEEKED,
        EXPANDED,
        COLLAPSED
    }

    public interface OnPanelDismissedListener {
        void onPanelDismissed();
    }

    public interface OnPanelStateChangedListener {
        void onStateChanged(State state);
    }
}
