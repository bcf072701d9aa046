package unnamed

/**
 * Emitters that the slot no longer holds stay harmless, because emit then does nothing.
 */
class GuardedEmitter(
    val slot: EmitterSlot,
    val collector: GestureCallbacks
) {
    fun emit(
        oldValue: EditorValue,
        newValue: EditorValue
    ) {
        // Forward only while this emitter is the one currently held by the slot.
        if (slot.active.get() == this) collector.onSelectionUpdate(oldValue, newValue)
    }
}
