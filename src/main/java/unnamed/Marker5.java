package unnamed;

/**
 * Empty interface with no methods or constants.
 */
public interface Marker5 {
}
