package unnamed;

/**
 * Which location a search screen picks: the pick-up, the drop-off, or one place for both. Callers
 * switch on the ordinal in this order.
 */
public enum TimeSlotMode {
    PICKUP,
    DROPOFF,
    SAME_PICKUP_DROPOFF
}
