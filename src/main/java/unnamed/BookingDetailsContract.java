package unnamed;

/** The trip details screen's presenter, as BookingDetailsActivity holds it. */
public interface BookingDetailsContract {
}
