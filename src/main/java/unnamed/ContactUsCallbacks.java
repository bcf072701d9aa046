package unnamed;

/** The legacy contact-us screen as its presenter calls back into it. */
public interface ContactUsCallbacks extends ActivityHost {
}
