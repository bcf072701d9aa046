package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Shows the view when its fade-in starts. */
class FadeInListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
    }
}
