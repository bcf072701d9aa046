package unnamed;

/**
 * The app's feature switches. No toggle service is served here: the switches stay off.
 */
public final class FeatureToggle {
    public final Flags flags = new Flags();

    public static final class Flags {
        /** Offer adding a trip from an empty trip list. */
        public boolean isAddTripEnabled() {
            return false;
        }
    }
}
