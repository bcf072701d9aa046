package unnamed;

/**
 * A panel that a SlidingPanelLayout slides up: whether it takes the layout's whole height, and
 * whether its content is scrolled to the top (only then may a drag or tap outside close it).
 */
public interface AnalyticsTracked {
    boolean isFullHeight();

    boolean isContentAtTop();
}
