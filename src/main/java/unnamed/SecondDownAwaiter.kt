package unnamed

class SecondDownAwaiter(private val firstDown: PointerChange) {

    suspend operator fun invoke(scope: PointerScope): PointerChange {
        // Downs within 40 ms of the first are skipped, e.g. a first down at 1000 needs 1040 or
        // later.
        val minDownTimeAfterFirstDown = 40L
        val minUptime = firstDown.uptimeMillis + minDownTimeAfterFirstDown
        // Keep waiting until a down arrives late enough after the first one
        var currentDown: PointerChange
        do {
            currentDown = TapGestureDetection.awaitDown(scope)
        } while (currentDown.uptimeMillis < minUptime)
        return currentDown
    }
}
