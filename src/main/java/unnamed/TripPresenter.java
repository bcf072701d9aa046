package unnamed;

/**
 * A trip list page that presents its trips itself; its empty state may offer to add a trip.
 */
public interface TripPresenter {

    /** What an empty trip list offers. */
    final class EmptyStateConfig {
    }
}
