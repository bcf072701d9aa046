package unnamed

import android.view.Gravity
import androidx.transition.ChangeBounds
import androidx.transition.SidePropagation
import androidx.transition.Slide
import androidx.transition.TransitionSet

/**
 * The slide's top-edge propagation is configured before the Slide is added to the set.
 */
class SlideBoundsTransition : TransitionSet() {
    init {
        setOrdering(ORDERING_TOGETHER)

        addTransition(ChangeBounds())

        val slide = Slide()
        slide.slideEdge = Gravity.TOP

        // Propagate from the top edge (Gravity.TOP)
        val propagation = SidePropagation()
        propagation.setSide(48)
        slide.setPropagation(propagation)

        addTransition(slide)
    }
}
