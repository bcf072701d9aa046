/*
 * Animates a View's properties by queuing PropertyAnimation entries in pending and starting them
 * together on one PropertyValueAnimator. The shared update handler writes startValue plus
 * deltaValue times fraction to the view on each frame. withStartAction queues a fade of alpha to 1
 * and posts startRunnable to the view, while start runs the queued batch at once. The animators
 * map records, for each running animator, a bitmask and a list of the properties it drives, so a
 * new alpha request can take alpha away from an older animator. The optional listener receives
 * every lifecycle event and is cleared once no animators remain.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ViewPropertyAnimatorImpl extends ViewAnimatorCompat {
    /**
     * Receives forwarded start, end, cancel and repeat events; it is reset to null when the last
     * running animator ends.
     */
    public BaseAnimator.AnimatorListener listener = null;
    /**
     * Held weakly, so the animator does not keep the view reachable; every access checks for null
     * and skips view work once the view is gone.
     */
    public final WeakReference<View> viewRef;
    /**
     * Copied to a new animator only when startDelaySet is true.
     */
    public long startDelay = 0L;
    public boolean startDelaySet = false;
    /**
     * While this is false, startAnimations leaves the animator's own duration untouched.
     */
    public boolean durationSet = false;
    public long duration;
    /**
     * Property animations queued since the last start; startAnimations moves all of them into one
     * animator.
     */
    public final ArrayList<PropertyAnimation> pending = new ArrayList<>();
    /**
     * Posted to the view, so queued properties start on a later pass of the view's message queue
     * rather than inside the call that queued them.
     */
    public final Runnable startRunnable = new Runnable() {
        @Override
        public final void run() {
            ViewPropertyAnimatorImpl.this.startAnimations();
        }
    };
    /**
     * Maps each started animator to the properties it drives; the entry is removed when that
     * animator ends.
     */
    public final HashMap<BaseAnimator, AnimatorHolder> animators = new HashMap<>();
    /**
     * One handler is shared by every animator, so it looks up the animator's holder on each
     * update.
     */
    public final AnimatorUpdateHandler updateHandler = new AnimatorUpdateHandler();

    public ViewPropertyAnimatorImpl(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    // Animates alpha from its current value to 1, first dropping alpha from any running animation.
    @Override
    public final ViewAnimatorCompat withStartAction() {
        View view = (View)this.viewRef.get();
        // With no view, the fade starts from 0 and delta is 1; for example, alpha 0.25 gives delta
        // 0.75.
        float alpha = 0.0F;
        if (view != null) {
            alpha = view.getAlpha();
        }

        float delta = 1.0F - alpha;
        if (this.animators.size() > 0) {
            Iterator<BaseAnimator> iterator = this.animators.keySet().iterator();

            BaseAnimator anim;
            while(true) {
                if (!iterator.hasNext()) {
                    anim = null;
                    break;
                }

                anim = iterator.next();
                AnimatorHolder holder = (AnimatorHolder)this.animators.get(anim);
                // Only holders flagged for alpha (bit 512) are searched. The first alpha entry is
                // removed and the bit is cleared with &= -513, which equals ~512.
                if ((holder.flags & 512) != 0 && holder.properties != null) {
                    int count = holder.properties.size();

                    for(int i = 0; i < count; ++i) {
                        if (((PropertyAnimation)holder.properties.get(i)).property == 512) {
                            holder.properties.remove(i);
                            holder.flags &= -513;
                            break;
                        }
                    }

                    // An animator left with no properties is picked for cancelling and the search
                    // stops. One still driving another property, such as flags 513 becoming 1,
                    // keeps running without alpha, and the search goes on.
                    if (holder.flags == 0) {
                        break;
                    }
                }
            }

            // anim is null when the iterator ran out, so only an animator that drove nothing but
            // alpha is cancelled.
            if (anim != null) {
                anim.cancel();
            }
        }

        PropertyAnimation animation = new PropertyAnimation();
        animation.property = 512;
        animation.startValue = alpha;
        animation.deltaValue = delta;
        this.pending.add(animation);
        view = (View)this.viewRef.get();
        if (view != null) {
            // Removing before posting makes several queue calls in the same pass share a single
            // startAnimations run.
            view.removeCallbacks(this.startRunnable);
            view.post(this.startRunnable);
        }

        return this;
    }

    @Override
    public final ViewAnimatorCompat withEndAction() {
        // Fixes the duration at 300 without the negative check in setDuration.
        this.durationSet = true;
        this.duration = 300L;
        return this;
    }

    @Override
    public final ViewAnimatorCompat setDuration(long value) {
        // Negative values are rejected and zero is accepted. The value is stored as the duration.
        if (value < 0L) {
            throw new IllegalArgumentException(CommonHelper.concatWithLong("Animators cannot have negative duration: ", value));
        } else {
            this.durationSet = true;
            this.duration = value;
            return this;
        }
    }

    @Override
    public final void start() {
        // Starts the queued batch at once; a startRunnable already posted still runs later, with
        // whatever is queued by then.
        this.startAnimations();
    }

    public final void startAnimations() {
        // Only the animator's fraction is used; each property maps it onto its own range in
        // onAnimationUpdate.
        float[] ONE = new float[]{1.0F};
        PropertyValueAnimator anim = new PropertyValueAnimator();
        anim.setFloatValues(ONE);
        // Cloning and then clearing lets later queue calls build the next batch instead of
        // changing this one.
        ArrayList<PropertyAnimation> copy = (ArrayList)this.pending.clone();
        this.pending.clear();
        int propertyMask = 0;
        int count = copy.size();

        // For example, queued alpha (512) and translationX (1) give mask 513.
        for(int i = 0; i < count; ++i) {
            propertyMask |= ((PropertyAnimation)copy.get(i)).property;
        }

        AnimatorHolder holder = new AnimatorHolder();
        holder.flags = propertyMask;
        holder.properties = copy;
        // Registered before start, so the first update and lifecycle callback can find the holder.
        this.animators.put(anim, holder);
        AnimatorUpdateHandler handler = this.updateHandler;
        // The listener lists are created on demand, then the shared handler is added as both the
        // update and the lifecycle listener.
        if (anim.updateListeners == null) {
            anim.updateListeners = new ArrayList<>();
        }
        anim.updateListeners.add(handler);
        if (anim.listeners == null) {
            anim.listeners = new ArrayList<>();
        }
        anim.listeners.add(handler);
        if (this.startDelaySet) {
            anim.startDelay = this.startDelay;
        }

        if (this.durationSet) {
            anim.setDuration(this.duration);
        }

        anim.start(false);
    }

    /**
     * Bitmask of the properties an animator still drives, with their entries; withStartAction may
     * remove alpha from both.
     */
    public static final class AnimatorHolder {
        public int flags;
        public ArrayList<PropertyAnimation> properties;

        private AnimatorHolder() {
        }
    }

    /**
     * One property code (a single bit from 1 to 512), with its start value and the change applied
     * over the full run.
     */
    public static final class PropertyAnimation {
        public int property;
        public float startValue;
        public float deltaValue;
    }

    public final class AnimatorUpdateHandler implements BaseAnimator.AnimatorListener, PropertyValueAnimator.UpdateListener {
        @Override
        public final void onAnimationEnd(BaseAnimator animator) {
            // The event is forwarded first, then the ended animator is dropped; once the map is
            // empty the listener is cleared, so it does not carry over to a later batch.
            BaseAnimator.AnimatorListener listener = ViewPropertyAnimatorImpl.this.listener;
            if (listener != null) {
                listener.onAnimationEnd(animator);
            }

            ViewPropertyAnimatorImpl.this.animators.remove(animator);
            if (ViewPropertyAnimatorImpl.this.animators.isEmpty()) {
                ViewPropertyAnimatorImpl.this.listener = null;
            }

        }

        @Override
        public final void onAnimationStart(BaseAnimator animator) {
            BaseAnimator.AnimatorListener listener = ViewPropertyAnimatorImpl.this.listener;
            if (listener != null) {
                listener.onAnimationStart(animator);
            }

        }

        @Override
        public final void onAnimationCancel(BaseAnimator animator) {
            BaseAnimator.AnimatorListener listener = ViewPropertyAnimatorImpl.this.listener;
            if (listener != null) {
                listener.onAnimationCancel(animator);
            }

        }

        @Override
        public final void onAnimationRepeat(BaseAnimator animator) {
            BaseAnimator.AnimatorListener listener = ViewPropertyAnimatorImpl.this.listener;
            if (listener != null) {
                listener.onAnimationRepeat(animator);
            }

        }

        @Override
        public final void onAnimationUpdate(PropertyValueAnimator valueAnimator) {
            float fraction = valueAnimator.animatedFraction;
            AnimatorHolder holder = (AnimatorHolder)ViewPropertyAnimatorImpl.this.animators.get(valueAnimator);
            // Bits 1 through 256 (mask 511) are every property except alpha; if any is present,
            // the view is invalidated before values are applied.
            if ((holder.flags & 511) != 0) {
                View view = (View)ViewPropertyAnimatorImpl.this.viewRef.get();
                if (view != null) {
                    view.invalidate();
                }
            }

            ArrayList<PropertyAnimation> arr = holder.properties;
            if (arr != null) {
                int count = arr.size();

                for(int j = 0; j < count; ++j) {
                    PropertyAnimation property = (PropertyAnimation)arr.get(j);
                    // Linear interpolation: start 0.25 and delta 0.75 at fraction 0.5 give 0.625.
                    float value = property.startValue + property.deltaValue * fraction;
                    View view = (View)ViewPropertyAnimatorImpl.this.viewRef.get();
                    if (view != null) {
                        // Codes outside the listed ones are ignored.
                        switch (property.property) {
                            case 1:
                                view.setTranslationX(value);
                                break;
                            case 2:
                                view.setTranslationY(value);
                                break;
                            case 4:
                                view.setScaleX(value);
                                break;
                            case 8:
                                view.setScaleY(value);
                                break;
                            case 16:
                                view.setRotation(value);
                                break;
                            case 32:
                                view.setRotationX(value);
                                break;
                            case 64:
                                view.setRotationY(value);
                                break;
                            case 128:
                                view.setX(value);
                                break;
                            case 256:
                                view.setY(value);
                                break;
                            case 512:
                                view.setAlpha(value);
                        }
                    }
                }
            }

            // The view is invalidated again after every update, whatever the flags.
            View view = (View)ViewPropertyAnimatorImpl.this.viewRef.get();
            if (view != null) {
                view.invalidate();
            }

        }
    }
}
