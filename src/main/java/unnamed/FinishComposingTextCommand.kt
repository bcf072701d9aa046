package unnamed

/**
 * An [EditCommand] that clears the composition range of the buffer.
 */
class FinishComposingTextCommand : EditCommand {
    override fun applyTo(buffer: EditingBuffer) {
        // Both ends set to -1 mean no composition. The buffer text is untouched.
        buffer.compositionStart = -1
        buffer.compositionEnd = -1
    }

    /**
     * The command has no state, so all instances are equal.
     */
    override fun equals(other: Any?): Boolean = other is FinishComposingTextCommand

    override fun hashCode(): Int = FinishComposingTextCommand::class.hashCode()

    override fun toString(): String = "FinishComposingTextCommand()"
}
