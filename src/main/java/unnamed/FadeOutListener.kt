package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Leaves the view faded out (alpha 0) once its fade-out ends; its visibility is not changed. */
class FadeOutListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.alpha = 0f
    }
}
