/*
 * Pushes a new pair of target values into a shared transition entry when run. If both values
 * already equal the entry's, nothing changes. Otherwise the entry takes the values and repeat spec
 * and gets a new TargetAnimation job built from them. The outer state flow is then set to true,
 * and the entry is marked ready but not started.
 */
package unnamed

class StateUpdateBlock(
    firstValue: Number,
    state: ValueTransition.Entry<Any, Any>,
    secondValue: Number,
    flow: RepeatSpec<Any>,
) : LambdaBase(0), () -> Unit {
    val firstValue: Any
    val state: ValueTransition.Entry<Any, Any>
    val secondValue: Any
    val flow: RepeatSpec<Any>

    init {
        this.firstValue = firstValue
        this.state = state
        this.secondValue = secondValue
        this.flow = flow
    }

    override fun invoke() {
        val state = this.state

        if (firstValue == state.firstValue && secondValue == state.secondValue) {
            return
        }

        state.firstValue = firstValue
        state.secondValue = secondValue
        state.flow = flow
        state.job = TargetAnimation(flow, state.scope, firstValue, secondValue, null)

        state.outer.stateFlow.value = true
        state.started = false
        state.ready = true
    }
}
