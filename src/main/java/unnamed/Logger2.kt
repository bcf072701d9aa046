package unnamed

/**
 * Logging contract with three severity levels and an explicit flush.
 */
interface Logger2 {

    fun flush()
    fun info(message: String)
    fun warn(message: String)
    fun error(message: String)

}
