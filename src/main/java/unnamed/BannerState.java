package unnamed;

/** A banner's state: its content, or none when it is hidden. */
public final class BannerState {
    public BannerContent content;
}
