package unnamed;

/** The string resources of a banner's title, body and link. */
public final class BannerContent {
    public int titleRes;
    public int bodyRes;
    public int linkRes;
}
