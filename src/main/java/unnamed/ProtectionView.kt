package unnamed

/**
 * A protection view that its screen can take away: the trip details' insurance cells (through
 * ProtectionCardView) are hidden through it when the trip has nothing to offer.
 */
interface ProtectionView {
    fun hide()
}
