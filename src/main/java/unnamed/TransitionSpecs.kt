/*
 * Holds ten BuiAnimation values, each in its own Compose mutable state. Composition tracks reads
 * of any of them, and assigning a new value recomposes the readers. The constructor arguments
 * serve only as initial values, and pressAnimation returns the current press animation.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

class TransitionSpecs(
    animationExit: BuiAnimation,
    animationEnter: BuiAnimation,
    animationHover: BuiAnimation,
    animationPress: BuiAnimation,
    animationAppear: BuiAnimation,
    animationFadeIn: BuiAnimation,
    animationFadeOut: BuiAnimation,
    animationDisappear: BuiAnimation,
    animationPageTransitionExit: BuiAnimation,
    animationPageTransitionEnter: BuiAnimation,
) {
    val animationExit = mutableStateOf(animationExit)
    val animationEnter = mutableStateOf(animationEnter)
    val animationHover = mutableStateOf(animationHover)
    val animationPress = mutableStateOf(animationPress)
    val animationAppear = mutableStateOf(animationAppear)
    val animationFadeIn = mutableStateOf(animationFadeIn)
    val animationFadeOut = mutableStateOf(animationFadeOut)
    val animationDisappear = mutableStateOf(animationDisappear)
    val animationPageTransitionExit = mutableStateOf(animationPageTransitionExit)
    val animationPageTransitionEnter = mutableStateOf(animationPageTransitionEnter)

    fun pressAnimation(): BuiAnimation = animationPress.value
}
