/*
 * Keeps a transition's AnimationState in step with data on every composition. The state is
 * remembered per transition. While the transition is seeking, target and spec are written every
 * time. Otherwise they are written only when the target changed or a reset was requested. Last, a
 * remembered AnimationStateEffect is registered as a disposable effect keyed on the state.
 */
package unnamed

import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer

/**
 * Remembers the [StateTransition.AnimationState] of [transition] and keeps its target value,
 * animation spec and running animation up to date.
 */
@OptIn(ComposeCompilerApi::class)
@Suppress("UNCHECKED_CAST")
fun <S, T, V : AnimationVectorValue> rememberAsyncState(
    transition: StateTransition<S>,
    key: T,
    data: T,
    imageLoader: TransitionSpec<T>,
    interceptor: ValueConverter<T, V>,
    composer: Composer,
): StateTransition<S>.AnimationState<T, V> {
    composer.startReplaceableGroup(-304821198)
    // The animation state is recreated whenever the transition changes.
    composer.startReplaceableGroup(1157296644)
    val transitionChanged = composer.changed(transition)
    var remembered = composer.rememberedValue()
    if (transitionChanged || remembered === Composer.Empty) {
        val vector = interceptor.convertToVector(data)
        vector.reset()
        remembered = transition.AnimationState(key, vector, interceptor)
        composer.updateRememberedValue(remembered)
    }
    composer.endReplaceableGroup()
    val animationState = remembered as StateTransition<S>.AnimationState<T, V>

    // Example: with key 0, data 1 and an animation already running from 0 to 1, nothing is
    // updated; key 2 would call updateAnimation(2).
    if (transition.isSeeking) {
        animationState.targetValueState.value = data
        animationState.animationSpecState.value = imageLoader
        if (animationState.animation.initialValue != key || animationState.animation.targetValue != data) {
            animationState.updateAnimation(key)
        }
    } else {
        val targetUnchanged = animationState.targetValueState.value == data
        val needsReset = animationState.needsResetState
        if (!targetUnchanged || needsReset.value) {
            animationState.targetValueState.value = data
            animationState.animationSpecState.value = imageLoader
            val isFinished = animationState.isFinishedState
            // isInterrupted is read from isFinished before that flag is cleared; reversing these
            // steps would always report an interruption.
            animationState.updateAnimation(isInterrupted = !isFinished.value)
            isFinished.value = false
            // The new offset is taken from the transition's current play time, and needsReset is
            // cleared only after all the other updates.
            animationState.offsetTimeNanosState.longValue = transition.playTimeNanosState.longValue
            needsReset.value = false
        }
    }

    composer.startReplaceableGroup(1951134899)
    // A non-short-circuit or, so both changed calls run on each composition and their comparisons
    // stay in order.
    val effectChanged = composer.changed(transition) or composer.changed(animationState)
    var effect = composer.rememberedValue()
    if (effectChanged || effect === Composer.Empty) {
        effect = AnimationStateEffect(transition, animationState)
        composer.updateRememberedValue(effect)
    }
    val disposableEffect = effect as (Any?) -> Any?
    composer.endReplaceableGroup()
    Effects.disposableEffect(animationState, disposableEffect, composer)
    composer.endReplaceableGroup()
    return animationState
}
