package unnamed

import androidx.transition.ChangeBounds
import androidx.transition.Slide
import androidx.transition.TransitionSet

/**
 * The slide's top-edge propagation is configured before the Slide is passed to b.
 */
class SlideBoundsTransition : TransitionSet() {
    init {
        e(0)

        b(ChangeBounds())

        val slide = Slide()
        slide.a = Slide.e_3
        slide.a = Slide.d

        // Propagate from the top edge (Gravity.TOP)
        val propagation = EdgePropagation()
        propagation.side = 48
        slide.setPropagation(propagation)

        b(slide)
    }
}
