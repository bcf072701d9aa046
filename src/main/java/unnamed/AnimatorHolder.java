package unnamed;

import android.animation.Animator;

/**
 * Holds a reference to an {@link Animator}.
 */
public final class AnimatorHolder {

	/**
	 * No initializer, so it is null until a caller assigns it.
	 */
	public Animator animator;

}
