package unnamed;

/**
 * The walking directions the maps service answers for the parking buddy, read from its JSON; the
 * app keeps none of its fields.
 */
public final class DirectionsResult {
}
