/*
 * Command that calls writer.d with start 0, end writer.a.a() and empty text; every instance
 * compares equal.
 */
package unnamed

class DeleteAllCommand : jn1 {
    override fun a(writer: nn1) {
        writer.d(0, writer.a.a(), "")
    }

    override fun equals(other: Any?): Boolean = other is DeleteAllCommand

    override fun hashCode(): Int = DeleteAllCommand::class.hashCode()

    override fun toString(): String = "DeleteAllCommand()"
}
