/*
 * Adapts Android animator callbacks to the AnimationListener list of an AnimatorHost. Each start
 * or end event is passed to every listener in that list, with the host rather than the Animator as
 * the argument.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards animator start and end events to the listeners of an {@link AnimatorHost}.
 */
public final class ListenerDispatcher extends AnimatorListenerAdapter
{
    public final AnimatorHost host;

    public ListenerDispatcher(AnimatorHost animatorHost)
    {
        super();
        this.host = animatorHost;
    }

    /**
     * {@link AnimatorHost} onAnimationEnd event
     */
    @Override
    public final void onAnimationEnd(Animator animation)
    {
        final List<AnimationListener> listenersCopy;
        // Iterates a snapshot, so a listener that adds or removes listeners during its callback
        // does not disturb this loop; such changes take effect from the next event.
        listenersCopy = new ArrayList<AnimationListener>(this.host.listeners);
        for(final AnimationListener listener : listenersCopy)
        {
            listener.onAnimationEnd(this.host);
        }
    }

    /**
     * {@link AnimatorHost} onAnimationStart event
     */
    @Override
    public final void onAnimationStart(final Animator animation)
    {
        final List<AnimationListener> listenersCopy;
        listenersCopy = new ArrayList<AnimationListener>(this.host.listeners);
        for(final AnimationListener listener : listenersCopy)
        {
            listener.onAnimationStart(this.host);
        }
    }
}
